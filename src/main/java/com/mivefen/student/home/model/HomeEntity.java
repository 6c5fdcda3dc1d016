/*
 * Holds a title, type string, loaded flag and untyped list; the sole constructor sets every field,
 * so isLoaded always takes the argument.
 */
package com.mivefen.student.home.model;

import java.util.List;

public class HomeEntity {
    public String title;
    public String mType;
    public boolean isLoaded = false;
    public List<?> item;

    public HomeEntity(String title, String type, boolean isLoaded, List<?> items) {
        this.title = title;
        this.mType = type;
        this.isLoaded = isLoaded;
        this.item = items;
    }
}
