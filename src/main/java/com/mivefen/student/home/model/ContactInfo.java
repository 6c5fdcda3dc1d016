/*
 * Carries a sign-up contact's real name and phone number as read-only strings, with no validation
 * or formatting.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 报名联系人信息
 */
public class ContactInfo implements Serializable {
    private String realName;
    private String phoneNumber;

    public String getRealName() {
        return realName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
