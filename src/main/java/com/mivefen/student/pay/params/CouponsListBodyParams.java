/*
 * Requests one page of the user's coupons from coupons/myCouponsList, filtered by type.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 我的优惠券
 */
@URL(host = "https://api.edu-app.example/api", path = "coupons/myCouponsList")
public class CouponsListBodyParams extends BodyParams {
    /**
     * 优惠券类型 0 可用； 1过期
     */
    public int type;
    /**
     * 页数
     */
    public int page;
    /**
     * 每页大小
     */
    public int psize;

    /**
     * All three values are stored unchecked, so a type other than 0 or 1, or a zero page size, is
     * kept as is.
     */
    public CouponsListBodyParams(int type, int page, int psize) {
        this.type = type;
        this.page = page;
        this.psize = psize;
    }
}
