package com.mivefen.student.login.interfaces;

import com.mivefen.student.base.interfacz.IView;

/**
 * 注册界面相关回调
 */
public interface IRegisterActivityView extends IView {
	/**
	 * 注册成功
	 */
	void registerSuccess();
}
