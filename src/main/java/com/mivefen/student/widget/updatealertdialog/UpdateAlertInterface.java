/*
 * Click listeners receive the dialog and can close it through dismiss().
 */
package com.mivefen.student.widget.updatealertdialog;

public interface UpdateAlertInterface {

	public interface OnClickListener {
		void onClick(UpdateAlertInterface dialog);
	}

	void dismiss();
}
