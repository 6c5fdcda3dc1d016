/*
 * Maps three genders to the ints 1, 2 and 3 that getValue returns, with valueOf(int) for the
 * reverse lookup.
 */
package com.mivefen.student.login.enums;

/**
 * 性别
 */
public enum Gender {
    /** 男 */
    MAN(1),
    /** 女 */
    WOMAN(2),
    /** 保密 */
    UNKNOWN(3);

    private int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Any number other than 1 or 2 gives UNKNOWN.
     */
    public static Gender valueOf(int value) {
        // Round trip example: valueOf(0) gives UNKNOWN, whose getValue is 3, not 0; Enum's
        // valueOf(String) still exists beside this int overload.
        switch (value) {
            case 1:
                return MAN;
            case 2:
                return WOMAN;
            default:
                return UNKNOWN;
        }
    }
}
