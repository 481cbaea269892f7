/*
 * Holds a list of sync execution results. The setter stores the list reference it is given, and
 * the getter returns that same reference, which is null until it is set.
 */
package com.fentafen.http.volley.vo;

import cn.garravan.pospal.sync.SyncDefinitionItemExecuteResult;

import java.util.List;

public class SyncData {

    private List<SyncDefinitionItemExecuteResult> syncDefinitionItemExecuteResults;

    public List<SyncDefinitionItemExecuteResult> getSyncDefinitionItemExecuteResults() {
        return syncDefinitionItemExecuteResults;
    }

    public void setSyncDefinitionItemExecuteResults(List<SyncDefinitionItemExecuteResult> syncDefinitionItemExecuteResults) {
        this.syncDefinitionItemExecuteResults = syncDefinitionItemExecuteResults;
    }
}
