/*
 * Shared helper that opens the viewer's live room and prepares a teacher's stream. It requests
 * camera, microphone and storage permissions and verifies the channel login. One instance holds
 * the Activity used for toasts, permission requests and starting screens. Permission work needs
 * initPermission, then requstPermission, then the activity's result forwarded to
 * onRequestPermissionsResult. onDestory drops the helper, so requests and results are ignored
 * until initPermission runs again.
 */
package poly.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.easefun.polyvsdk.rtmp.core.login.IPolyvRTMPLoginListener;
import com.easefun.polyvsdk.rtmp.core.login.PolyvRTMPLoginErrorReason;
import com.easefun.polyvsdk.rtmp.core.login.PolyvRTMPLoginVerify;
import com.mivefen.student.live.model.WikeClass;

import java.util.ArrayList;

import poly.live.watch.PolyvCloudClassHomeActivity;
import poly.push.permission.PolyvPermission;

/**
 * 保利威直播的入口：学员进入直播间观看（loginLive），老师推流前申请权限并验证频道账号
 * （initPermission / requstPermission / intentToTuiLiu）。单例，使用前用 refreshActiviyt 指向当前页面。
 */
public class PushLiveUtils {

    /**
     * 保利威聊天室的账号 userId；应用里没有配置保利威账号，默认为空
     */
    public static String userId = "";

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile PushLiveUtils instance;

    private Activity activity;
    private PolyvPermission polyvPermission;

    private PushLiveUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * The argument is used only when the instance is first created; later calls return the
     * existing one with its current activity unchanged, which is why refreshActiviyt exists.
     */
    public static PushLiveUtils getInstance(Activity activity) {
        if (instance == null) {
            synchronized (PushLiveUtils.class) {
                if (instance == null) {
                    instance = new PushLiveUtils(activity);
                }
            }
        }
        return instance;
    }

    public void refreshActiviyt(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置权限全部授予后的回调
     */
    public void initPermission(PolyvPermission.ResponseCallback callback) {
        // Each call replaces the previous helper together with its callback.
        polyvPermission = new PolyvPermission();
        polyvPermission.setResponseCallback(callback);
    }

    /**
     * 推流需要相机、录音和存储权限
     */
    public void requstPermission() {
        // Nothing happens before initPermission or after onDestory.
        if (polyvPermission == null) {
            return;
        }
        polyvPermission.applyPermission(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           PolyvPermission.ResponseCallback callback) {
        // Results carrying another request code belong to other requests and are left alone.
        if (requestCode != PolyvPermission.REQUEST_CODE || polyvPermission == null) {
            return;
        }
        // The callback passed here runs on a fully granted result; the one from initPermission
        // runs only when applyPermission finds everything already granted.
        if (polyvPermission.operationHasPermission(requestCode, grantResults)) {
            if (callback != null) {
                callback.callback();
            }
        } else {
            Toast.makeText(activity, "请允许相机、录音和存储权限后再开始直播", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 推流：用频道号和频道密码验证推流账号
     */
    public void intentToTuiLiu(final String channelId, String passwd, int cId, ArrayList<String> docUrl) {
        // Verification reports back through the listener, and both branches only show a toast with
        // the outcome.
        PolyvRTMPLoginVerify.verify(channelId, passwd, new IPolyvRTMPLoginListener() {
            @Override
            public void onSuccess(String[] infoArr) {
                Toast.makeText(activity, "频道 " + channelId + " 登录成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(PolyvRTMPLoginErrorReason errorReason) {
                String msg = errorReason.getMsg();
                // Falls back to the error type when the reason carries no message text.
                Toast.makeText(activity, TextUtils.isEmpty(msg) ? "频道登录失败(" + errorReason.getType() + ")" : msg,
                        Toast.LENGTH_SHORT).show();
            }
        }, activity);
    }

    /**
     * 进入保利威直播间观看
     */
    public void loginLive(String channelId, ArrayList<String> pptlist, String teacherId, String wikeClassId,
                          String managerId, int courseId, String pptUrl, WikeClass wikeClass) {
        // Every argument is put under its key from PolyvCloudClassHomeActivity; wikeClassId goes
        // under EXTRA_CID.
        Intent intent = new Intent(activity, PolyvCloudClassHomeActivity.class);
        intent.putExtra(PolyvCloudClassHomeActivity.EXTRA_CHANNEL_ID, channelId);
        intent.putStringArrayListExtra(PolyvCloudClassHomeActivity.EXTRA_PPT_LIST, pptlist);
        intent.putExtra(PolyvCloudClassHomeActivity.EXTRA_TEACHER_ID, teacherId);
        intent.putExtra(PolyvCloudClassHomeActivity.EXTRA_CID, wikeClassId);
        intent.putExtra(PolyvCloudClassHomeActivity.EXTRA_MANAGER_ID, managerId);
        intent.putExtra(PolyvCloudClassHomeActivity.EXTRA_COURSE_ID, courseId);
        intent.putExtra(PolyvCloudClassHomeActivity.EXTRA_PPT_URL, pptUrl);
        intent.putExtra(PolyvCloudClassHomeActivity.EXTRA_WIKE_CLASS, wikeClass);
        activity.startActivity(intent);
    }

    /**
     * After this, requstPermission and onRequestPermissionsResult return early until
     * initPermission is called again.
     */
    public void onDestory() {
        polyvPermission = null;
    }
}
