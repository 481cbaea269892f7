package cn.garravan.pospal.sync.mapping;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps entity field names to table column names. Entity names are stored lower-cased, so lookups
 * ignore case; column names are kept exactly as given.
 */
public class FieldMapping {

	private Map<String, String> entityFieldAndTableField = new HashMap<String, String>();

	public FieldMapping map(String filedNameOfEntity, String filedNameOfTable) {
		// A later entry whose name differs only by case replaces the earlier one. A null entity
		// name fails here.
		entityFieldAndTableField.put(filedNameOfEntity.toLowerCase(), filedNameOfTable);
		return this;
	}

	public String getFiledNameOfTable(String filedNameOfEntity) {
		return entityFieldAndTableField.get(filedNameOfEntity.toLowerCase());
	}

	public Collection<String> getFiledNamesOfTable() {
		return entityFieldAndTableField.values();
	}

	/**
	 * Returns the lower-cased keys, not the spelling passed to map.
	 */
	public Collection<String> getFiledNamesOfEntity() {
		return entityFieldAndTableField.keySet();
	}
}
