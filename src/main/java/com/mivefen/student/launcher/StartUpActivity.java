/*
 * Runs the launch screen. It shows a cached advert or a default background, counts down, then
 * routes to the main, guide or login screen. initView registers with EventBus, loads the cached
 * advert, starts a one-time province database save on a thread and wires the skip button. It
 * starts the countdown only once the agreement flag is set. Until then, onResume shows the
 * agreement dialog, and its accept event sets the flag and calls goNext. The Handler lowers count
 * once a second and at the end calls intentTo. intentTo chooses the next screen from the stored
 * user, the isShowGuide flag and whether phone-number auth is available.
 */
package com.mivefen.student.launcher;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.db.ProviceDB;
import com.mivefen.student.firtAppInfo.dialog.FirstDialogFragment;
import com.mivefen.student.firtAppInfo.events.DialogAcceptEvents;
import com.mivefen.student.firtAppInfo.events.DialogCloseAppEvents;
import com.mivefen.student.firtAppInfo.events.DialogPermissionAppEvents;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.model.Advert;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.utils.AdvertUtils;
import com.mivefen.student.utils.PermissionUtils;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.statusbar.StatusBarUtil;
import com.mivefen.student.utils.statusbar.StatusBarUtil2;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartUpActivity extends BaseActivity {
    /**
     * Preference key for the accepted agreement and policy: read in initView and onResume, and
     * written when DialogAcceptEvents arrives.
     */
    public static String AGREEMENTANDPOLICY = "AgreementAndPolicy";
    /**
     * Request code that onRequestPermissionsResult matches before handling results.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 6;
    @ViewInject(R.id.iv_launch_bg)
    private ImageView ivLaunch;
    @ViewInject(R.id.tv_goto_main)
    private TextView tvGotoMain;
    @ViewInject(R.id.ll_bottom)
    private LinearLayout ll_bottom;
    private String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Guards showAgreePolicyDialog so that repeated onResume calls add the dialog only once per
     * activity instance.
     */
    private boolean isShow = false;
    /**
     * The first message lowers this to 5 before displaying it, so the label starts at "5s".
     */
    int count = 6;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Trace: the message sent in initView's path drops count to 5 and reposts after 1000
            // ms. The following messages drop it to 4, 3 and 2, each reposting. At 1, count is no
            // longer above 1, so pending messages are removed and intentTo(false) runs, about four
            // seconds after start.
            count--;
            tvGotoMain.setText(count + "s 跳过");
            // onDestroy sets mHandler to null, so a message handled after destruction neither
            // reposts nor navigates.
            if(mHandler != null){
                if (count > 1) {
                    if(mHandler!=null){
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    if(mHandler!=null) {
                        mHandler.removeCallbacksAndMessages(null);
                        intentTo(false);
                    }
                }
            }
        }
    };


    @Override
    public void initView() {
        // Must be registered before the agreement dialog can post its accept or close events;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        StatusBarUtil2.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTransparentForImageView(this, null);
        loadLocalData();
        saveProviceDB();
        initListener();
        // If the agreement was accepted earlier, the countdown starts now; otherwise it waits for
        // DialogAcceptEvents.
        if (SharedPreferencesUtil.newInstance(this).getBoolean(AGREEMENTANDPOLICY)) {
            goNext();
        }

    }


    private void goNext() {
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground until the flag is stored; the isShow guard keeps
        // this to one dialog.
        if (!SharedPreferencesUtil.newInstance(this).getBoolean(AGREEMENTANDPOLICY)) {
            showAgreePolicyDialog();
        }


    }

    private void showAgreePolicyDialog() {
        if (isShow) {
            return;
        }
        isShow = true;
        FirstDialogFragment fm = new FirstDialogFragment();
        fm.show(getSupportFragmentManager(), "FirstDialogFragment");

    }

    private void initData() {
        ((SoftApplication) getApplication()).handlerOnCreate();
        // The skip label is shown only once the guide has been seen before.
        if (SharedPreferencesUtil.newInstance(StartUpActivity.this).getBoolean(
                "isShowGuide")) {
            tvGotoMain.setVisibility(View.VISIBLE);
        } else {
            tvGotoMain.setVisibility(View.GONE);
        }
        // Starts the countdown with an immediate first message; see handleMessage for the timing.
        mHandler.sendEmptyMessage(0);

    }

    private void intentTo(boolean isClickAD) {
        // Clears pending countdown messages so a later tick cannot navigate a second time.
        mHandler.removeCallbacksAndMessages(null);
        boolean isShowGuide = SharedPreferencesUtil.newInstance(StartUpActivity.this).getBoolean("isShowGuide");
        // Routing order: a stored user goes to MainActivity. Otherwise an unseen guide goes to
        // GuideActivity. Otherwise phone-number auth is used when it is available and the call is
        // not from an advert click, else LoginPhoneActivity. Example: no user, guide seen, advert
        // clicked leads to LoginPhoneActivity.
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() != null) {
            startActivity(new Intent(StartUpActivity.this, MainActivity.class));
            finish();
        } else {
            if (!isShowGuide) {
                startActivity(new Intent(StartUpActivity.this,
                        GuideActivity.class));
                finish();
            } else {
                PhoneNumberAuthUtils phoneNumberAuthUtils = new PhoneNumberAuthUtils(this);
                if (phoneNumberAuthUtils.isCheckAble() && !isClickAD) {
                    phoneNumberAuthUtils.startLoginActivity();
                } else {
                    startActivity(new Intent(StartUpActivity.this, LoginPhoneActivity.class));
                    finish();
                }

            }
        }
    }

    private void loadLocalData() {
        // A null or empty cached list selects the default background branch.
        final List<Advert> cashBanner = getCashBanner();
        boolean isBg = true;
        if (cashBanner != null && cashBanner.size() > 0) {
            isBg = false;
        }
        if (!isBg) {
            ll_bottom.setVisibility(View.GONE);
            // Caches the advert image on disk and falls back to the default background image if
            // loading fails.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存
                    .error(R.mipmap.new_launch_bg2);
            // Both callbacks return false, so Glide still applies the loaded image or the error
            // drawable itself.
            Glide.with(this).load(cashBanner.get(0).imageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).apply(requestOptions).into(ivLaunch);

            // An advert tap stops the countdown and routes with isClickAD true, which bypasses
            // phone-number auth. It then opens the advert's screen and finishes.
            ivLaunch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cashBanner != null && cashBanner.size() > 0) {
                        mHandler.removeCallbacksAndMessages(null);
                        intentTo(true);
                        AdvertUtils.newInstance().entryUI(StartUpActivity.this, cashBanner.get(0), false);
                        finish();
                    }
                }
            });
        } else {
            // The bottom bar is hidden in both branches; here only the default background is set.
            ll_bottom.setVisibility(View.GONE);
            ivLaunch.setBackgroundResource(R.mipmap.new_launch_bg2);
        }
    }

    private List<Advert> getCashBanner() {
        // Reads the advert list saved as JSON under "bannerBeans". A blank value returns null, and
        // malformed JSON makes Gson throw.
        String bannerBeansStr = SharedPreferencesUtil.newInstance(mContext).getString("bannerBeans");
        if (!StringUtils.isBlank(bannerBeansStr)) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic List<Advert> type that Gson needs, since the type
            // argument is erased at runtime.
            Type listType = new TypeToken<List<Advert>>() {
            }.getType();
            List<Advert> bannerBeansCash = gson.fromJson(bannerBeansStr, listType);
            return bannerBeansCash;
        }
        return null;
    }

    private void initListener() {
        // Skip goes straight to MainActivity, without the user and guide checks made in intentTo.
        tvGotoMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartUpActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * 保存市县数据库
     */
    public void saveProviceDB() {
        // The province data is written only while this flag is false, and on a new thread so
        // initView is not blocked.
        if (!SharedPreferencesUtil.newInstance(this).getBoolean("isSaveProvice")) {
            final ProviceDB mProviceDB = DBFactory.getInstance().getProviceDb(this);
            Thread thread = new Thread() {
                public void run() {
                    super.run();
                    mProviceDB.saveProvice();
                }

                ;
            };
            thread.start();
        }
    }

    /**
     * 申请存储和电话权限
     */
    private void requestPermissions() {
        // Each outcome path leads either to initData or to asking again under
        // REQUEST_CODE_PERMISSIONS.
        PermissionUtils.checkMorePermissions(StartUpActivity.this, requiredPermissions,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        initData();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        showExplainDialog(permission, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After the explanation, all required permissions are requested
                                // again under the shared request code.
                                PermissionUtils.requestMorePermissions(StartUpActivity.this, requiredPermissions, REQUEST_CODE_PERMISSIONS);
                            }
                        });
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        // On this first check a permanent denial simply asks again; the result
                        // handler instead opens the settings dialog for the same case.
                        PermissionUtils.requestMorePermissions(StartUpActivity.this, requiredPermissions, REQUEST_CODE_PERMISSIONS);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_CODE_PERMISSIONS is handled; results for any other code are ignored here.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                PermissionUtils.onRequestMorePermissionsResult(StartUpActivity.this, permissions,
                        new PermissionUtils.PermissionCheckCallBack() {
                            @Override
                            public void onHasPermission() {
                                initData();
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDown(String... permission) {
                                showExplainDialog(permission, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionUtils.requestMorePermissions(StartUpActivity.this, requiredPermissions, REQUEST_CODE_PERMISSIONS);
                                    }
                                });
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                                showToAppSettingDialog();
                            }
                        });
                break;
        }
    }

    /**
     * 显示前往应用设置Dialog
     */
    private void showToAppSettingDialog() {
        new AlertDialog
                .Builder(this)
                .setTitle("需要权限")
                .setCancelable(false)
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app settings and finishes this screen two seconds later
                        // through a Handler created on this thread.
                        PermissionUtils.toAppSetting(StartUpActivity.this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * 显示提示Dialog
     *
     * @param permissions 权限
     * @param listener    监听
     */
    private void showExplainDialog(String[] permissions, DialogInterface.OnClickListener listener) {
        // The dialog cannot be cancelled, so its only exit is the positive button, which runs the
        // given listener.
        new AlertDialog
                .Builder(this)
                .setTitle("申请权限")
                .setCancelable(false)
                .setMessage("APP需要相关的权限才能正常运行")
                .setPositiveButton("确定", listener)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so EventBus stops delivering dialog events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ivLaunch = null;
        // With mHandler null, any countdown message still queued skips reposting and navigation.
        mHandler = null;

    }

    @Override
    public boolean isShowNetworkTip() {
        return false;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DialogAcceptEvents events) {
        // The flag is stored before goNext so that later onResume calls no longer show the
        // agreement dialog.
        SharedPreferencesUtil.newInstance(this).putBoolean(AGREEMENTANDPOLICY, true);
        goNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DialogPermissionAppEvents events) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DialogCloseAppEvents events) {
        // Closing the agreement dialog through its close event ends the launch screen without
        // routing anywhere.
        finish();
    }
}
