package com.mivefen.student.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会员权益：the VIP price, its description and its list of benefits.
 */
public class VipEnquity implements Serializable {
    /**
     * No unit is stated here; Profile and MyOrderInfo keep money in fen.
     */
    private int price;
    private String detail;
    /**
     * Null rather than empty when absent; guard before listing the benefits.
     */
    private List<EquitysBean> equitys;

    public int getPrice() {
        return price;
    }

    public String getDetail() {
        return detail;
    }

    public List<EquitysBean> getEquitys() {
        return equitys;
    }

    /**
     * One benefit: its name, icon and description.
     */
    public static class EquitysBean implements Serializable {
        private String name;
        private String img;
        private String remark;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getRemark() {
            return remark;
        }
    }
}
