package com.mivefen.student.widget.share;

/**
 * @描述: 处理分享某事件 接口
 */
public interface IOperateShareListener<T> {

    /**
     * Called when you want to share
     */
    void shareCourse(T info);
}
