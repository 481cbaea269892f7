package cn.garravan.pospal.sync.subscription;

/**
 * A value for one placeholder, named after its column.
 */
public class SQLParameter {

    private String name;

    private Object value;

    public SQLParameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
