/*
 * Shows a shareable poster for the Profile passed in the intent under "profile". It fills the
 * poster with the avatar, name, title and counts, and loads a QR image from the server into it.
 * The save and share buttons each render the poster layout to a bitmap on a new thread and pass it
 * to saveBitmap, which writes a JPEG to external storage. saveBitmap reports back through
 * mHandler, which is created on the main thread, so toasts and sharing run there. The written file
 * travels through the shared file field, which the handler reads when message 1 arrives.
 */
package com.mivefen.student.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.personal.model.QrInfo;
import com.mivefen.student.talent.view.CircularImageView;
import com.mivefen.student.utils.BitMapUtil;
import com.mivefen.student.utils.PostersShareUtil;
import com.mivefen.student.utils.QRCodeUtil;
import com.mivefen.student.utils.statusbar.StatusBarUtil;
import com.mivefen.student.utils.statusbar.StatusBarUtil2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PostersActivity extends BaseActivity {
    @ViewInject(R.id.iv_qr_code)
    private ImageView iv_qr_code;
    @ViewInject(R.id.iv_header)
    private CircularImageView iv_header;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_positions)
    private TextView tv_positions;
    @ViewInject(R.id.tv_talent)
    private TextView tv_talent;
    @ViewInject(R.id.tv_video)
    private TextView tv_video;
    @ViewInject(R.id.tv_course)
    private TextView tv_course;
    @ViewInject(R.id.tv_meeting)
    private TextView tv_meeting;
    @ViewInject(R.id.rl_person_info)
    private RelativeLayout rl_person_info;

    /**
     * Profile from the launching intent. When none was passed, the view stays unfilled, save does
     * nothing, and share never reaches PostersShareUtil.
     */
    private Profile mProfile;
    private UserInfoLogic mUserInfoLogic;
    /**
     * Person-page link ending in the profile account, set only when a profile is present and read
     * by creatImageView.
     */
    private String url;
    /**
     * Last poster JPEG written by saveBitmap on a worker thread, or null after a failed write;
     * mHandler reads it on the main thread.
     */
    private File file;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                Toast.makeText(PostersActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
            } else if (message.what == 1) {
                // file is set by saveBitmap before message 1 is sent, so it is only null if saving
                // returned before creating it or the write failed.
                if (file == null) {
                    showToast("海报生成失败");
                    return;
                }
                if (mProfile != null) {
                    mProfile.setFile(file);
                    new PostersShareUtil(PostersActivity.this).setShareContent(mProfile);
                }
            }
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_posters;
    }

    @Override
    public void initView() {
        StatusBarUtil2.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTransparentForImageView(this, null);

        mUserInfoLogic = new UserInfoLogic(this);
        mProfile = (Profile) getIntent().getSerializableExtra("profile");
        if (mProfile != null) {
            url = "https://share.example/personPage/";
            url += mProfile.getAccount();
            // The not-logged-in avatar shows while the face URL loads and also when it fails.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_not_login_avatar)
                    .placeholder(R.mipmap.icon_not_login_avatar);
            // Loaded as a Bitmap into a custom target so the decoded image is set directly on the
            // circular view.
            Glide.with(this)
                    .asBitmap()
                    .load(mProfile.getFaceUrl())
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            iv_header.setImageBitmap(resource);
                        }
                    });
            tv_name.setText(mProfile.getNickname());
            // With title "Teacher" and 12 followers this reads "Teacher | 12粉丝"; without a title
            // it is only "12粉丝".
            if (!TextUtils.isEmpty(mProfile.getTitle())) {
                tv_positions.setText(mProfile.getTitle() + " | " + mProfile.getFollowNumber() + "粉丝");
            } else {
                tv_positions.setText(mProfile.getFollowNumber() + "粉丝");
            }
            // Each count is prefixed with an empty string so setText receives text rather than an
            // int, which it would treat as a resource id.
            tv_talent.setText("" + mProfile.getDynamicCount());
            tv_video.setText("" + mProfile.getSmallVideo());
            tv_course.setText("" + mProfile.getCourseCount());
            tv_meeting.setText("" + mProfile.getLiveCount());
        }
    }

    @Override
    public void loadData() {
        // Requests the QR info; the reply arrives in onResponseListener.
        mUserInfoLogic.getEspeciallyProfile(onResponseListener);
    }

    private ResponseListener<QrInfo> onResponseListener = new ResponseListener<QrInfo>() {


        @Override
        public void onSuccess(int totalSize, QrInfo result) {

            if (result != null) {
                // Skips the memory cache while the disk cache keeps both the source and the
                // decoded image (ALL).
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(PostersActivity.this).
                        asBitmap().
                        load(result.getQrUrl()).
                        apply(options).
                        into(iv_qr_code);
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    /**
     * Encodes url, which initView sets only when a profile exists, into a 500 by 500 bitmap via
     * QRCodeUtil, passes the decoded launcher icon along, and shows the result in the QR view.
     */
    protected void creatImageView() {
        Bitmap mBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.ic_launcher));
        Bitmap bitmap = QRCodeUtil.createImage(url, 500, 500, mBitmap);
        iv_qr_code.setImageBitmap(bitmap);
    }

    @OnClick(R.id.btn_back)
    public void btnBackClick(View view) {
        finish();
    }



    @OnClick(R.id.btn_save)
    public void btnSaveClick(View view) {
        // Save needs a profile; share below does not, but its handler step still skips
        // PostersShareUtil when mProfile is null.
        if (mProfile != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Renders the whole person-info layout, QR view included, into a bitmap; a
                    // null result ends the attempt with no message.
                    Bitmap bitmap = BitMapUtil.getCacheBitmapFromView(rl_person_info);
                    if (bitmap != null) {
                        saveBitmap(bitmap, 1);
                    }
                }
            }).start();
        }

    }

    @OnClick(R.id.btn_share)
    public void btnShareClick(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitMapUtil.getCacheBitmapFromView(rl_person_info);
                if (bitmap != null) {
                    // Action 2 takes the share branch of saveBitmap, which posts message 1 after
                    // writing.
                    saveBitmap(bitmap, 2);
                }
            }
        }).start();

    }

    /**
     * Writes the bitmap to <external storage>/sdoaa/<millis>.jpg. action == 1 saves and asks the
     * media scanner to index it; any other value shares. If storage is not mounted it returns
     * silently and no message is posted.
     */
    public void saveBitmap(Bitmap bitmap, int action) {
        String state = Environment.getExternalStorageState();

        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        try {
            // sd card root目录
            File sdCardDir = Environment.getExternalStorageDirectory();

            File dirFile = new File(sdCardDir, "sdoaa");
            if (!dirFile.exists()) {
                // If the directory still cannot be made, opening the stream below throws
                // FileNotFoundException and the failure path runs.
                dirFile.mkdir();
            }
            // A millisecond timestamp names each file, so repeated saves do not overwrite each
            // other unless two fall in the same millisecond.
            String fileName = System.currentTimeMillis() + ".jpg";

            file = new File(dirFile, fileName);
            // On a write error file is cleared and message 1 is posted, so the handler reports
            // the failure instead of saving or sharing.
            try {
                FileOutputStream out = new FileOutputStream(file);
                // Quality 100 is the JPEG maximum. compress returns false rather than throwing
                // when it cannot encode, so that case becomes an IOException and shares the
                // failure path.
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                if (!written) {
                    throw new IOException("compress failed");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                file = null;
                mHandler.sendEmptyMessage(1);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
                mHandler.sendEmptyMessage(1);
                return;
            }

            // 1: save to gallery, otherwise share the poster
            if (action == 1) {
                Uri uri = Uri.fromFile(file);
                // The scan broadcast lets the gallery index the new file before the success toast
                // is posted.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                mHandler.sendEmptyMessage(0);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // Any other exception is only printed and posts no message.
            e.printStackTrace();
        }
    }


}
