/*
 * Holds one category as parsed from JSON: id, name, image URL, parent and menu as strings, plus
 * the nested childs array, which the adapters treat as a leaf marker when null.
 */
package com.technical.app.model;

import org.json.JSONArray;

public class Category {

    public String c_id, category, image, parent, menu;
    public JSONArray childs;

    public Category(String c_id, String category, String image, String parent, String menu, JSONArray childs) {
        this.c_id = c_id;
        this.category = category;
        this.image = image;
        this.parent = parent;
        this.menu = menu;
        this.childs = childs;
    }
}
