/*
 * Request parameters for the "home/getHomeMJTopic" path, holding four public int fields.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "home/getHomeMJTopic")
public class MainDaKaListBodyParams extends BodyParams {

    public int psize, page, orderBy, type;

    /**
     * Arguments arrive as type, orderBy, page, psize, which is not the field declaration order;
     * all are ints, so a mix-up compiles silently.
     */
    public MainDaKaListBodyParams(int type, int orderBy, int page, int psize) {
        this.type = type;
        this.page = page;
        this.psize = psize;
        this.orderBy = orderBy;
    }
}
