/*
 * Collects the fields of a select, each as an Expression: a bare field, or a field with "=" and
 * either a value or another expression. where moves on to a ConditionStep linked back to this
 * step, holding the first condition under and.
 */
package cn.garravan.pospal.sync.query;

import cn.garravan.pospal.sync.entity.Entity;

import java.util.ArrayList;
import java.util.List;

public class SelectFieldStep<T extends Entity>  extends QueryStep<T>{

	private List<Expression> expressions = new ArrayList<Expression>();
	
	public SelectFieldStep<T> field(Field field, Object value) {
		Expression expression = Expression.expression(field, "=", value);
		expressions.add(expression);
		return this;
	}
	
	public SelectFieldStep<T> field(Field field) {
		Expression expression = Expression.expression(field);
		expressions.add(expression);
		return this;
	}
	
	public SelectFieldStep<T> field(Field field, Expression expression) {
		// The expression is passed as the parameter, so it goes through Expression.setParameter
		// like any other value.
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
