/*
 * Hosts the app's four-tab main screen and routes push notifications to detail screens. initView
 * sets up an embedded WebView and the status bar and registers with the application and EventBus.
 * It then builds the fragment list, wires the bottom bar to the pager, starts the push SDK and
 * prefetches advert data, in that order. Every tab except the first needs a stored user record, or
 * the login screen opens instead. Push payloads arrive through onNewIntent or as EventBus
 * PushModel events and are dispatched on msgType to a screen keyed by busId; a double back press
 * ends the process.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.SpecialFamousActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.adapter.MainTabAdapter;
import com.mivefen.student.home.fragment.HomeFragment;
import com.mivefen.student.home.fragment.LearnFragment;
import com.mivefen.student.home.fragment.ManCircleFragment;
import com.mivefen.student.home.fragment.MyNewFragment;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.Advert;
import com.mivefen.student.home.model.HomeVideoEvent;
import com.mivefen.student.home.model.PolyChangeChangEvent;
import com.mivefen.student.home.model.StudyEvent;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.login.model.RepeatLoginEvent;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.push.DemoIntentService;
import com.mivefen.student.push.DemoNewPushService;
import com.mivefen.student.push.Receiver.GetuiPushReceiver;
import com.mivefen.student.push.Receiver.NotificationClickReceiver;
import com.mivefen.student.push.logic.BindDeviceLogic;
import com.mivefen.student.push.model.PushModel;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.utils.ActivityManageUtils;
import com.mivefen.student.utils.LoginUtils;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.UpdateManager;
import com.mivefen.student.utils.barlibrary.ImmersionBar;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.NoScrollViewPager;
import com.mivefen.student.widget.bottomview.BottomBarItem;
import com.mivefen.student.widget.bottomview.BottomBarLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import poly.play.utils.PlayUtils;

public class MainActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult; when that result comes back on Android O or later
     * and package installs are allowed, the update download starts.
     */
    public static final int CODE_UPDATE = 8;
    /**
     * Set to false in onStop only when isAppOnForeground reports the whole app has left the front,
     * and back to true in onResume when it is in front again.
     */
    public boolean isBeForeground = true;
    /**
     * Assigned again by findViewById in initListener, so it is non-null before the tab listener is
     * attached; MainActivity$$ViewBinder also assigns and clears it.
     */
    @Bind(R.id.bottom_bar)
    BottomBarLayout mBottomBarLayout;
    @ViewInject(R.id.root_view)
    private FrameLayout root_view;
    private MainTabAdapter mTabAdapter;
    @ViewInject(R.id.viewpager)
    private NoScrollViewPager viewpager;
    /**
     * The four tab fragments in bottom bar order; the selection listener casts entries by index,
     * so this order must match those casts.
     */
    private List<BaseFragment> mFragments;
    private GetuiPushReceiver mReceiver;
    /**
     * Notification-click receiver, registered in initGeTui and unregistered in onDestroy.
     */
    private NotificationClickReceiver mReceiver2;
    private FrameLayout mFullContainer;
    private View videoContainer;
    /**
     * True while the home tab was the last one selected, so a repeated selection of tab 0
     * refreshes home data; it starts false, so the first tab-0 selection only sets it.
     */
    private boolean isHome;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long exitTime;
    /**
     * Created in initView; bineDevice needs it to be set.
     */
    private BindDeviceLogic bindDeviceLogic;
    /**
     * Handler on the thread that creates the activity, used by the non-relogin error path: each
     * message carries an error text in obj and opens GloableAlertActivity with it as extra
     * "errmsg", skipped if the activity is finishing. Set to null in onDestroy after its queue is
     * cleared.
     */
    private Handler mHandler = new Handler() {
        private Intent mIntent;

        @Override
        public void handleMessage(Message msg) {
            String errmsg = (String) msg.obj;
            if (!isFinishing()) {
                mIntent = new Intent(MainActivity.this,
                        GloableAlertActivity.class);
                mIntent.putExtra("errmsg", errmsg);
                startActivity(mIntent);
            }
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_main;
    }


    @Override
    public void initView() {
        // Embedded WebView: JavaScript on, built-in zoom on without on-screen zoom buttons, long
        // presses consumed, and every link loaded inside this same view.
        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //是否使用 WebView 内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        // 隐藏缩放工具
        webSettings.setDisplayZoomControls(false);

        //  隐藏长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // 自己指定打开地址
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前的webview中跳转到新的url
                view.loadUrl(url);
                // Returning true tells WebView the navigation was handled here by the loadUrl call
                // above.
                return true;
            }
        });
        String url = "http://docs.example/view/hrIQwop?type=speaker1";
        webView.loadUrl(url);


        // Status bar uses main_color with dark icons, and the layout keeps system-window insets.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .barColor(R.color.main_color)
                .init();
        // Adds this activity to the application's list; removeAll on exit is the matching call.
        SoftApplication.newInstance().addActivity(this);
        // Registration lets the onEventMainThread methods below receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        bindDeviceLogic = new BindDeviceLogic(this);
        if (isNetworkConnected()) {
            // The version check runs only when a network connection is present.
            UpdateManager.newInstance().checkVersion(this, true);
        }
        // initDate must run before initListener, which hands mFragments to the adapter and sizes
        // the offscreen limit from it.
        initDate();
        initListener();
        initGeTui();
        getQiDongYeImageDate();
    }


    /**
     * Builds the tab fragments; list positions are the tab positions used by the selection
     * listener and by setCurrentItem calls.
     */
    private void initDate() {
        mFragments = new ArrayList<>(4);
        mFragments.add(new HomeFragment());
        mFragments.add(new LearnFragment());
        mFragments.add(new ManCircleFragment());
        mFragments.add(new MyNewFragment());
    }

    /**
     * Builds the adapter over mFragments, attaches it to the pager, links the bottom bar to the
     * pager and installs the per-tab selection logic.
     */
    private void initListener() {
        mBottomBarLayout = findViewById(R.id.bottom_bar);
        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        viewpager.setNoScroll(true);
        viewpager.setAdapter(mTabAdapter);
        // A limit of 4 keeps every page alive while switching, so the fragment instances in
        // mFragments stay the ones on screen.
        viewpager.setOffscreenPageLimit(mFragments.size());
        mBottomBarLayout.setViewPager(viewpager);
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int position) {
                // Position 0 needs no login; positions 1 to 3 first check for a stored user and,
                // without one, open the login screen instead of running their tab logic.
                switch (position) {
                    case 0://  首页
                        // 再次点击首页时刷新首页数据
                        if (isHome) {
                            HomeFragment homeFragment = (HomeFragment) mFragments.get(0);
                            if (homeFragment != null) {
                                homeFragment.setMainFindData();
                            }
                        }
                        isHome = true;
                        break;
                    case 1://  学习
                        if (checkLogin()) {
                            isHome = false;
                            // Leaving home posts a fragment-change event and a HomeVideoEvent and
                            // clears isHome, so the next home selection does not refresh.
                            EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.FRAGMENT_CHANGE));
                            EventBus.getDefault().post(new HomeVideoEvent());
                        } else {
                            new PhoneNumberAuthUtils(MainActivity.this).startLoginActivity();
                        }
                        break;
                    case 2:
                        if (checkLogin()) {
                            isHome = false;
                            EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.FRAGMENT_CHANGE));
                            EventBus.getDefault().post(new HomeVideoEvent());
                            // The cast by index depends on the order set in initDate.
                            ManCircleFragment manCircleFragment = (ManCircleFragment) mFragments.get(2);
                            if (manCircleFragment != null) {
                                manCircleFragment.freshenCircleDate();
                            }
                        } else {
                            new PhoneNumberAuthUtils(MainActivity.this).startLoginActivity();
                        }
                        break;
                    case 3://  我的
                        if (checkLogin()) {
                            isHome = false;
                            EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.FRAGMENT_CHANGE));
                            EventBus.getDefault().post(new HomeVideoEvent());
                            MyNewFragment myNewFragment = (MyNewFragment) mFragments.get(3);
                            if (myNewFragment != null) {
                                myNewFragment.loadLoginData();
                            }
                        } else {
                            new PhoneNumberAuthUtils(MainActivity.this).startLoginActivity();
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Acts only on an intent that carries a serializable pushModel with a non-null busId. Every
     * branch that reads busId parses it as a decimal int and throws NumberFormatException on
     * anything else; a parsed value of 0 opens no screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getSerializableExtra("pushModel") != null) {
            PushModel pushModel = (PushModel) intent.getSerializableExtra("pushModel");
            if (pushModel == null || pushModel.getBusId() == null) {
                return;
            }
            // msgType picks the target: 3 opens a web page from url and title, 4 re-runs the
            // update check, 9 is ignored, and the remaining types open a detail screen for busId.
            if ("3".equals(pushModel.getMsgType())) {
                // 全面公告
                startActivity(new Intent(this,
                        WebViewActivity.class).putExtra("url", pushModel.getUrl())
                        .putExtra("isBoss", 3).putExtra("title", pushModel.getTitle())
                        .putExtra("isActive", true));
            } else if ("4".equals(pushModel.getMsgType())) {
                // apk升级
                UpdateManager.newInstance().checkVersion(this, true);
            } else if ("1".equals(pushModel.getMsgType())) {
                // Types 1 and 8 both open course detail; for example, busId "125" gives course_id
                // 125, while "0" opens nothing.
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    startActivity(new Intent(this, CourseDetailActivity.class).putExtra("course_id",
                            Integer.parseInt(pushModel.getBusId())));
                }
            } else if (pushModel.getMsgType().equals("8")) {
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    startActivity(new Intent(this, CourseDetailActivity.class).putExtra("course_id",
                            Integer.parseInt(pushModel.getBusId())));
                }
            } else if (pushModel.getMsgType().equals("9")) {
                // 不做处理
            } else if (pushModel.getMsgType().equals("30")) {// 图文
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    // Types 30 and 31 open image-text and voice detail, and 32 and 33 open video
                    // detail, each with the parsed id as course_id.
                    startActivity(new Intent(this, ImageTextDetailActivity.class).putExtra("course_id",
                            Integer.parseInt(pushModel.getBusId())));
                }
            } else if (pushModel.getMsgType().equals("31")) {// 声音
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    startActivity(new Intent(this, VoiceDetailActivity.class).putExtra("course_id",
                            Integer.parseInt(pushModel.getBusId())));
                }
            } else if (pushModel.getMsgType().equals("2") || pushModel.getMsgType().equals("10") ||
                    pushModel.getMsgType().equals("12")) {
                // 跳到微课课程详情
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    // A non-zero id opens the micro-class detail marked as a live course.
                    startActivity(new Intent(this,
                            WikeClassDetialActivity.class).putExtra("isLiveCourse", true).putExtra(
                            "wike_class_id", Integer.parseInt(pushModel.getBusId())));
                } else {// 刷新直播间数据
                    // Reached only when busId parses to 0, so the rebuilt model always gets busId
                    // ""; it is posted to EventBus, where the PushModel handler below returns on
                    // the empty id, and this activity then finishes.
                    PushModel model = new PushModel(Integer.parseInt(pushModel.getBusId()) ==
                            0 ? "" : pushModel.getBusId(), pushModel.getMsgType(), "", "", "");
                    EventBus.getDefault().post(model);
                    finish();
                }
            } else if (pushModel.getMsgType().equals("32") || pushModel.getMsgType().equals("33")) {// 视频
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    startActivity(new Intent(this, VideoDetailActivity.class).putExtra("course_id",
                            Integer.parseInt(pushModel.getBusId())));
                }
            } else if (pushModel.getMsgType().equals("40")) {// 点赞
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    // Type 40 opens the comment list for the id with isDynamic set.
                    Intent commentIntent = new Intent(this, AllCommentAcitivity.class);
                    commentIntent.putExtra("course_id", Integer.parseInt(pushModel.getBusId()));
                    commentIntent.putExtra("isDynamic", true);
                    startActivity(commentIntent);
                }
            } else if (pushModel.getMsgType().equals("6")) {// 专题
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    // topic_id is passed as the raw busId string here and for types 42 and 45, but
                    // as an int for type 41.
                    startActivity(new Intent(this, SpecialTopicActivity.class)
                            .putExtra("isLiveTopic", true).putExtra("topic_id", pushModel.getBusId()));
                }
            } else if (pushModel.getMsgType().equals("41")) {// 专栏
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    startActivity(new Intent(this, LiveColumnActivity.class)
                            .putExtra("isLiveTopic", true).putExtra("topic_id",
                                    Integer.parseInt(pushModel.getBusId())));
                }
            } else if (pushModel.getMsgType().equals("50")) {
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    // teacherId is the id rendered back from its int value, so "007" becomes "7".
                    startActivity(new Intent(this, PersonalActivity.class).putExtra("teacherId",
                            String.valueOf(Integer.parseInt(pushModel.getBusId()))));
                }
            } else if (pushModel.getMsgType().equals("42")) {// 专家讲堂
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    Intent famousIntent = new Intent(this,
                            SpecialFamousActivity.class);
                    famousIntent.putExtra("topic_id", pushModel.getBusId());
                    // The NEW_TASK flag is set only for types 42 and 45.
                    famousIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(famousIntent);
                }
            } else if (pushModel.getMsgType().equals("45")) {// 圈子话题
                if (Integer.parseInt(pushModel.getBusId()) != 0) {
                    Intent subjectIntent = new Intent(this, CircleSubjuectDetailActivity.class);
                    subjectIntent.putExtra("topic_id", pushModel.getBusId());
                    subjectIntent.putExtra("isPushSubject", true);
                    subjectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(subjectIntent);
                }

            }
        }
    }

    /**
     * Registers the click receiver for broadcasts with action GetuiPushReceiver2, then initializes
     * the push SDK on the application context and registers DemoIntentService with it.
     */
    private void initGeTui() {
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("GetuiPushReceiver2");
        mReceiver2 = new NotificationClickReceiver();
        // Registered on this activity's context, so onDestroy must unregister it or the receiver
        // leaks.
        registerReceiver(mReceiver2, filter2);
        // SDK初始化
        PushManager.getInstance().initialize(this.getApplicationContext(),
                DemoNewPushService.class);
        // 注册 DemoIntentService
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(),
                DemoIntentService.class);
    }

    @Override
    public void loadData() {
        // Binds the current push client id through bindDeviceLogic; each LoginEvent repeats the
        // same call.
        bineDevice(getClientId());
    }

    private String getClientId() {
        return PushManager.getInstance().getClientid(this);
    }

    /**
     * Logged in means the local user-info store returns a record; no server check is made.
     */
    private boolean checkLogin() {
        return DBFactory.getInstance().getUserInfoDb().findUserInfo() != null;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double press to exit: a press more than 2000 ms after the recorded time shows the toast
        // and records the new time, and a press within 2000 ms shuts everything down. Example:
        // toast at 10000 ms; a press at 11500 ms (1500 ms later) exits, while one at 12500 ms
        // (2500 ms later) shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast(R.string.exit_app);
                exitTime = System.currentTimeMillis();
            } else {
                // 销毁之前的activity
                if (ActivityManageUtils.sActivityList != null
                        && ActivityManageUtils.sActivityList.size() > 0) {
                    // 除最后一个外其余都关闭
                    for (int i = 0; i < ActivityManageUtils.sActivityList.size(); i++) {
                        // Every tracked activity except the last in the list is finished; the
                        // process kill below ends the rest.
                        if (i != ActivityManageUtils.sActivityList.size() - 1) {
                            ActivityManageUtils.sActivityList.get(i).finish();
                        }
                    }
                }
                // Player resources are released and the application's activity list is emptied
                // before the process is killed.
                PlayUtils.getInstance(this).onDestroy();
                SoftApplication.newInstance().removeAll();
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
            // Back key-down is always consumed here, so the base class never sees it.
            return true;
        }
        // Other keys and back key-up events fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2018 maps the "dl" extra to a page: "1" to 0, "2" to 1, "4" to 2; any other
        // value leaves the page unchanged.
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            String dianTai = data.getStringExtra("dl");
            if ("1".equals(dianTai)) {
                viewpager.setCurrentItem(0);
            } else if ("2".equals(dianTai)) {
                viewpager.setCurrentItem(1);
            } else if ("4".equals(dianTai)) {
                viewpager.setCurrentItem(2);
            }
        } else if (requestCode == CODE_UPDATE && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            UpdateManager.newInstance().download();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isAppOnForeground()) {
            isBeForeground = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAppOnForeground()) {
            isBeForeground = true;
        }
        // Rebinds the shared player to this activity on each resume.
        PlayUtils.getInstance(this).refreshActivity(this);
        final SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(this);
        // The stored shortcutBadger value is reset to 0, then the launcher badge is set from
        // newMsgCount capped at 99 (for example, 150 shows 99); a count of 0 or less leaves the
        // badge unchanged.
        sp.putInt("shortcutBadger", 0);
        int unReadCount = sp.getInt("newMsgCount");
        if (unReadCount > 0) {
            ShortcutBadger.applyCount(this, unReadCount >= 99 ? 99 : unReadCount);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors initView: EventBus, each receiver that was created, the update
        // receiver, pending handler messages, then the player.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
        }
        if (null != mReceiver2) {
            unregisterReceiver(mReceiver2);
        }
        UpdateManager.newInstance().unregisterReceiver();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        PlayUtils.getInstance(this).onDestroy();
    }

    // 登录验证失败重新登录
    public void onEventMainThread(RepeatLoginEvent event) {
        // On "relogin", a stored user gets the logout dialog, while with no stored user a prompt
        // shows, local user data is deleted and the login screen opens. Any other message is shown
        // as a global alert through mHandler, and stored users and the application token are
        // cleared.
        if (event.getErrmsg().equals("relogin")) {
            new LoginUtils(MainActivity.this).onDestroy();
            if (DBFactory.getInstance().getUserInfoDb().findUserInfo() != null) {
                new LoginUtils(MainActivity.this).loginOutDialog(getResources()
                        .getString(R.string
                                .tip_logined));
            } else {
                Toast.makeText(MainActivity.this, "请登录您的账号", Toast.LENGTH_LONG).show();
                new LoginUtils(MainActivity.this).deleteUserInfo();
                new PhoneNumberAuthUtils(MainActivity.this).startLoginActivity();
            }
        } else {
            // The alert is queued first but shown only after this method returns, so the user data
            // is already deleted by then.
            mHandler.obtainMessage(0, event.getErrmsg()).sendToTarget();
            DBFactory.getInstance().getUserInfoDb().deleteAll();
            SoftApplication.newInstance().setToken(null);
        }
    }

    /**
     * Same msgType dispatch as onNewIntent, for PushModel events posted on EventBus; here an empty
     * busId for types 2, 10 and 12 ends handling before any parse.
     */
    public void onEventMainThread(PushModel currentPushModel) {
        if (currentPushModel.getMsgType().equals("3")) {
            // 全面公告
            startActivity(new Intent(this,
                    WebViewActivity.class).putExtra("url", currentPushModel.getUrl())
                    .putExtra("isBoss", 3).putExtra("title", currentPushModel.getTitle())
                    .putExtra("isActive", true));
        } else if (currentPushModel.getMsgType().equals("4")) {
            // apk升级
            UpdateManager.newInstance().checkVersion(this, true);
        } else if (currentPushModel.getMsgType().equals("1")) {
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                startActivity(new Intent(this, CourseDetailActivity.class).putExtra("course_id",
                        Integer.parseInt(currentPushModel.getBusId())));
            }
        } else if (currentPushModel.getMsgType().equals("8")) {
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                startActivity(new Intent(this, CourseDetailActivity.class).putExtra("course_id",
                        Integer.parseInt(currentPushModel.getBusId())));
            }
        } else if (currentPushModel.getMsgType().equals("9")) {
            // 不做处理
        } else if (currentPushModel.getMsgType().equals("30")) {//  图文课程
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                startActivity(new Intent(this, ImageTextDetailActivity.class).putExtra("course_id",
                        Integer.parseInt(currentPushModel.getBusId())));
            }
        } else if (currentPushModel.getMsgType().equals("31")) {// 语音课程
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                startActivity(new Intent(this, VoiceDetailActivity.class).putExtra("course_id",
                        Integer.parseInt(currentPushModel.getBusId())));
            }
        } else if (currentPushModel.getMsgType().equals("2") || currentPushModel.getMsgType().equals("10") ||
                currentPushModel.getMsgType().equals("12")) {
            // 跳到微课课程详情
            if ("".equals(currentPushModel.getBusId())) {
                return;
            }
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                startActivity(new Intent(this, WikeClassDetialActivity.class).putExtra(
                        "isLiveCourse", true).putExtra("wike_class_id",
                        Integer.parseInt(currentPushModel.getBusId())));
            } else {// 刷新直播间数据
                // busId parsed to 0 to reach this branch, so the rebuilt model always carries
                // busId "".
                PushModel model = new PushModel(Integer.parseInt(currentPushModel.getBusId()) ==
                        0 ? "" : currentPushModel.getBusId(), currentPushModel.getMsgType(), "",
                        "", "");
                EventBus.getDefault().post(model);
                // Posting the rebuilt model comes back to this handler with busId "", which
                // the empty-id check above returns on.
                finish();
            }
        } else if (currentPushModel.getMsgType().equals("32") || currentPushModel.getMsgType().equals("33")) {// 视频
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                startActivity(new Intent(this, VideoDetailActivity.class).putExtra("course_id",
                        Integer.parseInt(currentPushModel.getBusId())));
            }
        } else if (currentPushModel.getMsgType().equals("40")) {// 点赞
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                Intent intent = new Intent(this, AllCommentAcitivity.class);
                intent.putExtra("course_id", Integer.parseInt(currentPushModel.getBusId()));
                intent.putExtra("isDynamic", true);
                startActivity(intent);
            }
        } else if (currentPushModel.getMsgType().equals("6")) {// 专题
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                startActivity(new Intent(this, SpecialTopicActivity.class)
                        .putExtra("isLiveTopic", true).putExtra("topic_id", currentPushModel.getBusId()));
            }
        } else if (currentPushModel.getMsgType().equals("41")) {// 专栏
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                startActivity(new Intent(this, LiveColumnActivity.class)
                        .putExtra("isLiveTopic", true).putExtra("topic_id",
                                Integer.parseInt(currentPushModel.getBusId())));
            }
        } else if (currentPushModel.getMsgType().equals("50")) {
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                startActivity(new Intent(this, PersonalActivity.class).putExtra("teacherId",
                        String.valueOf(Integer.parseInt(currentPushModel.getBusId()))));
            }
        } else if (currentPushModel.getMsgType().equals("42")) {// 专家大讲
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                Intent intent = new Intent(this,
                        SpecialFamousActivity.class);
                intent.putExtra("topic_id", currentPushModel.getBusId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (currentPushModel.getMsgType().equals("45")) {// 圈子话题
            if (Integer.parseInt(currentPushModel.getBusId()) != 0) {
                Intent intent = new Intent(this, CircleSubjuectDetailActivity.class);
                intent.putExtra("topic_id", currentPushModel.getBusId());
                intent.putExtra("isPushSubject", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
    }

    /**
     * 绑定推送设备 clientId
     *
     * @param clientId 推送客户端 id
     */
    private void bineDevice(final String clientId) {
        // The result is only logged; a failure is not retried here, though each LoginEvent calls
        // this again.
        bindDeviceLogic.bindDevice(clientId, new ResponseListener<Object>() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                Log.e("GetuiPushReceiver", "绑定设备成功 clientId=" + clientId);
            }

            @Override
            public void onFailed(String errorNo) {
                Log.e("GetuiPushReceiver", "绑定设备失败");
            }
        });
    }

    /**
     * After a login, binds the push client id again.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            bineDevice(getClientId());
        }
    }

    /**
     * Type 2 shows page 1 and type 3 shows page 2; other types and a null event are ignored.
     */
    public void onEventMainThread(StudyEvent event) {
        if (event != null) {
            if (event.type == 2) {
                viewpager.setCurrentItem(1);
            } else if (event.type == 3) {
                viewpager.setCurrentItem(2);
            }
        }
    }

    /**
     * 启动页图片数据获取
     */
    private void getQiDongYeImageDate() {
        // Requests adverts with argument 24. A non-empty list is cached as JSON under bannerBeans,
        // while null or empty stores an empty string, so readers never see an older list.
        HomeLogic mHomeLogic = new HomeLogic(this);
        mHomeLogic.getLunBoDate(24, new ResponseListener<List<Advert>>() {

            @Override
            public void onSuccess(int statusCode, List<Advert> result) {
                super.onSuccess(statusCode, result);
                if (result != null && result.size() > 0) {
                    SharedPreferencesUtil.newInstance(mContext).putString("bannerBeans",
                            new Gson().toJson(result));
                    // Only the first advert's image is prefetched.
                    GlideUtils.downloadImage(getApplicationContext(), result.get(0).imageUrl);
                } else {
                    SharedPreferencesUtil.newInstance(mContext).putString("bannerBeans", "");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    @Override
    protected boolean isEnbleStatus() {
        return false;
    }

}
