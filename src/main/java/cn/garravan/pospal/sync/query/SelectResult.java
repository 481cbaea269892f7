package cn.garravan.pospal.sync.query;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns and rows a select item returns.
 */
public class SelectResult {

    private List<Field> fields = new ArrayList<>();

    private List<RowResult> rowResults = new ArrayList<>();

    public List<Field> getFields() {
        return fields;
    }

    public List<RowResult> getRowResults() {
        return rowResults;
    }
}
