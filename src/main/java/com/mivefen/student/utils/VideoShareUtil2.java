/*
 * Shares a course video as a web link through the Umeng share API and may show a
 * ShareRedEnvelopesPopupwindow afterwards. setShareContent builds the link from the course id and
 * turns the teacher image, loaded with Glide and merged with a play icon, into a thumbnail.
 * shareContent then fills a UMWeb and sends it to the chosen platform. A successful share is
 * recorded through CourseLogic. Its RedInfo reply opens the popup and posts OperateShareEvent when
 * isCount is set and the price is nonzero.
 */
package com.mivefen.student.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.talent.model.RedInfo;
import com.mivefen.student.widget.ToastCompat;
import com.mivefen.student.widget.share.OperateShareEvent;
import com.mivefen.student.widget.share.ShareRedEnvelopesPopupwindow;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.rong.eventbus.EventBus;

/**
 * 视频分享的工具类
 */
public class VideoShareUtil2 extends ShareUtils<CourseDetail> implements ShareUtils.ShareHistoryListener
{
    /**
     * Sets neither platform nor mContext. Only the three-argument constructor assigns them.
     */
    public VideoShareUtil2(Activity activity)
    {
        super(activity);
        setShareHistoryListener(this);
        mCourseLogic = new CourseLogic(activity);
    }

    /**
     * isCount decides whether the history reply after a successful share may open the reward
     * popup.
     */
    public VideoShareUtil2(Activity act, SHARE_MEDIA platform,boolean isCount)
    {
        super(act);
        setShareHistoryListener(this);
        this.mContext = act;
        this.platform = platform;
        this.isCount=isCount;
        mCourseLogic = new CourseLogic(act);
    }

    private ShareRedEnvelopesPopupwindow mRedEnvelopesPopupwindow;
    CourseDetail mCourse;
    Activity mContext;
    String url = "";
    String shareLink = "";
    SHARE_MEDIA platform;

    @Override
    public void setShareContent(CourseDetail course)
    {
        mCourse = course;
        cId = course.getcId();
        // Course type 4 with isShare 0 is not shared: a toast appears and nothing is sent.
        if (course.getCourseType() == 4 && course.getIsShare() == 0)
        {
            ToastCompat.show(mActivity, "内部课程不能分享",Toast.LENGTH_SHORT);
            return;
        }

        // The link is this base URL followed by cId, so course id 42 gives a link ending in
        // videoInfo/42.
        url = "https://share.example/videoInfo/";
        shareLink = url + cId;

        // Without a teacher image, the share goes out at once with the default thumbnail.
        if (TextUtils.isEmpty(course.getTeacherUrl()))
        {
            shareContent(course, null);
        }
        else
        {
            Glide.with(mActivity).asBitmap().load(course.getTeacherUrl()).into(new SimpleTarget<Bitmap>()
            {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
                {

                    // Combines the loaded teacher image with the play-button resource through
                    // BitmapMergeUtils, then compresses the result with BitMapUtil before using it
                    // as the thumbnail.
                    Bitmap bitmap = BitMapUtil.ImageCompress(BitmapMergeUtils.mergeBitmap(resource, 200, 200,
                            BitmapFactory.decodeStream(mActivity.getResources().openRawResource(R.mipmap.btn_video_play)), 60, 60, 80, 80));
                    shareContent(course, bitmap);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable)
                {
                    // A failed image load still shares, using the default thumbnail.
                    super.onLoadFailed(errorDrawable);
                    shareContent(course, null);
                }
            });
        }
    }

    UMWeb web;

    /**
     * Title and text come from mCourse, not from the course argument, so setShareContent must have
     * run first.
     */
    public void shareContent(CourseDetail course, Bitmap bitmap)
    {
        String shareContent;
        // HTML in the share doc is converted to plain text. A fixed slogan is used when the doc is
        // empty.
        if (!TextUtils.isEmpty(mCourse.getShareDoc()))
        {
            shareContent = String.valueOf(Html.fromHtml(mCourse.getShareDoc()));
        }
        else
        {
            shareContent = "为百万室内设计师赋能，帮助他们成长、成才、成名。";
        }
        web = new UMWeb(shareLink);
        web.setTitle(mCourse.getcTitle());//标题
        web.setDescription(shareContent);//描述
        if (bitmap != null)
        {
            web.setThumb(new UMImage(mActivity, bitmap));//缩略图
        }
        else
        {
            web.setThumb(new UMImage(mActivity, R.mipmap.push));//缩略图
        }
        // The result comes back in umShareListener.
        mShareAction.setPlatform(platform).withMedia(web).setCallback(umShareListener).share();

    }

    public UMShareListener umShareListener = new UMShareListener()
    {
        // Records the share with a literal "1", the course id and the platform name. The reply
        // goes to mObjectResponseListener.
        @Override
        public void onResult(SHARE_MEDIA platform)
        {
            mCourseLogic.sharehistory2(1 + "", cId, platform.toString(), mObjectResponseListener);
            Log.e(">>>>>>>>>>>>>>>>>Share", "分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            // Failure is both shown to the user and logged. Cancel is only logged.
            ToastCompat.show(mActivity, "分享失败",Toast.LENGTH_LONG);
            Log.e(">>>>>>>>>>>>>>>>>Share", "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            Log.e(">>>>>>>>>>>>>>>>>Share", "取消分享啦");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media)
        {

        }
    };

    /**
     * Course id from the latest setShareContent, used both in the link and in the history call.
     */
    long cId;
    CourseLogic mCourseLogic;
    boolean isCount;
    ResponseListener<RedInfo> mObjectResponseListener = new ResponseListener<RedInfo>()
    {

        @Override
        public void onStart()
        {
            super.onStart();

        }

        // The popup opens only for a non-null reply, with isCount true and a nonzero price.
        // mContext is cast to BaseActivity to get the root view.
        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(int totalSize, RedInfo response)
        {
            super.onSuccess(totalSize, response);
            if (response!=null&&isCount&&response.getPrice() != 0)
            {

                mRedEnvelopesPopupwindow = new ShareRedEnvelopesPopupwindow(mContext, response.getPrice());
                mRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                // This second call replaces the first, leaving the soft-input mode at
                // ADJUST_RESIZE.
                mRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                BaseActivity baseActivity = (BaseActivity) mContext;
                mRedEnvelopesPopupwindow.showAtLocation(baseActivity.getRootView(), Gravity.CENTER, 0, 0);
                // Dims the activity window behind the popup.
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                // Tells EventBus subscribers that a rewarded share happened.
                EventBus.getDefault().post(new OperateShareEvent());
            }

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
