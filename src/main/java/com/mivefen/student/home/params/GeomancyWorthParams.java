/*
 * Course query with only a type string. It shares its endpoint path with ChooseCourseParams but
 * carries no page size.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "getcources")
public class GeomancyWorthParams extends BodyParams {
    public String type;
    public GeomancyWorthParams(String type) {
        this.type = type;
    }
}
