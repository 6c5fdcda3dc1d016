/*
 * OperateCourse turns UI actions on a course (collecting, buying, thumbs-up, and uploading credits
 * or progress) into CourseLogic requests or activity launches. Every operation first calls
 * CheckLogined.isLogined and stops if it returns false. The Course object passed in is changed in
 * place, along with the views given with it, so the caller's model and screen follow the new
 * state. Red-mode variants take one View; blue-mode variants take an ImageView and a TextView and
 * also keep counters.
 */
package com.mivefen.student.course.logic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.course.model.CourseEvent;
import com.mivefen.student.course.model.SubmitcreditsBean;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.activity.CourseBuyActivity;
import com.mivefen.student.utils.CheckLogined;

import io.rong.eventbus.EventBus;

/**
 * 课程相关操作（收藏、购买）实现类
 */
public class OperateCourse implements IOperateCourseListener {

    private UserInfo mUserInfo;
    private CheckLogined mCheckLogined;
    /**
     * Used for strings, toasts and starting CourseBuyActivity, and handed to CheckLogined and
     * CourseLogic in the constructor.
     */
    private Activity mContext;
    private CourseLogic courseLogic;

    public OperateCourse(Activity context) {
        mContext = context;
        mCheckLogined = new CheckLogined(mContext);
        courseLogic = new CourseLogic(mContext);
    }

    //1.收藏
    @Override
    public void collectCourse(final View selectView, final Course course) {
        if (course != null) {
            if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_select_course))) {
                return;
            }
            // The type follows collectedCourse's 1=collect, 2=cancel rule: followed 1 sends 2, and
            // any other value sends 1. For example, followed 0 sends 1.
            courseLogic.collectedCourse(String.valueOf(course.getcId()), course.getFollowed() == 1 ? 2 : 1, new ResponseListener<Object>() {
                @Override
                public void onSuccess(int reqId, Object result) {
                    // The model changes only after the server succeeds: followed 1 becomes 0, any
                    // other value becomes 1, and the view's selected state mirrors the new value.
                    course.setFollowed(course.getFollowed() == 1 ? 0 : 1);
                    selectView.setSelected(course.getFollowed() == 1);
                    Toast.makeText(mContext, course.getFollowed() == 1 ? R.string.collect_add : R.string.collect_cancel, Toast.LENGTH_SHORT).show();
                    int eventType;
                    if (course.getFollowed() == 1) {
                        eventType = CourseEvent.COLLECT;
                    } else {
                        eventType = CourseEvent.CANCEL_COLLECT;
                    }
                    // Posts the change on the default EventBus, with COLLECT or CANCEL_COLLECT
                    // chosen from the new followed value.
                    EventBus.getDefault().post(new CourseEvent(course, eventType));
                }

                @Override
                public void onFailed(String e) {
                    Toast.makeText(mContext, e, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void collectCourse(ImageView iv_thumbs, TextView tv_thumbs, Course course) {
        if (course != null) {
            if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_select_course))) {
                return;
            }
            courseLogic.collectedCourse(String.valueOf(course.getcId()), course.getFollowed() == 1 ? 2 : 1, new ResponseListener<Object>() {
                @Override
                public void onSuccess(int reqId, Object result) {
                    // Blue mode also keeps followNumber. Followed 0 becomes 1 and the count rises,
                    // for example 5 to 6. Any other value becomes 0 and the count drops. No event
                    // is posted here.
                    int num = course.getFollowNumber();
                    if (course.getFollowed() == 0) {
                        course.setFollowed(1);
                        iv_thumbs.setSelected(true);
                        course.setFollowNumber(++num);
                    } else {
                        course.setFollowed(0);
                        iv_thumbs.setSelected(false);
                        course.setFollowNumber(--num);
                    }
                    Toast.makeText(mContext, course.getFollowed() == 1 ? R.string.collect_add : R.string.collect_cancel, Toast.LENGTH_SHORT).show();
                    // The label switches between the two literal strings to match the new followed
                    // value.
                    tv_thumbs.setText(course.getFollowed() == 1 ? "已收藏" : "收藏");
                }

                @Override
                public void onFailed(String e) {
                    Toast.makeText(mContext, e, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    //2.购买或者报名
    @Override
    public void buyCourse(View selectView, Course course, boolean isNew) {
        // No request is sent here. After the null and login checks it opens CourseBuyActivity with
        // the course under the extra key "course". selectView and isNew are not read.
        if (course == null) {
            return;
        }
        if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_buy_course))) {
            return;
        }
        Intent intent = new Intent(mContext, CourseBuyActivity.class);
        intent.putExtra("course", course);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    //3.提交成绩结果刷新
    @Override
    public void submitcredits(int courseId, int score) {
        // trainId is always 0 here, and both callbacks are empty, so the result and any error are
        // dropped.
        if (!mCheckLogined.isLogined(true, null)) {
            return;
        }
        courseLogic.submitcredits(courseId, score, 0, new ResponseListener<SubmitcreditsBean>() {
            @Override
            public void onSuccess(int reqId, SubmitcreditsBean result) {
            }

            @Override
            public void onFailed(String e) {
            }
        });
    }

    //4.课程进度刷新
    @Override
    public void uploadprogress(int courseId, int catalogId, String catalogTitle, long catalogType, int totalTime) {
        // Passes false as the first isLogined argument, unlike the other operations. Both
        // callbacks are empty.
        if (!mCheckLogined.isLogined(false, null)) {
            return;
        }
        courseLogic.uploadprogress(courseId, catalogId, catalogTitle, catalogType, totalTime, new ResponseListener<Object>() {
            @Override
            public void onSuccess(int reqId, Object result) {
            }

            @Override
            public void onFailed(String e) {
            }
        });
    }

    //5.课程点赞
    @Override
    public void thumbsupcourse(View selectView, final Course course) {
        if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_thumbsup))) {
            return;
        }
        // An already thumbed-up course returns early without a request. Red mode shows no message
        // for this case.
        if (course.getIsThumbUp() == 1) {
            return;
        }
        // selectView is cast to TextView, so any other View type throws ClassCastException here.
        final TextView tv_thumbs = (TextView) selectView;
        if (course != null) {
            courseLogic.thumbsupcourse(String.valueOf(course.getcId()), new ResponseListener<Object>() {
                @Override
                public void onSuccess(int reqId, Object result) {
                    // On success the view is disabled, isThumbUp is set, and both hots and
                    // thumbsUpNumber go up by one, for example 10 to 11.
                    tv_thumbs.setEnabled(false);
                    course.setIsThumbUp(1);
                    course.setHots(course.getHots() + 1);
                    course.setThumbsUpNumber(course.getThumbsUpNumber() + 1);

                    // The THUMBS event is posted only when courseType is 4 and isShare is 1.
                    if (course.getCourseType() == 4 && course.getIsShare() == 1) {
                        EventBus.getDefault().post(new CourseEvent(course, CourseEvent.THUMBS));
                    }
                }

                @Override
                public void onFailed(String e) {
                    Toast.makeText(mContext, e, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void thumbsupcourse(ImageView iv_thumbs, TextView tv_thumbs, final Course course) {
        if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_thumbsup))) {
            return;
        }
        if (course.getIsThumbUp() == 1) {
            Toast.makeText(mContext, "您已经点赞", Toast.LENGTH_LONG).show();
            return;
        }
        // Blue mode updates the model, icon and count text before the request is sent, so the new
        // number shows at once. For example, 7 becomes 8. onFailed only shows the message and
        // leaves these local changes as they are.
        int num = course.getThumbsUpNumber();
        if (course.getIsThumbUp() == 0) {
            course.setIsThumbUp(1);
            iv_thumbs.setSelected(true);
            course.setThumbsUpNumber(++num);
        }
        tv_thumbs.setText(""+course.getThumbsUpNumber());
        if (course != null) {
            courseLogic.thumbsupcourse(String.valueOf(course.getcId()), new ResponseListener<Object>() {
                @Override
                public void onSuccess(int reqId, Object result) {
                }
                @Override
                public void onFailed(String e) {
                    Toast.makeText(mContext, e, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
