/*
 * Base filter data holding the category list that CourseFilter and MaterialFilter inherit.
 */
package com.mivefen.student.search.model;

import java.util.List;

public class Filter {
    public List<Category> categories;
}
