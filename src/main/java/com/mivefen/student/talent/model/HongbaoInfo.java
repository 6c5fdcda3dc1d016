package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * Whether red packets may be sent with a dynamic (code 1: yes).
 */
public class HongbaoInfo implements Serializable {

    /**
     * Only code 1 means red packets may be sent. Any other value, including the default 0, means
     * they may not.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
