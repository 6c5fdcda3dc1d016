/*
 * Describes one commission order on a design list together with its line items. The order carries
 * its own commission total as a double. Each nested JdCommissionOrderList item holds a SKU name,
 * goods link, estimated price, commission, commission rate and a validity code. Nothing here sums
 * item commissions into the order total, so the two values are read independently.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 京东佣金订单及其商品
 */
public class JdCommissionOrder implements Serializable {
    private int designId;
    private long orderId;
    private String conceptualName;
    private String faceUrl;
    private double commission;
    private List<JdCommissionOrderList> list;

    public int getDesignId() {
        return designId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getConceptualName() {
        return conceptualName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public double getCommission() {
        return commission;
    }

    public List<JdCommissionOrderList> getList() {
        return list;
    }

    public static class JdCommissionOrderList implements Serializable {
        private String skuName;
        private String goodsUrl;
        private double estimateCosPrice;
        private double commission;
        private double commissionRate;
        /**
         * An integer validity code; this class does not interpret its values.
         */
        private int validCode;

        public String getSkuName() {
            return skuName;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public double getEstimateCosPrice() {
            return estimateCosPrice;
        }

        public double getCommission() {
            return commission;
        }

        public double getCommissionRate() {
            return commissionRate;
        }

        public int getValidCode() {
            return validCode;
        }
    }
}
