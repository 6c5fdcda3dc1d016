/*
 * Abstract base that builds a Umeng ShareAction board showing only WEIXIN and performs the share
 * itself when a platform is tapped. After storage write permission is granted, it sets the tapped
 * platform and umShareListener on mShareAction and calls share(). The history listener is told
 * only from umShareListener.onResult, that is after a share reports success, not at tap time. A
 * custom button with no platform goes to sharePersonalListener, and a denied permission shows a
 * dialog leading to the app's settings page. Subclasses supply the shared content through
 * setShareContent.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.luck.picture.lib.permissions.RxPermissions;
import com.mivefen.student.R;
import com.mivefen.student.widget.ToastCompat;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ShareUtils2<T> {

    /**
     * String type codes "1" to "9", each used once, with the same values as the matching codes in
     * ShareUtils.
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

    protected Activity mActivity;
    protected ShareAction mShareAction;
    protected SHARE_MEDIA mSHARE_MEDIA;
    /**
     * A single platform, read by the constructor. This works because field initializers run before
     * the constructor body.
     */
    public SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN
    };
    /**
     * Like every field initializer here, this runs before the constructor body. umShareListener,
     * although declared further down, is therefore also non-null by the time a tap uses it.
     */
    protected ShareBoardlistener shareBoardlistener =  new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {

            // Stored before the asynchronous permission result, because onNext shares to this
            // field rather than to share_media.
            mSHARE_MEDIA = snsPlatform.mPlatform;

            // A new permission request is made for each tap, and onNext gets true only when
            // storage write access is granted.
            new RxPermissions(mActivity)
                    .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean value) {
                            if (value){
                                // A null share_media marks a custom button. Only the one whose
                                // keyword matches the umeng_sharebutton_custom resource triggers
                                // an action.
                                if (share_media == null){
                                    // 自定义按钮
                                    if (snsPlatform.mKeyword.equals(mActivity.getString(R.string.umeng_sharebutton_custom))){
                                        sharePersonalListener.onSharePersonal();
                                    }
                                }else {
                                    // The share starts here, and its outcome arrives later and
                                    // asynchronously in umShareListener, which records history
                                    // only on success.
                                    mShareAction.setPlatform(mSHARE_MEDIA)
                                            .setCallback(umShareListener)
                                            .share();
                                }
                            }else {
                                // Denied permission skips the share and offers a shortcut to the
                                // app's settings page.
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
     * Order matters here: the ShareAction is created with the display list first, and only then is
     * the board click callback attached to it.
     */
    public ShareUtils2(Activity mActivity) {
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
        void onShareHistory(SHARE_MEDIA share_media);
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
     * Shows a two-button dialog. Cancel dismisses it, while confirm starts the system details
     * screen for this app's package, and any failure to start that screen is only printed.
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

    /**
     * Receives the result of every share started by the board listener. Success notifies the
     * history listener and logs, failure shows a toast and logs, cancel only logs, and start does
     * nothing.
     */
    protected UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // History is recorded only here, on success, using the platform the share reports, so
            // cancelled or failed shares leave no history entry.
            if (shareHistoryListener != null){
                shareHistoryListener.onShareHistory(platform);
            }

            Log.e(">>>>>>>>>>>>>>>>>Share","分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastCompat.show(mActivity,"分享失败",1);
            Log.e(">>>>>>>>>>>>>>>>>Share","分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e(">>>>>>>>>>>>>>>>>Share","取消分享啦");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
}
