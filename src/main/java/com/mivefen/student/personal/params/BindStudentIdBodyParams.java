/*
 * Holds the studentCode, verifyCode and account strings for the bindstudentId path, set together
 * by the constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "bindstudentId")
public class BindStudentIdBodyParams extends BodyParams {
    public String studentCode;
    public String verifyCode;
    public String account;

    /**
     * Each argument is stored unchanged; nothing here rejects null or empty strings.
     */
    public BindStudentIdBodyParams(String studentCode, String verifyCode, String account) {
        this.studentCode = studentCode;
        this.verifyCode = verifyCode;
        this.account = account;
    }
}
