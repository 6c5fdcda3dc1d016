/*
 * Opens a share dialog for a talent dynamic (DynamicInfo) for logged-in users, after a
 * share-qualification request through CourseLogic. Every dialog passes type 4, the nickname as
 * title, the picture, the video value in the fourth slot, the content as text, false for the
 * poster option and an empty poster string. Only the response's success code changes the
 * arguments. Code 0 passes true in the second-to-last slot, while 18–20, other codes and a failed
 * request pass false. Code 1 shows a re-login toast without a dialog.
 */
package com.mivefen.student.widget.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mivefen.student.base.params.NetParams;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.talent.model.DynamicInfo;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.widget.ToastCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 人才分享
 */
public class OperateTalentShare implements IOperateShareListener<DynamicInfo> {

    /**
     * The constructor casts the Context to Activity, so callers must pass one.
     */
    private Activity mContext;
    private CheckLogined mCheckLogined;
    private CourseLogic courseLogic;

    public OperateTalentShare(Context context) {
        mContext = (Activity) context;
        mCheckLogined = new CheckLogined(mContext);
        courseLogic = new CourseLogic(mContext);
    }

    @Override
    public void shareCourse(final DynamicInfo dynamicInfo) {
        if (!mCheckLogined.isLogined(true, "登录后才能分享哦")) {
            return;
        }
        // A null dynamic does nothing: no request and no message.
        if (dynamicInfo != null) {
            NetParams params = new NetParams("https://api.sharehub.example/api/common/shareQua");
            // The dialog is built only inside this listener, after CourseLogic reports a result.
            courseLogic.shareQua(params, new OnResponseListener<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int totalSize, String response) {
                    Log.e("OperateCourseShare", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing success key shows nothing; a JSON parse error is only printed.
                        if (jsonObject.has("success")) {
                            int success = jsonObject.getInt("success");
                            if (success == 0) {
                                ShareDialog dialog = new ShareDialog(mContext);
                                // Example: {"success":0} yields share(id, nickname, picture,
                                // video, content, 4, false, true, "").
                                dialog.share(dynamicInfo.getId(),
                                        dynamicInfo.getNickName(), dynamicInfo.getPicture(), dynamicInfo.getVideo(), dynamicInfo.getContent(), 4, false, true, "");
                                dialog.show();
                            } else if (success == 1) {
                                ToastCompat.show(mContext, "您的账号已在其他设备登录，请重新登录", Toast.LENGTH_SHORT);
                            } else if (success == 18 || success == 19 || success == 20) {
                                // Codes 18, 19 and 20 and the else branch pass false in the
                                // second-to-last slot.
                                ShareDialog dialog = new ShareDialog(mContext);
                                dialog.share(dynamicInfo.getId(),
                                        dynamicInfo.getNickName(), dynamicInfo.getPicture(), dynamicInfo.getVideo(), dynamicInfo.getContent(), 4, false, false, "");
                                dialog.show();
                            } else {
                                ShareDialog dialog = new ShareDialog(mContext);
                                dialog.share(dynamicInfo.getId(),
                                        dynamicInfo.getNickName(), dynamicInfo.getPicture(), dynamicInfo.getVideo(), dynamicInfo.getContent(), 4, false, false, "");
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
                    dialog.share(dynamicInfo.getId(),
                            dynamicInfo.getNickName(), dynamicInfo.getPicture(), dynamicInfo.getVideo(), dynamicInfo.getContent(), 4, false, false, "");
                    dialog.show();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
