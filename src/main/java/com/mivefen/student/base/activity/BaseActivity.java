/*
 * Base for the app's screens. Each subclass layout is placed inside a shared shell layout, which
 * also holds a no-network panel and a tip bar. onCreate then calls the hooks in a fixed order:
 * getBundle, beforOnCreate, initView, loadData. A connectivity receiver is registered in onResume
 * and removed in onPause; its callback onNetworkChanage updates the tip, toasts a change of
 * network type and reruns loadData when the connection returns. Intents whose data host holds
 * busType and busId pairs are sent on to a detail screen, both at creation and in onNewIntent.
 */
package com.mivefen.student.base.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.luck.picture.lib.dialog.PictureDialog;
import com.mivefen.student.R;
import com.mivefen.student.base.recevier.INetworkChanageListener;
import com.mivefen.student.base.recevier.NetworkChanageRecevier;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.SpecialFamousActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.launcher.StartUpActivity;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.material.activity.PreviewMaterialActivity;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.push.model.PushModel;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.talent.activity.GraphicActivity;
import com.mivefen.student.utils.NetworkStatusUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.UpdateManager;
import com.mivefen.student.utils.statusbar.StatusBarUtil2;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import io.rong.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements INetworkChanageListener {

    private FrameLayout mFrameLayout;
    private View tvNetworkTip;

    /**
     * Created and registered in onResume, unregistered in onPause, so a new receiver instance
     * exists per resume.
     */
    private NetworkChanageRecevier mRecevier;

    public Context mContext;

    public AppBarLayout appBarLayout;

    /**
     * Last known connection type; -1 means no connection, and onNetworkChanage compares against it
     * to detect transitions.
     */
    private int mNetworkStatus = -1;
    private boolean mIsNetworkConnected = false;
    /**
     * True only while mRecevier is registered, keeping register and unregister calls paired across
     * repeated resume and pause.
     */
    private boolean mReceiverTag = false;

    /**
     * Hook that receives the savedInstanceState bundle before anything else runs; it is null on a
     * fresh start.
     */
    public void getBundle(Bundle extras) {

    }

    /**
     * 获取当前视图里的布局文件ID
     */
    public abstract int getContentViewLayoutResId();


    private LinearLayout linearLayoutNotNetwok;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both hooks run before super.onCreate, so subclasses can act before the window and
        // content are set up.
        getBundle(savedInstanceState);
        beforOnCreate();
        super.onCreate(savedInstanceState);
        // The shell layout must be set before the findViewById calls below and before setContent,
        // which inflates into view_conttainer.
        setContentView(R.layout.activity_basic);
        mContext = getApplicationContext();
        if(isEnbleStatus()){
            StatusBarUtil2.setRootViewFitsSystemWindows(this,true);
            StatusBarUtil2.setStatusBarMode(this,true,R.color.color_white);

        }
        //网络处理
        mIsNetworkConnected = NetworkStatusUtils.isNetworkConnected(mContext);
        // Seeds mNetworkStatus so the first onNetworkChanage callback can tell whether the
        // connection type really changed.
        mNetworkStatus = NetworkStatusUtils.getConnectedType(mContext);
        mFrameLayout = (FrameLayout) findViewById(R.id.view_conttainer);
        tvNetworkTip = findViewById(R.id.tv_not_network_rl);
        TextView tvNotNetwork = (TextView) findViewById(R.id.tv_not_network);
        tvNotNetwork1 = (TextView) findViewById(R.id.tv_not_network_1);
        tvReload = (TextView) findViewById(R.id.tv_reload);
        linearLayoutNotNetwok = (LinearLayout) findViewById(R.id.linearLayout_notnetwork);

        basic_root = (RelativeLayout) findViewById(R.id.basic_root);

        // On API 23 and above the compound drawable is tinted through a tint list; older versions
        // recolor the left drawable with a color filter instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvNotNetwork.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#19B79C")));
        } else {
            // Index 0 of getCompoundDrawables is the left drawable; it may be null when the layout
            // sets none.
            Drawable drawable = tvNotNetwork.getCompoundDrawables()[0];
            if(drawable != null) {
                drawable.setColorFilter(Color.parseColor("#19B79C"), PorterDuff.Mode.SRC_ATOP);
                tvNotNetwork.setCompoundDrawablesWithIntrinsicBounds(drawable,null, null, null);
            }
        }

        findViewById(R.id.tv_open_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;

                // Above API 10 the general settings screen is opened; on older versions an
                // explicit component opens the wireless settings.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName(
                            "com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.VIEW");
                }
                startActivity(intent);
            }
        });

        // Inflates the subclass layout into the container; this requires mFrameLayout, which was
        // found above.
        setContent(getContentViewLayoutResId());

        //set #activity# and #view#
        ViewUtils.inject(this);
        initView();
        loadData();
        // Runs after loadData, so a deep link can still start another screen even though this one
        // has loaded.
        handlerUrlscheme();
        ButterKnife.bind(this);
    }


    /**
     * Empty hook called before super.onCreate; override it to change the window setup.
     */
    protected void beforOnCreate() {}



    /**
     * 显示加载动画
     */
    protected void showLoadingDialog() {
        if (!isFinishing()) {
            // Closes any dialog still showing, so repeated calls do not stack several loading
            // dialogs.
            dismissDialog();
            loadingDailog = new PictureDialog(this);
            loadingDailog.setCanceledOnTouchOutside(true);
            loadingDailog.show();
        }
    }


    /**
     * Holds the dialog opened by showLoadingDialog; dismissDialog reads it to close it.
     */
    public PictureDialog loadingDailog;

    /**
     * 关闭加载动画
     */
    protected void dismissDialog() {
        // Any exception thrown by dismiss is caught and printed, so closing the dialog cannot
        // crash the caller.
        try {
            if (loadingDailog != null && loadingDailog.isShowing()) {
                loadingDailog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fullScreen false
     * 获取是否全屏
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 默认状态栏 白色
     *
     * @return
     */
    protected boolean isEnbleStatus() {
        // Returning true makes onCreate let the root view fit system windows and apply the status
        // bar mode with the white color.
        return true;
    }

    protected int getActionBarBackground(){
        return R.color.color_title_bar;
    }

    /**
     * 设置全屏
     */
    public void fullScreen(boolean enble) {
        // FLAG_FULLSCREEN is set or cleared by editing the window attributes in place.
        // FLAG_LAYOUT_NO_LIMITS is added or removed along with it, so content can extend past the
        // screen decorations.
        if (enble) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent status bit is changed; the other window flags are kept by the OR
        // and AND-NOT masks.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

    }

    /**
     * 设置页面内容
     */
    protected void setContent(int layoutResId) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout is inflated with a null parent, so its own root layout params are dropped and
        // replaced with match_parent in both directions.
        mFrameLayout.addView(LayoutInflater.from(this).inflate(layoutResId, null), lp);
    }

    protected int getStatusBarBackgroudDrawable() {
        // Transparent while isFullScreen returns true; otherwise the title bar color is used.
        return isFullScreen() ? R.color.color_transparency : R.color.color_title_bar;
    }


    /**
     * 获取缓存的用户信息
     */
    public UserInfo getUserInfo() {
        // Reads the cached user from the local database through DBFactory's user info store.
        return DBFactory.getInstance().getUserInfoDb().findUserInfo();
    }

    /**
     * 初始化页面的事件，包括一些数据加载，显示等
     */
    public void loadData() {

    }

    /**
     * 初始化页面控件，监听
     */
    public abstract void initView();

    /**
     * 获取工具栏高度
     *
     * @return
     */
    protected int getToolbarHeight() {
        // Returns 0 while mToolbar is null; otherwise the measured height, which stays 0 until the
        // toolbar has been measured.
        return mToolbar != null ? mToolbar.getMeasuredHeight() : 0;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public int getStatusBarHeight() {
        try {
            // Reflection reads the resource id of status_bar_height from the platform's internal
            // dimension class, and getDimensionPixelSize turns that id into pixels.
            Class c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            Log.d("BaseActivity", "get status bar height fail");
            e.printStackTrace();
            // Any failure of the reflection path falls back to a fixed 75 pixels.
            return 75;
        }
    }

    public RelativeLayout basic_root;
    public RelativeLayout getRootView(){
        return basic_root;
    }

    Toast toast;

    public void showToast(String msg) {
        if (!isFinishing()) {
            // Cancelling the previous toast makes a rapid series of calls show only the latest
            // message.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void showToast(int msg) {
        if (!isFinishing()) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private TextView tvCustomTitle;
    private Toolbar mToolbar;
    public ActionBar actionBar;

    @Override
    protected void onResume() {
        // Registering only when the flag is false avoids a second registration if onResume runs
        // again without onPause.
        if (!mReceiverTag) {
            mReceiverTag = true;
            mRecevier = new NetworkChanageRecevier();
            mRecevier.setNetworkChanageListener(this);
            IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mRecevier, mFilter);
        }
        super.onResume();
        // The analytics resume call runs only once the stored agreement flag is true; the receiver
        // setup above runs either way.
        boolean flag = SharedPreferencesUtil.newInstance(this).getBoolean(StartUpActivity.AGREEMENTANDPOLICY);
        if(!flag){
            return;
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        if (mReceiverTag) {
            mReceiverTag = false;
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is why the flag is checked first.
            unregisterReceiver(mRecevier);
        }
        super.onPause();
        // Matches onResume: MobclickAgent.onPause runs only once the agreement flag is stored
        // true.
        boolean flag = SharedPreferencesUtil.newInstance(this).getBoolean(StartUpActivity.AGREEMENTANDPOLICY);
        if(!flag){
            return;
        }
        MobclickAgent.onPause(this);
    }

    /**
     * 判断app是否是在前台运行
     *
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // getRunningAppProcesses may return null, which is treated as not being in the foreground.
        if (appProcesses == null)
            return false;

        // True only if a process named exactly as the app package has foreground importance.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to UMShareAPI so share and login flows started from this screen
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNetworkChanage(int networkStatus) {
        // The tip is visible only when subclasses allow it and the new status is -1, meaning no
        // connection.
        if (isShowNetworkTip()) {
            tvNetworkTip.setVisibility(networkStatus == -1 ? View.VISIBLE : View.GONE);
        } else {
            tvNetworkTip.setVisibility(View.GONE);
        }
        // Toasts only when the type changes to a connected one: 0 shows the mobile message and any
        // other non-negative value the wifi one; losing the connection shows no toast.
        if (networkStatus != mNetworkStatus && networkStatus != -1) {
            showToast(networkStatus == 0 ? R.string.network_change_mobile : R.string.network_change_wifi);
        }
        mIsNetworkConnected = networkStatus != -1;

        // Example: stored status -1 and a callback with 1 shows the content container, hides the
        // no-network panel and calls loadData again before storing 1.
        if(mNetworkStatus == -1 && networkStatus != -1){
            mFrameLayout.setVisibility(View.VISIBLE);
            linearLayoutNotNetwok.setVisibility(View.GONE);
            loadData();
        }

        // Stored last, so the checks above compare the new status against the previous one.
        mNetworkStatus = networkStatus;
    }


    public int getNetworkStatus() {
        return mNetworkStatus;
    }

    public boolean isNetworkConnected() {
        return mIsNetworkConnected;
    }

    public boolean isShowNetworkTip() {
        // Override to return false and keep the tip bar hidden in onNetworkChanage.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mToolbar = null;
        mFrameLayout = null;
        tvNetworkTip = null;
        mRecevier = null;
        tvCustomTitle = null;
        appBarLayout = null;
        mContext =null;
        ButterKnife.unbind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required because getIntent otherwise keeps returning the original launch
        // intent, which handlerUrlscheme would parse again.
        setIntent(intent);
        Log.e("matthew","-----BaseActivity onNewIntent-----");
        handlerUrlscheme();
    }

    /**
     *  链接跳转处理
     */
    private void handlerUrlscheme(){
        try {
            Intent intent = getIntent();

             String scheme = intent.getScheme();
            Uri uri = intent.getData();
            Log.e("matthew","scheme :"+scheme);
            Log.e("matthew","uri :"+uri);
            if (uri!=null) {
                String host = uri.getHost();

                String dataString = intent.getDataString();
                Log.e("matthew","host : "+host);
                Log.e("matthew","dataString : "+dataString);
                // The host is split as key=value pairs joined by '&'. For example,
                // busType=1&busId=25 gives busId 25 and busType 1, which opens
                // CourseDetailActivity with course_id 25.
                String[] hostSplit = host.split("&");
                Map<String,String> map = new HashMap();
                for (String str: hostSplit){
                    Log.e("matthew","hostSplit : "+str);

                    String[] strings = str.split("=");
                    // A pair without '=' throws ArrayIndexOutOfBoundsException, and a missing
                    // busId or busType makes Integer.valueOf throw. Both are caught below, so no
                    // screen is started.
                    map.put(strings[0],strings[1]);
                }

                String busType = map.get("busType");
                Log.e("matthew","busType : "+busType);
                String busId = map.get("busId");
                Log.e("matthew","busId : "+busId);
                //解析完成之后就会跳转到要跳转的Activity了
                skipToDetailsActvity(Integer.valueOf(busId),Integer.valueOf(busType),"小明说了不用");
                map.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the target screen from type; a type with no matching case does nothing.
     */
    private void skipToDetailsActvity(int id,int type,String url) {

        switch (type){
            case 1:
            case 8:
                // Types 1 and 8 share the course screen, and the type is passed along only for the
                // id 0 fallback.
                skipToCourseDetails(id,type);
                break;
            case 2:
            case 10:
            case 12:
                skipToWikeDetails(id,type);
                break;
            case 3:
                if(!TextUtils.isEmpty(url)){
                    startActivity(new Intent(this,WebViewActivity.class)
                            .putExtra("url",url)
                            .putExtra("isBoss",3)
                            .putExtra("title","活动")
                            .putExtra("isActive",true));
                }

                break;
            case 4:
                // Type 4 ignores id and starts a version check with the flag set to true.
                UpdateManager.newInstance().checkVersion(this,true);
                break;
            case 5:
            case 7:
            case 9:
                // For material types, id 0 posts a PushModel event with an empty id and the type
                // as a string, then finishes this screen.
                if(id!=0){
                    Intent intent1 = new Intent(this, PreviewMaterialActivity.class);
                    intent1.putExtra("material_id",String.valueOf(id));
                    intent1.putExtra("type",0);
                    startActivity(intent1);
                }else {
                    EventBus.getDefault().post(new PushModel((id == 0 ? "" : String.valueOf(id)), String.valueOf(type), "", "", ""));
                    finish();
                }
                break;
            case 6:
                startActivity(new Intent(this, SpecialTopicActivity.class)
                        .putExtra("isLiveTopic",true)
                        .putExtra("topic_id",String.valueOf(id)));
                break;
            case 30:
                skipToImageTextDetails(id,type);
                break;
            case 31:
                skipToVoiceDetails(id,type);
                break;
            case 32:
            case 33:
                skipToVideoDetails(id,type);
                break;
            case 40:
                skipToDynamicDetails(id,type);
                break;
            case 41:
                startActivity(new Intent(this,LiveColumnActivity.class)
                        .putExtra("isLiveTopic",true)
                        .putExtra("topic_id",id));
                break;
            case 42:
                Intent intent = new Intent(this, SpecialFamousActivity.class);
                intent.putExtra("topic_id", String.valueOf(id));
                startActivity(intent);
                break;
            case 44:
                // Type 44 ignores id and always passes flag 1.
                Intent intentTest = new Intent(this, GraphicActivity.class);
                intentTest.putExtra("flag", 1);
                startActivity(intentTest);
                break;
            case 45://圈子
                Intent intent1 = new Intent(this, CircleSubjuectDetailActivity.class);
                intent1.putExtra("topic_id", String.valueOf(id));
                intent1.putExtra("isPushSubject",true);
                startActivity(intent1);
                break;
            case 50://老师主页
                // teacherId is passed as an int.
                startActivity(new Intent(this,PersonalActivity.class).putExtra("teacherId",id));
                break;
        }

    }

    private void skipToDynamicDetails(int id,int type) {
        // Unlike the other helpers, id 0 here does nothing and keeps this screen open.
        if(id!=0){
            Intent intent = new Intent(this, AllCommentAcitivity.class);
            intent.putExtra("course_id", id);
            intent.putExtra("isDynamic", true);
            startActivity(intent);
        }
    }

    private void skipToVideoDetails(int id,int type) {
        // id 0 does nothing here, with no event posted and no finish.
        if(id!=0){
            startActivity(new Intent(this, VideoDetailActivity.class).putExtra("course_id",id));
        }
    }

    private void skipToVoiceDetails(int id,int type) {
        if(id!=0){
            startActivity(new Intent(this, VoiceDetailActivity.class).putExtra("course_id",id));
        }else {
            // Same id 0 fallback as the other detail helpers: post the PushModel event and close
            // this screen.
            EventBus.getDefault().post(new PushModel((id == 0 ? "" : String.valueOf(id)), String.valueOf(type), "", "", ""));
            finish();
        }
    }

    private void skipToImageTextDetails(int id,int type) {
        if(id!=0){
            startActivity(new Intent(this, ImageTextDetailActivity.class).putExtra("course_id",id));
        }else {
            EventBus.getDefault().post(new PushModel((id == 0 ? "" : String.valueOf(id)), String.valueOf(type), "", "", ""));
            finish();
        }
    }

    private void skipToCourseDetails(int id,int type) {
        if(id!=0){
            startActivity(new Intent(this,CourseDetailActivity.class).putExtra("course_id",id));
        }else {
            EventBus.getDefault().post(new PushModel((id == 0 ? "" : String.valueOf(id)), String.valueOf(type), "", "", ""));
            finish();
        }
    }

    private void skipToWikeDetails(int id,int type) {
        if(id!=0){
            // The live-course flag is always true, and the id goes in wike_class_id instead of
            // course_id.
            startActivity(new Intent(this, WikeClassDetialActivity.class)
                    .putExtra("isLiveCourse",true)
                    .putExtra("wike_class_id",id));
        }else {
            EventBus.getDefault().post(new PushModel((id == 0 ? "" : String.valueOf(id)), String.valueOf(type), "", "", ""));
            finish();
        }
    }


    private TextView tvReload;
    private TextView tvNotNetwork1;

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Whenever the system font scale is not 1, the configuration is replaced with a default
        // one whose fontScale is 1, so text in this activity does not follow the system font size.
        // The check keeps the update from running on every call.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

}
