package com.beldano.tvforkids.android.model;

/**
 * A channel category; its id is its position in R.array.categories.
 */
public class Category {
    private int id;
    private String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
