/*
 * Holds type, orgId, page and psize for myranks/durationprogressrank, each set by the constructor
 * in declaration order. Swapping two arguments compiles without error, because all four share one
 * type.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "myranks/durationprogressrank")
public class ProgressRankBodyParams extends BodyParams {
    public int type;
    public int orgId;
    public int page;
    public int psize;

    public ProgressRankBodyParams(int type, int orgId, int page, int psize) {
        this.type = type;
        this.orgId = orgId;
        this.page = page;
        this.psize = psize;
    }
}
