/*
 * Request parameters for the "points/queryProductAndExchangePointsRecord" path: a searchDate
 * string plus page and psize.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "points/queryProductAndExchangePointsRecord")
public class JifenHistoryInfoParams extends BodyParams {

    public String searchDate;
    public int page;
    public int psize;

    /**
     * Values are stored as passed, so a zero or negative page or psize, or a null searchDate, goes
     * out unchanged.
     */
    public JifenHistoryInfoParams(String searchDate, int page, int psize) {
        this.searchDate = searchDate;
        this.page = page;
        this.psize = psize;
    }
}
