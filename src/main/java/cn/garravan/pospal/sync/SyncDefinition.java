package cn.garravan.pospal.sync;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步定义. Sent to and received from the back end as JSON, so the field names are the wire names.
 */
public class SyncDefinition {

    private String version;

    private List<SyncDefinitionItem> syncDefinitionItems = new ArrayList<>();

    public void setVersion(String version) {
        this.version = version;
    }

    public List<SyncDefinitionItem> getSyncDefinitionItems() {
        return syncDefinitionItems;
    }
}
