package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One third-party account bound to the user, by login type.
 */
public class RelationAccount implements Serializable {
    /**
     * A missing loginType reads 0; no value is reserved for that here, so treat it as unknown.
     */
    private int loginType;
    private String account;
    private String nickName;

    public int getLoginType() {
        return loginType;
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }
}
