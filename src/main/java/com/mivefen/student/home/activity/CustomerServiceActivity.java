/*
 * Shows a customer-service contact screen whose avatar, name and remark come from the "name",
 * "remark" and "img" intent extras. Its button places a phone call to a number held in the app's
 * string resources, not in those extras. The call goes through a confirmation dialog and then a
 * runtime CALL_PHONE check. When the permission is missing it is requested with code 3, and
 * onRequestPermissionsResult either places the call or offers to open the app's settings page.
 */
package com.mivefen.student.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

public class CustomerServiceActivity extends BaseActivity {
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView() {
        // Extras the caller did not supply come back null, so the name and remark views show
        // nothing and a null image address is passed on to GlideUtils.
        String name=getIntent().getStringExtra("name");
        String remark=getIntent().getStringExtra("remark");
        String img=getIntent().getStringExtra("img");
        tvTitle.setText("专属客服");
        GlideUtils.loadImg(this,iv_head,img,0,0);
        tv_name.setText(name);
        tv_content.setText(remark);
    }
    @OnClick({R.id.iv_back, R.id.btn_consult_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_consult_service:
                // 客服
                MessageBox.Builder builder = new MessageBox.Builder(this);
                builder.setMessage(getString(R.string.tip_phone_call_ask));
                builder.setNegativeButton(getString(R.string.cancel),  null);
                // Confirming runs the permission check. Below API 23, CALL_PHONE is granted at
                // install time, so the call is placed directly.
                builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {

                    @Override
                    public void onClick(MessageBoxInterface mbi) {
                        // 检查是否获得了权限（Android6.0运行时权限）
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // When the permission is missing, no call is placed here. The answer
                            // arrives later in onRequestPermissionsResult under request code 3,
                            // which must match the code used here.
                            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // 没有获得授权，申请授权
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 3);

                            } else {
                                // 有获得权限，启动Activity
                                openCallUi(getResources().getString(R.string.about_activity_phone));
                            }
                        } else {
                            // Android6.0以下，不需要动态授权，启动Activity
                            openCallUi(getResources().getString(R.string.about_activity_phone));
                        }
                    }
                });
                builder.create().show();
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 3 is the one used by the consult button; any other code falls to default and does
        // nothing once the base class has seen it.
        switch (requestCode) {
            case 3:
                // 如果请求被取消了，那么结果数组就是空的
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 获得授权，启动Activity
                    openCallUi(getResources().getString(R.string.about_activity_phone));

                } else {
                    // 没有获得授权，提示是否开启该权限

                    showMessageBox("拨打电话的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'电话)");

                }
                break;
            default:
                break;
        }
    }
    /**
     * 启动打电话界面
     */
    private void openCallUi(String phone) {

        // ACTION_CALL dials at once without a dialer confirmation, which is why CALL_PHONE is
        // checked first. A SecurityException, for example when the permission is revoked between
        // the check and this call, is only logged and the user sees nothing.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        try {
            startActivity(intent);

        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }
    /**
     * Two-button dialog shown after the call permission is denied: cancel just dismisses it, and
     * confirm opens this app's system details page, where the permission can be turned on.
     */
    private void showMessageBox(String message) {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton(getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface mbi) {
                mbi.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface mbi) {

                try {

                    // The "package:" URI names this app, so the settings page opens on its own
                    // entry. NEW_TASK is set, and any exception from starting it, such as no
                    // activity handling the action, is logged and swallowed.
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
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
