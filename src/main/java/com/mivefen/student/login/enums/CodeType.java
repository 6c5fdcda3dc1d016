/*
 * Maps integer verification-code kinds to enum constants and back; valueOf returns REGISTER for
 * any unlisted number, so 99 and 1 both give REGISTER.
 */
package com.mivefen.student.login.enums;

/**
 * 验证类型
 */
public enum CodeType {
	/** 注册用的验证码*/
	REGISTER(1),
	/** 重置密码用验证码*/
	PASSWORD(2),
	/** 绑定码*/
	BIND(3),
	
	BINDACCOUNT(8),//绑定账号
	
	JDREGISTER(50);
	private int value;
	CodeType(int value){
		this.value=value;
	}
	
	public int getValue(){
		return this.value;
	}
	
	public static CodeType valueOf(int value){
		switch (value) {
		case 1:
			return REGISTER;
		case 2:
			return PASSWORD;
		case 3:
			return BIND;
		case 8:
			return BINDACCOUNT;
		case 50:
			return JDREGISTER;
		default:
			return REGISTER;
		}
	}
}
