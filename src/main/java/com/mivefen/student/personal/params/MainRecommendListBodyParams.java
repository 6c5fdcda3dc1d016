/*
 * Request object whose @URL names home/getVideoBy; the constructor fills labelId, type, page and
 * psize, which stay public and mutable afterwards.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "home/getVideoBy")
public class MainRecommendListBodyParams extends BodyParams {
    public int labelId;
    public int type;
    public int page;
    public int psize;

    /**
     * Arguments are all ints, so the compiler cannot catch a swapped order; pass them as labelId,
     * type, page, psize.
     */
    public MainRecommendListBodyParams(int labelId, int type, int page, int psize){
        this.labelId=labelId;
        this.type=type;
        this.page=page;
        this.psize=psize;
    }
}
