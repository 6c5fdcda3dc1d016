/*
 * Paging parameters for the coursebrowserhistory path: page and psize are stored as passed.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "coursebrowserhistory")
public class BrowseHistoryBodyParams extends BodyParams {
    public int page;
    public int psize;

    /**
     * Neither value is range-checked, so zero or negative numbers go through unchanged.
     */
    public BrowseHistoryBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
