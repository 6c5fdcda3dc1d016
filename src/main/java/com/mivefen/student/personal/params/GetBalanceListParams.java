/*
 * Paging request for getBalanceList; page and psize are copied from the constructor arguments, and
 * no bounds check is applied to either value.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
        path = "getBalanceList")
public class GetBalanceListParams extends BodyParams {
    public int page;
    public int psize;

    public GetBalanceListParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
