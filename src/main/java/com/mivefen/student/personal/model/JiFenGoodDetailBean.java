/*
 * Carries the detail of one points-mall good: its identity, name, image url, type, description,
 * price in points, stock and exchange counts. Every field has only a getter, so nothing in this
 * class changes a value once the object is filled.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * Detail of a points-mall good.
 */
public class JiFenGoodDetailBean implements Serializable {
    private int goodsId;
    private String goodsName;
    private String goodsUrl;
    private int goodsType;
    private String goodsDetails;
    /**
     * The price of the good in points, kept as a plain int with no unit conversion.
     */
    private int goodsExchangePoints;
    private int goodsNumber;
    private int exchangeNum;
    /**
     * This flag is an int, not a boolean, so compare it with int values.
     */
    private int isExchange;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getGoodsDetails() {
        return goodsDetails;
    }

    public int getGoodsExchangePoints() {
        return goodsExchangePoints;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public int getIsExchange() {
        return isExchange;
    }
}
