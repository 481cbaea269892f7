/*
 * A where-clause Expression; the factory goes through setParameter, so the parameter is serialized
 * when the expression is built.
 */
package cn.garravan.pospal.sync.query;

public class ConditionExpression extends Expression {
	
	public static ConditionExpression conditionExpression(Field field, String operator, Object parameter) {
		ConditionExpression conditionExpression = new ConditionExpression();
		conditionExpression.setField(field);
		conditionExpression.setOperator(operator);
		conditionExpression.setParameter(parameter);
		return conditionExpression;
	}
	
}
