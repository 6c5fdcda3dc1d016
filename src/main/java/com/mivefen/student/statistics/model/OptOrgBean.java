/*
 * Read-only row of an organisation's student elective ranking: account id, user name, rank and
 * number of elective courses.
 */
package com.mivefen.student.statistics.model;

/**
 * 机构学员选修排行
 */
public class OptOrgBean {

    private int accountId;
    private String userName;
    private int rank;
    // 选修课数
    private int selects;

    public int getAccountId() {
        return accountId;
    }

    public String getUserName() {
        return userName;
    }

    public int getRank() {
        return rank;
    }

    public int getSelects() {
        return selects;
    }

}
