/*
 * Collects the assignments of an update as Expressions with operator "=", each taking either a
 * plain value or another expression as its parameter, in call order; where continues to a
 * ConditionStep that starts with the given condition under and.
 */
package cn.garravan.pospal.sync.query;

import cn.garravan.pospal.sync.entity.Entity;

import java.util.ArrayList;
import java.util.List;

public class UpdateFieldStep<T extends Entity> extends QueryStep<T> {

	private List<Expression> expressions = new ArrayList<Expression>();
	
	public UpdateFieldStep<T> field(Field field, Object value) {
		Expression expression = Expression.expression(field, "=", value);
		expressions.add(expression);
		return this;
	}
	
	public UpdateFieldStep<T> field(Field field, Expression expression) {
		Expression expressionToAdd = Expression.expression(field, "=", expression);
		expressions.add(expressionToAdd);
		return this;
	}
	
	public ConditionStep<T> where(ConditionExpression conditionExpression) {
		ConditionStep<T> conditionStep = new ConditionStep<T>();
		conditionStep.setPrev(this);
		conditionStep.and(conditionExpression);
		return conditionStep;
	}
	
	public List<Expression> getExpressions() {
		return expressions;
	}

}
