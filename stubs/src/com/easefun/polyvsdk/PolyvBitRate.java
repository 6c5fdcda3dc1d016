// Stand-in for the Polyv video SDK's bit-rate choice (com.easefun.polyvsdk.PolyvBitRate).
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    /** Automatic choice; 0 also means "any bit rate" to the local-video check. */
    ziDong(0);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
