/*
 * Lists the kinds of recharge product and ties each to the int code used for it, from 1 to 6.
 * getValue gives the code, and valueOf(int) maps a code back to its constant.
 */
package com.mivefen.student.pay.enums;

/**
 * 充值产品分类
 *
 */
public enum ProductType {
    /**
     * 学生购买学币
     */
    STUDENT_BUY_CREDITS(1),
    /**
     * 学生购买VIP
     */
    STUDENT_BUY_VIP(2),
    /**
     * 组织关系
     */
    ORG_RELATION(3),
    /**
     * 组织购买学币
     */
    ORG_BUY_CREDITS(4),
    /**
     * 组织购买VIP
     */
    ORG_BUY_VIP(5),
    /**
     * 购买发布配额
     */
    BUY_QUOTA(6);

    private int value;

    ProductType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This overloads the generated valueOf(String). Any code outside 1 to 6, such as 0 or 7, falls
     * back to STUDENT_BUY_CREDITS rather than failing.
     */
    public static ProductType valueOf(int value) {
        switch (value) {
            case 1:
                return STUDENT_BUY_CREDITS;
            case 2:
                return STUDENT_BUY_VIP;
            case 3:
                return ORG_RELATION;
            case 4:
                return ORG_BUY_CREDITS;
            case 5:
                return ORG_BUY_VIP;
            case 6:
                return BUY_QUOTA;
            default:
                return STUDENT_BUY_CREDITS;
        }
    }
}
