/*
 * Withdrawal screen: shows the balance passed in the intent and submits a typed amount together
 * with a contact phone. The balance arrives in hundredths and is kept in money as a decimal
 * amount. The withdraw button checks the input against that balance, then a confirmation dialog
 * converts the amount back to hundredths and sends it through PayLogic.getMoney. On success a
 * TixianEvent is posted and the screen closes; on failure the returned message is toasted.
 */
package com.mivefen.student.pay.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.personal.model.TeaBalanceInfo;
import com.mivefen.student.personal.model.TixianEvent;
import com.mivefen.student.utils.CashierInputFilter;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import io.rong.eventbus.EventBus;

/**
 * 提现
 */

public class TiXianActivity  extends BaseActivity  {
    private TeaBalanceInfo balanceInfo;
    private PayLogic mPayLogic;
    /**
     * Set in initDate from the intent's balance divided by 100, and used as the upper bound for a
     * withdrawal.
     */
    private double money;//账户余额
    @ViewInject(R.id.iv_back)LinearLayout iv_back;
    @ViewInject(R.id.tv_title) TextView tv_title;
    @ViewInject(R.id.tv_publish)TextView tv_publish;//提现记录
    @ViewInject(R.id.tv_cancel)TextView tv_cancel;
    @ViewInject(R.id.tv_money)TextView tv_money;//账户余额
    @ViewInject(R.id.et_money)EditText et_money;//提现金额
    @ViewInject(R.id.et_phone)EditText et_phone;//联系方式
    @ViewInject(R.id.btn_tixian)Button btn_tixian;//提现

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_ti_xian;
    }

    @OnClick({R.id.iv_back,R.id.tv_all_money ,R.id.tv_publish,R.id.btn_tixian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_publish:   //提现记录
                startActivity(new Intent(TiXianActivity.this, WithdrawHistoryActivity.class));
                break;
            case R.id.btn_tixian://提现
                // Checks run in this order and stop at the first failure: amount present, not
                // above the balance, at least 1, phone present, phone a valid mobile number. Only
                // then is the confirmation dialog shown.
                if(StringUtils.isBlank(et_money.getText().toString().trim())){
                    showToast("请输入提取金额");
                    return;
                }
                // An amount equal to the balance passes: with a balance of 50.00, typing 50
                // continues and 50.01 is rejected.
                if(Double.parseDouble(et_money.getText().toString().trim())>money){
                    showToast("提取金额不足");
                    return;
                }

                if(Double.parseDouble(et_money.getText().toString().trim())<1){
                    showToast("提取金额必须大于1元");
                    return;
                }

                if(StringUtils.isBlank(et_phone.getText().toString().trim()
                        )){
                    showToast("请输入您的联系方式");
                    return;
                }
                if(!StringUtils.isMobile(et_phone.getText().toString().trim())
                        ){
                    showToast("请输入正确的电话号码");
                    return;
                }
                showTixianDialog();
                break;
            case R.id.tv_all_money:
                // Fills in the whole balance, but only when it already meets the minimum of 1
                // checked on submit.
                if(money>=1){ et_money.setText(StringUtils.getPriceStr(money));}
                else {
                    showToast("提取金额必须大于1元");
                }
                break;
        }
    }

    @Override
    public void initView() {
        initDate();
    }
    private void initDate(){
        tv_title.setText("提现");
        tv_publish.setText("提现历史");
        tv_publish.setTextColor( getResources().getColor(R.color.tab_black_color));
        tv_cancel.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);

        balanceInfo= (TeaBalanceInfo) getIntent().getSerializableExtra("balanceInfo");
        if(balanceInfo!=null){
            // The cast to double happens before dividing, which keeps the fraction: 12345 becomes
            // 123.45, where integer division would give 123.
            money= ((double) balanceInfo.getBalanceMoney()/100);
            tv_money.setText(StringUtils.getPriceStr(money));
        }else {
            // Without the extra the balance is 0, so any typed amount is rejected by the checks on
            // submit.
            money=0;
            tv_money.setText("0");
        }
        InputFilter[] filters = {new CashierInputFilter()};
        et_money.setFilters(filters);
        mPayLogic = new PayLogic(TiXianActivity.this);
    }
    /**
     * 提现
     */
    protected void showTixianDialog() {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage("您确定提现吗？");
        builder.setNegativeButton("取消", new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface mbi) {
                mbi.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.sure),
                new MessageBoxInterface.OnClickListener() {

                    @Override
                    public void onClick(MessageBoxInterface mbi) {
                        // Converts back to hundredths with rounding, so 12.34 becomes 1234. A
                        // plain cast could drop a cent, because a product like this can land just
                        // below the whole number in binary floating point. This local money
                        // shadows the balance field and is in hundredths.
                        int money = (int) Math.round(Double.parseDouble( (TiXianActivity.this.et_money.getText().toString().trim())) * 100);

                        mPayLogic.getMoney(money,et_phone.getText().toString().trim(), mResponseListener);

                        mbi.dismiss();
                    }
                });
        // The back key cannot close this dialog, so the user has to pick cancel or confirm.
        builder.setBackPressDismissable(false);
        builder.create().show();
    }
    private ResponseListener<Object> mResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int httpCode, Object data) {
            showToast("提交申请成功，客服将为您处理");
            // Lets any subscriber registered on the default bus react to the submitted withdrawal
            // before this screen closes.
            EventBus.getDefault().post(new TixianEvent());
            TiXianActivity.this.finish();
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

    };
}
