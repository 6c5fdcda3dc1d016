/*
 * Shows and edits the signed-in user's profile: avatar, name, gender, birthday, region, occupation
 * and working years. On start it reads the cached user from the local database. When online, it
 * also fetches the server profile and the occupation list, and the profile callback fills the
 * form. Each picker changes a label and, for some fields, a stored value (region, occupation id,
 * working time); saving reads these back and, on success, rewrites the local user record and posts
 * an update event. The avatar goes through camera or gallery, rotation, a 360-pixel thumbnail, a
 * square crop and an upload, after which the new face URL is shown and handed to the application
 * and the RongIM client. The photo steps use a picture file name that is set only when the profile
 * loads.
 */
package com.mivefen.student.personal.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.live.model.UpdateUserInfoEvent;
import com.mivefen.student.login.enums.Gender;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.OccupationInfo;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.personal.model.Region;
import com.mivefen.student.utils.AppUtils;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.DensityUtil;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.PhotoBitmapUtils;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.DateTimeDialog;
import com.mivefen.student.widget.GenderPopupWindow;
import com.mivefen.student.widget.addressdialog.AddressDialog;
import com.mivefen.student.widget.crop.Crop;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserInfoActivity extends BaseActivity {

    @ViewInject(R.id.simple)
    private SimpleDraweeView simpleDraweeView;

    @ViewInject(R.id.edt_realname)
    private EditText realnameEdt;

    @ViewInject(R.id.tv_sex)
    private TextView sexTv;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.tv_birthday)
    private TextView birthdayTv;

    @ViewInject(R.id.tv_occupation)
    private TextView tv_occupation;

    @ViewInject(R.id.tv_working_years)
    private TextView tv_working_years;

    @ViewInject(R.id.tv_address)
    private TextView addressTv;

    @ViewInject(R.id.btn_save_userinfo) private Button btnSave;

    private GenderPopupWindow.Gender mGender = GenderPopupWindow.Gender.UNKNOWN;

    /**
     * Defaults handed to the birthday dialog. The month is zero-based, so 0 is January, matching
     * Calendar and the minus one applied in birthdayClick.
     */
    private int mDefaultYear = 1990, mDefaultMonth = 0, mDefaultDay = 1;

    /**
     * Created on the first birthday click and then reused; its overrides read the default fields
     * each time they are called, so later changes to those fields are seen.
     */
    private DateTimeDialog dateTimeDialog;

    /**
     * Cached user from the local database; null means nobody is stored, which blocks the avatar
     * change, and it is reread after a login event.
     */
    private com.mivefen.student.login.model.UserInfo mUserInfo;

    private UserInfoLogic mUserInfoLogic;

    /**
     * Nickname from the last loaded profile; saveProfile reads the edit box instead of this field.
     */
    private String realname;

    /**
     * True until a LoginEvent arrives; while true the profile request shows a loading dialog, so
     * the reload after a login runs without one.
     */
    private boolean isLogin = true;
    /**
     * Working-years text that saveProfile sends; it is set by the years picker or the loaded
     * profile, and stays empty if neither happened.
     */
    private String workingTime = "";

    @Override
    public void initView() {
        tvTitle.setText("个人信息");

        mUserInfoLogic = new UserInfoLogic(this);
        // May be null when no user is stored; changeHeaderClick checks for this before starting
        // the photo flow.
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // The check avoids registering the same subscriber twice; onDestroy removes it so a
        // destroyed screen gets no more events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // Both requests run only with a network; offline the form stays unfilled and the save
        // button is disabled below. The occupation list is prefetched here so a later tap can show
        // it at once, and its listener opens no chooser until the user has tapped.
        if (isNetworkConnected()) {
            mUserInfoLogic.getProfile(true,new ProfileCallBack());
            mUserInfoLogic.getOccupationList(mResponseListener);
        }

        btnSave.setEnabled(isNetworkConnected());

    }


    @OnClick(R.id.toolbar_back_view)
    public void backClick(View v) {
        // The keyboard is hidden before closing so it does not stay open over the previous screen.
        hideInput();
        finish();
    }


    /**
     * 隐藏键盘
     */
    public void hideInput() {
        // When no view has focus, getCurrentFocus returns null and the resulting exception is
        // caught here, so the call does nothing harmful without a keyboard.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @OnClick(R.id.tv_address)
    public void addressClick(View v) {
        // One AddressDialog is kept and reused, and its two listeners are set again on every
        // click.
        if (dialog == null) {
            dialog = new AddressDialog(this, false, R.style.share_dialog);
        }
        dialog.setCancelButtonListener("取消", null);
        dialog.setSureButtonListener(getString(R.string.complate), new AddressDialog.OnClickListener() {
            @Override
            public void onClick(View view, Region province, Region city) {
                mProvice = province;
                mCity = city;
                // When the province and city share a name it is shown once; otherwise the two
                // names are joined with no separator. The region codes, not this text, are what
                // saveProfile sends.
                String text = TextUtils.equals(mProvice.getName(), mCity.getName()) ? mProvice.getName() : mProvice.getName() + (mCity == null ? "" : mCity.getName());
                addressTv.setText(text);
            }
        });
        // With no region yet (none in the profile and none picked), the dialog opens on the fixed
        // province and city codes below, and these also become the values saved.
        if (mProvice == null) {
            mProvice = new Region();
            mProvice.setCode("440000");
            mProvice.setName("广东省");

            mCity = new Region();
            mCity.setCode("440100");
            mCity.setName("广州市");

        }
        dialog.show(mProvice, mCity);
    }

    private String mPicktureName;

    /**
     * Changing the avatar needs a stored user; without one the user gets a login prompt instead.
     */
    @OnClick(R.id.rl_user_headicon)
    public void changeHeaderClick(View v) {
        if (mUserInfo == null) {
            unLoginMsgBox();
            return;
        }
        openDialog();
    }

    /**
     * Login prompt whose positive button starts the phone login flow; nothing is shown while the
     * activity is finishing.
     */
    private void unLoginMsgBox() {
        if (!isFinishing()) {
            MessageBox.Builder builder = new MessageBox.Builder(this);
            builder.setMessage(getString(R.string.unlogin));
            builder.setNegativeButton(getString(R.string.ignore), new MessageBoxInterface.OnClickListener() {

                @Override
                public void onClick(MessageBoxInterface mbi) {
                    mbi.dismiss();
                }
            });
            builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {

                @Override
                public void onClick(MessageBoxInterface mbi) {
                    startLoginActivity();

                }
            });
            builder.create().show();
        }
    }

    private void startLoginActivity() {
        PhoneNumberAuthUtils authUtils = new PhoneNumberAuthUtils(this);
        authUtils.startLoginActivity();
    }

    private Uri photoUri;

    private Uri outUri;

    private CommonDialogUtils commonDialogUtils;

    /**
     * Offers the camera (position 0) or the gallery (position 1). Both need external storage. On
     * API 23 and up, runtime permissions are checked first, and a missing grant sends a request
     * whose answer returns through onRequestPermissionsResult to doNext.
     */
    private void openDialog() {
        if (commonDialogUtils == null)
            commonDialogUtils = new CommonDialogUtils();
        String[] items = { "拍照", "从相册中选取" };
        commonDialogUtils.showListDilog(UserInfoActivity.this, items, new CommonDialogUtils.OnDialogItemClickListener() {
            @Override
            public void onItemClickPositon(int position) {
                switch (position) {
                    case 0:
                        if (AppUtils.isSdCardExist()) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                // Only the camera grant is checked here, but both storage and
                                // camera are requested, and doNext opens the camera only when both
                                // come back granted.
                                if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    String[] premissionCameira = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
                                    ActivityCompat.requestPermissions(UserInfoActivity.this, premissionCameira, REQUEST_CODE_OPEN_CAMERA);
                                } else {
                                    openCamera();
                                }
                            } else {
                                openCamera();
                            }
                        } else
                            showToast(R.string.sd_card);
                        break;
                    case 1:
                        if (AppUtils.isSdCardExist()) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    String[] premissionCameira = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                                    // The gallery request uses READ_EXTERNAL_REQUEST_CODE, which
                                    // doNext maps back to openPhoto.
                                    ActivityCompat.requestPermissions(UserInfoActivity.this, premissionCameira, READ_EXTERNAL_REQUEST_CODE);
                                } else {
                                    openPhoto();
                                }
                            } else
                                openPhoto();
                        } else
                            showToast(R.string.sd_card);
                        break;
                }
            }
        });
    }

    /**
     * Prepares two files named mPicktureName: the raw shot in the header icon folder and the crop
     * result in the crop folder, creating each parent folder when it is absent. The camera writes
     * to photoUri through EXTRA_OUTPUT, so onActivityResult reads the picture from that field
     * rather than from the returned intent. Any exception is swallowed and no camera opens.
     */
    private void openCamera() {
        try {
            File f = new File(AppUtils.getHeaderIconSavePath(UserInfoActivity.this) + mPicktureName);
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            photoUri = Uri.fromFile(f);

            File out_ = new File(AppUtils.getCropHeaderIconSavePath(UserInfoActivity.this) + mPicktureName);
            if (!out_.getParentFile().exists()) {
                out_.getParentFile().mkdirs();
            }
            outUri = Uri.fromFile(out_);


            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_TACK_PICTURE);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Only the crop output file is prepared here; the chosen image comes back as the data URI of
     * the result intent.
     */
    private void openPhoto() {
        File out_ = new File(AppUtils.getCropHeaderIconSavePath(UserInfoActivity.this) + mPicktureName);
        if (!out_.getParentFile().exists()) {
            out_.getParentFile().mkdirs();
        }
        outUri = Uri.fromFile(out_);
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_BROWSE_PHOTO);
    }

    /**
     * Each permission answer goes to doNext, which resumes the step that asked for it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Permission request codes, each matched in doNext.
     */
    private static final int READ_EXTERNAL_REQUEST_CODE = 3;
    private static final int WRITE_EXTERNAL_REQUEST_CODE = 1;
    private static final int REQUEST_CODE_OPEN_CAMERA = 2;

    /**
     * Handles three steps of the avatar chain. A capture or gallery result is decoded, rotated by
     * the degree PhotoBitmapUtils reads for the file, and passed to createThumbnal, which starts
     * the crop. The crop result then uploads outUri. Results other than RESULT_OK are ignored, and
     * any exception is printed and ends the chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == REQUEST_CODE_TACK_PICTURE) {
                    Bitmap bit = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
                    int degree = PhotoBitmapUtils.readPictureDegree(PhotoBitmapUtils.getPath(this, photoUri));
                    Bitmap bitmap = PhotoBitmapUtils.rotaingImageView(degree, bit);
                    createThumbnal(bitmap);
                } else if (requestCode == REQUEST_CODE_BROWSE_PHOTO) {
                    Uri uri = intent.getData();
                    Bitmap bit = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    int degree = PhotoBitmapUtils.readPictureDegree(PhotoBitmapUtils.getPath(this, uri));
                    Bitmap bitmap = PhotoBitmapUtils.rotaingImageView(degree, bit);
                    createThumbnal(bitmap);
                } else if (requestCode == 6709) {
                    // result of the crop screen
                    uploadUserIcon(outUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Activity result codes for the camera and gallery screens, kept apart from the permission
     * codes.
     */
    private static final int REQUEST_CODE_TACK_PICTURE = 1000;
    private static final int REQUEST_CODE_BROWSE_PHOTO = 1001;

    /**
     * extractThumbnail scales and centre-crops the source to 360 by 360, so a 1080 by 1920 shot
     * becomes its middle square at 360 pixels. The thumbnail is saved as mPicktureName in the
     * header icon folder, and that saved file feeds the crop into outUri. A null source or an
     * empty save path ends the chain. The source is recycled afterwards because only the saved
     * thumbnail is used.
     */
    private void createThumbnal(Bitmap source) {
        if (source == null)
            return;
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(source, 360, 360);
        String complate_path = StringUtils.saveBitmap(thumbnail, AppUtils.getHeaderIconSavePath(UserInfoActivity.this), mPicktureName);
        if (!TextUtils.isEmpty(complate_path)) {
            Uri resoultUri = Uri.fromFile(new File(complate_path));
            if (resoultUri != null)
                cropPhoto(resoultUri, outUri);
        }
        source.recycle();
    }

    /**
     * 裁减用户图标
     *
     * @param input
     *            输入源
     * @param out
     *            输出文件
     */
    public void cropPhoto(Uri input, Uri out) {
        // withAspect 120:120 and asSquare both fix a square crop box; start launches the crop
        // screen for a result back on this activity.
        new Crop(input).output(out).withAspect(120, 120).asSquare().start(this);

    }

    private void uploadUserIcon(Uri outUri) {
        if (isNetworkConnected()) {
            mUserInfoLogic.uploadportrait(outUri.toString().replace(outUri.getScheme() + "://", ""), upLoadOnResponseListener);
        }
    }

    /**
     * On success, the new face URL is saved on the cached user and on the application's user, and
     * shown in the avatar through mHandler. It is also announced with UpdateUserInfoEvent and
     * given to the RongIM client, when one exists, together with the user id and nickname.
     */
    private ResponseListener<String> upLoadOnResponseListener = new ResponseListener<String>() {

        @Override
        public void onSuccess(int code, String face) {

            showToast(R.string.upload_user_icon_success);
            mUserInfo.setFace(face);
            SoftApplication.newInstance().setUserInfo(mUserInfo);
            Message msg = mHandler.obtainMessage();
            msg.obj = face;
            mHandler.sendMessage(msg);

            EventBus.getDefault().post(new UpdateUserInfoEvent());
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(mUserInfo.getId()), mUserInfo.getNickname(), Uri.parse(face)));
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    /**
     * Created with the activity, so it is bound to the main thread's looper and the avatar view is
     * updated there; msg.obj carries the face URL as text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String url = String.valueOf(msg.obj);
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, url);
            simpleDraweeView.invalidate();
        }
    };

    /**
     * Maps each permission answer back to its step: the read code reopens the gallery and the
     * write code reopens the chooser, while a refusal offers the system settings page. Empty grant
     * arrays for the storage codes are ignored without any message.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            // The dialog appears when camera or storage was refused or no result came back; the
            // camera is opened only when both were granted.
            if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                showMessageBox("相机的使用权限被禁止，是否开启该权限？" + "(" + "步骤：应用信息->权限->'开启'" + "相机" + ")");
            } else {
                openCamera();// 调用相机
            }
        } else if (requestCode == WRITE_EXTERNAL_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                openDialog();

            } else {
                showMessageBox("手机存储的权限被禁止，是否开启该权限？" + "(" + "步骤：应用信息->权限->'开启'" + "存储" + ")");
            }
        } else if (requestCode == READ_EXTERNAL_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                openPhoto();
            } else {
                showMessageBox("手机存储的权限被禁止，是否开启该权限？" + "(" + "步骤：应用信息->权限->'开启'" + "存储" + ")");
            }
        }

    }

    /**
     * Two-button prompt. Confirming opens this app's details page in the system settings as a new
     * task, and a failure to start it is only printed.
     */
    private void showMessageBox(String content) {

        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(content);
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

    @OnClick(R.id.tv_sex)
    public void sexClick(View v) {
        secSex();
    }

    /**
     * Only the label changes here. saveProfile and the success callback turn the label back into
     * 1, 2 or 3 by comparing it with the man and woman strings.
     */
    public void secSex(){
        if (commonDialogUtils == null)
            commonDialogUtils = new CommonDialogUtils();
        final String[] Items = { "男", "女", "保密" };
        commonDialogUtils.showListDilog(UserInfoActivity.this, Items, new CommonDialogUtils.OnDialogItemClickListener() {

            @Override
            public void onItemClickPositon(int position) {
                switch (position) {
                    case 0:
                        sexTv.setText(R.string.man);
                        break;
                    case 1:
                        sexTv.setText(R.string.falman);
                        break;
                    case 2:
                        sexTv.setText(R.string.unknow);
                        break;
                }
            }
        });
    }

    /**
     * Seeds the dialog from the label, read as year-month-day: 1995-07-20 gives 1995, 6 and 20,
     * with the month made zero-based. An empty label or any parse error falls back to 1 January
     * 1990.
     */
    @OnClick(R.id.tv_birthday)
    public void birthdayClick(View v) {
        try {
            if (!TextUtils.isEmpty(birthdayTv.getText().toString().trim())) {
                String birthday = birthdayTv.getText().toString();
                String[] birthdays = birthday.split("-");
                mDefaultYear = Integer.parseInt(birthdays[0]);
                mDefaultMonth = Integer.parseInt(birthdays[1]) - 1;
                mDefaultDay = Integer.parseInt(birthdays[2]);
            } else {
                mDefaultYear = 1990;
                mDefaultMonth = 0;
                mDefaultDay = 1;
            }
        } catch (Exception e) {
            mDefaultYear = 1990;
            mDefaultMonth = 0;
            mDefaultDay = 1;
        }
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog(this, R.style.share_dialog) {

                @Override
                public int getDefaultYear() {
                    return mDefaultYear;
                }

                @Override
                public int getDefaultMonth() {
                    return mDefaultMonth;
                }

                @Override
                public int getDefaultDay() {
                    return mDefaultDay;
                }

                @Override
                public boolean isUserDefault() {
                    return true;
                }
            };
        }
        // The listeners are set on every click because the dialog is reused. The confirm handler
        // stores the three strings the dialog returns in the default fields and writes them to the
        // label as year-month-day.
        dateTimeDialog.setCancelButtonListener("取消", null);
        dateTimeDialog.setSureButtonListener(getString(R.string.complate), new DateTimeDialog.OnClickListener() {

            @Override
            public void onClick(View v, String year, String month, String day) {
                mDefaultYear = Integer.valueOf(year);
                mDefaultMonth = Integer.valueOf(month);
                mDefaultDay = Integer.valueOf(day);
                String str = year + "-" + month + "-" + day;
                birthdayTv.setText(str);
            }
        });
        dateTimeDialog.show();
    }

    /**
     * Null until the first fetch answers; an empty list means the server returned no occupations.
     */
    private List<OccupationInfo> OccupationList;

    /**
     * Set by the first occupation tap so that a fetch answer opens the chooser; before that, the
     * prefetch from loadData only stores the list.
     */
    private boolean clickOccupation = false;

    private ResponseListener<List<OccupationInfo>> mResponseListener = new ResponseListener<List<OccupationInfo>>() {

        @Override
        public void onSuccess(int code, List<OccupationInfo> occupationInfos) {
            OccupationList = occupationInfos;

            if (!clickOccupation){
                return;
            }
            secOccupation();
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }

        // A failed fetch is ignored and leaves the list as it was, so a tap on a list that is
        // still null fetches again.
        @Override
        public void onFailed(String msg) {

        }
    };

    private Region mProvice;

    private Region mCity;

    private AddressDialog dialog;
    /**
     * Zero means no occupation was picked; saveProfile then tries to find one whose title matches
     * the shown label.
     */
    private int occupationId;

    /**
     * With no list yet, the tap starts a fetch and the listener opens the chooser when it answers;
     * an empty list only shows a toast.
     */
    @OnClick(R.id.tv_occupation)
    @SuppressLint("WrongConstant")
    public void occupationClick(View v) {
        clickOccupation = true;
        if (OccupationList == null){
            mUserInfoLogic.getOccupationList(mResponseListener);
        }else{
            if (OccupationList != null && OccupationList.size() == 0){
                showToast("暂无可选择的职业");
            }else{
                secOccupation();
            }
        }

    }

    /**
     * Item i of the dialog is the title of list entry i, so the picked position indexes straight
     * back into OccupationList for both the id and the title.
     */
    private void secOccupation(){
        if (commonDialogUtils == null)
            commonDialogUtils = new CommonDialogUtils();

        if (OccupationList != null && OccupationList.size()>0){
            String[] Items = new String[OccupationList.size()];
            for (int i = 0; i<OccupationList.size(); i++){
                Items[i] = OccupationList.get(i).getTitle();
            }
            commonDialogUtils.showListDilog(UserInfoActivity.this,Items,new CommonDialogUtils.OnDialogItemClickListener(){

                @Override
                public void onItemClickPositon(int position) {
                    if (OccupationList != null){
                        occupationId = OccupationList.get(position).getId();
                        tv_occupation.setText(OccupationList.get(position).getTitle());
                    }
                }
            });
        }
    }

    @OnClick(R.id.tv_working_years)
    @SuppressLint("WrongConstant")
    public void workingClick(View v){
        secWorkYear();
    }

    /**
     * The chosen label itself becomes workingTime, so the server receives text such as 1-3年 rather
     * than an index.
     */
    private void secWorkYear(){
        if (commonDialogUtils == null)
            commonDialogUtils = new CommonDialogUtils();

        final String[] Items = { "1年以内", "1-3年", "3-6年","6-10年","10年以上" };
        commonDialogUtils.showListDilog(UserInfoActivity.this,Items,new CommonDialogUtils.OnDialogItemClickListener(){

            @Override
            public void onItemClickPositon(int position) {
                workingTime = Items[position];
                tv_working_years.setText(workingTime);
            }
        });
    }

    /**
     * Reads the form and refuses an empty name with a toast. It sends the region codes (empty when
     * unset), a gender of 1, 2 or 3 taken from the label, the birthday label, workingTime and
     * occupationId.
     */
    @OnClick(R.id.btn_save_userinfo)
    public void saveProfile(View v){
        String realname = realnameEdt.getText().toString();
        String address = addressTv.getText().toString();
        int gender = getString(R.string.man).equals(sexTv.getText().toString()) ? 1 : getString(R.string.falman).equals(sexTv.getText().toString()) ? 2 : 3;
        String mBirthday = birthdayTv.getText().toString();
        String occupation = tv_occupation.getText().toString();
        String workingYears = tv_working_years.getText().toString();

        if (TextUtils.isEmpty(realname)){
            showToast("用户名不能为空，请填写！");
            return;
        }
        // Address, occupation and working years are sent from the stored fields (region codes,
        // occupationId, workingTime), not from the label text; the profile load fills workingTime,
        // and without a new pick occupationId is looked up from the shown occupation title.
        if (occupationId == 0 && OccupationList != null) {
            for (OccupationInfo info : OccupationList) {
                if (TextUtils.equals(info.getTitle(), occupation)) {
                    occupationId = info.getId();
                    break;
                }
            }
        }
        mUserInfoLogic.saveProfile(realname,"","","",mProvice == null ? "" : mProvice.getCode(),mCity == null ? "" : mCity.getCode(), Gender.valueOf(gender),"",mBirthday,workingTime,occupationId,new SaveProfileCallBack());
    }


    /**
     * A loading dialog spans the save request. On success, the stored user is reread from the
     * database and updated from the form: nickname, region codes when known, gender, and the
     * birthday label parsed to milliseconds. The record is then saved back, UpdateUserInfoEvent is
     * posted and the screen closes. A failure only shows the message.
     */
    class SaveProfileCallBack extends ResponseListener<Object>{
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }

        @Override
        public void onSuccess(int code, Object o) {
            showToast(R.string.save_complate);
            com.mivefen.student.login.model.UserInfo mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            String realname = realnameEdt.getText().toString();
            String address = addressTv.getText().toString();
            int gender = getString(R.string.man).equals(sexTv.getText().toString()) ? 1 : getString(R.string.falman).equals(sexTv.getText().toString()) ? 2 : 3;
            String mBirthday = birthdayTv.getText().toString();

            mUserInfo.setNickname(realname);
            if (mProvice != null) {
                mUserInfo.setProvince(mProvice.getCode());
            }
            if (mCity != null) {
                mUserInfo.setCity(mCity.getCode());
            }
            mUserInfo.setSex(gender);
            mUserInfo.setBirthday(DateUtil.formatStringDateToLong(mBirthday).getTime());

            DBFactory.getInstance().getUserInfoDb().saveUserInfo(mUserInfo);

            EventBus.getDefault().post(new UpdateUserInfoEvent());
            finish();
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    }

    /**
     * Unregistering stops LoginEvents from reaching a destroyed screen; the views, regions,
     * dialogs and logic object are then released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        realnameEdt = null;
        sexTv = null;
        birthdayTv = null;
        addressTv = null;
        btnSave = null;
        mProvice = null;
        mCity = null;
        dialog = null;
        dateTimeDialog = null;
        mUserInfoLogic = null;

    }

    /**
     * Loads the server profile into the form. The loading dialog is shown only while isLogin is
     * true, but onFinished dismisses it in every case.
     */
    class ProfileCallBack extends ResponseListener<Profile>{

        @Override
        public void onStart() {
            super.onStart();
            if (isLogin)
                showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            UserInfoActivity.this.dismissDialog();
        }
        @Override
        public void onSuccess(int code, Profile profile) {
            // A face URL sizes the avatar to a 60 dp square before loading it; otherwise the
            // default icon is shown.
            if (!TextUtils.isEmpty(profile.getFaceUrl())) {

                RelativeLayout.LayoutParams simpleLp  = (RelativeLayout.LayoutParams) simpleDraweeView.getLayoutParams();
                simpleLp.height = DensityUtil.dip2px(UserInfoActivity.this,60f);
                simpleLp.width = DensityUtil.dip2px(UserInfoActivity.this,60f);

                simpleDraweeView.setLayoutParams(simpleLp);
                FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, profile.getFaceUrl());
            }
            else {
                simpleDraweeView.setImageResource(R.mipmap.icon_user_header);
            }
            realname = profile.getNickname();
            if (!TextUtils.isEmpty(realname)) {
                realnameEdt.setText(realname);
            }
            // The province and city arrive as region codes and are resolved to Region objects from
            // the local region database; a part that stays null is left blank in the address
            // label.
            if (!TextUtils.isEmpty(profile.getProvince())) {
                mProvice = DBFactory.getInstance().getProviceDb(UserInfoActivity.this).findRegionByCode(profile.getProvince());
            }
            if (!TextUtils.isEmpty(profile.getCity())) {
                mCity = DBFactory.getInstance().getProviceDb(UserInfoActivity.this).findRegionByCode(profile.getCity());
            }
            String address = (mProvice == null ? "" : mProvice.getName()) + (mCity == null ? "" : mCity.getName());
            addressTv.setText(address);
            // The picture file name is built from the stored user id, so id 42 gives 42.jpg; the
            // camera, gallery and thumbnail steps all build their paths from it.
            mPicktureName = mUserInfo.getId() + ".jpg";
            // Sex 1 shows the man label, 2 the woman label and any other value the unknown label,
            // mirroring the 1, 2, 3 mapping used when saving.
            sexTv.setText(profile.getSex() == 1 ? R.string.man : profile.getSex() == 2 ? R.string.falman : R.string.unknow);
            // The birthday in milliseconds also resets the date dialog defaults; Calendar.MONTH is
            // already zero-based, so no adjustment is needed here.
            Date date = new Date(profile.getBirthday());
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(date);
            mDefaultYear = calendar.get(Calendar.YEAR);
            mDefaultMonth = calendar.get(Calendar.MONTH);
            mDefaultDay = calendar.get(Calendar.DAY_OF_MONTH);
            birthdayTv.setText(DateUtil.formatDateToString(profile.getBirthday(), getString(R.string.format_date_1)));
            // Only a non-empty years value replaces workingTime, so an empty one keeps whatever
            // was set before.
            if (!TextUtils.isEmpty(profile.getYears())){
                workingTime = profile.getYears();
                tv_working_years.setText(profile.getYears());
            }

            if (!TextUtils.isEmpty(profile.getOccupationName())){
                tv_occupation.setText(profile.getOccupationName());
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    }

    /**
     * Called on the main thread for each LoginEvent. A completed login turns off the loading
     * dialog for the reload, rereads the stored user and loads the data again. A cancelled login
     * closes the screen.
     */
    public void onEventMainThread(LoginEvent event) {
        if (!event.isCancel()) {
            this.isLogin = false;
            mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            loadData();
        }else {
            finish();
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_user_info;
    }
}
