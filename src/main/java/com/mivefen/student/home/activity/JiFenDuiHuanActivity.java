/*
 * A form for redeeming points for a goods item. It collects a name, phone number and address,
 * checks them, and submits them with goodId to mUserInfoLogic.getDuihuanDetail. On success it
 * shows a toast, sets result code 100 and closes, so the screen that opened it can react.
 * setAddress sends the same fields through setJiFenAddress instead.
 */
package com.mivefen.student.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.utils.StringUtils;

public class JiFenDuiHuanActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Read from the "goodId" extra; it is -1 if the extra is missing, and that value is sent as
     * is.
     */
    private int goodId;

    private UserInfoLogic mUserInfoLogic;
    @ViewInject(R.id.tv_duihuan)
    private TextView tv_duihuan;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_address)
    private EditText et_address;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_ji_fen_dui_huan;
    }

    @Override
    public void initView() {
        tv_title.setText("积分兑换");
        goodId = getIntent().getIntExtra("goodId",-1);
        mUserInfoLogic = new UserInfoLogic(this);
    }

    @OnClick({R.id.iv_back,R.id.tv_duihuan}) public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_duihuan:
                // The request is sent only when every field passes isCanDuihuan.
                if (isCanDuihuan()){
                    duihuanKeCheng();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing a single toast: empty
     * name, empty phone, phone failing isMobile, then empty address. For example, a blank name
     * together with a bad phone only shows the name prompt.
     */
    private boolean isCanDuihuan() {
        if (StringUtils.isBlank(et_name.getText().toString().trim())){
            showToast("请输入您的姓名");
            return false;
        }
        if (StringUtils.isBlank(et_phone.getText().toString().trim())){
            showToast("请输入您的电话号码");
            return false;
        }
        if (!StringUtils.isMobile(et_phone.getText().toString().trim())){
            showToast("请输入正确的电话号码");
            return false;
        }
        if (StringUtils.isBlank(et_address.getText().toString().trim())){
            showToast("请输入您的地址");
            return false;
        }
        return true;
    }

    private void duihuanKeCheng() {
        // Each field is trimmed again here, so exactly the values that passed validation are sent.
        mUserInfoLogic.getDuihuanDetail(goodId, 4,  et_name.getText().toString().trim(),
                et_phone.getText().toString().trim(),
            "1", et_address.getText().toString().trim(), new ResponseListener<Object>() {
                @Override
                public void onSuccess(int code, Object data) {
                    super.onSuccess(code, data);
                    showToast("兑换成功！");
                    // The result is set before finish so the caller receives code 100 when this
                    // screen closes.
                    setResult(100);
                    finish();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Closes the loading dialog once the request reports it has finished.
                    dismissDialog();
                }

                @Override
                public void onFailed(String errMsg) {
                    super.onFailed(errMsg);
                    showToast(errMsg);
                }
            });
    }

    private void setAddress() {
        // The arguments are in a different order from getDuihuanDetail: goodId comes last, after
        // the address. A loading dialog is shown in onStart, and onFailed dismisses it.
        mUserInfoLogic.setJiFenAddress( et_name.getText().toString().trim(),
                et_phone.getText().toString().trim(),
                "1", et_address.getText().toString().trim(), goodId, new ResponseListener<Object>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, Object data) {
                        super.onSuccess(statusCode, data);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        super.onFailed(errMsg);
                        dismissDialog();
                    }
                });

    }
}
