/*
 * Registration params built by RegisterLogic.register. Its mobile argument lands in account, next
 * to password, verifyCode and studentNo.
 */
package com.mivefen.student.login.param;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.eduapp.example/api", path = "regist")
public class RegisterBodyParams extends BodyParams {

	public String account;
	public String password;
	public String verifyCode;
	public String studentNo;

	public RegisterBodyParams(String account, String password, String verifyCode, String studentNo) {
		this.account = account;
		this.password = password;
		this.verifyCode = verifyCode;
		this.studentNo = studentNo;
	}
}
