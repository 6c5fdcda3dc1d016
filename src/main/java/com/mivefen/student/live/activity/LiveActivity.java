/*
 * Runs a live lesson screen that plays a pulled stream in an NEVideoView and shows courseware
 * pages in a WebView, with one of the two filling the main area while the other sits in a small
 * draggable box. initView reads the intent extras and chooses the starting layout by live type and
 * by whether any courseware exists. It then wires the media controller and starts playback, binds
 * the online-count service and attaches the chat fragment. LiveEvent messages arriving through
 * EventBus then start, stop or close playback and switch the shown courseware, and flags such as
 * isLiving, isInitMaterial and isVideoFullScreen carry state between these callbacks.
 */
package com.mivefen.student.live.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.live.fragment.InteractionFragment;
import com.mivefen.student.live.model.LiveEvent;
import com.mivefen.student.live.model.LiveFilesBean;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.live.widget.NEMediaController;
import com.mivefen.student.live.widget.NEVideoView;
import com.mivefen.student.service.IService;
import com.mivefen.student.service.MyServiceConnection;
import com.mivefen.student.service.OnlineNumberService1;
import com.mivefen.student.utils.DisplayInfoUtils;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.widget.DragRelativeLayout;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;

/**
 * 网易云直播视频播放时使用的播放器不是原生mediaPlayer ,是Neplayer,所以没有使用VideoView控件。
 * 直播界面：ppt（webView）和视频（NEVideoView）
 * 3种情况：
 *  1.直播未开始
 *  2.直播正在进行
 *  3.直播结束
 */
public class LiveActivity extends BaseActivity implements NEMediaController.MediaPlayControllerListnenr{
    /**
     * Log tag shared by the lifecycle logging; the NELP_LOG_* values below are player log levels,
     * and only NELP_LOG_SILENT is passed to setLogLevel in initVideoView.
     */
    public static final String TAG = "player";
    public static final int NELP_LOG_UNKNOWN = 0;
    public static final int NELP_LOG_DEFAULT = 1;
    public static final int NELP_LOG_VERBOSE = 2;
    public static final int NELP_LOG_DEBUG = 3;
    public static final int NELP_LOG_INFO = 4;
    public static final int NELP_LOG_WARN = 5;
    public static final int NELP_LOG_ERROR = 6;
    public static final int NELP_LOG_FATAL = 7;
    public static final int NELP_LOG_SILENT = 8;

    /**
     * Screen size captured once in initView while the activity is laid out, later reused to size
     * the video box when onConfigurationChanged swaps the axes.
     */
    int actionBarHeight;
    int mStatusBarHeight;
    int mHeight;
    int mWidth;
    int videoHeight;

    private NEMediaController mMediaController;
    private RelativeLayout mPlayToolbar;

    /**
     * Stream address taken from the "pullStream" extra and handed to the video view as its path
     * each time initVideoView runs.
     */
    private String pullStream = "";
    private String mDecodeType = "software";
    private    String mMediaType = "livestream";
    private boolean mHardware = false;
    /**
     * When true, onPause pauses the video view and onResume may start it again; it is also passed
     * to the view through setPauseInBackground.
     */
    private boolean pauseInBackgroud = true;
    private WindowManager mWm;
    private   NEMediaPlayer mLivePlayer = new NEMediaPlayer();

    @ViewInject(R.id.parent)
    RelativeLayout mParent;
    //布局放置fragment
    @ViewInject(R.id.fragment_interaction)
    FrameLayout mFrameLayout;

    @ViewInject(R.id.mediacontroller)
    RelativeLayout mRlMediacontroller;

    @ViewInject(R.id.file_name)
    TextView tvFileName;

    @ViewInject(R.id.webview)
    private WebView mWebView;

    @ViewInject(R.id.simpleDraweeView2)
    SimpleDraweeView mSimpleDraweeView;//ppt预览图

    @ViewInject(R.id.rl_webview)
    private DragRelativeLayout rlWebView;

    @ViewInject(R.id.rl_videoView)
    private DragRelativeLayout rlVideoView;

    @ViewInject(R.id.rl_toolbar)
    RelativeLayout rlToobar;

    @ViewInject(R.id.snapShot)
    private ImageView mSnapshotButton;


    @ViewInject(R.id.mediacontroller_time_current)
    TextView mediacontroller_time_current;
    @ViewInject(R.id.iv_zoom)
    ImageView ivAoom;

    @ViewInject(R.id.mediacontroller_play_pause)
    ImageView ivPlayPause;

    @ViewInject(R.id.video_player_scale)
    ImageView ivVideoPlayerScale;

    @ViewInject(R.id.mediacontroller_seekbar)
    private ProgressBar mProgress;


    @ViewInject(R.id.mediacontroller_time_total)
    private TextView mMediacontrollerTimeTotal;
    @ViewInject(R.id.video_player_mute)
    private ImageView mMuteButton;


    @ViewInject(R.id.iv_default)
    ImageView ivImageDefault;
    private AnimationDrawable animationDrawable;

    /**
     * Player surface; for live type 2 it is shrunk to 1x1 pixel in initView, so only its audio
     * track and the ivImageDefault animation are perceived.
     */
    @ViewInject(R.id.video_view)
    public NEVideoView mVideoView;


    @ViewInject(R.id.buffering_prompt)
    private View mLoadingView;

    //课件list
    private ArrayList<LiveFilesBean> mLiveFilesBeanArrayList;
    private Uri mUri;
    private String mTitle;

    private MyServiceConnection mMyServiceConnection;
    /**
     * Service interface read from mMyServiceConnection after a delay; stays null until that read
     * succeeds, which onNetworkChanage checks before reconnecting.
     */
    private IService iService;
    WikeClass mWikeClass;
    String cId;
    String teacherUrl;

    //直播类型
    private int liveType;
    /**
     * True only between a successful prepare and the next error, end, leave or close; START_LIVE
     * and ONLINE_TARGET check it so a second initVideoView is not started over a running stream.
     */
    private boolean isLiving;
    /**
     * Set after the first ONLINE_TARGET event, so only that first event positions the courseware;
     * later ones can still start playback.
     */
    boolean isInitMaterial;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_live;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // For example a 1080 px wide screen gives videoHeight = 1080 * 9 / 16 = 9720 / 16 = 607,
        // the 16:9 height used for the main area in portrait.
        mHeight = DisplayInfoUtils.getHeight(this);
        mWidth = DisplayInfoUtils.getWidth(this);
        videoHeight = (mWidth * 9) / 16;
        // Gives the courseware box its 16:9 height up front, because webviewFullScreen leaves the
        // height untouched when no orientation has been requested yet.
        RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        webViewParams.height = videoHeight;
        rlWebView.setLayoutParams(webViewParams);

        pullStream = intent.getStringExtra("pullStream");
        Log.e("log","pullStream:"+pullStream);
        mLiveFilesBeanArrayList = (ArrayList<LiveFilesBean>) intent.getSerializableExtra("liveFilesBean");
        String title = intent.getStringExtra("title");
        tvFileName.setText(title);
        cId = intent.getStringExtra("cId");
        teacherUrl = intent.getStringExtra("teacherUrl");
        mWikeClass = (WikeClass) intent.getSerializableExtra("wikeClass");
        // Requires the "wikeClass" extra with a numeric live type; everything below branches on
        // the parsed value.
        liveType = Integer.parseInt(mWikeClass.getLiveType());
        // Live type 2: the video surface is collapsed, the small box shrinks to 53x30 dp, the
        // controller bar is hidden and no click listeners are attached, so the courseware stays in
        // the main area.
        if (liveType == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            layoutParams.width = 1;
            layoutParams.height = 1;
            mVideoView.setLayoutParams(layoutParams);
            ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
            miniWidth = 53;
            miniHeigth = 30;
            webviewFullScreen();
            ivAoom.setVisibility(View.VISIBLE);
            mRlMediacontroller.setVisibility(View.GONE);
            // Flags the small video container through DragRelativeLayout's isNoMove field for the
            // type 2 layout.
            rlVideoView.isNoMove = true;

        } else {
            // Other types use a 106x60 dp thumbnail; tapping either container swaps which one
            // fills the main area, but only when courseware exists to swap with.
            miniWidth = 106;
            miniHeigth = 60;
            if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {
                rlVideoView.setOnDragRelativeLayoutClick(rlSurfaceViewListener);
                rlWebView.setOnDragRelativeLayoutClick(rlWebViewListener);
            }
            webviewFullScreen();
            ivImageDefault.setImageResource(R.mipmap.ic_video_bg);
            ivAoom.setVisibility(View.VISIBLE);
        }

        // With no courseware, type 1 gives the whole main area to the video and hides the
        // courseware box, while other types show a fixed background image and hide the zoom
        // button.
        if (mLiveFilesBeanArrayList.size() == 0) {
            if (liveType == 1) {
                //没有ppt,全屏播放视频
                videoFullScreen();
                rlWebView.setVisibility(View.GONE);
            } else {
                //没有上传课件，显示背景图
                mSimpleDraweeView.setVisibility(View.VISIBLE);
                mSimpleDraweeView.setBackgroundResource(R.mipmap.ic_audio_bg);
                ivAoom.setVisibility(View.GONE);
            }
        }

        // The controller has to be wired before initVideoView runs, since initVideoView hands it
        // to the video view.
        initPlayer();

        //创建一个ServiceConnection的实例
        mMyServiceConnection = new MyServiceConnection();
        //绑定到指定的后台服
        bindService();
        // bindService connects asynchronously, so the service interface is fetched from the
        // connection 3 seconds later rather than right after binding.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                iService = mMyServiceConnection.getIService();
            }
        }, 3000);

        // JavaScript is enabled for the courseware pages, and pinch zoom is allowed with the
        // on-screen zoom buttons hidden.
        WebSettings webSettings = mWebView.getSettings();
        //设置是否支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置是否支持多点触控
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The first courseware entry is shown at start; a thumbnail is loaded into the drawee only
        // when it has a non-empty thumb URL, since that image stands in for the page while the
        // courseware box is minimised.
        if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {
            mWebView.loadUrl(mLiveFilesBeanArrayList.get(0).getDocUrl());
            if (!TextUtils.isEmpty(mLiveFilesBeanArrayList.get(0).getThumbUrl())) {
                FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView, mLiveFilesBeanArrayList.get(0).getThumbUrl());
            }
        }

        // Keeps link navigation inside this WebView by loading each requested URL itself and
        // reporting it handled.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //直播聊天
        Bundle bundle = new Bundle();
        // The chat fragment receives the same course id, teacher URL and WikeClass the activity
        // was started with.
        bundle.putString("cId", cId);
        bundle.putString("teacherUrl", teacherUrl);
        bundle.putSerializable("wikeClass", mWikeClass);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_interaction, Fragment.instantiate(this, InteractionFragment.class.getName(), bundle)).commit();
        // The guard avoids a second registration, because LiveEvent handling in onEventMainThread
        // depends on this subscriber being registered exactly once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initPlayer() {
        // Binds the layout's controller widgets to a new NEMediaController and registers this
        // activity as its listener, so controller mode changes arrive in setMode.
        mMediaController = new NEMediaController(this);

        mMediaController.setCurrentTime(mediacontroller_time_current);
        mMediaController.setSetPlayerScaleButton(ivVideoPlayerScale);
        mMediaController.setPauseButton(ivPlayPause);
        mMediaController.setProgress(mProgress);
        mMediaController.setMuteButton(mMuteButton);
        mMediaController.setSnapshotButton(mSnapshotButton);
        mMediaController.setEndTime(mMediacontrollerTimeTotal);
        mMediaController.setMediaPlayController(this);
        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);

        initVideoView();
    }

    /**
     * 播放器状态显示
     */
    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {

        @Override
        public void onShown() {
            // When the controller appears, the toolbar follows the requested orientation: shown in
            // landscape, hidden in portrait, and left as it is otherwise.
            mVideoView.invalidate();
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //横屏
                rlToobar.setVisibility(View.VISIBLE);
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                rlToobar.setVisibility(View.GONE);
            }
            // The controller bar is shown only for type 1 while the video fills the main area; in
            // the thumbnail layout it stays hidden.
            if (liveType == 1 && isVideoFullScreen) {
                mRlMediacontroller.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 播放器隐藏播放界面
     */
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {

        @Override
        public void onHidden() {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //横屏
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            }
            // Hiding the controller always hides both toolbar and controller bar; the orientation
            // branches above do nothing.
            rlToobar.setVisibility(View.GONE);

            mRlMediacontroller.setVisibility(View.GONE);
        }
    };

    /**
     * 初始化播放器
     */
    private void initVideoView() {
        // Configures the video view from the fields above and starts it; called from initPlayer
        // and again from the event handler whenever a live start is detected while isLiving is
        // false.
        mVideoView.setBufferStrategy(0);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setPauseInBackground(pauseInBackgroud);
        mVideoView.setVideoPath(pullStream);
        // On a stream error the player is released and isLiving cleared so a later START_LIVE or
        // ONLINE_TARGET can restart it; type 2 also resets its placeholder to the still frame.
        mVideoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            public boolean onError(NELivePlayer mp ,int what, int extra) {
                isLiving = false;
                mVideoView.release_resource();
                // The animation drawable is set again only to obtain an AnimationDrawable to stop
                // before the still image replaces it.
                if(liveType==2){
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                    animationDrawable.stop();
                    ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
                }
                Log.e("拉流失败", "拉流失败");
                return false;
            }
        });
        // Once the stream is prepared, type 1 hides the placeholder to reveal video, while type 2
        // hides the controller bar and starts the frame animation as its only visual sign of
        // playback.
        mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer nelivePlayer) {
                if (liveType == 1) {
                    //拉流成功隐藏默认图
                    ivImageDefault.setVisibility(View.GONE);
                }else {
                    mRlMediacontroller.setVisibility(View.GONE);
                    ivImageDefault.setVisibility(View.VISIBLE);
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                    animationDrawable.start();
                }
                isLiving = true;
                Log.e("初始化","初始化");
            }
        });
        // Sets the level on mLivePlayer, a separate NEMediaPlayer instance created with the field,
        // not on the video view.
        mLivePlayer.setLogLevel(NELP_LOG_SILENT);
        mVideoView.requestFocus();
        mVideoView.start();
    }


    @Override
    protected void onStop() {
        Log.e(TAG, "LiveActivity onStop");
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "LiveActivity onPause");

        // Pausing here is tied to the same flag given to setPauseInBackground.
        if (pauseInBackgroud) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "LiveActivity onDestroy");
        // Unregisters the view's broadcast receiver and releases the player before the service is
        // unbound and EventBus is dropped, so no event can reach a destroyed view.
        mVideoView.unRegisterBroadCast();
        mVideoView.release_resource();
        if (mMyServiceConnection != null) {
            unbindService(mMyServiceConnection);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "LiveActivity onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "LiveActivity onResume");
        // Calls start only when pauseInBackgroud is set and the view does not report itself
        // paused.
        if (pauseInBackgroud) {
            if (!mVideoView.isPaused()) {
                mVideoView.start();
            }
        }
        super.onResume();
    }


    @Override
    protected void onRestart() {
        Log.d(TAG, "LiveActivity onRestart");
        super.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mWidth and mHeight were measured in portrait, so in landscape they swap: on a 1080x1920
        // screen the video box gets screen width 1920 and height limit 1080.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlVideoView.limitHeight = mWidth;
            rlVideoView.mScreenWidth = mHeight;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Back in portrait the limit returns to 16:9 of the width, e.g. 1080 * 9 / 16 = 607.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlVideoView.mScreenWidth = mWidth;
            rlVideoView.limitHeight = (rlVideoView.mScreenWidth * 9) / 16;
        }
    }

    /**
     * 播放器状态回调
     * @param mode
     */
    @Override
    public void setMode(int mode) {
        // Mode 2 means landscape with the chat fragment hidden, mode 1 portrait with the chat
        // shown and toolbar hidden; any other mode only re-applies the current layout.
        if (mode == 2) {
            //横屏

            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mFrameLayout.setVisibility(View.GONE);
        } else if (mode == 1) {
            //竖屏
            mParent.setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mFrameLayout.setVisibility(View.VISIBLE);
            rlToobar.setVisibility(View.GONE);
        }
        // The active layout is rebuilt after the orientation request so its size branch reads the
        // newly requested orientation.
        if (isVideoFullScreen){
            videoFullScreen();
        }else {
            webviewFullScreen();
        }

    }


    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        // Releases the player before finishing so playback stops at once instead of waiting for
        // onDestroy.
        mVideoView.release_resource();
        finish();
    }

    /**
     * 点击切换横竖屏
     * @param view
     */
    @OnClick(R.id.to_portrait)
    public void toPortraitClick(View view) {
        // Same path as the back key in landscape.
        setMode(1);
    }

   /**
    * True while the video fills the main area; setMode and the controller listener read it to
    * rebuild or show the right layout.
    */
   boolean isVideoFullScreen;
   /**
    * Size in dp of whichever box is minimised; set in initView to 106x60 or 53x30 depending on
    * live type.
    */
   private int miniWidth ;
   private int miniHeigth ;

    /**
     * SurfaceView全屏，ppt缩放
     */
    private void videoFullScreen() {

        // Makes the video fill the main area and shrinks the courseware box to a thumbnail at a 10
        // dp inset, showing its preview image instead of the live page.
        RelativeLayout.LayoutParams videoViewParams = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        videoViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Landscape uses the full screen height and hides the chat; portrait uses the 16:9 height;
        // with no requested orientation the previous height is kept.
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            //横屏
            mFrameLayout.setVisibility(View.GONE);
            videoViewParams.height = DensityUtil.getScreenHeight();
            webViewParams.topMargin = DensityUtil.dip2px(10);
        }else if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            videoViewParams.width = DensityUtil.getScreenWidth();
            videoViewParams.height = videoHeight;
            webViewParams.topMargin = DensityUtil.dip2px(10);
        }
        // Zeroed margins undo any position left from when this container was the thumbnail.
        videoViewParams.topMargin = 0;
        videoViewParams.leftMargin = 0;
        rlVideoView.setLayoutParams(videoViewParams);

        webViewParams.width = DensityUtil.dip2px(miniWidth);
        webViewParams.height = DensityUtil.dip2px(miniHeigth);
        webViewParams.leftMargin = DensityUtil.dip2px(10);
        rlWebView.setLayoutParams(webViewParams);
        mSimpleDraweeView.setVisibility(View.VISIBLE);
        // Bringing the thumbnail to the front keeps it above the full-size video; the WebView is
        // made invisible, not gone, so the loaded page is kept for when it is enlarged again.
        rlWebView.bringToFront();
        mWebView.setVisibility(View.INVISIBLE);
        ivAoom.setVisibility(View.GONE);
        isVideoFullScreen = true;

    }
    /**
     * WebView全屏，ppt放大
     */
    private void webviewFullScreen() {
        // Mirror of videoFullScreen: the courseware fills the main area and the video becomes the
        // thumbnail, so the preview image is hidden and the live page shown.
        mSimpleDraweeView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        RelativeLayout.LayoutParams videoViewParams = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        webViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Both live types receive the same 10 dp top margin in landscape.
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            //横屏
            webViewParams.height = DensityUtil.getScreenHeight();
            mRlMediacontroller.setVisibility(View.GONE);
            if (liveType == 2) {
                videoViewParams.topMargin = DensityUtil.dip2px(10);
            }else {
                videoViewParams.topMargin = DensityUtil.dip2px(10);
            }
        }else if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            // In portrait the courseware takes the 16:9 height computed in initView.
            webViewParams.height = videoHeight;
            videoViewParams.topMargin = DensityUtil.dip2px(10);
        }
        // Zeroed margins undo any position left from when this container was the thumbnail.
        webViewParams.topMargin = 0;
        webViewParams.leftMargin = 0;
        rlWebView.setLayoutParams(webViewParams);
        mRlMediacontroller.setVisibility(View.GONE);

        // For type 2 this is the 53x30 dp box, while the surface inside it stays 1x1 px.
        videoViewParams.width = DensityUtil.dip2px(miniWidth);
        videoViewParams.height = DensityUtil.dip2px(miniHeigth);
        videoViewParams.leftMargin = DensityUtil.dip2px(10);

        rlVideoView.setLayoutParams(videoViewParams);
        // The video thumbnail is brought to the front so it sits above the full-size courseware
        // box.
        rlVideoView.bringToFront();
        mWebView.setVisibility(View.VISIBLE);
        ivAoom.setVisibility(View.VISIBLE);
        isVideoFullScreen = false;
    }

    /**
     * 切换视屏和ppt全屏
     */
    private DragRelativeLayout.OnDragRelativeLayoutClickListener rlWebViewListener = new DragRelativeLayout.OnDragRelativeLayoutClickListener() {
        // Attached only when courseware exists; a tap on the courseware box enlarges it.
        @Override
        public void OnDragRelativeLayoutClick(View v) {
            webviewFullScreen();
        }
    };
    /**
     * A tap on the video box enlarges the video.
     */
    private DragRelativeLayout.OnDragRelativeLayoutClickListener rlSurfaceViewListener = new DragRelativeLayout.OnDragRelativeLayoutClickListener() {
        @Override
        public void OnDragRelativeLayoutClick(View v) {
            videoFullScreen();
        }
    };
    /**
     * Passes the course id as a long to the service, so cId must be numeric; BIND_AUTO_CREATE
     * creates the service if it is not running.
     */
    private void bindService() {
        Intent it = new Intent(this, OnlineNumberService1.class);
        it.putExtra("cId",Long.parseLong(cId));
        //绑定Service
        bindService(it, mMyServiceConnection, BIND_AUTO_CREATE);
    }

    //接收eventBus返回事件
    public void onEventMainThread(LiveEvent liveEvent) {
        // Handles every LiveEvent on the main thread, as EventBus's onEventMainThread naming
        // requires, so views can be touched directly.
        if (liveEvent != null) {
            // START_LIVE restarts playback only if nothing is playing, avoiding a second
            // initVideoView on a live stream.
            if (liveEvent.getRequestCode() == liveEvent.START_LIVE) {
                //开始直播
                Log.e("log", "开始直播");
                if(!isLiving){
                    initVideoView();
                }
            } else if (liveEvent.getRequestCode() == liveEvent.END_LIVE) {
                //结束直播
                showToast("结束直播");
                // END_LIVE releases the player and puts back the placeholder: the still frame for
                // type 2, the default image and controller bar for other types.
                isLiving = false;
                mVideoView.release_resource();
                if(liveType==2){
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                    animationDrawable.stop();
                    ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
                }else {
                    ivImageDefault.setVisibility(View.VISIBLE);
                    mRlMediacontroller.setVisibility(View.VISIBLE);
                }
                // The buffering indicator is hidden because no more data will arrive after
                // release.
                mLoadingView.setVisibility(View.GONE);

            } else if (liveEvent.getRequestCode() == liveEvent.CHANGE_SCREEN) {
                //切换全屏，竖屏：不处理
            } else if (liveEvent.getRequestCode() == liveEvent.NEXT_MATERIAL) {
                //切换下一个课件
                if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {
                    // Every entry whose parsed id equals the event's file id is loaded, so with
                    // duplicate ids the last match ends up shown; no match leaves the current
                    // page.
                    for (int i = 0; i < mLiveFilesBeanArrayList.size(); i++) {
                        if (Integer.parseInt(mLiveFilesBeanArrayList.get(i).getId()) == liveEvent.getFileId()) {
                            mWebView.loadUrl(mLiveFilesBeanArrayList.get(i).getDocUrl());
                            if (!TextUtils.isEmpty(mLiveFilesBeanArrayList.get(i).getThumbUrl())) {
                                FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView, mLiveFilesBeanArrayList.get(i).getThumbUrl());
                            }
                        }
                    }
                }
            } else if (liveEvent.getRequestCode() == liveEvent.ONLINE_TARGET) {
                //课件定位
                if (!isInitMaterial) {
                    // On the first ONLINE_TARGET a file id of 0 selects the first courseware
                    // entry, otherwise the entry with a matching id, as in NEXT_MATERIAL.
                    if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {

                        if (liveEvent.getFileId() == 0) {
                            mWebView.loadUrl(mLiveFilesBeanArrayList.get(0).getDocUrl());
                            if (!TextUtils.isEmpty(mLiveFilesBeanArrayList.get(0).getThumbUrl())) {
                                FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView, mLiveFilesBeanArrayList.get(0).getThumbUrl());
                            }
                        } else {
                            for (int i = 0; i < mLiveFilesBeanArrayList.size(); i++) {
                                if (Integer.parseInt(mLiveFilesBeanArrayList.get(i).getId()) == liveEvent.getFileId()) {
                                    mWebView.loadUrl(mLiveFilesBeanArrayList.get(i).getDocUrl());
                                    if (!TextUtils.isEmpty(mLiveFilesBeanArrayList.get(i).getThumbUrl())) {
                                        FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView, mLiveFilesBeanArrayList.get(i).getThumbUrl());
                                    }
                                }
                            }
                        }


                    }

                }
                // Live status 1 on this event means a lesson already in progress, so playback
                // starts if it is not running yet.
                if(liveEvent.getLiveStatus()==1&&!isLiving){
                    initVideoView();
                }
                // Set even when the list is empty, so positioning is attempted only once per
                // screen.
                isInitMaterial = true;
            } else if (liveEvent.getRequestCode() == liveEvent.LEAVE_MOMENT) {
                //老师暂时离开
                showToast("老师暂时离开");
                // LEAVE_MOMENT stops playback like END_LIVE but keeps the buffering indicator as
                // it is; a later START_LIVE restarts via initVideoView.
                isLiving = false;
                mVideoView.release_resource();
                if(liveType==2){
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                    animationDrawable.stop();
                    ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
                }else {
                    ivImageDefault.setVisibility(View.VISIBLE);
                    mRlMediacontroller.setVisibility(View.VISIBLE);
                }
            }  else if (liveEvent.getRequestCode() == liveEvent.CLOSE_COURSE) {
                //禁播（关闭课程）
                //后台关闭课程，提示后退出
                mVideoView.release_resource();
                //对话框提示
                MessageBox.Builder builder = new MessageBox.Builder(LiveActivity.this,
                        MessageBox.Builder.MessageBoxController.ButtonNumber.SingleButton);
                // The dialog can be dismissed neither by touch outside nor by back, so the confirm
                // button, which finishes the activity, is the only way out.
                builder.setCancelable(false);
                builder.setMessage(R.string.live_close_course_tips);
                builder.setBackPressDismissable(false);
                builder.setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface dialog) {
                        finish();
                    }
                });
                // Playback was released before the dialog, so nothing plays while it is shown.
                builder.show();

            }


        }
    }

    /**
     * Set on a -1 network state and cleared on the first recovery, so reconnect runs once per
     * outage.
     */
    private boolean isOutofNetwork;

    @Override
    public void onNetworkChanage(int netWorkState) {
        super.onNetworkChanage(netWorkState);
        // A state of -1 marks loss of network; any other value counts as connected.
        if (netWorkState == -1) {
            Log.e("log", "断网了");
            isOutofNetwork = true;
        } else {
            //网络恢复重新获取服务
            if (isOutofNetwork) {
                isOutofNetwork = false;
                // If the delayed fetch has already produced the service interface, it reconnects;
                // otherwise the interface is read again from the connection.
                if (iService != null) {
                    iService.reConnect();
                } else {
                    iService = mMyServiceConnection.getIService();
                }
                Log.e("log", "恢复网络了");
            }
        }
    }

    // 放大横竖屏
    @OnClick(R.id.iv_zoom)
    public void zoomClick(View view) {

        // The selected state toggles on each tap: selected forces landscape with the chat hidden,
        // unselected forces portrait with the chat shown.
        view.setSelected(!view.isSelected());
        if(view.isSelected()){
            //横屏
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mFrameLayout.setVisibility(View.GONE);
        }else{
            //竖屏
            mParent.setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mFrameLayout.setVisibility(View.VISIBLE);
        }
        // Zoom always ends with the courseware filling the main area, whichever layout was active
        // before.
        webviewFullScreen();
    }

    @Override
    public void onBackPressed() {
        // In landscape the back key returns to portrait via setMode(1) instead of closing; only in
        // portrait does it leave the screen.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setMode(1);
        } else {
            super.onBackPressed();
        }
    }

}
