/*
 * Wraps the organisation learning response, holding a single OrgInfo under results.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 本机构学习信息的返回结果
 */
public class OrgBean implements Serializable {
    private OrgInfo results;

    public OrgInfo getResults() {
        return results;
    }
}
