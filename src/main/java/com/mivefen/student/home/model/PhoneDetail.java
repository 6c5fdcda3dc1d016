/*
 * Holds a single customer service phone number string, read only.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 客服电话
 */
public class PhoneDetail implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
