/*
 * Shows a list of entries (image, name, remark) fetched from the server, lets the user phone a
 * number from a row, and saves a bundled image to external storage. initView runs initDate before
 * loadVipEquity because the request uses mUserInfoLogic, which initDate creates. The success
 * callback inflates one row per entry into ll_content. Calling goes through a confirmation dialog
 * and, on Android M and later, a runtime CALL_PHONE request whose answer arrives in
 * onRequestPermissionsResult under request code 3. Saving writes a JPEG, registers it with the
 * media store and scanner, then posts a toast through mHandler.
 */
package com.mivefen.student.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.VipEnquity;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public class VipEquityInfoActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    public TextView tv_title;
    @ViewInject(R.id.ll_content)
    public LinearLayout ll_content;

    /**
     * Created in initDate and must exist before loadVipEquity issues its request.
     */
    private UserInfoLogic mUserInfoLogic;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_vip_equity_info;
    }

    @Override
    public void initView() {
        // Order matters: initDate creates mUserInfoLogic, which loadVipEquity uses at once.
        initDate();
        loadVipEquity();
    }

    private void initDate() {
        tv_title.setText("权益说明");
        mUserInfoLogic = new UserInfoLogic(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Decodes a packaged mipmap resource on each tap, so the saved image is always
                // that fixed resource.
                Bitmap bmp= BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sdaoo_wechat);
                saveBitmap(bmp);
                break;
        }
    }

    private void loadVipEquity() {
        mUserInfoLogic.vipDetail(new ResponseListener<VipEnquity>() {
            @Override
            public void onSuccess(int i, VipEnquity vipEnquity) {
                super.onSuccess(i, vipEnquity);
                // A null response or a null list leaves ll_content empty and shows no message.
                if (vipEnquity != null && vipEnquity.getEquitys() != null)
                    setDate(vipEnquity.getEquitys());
            }
        });
    }

    /**
     * Appends one row per entry to whatever ll_content already holds, in list order; each row's
     * image loads asynchronously through GlideUtils.
     */
    private void setDate(List<VipEnquity.EquitysBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            View view = LayoutInflater.from(VipEquityInfoActivity.this).inflate(R.layout.item_vip_enquity_info, null);
            ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
            ImageView iv_call = (ImageView) view.findViewById(R.id.iv_call);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            ll_content.addView(view);
            GlideUtils.loadImg(this, iv_head, datas.get(i).getImg(), 0, 0);
            tv_name.setText(datas.get(i).getName());
            tv_content.setText(datas.get(i).getRemark());
            // Only an exact match on this literal name shows the call icon; every other row hides
            // it.
            if ("专属客服".equals(datas.get(i).getName()))
                iv_call.setVisibility(View.VISIBLE);
            else
                iv_call.setVisibility(View.GONE);

            // Every row's icon gets this listener, but a GONE view receives no touches, so only
            // the visible icon can reach callPhone.
            iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone();
                }
            });
        }
    }

    /**
     * Asks for confirmation before dialing the number held in the about_activity_phone string
     * resource.
     */
    public void callPhone() {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(getString(R.string.tip_phone_call_ask));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface mbi) {
                // Below Android M the permission is granted at install time, so the check is
                // skipped and the call starts directly. If it is not granted, the request is sent
                // and this click ends; dialing resumes in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 3);
                        return;
                    }
                }
                openCallUi(getResources().getString(R.string.about_activity_phone));
            }
        });
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 3 matches the request in callPhone. grantResults may be empty when the request is
        // interrupted, hence the length check before reading index 0; denial offers a route to the
        // settings screen.
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    openCallUi(getResources().getString(R.string.about_activity_phone));
                } else {
                    // Permission Denied
                    showMessageBox("拨打电话的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'电话)");
                }
        }
    }

    /**
     * Cancel only dismisses; confirm opens this app's system details page, where the phone
     * permission can be switched on.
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
                // Any failure to start the settings screen is only logged.
                try {
                    //直接跳转到系统应用信息页
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.create().show();
    }

    /**
     * ACTION_CALL dials without a further system prompt and needs CALL_PHONE; if that is missing,
     * the SecurityException is logged and nothing is dialed.
     */
    private void openCallUi(String uri) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + uri));
        try {
            startActivity(intent);
        } catch (SecurityException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so the toast runs on the UI
     * thread; every message, whatever its what value, shows the same toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(VipEquityInfoActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Returns with no message when external storage is not mounted. The file name is the current
     * time in milliseconds plus .jpg, so each save creates a new file.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }

        // The result of mkdir is not checked; if the folder is missing, opening the stream below
        // throws and the method returns after logging.
        File f = new File(Environment.getExternalStorageDirectory(), "sdoaa");
        if (!f.exists()) {
            f.mkdir();
        }

        String fileName=System.currentTimeMillis()+".jpg";

        File file=new File(f,fileName);
        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(file);
            // Quality 100 is the JPEG maximum; the boolean result of compress is ignored.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any write failure the method stops here, so no media store insert, scan broadcast
            // or toast follows.
            return;
        }
        try {
            // Copies the file into the system image store so galleries list it; a failure here
            // is only logged.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新

        Uri uri = Uri.fromFile(file);
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        // The toast is sent even when inserting into the image store failed above.
        mHandler.sendEmptyMessage(0);
    }

}
