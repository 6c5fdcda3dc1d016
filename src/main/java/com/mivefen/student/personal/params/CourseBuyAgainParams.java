/*
 * Wraps a single orderNo for the courseBuyAgain path; the constructor stores it as given, null
 * included.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
        path = "courseBuyAgain")
public class CourseBuyAgainParams extends BodyParams {
    public String orderNo;

    public CourseBuyAgainParams(String orderNo) {
        this.orderNo = orderNo;
    }
}
