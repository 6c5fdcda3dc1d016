/*
 * Holds the single good tied to the user's wish as read-only data: its id, name, image url and
 * price in points.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * The good on the user's wish.
 */
public class WishInfo implements Serializable {
    /**
     * WishListInfo has these same four fields but is a separate type, so one cannot be passed
     * where the other is expected.
     */
    private int goodsId;
    private String goodsName;
    private String goodsUrl;
    private int goodsExchangePoints;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public int getGoodsExchangePoints() {
        return goodsExchangePoints;
    }
}
