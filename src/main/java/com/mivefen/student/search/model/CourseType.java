/*
 * Data holder pairing a course type code with its name.
 */
package com.mivefen.student.search.model;

public class CourseType {
    public String typeCode;
    public String typeName;
}
