/*
 * Opens a share dialog for a course detail straight away, with no network request, after the login
 * check and the check for type 4 with isShare 0. Live courses (isWike 6) use ShareDialog with type
 * and wike type 3. Otherwise type 1 opens ShareCourseDialog, which also gets the retail flag,
 * retail rate, price and cover image. Any other type opens ShareDialog with the constructor's type
 * and wike type 0. The Context must be an Activity.
 */
package com.mivefen.student.widget.share;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.widget.ToastCompat;

/**
 * @描述: 分享课程操作事件
 */
public class OperateCourseShare1 implements IOperateShareListener<CourseDetail> {

    private Activity mContext;
    private CheckLogined mCheckLogined;
    private CourseLogic courseLogic;
    private boolean isSharePoster;
    /**
     * 是什么类型的分享
     */
    private int type;

    /**
     * 构造函数
     * @param context
     */
    public OperateCourseShare1(Context context, int type) {
        mContext = (Activity) context;
        this.type = type;
        mCheckLogined = new CheckLogined(mContext);
        courseLogic = new CourseLogic(mContext);
    }

    @Override
    public void shareCourse(final CourseDetail info) {
        if (!mCheckLogined.isLogined(true, "登录后才能分享哦")) {
            return;
        }
        if (info.getCourseType() == 4 && info.getIsShare() == 0) {
            ToastCompat.show(mContext, "内部课程不能分享", Toast.LENGTH_SHORT);
            return;
        }
        if (info != null) {
            isSharePoster = info.getIsSharePoster() == 1;
            if (info.getIsWike() == 6) {//直播课程分享
                ShareDialog dialog = new ShareDialog(mContext);
                dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(),
                        info.getShareDoc(), info.getBrief(), 3, 3, isSharePoster, false, info.getSharePoster());
                dialog.show();
            } else {
                if (type == 1) {//课程 详情 分享  课程id 不能传视频 id
                    ShareCourseDialog dialog = new ShareCourseDialog(mContext);
                    // A retail course (isRetail 1) never offers the poster; for example,
                    // isSharePoster 1 with isRetail 1 passes false.
                    if (info.getIsRetail() == 1)
                        isSharePoster = false;
                    dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(), info.getShareDoc(), info.getBrief(), type, 0, isSharePoster, info.getSharePoster(), info.getIsRetail(), info.getRetailRate(), info.getPrice(), info.getcImage());
                    dialog.show();
                } else {//视频 详情 分享   视频id  也是课程 id
                    // Types other than 1 pass false as the flag before the poster.
                    ShareDialog dialog = new ShareDialog(mContext);
                    dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(),
                            info.getShareDoc(), info.getBrief(), type, 0, isSharePoster, false, info.getSharePoster());
                    dialog.show();
                }
            }
        }
    }
}
