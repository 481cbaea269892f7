package cn.garravan.pospal.sync.query;

import java.util.ArrayList;
import java.util.List;

/**
 * One row: value i belongs to field i of the enclosing SelectResult.
 */
public class RowResult {

    private List<String> values = new ArrayList<>();

    public List<String> getValues() {
        return values;
    }
}
