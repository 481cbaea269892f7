/*
 * Fills a select result from a list of objects supplied by a subclass instead of a database query,
 * reading each column by reflection from the object field of the same name. Columns come from the
 * mapped assign expressions, and rows are padded to the item count before values are appended.
 */
package cn.garravan.pospal.sync.mapping;

import cn.garravan.pospal.sync.SyncDefinitionItem;
import cn.garravan.pospal.sync.query.Condition;
import cn.garravan.pospal.sync.query.Expression;
import cn.garravan.pospal.sync.query.Field;
import cn.garravan.pospal.sync.query.RowResult;
import cn.garravan.pospal.sync.query.SelectResult;

import java.util.LinkedList;
import java.util.List;

public abstract class SelectSyncEntityMappingResultProvider<T> implements SelectResultProvider {

	@Override
	public void fillSelectResult(SelectResult selectResult, SyncDefinitionItem syncDefinitionItem, Mapping mapping,
			List<Expression> mappedAssignExpressions, Condition mappedCondition) throws Exception {
		List<T> items = selectSyncEntityList(syncDefinitionItem);

		for(Expression expression : mappedAssignExpressions) {
			selectResult.getFields().add(expression.getField());
		}

		// Columns are already registered at this point, so the result carries its fields even with
		// zero rows.
		if(items == null || items.isEmpty()) {
			return;
		}

		// 补齐结果数量
		while(selectResult.getRowResults().size() != items.size()) {
			selectResult.getRowResults().add(new RowResult());
		}

		// The class of the first item is used to look up fields for every item, so all items are
		// expected to share that class.
		Class<?> clazz = items.get(0).getClass();

		for(int i = 0; i < items.size(); i++) {
			List<String> values = new LinkedList<String>();
			T item = items.get(i);
			// One value per field already in the result, in field order; null stays null and
			// anything else becomes its toString.
			for(Field f : selectResult.getFields()) {
				java.lang.reflect.Field declaredField = getField(f.getName(), clazz);
				declaredField.setAccessible(true);
				Object obj = declaredField.get(item);
				if(obj == null) {
					values.add(null);
				} else {
					values.add(obj.toString());
				}
			}
			selectResult.getRowResults().get(i).getValues().addAll(values);
		}

	}

	/**
	 * Looks in the class itself, then only in its direct superclass; a field declared higher up
	 * still ends in NoSuchFieldException.
	 */
	private java.lang.reflect.Field getField(String fieldName, Class<?> clazz)
			throws SecurityException, NoSuchFieldException {
		java.lang.reflect.Field declaredField;
		try {
			declaredField = clazz.getDeclaredField(fieldName);
		} catch(NoSuchFieldException e) {
			declaredField = clazz.getSuperclass().getDeclaredField(fieldName);
		}
		return declaredField;
	}

	protected abstract List<T> selectSyncEntityList(SyncDefinitionItem syncDefinitionItem);

}
