/*
 * Pairs a code with a name, both set by the constructor.
 */
package com.mivefen.student.search.model;

public class Condition {
    public String code;
    public String name;

    public Condition(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
