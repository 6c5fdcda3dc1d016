/*
 * Shows a contact phone number taken from the "phone" intent extra and places a call to it when
 * the number is tapped and the user confirms. Calls use ACTION_CALL, so on API 23 and up
 * CALL_PHONE is checked first and requested with request code 3 when missing.
 * onRequestPermissionsResult then either dials or shows a dialog that can open this app's settings
 * page. The phone field is read at call time, so both the direct path and the permission callback
 * dial the number set in initView.
 */
package com.mivefen.student.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.utils.statusbar.StatusBarUtil;
import com.mivefen.student.utils.statusbar.StatusBarUtil2;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

/**
 * 成为老师
 */
public class BeTeacherActivity extends BaseActivity {

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    /**
     * Overwritten in initView by the intent extra, which is null if the launching intent omitted
     * it.
     */
    private  String phone = "";
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_be_teacher;
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("phone");
        // String concatenation turns a null extra into the text "null" after the label.
        tv_phone.setText("联系电话："+phone);
        StatusBarUtil2.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @OnClick(R.id.back)
    public void btnBackClick(View view){
        finish();
    }

    @OnClick(R.id.tv_phone)
    public void consultService(View view) {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(getString(R.string.tip_phone_call_ask));
        builder.setNegativeButton(getString(R.string.cancel),
                null);
        builder.setPositiveButton(getString(R.string.sure),
                new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface dialog) {
                        // Below API 23 CALL_PHONE is granted at install time, so the call is
                        // placed without a runtime check.
                        if(Build.VERSION.SDK_INT >= 23) {
                            // Request code 3 is what onRequestPermissionsResult checks, so the two
                            // values must stay equal.
                            if(PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.CALL_PHONE)) {
                                //请求权限
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 3);
                            }else{
                                openCallUi();
                            }
                        }else{
                            openCallUi();
                        }
                    }
                });
        builder.create().show();
    }


    /**
     * ACTION_CALL dials at once without the dialer. A SecurityException from a missing permission
     * is only printed, so nothing visible happens in that case.
     */
    private void openCallUi() {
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
            // Only CALL_PHONE is requested, so the first entry holds its result; an empty array,
            // as on a cancelled request, falls through and does nothing.
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                openCallUi();
            }else{
                showMessageBox("拨打电话的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'电话)");
            }
        }
    }

    /**
     * Cancel dismisses the dialog. Confirm opens the system application-details screen for this
     * package through a "package:" URI in a new task, where the phone permission can be enabled by
     * hand; launch failures are only printed.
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



}
