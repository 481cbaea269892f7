/*
 * Pairs a select result with the integer id of a sync definition item. buildSyncDefinition numbers
 * items from 1, so 0 is the unset default here.
 */
package cn.garravan.pospal.sync;

import cn.garravan.pospal.sync.query.SelectResult;

public class SyncDefinitionItemExecuteResult {
    private int itemId;
    private SelectResult result;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public SelectResult getResult() {
        return result;
    }

    public void setResult(SelectResult result) {
        this.result = result;
    }
}
