/*
 * Shares a poster image decoded from the profile's file and opens the share board. Once a platform
 * is chosen, onShareHistory sends the image there. A successful share is reported through
 * CourseLogic.sharehistory under the poster share type, with the profile id kept in cId between
 * the two steps.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.widget.ToastCompat;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * 海报分享: shares the poster image saved in the profile's file; a finished share is recorded as
 * a poster share.
 */
public class PostersShareUtil extends ShareUtils<Profile> implements ShareUtils.ShareHistoryListener {

    /**
     * Profile id from the last setShareContent call, read by onResult when a share succeeds.
     */
    private long cId;
    private CourseLogic mCourseLogic;

    public PostersShareUtil(Activity mActivity) {
        super(mActivity);
        setShareHistoryListener(this);
        mCourseLogic = new CourseLogic(mActivity);
    }

    @Override
    public void setShareContent(Profile profile) {
        cId = profile.getId();
        // The whole file is decoded at full size, so it must hold an image BitmapFactory can read;
        // a failed decode gives null.
        Bitmap poster = BitmapFactory.decodeFile(profile.getFile().getAbsolutePath());
        // The image is shared on its own, with no title, link or thumbnail.
        UMImage image = new UMImage(mActivity, poster);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("分享至");
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonText("取消");
        mShareAction.withMedia(image)
                .setShareboardclickCallback(shareBoardlistener)
                .open(config);
    }

    @Override
    public void onShareHistory(SHARE_MEDIA platform) {
        // Shares the image attached in setShareContent to the given platform, and umShareListener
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
            // Recorded only on success, under shareTypePosters, with the platform's toString text.
            mCourseLogic.sharehistory(shareTypePosters, cId, platform.toString(), new ResponseListener<Object>() {
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failure is shown to the user and logged, while start and cancel do nothing.
            ToastCompat.show(mActivity, "分享失败", Toast.LENGTH_LONG);
            Log.e("PostersShareUtil", "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
