/*
 * Screen for registering a new 赚客 or editing an existing one; the int extra "fromType" picks the
 * mode when the screen is set up. In edit mode getInfo loads the saved profile from HomeLogic and
 * fills the fields and card images. Each business-card side is picked through PictureSelector,
 * previewed with Glide and uploaded with jdUpload, and the returned URL is kept in businessF or
 * businessZ. The submit buttons check the fields in a fixed order, then send everything through
 * jdRegisterUser. Register mode also sends an SMS code and runs a 181-second countdown on the send
 * button.
 */
package com.mivefen.student.home.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.JdProfile;
import com.mivefen.student.home.model.RencCaiZiLiaoBean;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.enums.CodeType;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.login.model.VerificationCode;
import com.mivefen.student.personal.model.Region;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.VerificationCodeUtil;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.widget.addressdialog.AddressDialog;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RegisterMakeMoneyActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.bottom_layout)
    private RelativeLayout bottom_layout;
    @ViewInject(R.id.rl_phone)
    private RelativeLayout rl_phone;
    @ViewInject(R.id.ll_code)
    private LinearLayout ll_code;
    @ViewInject(R.id.btn_send_code)
    private Button btn_send_code;
    @ViewInject(R.id.tv_publish)
    private TextView tv_publish;
    @ViewInject(R.id.tv_delivery)
    private TextView tv_delivery;
    @ViewInject(R.id.et_real_name)
    private EditText et_real_name;
    @ViewInject(R.id.et_jobs)
    private EditText et_jobs;
    @ViewInject(R.id.et_city)
    private TextView et_city;
    @ViewInject(R.id.iv_positive)
    private ImageView iv_positive;
    @ViewInject(R.id.iv_opposite)
    private ImageView iv_opposite;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    /**
     * Province and city chosen in the address dialog. In edit mode they stay null until the user
     * opens the dialog, so submitting falls back to the profile's province.
     */
    private Region mProvice;
    private Region mCity;
    private AddressDialog dialog;
    private RxPermissions permissions;
    /**
     * Set before the picker opens and read when the upload starts, so it decides which card the
     * upload result is stored as.
     */
    private boolean isPositive; //是否是正面照片
    /**
     * Passed to the picker as the preselected media, then replaced by the picker's result for that
     * side.
     */
    private List<LocalMedia> positiveList = new ArrayList<>(); //正面上传列表
    private List<LocalMedia> oppositeList = new ArrayList<>(); //反面上传列表
    /**
     * Holds a copy of the chosen side's list, and that copy is what uploadPicture reads.
     */
    private List<LocalMedia> uploadList = new ArrayList<>();  //上传到平台列表
    private CountDown mCountDown;

    private int fromType;//页面跳转过来的类型
    /**
     * Card image URLs. They are filled from the loaded profile or by a finished upload, and
     * submitting needs both to be non-empty.
     */
    private String businessF; //名片正面
    private String businessZ; //名片反面
    private HomeLogic homeLogic;
    private String phone;
    /**
     * Sent to jdUpload: 1 for the side picked with isPositive true, 2 for the other side.
     */
    private int type; //类型 1,2 正反
    /**
     * Set once any upload has started. It only changes the wording of the missing-front-card
     * toast.
     */
    private boolean isUpload; //是否上传了名片
    /**
     * Profile loaded in edit mode. Submitting reads its id and province, and while it is null an
     * edit submit only fetches it again.
     */
    private JdProfile profile;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_register_make_money;
    }

    @Override
    public void initView() {
        // A missing extra gives 0, which means register mode; any other value gives edit mode.
        fromType = getIntent().getIntExtra("fromType",0);
        homeLogic = new HomeLogic(this);
        if (fromType == 0){
            tvTitle.setText("注册赚客");
            bottom_layout.setVisibility(View.VISIBLE);
            ll_code.setVisibility(View.VISIBLE);
            rl_phone.setVisibility(View.VISIBLE);
            tv_publish.setVisibility(View.INVISIBLE);
        }else {
            tvTitle.setText("编辑赚客信息");
            // Starts the async profile fetch. The views hidden below are not touched by it.
            getInfo(); //获取信息
            bottom_layout.setVisibility(View.GONE);
            ll_code.setVisibility(View.GONE);
            rl_phone.setVisibility(View.GONE);
            tv_publish.setText("保存");
            tv_publish.setVisibility(View.VISIBLE);
        }
        // Created here because selectCard uses it on every card tap.
        permissions = new RxPermissions(this);
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * 获取信息
     */
    public void getInfo(){
        // The user id comes from the locally stored UserInfo, not from the intent.
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        homeLogic.getProfile(userInfo.getId(), new ResponseListener<JdProfile>() {
            @Override
            public void onSuccess(int statusCode, JdProfile jdProfile) {
                super.onSuccess(statusCode, jdProfile);
                // If the response is null, profile stays null, so the next tap on 保存 fetches again
                // instead of submitting.
                if (jdProfile!=null){
                    profile = jdProfile;
                    //设置用户姓名
                    et_real_name.setText(jdProfile.getUserName());
                    et_jobs.setText(jdProfile.getPostName());
                    et_city.setText(jdProfile.getCity());
                    // Keeping the stored URLs lets an edit be saved without uploading either card
                    // again.
                    businessF = jdProfile.getBusF();
                    businessZ = jdProfile.getBusZ();
                    GlideUtils.loadImg(RegisterMakeMoneyActivity.this,iv_positive,jdProfile.getBusF(),R.mipmap.icon_default,R.mipmap.icon_default);
                    GlideUtils.loadImg(RegisterMakeMoneyActivity.this,iv_opposite,jdProfile.getBusZ(),R.mipmap.icon_default,R.mipmap.icon_default);
                }
            }
        });
    }

    @OnClick({R.id.iv_back,R.id.tv_delivery,R.id.tv_publish})
    public void btnBackClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                // This compares the window's soft input mode attribute, not whether the keyboard
                // is actually shown. In every other case the keyboard is hidden 200 ms later, and
                // the screen then closes.
                if (getWindow().getAttributes().softInputMode!= WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                    //延时关闭
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                            finish();

                        }
                    },200);
                }else {
                    finish();
                }
                break;
            case R.id.tv_delivery:  // 注册赚客
            case R.id.tv_publish: //编辑
                // Edit mode needs profile for the id and province sent below, so a missing profile
                // triggers a refetch and nothing is submitted.
                if (fromType == 1 && profile==null){ // 编辑
                    getInfo();//重新拉取一次编辑信息
                    return;
                }
                String name = et_real_name.getText().toString().trim();
                String job = et_jobs.getText().toString().trim();
                phone = et_phone.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String city = et_city.getText().toString().trim();
                //验证
                if (TextUtils.isEmpty(name)){
                    showToast("请输入姓名！");
                    return;
                }
                if (TextUtils.isEmpty(job)){
                    showToast("请输入岗位！");
                    return;
                }
                if (TextUtils.isEmpty(city)){
                    showToast("请选择城市！");
                    return;
                }
                // If an upload was started but no URL is stored, the upload is still running or
                // has failed, so the toast asks for a re-upload.
                if (TextUtils.isEmpty(businessF)){
                    if (isUpload){
                        showToast("请重新上传名片正面！");
                    }else {
                        showToast("请上传名片正面！");
                    }
                    return;
                }
                if (TextUtils.isEmpty(businessZ)){
                    showToast("请上传名片反面！");
                    return;
                }
                String province;
                // Phone and code are checked only when registering. In edit mode the hidden phone
                // and code fields are still read and sent as they are.
                if (fromType == 0){
                    if (TextUtils.isEmpty(phone)){
                        showToast("请输入手机号！");
                        return;
                    }
                    if (!StringUtils.isMobile(phone)){
                        showToast("请输入正确的手机号！");
                        return;
                    }
                    if (TextUtils.isEmpty(code)){
                        showToast("请输入验证码！");
                        return;
                    }
                    // In register mode the city text can only come from the dialog callback, and
                    // addressClick sets mProvice before showing the dialog.
                    province = mProvice.getName();
                }else {
                    province = mProvice==null?profile.getProvince():mProvice.getName();
                }
                // The id is an empty string for a new registration and the profile id as a string
                // for an edit.
                homeLogic.jdRegisterUser(fromType == 0? "":profile.getId()+"",name,job,province,city,businessF,businessZ,phone,code,onRegisterResponseListener);
                break;
        }

    }

    /**
     * 选择城市
     * @param view
     */
    @OnClick(R.id.et_city)
    public void addressClick(View view) {
        // The dialog is built once and reused, while its buttons are bound again on every click.
        if (dialog == null) {
            dialog = new AddressDialog(this, false, R.style.share_dialog);
        }
        dialog.setCancelButtonListener("取消", null);
        dialog.setSureButtonListener(getString(R.string.complate), new AddressDialog.OnClickListener() {
            @Override
            public void onClick(View view, Region provice, Region city) {
                mProvice = provice;
                mCity = city;
                // Equal names are shown once; otherwise they are joined, so 广东省 and 广州市 give
                // "广东省广州市".
                String address = TextUtils.equals(mProvice.getName(), mCity.getName()) ? mProvice.getName()
                        : mProvice.getName() + (mCity == null ? "" : mCity.getName());
                et_city.setText(address);
            }
        });
        // The dialog opens at 广东省/广州市 only the first time. After that it reopens at the pair last
        // picked or preset.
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

    /**
     * 选择名片正面
     * @param view
     */
    @OnClick(R.id.iv_positive)
    public void positiveClick(View view) {
        // isPositive has to be set before the picker opens, because the result handler and the
        // upload read it to pick the side.
        isPositive = true;
        selectCard(positiveList);
    }

    /**
     * 选择名片反面
     * @param view
     */
    @OnClick(R.id.iv_opposite)
    public void oppositeClick(View view) {
        isPositive = false;
        selectCard(oppositeList);
    }

    private void selectCard(final List<LocalMedia> selectList) {
        // Storage permission is requested on every tap. If it is granted the gallery opens; if it
        // is denied a dialog offers to open the app's settings.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean grant) {
                if (grant) {
                    // Exactly one item is picked and compressed, the side's current selection is
                    // preselected, and request code 188 is matched in onActivityResult.
                    PictureSelector.create(RegisterMakeMoneyActivity.this)
                            .openGallery(PictureMimeType.ofAll())
                            .theme(R.style.picture_white_style)
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(3)
                            .compress(true)
                            .compressGrade(4)
                            .compressMode(1)
                            .selectionMedia(selectList)
                            .forResult(188);

                } else {
                    showMessageBox("手机存储的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'存储)");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100, a result code of 10 finishes with result 112 and any other result
        // just finishes. The check on the picker result below runs separately.
        if (resultCode == 10 && requestCode == 100) {
            setResult(112);
            finish();
        } else {
            if (requestCode == 100){
                finish();
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The side is read from isPositive as it was when the picker opened; it picks
                    // the list, the preview view and the upload.
                    if (isPositive) {
                        // 图片选择结果回调
                        positiveList = PictureSelector.obtainMultipleResult(data);
                        if (positiveList!=null){
                            LocalMedia localMedia = positiveList.get(0);
                            String path = "";
                            // The preview uses the compressed file when there is one, matching the
                            // path that gets uploaded.
                            if (localMedia.isCompressed()) {
                                path = localMedia.getCompressPath();
                            } else {
                                path = localMedia.getPath();
                            }
                            // Skipping the memory cache makes the preview show the newly picked
                            // file.
                            RequestOptions options = new RequestOptions()
                                    .skipMemoryCache(true) // 跳过内存缓存
                                    .centerCrop() // 缩放图片铺满ImageView
                                    .diskCacheStrategy(DiskCacheStrategy.ALL); // 缓存所有版本的图像;
                            Glide.with(this)
                                    .load(path)
                                    .apply(options)
                                    .into(iv_positive);
                           // The list is copied into uploadList so that uploadPicture reads a
                           // stable first element.
                           uploadList.clear();
                           uploadList.addAll(positiveList);
                           uploadPicture(uploadList);
                        }
                    }else {
                        // 图片选择结果回调
                        oppositeList = PictureSelector.obtainMultipleResult(data);
                        if (oppositeList!=null){
                            LocalMedia localMedia = oppositeList.get(0);
                            String path = "";
                            if (localMedia.isCompressed()) {
                                path = localMedia.getCompressPath();
                            } else {
                                path = localMedia.getPath();
                            }
                            RequestOptions options = new RequestOptions()
                                    .skipMemoryCache(true) // 跳过内存缓存
                                    .centerCrop() // 缩放图片铺满ImageView
                                    .diskCacheStrategy(DiskCacheStrategy.ALL); // 缓存所有版本的图像;
                            Glide.with(this)
                                    .load(path)
                                    .apply(options)
                                    .into(iv_opposite);
                           uploadList.clear();
                           uploadList.addAll(oppositeList);
                           uploadPicture(uploadList);
                        }
                    }
                    break;
                }
            }
    }

    /**
     * 上传图片
     * @param oppositeList
     */
    private void uploadPicture(List<LocalMedia> oppositeList) {
        // The compressed path is sent when there is one, else the original path, as the preview
        // does.
        LocalMedia media = oppositeList.get(0);
        // Only the first item is sent, since the picker allows one.
        String pictureUrl = media.isCompressed() ? media.getCompressPath() : media.getPath();
        if (isPositive){
            type = 1;
        }else {
            type = 2;
        }
        // Set before the request returns, so a submit during upload gets the "re-upload" wording.
        isUpload = true;
        // isPositive is passed by value here, so switching sides before the response comes back
        // still stores the URL on the side that started the upload.
        homeLogic.jdUpload(type,pictureUrl,uploadResponseListener(isPositive));
    }

    /**
     * Stores the returned URL on the side that was chosen when the upload started.
     */
    private ResponseListener<RencCaiZiLiaoBean> uploadResponseListener(final boolean positive) {
        // A null bean leaves the stored URL as it was. A failure only shows a toast, and the old
        // URL (from the profile or empty) stays.
        return new ResponseListener<RencCaiZiLiaoBean>() {
            @Override
            public void onSuccess(int statusCode, RencCaiZiLiaoBean urlBean) {
                if (urlBean!=null){
                    if (positive){
                        businessF = urlBean.getUrl();
                    }else {
                        businessZ = urlBean.getUrl();
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                showToast(errorMsg);
            }
        };
    }

    /**
     * 提示框
     *
     * @param message
     */
    private void showMessageBox(String message) {
        // Cancel just closes the box. Confirm opens this app's system details page through a
        // "package:" URI, and a failure to start it is caught and printed.
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton(getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.sure),
                new MessageBoxInterface.OnClickListener() {

                    @Override
                    public void onClick(MessageBoxInterface dialog) {
                        try {
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    packageURI);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        MessageBox dialog = builder.create();
        dialog.show();
    }

    /**
     * Drives the send-code button label while a code is pending.
     */
    public class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_send_code.setText("重新发送");
            // The button is enabled again only if the phone field still holds 11 characters when
            // time runs out.
            if (et_phone.getText().length()==11) {
                btn_send_code.setEnabled(true);
                btn_send_code.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, so 180 999 ms left shows "180 秒".
            btn_send_code.setText((millisUntilFinished / 1000) +" 秒");
        }
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.btn_send_code)
    public void sendCodeClick(View view) {
        phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.error_phone_empty);
            return;
        }
        if (!VerifyUtils.isMobileNumber(phone)) {
            showToast(R.string.error_phone_no);
            return;
        }
        // The timer starts and the button is locked before the request is sent, so repeated taps
        // cannot send again; onFailed undoes both.
        mCountDown = new CountDown(181 * 1000, 1000);
        mCountDown.start();
        btn_send_code.setEnabled(false);
        btn_send_code.setClickable(false);
        VerificationCodeUtil.sendVerificationCode(this, phone, CodeType.JDREGISTER, new ResponseListener<VerificationCode>() {
            @Override
            public void onSuccess(int statusCode, VerificationCode verificationCode) {

            }

            @Override
            public void onFailed(String errorMsg) {
                showToast(errorMsg);
                btn_send_code.setText("获取验证码");
                btn_send_code.setEnabled(true);
                btn_send_code.setClickable(true);
                if (mCountDown != null) {
                    mCountDown.cancel();
                }
            }
        });
    }

    /**
     * Shared by register and edit submits. If the soft input mode is STATE_VISIBLE it returns at
     * once and the screen stays open. Otherwise, 200 ms later, it hides the keyboard, shows the
     * matching toast and finishes with result 111.
     */
    private ResponseListener<Object> onRegisterResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int statusCode, Object o) {
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE){
                return;
            }
            //延时关闭
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                    if (fromType == 0){
                        showToast("注册成功");
                        setResult(111);
                        finish();
                    }else {
                        setResult(111);
                        showToast("修改成功");
                        finish();
                    }
                }
            },200);

        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };
}
