/*
 * Paged request keyed by an int dId; the constructor takes dId, page, psize, all ints, and stores
 * them without checks.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "dynamic/getPirvateMessage")
public class PrivateMessageBodyParams extends BodyParams {

    public int dId;
    public int page;
    public int psize;

    public PrivateMessageBodyParams(int dId, int page, int psize) {
        this.dId = dId;
        this.page = page;
        this.psize = psize;
    }
}
