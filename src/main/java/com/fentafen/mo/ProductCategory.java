package com.fentafen.mo;

/**
 * Category entry of the product screen. Two entries with the same uid are equal, so the list
 * can be deduplicated with contains.
 */
public class ProductCategory {
    private long uid;
    private String name;

    public ProductCategory(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return uid == ((ProductCategory) o).uid;
    }

    @Override
    public int hashCode() {
        return (int) (uid ^ (uid >>> 32));
    }
}
