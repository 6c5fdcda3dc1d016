package com.mivefen.student.course.logic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivefen.student.course.model.Course;

/**
 * 课程相关操作（点赞、评价、购买等）对外接口
 */
public interface IOperateCourseListener {

    //1.收藏（仅限红色）
    /**
     * 收藏课程，（红色模式）
     *
     * @param selectView 课程收藏icon
     * @param mCourse    课程实例
     */
    void collectCourse(View selectView, Course mCourse);

    /**
     * 收藏课程，（蓝色模式）
     *
     * @param selectView
     * @param mCourse
     */
    void collectCourse(ImageView selectView, TextView textView, Course mCourse);

    //2.购买 （仅限红色）
    /**
     * 购买课程，报名
     *
     * @param course 课程信息
     *               > @param selectView 购买按钮
     */
    void buyCourse(View selectView, Course course, boolean isNew);

    //3.提交成绩刷新
    void submitcredits(int courseId, int score);

    //4.进度刷新
    void uploadprogress(int courseId, int catalogId, String catalogTitle, long catalogType, int totalTime);

    /**
     * 课程点赞（蓝色模式）
     *
     * @param selectView
     * @param course
     */
    void thumbsupcourse(ImageView selectView, TextView textView, Course course);

    /**
     * 课程点赞（红色模式）
     *
     * @param selectView
     * @param course
     */
    void thumbsupcourse(View selectView, Course course);

}
