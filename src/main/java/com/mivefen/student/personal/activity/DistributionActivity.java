/*
 * Shows a distribution summary fetched through UserInfoLogic and lets the user save a bundled
 * image to external storage. initView creates the logic object, then loadData requests the data
 * with mResponseListener, which fills the text views on success or toasts the message on failure.
 * A click on the save button decodes the image on a new thread and writes it through saveBitmap.
 * saveBitmap then posts to mHandler so the toast is shown on the activity's thread. Other clicks
 * close the screen or open the balance or commission screens.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.activity.MyBalanceActivity;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.DistributionInfo;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.statusbar.StatusBarUtil;
import com.mivefen.student.utils.statusbar.StatusBarUtil2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DistributionActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.tv_total_money)
    private TextView tv_total_money;
    @ViewInject(R.id.share_jin)
    private TextView share_jin;
    @ViewInject(R.id.share_total)
    private TextView share_total;
    @ViewInject(R.id.watch_jin)
    private TextView watch_jin;
    @ViewInject(R.id.watch_total)
    private TextView watch_total;
    @ViewInject(R.id.buy_jin)
    private TextView buy_jin;
    @ViewInject(R.id.buy_total)
    private TextView buy_total;
    @ViewInject(R.id.money_jin)
    private TextView money_jin;
    @ViewInject(R.id.money_total)
    private TextView money_total;

    private UserInfoLogic mUserInfoLogic;
    private DistributionInfo mInfo;

    /**
     * Callback for getRetailDate. A null info leaves every view and mInfo unchanged.
     */
    private ResponseListener<DistributionInfo> mResponseListener = new ResponseListener<DistributionInfo>() {
        @Override
        public void onSuccess(int total, DistributionInfo info) {
            if (info != null) {
                mInfo = info;
                // Money amounts are divided by 100.0 before formatting, so a total balance of 1234
                // becomes 12.34. Counts are shown as plain integers through string concatenation.
                tv_total_money.setText(StringUtils.getPriceStr(info.getTotalBalance() / 100.0));
                share_jin.setText(info.getShareCount() + "");
                share_total.setText(info.getTotalShareCount() + "");
                watch_jin.setText(info.getBrowseCount() + "");
                watch_total.setText(info.getTotalBrowseCount() + "");
                buy_jin.setText(info.getSelectCount() + "");
                buy_total.setText(info.getTotalSelectCount() + "");
                money_jin.setText(StringUtils.getPriceStr(info.getCommissionCount() / 100.0));
                money_total.setText(StringUtils.getPriceStr(info.getTotalCommissionCount() / 100.0));
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };


    @OnClick({R.id.tv_save,R.id.iv_back, R.id.money_layout,R.id.tv_withdrawal})
    public void onClick(View aView) {
        switch (aView.getId()) {
            case R.id.tv_save:
                // Decoding and writing the file run off the UI thread. The result is reported back
                // through mHandler rather than by showing a toast here.
                new Thread(new Runnable() {
                    public void run() {
                        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sdao_wechat);
                        saveBitmap(mBitmap);
                    }
                }).start();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdrawal:
                Intent intent = new Intent(this, MyBalanceActivity.class);
                intent.putExtra("getData",true);
                startActivity(intent);
                break;
            case R.id.money_layout:
                startActivity(new Intent(DistributionActivity.this,CommissionActivity.class));
                break;
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the folder "sdoaa" at the external storage
     * root, named by the current time in milliseconds plus ".jpg". It then adds the file to
     * MediaStore and broadcasts a media scan request for it. It returns without any toast when
     * storage is not mounted or when writing the file throws.
     */
    public void saveBitmap(Bitmap bitmap) {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), "sdoaa");
        // mkdir creates only this one folder level. If creation fails, opening the stream below
        // throws, and the catch returns early.
        if (!folder.exists()) { //如果该文件夹不存在，则进行创建
            folder.mkdir();//创建文件夹
        }
        String filename = System.currentTimeMillis() + ".jpg";
        File file = new File(folder, filename);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // insertImage adds the written file to the system image store, using the file name as
            // its title. A FileNotFoundException is only printed, so the method continues.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(file);
        // 通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // The success message is sent even when the insert threw, because that exception is only
        // printed.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void initView() {
        StatusBarUtil2.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTransparentForImageView(this, null);
        mUserInfoLogic = new UserInfoLogic(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        mUserInfoLogic.getRetailDate(mResponseListener);
    }

    /**
     * Created on the activity's thread, so handleMessage runs there even though saveBitmap is
     * called from the worker thread. Every message, whatever its what value, shows the same
     * success toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(DistributionActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_distribution;
    }
}
