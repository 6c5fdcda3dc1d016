/*
 * Collects a recruiter's name, phone and company and submits them through HomeLogic.addCompany. An
 * optional banner image URL comes in the "recruitUrl" extra and is loaded only when it is not
 * blank. Validation stops at the first failing field with a toast. On success the screen shows a
 * toast and closes; on failure it shows the error message and keeps the typed input.
 */
package com.mivefen.student.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.utils.StringUtils;

public class TalentPoolActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;

    @ViewInject(R.id.iv_banner)
    private ImageView iv_banner;

    @ViewInject(R.id.et_login_name)
    private EditText et_login_name;

    @ViewInject(R.id.et_login_phone)
    private EditText et_login_phone;

    @ViewInject(R.id.et_login_company)
    private EditText et_login_company;

    @ViewInject(R.id.bottom_layout)
    private RelativeLayout bottom_layout;


    @ViewInject(R.id.tv_delivery)
    private TextView tv_delivery;


    private String recruitUrl;

    private HomeLogic homeLogic;


    @Override
    public void initView() {

        recruitUrl = getIntent().getStringExtra("recruitUrl");
        tvTitle.setText("我要招人");
        // homeLogic is created here, so onDeliveryClick relies on initView having run first.
        homeLogic = new HomeLogic(this);
        if (!StringUtils.isBlank(recruitUrl)) {
            // The same placeholder image is used both while loading and on error.
            GlideUtils.loadImg(this, iv_banner, recruitUrl, R.mipmap.icon_default, R.mipmap.icon_default);
        }


    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @OnClick(R.id.btn_back)
    public void btnBackClick(View view) {
        finish();
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_talent_pool;
    }

    @OnClick(R.id.tv_delivery)
    public void onDeliveryClick(View view) {
        // Trimming makes whitespace-only input count as empty, so "  " triggers the name prompt.
        String name = et_login_name.getText().toString().trim();
        String phone = et_login_phone.getText().toString().trim();
        String company = et_login_company.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号！");
            return;
        }
        // The empty check comes before the format check, so a blank phone gets its own message
        // rather than the invalid-number one.
        if (!StringUtils.isMobile(phone)) {
            showToast("请输入正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            showToast("请输入公司名！");
            return;
        }

        homeLogic.addCompany(name, phone, company, onDeliveryResponseListener);

    }



    /**
     * 提交招人信息的回调
     */
    private ResponseListener<Object> onDeliveryResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object object) {
            showToast("提交成功");
            finish();
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };
}
