/*
 * Shares a Material as a web link and records each successful share on the server. setShareContent
 * stores the material id in cId, builds a link and thumbnail for it, and opens the share board
 * using shareBoardlistener from ShareUtils. onShareHistory sends the prepared share to the given
 * platform with umShareListener. On success, its onResult reports the platform and cId through
 * CourseLogic.sharehistory with type "2".
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.material.model.Material;
import com.mivefen.student.widget.ToastCompat;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * 文档分享
 */
public class MaterialShareUtil extends ShareUtils<Material> implements ShareUtils.ShareHistoryListener {
    public MaterialShareUtil(Activity mActivity) {
        super(mActivity);
        mCourseLogic = new CourseLogic(mActivity);
    }

    @Override
    public void setShareContent(Material shareData) {
        // Throws NumberFormatException if the id is not a decimal number. cId must be set here
        // before a share completes, because onResult reads it.
        cId = Long.parseLong(shareData.getmId());
        String shareLink = String.format("https://api.edu-app.example/api/common/shareMaterial/%1$s", String.valueOf(shareData.getmId()));
        Log.e("share>>>>>>>>",shareLink);
        UMWeb web = new UMWeb(shareLink);
        web.setTitle(shareData.getmTitle());
        // The title is used as the description too.
        web.setDescription(shareData.getmTitle());
        // Without an image, the bundled push mipmap is used as the thumbnail.
        if(shareData.getmImage()!=null){
            web.setThumb(new UMImage(mActivity, shareData.getmImage()));
        }else {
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

    /**
     * Stays 0 until setShareContent runs.
     */
    long cId;
    CourseLogic mCourseLogic;

    @Override
    public void onShareHistory(SHARE_MEDIA platform) {
        mShareAction
                .setPlatform(platform)//传入平台
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a successful share is recorded. Errors show a toast, and cancellations are only
            // logged.
            mCourseLogic.sharehistory("2", cId, platform.toString(), mObjectResponseListener);
            Log.e(">>>>>>>>>>>>>>>>>Share", "分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastCompat.show(mActivity, "分享失败", Toast.LENGTH_LONG);
            Log.e(">>>>>>>>>>>>>>>>>Share", "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e(">>>>>>>>>>>>>>>>>Share", "取消分享啦");
        }
    };
    /**
     * Each override only delegates to super, so the result of the history request is not used.
     */
    ResponseListener<Object> mObjectResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object result) {
            super.onSuccess(totalSize, result);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };
}
