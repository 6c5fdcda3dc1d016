/*
 * Paged goods query within one category, filtered by an int grade.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "jd/getCatagoryGoods")
public class GetJdGoodsParams extends BodyParams {
    public int catagoryId;
    public int grade;
    public int page;
    public int psize;

    /**
     * Arguments come in the order page, psize, catagoryId, grade, not in field order. Swapping
     * these ints still compiles.
     */
    public GetJdGoodsParams(int page, int psize, int catagoryId, int grade) {
        this.catagoryId = catagoryId;
        this.grade = grade;
        this.page = page;
        this.psize = psize;
    }
}
