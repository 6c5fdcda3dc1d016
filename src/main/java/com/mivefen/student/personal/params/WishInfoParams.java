/*
 * Holds page and psize for points/ponitsExchangeList, both ints stored by the constructor in that
 * order with no bounds check.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "points/ponitsExchangeList")
public class WishInfoParams extends BodyParams {
    public int page;
    public int psize;
    public WishInfoParams(int page, int psize) {
       this.page=page;
       this.psize=psize;
    }

}
