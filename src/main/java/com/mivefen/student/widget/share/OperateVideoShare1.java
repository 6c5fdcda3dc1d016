/*
 * Shares a home-feed course video straight away, with no network request, after the login check
 * and the check for type 4 with isShare 0. isWike 0 opens ShareCourseDialog with the retail flag,
 * rate, price and cover image and wike type 1. isWike 5 and 6 open ShareDialog with wike types 2
 * and 3, passing false before the poster. Every dialog uses type 3 and the face URL as image.
 */
package com.mivefen.student.widget.share;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.widget.ToastCompat;

/**
 * @描述: 课程视频分享操作事件
 */
public class OperateVideoShare1 implements IOperateShareListener<HomeVideoInfo> {

    private Activity mContext;
    private CheckLogined mCheckLogined;
    private CourseLogic courseLogic;
    /**
     * Set by the branch taken and read only inside that same branch.
     */
    private int flag;
    private boolean isSharePoster;

    public OperateVideoShare1(Context context) {
        mContext = (Activity) context;
        mCheckLogined = new CheckLogined(mContext);
        courseLogic = new CourseLogic(mContext);
    }

    @Override
    public void shareCourse(final HomeVideoInfo homeVideoInfo) {
        if (!mCheckLogined.isLogined(true, "登录后才能分享哦")) {
            return;
        }
        if (homeVideoInfo.getCourseType() == 4 && homeVideoInfo.getIsShare() == 0) {
            ToastCompat.show(mContext, "内部课程不能分享", Toast.LENGTH_SHORT);
            return;
        }
        if (homeVideoInfo != null) {
            isSharePoster = homeVideoInfo.getIsSharePoster() == 1;
            // An isWike other than 0, 5 or 6 opens nothing and shows no message.
            if (homeVideoInfo.getIsWike() == 0) {//新版本课程
                flag = 1;
                ShareCourseDialog dialog = new ShareCourseDialog(mContext);
                // A retail course (isRetail 1) never offers the poster; for example, isSharePoster
                // 1 with isRetail 1 passes false.
                if (homeVideoInfo.getIsRetail() == 1) {
                    isSharePoster = false;
                }
                dialog.share(homeVideoInfo.getCId(), homeVideoInfo.getCTitle(), homeVideoInfo.getFaceUrl(),
                        homeVideoInfo.getShareDoc(), homeVideoInfo.getBrief(), 3, flag, isSharePoster, homeVideoInfo.getSharePoster(), homeVideoInfo.getIsRetail(), homeVideoInfo.getRetailRate(), homeVideoInfo.getPrice(), homeVideoInfo.getCImage());
                dialog.show();
            } else if (homeVideoInfo.getIsWike() == 5) {//旧版本课程
                flag = 2;
                // Old-version courses use the plain ShareDialog, with no retail details.
                ShareDialog dialog = new ShareDialog(mContext);
                //type  课程分享  传 3   视频分享也传3
                //wikeType  新版本 传1    旧版本传2
                dialog.share(homeVideoInfo.getCId(), homeVideoInfo.getCTitle(), homeVideoInfo.getFaceUrl(),
                        homeVideoInfo.getShareDoc(), homeVideoInfo.getBrief(), 3, flag, isSharePoster, false, homeVideoInfo.getSharePoster());
                dialog.show();
            } else if (homeVideoInfo.getIsWike() == 6) {//直播课程
                flag = 3;
                ShareDialog dialog = new ShareDialog(mContext);
                //type  课程分享  传 3   视频分享也传3
                //wikeType  新版本 传1    旧版本传2  直播传3
                dialog.share(homeVideoInfo.getCId(), homeVideoInfo.getCTitle(), homeVideoInfo.getFaceUrl(),
                        homeVideoInfo.getShareDoc(), homeVideoInfo.getBrief(), 3, flag, isSharePoster, false, homeVideoInfo.getSharePoster());
                dialog.show();
                return;
            }
        }
    }
}
