/*
 * Opens a share dialog for a course detail once the user is logged in and the course is not type 4
 * with isShare 0. Live courses (isWike 6) get the dialog at once with type and wike type both 3.
 * Every other course first sends a share-qualification request through CourseLogic, and the dialog
 * is built inside the response listener. The server's success code sets the boolean passed just
 * before the poster: true only for code 0, and false for 18, 19, 20, any other code and a failed
 * request. Code 1 shows a re-login toast and no dialog. The isSharePoster field is written by
 * shareCourse and read later by the listener.
 */
package com.mivefen.student.widget.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mivefen.student.base.params.NetParams;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.widget.ToastCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 分享课程操作事件
 */
public class OperateCourseShare implements IOperateShareListener<CourseDetail> {

    /**
     * Cast from the constructor's Context, so callers must pass an Activity or the constructor
     * throws ClassCastException; every dialog and toast uses it.
     */
    private Activity mContext;
    private CheckLogined mCheckLogined;
    private CourseLogic courseLogic;
    /**
     * Set on each call from getIsSharePoster() == 1 and read when the listener runs, so a later
     * call on the same instance changes the value a pending listener passes.
     */
    private boolean isSharePoster;
    /**
     * 是什么类型的分享
     */
    private int type;

    /**
     * 构造函数
     * @param context
     */
    public OperateCourseShare(Context context, int type) {
        mContext = (Activity) context;
        this.type = type;
        mCheckLogined = new CheckLogined(mContext);
        courseLogic = new CourseLogic(mContext);
    }

    @Override
    public void shareCourse(final CourseDetail info) {
        // Returns without sharing when CheckLogined reports no login; the message says sharing
        // needs a login.
        if (!mCheckLogined.isLogined(true, "登录后才能分享哦")) {
            return;
        }
        // Course type 4 with isShare 0 is refused with a toast saying internal courses cannot be
        // shared.
        if (info.getCourseType() == 4 && info.getIsShare() == 0) {
            ToastCompat.show(mContext, "内部课程不能分享", Toast.LENGTH_SHORT);
            return;
        }
        if (info != null) {
            isSharePoster = info.getIsSharePoster() == 1;
            // Live courses skip the qualification request: type and wike type are fixed at 3, and
            // the flag before the poster is false.
            if (info.getIsWike() == 6) {//直播课程分享
                ShareDialog dialog = new ShareDialog(mContext);
                dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(),
                        info.getShareDoc(), info.getBrief(), 3, 3, isSharePoster, false, info.getSharePoster());
                dialog.show();
            } else {
                NetParams params = new NetParams("https://api.sharehub.example/api/common/shareQua");
                // The dialog is built only inside this listener, so nothing shows until
                // CourseLogic calls onSuccess or onFailed; info is final so the anonymous listener
                // can read it.
                courseLogic.shareQua(params, new OnResponseListener<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int totalSize, String response) {
                        Log.e("OperateCourseShare", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A response without a success key shows nothing, and invalid JSON or
                            // a non-integer code only prints the JSONException.
                            if (jsonObject.has("success")) {
                                int success = jsonObject.getInt("success");
                                // Code 0 is the only case that passes true before the poster; for
                                // example, {"success":0} with type 2 calls share(id, title,
                                // teacherUrl, doc, brief, 2, 0, isSharePoster, true, poster).
                                if (success == 0) {
                                    ShareDialog dialog = new ShareDialog(mContext);
                                    // Both arms pass getcId with the constructor's type and wike
                                    // type 0.
                                    if (type == 1) {//课程 详情 分享  课程id 不能传视频 id
                                        dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(),
                                                info.getShareDoc(), info.getBrief(), type, 0, isSharePoster, true, info.getSharePoster());
                                    } else {//视频 详情 分享   视频id  也是课程 id
                                        dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(),
                                                info.getShareDoc(), info.getBrief(), type, 0, isSharePoster, true, info.getSharePoster());
                                    }
                                    dialog.show();
                                } else if (success == 1) {
                                    // Code 1 only shows a toast saying the account is signed in on
                                    // another device; no dialog opens.
                                    ToastCompat.show(mContext, "您的账号已在其他设备登录，请重新登录", Toast.LENGTH_SHORT);
                                } else if (success == 18 || success == 19 || success == 20) {
                                    // Codes 18, 19 and 20 open the same dialog as the fallback
                                    // below, passing false before the poster.
                                    ShareDialog dialog = new ShareDialog(mContext);
                                    if (type == 1) {//课程 详情 分享  课程id 不能传视频 id
                                        dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(),
                                                info.getShareDoc(), info.getBrief(), type, 0, isSharePoster, false, info.getSharePoster());
                                    } else {//视频 详情 分享   视频id  也是课程 id
                                        dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(),
                                                info.getShareDoc(), info.getBrief(), type, 0, isSharePoster, false, info.getSharePoster());
                                    }
                                    dialog.show();

                                } else {
                                    // Any other code also opens the dialog with false.
                                    ShareDialog dialog = new ShareDialog(mContext);
                                    if (type == 1) {//课程 详情 分享  课程id 不能传视频 id
                                        dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(),
                                                info.getShareDoc(), info.getBrief(), type, 0, isSharePoster, false, info.getSharePoster());
                                    } else {//视频 详情 分享   视频id  也是课程 id
                                        dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(),
                                                info.getShareDoc(), info.getBrief(), type, 0, isSharePoster, false, info.getSharePoster());
                                    }
                                    dialog.show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // A failed request still opens the dialog with false, so sharing does not
                        // depend on the qualification result.
                        ShareDialog dialog = new ShareDialog(mContext);
                        if (type == 1) {//课程 详情 分享  课程id 不能传视频 id
                            dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(),
                                    info.getShareDoc(), info.getBrief(), type, 0, isSharePoster, false, info.getSharePoster());
                        } else {//视频 详情 分享   视频id  也是课程 id
                            dialog.share(info.getcId(), info.getcTitle(), info.getTeacherUrl(),
                                    info.getShareDoc(), info.getBrief(), type, 0, isSharePoster, false, info.getSharePoster());
                        }
                        dialog.show();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }
}
