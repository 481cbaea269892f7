package cn.garravan.pospal.sync.query;

/**
 * An entity field name; "*" stands for every field of the mapping.
 */
public class Field {

    private String name;

    public static Field field(String name) {
        Field field = new Field();
        field.name = name;
        return field;
    }

    public String getName() {
        return name;
    }
}
