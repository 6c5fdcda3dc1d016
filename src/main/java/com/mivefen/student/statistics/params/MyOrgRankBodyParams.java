/*
 * Holds only a paramType code for the endpoint in the @URL annotation, with no keyword or paging
 * fields.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 我的排名
 */
@URL(host = "https://api.study-platform.example/api", path = "stats/myorgrank")
public class MyOrgRankBodyParams extends BodyParams {
    //1：参政类，2：加分类 3：学时类
    public int paramType;

    public MyOrgRankBodyParams(int paramType) {
        // Stored unchecked, so values outside the listed codes reach the field.
        this.paramType = paramType;
    }
}
