/*
 * Filter that adds material formats to the inherited category list.
 */
package com.mivefen.student.search.model;

import java.util.List;

public class MaterialFilter extends Filter {
    public List<MaterialFormat> format;

}
