/*
 * Screen for replaying a recorded live session. initView reads the Intent extras, requests the
 * session detail and a related-course list through WikeLogic, builds a tab pager of chat, info and
 * an optional related-content page, and sizes a 16:9 player area that shows a cover image until
 * play is tapped. Playback goes through the shared PolyvPlayerManager, which plays the video
 * inside videoView_container and calls back into this Activity to switch between portrait and
 * landscape. The lifecycle methods pause, resume or reset the player, and EventBus events for
 * share, back and playback end are received on the main thread between registration in initDate
 * and unregistration in onDestroy.
 */
package com.mivefen.student.personal.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyv.commonui.widget.PolyvChatRecyclerView;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.personal.fragment.PolyLiveBackChatFragment;
import com.mivefen.student.personal.fragment.PolyLiveBackInfoFragment;
import com.mivefen.student.search.adapter.MyFragmentPagerAdapter;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.DisplayInfoUtils;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.video.model.ControllerBackEvent;
import com.mivefen.student.video.model.VideoDetailEvent;
import com.mivefen.student.video.model.VideoShareEvent;
import com.mivefen.student.widget.MarqueeText;
import com.mivefen.student.widget.design.TabLayout;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.mivefen.student.widget.polyv.MediaController;
import com.mivefen.student.widget.polyv.PolyvPlayerManager;
import com.mivefen.student.widget.share.ShareDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import poly.live.watch.chat.PolyvCourseFragment;

/**
 * 这是保利威直播回看Activity
 */

public class PolyLiveBackActivity extends BaseActivity implements PolyvPlayerManager.OnActivityChangeClickListener{
    @ViewInject(R.id.view_pager)
    public ViewPager view_pager;
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.simpleDraweeView1)
    private SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.videoView_container)
    public FrameLayout videoView_container;
    @ViewInject(R.id.rl_videoView)
    public RelativeLayout videoVieoRl;
    @ViewInject(R.id.tv_barrage)
    private MarqueeText marqueeText;
    @ViewInject(R.id.live_relations)
    private ImageView live_relations;//关联内容
    @ViewInject(R.id.ll_image)
    public LinearLayout ll_image;

    /**
     * Taken from PolyvPlayerManager in initPoly; it stays null until then, which is why onPause
     * and onStop check it before touching the player.
     */
    public IjkVideoView mIjkVideoView;
    private MediaController mMediaController;
    /**
     * Set true in onStop only when the whole app has left the foreground. onResume resumes or
     * resets playback only when this flag is set, then clears it, so resumes after an ordinary
     * in-app return leave the player alone.
     */
    private boolean isForeground;
    /**
     * Holds the endless pulse animation on the third tab's icon so it can be cancelled before a
     * restart and again in onDestroy.
     */
    private AnimatorSet animatorSet;
    private int mWidth;
    private int mHeight;
    /**
     * Portrait height of the player area, derived from the screen width in initPoly and reused by
     * changeToPortrait to restore the small layout.
     */
    private int mVideoHeight;


    @ViewInject(R.id.chat_message_list)
    private PolyvChatRecyclerView chatMessageList;//聊天列表


    /**
     * Tab titles, kept in the same index order as fragmentList so that the pager adapter pairs
     * title i with fragment i.
     */
    private ArrayList<String> tabList = new ArrayList<>();
    /**
     * Index 0 is the chat fragment and index 1 is the info fragment; loadDetail relies on index 1
     * when it passes the loaded detail on.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @ViewInject(R.id.rl_show_msg)
    private RelativeLayout rlShowMsg;
    @ViewInject(R.id.imgbtn_play)
    private ImageButton playImgBtn;
    @ViewInject(R.id.tv_chaptername)
    private TextView chapterNameTv;
    @ViewInject(R.id.loadingprogress)
    private ProgressBar loadingProgress;

    public String channelId;//直播间Id
    public String polyvVid;//视屏ID
    public String imagUrl;//视频封面图
    public int courseId;//课程id
    public String cId;
    public int relationTopicId;//关联课程
    public int relationType; //关联type  1-课程 3-专题 4-专栏
    public int isRelation;  //是否有关联  0 -没有 1-有
    /**
     * Filled by loadRelations and handed to the relation dialog when live_relations is tapped; it
     * stays empty if the request returns nothing.
     */
    private List<WikeClass> courseList = new ArrayList<>();

    /**
     * Counts play taps made while getNetworkStatus() returns 0. Only the first such tap asks for
     * confirmation.
     */
    int isUseMobileNetworkPlayCount = 0;

    /**
     * The order matters: initDate must run first because it reads the extras and creates
     * mWikeLogic, which loadDate uses, and initTadDate reads isRelation and relationType to decide
     * the tabs.
     */
    @Override
    public void initView() {
        initDate();
        loadDate();
        initTadDate();
        initTabListener();
        initPoly();
    }

    private void initDate(){

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.BLACK);
        }

        // Registration lets the onEventMainThread handlers below receive events; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        channelId = getIntent().getStringExtra("channelId");
        polyvVid = getIntent().getStringExtra("polyvVid");
        imagUrl = getIntent().getStringExtra("imagUrl");
        cId = getIntent().getStringExtra("cId");
        // Missing int extras default to 0, so an absent isRelation means no relation tab is built.
        courseId = getIntent().getIntExtra("courseId",0);
        relationTopicId = getIntent().getIntExtra("relationTopicId",0);
        relationType = getIntent().getIntExtra("relationType",0);
        isRelation = getIntent().getIntExtra("isRelation",0);

        // Shows the cover passed in the Intent straight away; loadDetail may replace it once the
        // detail arrives.
        FrescoImagetUtil.imageViewLoaderList(simpleDraweeView,imagUrl);

        // Must be created before loadDate runs, since both requests go through this instance.
        mWikeLogic = new WikeLogic(this);
    }

    private void loadDate() {
        loadDetail();
        loadRelations();
    }

    /**
     * Stays null until the detail request succeeds; both share paths check it and do nothing while
     * it is null.
     */
    public WikeClass wikeClass;

    /**
     * The id is sent as String.valueOf(cId), so a missing cId extra is sent as the text "null". On
     * success the detail is stored and the cover is swapped to the live-detail image, or to the
     * face image when no live-detail URL is set.
     */
    private void loadDetail() {
        mWikeLogic.getWikeDetail(String.valueOf(cId), new ResponseListener<WikeClass>() {
            @Override
            public void onSuccess(int statusCode, WikeClass data) {
                super.onSuccess(statusCode, data);
                wikeClass = data;
                if (TextUtils.isEmpty(data.getLiveDetailUrl())) {
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView,
                            data.getFaceUrl());
                } else {
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView,
                            data.getLiveDetailUrl());
                }
                final WikeClass finalData = data;
                // The info fragment is updated 150 ms later through a Handler bound to the current
                // thread's looper, not inside the callback itself.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The instanceof check guards the cast; index 1 is the
                        // PolyLiveBackInfoFragment that initTadDate adds second.
                        if(fragmentList.get(1) instanceof PolyLiveBackInfoFragment){
                            ((PolyLiveBackInfoFragment) fragmentList.get(1)).setDate(finalData);
                        }
                    }
                }, 150);
            }
        });
    }

    /**
     * The related-content icon is shown only when the list holds at least one entry; otherwise it
     * is hidden and courseList keeps whatever it held before.
     */
    private void loadRelations() {
        mWikeLogic.pushCourseList(new ResponseListener<List<WikeClass>>() {
            @Override
            public void onSuccess(int statusCode, final List<WikeClass> data) {
                super.onSuccess(statusCode, data);
                if (data != null && data.size() > 0) {
                    live_relations.setVisibility(View.VISIBLE);
                    courseList.clear();
                    courseList.addAll(data);
                } else {
                    live_relations.setVisibility(View.GONE);
                }

            }
        });
    }

    private WikeLogic mWikeLogic;

    /**
     * Builds the tabs: chat and info always, plus a third title for relationType 1, 3 or 4 when
     * isRelation is non-zero. For example, isRelation 1 with relationType 3 gives the titles chat,
     * info and the topic label, and three fragments.
     */
    private void initTadDate(){
        tabList.add("聊天");
        tabList.add("简介");
        if (isRelation != 0){
            if(relationType == 1){
                tabList.add("课程");
            }else if(relationType == 3){
                tabList.add("专题");
            }else if(relationType == 4){
                tabList.add("专栏");
            }
        }

        PolyLiveBackChatFragment fragment1 = new PolyLiveBackChatFragment();
        fragmentList.add(fragment1);
        PolyLiveBackInfoFragment fragment2 = new PolyLiveBackInfoFragment();
        fragmentList.add(fragment2);
        // The third fragment depends only on isRelation, not on relationType, while the third
        // title above depends on both.
        if(isRelation != 0){
            PolyvCourseFragment polyvCourseFragment = new PolyvCourseFragment();
            fragmentList.add(polyvCourseFragment);
        }

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),tabList,fragmentList);
        view_pager.setAdapter(myFragmentPagerAdapter);
        // A limit equal to the tab count keeps every page alive, so the info fragment still exists
        // when loadDetail's delayed update reaches it.
        view_pager.setOffscreenPageLimit(tabList.size());
        tabLayout.setupWithViewPager(view_pager);
        TabLayout.Tab tab = null;
        View v = null;
        // Each tab gets the custom layout. Tab 0 starts in the selected style (dark, 16sp,
        // indicator shown), and the unselected style is applied by the listener in initTabListener
        // only when a tab loses selection.
        for (int i = 0; i < tabList.size(); i++) {
            tab = tabLayout.getTabAt(i);
            if(tab!=null){
                tab.setCustomView(R.layout.layout_home_tab_text_live);
                v = tab.getCustomView();
                TextView textView = (TextView) v.findViewById(R.id.tab_item_textview);
                View indicator = v.findViewById(R.id.tab_item_indicator);
                ImageView imageView = (ImageView) v.findViewById(R.id.iv_course);
                textView.setText(tabList.get(i));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if(i == 0){
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setTextSize(16);
                    indicator.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }else if(i == 1){
                    imageView.setVisibility(View.GONE);
                }else if(i == 2){
                    imageView.setVisibility(View.VISIBLE);
                    starScaleAnimator(imageView);
                }
            }
        }

    }

    /**
     * Cancels any earlier pulse first, so repeated calls leave a single running AnimatorSet in the
     * field.
     */
    private void starScaleAnimator(ImageView view) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f);
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleY.setInterpolator(new DecelerateInterpolator());
        // Each axis scales 1 → 1.5 → 1 over 500 ms after a 500 ms delay. The start delay applies
        // only before the first run, and the repeats follow back to back.
        scaleX.setStartDelay(500);
        scaleY.setStartDelay(500);
        // INFINITE repeats keep the animation running until it is cancelled, which onDestroy does.
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();

    }

    /**
     * Selection restores the dark, large, bold style with the indicator; unselection greys the
     * text, shrinks it to 14sp and hides the indicator. Reselection changes nothing.
     */
    private void initTabListener(){
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if(v!=null){
                    TextView textView = (TextView) v.findViewById(R.id.tab_item_textview);
                    View indicator = v.findViewById(R.id.tab_item_indicator);
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setTextSize(16);
                    indicator.setVisibility(View.VISIBLE);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                TextView textView = (TextView) v.findViewById(R.id.tab_item_textview);
                View indicator = v.findViewById(R.id.tab_item_indicator);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setTextSize(14);
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sizes the player row, the video container and the cover to full width by 16:9 height, then
     * takes the shared player and controller and registers this Activity for orientation-change
     * callbacks.
     */
    private void initPoly(){
        WindowManager wm = this.getWindowManager();
        mWidth = wm.getDefaultDisplay().getWidth();
        mHeight = wm.getDefaultDisplay().getHeight();
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 (607.5
        // truncated).
        mVideoHeight = mWidth * 9 / 16;
        videoVieoRl.setLayoutParams(
                new RelativeLayout.LayoutParams(mWidth, mVideoHeight));
        videoView_container.setLayoutParams(
                new RelativeLayout.LayoutParams(mWidth,mVideoHeight));

        simpleDraweeView.setLayoutParams(
                new RelativeLayout.LayoutParams(mWidth,mVideoHeight));

        mIjkVideoView = PolyvPlayerManager.get().getIjkVideoView();
        mMediaController = PolyvPlayerManager.get().getMediaController();

        loadingProgress.setVisibility(View.VISIBLE);
        // The shared player shows and hides loadingProgress while buffering.
        mIjkVideoView.setMediaBufferingIndicator(loadingProgress);

        rlShowMsg.setVisibility(View.VISIBLE);
        simpleDraweeView.setVisibility(View.VISIBLE);
        playImgBtn.setVisibility(View.VISIBLE);

        // After this call, PolyvPlayerManager calls onLandscapeToPortrait and
        // onPortraitToLandscape on this Activity.
        PolyvPlayerManager.get().setOnActivityChangeClickListener(this);

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_poly_live_back;
    }

    @Override
    protected boolean isEnbleStatus() {
        return false;
    }

    /**
     * xUtils binds these view ids to this method through the annotation. Share does nothing until
     * the detail has loaded, and the relation dialog shows whatever courseList holds at the moment
     * of the tap.
     */
    @OnClick({R.id.imgbtn_play,R.id.tv_back,R.id.iv_share,
        R.id.live_relations})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.imgbtn_play:
                playVideo();
                break;
            case R.id.iv_share:
                if (wikeClass != null) {
                    ShareDialog dialog = new ShareDialog(this);
                    dialog.share(wikeClass.getCId(),wikeClass.getcTitle(),wikeClass.getTeacherUrl(),
                            wikeClass.getShareUrl(),wikeClass.getShareDoc(),wikeClass.getTeacher(), 7,wikeClass.getIsSharePoster() == 1,wikeClass.getSharePoster());
                    dialog.show();
                }
                break;
            case R.id.live_relations:
                new CommonDialogUtils().showRelationListDilog(this, courseList, null);
                break;
        }
    }

    /**
     * Same share dialog as the share button, triggered by an event; it is skipped while the detail
     * is still missing.
     */
    public void onEventMainThread(VideoShareEvent event) {

        if (wikeClass == null) return;
        ShareDialog dialog = new ShareDialog(this);
        dialog.share(wikeClass.getCId(),wikeClass.getcTitle(),wikeClass.getTeacherUrl(),
                wikeClass.getShareUrl(),wikeClass.getShareDoc(),wikeClass.getTeacher(),7,wikeClass.getIsSharePoster() == 1,wikeClass.getSharePoster());
        dialog.show();
    }

    /**
     * A status of -1 ends the method with no feedback. Status 0 raises the counter. On the first
     * such tap (counter 1) a confirm dialog is shown and playback starts only from its positive
     * button. The counter rises even if the dialog is cancelled, so the next tap (counter 2) plays
     * at once. Any other status plays directly.
     */
    private void playVideo() {
        if (getNetworkStatus() == -1) {
            return;
        }

        if (getNetworkStatus() == 0) {

            isUseMobileNetworkPlayCount++;

            if (isUseMobileNetworkPlayCount == 1) {

                MessageBox.Builder builder;
                builder = new MessageBox.Builder(PolyLiveBackActivity.this, MessageBox.Builder.MessageBoxController.ButtonNumber.DoubleButton);
                builder.setCancelable(true);
                builder.setMessage(R.string.mobile_network);
                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface in) {
                        confirmVideo();
                    }
                });
                builder.show();
            } else {
                confirmVideo();
            }

        } else {
            confirmVideo();
        }
    }

    /**
     * Hides the cover and its overlay, shows the container and keeps the screen on; onPause clears
     * that flag again.
     */
    private void confirmVideo() {
        rlShowMsg.setVisibility(View.GONE);
        simpleDraweeView.setVisibility(View.GONE);
        videoView_container.setVisibility(View.VISIBLE);

        /** 设置保持屏幕高亮 */
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Auto-continue is turned off on the shared view before play is called for polyvVid inside
        // videoView_container.
        PolyvPlayerManager.get().getIjkVideoView().setAutoContinue(false);
        PolyvPlayerManager.get().play(videoView_container, polyvVid, 1, 1, this, 3);

        //播放暂停状态, 手动点击调用播放
        if (PolyvPlayerManager.get().getIjkVideoView().isPauseState()) {
            if (mMediaController != null && mMediaController.mPauseButton != null) {
                // If the player is left paused after play, the controller's pause button is
                // clicked in code to start it.
                mMediaController.mPauseButton.performClick();
            }
        }
    }

    /**
     * Callback from PolyvPlayerManager; the "from" argument is not used.
     */
    @Override
    public void onLandscapeToPortrait(int from) {
        changeToPortrait();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPortraitToLandscape(int from) {
        changeToLandscape();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    /**
     * 全屏
     */
    public void changeToLandscape() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        marqueeText.startFor0();

        // Layout mode 1 is set for fullscreen. onConfigurationChanged sets it back to 0 after the
        // rotation it triggers.
        PolyvPlayerManager.get().getIjkVideoView().setVideoLayout(1);
        // All three views fill their parent in landscape; changeToPortrait brings back the
        // mVideoHeight limit.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        videoVieoRl.setLayoutParams(layoutParams);
        videoView_container.setLayoutParams(layoutParams);
        simpleDraweeView.setLayoutParams(layoutParams);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The controller's top bar and back button are made visible in fullscreen.
        mMediaController.topbarRelativeLayout.setVisibility(View.VISIBLE);
        mMediaController.tv_back.setVisibility(View.VISIBLE);
    }

    /**
     * 退出 全屏(小屏)
     */
    public void changeToPortrait() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PolyvPlayerManager.get().getMediaController().topbarRelativeLayout.setVisibility(View.VISIBLE);

        marqueeText.startFor0();
        // Width fills the parent and height returns to the stored 16:9 value from initPoly.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, mVideoHeight);
        videoVieoRl.setLayoutParams(layoutParams);
        videoView_container.setLayoutParams(layoutParams);
        simpleDraweeView.setLayoutParams(layoutParams);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Runs after each rotation this Activity handles itself: it resets the video layout mode to 0
     * and hides the controller.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PolyvPlayerManager.get().getIjkVideoView().setVideoLayout(0);
        mMediaController.hide();
    }

    /**
     * Pausing the Activity always pauses a player that has been set up, and drops the
     * keep-screen-on flag set in confirmVideo.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mIjkVideoView != null) {
            PolyvPlayerManager.get().pauseVideo();
        }
    }

    /**
     * This only records the leave and pauses when the app as a whole is in the background, not
     * when another screen of the app covers this one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!isAppOnForeground()) {
            isForeground = true;
            if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
                //点击home键，暂停视频播放
                PolyvPlayerManager.get().pauseVideo();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume or reset runs once per return to the foreground, because the flag is cleared
        // afterwards.
        if (isAppOnForeground() && isForeground) {
            //返回前台时继续播放，播放器已不在容器中则恢复封面
            if (videoView_container.getChildAt(0) != null) {
                PolyvPlayerManager.get().startVideo();
            } else {
                PolyvPlayerManager.get().stopVideo();
                videoView_container.setVisibility(View.INVISIBLE);
                rlShowMsg.setVisibility(View.VISIBLE);
                simpleDraweeView.setVisibility(View.VISIBLE);
                playImgBtn.setVisibility(View.VISIBLE);
                chapterNameTv.setVisibility(View.VISIBLE);
            }
            isForeground = false;
        }
    }

    /**
     * The controller gets each key first; a key it consumes does not reach the default handling,
     * such as Back closing the Activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //播放时，自行处理返回键按钮
        if (mMediaController.dispatchKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes only in portrait. In landscape the event is left to other handling, such as the
     * orientation callbacks above.
     */
    public void onEventMainThread(ControllerBackEvent event) {
        //播放器返回事件，竖屏时关闭页面

        if (DisplayInfoUtils.isScreenPortrait(this.getApplicationContext())) {
            finish();
        }
    }

    /**
     * 视频播放结束事件
     *
     * @param event
     */

    public void onEventMainThread(VideoDetailEvent event) {
        marqueeText.stopScroll();
        videoView_container.setVisibility(View.INVISIBLE);
        playImgBtn.setBackgroundResource(R.mipmap.ic_video_replay);
        chapterNameTv.setText(getString(R.string.video_details_video_rebroadcast));
        rlShowMsg.setVisibility(View.VISIBLE);
        simpleDraweeView.setVisibility(View.VISIBLE);
        playImgBtn.setVisibility(View.VISIBLE);
        chapterNameTv.setVisibility(View.VISIBLE);
    }

    /**
     * Stops and releases the shared player, stops event delivery, and cancels the endless tab
     * pulse so it does not keep running after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PolyvPlayerManager.get().stopVideo();
        PolyvPlayerManager.get().releaseVideo();

        // The isRegistered check avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
