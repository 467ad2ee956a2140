package com.dalsaza.lite.actionlinks.views.fragments.wall;

public enum AddWall$Type {
    /**
     * getValue yields the lowercase strings "post" and "product" for these constants.
     */
    POST("post"),
    PRODUCT("product");
    
    private final String value;

    AddWall$Type(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
