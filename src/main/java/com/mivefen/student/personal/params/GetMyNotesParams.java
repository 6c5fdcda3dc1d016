/*
 * Paging request for the new/myComments path; page and psize are stored as given, unchecked.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "new/myComments")
public class GetMyNotesParams extends BodyParams {
    public int page;
    public int psize;

    public GetMyNotesParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
