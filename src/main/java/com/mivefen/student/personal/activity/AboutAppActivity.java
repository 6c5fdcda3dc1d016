/*
 * Shows a contact screen with the app version, a phone number taken from the launching intent, and
 * QQ and email strings from resources; long presses copy the QQ or email text to the clipboard and
 * show a toast. Tapping the phone row asks for confirmation, then dials straight away with
 * ACTION_CALL. On API 23 and up it first checks CALL_PHONE and, if it is missing, requests it with
 * request code 3. The answer arrives in onRequestPermissionsResult, which either dials or offers
 * to open this app's system settings page. The phone field is the state shared by initView and
 * both dialing paths.
 */
package com.mivefen.student.personal.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.utils.AppUtils;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

/**
 * 关于
 */
public class AboutAppActivity extends BaseActivity {
    /**
     * Bound to the view with id iv, and it displays the "v " plus version name text.
     */
    @ViewInject(R.id.iv) private TextView tvVersion;
    @ViewInject(R.id.tv_phone_number) private TextView tvPhone;
    @ViewInject(R.id.tv_qq) private TextView tvQQ;
    @ViewInject(R.id.tv_email) private TextView tvEmail;
    @ViewInject(R.id.custom_phone_number) private FrameLayout phoneLayout;
    @ViewInject(R.id.custom_email) private FrameLayout emailLayout;
    @ViewInject(R.id.custom_QQ) private FrameLayout qqLayout;
    @ViewInject(R.id.background_layout) private LinearLayout background_layout;
    @ViewInject(R.id.tv_title) private TextView tvTitle;
    /**
     * Replaced in initView by the "phone" extra, which is null when the intent carries no such
     * extra, and read again whenever a call is placed.
     */
    private String phone = "";

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_about_app;
    }

    @Override
    public boolean isShowNetworkTip() {
        return false;
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("phone");
        tvTitle.setText("联系我们");
        background_layout.setBackgroundColor(Color.rgb(88, 214, 141));
        // Declared final so the anonymous long-press listeners below can capture the values.
        final String qq = getResources().getString(R.string.about_activity_qq);
        final String email = getResources().getString(R.string.about_activity_email);
        // The version name comes from AppUtils at screen setup, so a version string of 1.0 would
        // appear as "v 1.0".
        tvVersion.setText("v " + AppUtils.getVersionName(this));
        tvPhone.setText(phone);
        tvQQ.setText(qq);
        tvEmail.setText(email);
        qqLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses the older android.text clipboard API, where setText replaces whatever clip
                // is currently held.
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(qq);
                // The shared copy-tip template holds a #name# placeholder, which is filled with
                // the QQ label so one string resource serves both copy actions.
                String tip = getString(R.string.tip_already_copy).replace("#name#",getString(R.string.about_activity_qq_copy_key));
                showToast(tip);
                // Returning true marks the long press as consumed, so no ordinary click fires for
                // the same gesture.
                return true;
            }
        });
        // This listener sits on the email text view itself rather than on its surrounding layout,
        // so only long presses on that text copy the address.
        tvEmail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(email);
                String tip = getString(R.string.tip_already_copy).replace("#name#",getString(R.string.about_activity_email_copy_key));
                showToast(tip);
                return true;
            }
        });

    }

    /**
     * ACTION_CALL places the call without showing the dialer and needs CALL_PHONE. A
     * SecurityException is only printed, so a refused call gives the user no visible response.
     */
    private void openCallUi(String phone) {
        Intent intent = new Intent(
                Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //拨打电话权限的请求结果
        if(requestCode == 3 && grantResults.length > 0){
            // Only one permission is ever requested, so the first result decides.
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                openCallUi(phone);
            }else{
                showMessageBox("拨打电话的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'电话)");
            }
        }
    }

    /**
     * Cancel just dismisses the dialog. Confirm opens this package's application-details settings
     * screen through a "package:" URI so the user can grant the phone permission by hand, and any
     * failure to launch that screen is only printed.
     */
    private void showMessageBox(String content){
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(content);
        builder.setNegativeButton(getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialog) {
                try {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.create().show();
    }

    @OnClick(R.id.back)
    public void backClick(View view){
        finish();
    }


    @OnClick(R.id.custom_phone_number)
    public void consultService(View view) {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(getString(R.string.tip_phone_call_ask));
        builder.setNegativeButton(getString(R.string.cancel),
                null);
        builder.setPositiveButton(getString(R.string.sure),
                new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface dialog) {
                        // Runtime permissions start at API 23; on older versions CALL_PHONE is
                        // granted at install, so the call goes out directly.
                        if(Build.VERSION.SDK_INT >= 23) {
                            if(PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.CALL_PHONE)) {
                                //请求权限
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 3);
                            }else{
                                openCallUi(phone);
                            }
                        }else{
                            openCallUi(phone);
                        }
                    }
                });
        builder.create().show();
    }


    //设置字体大小：前8个字符为15dp，其余为10dp
    private SpannableString setTextSize(String string) {
        // Needs a string of at least 8 characters, because setSpan throws when its end passes the
        // text length. For "abcdefghij", characters 0 to 7 get 15dp and characters 8 and 9 get
        // 10dp; the true argument means the size is in dip.
        SpannableString spanString = new SpannableString(string);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(15, true);
        spanString.setSpan(span1, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(10, true);
        spanString.setSpan(span2, 8, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    protected void onDestroy() {
        // Clears the view references before the base class tears down, so the finished activity no
        // longer points at them.
        tvVersion = null;
        tvPhone = null;
        tvQQ = null;
        tvEmail = null;
        phoneLayout = null;
        emailLayout = null;
        qqLayout = null;
        super.onDestroy();
    }
}
