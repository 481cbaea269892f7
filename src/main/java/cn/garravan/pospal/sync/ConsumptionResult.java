/*
 * Holds what one consumption pass produces: a keyed context map that consumers can share, the time
 * of the next sync, and a list of per-item execute results. The map and the list start empty
 * rather than null.
 */
package cn.garravan.pospal.sync;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumptionResult {

    private Map<String,Object> context = new HashMap<>();
    private Date nextSyncTime;
    private List<SyncDefinitionItemExecuteResult> syncDefinitionItemExecuteResult = new ArrayList<>();

    public void putContext(String key, Object value) {
        this.context.put(key, value);
    }

    /**
     * Returns null both for a key that was never put and for a key stored with a null value.
     */
    public Object getContext(String key) {
        return this.context.get(key);
    }

    public Date getNextSyncTime() {
        return nextSyncTime;
    }

    public void setNextSyncTime(Date nextSyncTime) {
        this.nextSyncTime = nextSyncTime;
    }

    public List<SyncDefinitionItemExecuteResult> getSyncDefinitionItemExecuteResult() {
        return syncDefinitionItemExecuteResult;
    }

    public void setSyncDefinitionItemExecuteResult(List<SyncDefinitionItemExecuteResult> syncDefinitionItemExecuteResult) {
        this.syncDefinitionItemExecuteResult = syncDefinitionItemExecuteResult;
    }
}
