/*
 * Request parameters for the "points/ponitsExchangeDetails" path, carrying one public goodsId set
 * by the constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "points/ponitsExchangeDetails")
public class JiFenGoodDetailParams extends BodyParams {

    public int goodsId;

    public JiFenGoodDetailParams(int goodsId) {
        this.goodsId = goodsId;
    }
}
