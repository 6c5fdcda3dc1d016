/*
 * Holds one good of the wish list with the same four read-only fields as WishInfo. The two types
 * share no parent, so a list of one cannot be reused as a list of the other.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One good of the wish list.
 */
public class WishListInfo implements Serializable {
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
