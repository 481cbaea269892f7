/*
 * Collects the field values of an insert, each as an Expression with operator "=", in the order
 * field is called; calls chain through the returned step.
 */
package cn.garravan.pospal.sync.query;

import cn.garravan.pospal.sync.entity.Entity;

import java.util.ArrayList;
import java.util.List;

public class InsertFieldStep<T extends Entity> extends QueryStep<T> {

	private List<Expression> expressions = new ArrayList<Expression>();
	
	public InsertFieldStep<T> field(Field field, Object value) {
		Expression expression = Expression.expression(field, "=", value);
		expressions.add(expression);
		return this;
	}

	public List<Expression> getExpressions() {
		return expressions;
	}
	
}
