/*
 * Shows a course detail page with a video player strip on top and a course fragment below it.
 * initView reads the intent extras, installs the fragment, sizes the preview and player containers
 * to 16:9, and, when a video URL was passed in, attaches the shared PlayUtils player to ll_play
 * after 300 ms. loadData fetches the course detail; the success callback hands it to the fragment,
 * takes the first catalogue's video URL, loads the cover image and builds the player's title bar.
 * Lifecycle callbacks and EventBus events pause, resume or re-attach the player and switch the
 * overlay views. Back actions post VideoBackEvent or SmallVideoBackEvent when an attr extra was
 * supplied.
 */
package com.mivefen.student.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvBitRate;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.model.PolyChangeChangEvent;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.DisplayInfoUtils;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.video.ViewAttr;
import com.mivefen.student.video.fragment.VideoDetailFragmet;
import com.mivefen.student.video.model.ControllerBackEvent;
import com.mivefen.student.video.model.SmallVideoBackEvent;
import com.mivefen.student.video.model.VideoBackEvent;
import com.mivefen.student.video.model.VideoDetailEvent;
import com.mivefen.student.video.model.VideoHideKeyboardEvent;
import com.mivefen.student.video.model.VideoPlayEvent;
import com.mivefen.student.video.model.VideoShareEvent;
import com.mivefen.student.widget.polyv.PolyvScreenUtils;
import com.mivefen.student.widget.share.OperateCourseShare1;

import io.rong.eventbus.EventBus;

import poly.play.utils.PlayUtils;

public class VideoDetailActivity extends BaseActivity {
    public static final int DURATION = 550;
    /**
     * Read from the "isAdapterView" extra, default 0. With a non-null mAttr, 2 leads to
     * closeFragment plus a VideoBackEvent and 4 to a SmallVideoBackEvent; any other value posts no
     * back event.
     */
    private int isAdapterView;
    private int[] location;
    private int mHeight;
    private int mWidth;
    private int mVideoHeight;
    /**
     * Parcelable "attr" extra. When null, loadData shows a loading dialog and no back event is
     * ever posted.
     */
    private ViewAttr mAttr;

    private CourseLogic courseLogic;
    /**
     * Stays null until a successful detail response, so tapping the preview does nothing before
     * then.
     */
    private CourseDetail courseDetial;
    /**
     * Starts as the "videoUrl" extra and is replaced by the first catalogue's URL on success.
     * Whether it is blank decides what onResume shows and whether onPause pauses the player.
     */
    private String videoUrl;
    private String userId;
    /**
     * The initial -1 never survives: initView overwrites it with the "course_id" extra, which
     * defaults to 0.
     */
    private int mCourseId = -1;

    private boolean isLandscape = false;

    /**
     * Set to true when a VideoPlayEvent arrives with isPlay false.
     */
    private boolean isHead;

    @ViewInject(R.id.fragment_course_detail)
    private FrameLayout frameLayout;
    @ViewInject(R.id.iv_preview)
    ImageView iv_preview;
    @ViewInject(R.id.iv_share)
    ImageView iv_share;
    @ViewInject(R.id.iv_nodate)
    ImageView iv_image;
    @ViewInject(R.id.tv_back)
    TextView tv_back;
    /**
     * Container that the PlayUtils singleton attaches its player view to on each init call.
     */
    @ViewInject(R.id.ll_play)
    LinearLayout ll_play;

    @ViewInject(R.id.fl_play)
    private FrameLayout fl_play;


    private UserInfo mUserInfo;
    int isUseMobileNetworkPlayCount = 0;
    /**
     * Stays false until a VideoDetailEvent arrives, and is passed as the flag of every back event
     * posted from a back action.
     */
    private boolean isFinish = false;

    /**
     * Taken from the "position" extra, default 0.
     */
    private int homePosition;

    public int getHomePosition() {
        return homePosition;
    }

    public void setHomePosition(int homePosition) {
        this.homePosition = homePosition;
    }

    @Override
    public void initView() {

        // The check keeps the activity from being registered twice with the bus; onDestroy undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        videoUrl = getIntent().getStringExtra("videoUrl");
        mCourseId = getIntent().getIntExtra("course_id", 0);
        isAdapterView = getIntent().getIntExtra("isAdapterView", 0);
        mAttr = getIntent().getParcelableExtra("attr");
        homePosition = getIntent().getIntExtra("position", 0);

        courseLogic = new CourseLogic(this);
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // The fragment gets the course id as a string under "course_id". The "videoDetailFragment"
        // tag is what onSuccess uses to find it again.
        Bundle bundle = new Bundle();
        bundle.putString("course_id", String.valueOf(mCourseId));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_course_detail, Fragment.instantiate(this, VideoDetailFragmet.class.getName(), bundle), "videoDetailFragment").commit();

        // Both the preview image and fl_play are cast to RelativeLayout params and given the same
        // 16:9 height, so the cover and the player occupy the same area.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_preview.getLayoutParams();
        layoutParams.height = PolyvScreenUtils.generateHeight16_9(this);
        iv_preview.requestLayout();
        // With a URL already known, the overlay is hidden at once and the player is attached 300
        // ms later through a main-thread Handler.
        if (!StringUtils.isBlank(videoUrl)) {
            iv_preview.setVisibility(View.INVISIBLE);
            iv_image.setVisibility(View.INVISIBLE);
            tv_back.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayUtils.getInstance(VideoDetailActivity.this).init(ll_play);
                }
            }, 300);
        }
        // Binds the shared player to this activity; isThisActivity later checks this binding
        // before screen-change events are handled.
        PlayUtils.getInstance(this).refreshActivity(this);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_play.getLayoutParams();
        linearParams.height = PolyvScreenUtils.generateHeight16_9(this);
        fl_play.requestLayout();
    }

    /**
     * Inflates a separate top bar and hands it to PlayUtils with the course title. Its local back
     * and share views shadow the injected fields: back here only finishes, without posting a back
     * event. Needs courseDetial to be set, so it is only called from onSuccess after the
     * assignment.
     */
    private void headDateLayout() {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_video_top, null);
        PlayUtils.getInstance(this).setTitleLayout(relativeLayout, courseDetial.getcTitle());
        TextView tv_back = (TextView) relativeLayout.findViewById(R.id.tv_back);
        ImageView iv_share = (ImageView) relativeLayout.findViewById(R.id.iv_share);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OperateCourseShare1(VideoDetailActivity.this, 2).shareCourse(courseDetial);
            }
        });
    }

    @Override
    public void loadData() {
        // When offline nothing is requested and userId stays unset. userId becomes the account
        // when it is non-empty, otherwise "".
        if (isNetworkConnected()) {
            if (mAttr == null)
                showLoadingDialog();
            String couserId = String.valueOf(mCourseId);
            courseLogic.getCourseDetail(couserId, onResponseListener);
            if (null != mUserInfo) {
                userId = mUserInfo.getAccount() != null && !TextUtils.isEmpty(mUserInfo.getAccount()) ? mUserInfo.getAccount() : "";
            } else {
                userId = "";
            }
        }
    }

    private ResponseListener<CourseDetail> onResponseListener = new ResponseListener<CourseDetail>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFailed(String ErrorMsg) {
        }

        @Override
        public void onSuccess(int resultCode, CourseDetail result) {
            // A null result is ignored. onFailed is empty, so after an error the page keeps what
            // initView set up, and onFinished still dismisses the dialog.
            if (null != result) {
                courseDetial = result;
                VideoDetailFragmet videoDetailFragmet = (VideoDetailFragmet) getSupportFragmentManager().findFragmentByTag("videoDetailFragment");
                if (videoDetailFragmet != null) {
                    videoDetailFragmet.setCourseDetial(courseDetial);
                }
                // Only the first catalogue entry is used; an empty catalogue list leaves videoUrl
                // as it was, and onFailed does nothing, so the page keeps only what initView set up.
                if (courseDetial.getCatalogues() != null && !courseDetial.getCatalogues().isEmpty()) {
                    videoUrl = courseDetial.getCatalogues().get(0).getVideoUrl();
                }
                // The cover is loaded only when the course has an image URL, with icon_default as
                // both placeholder and error image.
                if (!TextUtils.isEmpty(result.getcImage())) {
                    GlideUtils.loadImg(mContext, iv_preview, result.getcImage(), R.mipmap.icon_default, R.mipmap.icon_default);
                }
                headDateLayout();
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }
    };

    @OnClick(R.id.iv_preview)
    public void playVideoButtonClick(View v) {

        // Hides the overlay, attaches the player to ll_play, then loads videoUrl in portrait mode
        // using the bitrate from PolyvBitRate.ziDong, with the course image as the cover.
        if (null != courseDetial) {
            iv_preview.setVisibility(View.INVISIBLE);
            iv_image.setVisibility(View.INVISIBLE);
            tv_back.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            PlayUtils.getInstance(this).init(ll_play);
            PlayUtils.getInstance(this).initDate(videoUrl, true, PlayUtils.PlayMode.portrait, PolyvBitRate.ziDong.getNum(), courseDetial.getcImage());
            // The course id and the first catalogue id are turned into strings by concatenation;
            // a course without catalogue entries records no history.
            boolean hasCatalogue = courseDetial.getCatalogues() != null && !courseDetial.getCatalogues().isEmpty();
            PlayUtils.getInstance(this).initHistoryUpDate(hasCatalogue ? courseDetial.getcId() + "" : "",
                    hasCatalogue ? courseDetial.getCatalogues().get(0).getId() + "" : "");
        }
    }

    /**
     * The player is paused in both branches. With isPlay true and an attr present, the back event
     * is posted with true regardless of isFinish.
     */
    public void onEventMainThread(VideoPlayEvent videoPlayEvent) {
        if (videoPlayEvent != null) {
            if (videoPlayEvent.isPlay) {
                PlayUtils.getInstance(this).onPause();
                if (mAttr != null) {
                    if (isAdapterView == 2) {
                        closeFragment();
                        EventBus.getDefault().post(new VideoBackEvent(true));
                    } else if (isAdapterView == 4) {
                        EventBus.getDefault().post(new SmallVideoBackEvent(true));
                    }
                }
            } else {
                PlayUtils.getInstance(this).onPause();
                isHead = true;
            }
        }
    }

    public void onEventMainThread(PolyChangeChangEvent polyChangeChangEvent) {
        // Ignored unless PlayUtils is currently bound to this activity class. A return to portrait
        // re-attaches the player to ll_play. At playback end the replay icon is set on iv_image
        // while it stays invisible, and the back and share controls are shown.
        if (PlayUtils.getInstance(this).isThisActivity(VideoDetailActivity.class.getName())) {
            if (polyChangeChangEvent.getOperate().equals(PolyChangeChangEvent.SCREENCHANGE_ONPORTRAIT)) {
                PlayUtils.getInstance(this).init(ll_play);
            }
            if (polyChangeChangEvent.getOperate().equals(PolyChangeChangEvent.BOFANG_END)) {
                iv_preview.setVisibility(View.INVISIBLE);
                iv_image.setVisibility(View.INVISIBLE);
                iv_image.setBackgroundResource(R.mipmap.ic_video_replay);
                tv_back.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-binds the player first, so events arriving after another screen used it reach this
        // activity again.
        PlayUtils.getInstance(this).refreshActivity(this);
        // Example cases: blank URL shows the overlay; a player vid equal to the URL resumes and
        // re-attaches the player, but only if it is initialised; a different vid shows the
        // overlay; a blank vid leaves the views unchanged.
        if (!StringUtils.isBlank(videoUrl)) {
            if (!StringUtils.isBlank(PlayUtils.getInstance(this).vid)) {
                if (PlayUtils.getInstance(this).vid.equals(videoUrl)) {
                    if (PlayUtils.getInstance(this).isInite()) {
                        PlayUtils.getInstance(this).onResume();
                        PlayUtils.getInstance(this).init(ll_play);

                    }
                } else {
                    iv_preview.setVisibility(View.VISIBLE);
                    iv_image.setVisibility(View.VISIBLE);
                    tv_back.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                }
            }
        } else {
            iv_preview.setVisibility(View.VISIBLE);
            iv_image.setVisibility(View.VISIBLE);
            tv_back.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when a URL is known and the player has been initialised, matching the resume
        // condition.
        if (!StringUtils.isBlank(videoUrl)) {
            if (PlayUtils.getInstance(this).isInite()) {
                PlayUtils.getInstance(this).onPause();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, and it finishes the activity; the back events are posted afterwards.
        super.onBackPressed();
        if (mAttr != null) {
            if (isAdapterView == 2) {
                closeFragment();
                EventBus.getDefault().post(new VideoBackEvent(isFinish));
            } else if (isAdapterView == 4) {
                EventBus.getDefault().post(new SmallVideoBackEvent(isFinish));
            }
        }
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player gets the key first; when it consumes the key, the activity's default
        // handling, including back, is skipped.
        if (PlayUtils.getInstance(this).onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_back)
    public void onBackClick(View v) {
        // Posts the same events as onBackPressed, then finishes explicitly because this is a view
        // click, not the system back key.
        if (mAttr != null) {
            if (isAdapterView == 2) {
                closeFragment();
                EventBus.getDefault().post(new VideoBackEvent(isFinish));
            } else if (isAdapterView == 4) {
                EventBus.getDefault().post(new SmallVideoBackEvent(isFinish));
            }
        }
        finish();
    }

    @OnClick(R.id.iv_share)
    public void shareClick(View v) {
        new OperateCourseShare1(this, 2).shareCourse(courseDetial);
    }

    public void onEventMainThread(ControllerBackEvent controllerBackEvent) {
        // Acts only in portrait, so a controller back in landscape leaves the activity open.
        if (DisplayInfoUtils.isScreenPortrait(getApplicationContext())) {
            if (mAttr != null) {
                if (isAdapterView == 2) {
                    closeFragment();
                    EventBus.getDefault().post(new VideoBackEvent(isFinish));
                } else if (isAdapterView == 4) {

                    EventBus.getDefault().post(new SmallVideoBackEvent(isFinish));
                }
            }
            finish();
        }
    }

    public void onEventMainThread(VideoDetailEvent videoDetailEvent) {
        isFinish = true;
    }

    public void onEventMainThread(VideoShareEvent videoShareEvent) {
        if (null == courseDetial) return;

    }

    /**
     * Sends the music-service pause command broadcast with a "command" extra of "pause".
     */
    private void pauseMusic() {
        Intent intent = new Intent();
        intent.setAction("com.android.music.musicservicecommand.pause");
        intent.putExtra("command", "pause");
        sendBroadcast(intent);
    }

    public void closeFragment() {
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_new_course_detail;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every ACTION_DOWN posts the focused view (possibly null) with the event. Dispatch then
        // continues normally, so the touch is never consumed here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();    // 当前获得焦点的View
            EventBus.getDefault().post(new VideoHideKeyboardEvent(v, ev));
        }
        return super.dispatchTouchEvent(ev);
    }
}
