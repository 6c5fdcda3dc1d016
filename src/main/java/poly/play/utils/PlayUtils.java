/*
 * Wraps a Polyv video view, its overlay widgets and a danmu fragment into one process-wide player
 * that can be moved from screen to screen. getInstance builds it once from an inflated layout.
 * init attaches that layout to a container, and initDate or play load a video by vid. initListener
 * wires the SDK callbacks to the overlays, the danmu, the gestures and a one-second study timer.
 * The timer starts when content plays and stops on pause or completion, and each stop sends the
 * counted seconds through CourseLogic. The host must forward onResume, onPause, onKeyDown and
 * onDestroy.
 */
package poly.play.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoUtil;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureDoubleClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserOutListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoTimeoutListener;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.PlayLandActivity;
import com.mivefen.student.home.model.PolyChangeChangEvent;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.utils.ActivityManageUtils;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.polyv.PolyvPlayerPreviewView;
import com.mivefen.student.widget.polyv.PolyvScreenUtils;

import io.rong.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import poly.play.fragment.PolyvPlayerDanmuFragment;
import poly.play.view.PolyvNewPlayerMediaController;
import poly.play.view.PolyvPlayerAuxiliaryView;
import poly.play.view.PolyvPlayerLightView;
import poly.play.view.PolyvPlayerPlayErrorView;
import poly.play.view.PolyvPlayerProgressView;
import poly.play.view.PolyvPlayerVolumeView;

/**
 * Implements OnClickListener only for the mobile-data "play anyway" button; other buttons get
 * anonymous listeners in initListener.
 */
public  class PlayUtils implements View.OnClickListener {

    private Activity activity;
    /**
     * Set true by init(ViewGroup, FragmentTransaction) and by initDate; onDestroy does not reset
     * it, so the host clears it through setInite when needed.
     */
    private boolean isInite;
    /**
     * Last requested video id, reused by the retry view, the Wi-Fi recovery path, the flow-play
     * button and the restart icon.
     */
    public String vid;
    private LinearLayout playLayoutView;
    public PolyvVideoView polyvVideo;
    public PolyvNewPlayerMediaController mediaController = null;
    private LinearLayout flowPlayLayout;
    private TextView flowPlayButton;
    private TextView cancelFlowPlayButton;
    private PolyvNetworkDetection networkDetection;
    private ProgressBar loadingProgress = null;
    private PolyvPlayerPreviewView firstStartView;
    private PolyvPlayerPlayErrorView playErrorView = null;
    private PolyvPlayerProgressView progressView = null;
    /**
     * Holds the target in milliseconds during a swipe; 0 means no swipe is in progress and -1
     * means the rewind reached the start.
     */
    private int fastForwardPos = 0;// 视频加速快进的进度
    private PolyvPlayerLightView lightView = null;
    private PolyvPlayerVolumeView volumeView = null;
    private PolyvAuxiliaryVideoView auxiliaryVideoView = null;
    private ProgressBar auxiliaryLoadingProgress = null;
    private PolyvPlayerAuxiliaryView auxiliaryView = null;
    private TextView advertCountDown = null;
    private PolyvPlayerDanmuFragment danmuFragment;
    /**
     * Also used for the local-cache check in play: 0 means any cached copy counts, any other value
     * means a copy at that bitrate.
     */
    private int bitrate;// 码率
    /**
     * Written in onPause from onActivityStop and read in onResume to decide whether to resume.
     */
    private boolean isPlay = false;//标记退出后台时是否在播放

    private RelativeLayout view_layout;
    // 视频播放页面的容器
    private ViewGroup playerContainer;
    public OnScreenChangeListener onScreenChangeListener;
    /**
     * Non-null exactly while the study timer chain is scheduled on mHandler.
     */
    private MyRunnable mRunnable;
    private final MyHandler mHandler;
    private CourseLogic courseLogic;
    /**
     * Seconds counted since the last upload; reset to 0 only after an upload request is sent.
     */
    private int studyTime;

    private boolean startNow;

    private RelativeLayout rl_preview;
    private ImageView iv_preview;
    private ImageView iv_start;
    private onRestartPlayListener onRestartPlayListener;
    /**
     * Cover image URL loaded into iv_preview when playback is prepared and when it completes.
     */
    private String preUrl;
    private FrameLayout fl_video_view;
    /**
     * Course and item ids sent with the study-time upload; set through initHistoryUpDate.
     */
    private String cId;
    private String mId;

    /**
     * Private so instances come only from getInstance; the layout is inflated and wired here, so
     * views exist before any container is given.
     */
    private PlayUtils(Activity activity) {
        // MyHandler uses the Looper of the calling thread, so the first getInstance call must run
        // on a thread that has one, normally the main thread.
        mHandler = new MyHandler(this.activity);
        studyTime = 0;
        this.activity = activity;
        initPoly();

    }


    // 播放页面旋转横竖屏
    public static enum PlayMode {
        landScape(3),
        portrait(4);

        private final int code;

        private PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Maps 3 to landScape and 4 to portrait; any other code gives null, which initDate then
         * treats as portrait.
         */
        public static PlayMode getPlayMode(int pCode) {
            switch (pCode) {
                case 3:
                    return landScape;
                case 4:
                    return portrait;
                default:
                    return null;
            }
        }
    }






    //初始化播放器==========================开始
    private volatile static PlayUtils singleton;

    /**
     * Double-checked locking on a volatile field creates exactly one instance. The activity
     * argument is used only on the first call; later callers must call refreshActivity to switch
     * the activity used for toasts, brightness and intents.
     */
    public static PlayUtils getInstance(Activity activity) {
        if (singleton == null) {
            synchronized (PlayUtils.class) {
                if (singleton == null) {
                    singleton = new PlayUtils(activity);
                }
            }
        }
        return singleton;
    }

    private void initPoly() {
        // Inflated with a null parent so init(ViewGroup) can add the layout to any container
        // later.
        playLayoutView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.activity_poly_play, null);
        // initView must run before initListener because the listeners are registered on the views
        // it looks up.
        initView(playLayoutView);
        initListener();
    }

    public boolean isInite() {
        return isInite;
    }

    public void setInite(boolean inite) {
        isInite = inite;
    }

    /**
     * Rebinds every view field to views found inside playerContainer instead of the inflated
     * layout, re-registers all listeners on those views, and adds the danmu fragment; the caller
     * must commit the transaction.
     */
    public void init(ViewGroup playerContainer, FragmentTransaction fragmentTransaction) {
        isInite = true;
        initView(playerContainer);
        initTanmu(fragmentTransaction);
        initListener();
    }

    public void init(ViewGroup playerContainer) {
        // A non-empty previous container is taken as a sign that the shared layout was added to
        // it, so it is detached before it is moved; addView below needs the layout to have no
        // parent.
        if (this.playerContainer != null && this.playerContainer.getChildCount() > 0) {//之前添加过该对象，先移除
            this.playerContainer.removeView(playLayoutView);
        }

        this.playerContainer = playerContainer;
        // playLayoutView is null after onDestroy, so the layout is inflated and wired again here.
        if (playLayoutView == null) {
            initPoly();
        }
        this.playerContainer.addView(playLayoutView);
    }

    /**
     * Needed because the singleton keeps the activity from its first creation. networkDetection
     * and courseLogic keep the activity they were built with until they are created again.
     */
    public void refreshActivity(Activity activity) {

        this.activity = activity;
        if (mediaController != null) {
            mediaController.refreshActivity(activity);
        }
    }

    /**
     * Compares the fully qualified class name of the top activity reported by ActivityManageUtils
     * with the given name.
     */
    public boolean isThisActivity(String activityName){

        Log.e("isThisActivity","isThisActivity=="+activityName+"   getTopActivity== "+ActivityManageUtils.getTopActivity().getClass().getName());

        if (ActivityManageUtils.getTopActivity().getClass().getName().equals(activityName)){

            return true;

        }

        return false;

    }

    private void initView(ViewGroup playLayout) {
        // Every id below must exist in the given layout; findViewById returns null otherwise, and
        // the setup calls at the end of this method would fail.
        polyvVideo = (PolyvVideoView) playLayout.findViewById(R.id.polyv_video_view);

        flowPlayLayout = (LinearLayout) playLayout.findViewById(R.id.flow_play_layout);
        flowPlayButton = (TextView) playLayout.findViewById(R.id.flow_play_button);
        cancelFlowPlayButton = (TextView) playLayout.findViewById(R.id.cancel_flow_play_button);
        loadingProgress = (ProgressBar) playLayout.findViewById(com.chad.library.R.id.loading_progress);
        firstStartView = (PolyvPlayerPreviewView) playLayout.findViewById(R.id.polyv_player_first_start_view);
        playErrorView = (PolyvPlayerPlayErrorView) playLayout.findViewById(R.id.polyv_player_play_error_view);

        mediaController = (PolyvNewPlayerMediaController) playLayout.findViewById(R.id.polyv_player_media_controller);

        progressView = (PolyvPlayerProgressView) playLayout.findViewById(R.id.polyv_player_progress_view);

        view_layout = (RelativeLayout) playLayout.findViewById(R.id.view_layout);

        lightView = (PolyvPlayerLightView) playLayout.findViewById(R.id.polyv_player_light_view);
        volumeView = (PolyvPlayerVolumeView) playLayout.findViewById(R.id.polyv_player_volume_view);

        rl_preview = (RelativeLayout) playLayout.findViewById(R.id.rl_preview);
        iv_preview = (ImageView) playLayout.findViewById(R.id.iv_preview);
        iv_start = (ImageView) playLayout.findViewById(R.id.iv_start);

        auxiliaryVideoView = (PolyvAuxiliaryVideoView) playLayout.findViewById(R.id.polyv_auxiliary_video_view);
        auxiliaryLoadingProgress = (ProgressBar) playLayout.findViewById(R.id.auxiliary_loading_progress);
        auxiliaryView = (PolyvPlayerAuxiliaryView) playLayout.findViewById(R.id.polyv_player_auxiliary_view);
        advertCountDown = (TextView) playLayout.findViewById(R.id.count_down);

        // The auxiliary view, media controller and buffering indicator are attached to the video
        // view here, before any setVid, so the first load already uses them.
        auxiliaryVideoView.setPlayerBufferingIndicator(auxiliaryLoadingProgress);
        polyvVideo.setAuxiliaryVideoView(auxiliaryVideoView);
        polyvVideo.setMediaController(mediaController);
        polyvVideo.setPlayerBufferingIndicator(loadingProgress);
        auxiliaryView.setPolyvVideoView(polyvVideo);

        polyvVideo.setOpenTeaser(true);//必须开启才能接收到片头广告和暂停广告数据，默认是开启的
        polyvVideo.setOpenAd(true);//必须开启才能接收到结束广告数据，默认是开启的

        flowPlayButton.setOnClickListener(this);
        mediaController.initConfig(view_layout);
        polyvVideo.setNeedGestureDetector(true);// 开启手势操作
        polyvVideo.setSeekType(0);// 设置视频跳转方式
        polyvVideo.setAspectRatio(1);// 设置视频画面比例
        PolyvScreenUtils.generateHeight16_9(activity);// 设置高度为16:9比例


    }

    public void initTanmu(FragmentTransaction fragmentTransaction) {
        // A new fragment is made on each call; the media controller gets the same reference so its
        // controls can drive the danmu.
        danmuFragment = new PolyvPlayerDanmuFragment();

        fragmentTransaction.add(R.id.fl_danmu, danmuFragment, "danmuFragment");
        mediaController.setDanmuFragment(danmuFragment);
    }

    /**
     * Loads a video for display: stores the cover URL, applies the orientation, builds a fresh
     * network detector and starts play with the given bitrate. For example, initDate(id, false,
     * null, 0, url) shows portrait, continues from no saved position and accepts any cached copy.
     */
    public void initDate(String vid, boolean autoContinue, PlayMode playMode, int bitrate, String preUrl) {

        this.vid=vid;
        isInite = true;
        polyvVideo.setAutoContinue(autoContinue);

        this.preUrl = preUrl;

        // A null mode falls back to portrait, so the switch never sees null.
        PlayMode playModes = playMode == null ? PlayMode.portrait : playMode;
        switch (playModes) {
            case landScape:
                mediaController.changeToLandscape();
                break;
            case portrait:
                mediaController.changeToPortrait();
                break;
            default:
                break;
        }
        // This fixed value reaches only the media controller through initNetworkDetection.
        int auto_continue = 0;// 是否接着上次结束的位置播放视频 0 不继续，其他数字则 继续

        initNetworkDetection(auto_continue);
        play(vid, bitrate, false);
    }


    /**
     * 设置标题文本
     *
     * @param flag 标记
     * @param text 标题文本
     */
    public void setTitleText(int flag, String text) {
        if (mediaController != null) {
            mediaController.setTitleText(flag, text);
        }
    }

    /**
     * 设置标题栏布局
     */
    public void setTitleLayout(ViewGroup titleLayout, String titleString) {
        if (mediaController != null) {
            mediaController.setTitleLayout(titleLayout, titleString);
        }
    }

    public void setTitleUpdate(String titleString) {
        if (mediaController != null) {
            mediaController.setTitleUpdate(titleString);
        }
    }

    /**
     * 初始化流量播放相关配置
     */
    private void initNetworkDetection(int auto_continue) {
        // A new detector is built on each initDate, so any earlier choice to allow mobile data is
        // not carried over.
        networkDetection = new PolyvNetworkDetection(activity);
        mediaController.setPolyvNetworkDetetion(networkDetection, flowPlayLayout, flowPlayButton, cancelFlowPlayButton, auto_continue);
        networkDetection.setOnNetworkChangedListener(new PolyvNetworkDetection.IOnNetworkChangedListener() {
            @Override
            public void onChanged(int newType) {
                // On a switch to mobile data without permission, playback is paused and the prompt
                // is shown without the cancel button. On a switch to Wi-Fi while the prompt is
                // visible, the prompt is hidden and the video resumes if it is in a playback
                // state; otherwise it is loaded again.
                if (networkDetection.isMobileType()) {
                    if (!networkDetection.isAllowMobile() && polyvVideo.isPlaying()) {
                        polyvVideo.pause(true);
                        flowPlayLayout.setVisibility(View.VISIBLE);
                        cancelFlowPlayButton.setVisibility(View.GONE);
                    }
                } else if (networkDetection.isWifiType()) {
                    if (flowPlayLayout.getVisibility() == View.VISIBLE) {
                        flowPlayLayout.setVisibility(View.GONE);
                        if (polyvVideo.isInPlaybackState()) {
                            polyvVideo.start();
                        } else {
                            play(vid, bitrate, false);
                        }
                    }
                }
            }
        });
    }


    public void play(String vid) {
        play(vid, bitrate, false);
    }

    /**
     * vid and bitrate are stored before the empty check, so a later retry or restart uses them
     * even when this call returns early.
     */
    public void play(String vid, int bitrate, boolean isMustFromLocal) {
        this.vid = vid;
        this.bitrate = bitrate;

        // 视频ID
        if (TextUtils.isEmpty(vid)) {// vid为空的处理方式
            return;
        }

        rl_preview.setVisibility(View.INVISIBLE);
        // 流量提示逻辑
        if (networkDetection.isMobileType() && !networkDetection.isAllowMobile()) {
            // On mobile data without permission the prompt is skipped only if a local copy exists.
            // Example: bitrate 2 and no copy cached at bitrate 2 means the prompt is shown and the
            // current video is not released; a cached copy plays with no prompt.
            if ((bitrate != 0 && !PolyvVideoUtil.validateLocalVideo(vid, bitrate).hasLocalVideo()) ||
                    (bitrate == 0 && !PolyvVideoUtil.validateLocalVideo(vid).hasLocalVideo())
                    ) {
                flowPlayButton.setOnClickListener(this);
                flowPlayLayout.setVisibility(View.VISIBLE);
                // Raised above the video view so the prompt is not hidden behind it.
                flowPlayLayout.bringToFront();
                cancelFlowPlayButton.setVisibility(View.GONE);
                return;
            }
        }

        // The old stream is released and every overlay reset first, so stale ad, error, cover or
        // loading states from the previous video do not show over the new one.
        polyvVideo.release();
        auxiliaryVideoView.hide();
        mediaController.hide();
        mediaController.resetView();
        loadingProgress.setVisibility(View.GONE);
        auxiliaryLoadingProgress.setVisibility(View.GONE);
        firstStartView.hide();
        auxiliaryView.hide();
        advertCountDown.setVisibility(View.GONE);

        polyvVideo.setPriorityMode("video");
        // 传递视频ID设置弹幕的vid
        if (danmuFragment != null) {
            // The danmu gets the vid before setVid so its comments match the video that is about
            // to load.
            danmuFragment.setVid(vid, polyvVideo);
        }

        // 设置播放VID
        polyvVideo.setVid(vid, bitrate, isMustFromLocal);
    }

    public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
        this.onScreenChangeListener = onScreenChangeListener;
    }


    /**
     * Registers every SDK callback and view listener on the current polyvVideo and view fields; it
     * runs again whenever the views are rebound.
     */
    private void initListener() {
        //当前播放内容开始播放时触发
        ((PolyvVideoViewListenerEvent) polyvVideo).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {

                // 初始化播放信息视图
                mediaController.preparedView();
                // 初始化片段、试看信息的显示
                progressView.setViewMaxValue(polyvVideo.getDuration());

                rl_preview.setVisibility(View.INVISIBLE);

                // Checked because the singleton may still point at an activity that has finished;
                // the cover is loaded early so it is ready when playback completes.
                if(!activity.isDestroyed()){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GlideUtils.loadImg(activity, iv_preview, preUrl, R.mipmap.icon_default, R.mipmap.icon_default);
                        }
                    });
                }

            }
        });

        //在加载完广告，开始播放内容时触发
        polyvVideo.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
                // Runs when the main content starts after any preroll ad, so study time is not
                // counted during ads.
                if (danmuFragment != null) {
                    danmuFragment.start();
                }
                startTime();
            }
        });

        ((PolyvVideoViewListenerEvent) polyvVideo).setOnInfoListener(new IPolyvOnInfoListener2() {

            @Override
            public boolean onInfo(int what, int extra) {
                // 701 and 702 are the standard media info codes for buffering start and end. The
                // danmu resumes only if the user has not paused, so the end of buffering during a
                // pause does not restart it. Returning true marks the event as handled.
                switch (what) {
                    case 701:// 开始缓冲
                        if (danmuFragment != null) {
                            danmuFragment.pause(false);
                        }
                        break;
                    case 702:// 缓冲结束
                        if (!polyvVideo.isPausState() && danmuFragment != null) {
                            danmuFragment.resume(false);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        //播放视频缓慢切换到低清晰度视频
        polyvVideo.setOnVideoTimeoutListener(new IPolyvOnVideoTimeoutListener() {
            @Override
            public void onBufferTimeout(int extra, int bitrate) {
                // Only informs the user; no bitrate switch is made here.
                Toast.makeText(activity, "视频加载速度缓慢，请切换到低清晰度的视频或调整网络", Toast.LENGTH_LONG).show();
            }
        });

        polyvVideo.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {

            @Override
            public void onPause() {
                if (danmuFragment != null) {
                    danmuFragment.pause();
                }
                // Pausing stops the timer, and stopTime uploads the seconds counted so far.
                stopTime();
            }

            @Override
            public void onPlay() {
                if (danmuFragment != null) {
                    danmuFragment.resume();
                }
                startTime();
            }

            @Override
            public void onCompletion() {
                // Completion stops the timer, and the time is uploaded here too.
                stopTime();
                //视频播放完成后触发
            }

        });

        //在视频播放完成后触发
        ((PolyvVideoViewListenerEvent) polyvVideo).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                if (danmuFragment != null) {
                    danmuFragment.pause();
                }

                // The preview shows even with a blank cover URL, but the image load and the
                // BOFANG_END event happen only when preUrl is not blank.
                rl_preview.setVisibility(View.VISIBLE);
                if(!StringUtils.isBlank(preUrl)){
                    if(!activity.isDestroyed()){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the application context for the image load, unlike
                                // onPrepared, which passes the activity.
                                GlideUtils.loadImg(activity.getApplication(), iv_preview, preUrl, R.mipmap.icon_default, R.mipmap.icon_default);
                                //播放结束
                               EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.BOFANG_END));
                            }
                        });
                    }
                }

            }
        });

        //当视频不能播放时触发
        polyvVideo.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int playError) {
                // 加载失败视图
                playErrorView.show(playError, polyvVideo);
                return true;
            }
        });
        //当视频首次加载失败后，尝试重新播放视频后，触发的回调
        polyvVideo.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            @Override
            public void onStatus(int statusCode) {
                // Codes below 60 are shown to the user as errors; others are only logged.
                if (statusCode < 60) {
                    Toast.makeText(activity, "状态错误 " + statusCode, Toast.LENGTH_SHORT
                    ).show();
                } else {
                    Log.d("PlayStudyActivity", String.format("状态正常 %d", statusCode));
                }
            }
        });

        polyvVideo.setOnAdvertisementOutListener(new IPolyvOnAdvertisementOutListener2() {
            @Override
            public void onOut(@NonNull PolyvADMatterVO data) {
                // Shows the ad material in the auxiliary overlay, which the countdown's onEnd
                // hides again.
                auxiliaryView.show(data);
            }
        });

        polyvVideo.setOnAdvertisementCountDownListener(new IPolyvOnAdvertisementCountDownListener() {
            @Override
            public void onCountDown(int second) {
                // Called with the seconds left; the label appears on the first tick and stays
                // until onEnd.
                advertCountDown.setText("广告也精彩：" + second + "秒");
                advertCountDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {
                advertCountDown.setVisibility(View.GONE);
                auxiliaryView.hide();
            }
        });
        polyvVideo.setOnTeaserOutListener(new IPolyvOnTeaserOutListener() {
            @Override
            public void onOut(@NonNull String url) {
                // Teasers are shown by URL in the same auxiliary overlay as ads.
                auxiliaryView.show(url);
            }
        });
        polyvVideo.setOnTeaserCountDownListener(new IPolyvOnTeaserCountDownListener() {
            @Override
            public void onEnd() {
                auxiliaryView.hide();
            }
        });

        // 设置手势事件的监听
        polyvVideo.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean bln, boolean bln2) {
                // Taps toggle the controller only while the video is playable or has ended through
                // an exception, so taps on an empty or loading view do nothing.
                if ((polyvVideo.isInPlaybackState() || polyvVideo.isExceptionCompleted()) && mediaController != null) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });
        polyvVideo.setOnGestureDoubleClickListener(new IPolyvOnGestureDoubleClickListener() {
            @Override
            public void callback() {
                if ((polyvVideo.isInPlaybackState() || polyvVideo.isExceptionCompleted()) && mediaController != null) {
                    // Double tap toggles play and pause unless the controls are locked.
                    if (!mediaController.isLocked()) {
                        mediaController.playOrPause();
                    }
                }
            }
        });
        // 取消流量播放按钮触发事件
        cancelFlowPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not call allowMobile, so the next play on mobile data shows the prompt
                // again.
                flowPlayLayout.setVisibility(View.GONE);
                polyvVideo.start();
            }
        });
        polyvVideo.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            /**
             * 实现该接口，依次实现以下3个参数
             * @param bln 是否滑动
             * @param seconds 快退秒数
             * @param endGesture 是否离开屏幕
             */
            @Override
            public void callback(boolean bln, int seconds, boolean endGesture) {

                // Each swipe callback gives the step in seconds since the last call; the target
                // builds up in fastForwardPos and is applied only when the finger lifts.
                if (mediaController.isLocked()) {// 如果锁屏不走此回调事件
                    return;
                }

                mediaController.hideTickTips();
                // The first callback of a gesture seeds the target from the current position,
                // since 0 means no swipe is in progress.
                if (fastForwardPos == 0) {
                    fastForwardPos = polyvVideo.getCurrentPosition();
                }

                if (endGesture) {// 离开屏幕时执行
                    // The -1 marker is turned into 0 so the seek lands at the start.
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    polyvVideo.seekTo(fastForwardPos);
                    if (danmuFragment != null) {
                        danmuFragment.seekTo();
                    }
                    // After the video has completed, a rewind seek alone would not resume, so
                    // playback and the danmu are restarted.
                    if (polyvVideo.isCompletedState()) {
                        polyvVideo.start();
                        if (danmuFragment != null) {
                            danmuFragment.resume();
                        }
                    }
                    fastForwardPos = 0;
                } else {
                    // Example: at 8000 ms with 5-second steps, the first step gives 3000 and the
                    // next gives -2000, which is stored as -1; on release it becomes 0 and the
                    // video seeks to the start.
                    fastForwardPos = fastForwardPos - seconds * 1000;
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1;// 用小于0的值，标记快退到最左边
                    }
                }
                // The last argument false tells the overlay the swipe goes backward; during a
                // rewind to the start it receives -1.
                progressView.setViewProgressValue(fastForwardPos, polyvVideo.getDuration(), endGesture, false);
            }
        });

        polyvVideo.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            /**
             * 实现该接口，依次实现以下3个参数
             * @param bln 是否滑动
             * @param seconds 快进秒数
             * @param endGesture 是否离开屏幕
             */
            @Override
            public void callback(boolean bln, int seconds, boolean endGesture) {

                if (mediaController.isLocked()) {// 如果锁屏不走此回调事件
                    return;
                }

                mediaController.hideTickTips();
                if (fastForwardPos == 0) {
                    fastForwardPos = polyvVideo.getCurrentPosition();
                }

                if (endGesture) {// 离开屏幕时执行
                    // Clamped so the seek never goes past the end of the video.
                    if (fastForwardPos > polyvVideo.getDuration()) {
                        fastForwardPos = polyvVideo.getDuration();
                    }
                    // If the video has not completed, a seek is enough. If it has completed, a
                    // target before the end seeks and restarts; a target equal to the duration
                    // does nothing.
                    if (!polyvVideo.isCompletedState()) {
                        polyvVideo.seekTo(fastForwardPos);
                        if (danmuFragment != null) {
                            danmuFragment.seekTo();
                        }
                    } else if (polyvVideo.isCompletedState() && fastForwardPos != polyvVideo.getDuration()) {
                        polyvVideo.seekTo(fastForwardPos);
                        if (danmuFragment != null) {
                            danmuFragment.seekTo();
                        }
                        polyvVideo.start();
                        if (danmuFragment != null) {
                            danmuFragment.resume();
                        }
                    }
                    fastForwardPos = 0;
                } else {
                    // Example: duration 60000 ms, position 58000, one 5-second step gives 63000,
                    // clamped to 60000; on release after completion, nothing is seeked.
                    fastForwardPos = fastForwardPos + seconds * 1000;
                    if (fastForwardPos > polyvVideo.getDuration()) {
                        fastForwardPos = polyvVideo.getDuration();
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, polyvVideo.getDuration(), endGesture, true);
            }
        });
        polyvVideo.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean bln, boolean bln2) {
                if (mediaController.isLocked()) {
                    return;
                }

                // Brightness moves 5 points per callback within 0 to 100; for example, 98 becomes
                // 100.
                int light = polyvVideo.getBrightness(activity) + 5;
                if (light > 100) {
                    light = 100;
                }
                polyvVideo.setBrightness(activity, light);
                lightView.setViewLightValue(light, bln2);
            }
        });
        polyvVideo.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean bln, boolean bln2) {
                if (mediaController.isLocked()) {
                    return;
                }

                // Lowered by 5 per callback and held at 0; for example, 3 becomes 0.
                int light = polyvVideo.getBrightness(activity) - 5;
                if (light < 0) {
                    light = 0;
                }
                polyvVideo.setBrightness(activity, light);
                lightView.setViewLightValue(light, bln2);
            }
        });
        polyvVideo.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean bln, boolean bln2) {
                if (mediaController.isLocked()) {
                    return;
                }

                // Volume moves 10 points per callback within 0 to 100; for example, 95 becomes
                // 100.
                int volume = polyvVideo.getVolume() + 10;
                if (volume > 100) {
                    volume = 100;
                }
                polyvVideo.setVolume(volume);
                volumeView.setViewVolumeValue(volume, bln2);
            }
        });
        polyvVideo.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean bln, boolean bln2) {
                if (mediaController.isLocked()) {
                    return;
                }

                // Lowered by 10 per callback and held at 0; for example, 4 becomes 0.
                int volume = polyvVideo.getVolume() - 10;
                if (volume < 0) {
                    volume = 0;
                }
                polyvVideo.setVolume(volume);
                volumeView.setViewVolumeValue(volume, bln2);
            }
        });

        playErrorView.setRetryPlayListener(new PolyvPlayerPlayErrorView.IRetryPlayListener() {
            @Override
            public void onRetry() {// 保持当前视频清晰度，重试播放
                // Reuses the stored vid and bitrate, so the retry keeps the same video and
                // quality.
                play(vid, bitrate, false);
            }
        });
        // 横竖屏切换：横屏时打开横屏播放页面，并通过事件通知
        mediaController.setOnBoardChangeListener(new PolyvNewPlayerMediaController.OnBoardChangeListener() {
            @Override
            public void onLandscape() {


                // Opens the landscape screen with no extras, then posts the landscape event for
                // other listeners.
                Intent intent = new Intent(activity,PlayLandActivity.class);


                activity.startActivity(intent);
                EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.SCREENCHANGE_ONLANDSCAPE));
            }

            @Override
            public void onPortrait() {
                // The portrait change only posts an event; no activity is started or finished
                // here.
                EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.SCREENCHANGE_ONPORTRAIT));
            }
        });

        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A registered restart listener decides what to play next; without one, the
                // current video is played again.
                rl_preview.setVisibility(View.GONE);
                if (onRestartPlayListener != null) {
                    onRestartPlayListener.onRestartPlayClick();
                } else {
                    play(vid, bitrate, false);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the flow-play button is handled. allowMobile stays on this detector, so later play
        // calls on mobile data skip the prompt until initDate builds a new detector.
        if (view.getId() == R.id.flow_play_button) {
            networkDetection.allowMobile();
            flowPlayLayout.setVisibility(View.GONE);
            play(vid, bitrate, false);
        }
    }


    /*
     * 生命周期
     */

    public void onResume() {
        // isPlay comes from the last onPause, so a video the user had paused stays paused when the
        // screen returns.
        if (isPlay) {
            // 视频可见时恢复播放
            polyvVideo.onActivityResume();
            if (danmuFragment != null) {
                danmuFragment.resume();
            }
            // 视频恢复播放时，隐藏暂停广告
            if (auxiliaryView.isPauseAdvert()) {
                auxiliaryView.hide();
            }
        }
        mediaController.resume();
    }

    public void onPause() {
        // 当前视频暂停
        mediaController.pause();
        // onActivityStop both stops the video and reports whether it was playing; that result
        // drives onResume.
        isPlay = polyvVideo.onActivityStop();
        if (danmuFragment != null) {
            danmuFragment.pause();
        }
    }


    /**
     * Returns true when the back key is consumed. While locked, back is swallowed; in landscape it
     * switches to portrait; in portrait it returns false so the host handles back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mediaController != null && mediaController.isLocked()) {
                return true;
            }
            // 屏幕是否是横屏状态
            boolean isLandscape = PolyvScreenUtils.isLandscape(activity);
            // 屏幕为横屏状态则切换到竖屏
            if (isLandscape && mediaController != null) {
                mediaController.changeToPortrait();
                return true;
            }

            return false;
        }

        return false;
    }


    public void onDestroy() {
        if (polyvVideo != null) {
            // Released before destroy; the controller and network detector are shut down after it.
            polyvVideo.release(true);
            polyvVideo.destroy();
        }
        if (firstStartView != null) {
            firstStartView.hide();
        }
        if (mediaController != null) {
            mediaController.disable();
        }

        if (networkDetection != null) {
            networkDetection.destroy();
        }

        if (playLayoutView != null) {
            // Nulling the layout makes the next init(ViewGroup) inflate and wire a fresh one; the
            // singleton itself stays alive.
            playLayoutView.removeAllViews();
            playLayoutView = null;
        }
    }

    public interface OnScreenChangeListener {
        void onLandscape();

        void onPortrait();
    }


    // 每秒累计一次学习时长
    private class MyRunnable implements Runnable {
        @Override
        public void run() {

            studyTime++;

            Log.e("time==", "time=" + getTime() + " studyTime=" + studyTime);

            mHandler.postDelayed(this, 1 * 1000);

        }
    }


    /**
     * handleMessage does nothing; the handler is used only to schedule MyRunnable.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }


    /**
     * The null check stops a second chain from starting when play callbacks repeat. The delay is
     * 0, so the first count comes at once: playing from 0 s and pausing at 2.5 s gives runs at 0,
     * 1 and 2, and studyTime is 3.
     */
    public void startTime() {

        if (mRunnable == null) {
            mRunnable = new MyRunnable();
            mHandler.postDelayed(mRunnable, 0 * 1000);
        }
    }

    /**
     * The null check makes a second stop a no-op, so the same time is not uploaded twice; the
     * upload happens only after the callbacks are removed.
     */
    public void stopTime() {

        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
            uploadStudyHistory();
        }

    }

    /**
     * Only feeds the log line in MyRunnable; a new formatter is made on each call.
     */
    private static String getTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        String time = formatter.format(new Date());
        return time;
    }

    /**
     * Must be called before playback for time to be uploaded; a blank cId makes uploadStudyHistory
     * return early.
     */
    public void initHistoryUpDate(String cId,String mId) {
        this.cId = cId;
        this.mId = mId;
    }


    /**
     * Returns early with no logged-in user, a destroyed activity or a blank cId, and in those
     * cases studyTime is kept and adds to the next upload. Example: studyTime 45 sends 45 seconds
     * with the current date, then resets to 0 right after the request is sent, before any
     * response.
     */
    private void uploadStudyHistory(){
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) return;
        if(activity.isDestroyed())return;
        if(StringUtils.isBlank(cId))return;


        if (courseLogic == null) {
            // Created once with the activity current at that time and reused afterward.
            courseLogic = new CourseLogic(activity);
        }

        // A random UUID with its dashes removed gives a 32-character hex id for each upload.
        final String recordId = UUID.randomUUID().toString().replace("-", "");

        Log.e("PolyvPlayerManager","watchTime"+studyTime);
        if (studyTime > 0) {

            courseLogic.uploadStudyHistory("" + cId, "" + mId, studyTime, new Date(), recordId, new UpLoadProgressOnResponseListener(false));
            Log.e("PolyvPlayerManager","上报"+studyTime);
            studyTime = 0;

        }
    }


    /**
     * Built with isFromRecord false by uploadStudyHistory; onSuccess logs and clears the flag, and
     * onFailed only checks for a logged-in user.
     */
    private class UpLoadProgressOnResponseListener extends ResponseListener<Object> {

        private boolean isFromRecord;

        public UpLoadProgressOnResponseListener(Boolean isFromRecord) {
            this.isFromRecord = isFromRecord;
        }

        @Override
        public void onSuccess(int code, Object object) {
            super.onSuccess(code, object);
            Log.e("PolyvPlayerManager","上报成功");
            if (isFromRecord) {
                isFromRecord = false;
            }
        }

        @Override
        public void onFailed(String failedMessage) {
            if (!isFromRecord && DBFactory.getInstance().getUserInfoDb().findUserInfo() == null)
                return;
        }
    }


    /**
     * When set, this listener replaces the default replay on the restart icon.
     */
    public void setonRestartPlayListener(onRestartPlayListener onRestartPlayListene){
        this.onRestartPlayListener=onRestartPlayListene;
    }

    public interface onRestartPlayListener{
        void onRestartPlayClick();
    }

}
