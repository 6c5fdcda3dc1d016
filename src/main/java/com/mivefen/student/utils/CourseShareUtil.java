/*
 * Builds a web-link share for a course and opens the share board on the activity. The constructor
 * registers this object as its own share-history listener, and onShareHistory shares the prepared
 * media to the platform it is given, with umShareListener as the callback. On a successful share,
 * that callback reports the course id and platform to the server through CourseLogic.
 * setShareContent must run first, since it fills cId and attaches the media to mShareAction.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.widget.ToastCompat;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * 课程分享: opens the share board with the course's page link; a finished share is recorded
 * with the server as a course share.
 */
public class CourseShareUtil extends ShareUtils<CourseDetail> implements ShareUtils.ShareHistoryListener {

    /**
     * Id of the last course setShareContent accepted; onResult sends it with the share record, and
     * it stays 0 until a course is accepted.
     */
    private long cId;
    private CourseLogic mCourseLogic;

    public CourseShareUtil(Activity mActivity) {
        super(mActivity);
        // Registers this object so its onShareHistory receives the platform picked on the board.
        setShareHistoryListener(this);
        mCourseLogic = new CourseLogic(mActivity);
    }

    /**
     * Internal courses (type 4) that may not be shared only get a notice.
     */
    @Override
    public void setShareContent(CourseDetail course) {
        if (course == null) {
            return;
        }
        // A type-4 course with isShare 0 stops here with a toast, leaving cId and the share action
        // unchanged.
        if (course.getCourseType() == 4 && course.getIsShare() == 0) {
            ToastCompat.show(mActivity, "内部课程不能分享", Toast.LENGTH_SHORT);
            return;
        }
        cId = course.getcId();
        String url = "https://weixin.course-share.example/courseInfo/" + cId;
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo != null) {
            // With a stored user, the user's id is appended; for example, course 12 and user 7
            // give .../courseInfo/12?share_act=7.
            url = url + "?share_act=" + userInfo.getId();
        }
        // An empty share doc falls back to the title; otherwise the HTML is converted to its plain
        // text.
        String description = TextUtils.isEmpty(course.getShareDoc())
                ? course.getcTitle() : String.valueOf(Html.fromHtml(course.getShareDoc()));
        UMWeb web = new UMWeb(url);
        web.setTitle(course.getcTitle());
        web.setDescription(description);
        // Without a course image, the app's push icon is used as the thumbnail.
        if (!TextUtils.isEmpty(course.getcImage())) {
            web.setThumb(new UMImage(mActivity, course.getcImage()));
        } else {
            web.setThumb(new UMImage(mActivity, R.mipmap.push));
        }
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("分享至");
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonText("取消");
        mShareAction.withMedia(web)
                .setShareboardclickCallback(shareBoardlistener)
                .open(config);
    }

    @Override
    public void onShareHistory(SHARE_MEDIA platform) {
        // Uses the same mShareAction that setShareContent loaded with the web media.
        mShareAction
                .setPlatform(platform)
                .setCallback(umShareListener)
                .share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Records the share with the platform's name; the response listener adds no overrides
            // of its own.
            mCourseLogic.sharehistory(shareTypeCourse, cId, platform.toString(), new ResponseListener<Object>() {
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // onStart and onCancel do nothing, so only a failure is shown to the user and logged.
            ToastCompat.show(mActivity, "分享失败", Toast.LENGTH_LONG);
            Log.e("CourseShareUtil", "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
