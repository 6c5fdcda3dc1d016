// Stand-in for the older Polyv video SDK's bit-rate enum (com.easefun.polyvsdk.BitRateEnum).
package com.easefun.polyvsdk;

public enum BitRateEnum {
    /** High definition. */
    gaoQing(2);

    private final int num;

    BitRateEnum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
