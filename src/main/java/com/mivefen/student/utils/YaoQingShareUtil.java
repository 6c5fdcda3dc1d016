/*
 * Shares an invitation-to-register link through the Umeng share API. setShareContent appends the
 * logged-in user's id, read from the local user database, to the invite URL and loads the info's
 * share image with Glide. shareContent builds a UMWeb with that image, or a default icon, plus the
 * info's title and brief, and sends it to the platform given to the constructor. Of the share
 * callbacks, only an error gives feedback, as a toast.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.personal.model.YaoQingInfo;
import com.mivefen.student.widget.ToastCompat;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 邀请注册分享的工具类
 */
public class YaoQingShareUtil extends ShareUtils<YaoQingInfo> implements ShareUtils.ShareHistoryListener
{
    /**
     * The platform is fixed here. Every share made by this instance goes to it.
     */
    public YaoQingShareUtil(Activity activity, SHARE_MEDIA platform)
    {
        super(activity);
        setShareHistoryListener(this);
        this.platform = platform;
        mCourseLogic = new CourseLogic(activity);
    }

    String userId;
    YaoQingInfo mInfo;
    String url = "";
    String shareLink = "";
    SHARE_MEDIA platform;
    CourseLogic mCourseLogic;

    @Override
    public void setShareContent(YaoQingInfo info)
    {
        mInfo = info;
        // 邀请链接带上当前用户的id
        userId = "" + DBFactory.getInstance().getUserInfoDb().findUserInfo().getId();

        // The link is this base URL followed by the user id, so user 7 gives a link ending in
        // accoundId=7.
        url = "https://share.example/inviteRegister?accoundId=";
        shareLink = url + userId;

        // Without a share image, the share goes out at once with the default thumbnail.
        if (TextUtils.isEmpty(info.getShareImage()))
        {
            shareContent(info, null);
        }
        else
        {
            Glide.with(mActivity).asBitmap().load(info.getShareImage()).into(new SimpleTarget<Bitmap>()
            {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
                {
                    // The loaded bitmap is used as the thumbnail unchanged.
                    shareContent(info, resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable)
                {
                    // A failed image load still shares, using the default thumbnail.
                    super.onLoadFailed(errorDrawable);
                    shareContent(info, null);
                }
            });
        }
    }

    UMWeb web;

    /**
     * Title and brief come from mInfo, not from the info argument, so setShareContent must have
     * run first.
     */
    public void shareContent(YaoQingInfo info, Bitmap bitmap)
    {
        web = new UMWeb(shareLink);
        if (bitmap != null)
        {
            web.setThumb(new UMImage(mActivity, bitmap));//缩略图
        }
        else
        {
            web.setThumb(new UMImage(mActivity, R.mipmap.push));//缩略图
        }
        web.setTitle(mInfo.getShareTitle());//标题
        web.setDescription(mInfo.getShareBrief());//描述
        // The outcome comes back in umShareListener.
        mShareAction.setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
    }

    public UMShareListener umShareListener = new UMShareListener()
    {
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            // Only a failed share is reported. Success, cancel and start do nothing.
            ToastCompat.show(mActivity, "分享失败",Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {

        }

        @Override
        public void onResult(SHARE_MEDIA platform)
        {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media)
        {

        }
    };

    ResponseListener<Object> mObjectResponseListener = new ResponseListener<Object>()
    {

        @Override
        public void onStart()
        {
            super.onStart();
        }

        @Override
        public void onSuccess(int totalSize, Object response)
        {
            super.onSuccess(totalSize, response);
        }

        @Override
        public void onFinished()
        {
            super.onFinished();
        }

    };

    @Override
    public void onShareHistory(SHARE_MEDIA platform)
    {

    }
}
