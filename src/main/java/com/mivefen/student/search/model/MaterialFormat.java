/*
 * Data holder pairing a material format code with its name.
 */
package com.mivefen.student.search.model;

public class MaterialFormat {
    public String formatCode;
    public String formatName;
}
