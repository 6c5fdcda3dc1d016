/*
 * Holds a phone number and the int value of a CodeType for common/verificationCode. The
 * constructor calls type.getValue(), so a null CodeType throws NullPointerException there.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;
import com.mivefen.student.login.enums.CodeType;

@URL(host = "https://api.learning-app.example/api", path = "common/verificationCode")
public class VerificationCodeBodyParams extends BodyParams {
    public String phoneNumber;
    public int type;

    public VerificationCodeBodyParams(String phoneNumber, CodeType type) {
        this.phoneNumber = phoneNumber;
        this.type = type.getValue();
    }
}
