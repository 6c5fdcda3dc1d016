/*
 * Holds one course category's id, name and icon url, which have only getters, and a selected flag
 * that setSelected can change. Serializable lets the object pass through Java serialization.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One course category of the interest list; selected marks the user's choice.
 */
public class CoursecatagoryInfo implements Serializable {
    private int categoryId;
    private String categoryName;
    private String iconUrl;
    /**
     * A new object starts with false. The flag is carried through serialization, so a copied
     * object keeps the choice.
     */
    private boolean selected;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
