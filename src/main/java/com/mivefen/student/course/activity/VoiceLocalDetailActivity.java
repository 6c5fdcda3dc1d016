/*
 * Plays one course audio item by its vid through an IjkVideoView, shows its progress on a 0–1000
 * seek bar, and reports how long the user listened as study-history uploads. A Handler tick loop
 * reads the player position about once a second and drives the seek bar and time labels. Listening
 * time is measured from a baseline in lastPersonCenterLocalDuration, which play, seek, pause,
 * completion and onPause move or consume through markLocalTime. Uploads that fail are appended to
 * a per-account list in SharedPreferences, and on the next start that list is uploaded again one
 * record at a time from its end. Course details are fetched separately and used only for the cover
 * image and sharing.
 */
package com.mivefen.student.course.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.ijk.OnPreparedListener;
import com.easefun.polyvsdk.util.TimeTool;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.course.model.StudyHistoryRecord;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.CourseShareUtil;
import com.mivefen.student.utils.DisplayInfoUtils;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.NoScrollSeekBar;
import com.mivefen.student.widget.polyv.VoiceMediaController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VoiceLocalDetailActivity extends BaseActivity {
    @ViewInject(R.id.simple)
    private SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.iv_play_pause)
    private ImageView playImgBtn;
    @ViewInject(R.id.tv_total_time)
    private TextView mTvTotalTime;
    @ViewInject(R.id.tv_current_time)
    private TextView mTvCurrentTime;
    @ViewInject(R.id.seekbar)
    private NoScrollSeekBar mSeekBar;

    /**
     * Player duration as last read by setProgress; onStopTrackingTouch scales the 0–1000 seek-bar
     * value by it to get a seek position.
     */
    private long mDuration;
    private int mCurrentPosition = 0;
    /**
     * True while the button shows the play icon, meaning playback is stopped or paused; onResume
     * restarts the player only when this is false.
     */
    private boolean isPlayVoice = true;

    /**
     * Set only by a successful course-detail response; shareClick does nothing while this is null.
     */
    private CourseDetail courseDetial;
    String title;
    String vid;
    int bitrate;
    String duration;
    String cid;
    String mid;
    boolean isLocal;

    @ViewInject(R.id.videoView)
    private IjkVideoView mIjkVideoView;
    private VoiceMediaController mMediaController;
    private LockScreenBroadcastReceiver mReceiver;
    private PolyvBaseMediaController.MediaPlayerControl mMediaPlayerControl;

    /**
     * Scratch list rebuilt in onFailed when a fresh mark fails and is added to the persisted list.
     */
    private List<StudyHistoryRecord> studyHistoryRecordList = new ArrayList<StudyHistoryRecord>();
    /**
     * Failed records loaded from SharedPreferences; the retry chain always uploads and removes its
     * last element.
     */
    private List<StudyHistoryRecord> studyHistoryRecordListRecord = new ArrayList<StudyHistoryRecord>();
    private StudyHistoryRecord studyHistoryRecord = new StudyHistoryRecord();
    /**
     * Size of the retry list, kept in step after each removal so size - 1 addresses the record
     * being retried.
     */
    private int studyHistoryRecordListSize;

    InputMethodManager imm;

    boolean isPlayLocal = true;
    boolean isPlayLocalVideo = false;
    boolean isChangeToBackground = false;
    boolean isPauseLocal = false;
    boolean isPausePersonCenterLocal = false;
    boolean isListLocal = false;
    boolean isDragLocalProgress = false;
    boolean isFinishedChangeToNextNormal = false;
    boolean isFinishPersonCenterLocal = false;
    boolean isDragPersonCenterLocalProgress = false;

    private long lastPersonCenterLocalDuration;
    /**
     * Baseline position for the next listening mark, in the same units as getCurrentDuration.
     */
    private long lastLocalDuration;

    /**
     * Tick loop for message 2: each tick refreshes the progress and reschedules itself aligned to
     * the next whole second, e.g. pos 12345 gives a 655 ms delay so the next tick lands near
     * 13000.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                long pos = setProgress();
                msg = obtainMessage(2);
                sendMessageDelayed(msg, 1000 - (pos % 1000));
            }
        }
    };

    private CourseLogic courseLogic;
    private UserInfo mUserInfo;

    /**
     * Extras must be read before anything else here, since playback, marking and uploads all
     * depend on vid, duration, cid and mid; bitrate defaults to 3 when absent.
     */
    @Override
    public void initView() {
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        vid = getIntent().getStringExtra("vid");
        title = getIntent().getStringExtra("title");
        duration = getIntent().getStringExtra("duration");
        bitrate = getIntent().getIntExtra("bitrate", 3);
        cid = getIntent().getStringExtra("cid");
        mid = getIntent().getStringExtra("mid");
        tvTitle.setText(title);
        courseLogic = new CourseLogic(this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        localIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        localIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new LockScreenBroadcastReceiver();
        // The receiver registered here is unregistered in onDestroy.
        registerReceiver(mReceiver, localIntentFilter);

        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        List<StudyHistoryRecord> localList = null;
        if (mUserInfo != null) {
            localList = SharedPreferencesUtil
                    .newInstance(VoiceLocalDetailActivity.this)
                    .getList(mUserInfo.getAccount(), StudyHistoryRecord.class);
        }
        // localList is non-null only when mUserInfo is non-null, so the account lookup below is
        // reached only with a user.
        if (localList != null) {
            studyHistoryRecordListRecord = SharedPreferencesUtil
                    .newInstance(VoiceLocalDetailActivity.this)
                    .getList(mUserInfo.getAccount(), StudyHistoryRecord.class);
            studyHistoryRecordListSize = studyHistoryRecordListRecord.size();
            Log.e("studyrecord", "account: " + studyHistoryRecord.account + "\nlist" + new Gson().toJson(studyHistoryRecordListRecord));
            // Starts the retry chain at the last stored record; each successful upload triggers
            // the next one in UpLoadProgressOnResponseListener.onSuccess.
            if (studyHistoryRecordListSize > 0) {
                uploadUploadFailed(studyHistoryRecordListSize - 1);
            }
        }

        // Must follow the creation of courseLogic, because playback starts immediately and later
        // marks upload through it.
        initPolyv();

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // After a drag the baseline becomes the dropped position, so time skipped over is not
            // counted, and the drag flag blocks the full-length credit in markLocalTime.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLocal) {
                    lastPersonCenterLocalDuration = getCurrentDuration();
                    isDragPersonCenterLocalProgress = true;
                }
                // Maps the 0–1000 bar value to a player position, e.g. mDuration 600000 and
                // progress 250 give 150000; seeking is skipped until the player is prepared.
                long position = mDuration * seekBar.getProgress() / 1000;
                if (mMediaPlayerControl != null) {
                    mMediaPlayerControl.seekTo(position);
                }
                String text = TimeTool.generateTime(position);
                mTvCurrentTime.setText(text);
                // Restarts the tick loop that onStartTrackingTouch stopped.
                Message msg = Message.obtain();
                msg.what = 2;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Records the time listened so far before the drag moves the position; this runs
                // before onStopTrackingTouch sets a new baseline.
                if (isLocal && mUserInfo != null) {
                    isDragPersonCenterLocalProgress = false;
                    markLocalTime(-1);
                }
                // Stops the tick loop so it does not overwrite the bar while the user drags it.
                mHandler.removeMessages(2);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

        });
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_voice_local_detail;
    }

    /**
     * Course details are requested only when a network is present; without them the cover image
     * and sharing stay unavailable.
     */
    @Override
    public void loadData() {
        if (isNetworkConnected()) {
            courseLogic.getCourseDetail(cid, onResponseListener);
        }
    }

    private ResponseListener<CourseDetail> onResponseListener = new ResponseListener<CourseDetail>() {
        @Override
        public void onStart() {
            super.onStart();
            VoiceLocalDetailActivity.this.showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            VoiceLocalDetailActivity.this.dismissDialog();
        }

        @Override
        public void onSuccess(int count, CourseDetail response) {
            if (response != null) {
                VoiceLocalDetailActivity.this.courseDetial = response;
                if (!TextUtils.isEmpty(response.getcImage())) {
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView,
                            response.getcImage());
                }
            }
        }

        @Override
        public void onFailed(String errorMsg) {
        }
    };

    /**
     * Wires the voice controller to the view, installs the prepare and completion handlers and
     * then starts playback, so the handlers exist before the first prepare or completion can
     * occur.
     */
    private void initPolyv() {

        mMediaController = new VoiceMediaController(this, false);
        mIjkVideoView.setMediaController(mMediaController);

        mMediaController.setIjkVideoView(mIjkVideoView);

        mIjkVideoView.setOnPreparedListener(new OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer player) {
                // The control object is obtained only once the player is prepared; until then
                // setProgress returns 0 and seeks are skipped.
                mMediaPlayerControl = mMediaController.getMediaPlayer();
                mIjkVideoView.setVideoLayout(0);
            }
        });

        mIjkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer player) {
                // 数据库获取当前登录用户信息
                mUserInfo = DBFactory.getInstance().getUserInfoDb()
                        .findUserInfo();
                // Marks time at the end, then sets the finished flag; because the flag is set
                // after this call, this mark uses the plain position difference, and the flag
                // affects later calls such as onPause and the next seek-bar touch.
                if (mUserInfo != null) {
                    markLocalTime(-1);
                }
                playImgBtn.setBackgroundResource(R.mipmap.ic_voice_play);
                isPlayVoice = true;
                isFinishPersonCenterLocal = true;
                VoiceLocalDetailActivity.this.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        playLocalVideo(vid, bitrate);
    }

    /**
     * Puts the UI in the playing state, asks other music players to pause, keeps the screen on and
     * starts the tick loop; it always returns true.
     */
    private boolean playLocalVideo(String vid, int bitrate) {
        playImgBtn.setBackgroundResource(R.mipmap.ic_voice_pause);
        isPlayVoice = false;
        // 停止播放音乐
        pauseMusic();
        // 设置音频播放时保持屏幕常量
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mIjkVideoView.setVid(vid, bitrate);
        Message msg = Message.obtain();
        msg.what = 2;
        mHandler.sendMessage(msg);
        return true;
    }

    /**
     * Reads position and duration from the player and converts them to the 0–1000 scale, e.g.
     * position 30000 of 120000 gives 250; buffer percent 0–100 is multiplied by 10 to fit the same
     * scale.
     */
    private long setProgress() {
        if (mMediaPlayerControl == null) {
            return 0;
        }

        int position = mMediaPlayerControl.getCurrentPosition();
        int duration = mMediaPlayerControl.getDuration();
        // The bar is updated only when the controller has its own progress view; the labels and
        // mDuration are updated either way.
        if (mMediaController.mProgress != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                mSeekBar.setProgress((int) pos);
            }
            int percent = mMediaPlayerControl.getBufferPercentage();
            mSeekBar.setSecondaryProgress(percent * 10);
        }
        mDuration = duration;
        mTvTotalTime.setText(TimeTool.generateTime(mDuration));
        mTvCurrentTime.setText(TimeTool.generateTime(position));
        return position;
    }

    /**
     * Sends the broadcast action conventionally used to pause music playback; whether anything
     * pauses depends on which apps receive it.
     */
    private void pauseMusic() {
        Intent intent = new Intent();
        intent.setAction("com.android.music.musicservicecommand.pause");
        intent.putExtra("command", "pause");
        sendBroadcast(intent);
    }

    /**
     * On resume the baseline is reset to the current position so the paused interval is not
     * counted; on pause the interval since the baseline is marked.
     */
    @OnClick(R.id.iv_play_pause)
    public void playPauseClick(View view) {
        if (isPlayVoice) {
            playImgBtn.setBackgroundResource(R.mipmap.ic_voice_pause);
            // 开始播放
            if (mIjkVideoView != null) {
                mIjkVideoView.start();
                isPausePersonCenterLocal = false;
                lastPersonCenterLocalDuration = getCurrentDuration();
            }
        } else {
            playImgBtn.setBackgroundResource(R.mipmap.ic_voice_play);
            // 暂停播放
            mIjkVideoView.pause();
            isPausePersonCenterLocal = true;
            mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (mUserInfo != null) {
                markLocalTime(-1);
            }
        }
        isPlayVoice = !isPlayVoice;
    }

    @OnClick(R.id.back)
    public void backClick(View view) {
        if (mIjkVideoView != null) {
            if (DisplayInfoUtils.isScreenPortrait(getApplicationContext())) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @OnClick(R.id.iv_share)
    public void shareClick(View view) {
        if (courseDetial == null)
            return;
        new CourseShareUtil(this).setShareContent(courseDetial);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIjkVideoView != null) {
            mCurrentPosition = mIjkVideoView.getCurrentPosition();
        }
        this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only the local mode measures time on pause; the baseline moves afterwards whether or not
        // a mark was sent.
        if (isLocal) {
            if (!isPausePersonCenterLocal) {
                // On pause of the activity, time is marked only when playback was not already
                // paused and the item had not finished. The baseline is then moved to the current
                // position.
                if (!isFinishPersonCenterLocal) {
                    markLocalTime(-1);
                }
            }
            lastPersonCenterLocalDuration = getCurrentDuration();
        }
        if (mIjkVideoView != null) {
            mIjkVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only if onPause recorded a non-zero position and the user had not
        // paused it.
        if (mCurrentPosition != 0 && mIjkVideoView != null && !isPlayVoice) {
            mIjkVideoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (mIjkVideoView != null) {
            this.mIjkVideoView.stopPlayback();
            this.mIjkVideoView.release(true);
            this.mIjkVideoView = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        this.onResponseListener = null;
        this.studyHistoryRecord = null;
        if (studyHistoryRecordList != null) {
            this.studyHistoryRecordList.clear();
        }
        this.studyHistoryRecordList = null;
        if (studyHistoryRecordListRecord != null) {
            this.studyHistoryRecordListRecord.clear();
        }
        this.studyHistoryRecordListRecord = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Screen-off pauses the player; the screen-on and system-dialog branches take no action.
     */
    class LockScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (mIjkVideoView != null) {
                    mIjkVideoView.pause();
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {

            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (!TextUtils.isEmpty(reason)) {
                    if (reason.equals("homekey")) {
                    } else if (reason.equals("recentapps")) {
                    }
                }
            }
        }
    }

    /**
     * Passing -1 means use the seek-bar position; the listened amount is that position minus the
     * baseline, e.g. duration "600", baseline 100 and progress 500 give 300 - 100 = 200.
     */
    private void markLocalTime(int currentDuration) {
        String markSessionId = UUID.randomUUID().toString()
                .replace("-", "");
        if (currentDuration == -1) {
            currentDuration = getCurrentDuration();
        }
        int markDuration = (int) (currentDuration - lastPersonCenterLocalDuration);
        // Full-length credit applies only when the item finished while not paused and without a
        // drag; in that case the whole duration is reported regardless of the baseline.
        if (isLocal) {
            if (isFinishPersonCenterLocal) {
                if (!isPausePersonCenterLocal) {
                    if (!isDragPersonCenterLocalProgress) {
                        markDuration = Integer.parseInt(duration);
                    }
                }
            }
        }
        // Non-positive amounts send nothing, but the baseline and flags below are still reset;
        // duration must be a numeric string, since Integer.parseInt throws otherwise.
        if (markDuration > 0) {
            // Caps the report at the item duration, so a mark never exceeds the item length.
            if (markDuration > Integer.parseInt(duration))
                markDuration = Integer.parseInt(duration);
            studyHistoryRecord = new StudyHistoryRecord();
            studyHistoryRecord.mId = mid;
            studyHistoryRecord.duration = String.valueOf(markDuration);
            studyHistoryRecord.studyTime = String
                    .valueOf(System.currentTimeMillis());
            studyHistoryRecord.cId = cid;
            studyHistoryRecord.sessionId = markSessionId;
            // The listener is created after studyHistoryRecord is replaced, so it captures this
            // new record and can store it if the upload fails.
            courseLogic.uploadStudyHistory(studyHistoryRecord.cId,
                    studyHistoryRecord.mId, markDuration,
                    new Date(Long.parseLong(studyHistoryRecord.studyTime)),
                    markSessionId, new UpLoadProgressOnResponseListener(false));
        }
        // Resetting the baseline to zero means the next mark counts from the start unless a play,
        // seek or pause moves the baseline first.
        lastPersonCenterLocalDuration = 0;
        isFinishPersonCenterLocal = false;
        isDragPersonCenterLocalProgress = false;
    }

    /**
     * Re-sends one stored record; the true flag makes a failure leave the list untouched and a
     * success remove that record and continue with the next one.
     */
    private void uploadUploadFailed(int index) {
        // 上传失败的学习记录
        StudyHistoryRecord tempStudyHistoryRecord = studyHistoryRecordListRecord
                .get(index);
        courseLogic.uploadStudyHistory(
                String.valueOf(tempStudyHistoryRecord.cId),
                String.valueOf(tempStudyHistoryRecord.mId),
                Integer.parseInt(tempStudyHistoryRecord.duration),
                new Date(Long.parseLong(tempStudyHistoryRecord.studyTime)),
                tempStudyHistoryRecord.sessionId,
                new UpLoadProgressOnResponseListener(true));
    }

    /**
     * Handles both fresh marks and retried records, told apart by isFromRecord.
     */
    private class UpLoadProgressOnResponseListener extends
            ResponseListener<Object> {
        private boolean isFromRecord;
        /**
         * Captures the record current when the listener is built; for fresh marks this is the
         * record just sent.
         */
        private StudyHistoryRecord markRecord = studyHistoryRecord;

        @Override
        public void onSuccess(int count, Object response) {
            super.onSuccess(count, response);

            // Removes the last element, which is the one just retried, persists the shorter list
            // and recurses until the list is empty.
            if (isFromRecord && VoiceLocalDetailActivity.this.studyHistoryRecordListRecord != null) {
                VoiceLocalDetailActivity.this.studyHistoryRecordListRecord
                        .remove(studyHistoryRecordListSize - 1);
                SharedPreferencesUtil
                        .newInstance(VoiceLocalDetailActivity.this).putList(
                        mUserInfo.getAccount(), studyHistoryRecordListRecord);
                studyHistoryRecordListSize = VoiceLocalDetailActivity.this.studyHistoryRecordListRecord
                        .size();
                if (studyHistoryRecordListSize > 0) {
                    uploadUploadFailed(studyHistoryRecordListSize - 1);
                }
                // Cleared so a repeated success callback on this listener cannot remove a second
                // record.
                isFromRecord = false;
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            // For this specific fixed error text playback is paused and nothing is stored.
            if (errorMsg.equals("\u975e\u6cd5\u8d26\u6237")) {
                mIjkVideoView.pause();
                return;
            }
            // Failed retries are left in the persisted list, so the chain stops and resumes on the
            // next start.
            if (isFromRecord) {

            } else {
                if (mUserInfo == null) {
                    return;
                }
                markRecord.account = mUserInfo.getAccount();
                // Reloads the stored list rather than using the in-memory one, so records written
                // earlier are kept when this one is appended.
                List<StudyHistoryRecord> localList = SharedPreferencesUtil
                        .newInstance(VoiceLocalDetailActivity.this).getList(
                                markRecord.account,
                                StudyHistoryRecord.class);
                studyHistoryRecordList = new ArrayList<StudyHistoryRecord>();
                if (localList != null && localList.size() > 0) {
                    studyHistoryRecordList.addAll(localList);
                }
                studyHistoryRecordList.add(markRecord);
                SharedPreferencesUtil.newInstance(VoiceLocalDetailActivity.this)
                        .putList(markRecord.account,
                                studyHistoryRecordList);
                Log.e("studyrecord", "account: " + markRecord.account
                        + "\nlist"
                        + new Gson().toJson(studyHistoryRecordList));
            }
        }

        public UpLoadProgressOnResponseListener(Boolean isFromRecord) {
            this.isFromRecord = isFromRecord;
        }

    }

    /**
     * Converts the 0–1000 bar value to the item's duration units, e.g. progress 250 with duration
     * "600" gives 150; returns 0 when the bar is missing.
     */
    private int getCurrentDuration() {
        int currentDuration = 0;
        if (mSeekBar != null) {
            currentDuration = (int) (mSeekBar.getProgress() / 1000.0 * Long
                    .parseLong(duration));
        }
        return currentDuration;
    }
}
