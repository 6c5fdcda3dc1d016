/*
 * Shows a follow-the-account screen whose save button writes a bundled image to the phone's
 * gallery. The click starts a background thread that decodes the image and runs saveBitmap, which
 * writes a JPEG into a folder on external storage, registers it with the media store and requests
 * a media scan. It then posts to a Handler created on the main thread, which shows the success
 * toast there because saveBitmap runs off the UI thread.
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
import com.mivefen.student.utils.statusbar.StatusBarUtil;
import com.mivefen.student.utils.statusbar.StatusBarUtil2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class AddWeChatActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    /**
     * Created during field initialisation with the no-argument constructor, so it binds to the
     * looper of the thread that constructs the activity, which is the main thread. Any message,
     * whatever its content, produces the toast.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(AddWeChatActivity.this,"图片保存成功",Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_add_wechat;
    }

    @Override
    public void initView() {
        StatusBarUtil2.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText("关注公众号");
    }

    @OnClick(R.id.back)
    public void btnBackClick(View view){
        finish();
    }

    @OnClick(R.id.btn_save)
    public void btnSaveClick(View view){
        // Decoding and file I/O run on a plain new thread so the UI thread is not blocked while
        // the image is written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap btp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sdao_wechat);
                saveBitmap(btp);
            }
        }).start();
    }

    /**
     * 保存图片到图库
     * @param bitmap 图片
     */
    public void saveBitmap(Bitmap bitmap) {
        // When external storage is not mounted the method returns silently, with no file and no
        // toast.
        String saveState = Environment.getExternalStorageState();
        if (!saveState.equals(Environment.MEDIA_MOUNTED))
            return;

        // mkdir creates only this single folder at the storage root, and its result is not
        // checked; a failure surfaces later when the file cannot be opened.
        File parentFile = new File(Environment.getExternalStorageDirectory(), "sdoaa");

        if (!parentFile.exists())
            parentFile.mkdir();

        // Names come from the current time in milliseconds, so two saves within the same
        // millisecond would target the same file.
        String imgName = System.currentTimeMillis() + ".jpg";

        File file = new File(parentFile, imgName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while writing ends the method here, before registration and the toast.
            return;
        }

        try {
            // Adds the written file to the media store's image collection under imgName; it throws
            // FileNotFoundException if the path cannot be opened.
            MediaStore.Images.Media.insertImage(this.getContentResolver(),
                    file.getAbsolutePath(), imgName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The scan broadcast asks the media scanner to index the new file so gallery apps list it.
        Uri uri = Uri.fromFile(file);
        AddWeChatActivity.this.sendBroadcast(new
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        // The toast is sent even if the insert above failed, because that exception is only
        // logged.
        mHandler.sendEmptyMessage(0);
    }
}
