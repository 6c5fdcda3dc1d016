/*
 * Tree node for categories; each may nest its own subCategories list.
 */
package com.mivefen.student.search.model;

import java.util.List;

public class Category {
    public String categoryId;
    public String categoryName;
    public String iconUrl;
    public List<Category> subCategories;
}
