/*
 * A read-only summary of one commission-earning product, with id, type, title, face address,
 * price, retailRate, sel and commission exposed through getters only.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One product that earned commission; price in yuan, commission in fen, retailRate in percent.
 */
public class CommissionInfo implements Serializable {
    private int id;
    private int type;
    /**
     * The getter is spelled getCTitle, with a capital C, while the field is cTitle.
     */
    private String cTitle;
    private String faceUrl;
    /**
     * price and commission use different units, so compare them only after scaling: a price of 100
     * equals 10000 in commission's unit.
     */
    private int price;
    private int retailRate;
    private int sel;
    private int commission;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getCTitle() {
        return cTitle;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getRetailRate() {
        return retailRate;
    }

    public int getSel() {
        return sel;
    }

    public int getCommission() {
        return commission;
    }
}
