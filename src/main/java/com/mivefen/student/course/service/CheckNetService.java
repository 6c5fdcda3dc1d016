/*
 * Re-sends study history records that were saved in shared preferences under the signed-in
 * account. A Timer ticks every 5000 ms; when a user is stored and the network is up, the tick
 * posts a message to mHandler. The handler loads the saved list, sets mUploading and uploads the
 * last record. Each success removes that record, saves the shorter list back, and uploads the new
 * last one until the list is empty. A failure only clears mUploading, so a later tick starts again
 * from the records still saved.
 */
package com.mivefen.student.course.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.StudyHistoryRecord;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.NetworkStatusUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CheckNetService extends Service {

    private CourseLogic courseLogic;
    private UserInfo mUserInfo;
    /**
     * Records loaded for mUploadAccount; uploads always take its last element, and each success
     * shortens it by one.
     */
    private List<StudyHistoryRecord> studyHistoryRecordListRecord = new ArrayList<>();
    private int studyHistoryRecordListSize;
    /**
     * Set when an upload chain starts and cleared when the list empties or an upload fails; while
     * it is set, timer ticks are ignored, so only one chain runs at a time.
     */
    private boolean mUploading;
    /**
     * Account captured when a chain starts, so the shortened list is saved back under the same key
     * even if a later tick reloads mUserInfo.
     */
    private String mUploadAccount;
    private Timer mTimer;

    /**
     * Handler() binds to the looper of the thread that creates the service, so the list work runs
     * there and not on the Timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mUploading) {
                return;
            }
            //获取上传失败的数据
            mUploadAccount = mUserInfo.getAccount();
            studyHistoryRecordListRecord = SharedPreferencesUtil.newInstance(CheckNetService.this).getList(mUploadAccount, StudyHistoryRecord.class);
            if (studyHistoryRecordListRecord != null && studyHistoryRecordListRecord.size() > 0) {
                //上传失败的数据size
                studyHistoryRecordListSize = studyHistoryRecordListRecord.size();
                mUploading = true;
                // Starts at the last index: with 3 records it uploads index 2, then index 1 and
                // index 0 as each succeeds, and then clears mUploading.
                uploadUploadFailed(studyHistoryRecordListSize - 1);
            }

        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        courseLogic = new CourseLogic(this);
        // The timer fires every 5000 ms until it is cancelled in onDestroy.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //判断是否有网 上传本地数据
                uploadLocalUnuploadCourse();
            }
        }, 0, 5000);

    }

    @Override
    public void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * 判断是否有网 上传本地数据
     */
    private void uploadLocalUnuploadCourse() {
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // With no stored user or no connection nothing is sent; the next tick, 5000 ms later,
        // checks again.
        if (!NetworkStatusUtils.isNetworkConnected(getApplicationContext()) || mUserInfo == null) {
            return;
        }
        // Only null is filtered here; an empty list still posts a message, which the handler then
        // ignores.
        if (SharedPreferencesUtil.newInstance(CheckNetService.this).getList(mUserInfo.getAccount(), StudyHistoryRecord.class) != null) {
            Message msg = Message.obtain();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 上传获失败数据
     */
    private void uploadUploadFailed(int index) {
        StudyHistoryRecord studyHistoryRecord = studyHistoryRecordListRecord.get(index);
        // duration and studyTime are kept as strings and parsed here, with studyTime read as epoch
        // milliseconds for the Date.
        courseLogic.uploadStudyHistory(String.valueOf(studyHistoryRecord.cId), String.valueOf(studyHistoryRecord.mId),
                Integer.parseInt(studyHistoryRecord.duration),
                new Date(Long.parseLong(studyHistoryRecord.studyTime)), studyHistoryRecord.sessionId,
                new UpLoadProgressOnResponseListener());
    }

    private class UpLoadProgressOnResponseListener extends ResponseListener<Object> {

        @Override
        public void onSuccess(int code, Object obj) {
            super.onSuccess(code, obj);
            // The last element is the one just uploaded, because uploads only ever take the end of
            // the list; saving right away keeps a stopped chain from sending it again.
            studyHistoryRecordListRecord.remove(studyHistoryRecordListSize-1);
            SharedPreferencesUtil.newInstance(CheckNetService.this).putList(mUploadAccount, studyHistoryRecordListRecord);
            studyHistoryRecordListSize = studyHistoryRecordListRecord.size();
            //再次开始上传
            if (studyHistoryRecordListSize>0){
                uploadUploadFailed(studyHistoryRecordListSize-1);
            } else {
                mUploading = false;
            }


        }

        @Override
        public void onFailed(String error) {
            // The failed record stays in the saved list, so the next timer tick starts a new chain
            // at that same record.
            mUploading = false;
        }
    }
}
