/*
 * Holds a flat list of condition expressions joined by a single operator, which the first and or
 * or call fixes.
 */
package cn.garravan.pospal.sync.query;

import java.util.ArrayList;
import java.util.List;

public class Condition {

	private String operator;

	private List<ConditionExpression> conditionExpressions = new ArrayList<ConditionExpression>();

	public Condition and(ConditionExpression conditionExpression) {
		// Mixing operators throws: after and(...) a call to or(...) raises
		// UnsupportedOperationException, and the other way round; setOperator changes the operator
		// without this check.
		if(operator == null) {
			operator = "and";
		}else if(!"and".equals(operator)) {
			throw new UnsupportedOperationException("\u9429\ue1bc\u58a0\u6d60\u546e\u656e\u93b8\u4f78\u5d1f\u6d93\ufffd\u93bf\u5d84\u7d94\u7ed7\ufffd");
		}		
		conditionExpressions.add(conditionExpression);
		return this;
	}

	public Condition or(ConditionExpression conditionExpression) {
		if(operator == null) {
			operator = "or";
		}else if(!"or".equals(operator)) {
			throw new UnsupportedOperationException("\u9429\ue1bc\u58a0\u6d60\u546e\u656e\u93b8\u4f78\u5d1f\u6d93\ufffd\u93bf\u5d84\u7d94\u7ed7\ufffd");
		}
		conditionExpressions.add(conditionExpression);
		return this;		
	}
	
	public  List<ConditionExpression> getConditionExpressions() {
		return conditionExpressions;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

}
