/*
 * Records shares of an organisation on the server. setShareContent fixes cId at 1 and picks a URL,
 * using the share URL or, when that is empty, the logo, and only logs it. onShareHistory does not
 * send a share itself. It reports the given platform through CourseLogic.sharehistory with type
 * "1" and that cId.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.personal.model.ShareOrgBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 机构分享
 */
public class OrgShareUtil extends ShareUtils<ShareOrgBean> implements ShareUtils.ShareHistoryListener {

    @Override
    public void setShareContent(ShareOrgBean shareData) {
        cId=1;
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // logo.
        String url = TextUtils.isEmpty(shareData.getShareurl())?shareData.getLogo():shareData.getShareurl();
        shareData.getContent();
        Log.e("share>>>>>>>>",url);
    }
    /**
     * Holds 1 once setShareContent has run, and 0 before that.
     */
    long cId;
    CourseLogic mCourseLogic;
    public OrgShareUtil(Activity mActivity) {
        super(mActivity);
        mCourseLogic = new CourseLogic(mActivity);
    }

    @Override
    public void onShareHistory(SHARE_MEDIA platform) {
        // Throws NullPointerException if platform is null, because of the toString call.
        mCourseLogic.sharehistory("1", cId, platform.toString(), mObjectResponseListener);
    }


    /**
     * Each override only delegates to super, so the result of the history request is not used.
     */
    ResponseListener<Object> mObjectResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object result) {
            super.onSuccess(totalSize, result);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };
}
