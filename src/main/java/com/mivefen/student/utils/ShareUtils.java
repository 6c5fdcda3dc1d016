/*
 * Abstract base that builds a Umeng ShareAction share board for a fixed list of platforms and
 * handles taps on it. The constructor creates mShareAction with displaylist and registers
 * shareBoardlistener. A tap stores the chosen platform in mSHARE_MEDIA and asks for storage write
 * permission. Only when permission is granted does it dispatch, either to sharePersonalListener
 * for a custom button that has no platform, or to shareHistoryListener for a real platform. When
 * permission is denied, a message box offers to open the app's page in system settings, and
 * subclasses supply the content through setShareContent.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.luck.picture.lib.permissions.RxPermissions;
import com.mivefen.student.R;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ShareUtils<T> {

    /**
     * Type codes are strings rather than ints, and each value from "1" to "15" is used by exactly
     * one constant below.
     */
    public static final String shareTypeCourse = "1";//课程
    public static final String shareTypeMaterial = "2";//资料
    public static final String shareTypeVideo = "3";//视频
    public static final String shareTypeTalent = "4";//人才
    public static final String shareTypeCourseTopic = "5";//课程话题
    public static final String shareTypeWikeTopic = "6";//微课话题
    public static final String shareTypeHtml = "7";//分享使用人员采访、网页、会议、文章、资讯

    public static final String shareTypePersonal = "8";//分享自己个人信息
    public static final String shareTypePosters = "9";//分享海报

    public static final String shareTypeSubject = "10";//课题
    public static final String shareTypeTravel = "11";//行动计划
    public static final String shareTypeRencai = "12";//人才认证信息

    public static final String shareTypeExam = "13";    //考试信息分享
    public static final String shareTypeCertificate = "14";    //证书认证信息分享
    public static final String shareTypeJd = "15";    //解读认证信息分享
    protected Activity mActivity;
    protected ShareAction mShareAction;
    protected SHARE_MEDIA mSHARE_MEDIA;
    /**
     * Field initializers run before the constructor body, so the board built in the constructor
     * already sees these two platforms.
     */
    public SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE
    };
    /**
     * Runs on each share-board tap. share_media is null for a custom button, which is then told
     * apart by its keyword instead of by a platform.
     */
    protected ShareBoardlistener shareBoardlistener =  new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {

            // Stored before the asynchronous permission result arrives, so the field already holds
            // this tap's platform when onNext reads it.
            mSHARE_MEDIA = snsPlatform.mPlatform;

            // A fresh RxPermissions is made for each tap, and onNext receives true only when the
            // storage permission is granted.
            new RxPermissions(mActivity)
                    .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean value) {
                            if (value){
                                // A custom button whose keyword differs from the
                                // umeng_sharebutton_custom string resource falls through with no
                                // action.
                                if (share_media == null){
                                    // 自定义按钮
                                    if (snsPlatform.mKeyword.equals(mActivity.getString(R.string.umeng_sharebutton_custom))){
                                        sharePersonalListener.onSharePersonal();
                                    }
                                }else {

                                    // The null check lets a subclass run without a history
                                    // listener; the platform passed on is the one stored at the
                                    // start of this tap.
                                    if (shareHistoryListener != null){
                                        shareHistoryListener.onShareHistory(mSHARE_MEDIA);
                                    }
                                }
                            }else {
                                // When permission is denied nothing is dispatched, and the user is
                                // instead offered a jump to the app's settings page.
                                showMessageBox("手机存储的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'存储)");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
    };

    /**
     * Both field initializers have already run here, so displaylist and shareBoardlistener are
     * non-null. The share action must exist before the click callback can be registered on it.
     */
    public ShareUtils(Activity mActivity) {
        this.mActivity = mActivity;
        mShareAction  = new ShareAction(mActivity).setDisplayList(
                displaylist
        );
        mShareAction.setShareboardclickCallback(shareBoardlistener);
    }

    public abstract void setShareContent(T info);

    protected ShareHistoryListener shareHistoryListener;

    /**
     * ShareHistoryListener
     * 历史记录存储接口
     */
    public interface ShareHistoryListener {
        void onShareHistory(SHARE_MEDIA shareMedia);
    }

    public void setShareHistoryListener(ShareHistoryListener shareHistoryListener) {
        this.shareHistoryListener = shareHistoryListener;
    }

    protected SharePersonalListener sharePersonalListener;

    /**
     * SharePersonalListener
     * 分享和个人
     */
    public interface SharePersonalListener {
        void onSharePersonal();
    }

    public void setSharePersonalListener(SharePersonalListener sharePersonalListener) {
        this.sharePersonalListener = sharePersonalListener;
    }

    /**
     * Builds and shows a two-button dialog. Cancel only dismisses it, while confirm opens this
     * app's details screen in system settings.
     */
    private void showMessageBox(String message){
        MessageBox.Builder builder = new MessageBox.Builder(mActivity);
        builder.setMessage(message);
        builder.setNegativeButton(mActivity.getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface mb) {
                mb.dismiss();
            }
        });
        builder.setPositiveButton(mActivity.getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface mb) {
                try {
                    // The package: URI names this app, so the settings screen opens directly on
                    // its own entry.
                    Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.create().show();
    }
}
