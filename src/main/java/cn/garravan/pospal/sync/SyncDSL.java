/*
 * Each static factory starts a step chain for one entity type. It creates an ActionStep carrying
 * the action verb and the entity's simple class name, then returns the next step with that
 * ActionStep as its predecessor. The caller extends the chain from there.
 * SyncService.buildSyncDefinitionItem later walks the chain backwards through getPrev to recover
 * the verb and the entity.
 */
package cn.garravan.pospal.sync;

import cn.garravan.pospal.sync.entity.Entity;
import cn.garravan.pospal.sync.query.ActionStep;
import cn.garravan.pospal.sync.query.DeleteWhereStep;
import cn.garravan.pospal.sync.query.InsertFieldStep;
import cn.garravan.pospal.sync.query.SelectFieldStep;
import cn.garravan.pospal.sync.query.UpdateFieldStep;

/**
 * 定义同步行为的 DSL 的入口类
 */
public class SyncDSL {

    public static <T extends Entity> DeleteWhereStep<T> delete(Class<T> entityClass) {
        ActionStep<T> from = new ActionStep<>();
        from.setActionName("delete");
        // Only the simple name is kept, so entity classes with the same simple name in different
        // packages get the same entity name.
        from.setEntityName(entityClass.getSimpleName());

        DeleteWhereStep<T> deleteWhereStep = new DeleteWhereStep<>();
        deleteWhereStep.setPrev(from);
        return deleteWhereStep;

    }

    public static <T extends Entity> UpdateFieldStep<T> update(Class<T> entityClass) {
        ActionStep<T> from = new ActionStep<>();
        from.setActionName("update");
        from.setEntityName(entityClass.getSimpleName());

        UpdateFieldStep<T> updateFieldStep = new UpdateFieldStep<>();
        updateFieldStep.setPrev(from);
        return updateFieldStep;
    }

    public static <T extends Entity> InsertFieldStep<T> insert(Class<T> entityClass) {
        ActionStep<T> from = new ActionStep<>();
        from.setActionName("insert");
        from.setEntityName(entityClass.getSimpleName());

        InsertFieldStep<T> insertFieldStep = new InsertFieldStep<>();
        insertFieldStep.setPrev(from);
        return insertFieldStep;
    }

    public static <T extends Entity> SelectFieldStep<T> select(Class<T> entityClass) {
        ActionStep<T> from = new ActionStep<>();
        from.setActionName("select");
        from.setEntityName(entityClass.getSimpleName());

        SelectFieldStep<T> selectFieldStep = new SelectFieldStep<>();
        selectFieldStep.setPrev(from);
        return selectFieldStep;
    }
}
