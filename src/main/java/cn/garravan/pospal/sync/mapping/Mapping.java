/*
 * Holds the configuration that ties one entity to a table: its names, a table condition,
 * assignment expressions, a field mapping and the provider that fills select results. Setters
 * return this so a mapping can be built in one chain, except setSelectResultProvider, which
 * returns void and must be called as its own statement.
 */
package cn.garravan.pospal.sync.mapping;

import cn.garravan.pospal.sync.entity.Entity;
import cn.garravan.pospal.sync.query.Condition;
import cn.garravan.pospal.sync.query.Expression;

import java.util.ArrayList;
import java.util.List;

public class Mapping {

	private String entityName;

	private String tableName;

	private Condition tableCondition;

	/**
	 * Starts empty rather than null, so callers can add to it at once; setAssignExpressions
	 * replaces the list itself.
	 */
	private List<Expression> assignExpressions = new ArrayList<Expression>();
	
	private FieldMapping fieldMapping;
	
	private SelectResultProvider selectResultProvider;

	public Mapping() {
	}
	
	/**
	 * Takes the simple class name, so an entity class named Product gives entity name "Product",
	 * without its package.
	 */
	public static <T extends Entity> Mapping create(Class<T> entityClass) {
		Mapping mapping = new Mapping();
		mapping.setEntityName(entityClass.getSimpleName());
		return mapping;
	}

	public String getTableName() {
		return tableName;
	}

	public Mapping setTableName(String tableName) {
		this.tableName = tableName;
		return this;
	}

	public String getEntityName() {
		return entityName;
	}

	public Mapping setEntityName(String entityName) {
		this.entityName = entityName;
		return this;
	}

	public Condition getTableCondition() {
		return tableCondition;
	}

	public Mapping setTableCondition(Condition tableCondition) {
		this.tableCondition = tableCondition;
		return this;
	}

	public FieldMapping getFieldMapping() {
		return fieldMapping;
	}

	public Mapping setFieldMapping(FieldMapping fieldMapping) {
		this.fieldMapping = fieldMapping;
		return this;
	}

	public List<Expression> getAssignExpressions() {
		return assignExpressions;
	}

	public Mapping setAssignExpressions(List<Expression> assignExpressions) {
		this.assignExpressions = assignExpressions;
		return this;
	}

	public SelectResultProvider getSelectResultProvider() {
		return selectResultProvider;
	}

	public void setSelectResultProvider(SelectResultProvider selectResultProvider) {
		this.selectResultProvider = selectResultProvider;
	}

	
}
