/*
 * Filter that adds a course type list to the inherited categories.
 */
package com.mivefen.student.search.model;

import java.util.List;

public class CourseFilter extends Filter {
    public List<CourseType> courseTypes;
}
