/*
 * Plays a class's recorded media files one after another in an NEVideoView, beside a WebView that
 * shows the class documents, with three tabbed fragments underneath. initView reads the intent
 * extras and sizes both panes to a 16:9 height. It starts the first file through
 * initMediaController and initVideoView, then chooses a layout from liveType. videoFullScreen and
 * webviewFullScreen make one pane large and the other a small overlay, and isVideoFullScreen
 * records which pane is large so setMode can redo the layout after an orientation change. The
 * completion listener calls playNextVideo to move videosPosition forward, and the lifecycle
 * methods pause, resume and release the player and the EventBus registration.
 */
package com.mivefen.student.live.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.netease.neliveplayer.NELivePlayer;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.live.fragment.HistotyLiveChatFragment;
import com.mivefen.student.live.fragment.HistotyLiveCommentFragment2;
import com.mivefen.student.live.fragment.HistotyLiveMaterialFragment;
import com.mivefen.student.live.model.LiveEvent;
import com.mivefen.student.live.model.LiveFilesBean;
import com.mivefen.student.live.model.LiveHideKeyboardEvent;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.live.widget.NEMediaController;
import com.mivefen.student.live.widget.NEVideoView;
import com.mivefen.student.utils.DisplayInfoUtils;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.widget.DragRelativeLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * Acts as the media controller's mode listener through setMode, the tab bar's listener through
 * onCheckedChanged, and the material fragment's forScreen callback, which loads a URL into the
 * document pane.
 */
public class HistoryLiveActivity extends BaseActivity implements
        NEMediaController.MediaPlayControllerListnenr,
        RadioGroup.OnCheckedChangeListener,
        HistotyLiveMaterialFragment.ForScreenListener {
    public static final int NELP_LOG_DEFAULT = 1;
    public static final int NELP_LOG_VERBOSE = 2;
    public static final int NELP_LOG_DEBUG = 3;
    public static final int NELP_LOG_INFO = 4;
    public static final int NELP_LOG_WARN = 5;
    public static final int NELP_LOG_ERROR = 6;
    public static final int NELP_LOG_FATAL = 7;
    public static final int NELP_LOG_SILENT = 8;
    public static final int NELP_LOG_UNKNOWN = 0;
    public static final String TAG = "player";
    /**
     * Class id taken from the "cId" intent extra.
     */
    public String cId;
    @ViewInject(R.id.radio_group)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radio_comment)
    private RadioButton mRadioComment;
    @ViewInject(R.id.video_view)
    public NEVideoView mVideoView;
    @ViewInject(R.id.video_player_mute)
    private ImageView mMuteButton;
    @ViewInject(R.id.snapShot)
    private ImageView mSnapshotButton;
    private View mLoadingView;
    /**
     * Target of a swipe seek in milliseconds, clamped to the range 0 to the video's duration
     * before seekTo.
     */
    private long mSeekToPostion;
    private Uri mUri;
    @ViewInject(R.id.rl_simpleDraweeView)
    SimpleDraweeView mSimpleDraweeView;
    @ViewInject(R.id.rl_videoView)
    private DragRelativeLayout rlVideoView;
    @ViewInject(R.id.rl_webview)
    private DragRelativeLayout rlWebView;
    @ViewInject(R.id.webview)
    private WebView mWebView;
    int mWidth;
    int mHeight;
    int videoHeight;
    boolean isVideoFullScreen;
    @ViewInject(R.id.iv_zoom)
    ImageView ivAoom;
    @ViewInject(R.id.mediacontroller)
    RelativeLayout mRlMediacontroller;
    @ViewInject(R.id.mediacontroller_play_pause)
    ImageView ivPlayPause;
    @ViewInject(R.id.video_player_scale)
    ImageView ivVideoPlayerScale;
    @ViewInject(R.id.mediacontroller_seekbar)
    private ProgressBar mProgress;
    @ViewInject(R.id.mediacontroller_time_current)
    TextView mediacontroller_time_current;
    @ViewInject(R.id.mediacontroller_time_total)
    private TextView mMediacontrollerTimeTotal;
    private String mTitle;
    @ViewInject(R.id.tv_back)
    TextView tv_back;
    @ViewInject(R.id.rl_buttom)
    RelativeLayout rlButtom;
    @ViewInject(R.id.parent)
    RelativeLayout mParent;
    @ViewInject(R.id.rl_toolbar)
    RelativeLayout rlToobar;
    private List<Fragment> mFragments;
    private HistotyLiveChatFragment mHistotyLiveChatFragment;
    private HistotyLiveMaterialFragment mHistotyLiveMaterialFragment;
    private HistotyLiveCommentFragment2 mHistotyLiveCommentFragment;
    private ArrayList<LiveFilesBean> mLiveFilesBeanArrayList;
    /**
     * Taken from the "pullStream" intent extra; holds the empty string until initView runs.
     */
    private String pullStream = "";
    /**
     * Fixed to "software", so initView always sets mHardware to false even though mHardware starts
     * as true.
     */
    private String mDecodeType = "software";
    private String mMediaType = "videoondemand";
    private boolean mHardware = true;
    private RelativeLayout mPlayToolbar;
    private boolean pauseInBackgroud = false;
    /**
     * Index of the fragment now shown; -1 means none yet, so the first switchFragment call has
     * nothing to hide.
     */
    private int mIndex = -1;
    @ViewInject(R.id.iv_default)
    ImageView ivImageDefault;
    String teacherUrl;
    /**
     * Parsed from WikeClass.getLiveType() and left at 0 when that string is empty. Value 2 gives
     * the layout with a 1x1 video view and the audio images. Value 1 enables swipe seeking and
     * makes the playlist wrap around at the end.
     */
    private int liveType;
    private AnimationDrawable animationDrawable;
    /**
     * Size in dp of whichever pane is small: 106x60 by default, 53x30 when liveType is 2.
     */
    private int miniWidth;
    private int miniHeigth;
    WikeClass mWikeClass;

    /**
     * Index into mWikeClass.getVideos() of the file now playing; it starts at 0 and playNextVideo
     * advances it.
     */
    private int videosPosition;
    /**
     * Set when the liveType 1 playlist wraps, so onPrepared pauses the restarted first file once
     * instead of letting it play on.
     */
    private boolean isPlayFinish;
    private int videosSize;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_history_live;
    }

    @Override
    public void initView() {
        // Requires the "wikeClass" extra, because mWikeClass is dereferenced right away; a
        // non-numeric live type string makes parseInt throw.
        Intent intent = getIntent();
        mHeight = DisplayInfoUtils.getHeight(this);
        mWidth = DisplayInfoUtils.getWidth(this);
        // Height for a 16:9 pane, computed in integer math; for example, a width of 1080 gives
        // 1080*9/16 = 607.
        videoHeight = mWidth * 9 / 16;
        RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        webViewParams.height = videoHeight;
        RelativeLayout.LayoutParams videoViewParams = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        webViewParams.height = videoHeight;
        rlVideoView.setLayoutParams(videoViewParams);
        pullStream = intent.getStringExtra("pullStream");
        mLiveFilesBeanArrayList = (ArrayList<LiveFilesBean>) intent.getSerializableExtra("liveFilesBean");
        cId = intent.getStringExtra("cId");
        teacherUrl = intent.getStringExtra("teacherUrl");
        mWikeClass = (WikeClass) intent.getSerializableExtra("wikeClass");
        if (!TextUtils.isEmpty(mWikeClass.getLiveType())) {
            liveType = Integer.parseInt(mWikeClass.getLiveType());
        }

        // With mDecodeType fixed at "software", this resolves to mHardware = false, which
        // initVideoView then passes to the player.
        if (mDecodeType.equals("hardware")) {
            mHardware = true;
        } else if (mDecodeType.equals("software")) {
            mHardware = false;
        }
        // The loading view must be found before initMediaController runs, because initVideoView
        // hands it to the video view as the buffering indicator.
        mLoadingView = findViewById(R.id.buffering_prompt);
        // Player setup happens only when at least one video URL exists. Otherwise mMediaController
        // stays null, which is why later calls to show() check for null first.
        if (mWikeClass.getVideos() != null && mWikeClass.getVideos().size() > 0) {
            videosSize = mWikeClass.getVideos().size();
            Log.e("log", mWikeClass.getVideos().get(videosPosition));
            initMediaController(mWikeClass.getVideos().get(videosPosition));
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);// 设置支持缩放
        webSettings.setDisplayZoomControls(false);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //加载需要显示的网页
        mWebView.setWebViewClient(new WebViewClient() {
            // Every link the page follows is loaded in this same WebView instead of being handed
            // to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                //返回值是true的时候控制网页在WebView中去打开，如果为false调用系统浏览器或第三方浏览器去打开
                return true;
            }
        });
        // For liveType 2 the video view shrinks to 1x1 pixel, so the media plays while the picture
        // takes no space. The controller is forced visible and the zoom button is shown. The video
        // pane is flagged isNoMove and no drag-click listeners are set.
        if (liveType == 2) {
            RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            videoViewLayoutParams.width = 1;
            videoViewLayoutParams.height = 1;
            mVideoView.setLayoutParams(videoViewLayoutParams);
            ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
            rlWebView.performClick();
            ivAoom.setVisibility(View.VISIBLE);
            mRlMediacontroller.setVisibility(View.VISIBLE);
            if (mMediaController != null) {
                mMediaController.show();
            }
            miniWidth = 53;
            miniHeigth = 30;
            rlVideoView.isNoMove = true;
        } else {
            miniWidth = 106;
            miniHeigth = 60;
            ivImageDefault.setVisibility(View.VISIBLE);
            ivAoom.setVisibility(View.GONE);
            if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {
                rlVideoView.setOnDragRelativeLayoutClick(rlSurfaceViewListener);
                rlWebView.setOnDragRelativeLayoutClick(rlWebViewListener);
            }
            webviewFullScreen();
        }
        // The first document loads into the WebView, and its thumbnail goes into the
        // SimpleDraweeView that videoFullScreen shows in place of the hidden WebView.
        if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {
            mWebView.loadUrl(mLiveFilesBeanArrayList.get(0).getDocUrl());
            if (!TextUtils.isEmpty(mLiveFilesBeanArrayList.get(0).getThumbUrl())) {
                FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView, mLiveFilesBeanArrayList.get(0).getThumbUrl());
            }
        } else {
            if (liveType == 2) {
                mSimpleDraweeView.setBackgroundResource(R.mipmap.ic_audio_bg);
                mSimpleDraweeView.setVisibility(View.VISIBLE);
                ivAoom.setVisibility(View.GONE);
            } else {
                mSimpleDraweeView.setVisibility(View.GONE);
                videoFullScreen();
                rlWebView.setVisibility(View.GONE);
            }
        }

        // The check prevents a second registration; onDestroy makes the matching unregister call.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册事件总线
            EventBus.getDefault().register(this);
        }
        initFragment();

        // 给videoView滑动事件 fast forward and rewind
        handleVideoViewGestrue();
        handleVideoViewWebView();
    }

    private void handleVideoViewWebView() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (liveType == 2 && mMediaController != null) {
                    mMediaController.show();
                }
                return false;
            }
        });
    }

    /**
     * Swipe seeking works only while a file is playing and liveType is 1. On ACTION_UP the
     * horizontal distance is multiplied by 80 ms per pixel: a 100 px swipe right moves 8000 ms
     * forward and a 50 px swipe left moves 4000 ms back. Returning false leaves the drag layout's
     * own touch handling in effect.
     */
    private void handleVideoViewGestrue() {
        rlVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mVideoView.isPlaying() && liveType == 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownX = (int) event.getRawX();
                            break;
                        case MotionEvent.ACTION_UP:
                            mUpX = (int) event.getRawX();
                            mDupX = mUpX - mDownX;
                            long times = Long.parseLong(String.valueOf(mDupX * 80));
                            mSeekToPostion = mVideoView.getCurrentPosition() + Long.parseLong(String.valueOf(mDupX * 80));
                            if (mSeekToPostion <= 0) {
                                mSeekToPostion = 0;
                            }
                            if (mSeekToPostion >= mVideoView.getDuration()) {
                                mSeekToPostion = mVideoView.getDuration();
                            }
                            //视频跳转到指定的位置
                            mVideoView.seekTo(mSeekToPostion);
                            Log.e("devtrace", "........时间差....... " + times / 1000);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mMediaController.show();
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Raw x coordinates in pixels of the last touch down and up, plus their difference, used by
     * the swipe seek.
     */
    private int mDownX;
    private int mUpX;
    private int mDupX;
    private int mMoveX;
    private int mDmoveX;
    private long mMoveDTime;

    /**
     * Called for each file, from initView and from playNextVideo. Each call builds a new
     * NEMediaController bound to the same on-screen views and then configures and starts the
     * player for the given URL.
     */
    private void initMediaController(String url) {
        mMediaController = new NEMediaController(this);
        mMediaController.setCurrentTime(mediacontroller_time_current);
        mMediaController.setSetPlayerScaleButton(ivVideoPlayerScale);
        mMediaController.setPauseButton(ivPlayPause);
        mMediaController.setProgress(mProgress);
        mMediaController.setMuteButton(mMuteButton);
        mMediaController.setSnapshotButton(mSnapshotButton);
        mMediaController.setEndTime(mMediacontrollerTimeTotal);
        // Total-time label is made visible through the field that setEndTime just filled.
        mMediaController.mEndTime.setVisibility(View.VISIBLE);
        // Routes the controller's mode requests to setMode.
        mMediaController.setMediaPlayController(this);
        mMediaController.setBackButton(tv_back);
        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);
        initVideoView(url);
    }

    private NEMediaController mMediaController;

    /**
     * When the controller appears, the top toolbar is shown only in landscape and hidden in
     * portrait; this depends on the orientation the activity requested, not the current one.
     */
    private NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            mVideoView.invalidate();
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                rlToobar.setVisibility(View.VISIBLE);
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                rlToobar.setVisibility(View.GONE);
            }
            mRlMediacontroller.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Whatever the orientation, hiding the controller hides the toolbar and makes the controller
     * bar invisible, so it still takes up its space.
     */
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            }

            rlToobar.setVisibility(View.GONE);
            mRlMediacontroller.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Configures the video view and then starts playback; the path must be set before start().
     */
    private void initVideoView(String url) {
        mVideoView.setBufferStrategy(2);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferingIndicator(mLoadingView);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setPauseInBackground(pauseInBackgroud);

        mVideoView.setVideoPath(url);
        mVideoView.requestFocus();
        // For liveType 2, a failure stops the animation on the default image so it no longer
        // suggests playback.
        mVideoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer neLivePlayer, int i, int i1) {
                if (liveType == 2) {
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault
                            .getDrawable();
                    animationDrawable.stop();
                }
                Log.e("拉流失败", "拉流失败");
                return false;
            }
        });
        // For liveType 1 the placeholder image is hidden so the video shows. For other types the
        // controller is shown and the animation starts on the placeholder while the media plays.
        mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer neLivePlayer) {
                if (liveType == 1) {
                    ivImageDefault.setVisibility(View.GONE);
                } else {
                    mRlMediacontroller.setVisibility(View.VISIBLE);
                    mMediaController.show();
                    ivImageDefault.setVisibility(View.VISIBLE);
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault
                            .getDrawable();
                    animationDrawable.start();
                }

                // Only set after the playlist wraps: the first file is prepared and then paused,
                // waiting for the user to press play.
                if (isPlayFinish) {
                    mVideoView.pause();
                    isPlayFinish = false;
                }

            }
        });
        // Each finished file releases the player's resources before playNextVideo sets up the next
        // URL.
        mVideoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer neLivePlayer) {
                Log.e("log", "播放完");
                mVideoView.release_resource();
                playNextVideo();
            }
        });
        mVideoView.start();
    }

    /**
     * List order fixes the tab indexes: 0 is chat, 1 is material, 2 is comment, matching
     * onCheckedChanged. Only the chat and comment fragments receive the WikeClass argument.
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        radioGroup.setOnCheckedChangeListener(this);
        mHistotyLiveChatFragment = new HistotyLiveChatFragment();
        mHistotyLiveMaterialFragment = new HistotyLiveMaterialFragment();
        mHistotyLiveCommentFragment = new HistotyLiveCommentFragment2();
        Bundle wikeClass = new Bundle();
        wikeClass.putSerializable("wikeClass", mWikeClass);
        mHistotyLiveCommentFragment.setArguments(wikeClass);
        mHistotyLiveChatFragment.setArguments(wikeClass);
        mFragments.add(mHistotyLiveChatFragment);
        mFragments.add(mHistotyLiveMaterialFragment);
        mFragments.add(mHistotyLiveCommentFragment);
        switchFragment(0);
    }

    /**
     * Toggles the zoom button's selected state. Selected means landscape with the bottom area
     * hidden; unselected means portrait with it shown. The orientation is requested before
     * webviewFullScreen runs, because that method reads the requested orientation to pick its
     * sizes.
     */
    @OnClick(R.id.iv_zoom)
    public void zoomClick(View view) {
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {//全屏
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            rlButtom.setVisibility(View.GONE);
        } else {
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rlButtom.setVisibility(View.VISIBLE);
        }
        webviewFullScreen();
    }

    /**
     * Makes the video pane large and turns the document pane into the small overlay, 10 dp from
     * the top left, showing the thumbnail while the WebView is invisible. In landscape the video
     * fills the screen height; in portrait it is screen width by videoHeight. If the requested
     * orientation is neither, the large pane keeps its current height.
     */
    private void videoFullScreen() {
        RelativeLayout.LayoutParams videoViewParams = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        videoViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            rlButtom.setVisibility(View.GONE);
            videoViewParams.height = DensityUtil.getScreenHeight();
            params.topMargin = DensityUtil.dip2px(10);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            videoViewParams.width = DensityUtil.getScreenWidth();
            videoViewParams.height = videoHeight;
            params.topMargin = DensityUtil.dip2px(10);
        }
        videoViewParams.topMargin = 0;
        videoViewParams.leftMargin = 0;
        rlVideoView.setLayoutParams(videoViewParams);
        params.width = DensityUtil.dip2px(miniWidth);
        params.height = DensityUtil.dip2px(miniHeigth);
        params.leftMargin = DensityUtil.dip2px(10);
        rlWebView.setLayoutParams(params);
        mSimpleDraweeView.setVisibility(View.VISIBLE);
        // The small pane is brought to the front so it draws on top of the large one in the
        // RelativeLayout.
        rlWebView.bringToFront();
        mWebView.setVisibility(View.INVISIBLE);
        ivAoom.setVisibility(View.GONE);
        isVideoFullScreen = true;
    }

    /**
     * Mirrors videoFullScreen: the document pane becomes large, screen height in landscape and
     * videoHeight in portrait, while the video pane becomes the small overlay and the thumbnail is
     * hidden.
     */
    private void webviewFullScreen() {
        mSimpleDraweeView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        webViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Landscape also forces the controller to show, so the playback controls stay reachable
        // over the full-screen document.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            webViewParams.height = DensityUtil.getScreenHeight();
            mRlMediacontroller.setVisibility(View.VISIBLE);
            if (mMediaController != null) {
                mMediaController.show();
            }
            if (liveType == 2) {
                params.topMargin = DensityUtil.dip2px(10);
            } else {
                params.topMargin = DensityUtil.dip2px(10);
            }

        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            webViewParams.height = videoHeight;
            params.topMargin = DensityUtil.dip2px(10);
        }
        webViewParams.topMargin = 0;
        webViewParams.leftMargin = 0;
        rlWebView.setLayoutParams(webViewParams);
        mRlMediacontroller.setVisibility(View.VISIBLE);

        params.width = DensityUtil.dip2px(miniWidth);
        params.height = DensityUtil.dip2px(miniHeigth);
        params.leftMargin = DensityUtil.dip2px(10);
        rlVideoView.setLayoutParams(params);
        rlVideoView.bringToFront();
        mWebView.setVisibility(View.VISIBLE);
        ivAoom.setVisibility(View.VISIBLE);
        // Lets setMode restore this same arrangement after the orientation changes.
        isVideoFullScreen = false;
    }

    /**
     * Tapping the document pane makes it the large pane.
     */
    private DragRelativeLayout.OnDragRelativeLayoutClickListener rlWebViewListener = new DragRelativeLayout.OnDragRelativeLayoutClickListener() {
        @Override
        public void OnDragRelativeLayoutClick(View v) {
            webviewFullScreen();
        }
    };

    /**
     * Tapping the video pane makes it the large pane.
     */
    private DragRelativeLayout.OnDragRelativeLayoutClickListener rlSurfaceViewListener = new DragRelativeLayout.OnDragRelativeLayoutClickListener() {
        @Override
        public void OnDragRelativeLayoutClick(View v) {
           videoFullScreen();
        }
    };

    @Override
    protected void onStop() {
        Log.d(TAG, "HistoryLiveActivity onStop");
        super.onStop();
    }

    /**
     * Playback is paused whenever the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "HistoryLiveActivity onPause");
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /**
     * Releases the player and its broadcast receiver, and removes the EventBus registration made
     * in initView.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "HistoryLiveActivity onDestroy");
        mVideoView.unRegisterBroadCast();
        mVideoView.release_resource();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "HistoryLiveActivity onStart");
        super.onStart();
    }

    /**
     * Playback restarts whenever the player reports it is paused at the moment the activity
     * resumes.
     */
    @Override
    protected void onResume() {
        Log.d(TAG, "HistoryLiveActivity onResume");
        if (mVideoView.isPaused())
            mVideoView.start();

        super.onResume();
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "HistoryLiveActivity onRestart");
        super.onRestart();
    }

    /**
     * Updates the drag layout's bounds with the screen size captured in initView. Landscape swaps
     * width and height, so the height limit becomes mWidth. Portrait uses a 16:9 height limit, for
     * example 1080 wide gives 607.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlVideoView.limitHeight = mWidth;
            rlVideoView.mScreenWidth = mHeight;

        } else if (getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlVideoView.mScreenWidth = mWidth;
            rlVideoView.limitHeight = mWidth * 9 / 16;
        }
    }

    /**
     * LiveEvent posts reach this subscriber on the main thread and are ignored.
     */
    public void onEventMainThread(LiveEvent event) {

    }

    /**
     * Mode 0 releases the player and closes the activity. Mode 2 goes to landscape full screen,
     * and mode 1 goes to portrait with the toolbar hidden. Every non-zero mode then rebuilds
     * whichever layout isVideoFullScreen says is current, so the large pane stays the same.
     */
    @Override
    public void setMode(int mode) {
        if (mode == 0) {
            mVideoView.release_resource();
            finish();
        } else {
            if (mode == 2) {
                mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                rlButtom.setVisibility(View.GONE);
            } else if (mode == 1) {
                mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rlButtom.setVisibility(View.VISIBLE);
                rlToobar.setVisibility(View.GONE);
            }

        if (isVideoFullScreen) {
            videoFullScreen();
        } else {
            webviewFullScreen();
        }

        }
    }

    /**
     * The player is released before finishing, the same as mode 0 in setMode.
     */
    @OnClick(R.id.tv_back)
    public void backClick(View view) {
        mVideoView.release_resource();
        finish();
    }

    /**
     * Requests for the tab already shown do nothing. Each fragment is added to the container only
     * the first time it is shown; after that the transaction just shows the new fragment and hides
     * the previous one. mIndex is updated after commit so the next call knows what to hide.
     */
    private void switchFragment(int index) {
        if (index == mIndex) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        if (!mFragments.get(index).isAdded()) {
            transaction.add(R.id.fragment_history_live, mFragments.get(index));
        }
        if (mIndex == -1) {
            transaction.show(mFragments.get(index));
        } else {
            transaction.show(mFragments.get(index))
                    .hide(mFragments.get(mIndex));
        }
        transaction.commit();
        mIndex = index;
    }

    /**
     * Uses the group's checked id to choose a tab index; ids other than the three tabs are
     * ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_chat:
                switchFragment(0);
                break;
            case R.id.radio_material:
                switchFragment(1);
                break;
            case R.id.radio_comment:
                switchFragment(2);
                break;
        }
    }

    /**
     * Lets the material fragment load a chosen document's URL into the document pane.
     */
    @Override
    public void forScreen(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Steps to the next file. With 3 files, positions 0 to 1 and 1 to 2 each build a new player;
     * after file 2, position 3 is not below 3. For liveType 2 the animation then stops and a
     * static image is shown. For liveType 1 the position wraps to 0 and the first file is loaded
     * paused. Other types simply stop.
     */
    private void playNextVideo() {
        videosPosition++;
        if (videosPosition < videosSize) {
            Log.e("log", mWikeClass.getVideos().get(videosPosition));
            initMediaController(mWikeClass.getVideos().get(videosPosition));
        } else {
            if (liveType == 2) {
                ivImageDefault.setImageResource(R.drawable.live_show_animation);
                animationDrawable = (AnimationDrawable) ivImageDefault
                        .getDrawable();
                animationDrawable.stop();
                ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
            } else {
                if (liveType == 1) {
                    videosPosition = 0;
                    isPlayFinish = true;
                    initMediaController(mWikeClass.getVideos().get(videosPosition));
                }
            }
        }
    }


    /**
     * Returns to portrait through setMode(1), keeping whichever pane is large.
     */
    @OnClick(R.id.ll_to_portrait)
    public void toPortraitClick(View view) {
        setMode(1);
    }

    /**
     * In landscape, back returns to portrait instead of leaving. liveType 2 always goes back to
     * the large document layout, while other types keep the current large pane. The zoom button is
     * deselected so the next tap goes to landscape again. In portrait the default back behavior
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (liveType == 2) {
                mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rlButtom.setVisibility(View.VISIBLE);
                webviewFullScreen();
            } else {
                setMode(1);
            }
            ivAoom.setSelected(false);
        }  else {
            super.onBackPressed();
        }

    }


    /**
     * Every touch down posts the focused view, which may be null, along with the event, so
     * subscribers can hide the keyboard. The event is still dispatched normally afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前焦点View
            View v = getCurrentFocus();
            //发布隐藏输入键盘事件
            EventBus.getDefault().post(new LiveHideKeyboardEvent(v, ev));
        }
        return super.dispatchTouchEvent(ev);
    }
}
