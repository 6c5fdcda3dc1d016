package com.mivefen.student.base.interfacz;

/**
 * A view that can show short messages to the user.
 */
public interface IView {
    /**
     * 根据code显示Toast内容
     *@param code
     */
    void toast(int code);

    /**
     * 显示Toast内容
     *@param text
     */
    void toast(String text);
}
