/*
 * View callbacks for the login outcome: success with credentials, or failure with a message.
 */
package com.mivefen.student.login.interfaces;

import com.mivefen.student.base.interfacz.IView;

public interface ILoginView extends IView {
	public void loginSuccess(String account, String password);
	public void loginFailed(String message);
}
