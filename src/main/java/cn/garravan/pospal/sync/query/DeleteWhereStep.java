/*
 * Starts the where clause of a delete, returning a ConditionStep linked back to this step that
 * already holds the first expression under and.
 */
package cn.garravan.pospal.sync.query;

import cn.garravan.pospal.sync.entity.Entity;

public class DeleteWhereStep<T extends Entity> extends QueryStep<T>  {

	public ConditionStep<T> where(ConditionExpression conditionExpression) {
		ConditionStep<T> conditionStep = new ConditionStep<T>();
		conditionStep.setPrev(this);
		conditionStep.and(conditionExpression);
		return conditionStep;
	}
	
}
