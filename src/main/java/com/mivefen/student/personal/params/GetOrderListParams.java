/*
 * Adds an int type to the page and psize pair for the getOrderList path.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "getOrderList")
public class GetOrderListParams extends BodyParams {
    public int type;
    public int page;
    public int psize;

    /**
     * Three int parameters in a row (type, page, psize); a wrong order still compiles, and none is
     * range-checked.
     */
    public GetOrderListParams(int type, int page, int psize) {
        this.type = type;
        this.page = page;
        this.psize = psize;
    }
}
