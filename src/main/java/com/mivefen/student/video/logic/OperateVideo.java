/*
 * Handles a like tap for two kinds of course item: it requires login, refuses a second like, marks
 * the item liked and raises its count locally, then sends the like for the item's cId to the
 * server. Both overloads run the same steps and share the login checker and course logic built in
 * the constructor.
 */
package com.mivefen.student.video.logic;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.personal.params.MainFindDetailBean;
import com.mivefen.student.utils.CheckLogined;

public class OperateVideo implements IOperateVideoListener {

    private CheckLogined mCheckLogined;

    private CourseLogic courseLogic;

    private Activity mContext;

    public OperateVideo(Context context) {
        // The cast means the context passed in must be an Activity, or construction throws
        // ClassCastException.
        mContext = (Activity) context;
        mCheckLogined = new CheckLogined(mContext);
        courseLogic = new CourseLogic(mContext);
    }

    /**
     * 课程点赞
     */
    @Override
    public void thumbsupcourse(ImageView imageview, TextView number, HomeVideoInfo videoInfo) {
        // Stops here unless the login check passes; the check receives the not-logged-in like
        // message.
        if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_thumbsup))) {
            return;
        }
        int thumbsupnumber = videoInfo.getThumbsUpNumber();
        // An item already liked only shows a toast and returns, so no second request is sent.
        if (videoInfo.getIsThumbUp() == 1) {
            Toast.makeText(mContext, "您已点赞", Toast.LENGTH_LONG).show();
            return;
        } else if (videoInfo.getIsThumbUp() == 0) {
            // The view and model change before the request, so a count of 12 becomes 13 at once;
            // onFailed only shows the message, so this state stays even when the server call
            // fails.
            videoInfo.setIsThumbUp(1);
            imageview.setSelected(true);
            videoInfo.setThumbsUpNumber(thumbsupnumber + 1);
        }
        number.setText(videoInfo.getThumbsUpNumber() + "");
        if (videoInfo != null) {
            courseLogic.thumbsupcourse(String.valueOf(videoInfo.getCId()), new ResponseListener<Object>() {
                @Override
                public void onFailed(String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(int status, Object data) {
                }
            });
        }
    }

    /**
     * Same steps as the overload above, applied to a find-detail item.
     */
    @Override
    public void thumbsupcourse(ImageView imageview, TextView number, MainFindDetailBean findDetail) {
        if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_thumbsup))) {
            return;
        }
        int thumbsupnumber = findDetail.getThumbsUpNumber();
        if (findDetail.getIsThumbUp() == 1) {
            Toast.makeText(mContext, "您已点赞", Toast.LENGTH_LONG).show();
            return;
        } else if (findDetail.getIsThumbUp() == 0) {
            findDetail.setIsThumbUp(1);
            imageview.setSelected(true);
            findDetail.setThumbsUpNumber(thumbsupnumber + 1);
        }
        number.setText(findDetail.getThumbsUpNumber() + "");
        if (findDetail != null) {
            courseLogic.thumbsupcourse(String.valueOf(findDetail.getCId()), new ResponseListener<Object>() {
                @Override
                public void onFailed(String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(int status, Object data) {
                }
            });
        }
    }
}
