/*
 * Builds a nested where condition as a tree: each node keeps its own expressions and child
 * conditions, each tagged with the operator that joins it to what came before, and renders itself
 * into SQL with named parameters. Children know their parent, which add uses to refuse cycles. The
 * single-operator model of Condition is switched off here, so the inherited list and operator
 * accessors return nothing.
 */
package cn.garravan.pospal.sync.query;

import cn.garravan.pospal.sync.mapping.FieldMapping;
import cn.garravan.pospal.sync.sqlbuilder.Dialect;
import cn.garravan.pospal.sync.subscription.SQLParameter;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiCondition extends Condition {


	SimpleDateFormat dateFormator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	/**
	 * Set by add when this node becomes a child; a node added under a second parent points only to
	 * the latest one.
	 */
	private MultiCondition parentCondition = null;

	/**
	 * Has no equals or hashCode, so each add creates a distinct map key and nothing is ever
	 * replaced. Both maps keep the order of insertion, so output follows the order of the adds.
	 */
	private class OperatorWrap {

		public OperatorWrap(String operator) {
			this.operator = operator;
		}

		private String operator;

		public String getOperator() {
			return operator;
		}

	}

	Map<OperatorWrap, MultiCondition> childrenConditionMap = new LinkedHashMap<OperatorWrap, MultiCondition>();

	Map<OperatorWrap, Expression> expressionMap = new LinkedHashMap<OperatorWrap, Expression>();

	public MultiCondition() {
	}

	/**
	 * A null or blank operator makes the call a no-op, as does a null expression.
	 */
	public MultiCondition add(String operator, ConditionExpression expression) {
		if (operator == null || "".equals(operator.trim())) {
			return this;
		}
		if (expression != null) {
			expressionMap.put(new OperatorWrap(operator), expression);
		}
		return this;
	}

	/**
	 * The and and or overrides go through add and never reach Condition's single-operator check,
	 * so both can be mixed on one node.
	 */
	@Override
	public MultiCondition or(ConditionExpression expression) {
		return this.add("or", expression);
	}

	@Override
	public MultiCondition and(ConditionExpression expression) {
		return this.add("and", expression);
	}

	public MultiCondition add(String operator, MultiCondition childrenCondition) {
		if (operator == null || "".equals(operator.trim())) {
			return this;
		}
		if (childrenCondition != null) {
			// The child's parent is set to this before the check below runs, and set back when it fails.
			if(childrenCondition.equals(this)){
				throw new IllegalArgumentException("condition can not be self childrenCondition;");
			}
			MultiCondition formerParent = childrenCondition.getParentCondition();
			childrenCondition.setParentCondition(this);
			if(this.isParentCondition(childrenCondition)){
				childrenCondition.setParentCondition(formerParent);
				throw new IllegalArgumentException("parent condition can not also be childrenCondition;");
			}
			childrenConditionMap.put(new OperatorWrap(operator), childrenCondition);
		}
		return this;
	}
	
	
	/**
	 * Returns true when childrenCondition appears among the ancestors of its own parent, that is,
	 * when the parent chain loops back to it. For example, after c1.and(c2), calling c2.and(c1)
	 * sets c1's parent to c2; the walk visits c2, then c2's parent c1, which matches, so add
	 * restores c1's former parent and throws.
	 */
	public boolean isParentCondition(MultiCondition childrenCondition){
		boolean isParentCondition = false;
		MultiCondition parent = childrenCondition.getParentCondition();
		if(parent != null){
			if(parent.equals(childrenCondition)){
				isParentCondition = true;
			}else{
				while(parent.getParentCondition() != null){
					parent = parent.getParentCondition();
					if(parent.equals(childrenCondition)){
						isParentCondition = true;
						break;
					}
				}
			}
		}
		return isParentCondition;
	}

	public MultiCondition or(MultiCondition childrenCondition) {
		return this.add("or", childrenCondition);
	}

	public MultiCondition and(MultiCondition childrenCondition) {
		return this.add("and", childrenCondition);
	}

	/**
	 * Returns an empty list, since this class keeps its expressions in its own maps; conditions
	 * are rendered through appendCondition.
	 */
	@Deprecated
	public List<ConditionExpression> getConditionExpressions() {
		return Collections.emptyList();
	}

	@Deprecated
	public String getOperator() {
		return null;
	}

	/**
	 * Ignores the value; each entry's operator is given through add.
	 */
	@Deprecated
	public void setOperator(String operator) {

	}

	/**
	 * A child counts only when it, or one of its own children, holds an expression.
	 */
	public boolean haveCondition() {
		for (MultiCondition childrenCondition : childrenConditionMap.values()) {
			if (childrenCondition.haveCondition()) {
				return true;
			}
		}
		return !expressionMap.isEmpty();
	}

	/**
	 * Writes all expressions first, then each child that has a condition inside parentheses. The
	 * operator of the first written entry is dropped, since an operator is only placed between
	 * entries. Nothing is written when the condition is empty.
	 */
	public void appendCondition(List<SQLParameter> parametersToBePassed, Dialect dialect, StringBuilder sql,
			FieldMapping fieldMapping) {
		Set<Map.Entry<OperatorWrap, Expression>> entrySet = expressionMap.entrySet();
		boolean needOperator = false;
		for (Map.Entry<OperatorWrap, Expression> entry : entrySet) {
			if (needOperator) {
				sql.append(" ").append(entry.getKey().getOperator()).append(" ");
			} else {
				needOperator = true;
			}
			appendConditionExpression(parametersToBePassed, dialect, sql, fieldMapping, entry.getValue());
		}

		Set<Map.Entry<OperatorWrap, MultiCondition>> childrenConditionSet = childrenConditionMap.entrySet();
		
		for (Map.Entry<OperatorWrap, MultiCondition> entry : childrenConditionSet) {
			// Children with no expression anywhere below them are skipped entirely, so they
			// neither write empty parentheses nor use up an operator.
			if (!entry.getValue().haveCondition()) {
				continue;
			}
			if (needOperator) {
				sql.append(" ").append(entry.getKey().getOperator()).append(" ");
			} else {
				needOperator = true;
			}
			sql.append(" (");
			entry.getValue().appendCondition(parametersToBePassed, dialect, sql, fieldMapping);
			sql.append(")");
		}

	}

	private void appendConditionExpression(List<SQLParameter> parametersToBePassed, Dialect dialect, StringBuilder sql,
			FieldMapping fieldMapping, Expression e) {
		String fieldNameOfTable = fieldMapping.getFieldNameOfTable(e.getField().getName());
		sql.append(" ");
		sql.append(dialect.openQuote());
		sql.append(fieldNameOfTable);
		sql.append(dialect.closeQuote());
		// Without an operator only the quoted column is written, as for a bare field.
		if (e.getOperator() != null && e.getOperator().length() > 0) {
			sql.append(e.getOperator());
			// The parameter name is the column name plus the list size before the add; both calls
			// see the same size, so with two parameters already passed, column "price" gives
			// "price2" in the SQL and in the SQLParameter.
			sql.append(dialect.quoteParameter(fieldNameOfTable +  parametersToBePassed.size()));
			parametersToBePassed.add(new SQLParameter(fieldNameOfTable +  parametersToBePassed.size(), e.getFinalParameter()));
		}
		sql.append(" ");
	}

	public MultiCondition getParentCondition() {
		return parentCondition;
	}

	public void setParentCondition(MultiCondition parentCondition) {
		this.parentCondition = parentCondition;
	}
	
	/**
	 * Builds the chain c1, c2, c3, c4, then adds c4 under c3 a second time with more children
	 * attached; both adds pass the cycle check, as no ancestor of c4 is c4 itself.
	 */
	public static void main(String[] args) {

		MultiCondition c1 = new MultiCondition();
		
		MultiCondition c2 = new MultiCondition();
		
		MultiCondition c3 = new MultiCondition();
		

		MultiCondition c4 = new MultiCondition();
		
		c1.and(c2);
		
		c2.and(c3);
	
		c3.and(c4);
		
		c3.and(c4.and(new MultiCondition().and(new MultiCondition()).and(new MultiCondition())));

	}

}
