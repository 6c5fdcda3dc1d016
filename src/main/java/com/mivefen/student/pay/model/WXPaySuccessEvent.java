/*
 * Carries whether a WeChat payment succeeded, in one public flag.
 */
package com.mivefen.student.pay.model;

/**
 * 微信支付状态
 */

public class WXPaySuccessEvent {

	public boolean isSuccess;

	public WXPaySuccessEvent(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
