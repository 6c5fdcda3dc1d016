/*
 * Keeps one process-wide IjkVideoView and its MediaController, and moves that view into whatever
 * container play is given. It also reports watched time. mSeekStartPosition marks where an
 * unreported stretch began, and it is set on prepare, resume and seek. mSeekEndPosition is set on
 * pause, seek start, completion, stop and destroy. uploadStudyHistory then sends the difference in
 * whole seconds through CourseLogic and moves the start up to the end. Controller taps and
 * orientation changes are routed by isAdapterView to one of three registered listeners or posted
 * on EventBus. destroyVideo tears everything down and clears the singleton.
 */
package com.mivefen.student.widget.polyv;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.SeekBar;

import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSizeChangedListener2;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.video.model.ControllerBackEvent;
import com.mivefen.student.video.model.StudyVideoRecord;
import com.mivefen.student.video.model.VideoDetailEvent;
import com.mivefen.student.video.model.VideoShareEvent;

import io.rong.eventbus.EventBus;

import java.util.Date;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PolyvPlayerManager {

    /**
     * Created lazily in get and cleared by destroyVideo, so a later get builds a new view and
     * controller.
     */
    private static PolyvPlayerManager  manager;


    // Application context
    private Context mAppContext;
    private IjkVideoView mIjkVideoView;
    private MediaController mMediaController;
    private int mVideoHeight;
    private int mWidth;
    public boolean isDetail;//详情播放模式
    /**
     * Mode code set by play. On completion, 1, 2 and 4 show the restart view and 3 posts
     * VideoDetailEvent. It also picks which orientation listener is called.
     */
    public int isAdapterView;
    public String mTitle;

    /**
     * cId and mId go out as strings in every study report; only the second and third play
     * overloads set them, so the first keeps earlier values.
     */
    public int cId;
    public int mId;
    /**
     * Media position in ms where the current unreported stretch began.
     */
    private int mSeekStartPosition;
    private int mSeekEndPosition;//自己计算处理观看记录
    /**
     * One record object reused and overwritten by every report.
     */
    private StudyVideoRecord studyVideoRecord = new StudyVideoRecord();

    /**
     * Only the last play overload sets this.
     */
    private PolyvPlayerPreviewView firstStartView;
    private CourseLogic courseLogic;
    private int watchTime;
    private ViewGroup playerContainer;

    /**
     * Uses the application context rather than a caller's, so the shared view holds no activity.
     * View and controller are linked to each other before initPolyv attaches listeners to both.
     */
    private PolyvPlayerManager() {
        mAppContext = SoftApplication.newInstance();
        mIjkVideoView = new IjkVideoView(mAppContext);
        mIjkVideoView.setVideoLayout(0);
        mMediaController = new MediaController(mAppContext,false,true);
        mMediaController.setIjkVideoView(mIjkVideoView);
        mIjkVideoView.setMediaController(mMediaController);
        courseLogic = new CourseLogic(mAppContext);
        initPolyv();
    }

    public boolean isDetail() {
        return isDetail;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    public IjkVideoView getIjkVideoView() {
        return mIjkVideoView;
    }

    public MediaController getMediaController() {
        return mMediaController;
    }

    public static PolyvPlayerManager get() {
        if (manager == null) {
            synchronized (PolyvPlayerManager.class) {
                // Repeating the check inside the lock stops a second thread that passed the outer
                // check from building another instance.
                if (manager == null) {
                    manager = new PolyvPlayerManager();
                }
            }
        }
        return manager;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setRounde() {
        //设置圆角 需要API21
        mIjkVideoView.setOutlineProvider(new TextureVideoViewOutlineProvider(5.0f));
        // Without clipping, the outline would only shape shadows, not what is drawn.
        mIjkVideoView.setClipToOutline(true);
    }


    /**
     * Loads at gaoQing bitrate and leaves cId, mId, mTitle and firstStartView as earlier calls set
     * them.
     */
    public void play(ViewGroup container,String vid, Context context,int isAdapterView) {
        playerContainer = container;
        this.isAdapterView = isAdapterView;
        pauseMusic();
        // A View can have only one parent, so it must leave its old container before addView,
        // which would otherwise throw IllegalStateException.
        removeContainer();
        mMediaController.hide();
        // With a null container the view stays detached, but the vid is still loaded.
        if (container != null) {
            container.addView(mIjkVideoView);
        }
        if (vid != null) {
            mIjkVideoView.setVid(vid, BitRateEnum.gaoQing.getNum());
        }
    }

    public void play(ViewGroup container,String vid,int cId, int mId, Context context,int isAdapterView) {
        playerContainer = container;
        this.isAdapterView = isAdapterView;
        this.cId = cId;
        this.mId = mId;
        pauseMusic();
        removeContainer();
        mMediaController.hide();
        if (container != null) {
            container.addView(mIjkVideoView);
        }
        if (vid != null) {
            mIjkVideoView.setVid(vid, BitRateEnum.gaoQing.getNum());
        }
    }




    /**
     * Unlike the other overloads, this one sets the title and restart view and loads at
     * PolyvBitRate.ziDong.
     */
    public void play(ViewGroup container, PolyvPlayerPreviewView firstStartView, String title,String vid, int cId, int mId, Context context, int isAdapterView) {
        this.playerContainer = container;
        this.firstStartView = firstStartView;
        this.isAdapterView = isAdapterView;
        this.cId = cId;
        this.mId = mId;
        this.mTitle = title;
        pauseMusic();//点击播放视频的时候，关闭音频的播放
        removeContainer();
        mMediaController.hide();
        if (container != null) {
            container.addView(mIjkVideoView);
        }
        if (vid != null) {
            mIjkVideoView.setVid(vid, PolyvBitRate.ziDong.getNum());
        }
    }

    public boolean isPlaying() {
        return mIjkVideoView.isPlaying();
    }

    public boolean isBufferState() {
        return mIjkVideoView.isBufferState();
    }

    /**
     * No-op when the view is already detached; a null parent fails the instanceof test anyway.
     */
    public void removeContainer() {
        ViewParent parent = mIjkVideoView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mIjkVideoView);
        }
    }

    /**
     * Asks music players listening for this broadcast action to pause.
     */
    private void pauseMusic() {
        Intent intent = new Intent();
        intent.setAction("com.android.music.musicservicecommand.pause");
        intent.putExtra("command", "pause");
        mAppContext.sendBroadcast(intent);
    }

    /**
     * Runs once from the constructor, so these listeners stay for the manager's whole life.
     */
    private void initPolyv() {
        mIjkVideoView.setOpenPreload(true, 1);
        mIjkVideoView.setAutoContinue(true);
        mIjkVideoView.setNeedGestureDetector(true);
        ((PolyvVideoViewListenerEvent) mIjkVideoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {

            @Override
            public void onPrepared() {
                if (mIjkVideoView.getVideo() != null) {
                    // Counting starts from wherever the new video is positioned when prepared,
                    // which need not be zero.
                    mSeekStartPosition = mIjkVideoView.getCurrentPosition();
                }
            }

        });
        // 视频缓冲监听
        mIjkVideoView.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {

            }
        });
        mMediaController.setOnSeekBarChangeListener(new MediaController.OnSeekBarChangeListener2() {

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Closes and reports the stretch watched before the seek, so the skipped region is
                // never counted.
                if (isPlaying()) {
                    mSeekEndPosition = mIjkVideoView.getCurrentPosition();
                    uploadStudyHistory();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, long stopPosition) {
                if (isPlaying()) {
                    // The seek target becomes the new start, so the next stretch is measured from
                    // where the seek landed.
                    mSeekStartPosition = (int) stopPosition;
                }
            }
        });

        mMediaController.setPauseListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // doPauseResume toggles first, so isPlaying below shows the new state: true means
                // just resumed, false means just paused.
                mMediaController.doPauseResume();
                if (!mIjkVideoView.isOpenSound()) {
                    mIjkVideoView.openSound();
                }
                if (isPlaying()) {
                    // On resume, the stretch restarts at the position saved at pause.
                    mSeekStartPosition = mSeekEndPosition;
                } else {
                    mSeekEndPosition = mIjkVideoView.getCurrentPosition();
                    uploadStudyHistory();
                }
            }
        });
        mIjkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Modes 1, 2 and 4 show the restart view after 2 s, and mode 3 posts an event
                // instead.
                if (isAdapterView == 1 || isAdapterView == 2 ||  isAdapterView == 4) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            firstStartView.showReStart();
                        }
                    }, 2000);
                } else if (isAdapterView == 3) {
                    EventBus.getDefault().post(new VideoDetailEvent());
                }

                // Using the full duration counts the tail to the end; for example, start 60000 and
                // duration 90000 gives 30 s reported.
                mSeekEndPosition = mIjkVideoView.getDuration();
                uploadStudyHistory();
            }
        });

        mMediaController.setOnBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posted on EventBus so whichever screen subscribes handles back.
                EventBus.getDefault().post(new ControllerBackEvent());

            }
        });


        mMediaController.setOnShareClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new VideoShareEvent());
            }
        });
        ((PolyvVideoViewListenerEvent) mIjkVideoView).setOnVideoSizeChangedListener(new IPolyvOnVideoSizeChangedListener2() {

            @Override
            public void onVideoSizeChanged(int arg1, int arg2, int viewWidth, int viewHeight) {
            }
        });

        // onLandscape calls the listeners' onLandscapeToPortrait and onPortrait calls
        // onPortraitToLandscape. If the mode's listener is unregistered, the top bar is left
        // unchanged as well.
        mMediaController.setOnBoardChangeListener(new MediaController.OnBoardChangeListener() {

            @Override
            public void onLandscape() {
                mMediaController.setBottomSpeed(false);
                if (isAdapterView == 1 || isAdapterView == 2) {
                    if (onBoardChangeClickListener != null) {
                        mMediaController.hideTopBar();
                        onBoardChangeClickListener.onLandscapeToPortrait(isAdapterView);
                    }
                } else if (isAdapterView == 3) {
                    if (onActivityChangeClickListener != null) {
                        //详情显示的是完整topbar
                        mMediaController.showTopBar();
                        onActivityChangeClickListener.onLandscapeToPortrait(isAdapterView);
                    }
                } else if (isAdapterView == 4) {
                    if (onActivityItemChangeClickListener != null) {
                        mMediaController.hideTopBar();
                        onActivityItemChangeClickListener.onLandscapeToPortrait(isAdapterView);
                    }
                }
            }

            @Override
            public void onPortrait() {

                // Portrait enables the bottom speed control; landscape disables it.
                mMediaController.setBottomSpeed(true);
                if (isAdapterView == 1 || isAdapterView == 2) {
                    if (onBoardChangeClickListener != null) {
                        // Modes 1, 2 and 4 show the titled top bar, while mode 3 gets the full
                        // one.
                        mMediaController.showTopBar2(mTitle);
                        onBoardChangeClickListener.onPortraitToLandscape(isAdapterView);
                    }
                } else if (isAdapterView == 3) {
                    if (onActivityChangeClickListener != null) {
                        //详情显示的是完整topbar
                        mMediaController.showTopBar();
                        onActivityChangeClickListener.onPortraitToLandscape(isAdapterView);
                    }
                } else if (isAdapterView == 4) {
                    if (onActivityItemChangeClickListener != null) {
                        mMediaController.showTopBar2(mTitle);
                        onActivityItemChangeClickListener.onPortraitToLandscape(isAdapterView);
                    }
                }
            }
        });
        mIjkVideoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {

            @Override
            public void callback(boolean up, boolean isMediaController) {
                // Taps toggle the controller only during playback or after an exceptional
                // completion; otherwise they are ignored.
                if (mIjkVideoView.isInPlaybackState() || (mIjkVideoView.isExceptionCompleted() && mMediaController != null)) {
                    if (mMediaController.isShowing()) {
                        mMediaController.hide();
                    } else {
                        // Mode 3 shows the full top bar, and other modes only set the title before
                        // showing.
                        if (isAdapterView == 3) {
                            mMediaController.showTopBar();
                        } else {
                            mMediaController.setTitle(mTitle);
                        }
                        mMediaController.show();
                    }
                }
            }
        });
    }

    /**
     * Unlike destroyVideo, this keeps the view field and the singleton in place.
     */
    public void releaseVideo(){
        if(mIjkVideoView != null ){
            mIjkVideoView.release(true);
        }
    }

    /**
     * Pausing closes the current stretch and reports it.
     */
    public void pauseVideo(){
        if (mIjkVideoView != null) {
            mIjkVideoView.pause();
            mSeekEndPosition = mIjkVideoView.getCurrentPosition();
            uploadStudyHistory();
        }
    }

    /**
     * Nothing is reported here; the new stretch begins at the position saved at the last pause.
     */
    public void startVideo() {
        if (mIjkVideoView != null) {
            mIjkVideoView.start();
            mSeekStartPosition = mSeekEndPosition;
        }
    }

    public void stopVideo() {
        // If the player was not playing, stopVideo reports nothing and does not call stopPlayback.
        boolean wasPlaying = mMediaController != null && mMediaController.getMediaPlayer() != null && isPlaying();
        if (mMediaController != null) {
            mMediaController.hide();
            if (mMediaController.getMediaPlayer() != null && isPlaying()) {
                mMediaController.doPauseResume();
            }
        }
        if (mIjkVideoView != null) {
            // Uses the state from before doPauseResume above, which may already have paused it.
            if (wasPlaying) {
                mSeekEndPosition = mIjkVideoView.getCurrentPosition();
                mIjkVideoView.stopPlayback();
                uploadStudyHistory();
            }
        }
    }

    /**
     * Reports before teardown, because the view is nulled below and the position would be lost.
     * After this the singleton is dropped, so the next get() builds a fresh view and controller.
     */
    public void destroyVideo() {
        //销毁前先上报一次观看记录
        if (mIjkVideoView != null) {
            mSeekEndPosition = mIjkVideoView.getCurrentPosition();
            uploadStudyHistory();
        }

        if (mMediaController != null) {
            mMediaController.hide();
            if (mMediaController.getMediaPlayer() != null && mMediaController.getMediaPlayer().isPlaying()) {
                mMediaController.doPauseResume();
            }
            mMediaController.onFinishInflate();
            mMediaController = null;
        }
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView = null;
        }
        // Clears the singleton only if it still points at this instance, so tearing down an older
        // manager cannot drop a newer one.
        synchronized (PolyvPlayerManager.class) {
            if (manager == this) {
                manager = null;
            }
        }
    }

    /**
     * With no logged-in user this returns before touching positions, so the unreported stretch
     * keeps growing until a report is made while logged in.
     */
    private void uploadStudyHistory() {
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
            //当用户登录时再上报
            return;
        }

        // A new 32-character id for every report: the UUID's 36 characters minus its 4 hyphens.
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        //上报播放记录
        watchTime = mSeekEndPosition - mSeekStartPosition;
        // Integer division truncates; for example, 61999 - 0 gives 61 s, and the leftover 999 ms
        // is dropped because the start moves to the end.
        watchTime /= 1000;
        mSeekStartPosition = mSeekEndPosition;
        Log.e("PolyvPlayerManager","watchTime"+watchTime);
        // Stretches under 1 s, or negative ones after a backward seek (such as start 30000 and end
        // 20000), send nothing, but the start has already moved.
        if (watchTime > 0) {
            studyVideoRecord.cId = String.valueOf(cId);
            studyVideoRecord.mId = String.valueOf(mId);
            studyVideoRecord.duration = watchTime;
            // Stored as a millisecond string and parsed back into a Date for the upload below.
            studyVideoRecord.studyTime = String.valueOf(System.currentTimeMillis());//获取当前
            studyVideoRecord.sessionId = sessionId;
            courseLogic.uploadStudyHistory(studyVideoRecord.cId, studyVideoRecord.mId, watchTime, new Date(Long.parseLong(studyVideoRecord.studyTime)), sessionId, new UpLoadProgressOnResponseListener(false));
            Log.e("PolyvPlayerManager","上报"+watchTime);
        }
    }

    /**
     * Passed as the callback for every upload here, always with isFromRecord false. onSuccess
     * logs, and onFailed takes no further action.
     */
    private class UpLoadProgressOnResponseListener extends ResponseListener<Object> {

        private boolean isFromRecord;

        public UpLoadProgressOnResponseListener(Boolean isFromRecord) {
            this.isFromRecord = isFromRecord;
        }

        @Override
        public void onSuccess(int totalSize, Object response) {
            super.onSuccess(totalSize, response);

            Log.e("PolyvPlayerManager","上报成功");
            if (isFromRecord) {
                isFromRecord = false;
            }

        }

        @Override
        public void onFailed(String error) {

            if (!isFromRecord) {
                //在非登录情况下不做保存
                if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
                    return;
                }
            }
        }
    }


    /**
     * Per orientation change, modes 1 and 2 notify the board listener, mode 3 the activity
     * listener, and mode 4 the activity item listener.
     */
    private OnBoardChangeClickListener onBoardChangeClickListener;
    private OnActivityChangeClickListener onActivityChangeClickListener;
    private OnActivityItemChangeClickListener onActivityItemChangeClickListener;

    /**
     * The int passed to these callbacks is the current isAdapterView.
     */
    public interface OnBoardChangeClickListener {
        void onPortraitToLandscape(int isAdapterView);
        void onLandscapeToPortrait(int isAdapterView);
    }

    public interface OnActivityChangeClickListener {
        void onPortraitToLandscape(int isAdapterView);
        void onLandscapeToPortrait(int isAdapterView);
    }

    public interface OnActivityItemChangeClickListener {
        void onPortraitToLandscape(int isAdapterView);
        void onLandscapeToPortrait(int isAdapterView);
    }
    public void setOnBoardChangeClickListener(OnBoardChangeClickListener mOnBoardChangeClickListener) {
        this.onBoardChangeClickListener = mOnBoardChangeClickListener;
    }

    public void setOnActivityChangeClickListener(OnActivityChangeClickListener mOnActivityChangeClickListener) {
        this.onActivityChangeClickListener = mOnActivityChangeClickListener;
    }

    public void setOnActivityItemChangeClickListener(OnActivityItemChangeClickListener mOnActivityItemChangeClickListener){
        this.onActivityItemChangeClickListener = mOnActivityItemChangeClickListener;
    }
}
