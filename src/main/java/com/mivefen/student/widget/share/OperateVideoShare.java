/*
 * Shares a home-feed course video after the login check and the check for type 4 with isShare 0,
 * choosing a wike type from isWike. isWike 0 gives 1 and 5 gives 2. isWike 6 gives 3 and opens the
 * dialog at once with no request. For the other values it requests share qualification through
 * CourseLogic and opens ShareDialog in the listener with type 3, the stored wike type and the face
 * URL as image. The success code gives true before the poster for 0, false for 18–20, other codes
 * and failure, and a re-login toast for 1. flag and isSharePoster are written before the request
 * and read when the listener runs.
 */
package com.mivefen.student.widget.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mivefen.student.base.params.NetParams;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.widget.ToastCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 课程视频分享操作事件
 */
public class OperateVideoShare implements IOperateShareListener<HomeVideoInfo> {

    private Activity mContext;
    private CheckLogined mCheckLogined;
    private CourseLogic courseLogic;
    /**
     * Wike type passed to the dialog. It is kept across calls, so an isWike other than 0, 5 or 6
     * reuses the previous call's value, which is 0 on a new instance.
     */
    private int flag;
    private boolean isSharePoster;

    public OperateVideoShare(Context context) {
        mContext = (Activity) context;
        mCheckLogined = new CheckLogined(mContext);
        courseLogic = new CourseLogic(mContext);
    }

    @Override
    public void shareCourse(final HomeVideoInfo homeVideoInfo) {
        if (!mCheckLogined.isLogined(true, "登录后才能分享哦")) {
            return;
        }
        // Course type 4 with isShare 0 gets a toast saying internal courses cannot be shared.
        if (homeVideoInfo.getCourseType() == 4 && homeVideoInfo.getIsShare() == 0) {
            ToastCompat.show(mContext, "内部课程不能分享", Toast.LENGTH_SHORT);
            return;
        }
        if (homeVideoInfo != null) {
            isSharePoster = homeVideoInfo.getIsSharePoster() == 1;
            // Example: isWike 5 sets flag 2 and falls through to the request below.
            if (homeVideoInfo.getIsWike() == 0) {//新版本课程
                flag = 1;
            } else if (homeVideoInfo.getIsWike() == 5) {//旧版本课程
                flag = 2;
            } else if (homeVideoInfo.getIsWike() == 6) {//直播课程
                // Live videos return right after the dialog, so no qualification request is sent
                // for them.
                flag = 3;
                ShareDialog dialog = new ShareDialog(mContext);
                dialog.share(homeVideoInfo.getCId(), homeVideoInfo.getCTitle(), homeVideoInfo.getFaceUrl(),
                        homeVideoInfo.getShareDoc(), homeVideoInfo.getBrief(), 3, flag, isSharePoster, false, homeVideoInfo.getSharePoster());
                dialog.show();
                return;
            }
            // Reached for isWike 0, isWike 5 and any other value that is not 6.
            NetParams params = new NetParams("https://api.sharehub.example/api/common/shareQua");
            // Nothing shows until CourseLogic calls onSuccess or onFailed on this listener.
            courseLogic.shareQua(params, new OnResponseListener<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int totalSize, String response) {
                    Log.e("OperateCourseShare", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing success key shows nothing; invalid JSON is only printed.
                        if (jsonObject.has("success")) {
                            int success = jsonObject.getInt("success");
                            // Code 0 is the only case that passes true before the poster.
                            if (success == 0) {
                                ShareDialog dialog = new ShareDialog(mContext);
                                //type  课程分享  传 3   视频分享也传3
                                //wikeType  新版本 传1    旧版本传2
                                dialog.share(homeVideoInfo.getCId(), homeVideoInfo.getCTitle(), homeVideoInfo.getFaceUrl(),
                                        homeVideoInfo.getShareDoc(), homeVideoInfo.getBrief(), 3, flag, isSharePoster, true, homeVideoInfo.getSharePoster());
                                dialog.show();
                            } else if (success == 1) {
                                // Code 1 only shows a toast saying the account is signed in
                                // elsewhere.
                                ToastCompat.show(mContext, "您的账号已在其他设备登录，请重新登录", Toast.LENGTH_SHORT);
                            } else if (success == 18 || success == 19 || success == 20) {
                                // Codes 18, 19 and 20 and the else branch pass false before the
                                // poster.
                                ShareDialog dialog = new ShareDialog(mContext);
                                //type  课程分享  传 3   视频分享也传3
                                //wikeType  新版本 传1    旧版本传2
                                dialog.share(homeVideoInfo.getCId(), homeVideoInfo.getCTitle(), homeVideoInfo.getFaceUrl(),
                                        homeVideoInfo.getShareDoc(), homeVideoInfo.getBrief(), 3, flag, isSharePoster, false, homeVideoInfo.getSharePoster());
                                dialog.show();
                            } else {
                                ShareDialog dialog = new ShareDialog(mContext);
                                //type  课程分享  传 3   视频分享也传3
                                //wikeType  新版本 传1    旧版本传2
                                dialog.share(homeVideoInfo.getCId(), homeVideoInfo.getCTitle(), homeVideoInfo.getFaceUrl(),
                                        homeVideoInfo.getShareDoc(), homeVideoInfo.getBrief(), 3, flag, isSharePoster, false, homeVideoInfo.getSharePoster());
                                dialog.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String error) {
                    // A failed request still opens the dialog with false and the stored flag.
                    ShareDialog dialog = new ShareDialog(mContext);
                    //type  课程分享  传 3   视频分享也传3
                    //wikeType  新版本 传1    旧版本传2
                    dialog.share(homeVideoInfo.getCId(), homeVideoInfo.getCTitle(), homeVideoInfo.getFaceUrl(),
                            homeVideoInfo.getShareDoc(), homeVideoInfo.getBrief(), 3, flag, isSharePoster, false, homeVideoInfo.getSharePoster());
                    dialog.show();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
