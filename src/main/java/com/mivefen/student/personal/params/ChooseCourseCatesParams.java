/*
 * Holds the categoryIds string sent to common/chooseCourseCates, plus an int rank field.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
        path = "common/chooseCourseCates")
public class ChooseCourseCatesParams extends BodyParams {
    /**
     * The constructor does not set rank, so it stays 0 unless a caller assigns it afterward.
     */
    public int    rank;
    public String categoryIds;

    public ChooseCourseCatesParams(String categoryIds) {
        this.categoryIds = categoryIds;
    }
}
