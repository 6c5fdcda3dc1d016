/*
 * Builds a web-link share of a teacher's profile and opens the share board. Once a platform is
 * chosen, onShareHistory sends the link there. A successful share is reported through
 * CourseLogic.sharehistory under the personal share type. The profile id taken in setShareContent
 * is held in cId until that success callback reads it, so setShareContent must run before a share
 * finishes.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.widget.ToastCompat;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * 个人主页分享: shares a teacher's home page link; a finished share is recorded as a personal
 * share.
 */
public class PersonalShareUtil extends ShareUtils<Profile> implements ShareUtils.ShareHistoryListener {

    /**
     * Profile id from the last setShareContent call, read later by onResult; a second call before
     * the first share completes makes the success report carry the newer id.
     */
    private long cId;
    private CourseLogic mCourseLogic;

    public PersonalShareUtil(Activity mActivity) {
        super(mActivity);
        // Registers this object with the base class as its ShareHistoryListener, so the base class
        // can call onShareHistory.
        setShareHistoryListener(this);
        mCourseLogic = new CourseLogic(mActivity);
    }

    @Override
    public void setShareContent(Profile profile) {
        cId = profile.getId();
        UMWeb web = new UMWeb("https://weixin.course-share.example/teacherInfo/" + cId);
        web.setTitle(profile.getNickname());
        // The description falls back to the nickname when the title is empty, so an untitled
        // profile shows the nickname as both title and description.
        web.setDescription(TextUtils.isEmpty(profile.getTitle()) ? profile.getNickname() : profile.getTitle());
        // The thumbnail is loaded from the avatar url when there is one; otherwise the bundled
        // push image is used.
        if (!TextUtils.isEmpty(profile.getFaceUrl())) {
            web.setThumb(new UMImage(mActivity, profile.getFaceUrl()));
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
        // Shares the media attached in setShareContent to the given platform, and umShareListener
        // receives the outcome.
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
            // Only a successful share is recorded, with the platform passed as its toString text;
            // nothing is done with the response.
            mCourseLogic.sharehistory(shareTypePersonal, cId, platform.toString(), new ResponseListener<Object>() {
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failure is shown to the user and logged, while start and cancel do nothing.
            ToastCompat.show(mActivity, "分享失败", Toast.LENGTH_LONG);
            Log.e("PersonalShareUtil", "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
