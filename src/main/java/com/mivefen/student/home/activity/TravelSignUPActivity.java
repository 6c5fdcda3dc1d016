/*
 * Collects a contact name and phone number for signing up to the trip passed in the "youxue"
 * extra. loadData fetches the user's contact profile to prefill both fields. After validation, a
 * free trip (special price 0) is submitted directly through HomeLogic.addContact. A paid trip
 * forwards the trip, name and phone to TravelBuyActivity and closes this screen.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.ContactInfo;
import com.mivefen.student.pay.activity.TravelBuyActivity;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.VerifyUtils;

public class TravelSignUPActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.btn_login)
    private Button btn_login;

    @ViewInject(R.id.et_name)
    private EditText et_name;

    @ViewInject(R.id.et_phone)
    private EditText et_phone;

    public HomeLogic mHomeLogic;
    private YouXueBeanBean youxueBean;
    private String nameValue;
    private String phoneValue;
    private PayLogic mPayLogic;

    @Override
    public void initView() {
        mPayLogic = new PayLogic(this);
        mHomeLogic = new HomeLogic(this);
        youxueBean = (YouXueBeanBean) getIntent().getSerializableExtra("youxue");
        btn_login.setText("提交");
        tvTitle.setText("填写报名信息");
    }

    @Override
    public void loadData() {
        super.loadData();
        // The profile fetch runs on every loadData, and its listener fills the two fields when the
        // response arrives.
        mHomeLogic.getContactProfile(contactResponseListener);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_travel_sign_up;
    }

    @OnClick(R.id.btn_back)
    public void btnBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_login)
    public void btnSaveClick(View view) {
        nameValue = et_name.getText().toString();
        if (TextUtils.isEmpty(nameValue)) {
            showToast(R.string.error_realname_empty);
            return;
        }

        phoneValue = et_phone.getText().toString();
        if (TextUtils.isEmpty(phoneValue)) {
            showToast(R.string.error_phone_empty);
            return;
        }
        // The format check runs only after the empty check has passed, so each failure shows a
        // distinct message.
        if (!VerifyUtils.isMobileNumber(phoneValue)) {
            showToast(R.string.error_phone_no);
            return;
        }
        // youxueBean must have arrived in the intent; the price decides between direct sign-up and
        // the purchase screen.
        if (youxueBean.getSpecialPrice()==0d) {
            mHomeLogic.addContact(youxueBean.getId(),nameValue, phoneValue, responseListener);
        } else {
            Intent intent = new Intent(this, TravelBuyActivity.class);
            intent.putExtra("youxue", youxueBean);
            intent.putExtra("username",nameValue);
            intent.putExtra("phone",phoneValue);
            startActivity(intent);
            // Finishing here means going back from the purchase screen skips this form.
            finish();
        }
    }


    private ResponseListener<ContactInfo> contactResponseListener = new ResponseListener<ContactInfo>() {
        /**
         * 返回成功，填入联系人姓名和手机号
         *
         * @param content 联系人信息
         */
        @Override
        public void onSuccess(int code, ContactInfo content) {
            // A null profile leaves the fields untouched; a late response overwrites anything the
            // user has already typed.
            if (content != null) {

                et_name.setText(content.getRealName());
                et_phone.setText(content.getPhoneNumber());
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };
    private ResponseListener<Object> responseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object object) {
            // On a successful sign-up the screen closes, and the server payload is ignored.
            showToast("报名成功");
            finish();
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };
}
