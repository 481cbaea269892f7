/*
 * A query step that gathers where-clause expressions into its own Condition, so it accepts only
 * and calls or only or calls, never both.
 */
package cn.garravan.pospal.sync.query;

import cn.garravan.pospal.sync.entity.Entity;

public class ConditionStep<T extends Entity> extends QueryStep<T> {
	
	private Condition condition = new Condition();
	
	public ConditionStep<T> and(ConditionExpression conditionExpression) {
		condition.and(conditionExpression);
		return this;
	}

	public ConditionStep<T> or(ConditionExpression conditionExpression) {
		condition.or(conditionExpression);
		return this;
	}

	public Condition getCondition() {
		return condition;
	}
}
