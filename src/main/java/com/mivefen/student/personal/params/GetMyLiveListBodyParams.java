/*
 * Holds a wikeStatus value plus page and psize for live/getMyLiveList, all three set by the
 * constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "live/getMyLiveList")
public class GetMyLiveListBodyParams extends BodyParams {
    public int wikeStatus;
    public int page;
    public int psize;

    /**
     * All three parameters are ints, so passing them in the wrong order still compiles and
     * silently sends swapped values.
     */
    public GetMyLiveListBodyParams(int wikeStatus, int page, int psize) {
        this.wikeStatus = wikeStatus;
        this.page = page;
        this.psize = psize;
    }
}
