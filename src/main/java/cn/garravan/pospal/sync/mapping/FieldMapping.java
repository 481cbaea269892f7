/*
 * Maps entity field names to table column names for building queries; map returns this, so calls
 * chain.
 */
package cn.garravan.pospal.sync.mapping;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FieldMapping {

	private Map<String, String> entityFieldAndTableField = new HashMap<String, String>();

	public FieldMapping map(String fieldNameOfEntity, String fieldNameOfTable) {
		// Lowercasing here and in getFieldNameOfTable makes "ProductId" and "productid" one key,
		// so a later map of either replaces the earlier column; table names are kept as given.
		entityFieldAndTableField.put(fieldNameOfEntity.toLowerCase(), fieldNameOfTable);
		return this;
	}

	public String getFieldNameOfTable(String fieldNameOfEntity) {
		return entityFieldAndTableField.get(fieldNameOfEntity.toLowerCase());
	}

	public Collection<String> getFieldNamesOfTable() {
		return entityFieldAndTableField.values();
	}

	public Collection<String> getFieldNamesOfEntity() {
		return entityFieldAndTableField.keySet();
	}
}
