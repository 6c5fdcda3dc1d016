/*
 * Shows one course's detail screen. It loads the course by id through CourseLogic, passes the
 * result to the CourseDetailFragmet2 stored under the tag "courseDetialFragment", and plays
 * chapter videos through the shared PlayUtils instance inside ll_play. The fragment sends playback
 * requests back through the listener interfaces, and they all pass through playVideo. playVideo
 * uses price, VIP status, course type and purchase state to choose between free play, a timed
 * preview and the purchase panel. A Handler ticks once a second during a preview. EventBus events
 * for login, rotation, end of playback and course errors drive reloads, replay and dialogs.
 */
package com.mivefen.student.course.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.PolyvBitRate;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.fragment.CourseDetailFragmet2;
import com.mivefen.student.course.fragment.ProgramFragment;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.course.model.CourseDetailsLoginEvent;
import com.mivefen.student.course.model.DownCourseEvent;
import com.mivefen.student.course.model.HideKeyboardEvent;
import com.mivefen.student.course.model.InnerCourseEvent;
import com.mivefen.student.course.model.JumpToMaterialEvent;
import com.mivefen.student.course.model.StudyHistoryRecord;
import com.mivefen.student.course.model.WatchEvent;
import com.mivefen.student.course.popupwindow.CourseTicketPopupwindow;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.model.PolyChangeChangEvent;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.CourseRecodUtils;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.mivefen.student.widget.polyv.PolyvScreenUtils;
import com.mivefen.student.widget.share.OperateCourseShare1;
import com.mivefen.student.widget.tree.Node;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import poly.play.utils.PlayUtils;

/**
 * @Description: 课程详情
 */
public class CourseDetailActivity extends BaseActivity implements ProgramFragment.OnPlayVideoListener, CourseDetailFragmet2.BuyCourseListener {
    private static final String TAG = "CourseDetailActivity";

    @ViewInject(R.id.fl_play)
    private FrameLayout fl_play;
    @ViewInject(R.id.fragment_course_detail)
    private FrameLayout frameLayout;
    @ViewInject(R.id.iv_nodate)
    private ImageView iv_image;
    @ViewInject(R.id.rl_show_msg)
    private RelativeLayout rl_show_msg;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.course_price)
    private TextView course_price;
    @ViewInject(R.id.tv_buy_course)
    private TextView tv_buy_course;
    // 课程名称

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Values read from the launching intent in initView. An absent bitrate defaults to 3, absent
     * strings are null and an absent isLocal is false.
     */
    int bitrate;
    boolean isLocal;
    String duration;
    String cid;
    String mid;
    String vid;

    @ViewInject(R.id.ll_play)
    LinearLayout ll_play;
    /**
     * Set to the clicked node's id when a local video is chosen from the list in onPlayLocalVideo.
     */
    String mMid;
    @ViewInject(R.id.iv_preview)
    ImageView iv_preview;

    @ViewInject(R.id.tv_back)
    TextView tv_back;

    @ViewInject(R.id.iv_share)
    ImageView iv_share;

    /**
     * Overwritten from the intent in initView and onNewIntent, where a missing extra gives 0, so
     * -1 only holds before initView runs.
     */
    private int mCourseId = -1;
    private CourseLogic courseLogic;
    private CourseDetail courseDetial;  // 课程详情
    private boolean isBeginning;// 是否轮播进来的
    private boolean isProgram;// 是否代表专业view进来的
    /**
     * Set by a non-cancelled LoginEvent. Once true, every later successful load posts
     * CourseDetailsLoginEvent to the fragment side.
     */
    private Boolean isLogin = false;
    private Boolean isChangeChepter = false;
    private Boolean isPreviewFinish = false;
    /**
     * The last node handed in by the fragment or restored from the saved bundle. The play button,
     * the restart listener, the end-of-playback handling and the watch record written in onDestroy
     * all use it.
     */
    private Node mNode; // 视频节点
    /**
     * List position of the node being played. Position 0 is the only one a non-buyer of a paid
     * course may preview.
     */
    private int mPosition = 0; // 视频节点位置
    private UserInfo mUserInfo;
    /**
     * Set once the coupon popup reports an update. Every successful load after that marks the
     * course as bought before the fragment receives it.
     */
    private boolean isReload = false;
    private long lastDuration = 0;
    /**
     * 是否第一次播放
     */
    private boolean isFirstShow = true;
    /**
     * studyHistoryRecordList gathers failed uploads to persist per account.
     * studyHistoryRecordListRecord holds stored records that are being retried from the end.
     */
    private List<StudyHistoryRecord> studyHistoryRecordList = new ArrayList<>();
    private List<StudyHistoryRecord> studyHistoryRecordListRecord = new ArrayList<>();
    private StudyHistoryRecord studyHistoryRecord = new StudyHistoryRecord();
    /**
     * Set only by play. While blank it means nothing has played in this activity, which onResume,
     * onPause and onInitPlayVideo check.
     */
    private String videoUrl;//视频地址
    int count = 0;
    int num = 0;
    boolean isChangeVideo = false;
    // 判断是否使用了本地地址
    long mTempDuration = -1;
    boolean isPlayLocal = true;
    boolean isPlayLocalVideo = false;
    boolean isChangeToBackground = false;
    boolean isPauseLocal = false;
    boolean isPausePersonCenterLocal = false;
    boolean isListLocal = false;
    boolean isDragLocalProgress = false;
    @ViewInject(R.id.iv_course_ticket)
    private ImageView ivCourseTicket;//优惠卷
    @ViewInject(R.id.iv_course_welfare)
    private ImageView ivCourseWelfare;//优惠价
    @ViewInject(R.id.ticket_layout)
    private LinearLayout ticket_layout;
    @ViewInject(R.id.welfare_layout)
    private LinearLayout welfare_layout;
    @ViewInject(R.id.ticket_close)
    private ImageView ticket_close;
    @ViewInject(R.id.welfare_close)
    private ImageView welfare_close;
    private String userId;

    public int getHomePosition() {
        return homePosition;
    }

    public void setHomePosition(int homePosition) {
        this.homePosition = homePosition;
    }

    private int homePosition;// 直播综合列表图片轮播跳转成课程详情后跳的返回首页下标
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private LockScreenBroadcastReceiver mReceiver;

    private CheckLogined mCheckLogined;
    /**
     * Reported by the fragment through buyCourseCallback. In play it decides whether a paid course
     * is opened as a logged-in play.
     */
    private boolean isHasBuy;

    /**
     * 试看计时与图片保存提示
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the preview tick. Each tick first hides the purchase panel and
            // reschedules itself one second later, then shows the panel again if playback is past
            // the limit. Once past it, the panel is therefore shown again on every tick until the
            // messages are removed.
            if (msg.what == 0) {
                // Preview length in seconds, with 0 from the course falling back to 30. The
                // position is whole seconds from milliseconds, so 30999 ms gives 30 (not over 30)
                // and 31000 ms gives 31, which opens the panel.
                int mPreviewDuration = courseDetial.getPreviewDuration() == 0 ? 30 : courseDetial.getPreviewDuration();
                int mPosition;
                mPosition = PlayUtils.getInstance(CourseDetailActivity.this).polyvVideo.getCurrentPosition() / 1000;
                Log.e("currentPosition==","currentPosition=="+mPosition+ "  mPreviewPosition="+mPreviewDuration);
                if (rl_show_msg.getVisibility() == View.VISIBLE) {
                    rl_show_msg.setVisibility(View.INVISIBLE);
                }
                handler.sendEmptyMessageDelayed(0, 1000);
                if (mPosition > mPreviewDuration) {
                    showMessageBox();
                }

            } else if (msg.what == 1) {
                Toast.makeText(CourseDetailActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected int getStatusBarBackgroudDrawable() {
        return R.color.color_transparency;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Reads the node stored under "node", the same key that onSaveInstanceState writes.
     */
    @Override
    public void getBundle(Bundle extras) {
        if (extras != null) {
            mNode = (Node) extras.getSerializable("node");
        }
    }


    @Override
    public void initView() {
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        vid = getIntent().getStringExtra("vid");
        duration = getIntent().getStringExtra("duration");
        bitrate = getIntent().getIntExtra("bitrate", 3);
        cid = getIntent().getStringExtra("cid");
        mid = getIntent().getStringExtra("mid");

        Intent intent = getIntent();
        // A missing course_id becomes 0, which loadData still sends as the course id.
        mCourseId = intent.getIntExtra("course_id", 0);
        homePosition = intent.getIntExtra("position", 0);
        isBeginning = intent.getBooleanExtra("isBeginning", false);
        isProgram = intent.getBooleanExtra("isProgram", false);
        courseLogic = new CourseLogic(this);
        // The detail fragment is added under the tag "courseDetialFragment". Every later lookup in
        // this class uses that exact tag, so the tag string must stay the same everywhere.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_course_detail, Fragment.instantiate(this, CourseDetailFragmet2.class.getName()), "courseDetialFragment")
                .commit();
        // Listens for screen off, screen on and closing of system dialogs. The receiver only logs.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new LockScreenBroadcastReceiver();
        registerReceiver(mReceiver, filter);
        mCheckLogined = new CheckLogined(this);
        // The isRegistered check prevents a second registration if initView runs again on the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //获取用户信息
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        initPolyv();
    }

    @Override
    public void loadData()  {
        // Without a network connection nothing is requested, and userId keeps its previous value.
        if (isNetworkConnected()) {
            // The result arrives in onResponseListener, which shows a loading dialog on start and
            // dismisses it on finish.
            courseLogic.getCourseDetail(String.valueOf(mCourseId), onResponseListener);
            if (mUserInfo != null) {
                // userId falls back to an empty string when there is no stored user or the stored
                // account is empty.
                userId = TextUtils.isEmpty(mUserInfo.getAccount()) ? "" : mUserInfo.getAccount();
            } else {
                userId = "";
            }
        }
    }



    private void initPolyv() {
        // Resizes the cover image to the 16:9 height that PolyvScreenUtils computes for this
        // screen.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_preview.getLayoutParams();
        int h = PolyvScreenUtils.generateHeight16_9(this);
        params.height = h;
        iv_preview.requestLayout();
        // When the player asks for a restart, the last node is played again at mPosition through
        // playVideo, so the preview and purchase rules still apply. Before any node is known, the
        // request does nothing.
        PlayUtils.getInstance(this).setonRestartPlayListener(new PlayUtils.onRestartPlayListener() {
            @Override
            public void onRestartPlayClick() {
                if (mNode != null) {
                    playVideo(mNode, mPosition, true);
                }
            }
        });
    }

    private ResponseListener<CourseDetail> onResponseListener = new ResponseListener<CourseDetail>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }


        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }

        @Override
        public void onSuccess(int statusCode, CourseDetail response) {
            if (response != null) {
                // The new detail replaces the old one. After a coupon-triggered reload (isReload),
                // the course is marked bought before the fragment sees it.
                courseDetial = response;
                if (isReload) {
                    courseDetial.setBuyCourse(true);
                }
                if (!TextUtils.isEmpty(response.getcImage()) && !TextUtils.isEmpty(response.getcImage())) {
                    // 顶部显示课程封面
                    GlideUtils.loadImg(mContext, iv_preview, response.getcImage(), R.mipmap.icon_default, R.mipmap.icon_default);
                }
               
                // 把课程详情交给章节页
                CourseDetailFragmet2 fragment = (CourseDetailFragmet2) getSupportFragmentManager()
                        .findFragmentByTag("courseDetialFragment");
                if (fragment != null) {
                    // With no stored user or no org id, the fragment receives an empty
                    // organization id.
                    String organizationId;
                    if (mUserInfo != null && mUserInfo.getOrgId() != null) {
                        organizationId = mUserInfo.getOrgId();
                    } else {
                        organizationId = "";
                    }
                    // The fragment also receives the current node position and whether the screen
                    // was opened from the program view.
                    fragment.setCourseDetial(courseDetial, organizationId, mPosition, isProgram);
                }
                // Each successful load shows the cover, placeholder, back and share views again.
                // This covers the area the player uses after play has hidden them.
                iv_preview.setVisibility(View.VISIBLE);
                iv_image.setVisibility(View.VISIBLE);
                tv_back.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
                if (isLogin) {
                    EventBus.getDefault().post(new CourseDetailsLoginEvent());
                }
                if (courseDetial.getSelected() == 1 && isLogin) {//有试看课程，登陆后，僵isPreivewFinish设置为false
                    isPreviewFinish = false;
                }
                // Builds the player's own title bar. This needs courseDetial, which was set just
                // above.
                headDateLayout();
                //课程优惠卷
                if (courseDetial.getIsListen() == 1 && courseDetial.getCourseType() != 4 && response.getSelected() != 1) {
                    // The coupon icon and its close button show only when getIsListen is 1, the
                    // course type is not 4 and getSelected is not 1. For example, IsListen 1, type
                    // 2 and selected 0 shows them, while selected 1 hides them.
                    ivCourseTicket.setVisibility(View.VISIBLE);
                    ticket_close.setVisibility(View.VISIBLE);
                } else {
                    ivCourseTicket.setVisibility(View.GONE);
                    ticket_close.setVisibility(View.GONE);

                }
                //判断能否领取优惠价
                int vipPrice = 0;
                // With a stored user who has an org id, the checked price is the VIP price for
                // VIPs and the normal price otherwise. Without such a user, only the normal price
                // is checked. In every branch the welfare icon shows only for a non-zero price on
                // a course whose getIsActivityCourse is 0. For example, price 99 with activity 0
                // shows it, and price 0 hides it.
                if (mUserInfo != null && mUserInfo.getOrgId() != null) {
                    if (VerifyUtils.isVip()) {
                        vipPrice = courseDetial.getVipPrice();
                    } else {
                        vipPrice = courseDetial.getPrice();
                    }
                    if (vipPrice != 0 && courseDetial.getIsActivityCourse() == 0) {
                        ivCourseWelfare.setVisibility(View.VISIBLE);
                        welfare_close.setVisibility(View.VISIBLE);

                    } else {
                        ivCourseWelfare.setVisibility(View.GONE);
                        welfare_close.setVisibility(View.GONE);

                    }

                } else {
                    if (courseDetial.getPrice() != 0 && courseDetial.getIsActivityCourse() == 0) {
                        ivCourseWelfare.setVisibility(View.VISIBLE);
                        welfare_close.setVisibility(View.VISIBLE);

                    } else {
                        ivCourseWelfare.setVisibility(View.GONE);
                        welfare_close.setVisibility(View.GONE);

                    }
                }


            }

        }

        @Override
        public void onFailed(String msg) {
        }
    };

    /**
     * Inflates a fresh top bar, gives it and the course title to the player through
     * setTitleLayout, and wires the bar's own back and share buttons. The local tv_back and
     * iv_share shadow the injected fields of the same name, and those fields are not touched here.
     */
    private void headDateLayout() {
        View viewvideo;
        viewvideo = LayoutInflater.from(this).inflate(R.layout.layout_video_top, null);
        RelativeLayout layouttop = (RelativeLayout) viewvideo;
        PlayUtils.getInstance(this).setTitleLayout(layouttop, courseDetial.getcTitle());
        TextView tv_back = (TextView) viewvideo.findViewById(R.id.tv_back);
        ImageView iv_share = (ImageView) viewvideo.findViewById(R.id.iv_share);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the loaded course with mode 1, the same mode used by the injected share
                // button.
                OperateCourseShare1 operateCourseShare = new OperateCourseShare1(CourseDetailActivity.this, 1);
                operateCourseShare.shareCourse(courseDetial);
            }
        });
    }

    /**
     * 播放
     */
    private boolean playLocalVideo(String mUrl, int bitrate) {
        // Pauses other audio and keeps the screen on while this window is visible, then returns
        // true.
        pauseMusic();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return true;

    }


    /**
     * Replays the last node at mPosition through the same rules as a list click. Before the
     * fragment has supplied a node, the click does nothing.
     */
    @OnClick(R.id.iv_course_detail_play)
    public void playVideoButtonClick(View view) {
        Log.e(TAG, "点击 playVideoButtonClick  播放="+mPosition);
        if (mNode != null) {
            playVideo(mNode, mPosition, true);
        }

    }

    /**
     * 列表中点击播放本地视频
     *
     * @param node
     * @param position
     */
    @Override
    public void onPlayLocalVideo(Node node, int bitrate,int position, String cids) { //章节播放点击事件 ，node节点信息 position 播放的位置，cids 课程id
        // count grows by one for each local video chosen from the list. cid is replaced by the
        // course id the fragment passes in.
        count = count + 1;
        cid = cids;
        mMid = String.valueOf(node.getId());
        playLocalVideo(node.getVideoUrl(), bitrate);
        // The clicked node's id and duration are kept in the temporary fields, and both flags mark
        // that a local list video is playing.
        mTempMid = String.valueOf(node.getId());
        mTempDuration = node.getDuration();
        isListLocal = true;
        isPlayLocalVideo = true;
    }



    /**
     * Stores the initial node. It starts playback only if a video has already played in this
     * activity (videoUrl not blank); otherwise the node just waits for the play button.
     */
    @Override
    public void onInitPlayVideo(Node node, int position,int videoPosition) {
        mNode = node;
        if (!StringUtils.isBlank(videoUrl)) {
            onPlayVideo(node, position, false);
        }
    }


    /**
     * Remembers the node, then always routes through playVideo with startPlayer true. isLastVideo
     * is not passed further.
     */
    @Override
    public boolean onPlayVideo(Node node, int position, boolean isLastVideo) {
        mNode = node;
        return playVideo(node, position, true);
    }


    String mTempMid;
    Node mTempNode;


    /**
     * Nothing happens until the details have loaded. Free play is granted, checked in this order,
     * to recharge-VIP users on course type 2, to VIP users on type 2, and to any course whose
     * effective price is 0 or whose getSelected is 1. Otherwise position 0 starts a preview with
     * the per-second tick. Any other position stops the tick and shows the purchase panel.
     * Example: a non-VIP user with price 99, selected 0 and position 2 gets the panel.
     */
    private boolean playVideo(Node node, int position, boolean startPlayer) { // 判断试看跟vip 跟是否试看，
        if (courseDetial != null) {
            // The effective price is the VIP price for VIP users and the normal price for everyone
            // else. The same rule is repeated in play and showMessageBox.
            int price = VerifyUtils.isVip() ? courseDetial.getVipPrice() : courseDetial.getPrice();
            // The user is read fresh from the database on every call, so a login since the screen
            // opened is taken into account.
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (userInfo != null && userInfo.getRechargeVip() == 1 && courseDetial.getCourseType() == 2) {
                play(node, position);
            } else if ((courseDetial.getCourseType() == 2 && VerifyUtils.isVip())) {
                play(node, position);
            } else {
                if (price == 0||courseDetial.getSelected() == 1) { //不是预览课程
                    play(node, position);
                } else {// 是预览课程
                    if (position == 0) { //没买课的时候 点开第一个视频，试看
                        play(node, position);
                        if (handler != null) {
                            handler.sendEmptyMessage(0);
                        }
                    } else { //试看以后点别的视频
                        // This calls the activity's own onPause method, which only pauses the
                        // player when a video has played. It does not move the activity through
                        // its lifecycle.
                        onPause();
                        iv_preview.setVisibility(View.VISIBLE);
                        CourseDetailFragmet2 fragment = (CourseDetailFragmet2) getSupportFragmentManager()
                                .findFragmentByTag("courseDetialFragment");
                        if (fragment != null) {
                            fragment.setPlayStstus(node, position);
                        }
                        if (handler != null) {
                            // Removing all messages stops the preview tick and also drops any
                            // pending image-saved toast.
                            handler.removeCallbacksAndMessages(null);
                        }
                        showMessageBox();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Starts the node's video in the shared player. isLoginPlay is false only for a paid course
     * that the fragment has not reported as bought. For example, price 99 with isHasBuy false
     * gives false, and price 0 gives true. In landscape the player is not attached to ll_play
     * here. In portrait it is attached before the data is set.
     */
    private void play(Node node, int position) {
        // Recorded so that onResume can compare it with the player's vid and tell whether the same
        // video is still loaded.
        videoUrl = node.getVideoUrl();
        mPosition = position;
        Log.e(TAG, "play  播放="+mPosition);
        boolean isLoginPlay;
        int price = VerifyUtils.isVip() ? courseDetial.getVipPrice() : courseDetial.getPrice();
        if (price > 0) {
            if (isHasBuy) {
                isLoginPlay = true;
            } else {
                isLoginPlay = false;
            }
        } else {
            isLoginPlay = true;
        }


        if (PolyvScreenUtils.isLandscape(this)) {
            PlayUtils.getInstance(this).initDate(videoUrl, isLoginPlay, PlayUtils.PlayMode.landScape, PolyvBitRate.ziDong.getNum(), courseDetial.getcImage());
        } else {
            PlayUtils.getInstance(this).init(ll_play);
            PlayUtils.getInstance(this).initDate(videoUrl, isLoginPlay, PlayUtils.PlayMode.portrait, PolyvBitRate.ziDong.getNum(), courseDetial.getcImage());
        }
        // Hides the cover and the activity's back and share views while the player shows its own
        // title bar.
        iv_preview.setVisibility(View.INVISIBLE);
        iv_image.setVisibility(View.INVISIBLE);
        tv_back.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);
        PlayUtils.getInstance(this).setTitleUpdate(node.getName());

        // The study record is kept under the section (章节) that is playing.
        PlayUtils.getInstance(this).initHistoryUpDate(courseDetial.getcId()+"",  node.getId()+"");
        // Tells the fragment which node and position are now playing.
        CourseDetailFragmet2 fragment = (CourseDetailFragmet2) getSupportFragmentManager()
                .findFragmentByTag("courseDetialFragment");
        if (fragment != null) {
            fragment.setPlayStstus(node, position);
        }
    }

    /**
     * Pauses playback and shows the purchase panel with the lesson count, total length and
     * effective price. It is skipped once the activity is finishing. A landscape player is first
     * returned to portrait through its media controller.
     */
    private void showMessageBox() {
        if (!isFinishing()) {
            if (PolyvScreenUtils.isLandscape(this)) {
                PlayUtils.getInstance(this).mediaController.finishToPortraint();
            }
            onPause();
            tv_title.setVisibility(View.VISIBLE);
            rl_show_msg.setVisibility(View.VISIBLE);
            rl_show_msg.setClickable(true);
            rl_show_msg.setVisibility(View.VISIBLE);
            // getDuration is treated as seconds. 5400 gives 1 hour and 30 minutes, shown as both.
            // 7200 gives 2 hours and 0 minutes, shown as hours only. 1800 gives 0 hours, shown as
            // 30分钟. Under a minute, for example 45, hours and minutes are both 0, and the first
            // branch shows 0小时. A value of 0 or less leaves tv_time unchanged.
            long times = courseDetial.getDuration();
            if (times > 0) {
                long hours = times / 3600;
                long minutes = (times - hours * 3600) / 60;
                if (minutes == 0) {
                    tv_time.setText("共" + courseDetial.getLessons() + "节" + "   " + hours + "小时");
                } else if (hours == 0) {
                    tv_time.setText("共" + courseDetial.getLessons() + "节" + "   " + minutes + "分钟");
                } else {
                    tv_time.setText("共" + courseDetial.getLessons() + "节" + "   " + hours + "小时" + minutes + "分钟");
                }
            }
            int price = VerifyUtils.isVip() ? courseDetial.getVipPrice() : courseDetial.getPrice();
            // The price is shown as a whole number after the yuan sign, for example ￥99.
            course_price.setText("￥" + price);
            // The listener is set again on each call. Buying itself is left to the fragment's
            // buyCourse.
            tv_buy_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseDetailFragmet2 fragment = (CourseDetailFragmet2) getSupportFragmentManager()
                            .findFragmentByTag("courseDetialFragment");
                    fragment.buyCourse();
                }
            });
        }
    }

    /**
     * When the screen returns to portrait, the player is reattached to ll_play. At the end of
     * playback, the last node in the fragment's list shows a replay icon with back and share, and
     * resets mNode and mPosition to the first node so the play button restarts the course. Any
     * other node makes the fragment advance to the next one and resets both duration counters.
     */
    public void onEventMainThread(PolyChangeChangEvent event) {
        if (event.getOperate().equals(PolyChangeChangEvent.SCREENCHANGE_ONPORTRAIT)) {
            PlayUtils.getInstance(this).init(ll_play);
        }
        if (event.getOperate().equals(PolyChangeChangEvent.BOFANG_END)) {
            CourseDetailFragmet2 fragment = (CourseDetailFragmet2) getSupportFragmentManager()
                    .findFragmentByTag("courseDetialFragment");
            if (fragment != null) {
                Log.e(TAG, "onEventMainThread ");
                // Compares the playing node's list position with the last index. With 5 items,
                // position 4 counts as last.
                if (fragment.getPlaySize() - 1 == fragment.getPlayPositonNote(mNode).getPosition()) {
                    Log.e(TAG, "onEventMainThread  到了最后一个就播第一个");
                    iv_preview.setVisibility(View.INVISIBLE);
                    iv_image.setVisibility(View.INVISIBLE);
                    iv_image.setBackgroundResource(R.mipmap.ic_video_replay);
                    tv_back.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    mNode = fragment.getPlayFistPositon().getNode();
                    mPosition = fragment.getPlayFistPositon().getPosition();
                } else {
                    // Marks that the switch to the next video came from a normal finish, not from
                    // a user choice.
                    isFinishedChangeToNextNormal = true;
                    fragment.setPlayNextVideo(mNode);
                    Log.e(TAG, "onEventMainThread  自动播放="+mPosition);
                    lastDuration = 0;
                    lastLocalDuration = 0;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands this activity to the shared player before anything else, because the player
        // instance outlives single screens.
        PlayUtils.getInstance(this).refreshActivity(this);
        if (!StringUtils.isBlank(videoUrl)) {
            // The player is resumed and reattached to ll_play only when its vid matches videoUrl
            // and it is initialized. A matching vid on an uninitialized player changes nothing. A
            // different vid, or no video yet, shows the cover and controls again.
            if (PlayUtils.getInstance(this).vid.equals(videoUrl)) {//判断真在播的视频跟播放器的vid是否一样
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
        } else {
            iv_preview.setVisibility(View.VISIBLE);
            iv_image.setVisibility(View.VISIBLE);
            tv_back.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Pauses the shared player only after a video has been chosen here and the player is
     * initialized. playVideo and showMessageBox also call this method directly to stop playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils.isBlank(videoUrl)) {

            if (PlayUtils.getInstance(this).isInite()) {
                PlayUtils.getInstance(this).onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Saves the watch record for the last node before teardown, while courseDetial is still
        // set.
        if (courseDetial != null && mNode != null) {
            CourseRecodUtils.getInstance(getApplicationContext()).saveWatchRecord(courseDetial.getId(), mNode.getId());
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Pending ticks and toasts are removed before the handler is nulled. saveBitmap copies the
        // field and checks it for null, because a worker thread may still be running after this
        // point.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        onResponseListener = null;
        studyHistoryRecord = null;
        if (studyHistoryRecordList != null) {
            studyHistoryRecordList.clear();
        }
        studyHistoryRecordList = null;
        if (studyHistoryRecordListRecord != null) {
            studyHistoryRecordListRecord.clear();
        }
        studyHistoryRecordListRecord = null;
        super.onDestroy();
    }


    /**
     * The player gets the key first. Only keys it does not consume reach the normal activity
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 按钮监听
        if (PlayUtils.getInstance(this).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Both exits, the back key and the back view, report RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @OnClick(R.id.tv_back)
    public void onBackClick(View v) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Reloads the details for the new course id. The other extras, the fragment and the current
     * node stay as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mCourseId = intent.getIntExtra("course_id", 0);
        loadData();
    }

    /**
     * true restores the cover and controls and hides the buy button and the price. false only
     * records the state for play.
     */
    @Override
    public void buyCourseCallback(boolean isHasBuy) {
        this.isHasBuy = isHasBuy;
        if (isHasBuy) {
            iv_preview.setVisibility(View.VISIBLE);
            iv_image.setVisibility(View.VISIBLE);
            tv_back.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
            tv_buy_course.setVisibility(View.GONE);//去掉购买课程按钮
            course_price.setVisibility(View.GONE);//去掉购买课程的价格

        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the current node under "node", which getBundle reads back.
        if (mNode != null) {
            savedInstanceState.putSerializable("node", mNode);
        }
    }

    /**
     * A cancelled login still reloads the details but leaves isLogin unchanged.
     */
    public void onEventMainThread(LoginEvent event) {
        if (!event.isCancel()) {
            isLogin = true;
        }
        loadData();
        if (isPreviewFinish) {
        }
    }

    public void onEventMainThread(JumpToMaterialEvent jumpToMaterialEvent) {
    }

    public void onEventMainThread(WatchEvent watchEvent) {
    }

    /**
     * Each course error event shows a dialog that ends the screen.
     */
    public void onEventMainThread(DownCourseEvent downCourseEvent) {
        if (downCourseEvent != null) {
            downCourseMsgBox(downCourseEvent);
        }
    }

    public void onEventMainThread(InnerCourseEvent innerCourseEvent) {
        if (innerCourseEvent != null) {
            innerCourseMsgBox(innerCourseEvent);
        }
    }

    /**
     * Both buttons finish the activity, and the back key cannot dismiss the box, so the user has
     * to leave the course. The negative button has an empty label.
     */
    private void downCourseMsgBox(DownCourseEvent downCourseEvent) {
        if (!isFinishing()) {
            MessageBox.Builder builder = new MessageBox.Builder(this);
            builder.setMessage(downCourseEvent.getErrmsg());
            builder.setNegativeButton("", new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                    finish();
                }
            });
            builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                    finish();
                }
            });
            builder.setBackPressDismissable(false);
            MessageBoxInterface messageBox = builder.create();
            messageBox.show();
        }
    }

    /**
     * The user is read once when the box is built. Without a stored user, either button opens
     * login and the activity stays. With a user, either button finishes the activity. The back key
     * cannot dismiss the box.
     */
    private void innerCourseMsgBox(InnerCourseEvent innerCourseEvent) {
        if (!isFinishing()) {
            MessageBox.Builder builder = new MessageBox.Builder(this);
            builder.setMessage(innerCourseEvent.getErrmsg());
            UserInfo userinfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            builder.setNegativeButton("", new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                    if (userinfo == null) {
                        new PhoneNumberAuthUtils(CourseDetailActivity.this).startLoginActivity();
                    } else {
                        finish();
                    }
                }
            });
            builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                    if (userinfo == null) {
                        new PhoneNumberAuthUtils(CourseDetailActivity.this).startLoginActivity();
                    } else {
                        finish();
                    }
                }
            });
            builder.setBackPressDismissable(false);
            MessageBoxInterface messageBox = builder.create();
            messageBox.show();
        }
    }


    /**
     * Logs every received broadcast and also logs the screen-off case.
     */
    class LockScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "LockScreenBroadcastReceiver");
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Log.e(TAG, "《《《《《锁屏》》》》》");

            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {

            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {//监听手机Home键等处理
                // For closing of system dialogs, the reason extra is read and compared with
                // homekey and recentapps only when it is not empty.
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
     * Broadcasts the Android music service pause command, so other audio stops before a local
     * video starts.
     */
    private void pauseMusic() {
        Intent service = new Intent();
        service.setAction("com.android.music.musicservicecommand.pause");
        service.putExtra("command", "pause");
        sendBroadcast(service);
    }

    /**
     * Handles the result of a study-history upload. In retry mode (isFromRecord true), a success
     * removes the last stored record, writes the shorter list back under the account, and uploads
     * the new last one, so stored records drain from the end. For example, 3 records go out as
     * indices 2, 1 and 0. In normal mode, a failure appends studyHistoryRecord to the account's
     * stored list.
     */
    private class UpLoadProgressOnResponseListener extends ResponseListener<Object> {
        private boolean isFromRecord;

        public UpLoadProgressOnResponseListener(Boolean isFromRecord) {
            this.isFromRecord = isFromRecord;
        }

        @Override
        public void onSuccess(int statusCode, Object response) {
            super.onSuccess(statusCode, response);
            if (isFromRecord) {//失败一次
                // The index comes from studyHistoryRecordListSize, so that field must match the
                // list size when a success arrives.
                studyHistoryRecordListRecord.remove(studyHistoryRecordListSize - 1);
                SharedPreferencesUtil.newInstance(CourseDetailActivity.this).putList(mUserInfo.getAccount(), studyHistoryRecordListRecord);
                studyHistoryRecordListSize = studyHistoryRecordListRecord.size();
                if (studyHistoryRecordListSize > 0) {
                    uploadUploadFailed(studyHistoryRecordListSize - 1);
                }
                // Cleared so that a second success on this same listener does not remove another
                // record.
                isFromRecord = false;
            }
        }

        @Override
        public void onFailed(String msg) {
            // Only normal-mode failures other than "非法账户" are stored. A failed retry leaves the
            // stored list unchanged, so the record stays for a later attempt.
            if (!msg.equals("非法账户") && !isFromRecord) {
                if (mUserInfo == null) return;
                studyHistoryRecord.account = mUserInfo.getAccount();
                // The stored list is merged into studyHistoryRecordList before the new record is
                // appended, and the whole list is then written back under the account.
                List<StudyHistoryRecord> list = SharedPreferencesUtil.newInstance(CourseDetailActivity.this).getList(studyHistoryRecord.account, StudyHistoryRecord.class);
                if (list != null && list.size() > 0) {
                    studyHistoryRecordList.addAll(list);
                }
                studyHistoryRecordList.add(studyHistoryRecord);
                SharedPreferencesUtil.newInstance(CourseDetailActivity.this).putList(studyHistoryRecord.account, studyHistoryRecordList);
                Log.e("studyrecord", "account: " + studyHistoryRecord.account + "\nlist" + new Gson().toJson(studyHistoryRecordList));
            }
        }
    }

    /**
     * Cached size of studyHistoryRecordListRecord, used to choose the last index. It must be set
     * to the list size before uploadUploadFailed starts a retry chain.
     */
    private int studyHistoryRecordListSize;

    /**
     * 上传失败的记录
     *
     * @param index
     */
    private void uploadUploadFailed(int index) {
        // Record fields are strings. duration is parsed as an int and studyTime as epoch
        // milliseconds for the Date, so a non-numeric value throws NumberFormatException.
        StudyHistoryRecord record = studyHistoryRecordListRecord.get(index);
        courseLogic.uploadStudyHistory(String.valueOf(record.cId), String.valueOf(record.mId), Integer.parseInt(record.duration), new Date(Long.parseLong(record.studyTime)), record.sessionId, new UpLoadProgressOnResponseListener(true));
    }

    @OnClick(R.id.iv_share)
    public void shareCourseClick(View view) {
        // Sharing does nothing until the details have loaded.
        if (courseDetial == null) return;
        OperateCourseShare1 operateCourseShare = new OperateCourseShare1(this, 1);
        operateCourseShare.shareCourse(courseDetial);
    }

    /**
     * 保存福利图片
     *
     * @param view
     */
    @OnClick(R.id.iv_course_welfare)
    public void welfareClick(View view) {
        // Only option 0 of the save dialog acts. It decodes a bundled image and saves it on a new
        // thread, so neither decoding nor file writing blocks the main thread.
        CommonDialogUtils commonDialogUtils = new CommonDialogUtils();
        commonDialogUtils.showSavePicDialog(CourseDetailActivity.this, 1, new CommonDialogUtils.OnDialogItemClickListener() {
            @Override
            public void onItemClickPositon(int mPosition) {
                switch (mPosition) {
                    case 0:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sdao_wechat);
                                saveBitmap(b);
                            }
                        }).start();
                        break;
                }
            }
        });
    }

    /**
     * 优惠价隐藏
     *
     * @param view
     */
    @OnClick(R.id.welfare_close)
    public void welfarecloseClick(View view) {
        // Hides the whole welfare layout, icon and close button together, until the activity is
        // recreated.
        welfare_layout.setVisibility(View.GONE);
    }

    /**
     * 优惠卷隐藏
     *
     * @param view
     */
    @OnClick(R.id.ticket_close)
    public void ticketcloseClick(View view) {
        // Hides the whole coupon layout, icon and close button together.
        ticket_layout.setVisibility(View.GONE);
    }

    /**
     * Runs on a worker thread. It writes the bitmap as a JPEG at quality 100 into a folder on
     * external storage, naming the file by the current time in milliseconds. It then adds the file
     * to MediaStore, asks the media scanner to scan it, and posts message 1 for the toast.
     */
    public void saveBitmap(Bitmap bitmap) {
        // When external storage is not mounted, the method returns with no file and no toast.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "sdoaa");
        // mkdir creates only this single folder level under the storage root.
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file1 = new File(file, fileName);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file1);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // After writing the file, it is also inserted into MediaStore and announced to the
            // media scanner, so it appears in the gallery.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file1.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        // The scan broadcast runs even if the MediaStore insert threw FileNotFoundException.
        Uri uri = Uri.fromFile(file1);
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // The field is copied because onDestroy may set it to null while this thread is still
        // running.
        Handler h = handler;
        if (h != null) {
            h.sendEmptyMessage(1);
        }
    }

    /**
     * 查看优惠卷
     *
     * @param view
     */
    @SuppressLint("WrongConstant")
    @OnClick(R.id.iv_course_ticket)
    public void ticketClick(View view) {
        // Without a stored user the click opens login. With one, and once the details have loaded,
        // a coupon popup opens for the course id.
        UserInfo userInfoData = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfoData == null) {
            new PhoneNumberAuthUtils(this).startLoginActivity();
        } else {
            if (courseDetial != null) {
                CourseTicketPopupwindow pop = new CourseTicketPopupwindow(CourseDetailActivity.this, courseDetial.getcId());
                pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                pop.showAtLocation(view, Gravity.CENTER, 0, 0);
                // After the popup reports an update, the details are reloaded with isReload set,
                // so the reloaded course is marked bought.
                pop.setOnUpdateStateListener(new CourseTicketPopupwindow.OnUpdateStateListener() {
                    @Override
                    public void updateState() {
                        isReload = true;
                        loadData();
                    }
                });
            }
        }
    }

    /**
     * 收集视频播放时长
     */
    private long lastLocalDuration;
    /**
     * 个人中心
     */
    private long lastPersonCenterLocalDuration;
    boolean isFinishPersonCenterLocal = false;
    boolean isDragPersonCenterLocalProgress = false;
    /**
     * Set when end-of-playback advances to the next node.
     */
    boolean isFinishedChangeToNextNormal = false;
    int isUseMobileNetworkPlayCount = 0;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down posts HideKeyboardEvent with the focused view, which may be null, and
        // the event. Normal dispatch still follows, so views receive the touch as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            EventBus.getDefault().post(new HideKeyboardEvent(v, ev));
        }
        return super.dispatchTouchEvent(ev);
    }


}
