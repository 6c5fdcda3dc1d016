/*
 * Opens a share dialog for a topic (SubjectDetailBean) once the user is logged in and the bean is
 * non-null, after a share-qualification request through CourseLogic. Every dialog uses type 5, the
 * hot cover as image, an empty string in the fourth slot and the remark as text, with no wike-type
 * argument. The response's success code sets the boolean before the poster: true for 0, and false
 * for 18–20, other codes and a failed request. Code 1 shows a re-login toast. isSharePoster is set
 * before the request and read when the listener runs.
 */
package com.mivefen.student.widget.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mivefen.student.base.params.NetParams;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.talent.model.SubjectDetailBean;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.widget.ToastCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 专题分享
 */
public class OperateSubjectShare implements IOperateShareListener<SubjectDetailBean> {

    private Activity mContext;
    private CheckLogined mCheckLogined;
    private CourseLogic courseLogic;
    /**
     * Written on each call from getIsSharePoster() == 1 and read later inside the listener.
     */
    private boolean isSharePoster;

    public OperateSubjectShare(Context context) {
        mContext = (Activity) context;
        mCheckLogined = new CheckLogined(mContext);
        courseLogic = new CourseLogic(mContext);
    }

    @Override
    public void shareCourse(final SubjectDetailBean subjectDetailBean) {
        if (!mCheckLogined.isLogined(true, "登录后才能分享哦")) {
            return;
        }
        // A null bean does nothing: no request and no message.
        if (subjectDetailBean != null) {
            isSharePoster = subjectDetailBean.getIsSharePoster() == 1;
            NetParams params = new NetParams("https://api.sharehub.example/api/common/shareQua");

            // The dialog is built only inside this listener, so it appears only once CourseLogic
            // reports success or failure.
            courseLogic.shareQua(params, new OnResponseListener<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int totalSize, String response) {
                    Log.e("OperateCourseShare", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Without a success key nothing is shown; invalid JSON is printed and
                        // dropped.
                        if (jsonObject.has("success")) {
                            int success = jsonObject.getInt("success");
                            if (success == 0) {
                                ShareDialog dialog = new ShareDialog(mContext);
                                // The id goes through Integer.parseInt; a non-numeric id throws
                                // NumberFormatException, which the JSONException catch does not
                                // cover.
                                dialog.share(Integer.parseInt(subjectDetailBean.getId()),
                                        subjectDetailBean.getTitle(), subjectDetailBean.getHotCover(), "", subjectDetailBean.getRemark(), 5, isSharePoster, true, subjectDetailBean.getSharePoster());
                                dialog.show();
                            } else if (success == 1) {
                                ToastCompat.show(mContext, "您的账号已在其他设备登录，请重新登录", Toast.LENGTH_SHORT);
                            } else if (success == 18 || success == 19 || success == 20) {
                                // Codes 18, 19 and 20 and the else branch below both pass false
                                // before the poster.
                                ShareDialog dialog = new ShareDialog(mContext);
                                dialog.share(Integer.parseInt(subjectDetailBean.getId()),
                                        subjectDetailBean.getTitle(), subjectDetailBean.getHotCover(), "", subjectDetailBean.getRemark(), 5, isSharePoster, false, subjectDetailBean.getSharePoster());
                                dialog.show();

                            } else {
                                ShareDialog dialog = new ShareDialog(mContext);
                                dialog.share(Integer.parseInt(subjectDetailBean.getId()),
                                        subjectDetailBean.getTitle(), subjectDetailBean.getHotCover(), "", subjectDetailBean.getRemark(), 5, isSharePoster, false, subjectDetailBean.getSharePoster());
                                dialog.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String error) {
                    // A failed request still opens the dialog with false.
                    ShareDialog dialog = new ShareDialog(mContext);
                    dialog.share(Integer.parseInt(subjectDetailBean.getId()),
                            subjectDetailBean.getTitle(), subjectDetailBean.getHotCover(), "", subjectDetailBean.getRemark(), 5, isSharePoster, false, subjectDetailBean.getSharePoster());
                    dialog.show();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
