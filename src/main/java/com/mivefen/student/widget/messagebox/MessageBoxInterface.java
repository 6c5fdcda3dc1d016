package com.mivefen.student.widget.messagebox;

public interface MessageBoxInterface {
	/**
	 * 隐藏对话框 接口方法
	 */
	public void dismiss();

	/**
	 * 显示对话框 接口方法
	 */
	public void show();

	public interface OnClickListener {
		/**
		 * This method will be invoked when a button in the dialog is clicked.
		 * 
		 * @param messageBoxInterface
		 *            The dialog that received the click.
		 */
		void onClick(MessageBoxInterface messageBoxInterface);
	}
}
