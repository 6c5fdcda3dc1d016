/*
 * Runs the withdrawal form: the balance arrives in cents in the "balanceInfo" intent extra and is
 * kept in yuan, and the bank arrives later as a BankBean event. The submit button checks bank,
 * card number and amount in turn and sends the request through PayLogic.addApply. A TextWatcher
 * compares each edit of the amount field against the same balance to show or hide the overrun
 * hint. The EventBus registration in initView and the unregistration in onDestroy bracket the time
 * in which bank events can reach onEventMainThread.
 */
package com.mivefen.student.pay.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.BankBean;
import com.mivefen.student.personal.model.TeaBalanceInfo;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.StringUtils;

import io.rong.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WithdrawActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.sdv_bankicon_choosed)
    SimpleDraweeView mSdvBankiconChoosed;
    @ViewInject(R.id.tv_bank_choosed)
    TextView mTvBankChoosed;
    @ViewInject(R.id.et_withdraw_money)
    EditText mTvWithdrawAllmoney;
    @ViewInject(R.id.tv_withdraw_bankcardnumber)
    EditText mTvWithdrawBankcardnumber;
    @ViewInject(R.id.tv_withdraw_balance)
    TextView mTvWithdrawBalance;
    @ViewInject(R.id.tv_withdraw_overrun)
    TextView tv_withdraw_overrun;

    private TeaBalanceInfo balanceInfo;
    private PayLogic mPayLogic;
    /**
     * Set only by onEventMainThread and stays 0 until a bank event arrives; the submit check looks
     * at the bank name text, not at this id.
     */
    private int mBankId;
    /**
     * Filled once in initView by dividing the cents value by 100, so 12345 becomes 123.45; both
     * the submit check and the overrun hint compare against it.
     */
    private double balanceMoney;//元单位


    @Override
    public void initView() {
        tvTitle.setText("提现");
        mPayLogic = new PayLogic(this);
        // 注册事件总线
        EventBus.getDefault().register(this);

        // Without the extra the balance stays 0, so any positive amount is rejected with the
        // insufficient-funds toast.
        balanceInfo = (TeaBalanceInfo) getIntent().getSerializableExtra("balanceInfo");
        if(balanceInfo != null){
            balanceMoney = balanceInfo.getBalanceMoney()/100d;
            String data = StringUtils.getPriceStr(balanceMoney);
            mTvWithdrawBalance.setText(data);
        }else{
            balanceMoney = 0;
            mTvWithdrawBalance.setText("0");
        }

        mTvWithdrawAllmoney.addTextChangedListener(watcher);
    }

    /**
     * The pattern must match the whole string, so "1234" passes and "12 34" or "12a" fail; it
     * receives the untrimmed field text, so surrounding spaces also fail, and the caller rejects
     * empty text before calling it.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    @OnClick({R.id.ll_choosebank, R.id.btn_withdraw, R.id.tv_record, R.id.tv_withdraw_allmoney})
    public void onSortClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choosebank://选择银行列表
                Intent intent = new Intent(this, ChooseBankActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_withdraw:
                // When this returns false the whole validation block is skipped and the tap does
                // nothing visible.
                boolean intervalPassed = NoDoubleClickUtils.isIntervalPassed(3000);
                if(intervalPassed){
                    // Checks run in a fixed order (bank, card number, amount present, amount
                    // numeric, amount within balance, amount above zero); the first one that fails
                    // shows its toast and stops the submit.
                    if(mTvBankChoosed.getText().toString().trim().isEmpty()){
                        showToast("请先选择银行");
                        return;
                    }
                    String mTvWithdrawBankcardnumberStr = mTvWithdrawBankcardnumber.getText().toString();
                    if(mTvWithdrawBankcardnumberStr.trim().isEmpty()){
                        showToast("请输入银行卡号");
                        return;
                    }else{
                        if(!isNumeric(mTvWithdrawBankcardnumberStr)){
                            showToast("请输入正确的卡号");
                            return;
                        }
                    }

                    String money = mTvWithdrawAllmoney.getText().toString();
                    if(money.trim().isEmpty()){
                        showToast("请输入金额");
                        return;
                    } else {
                        if (!StringUtils.isNumber(money)) {
                            showToast("请输入正确的金额");
                            return;
                        }
                    }

                    // With a balance of 100.00, "150" gives the insufficient-funds toast, "0"
                    // passes the balance test but fails the above-zero test, and "50" is sent as
                    // 50.0 in yuan with the chosen bank id and card text.
                    double doublemoney = Double.parseDouble(money);
                    if(doublemoney<=balanceMoney){
                        if(doublemoney>0){
                            //请求提现
                            mPayLogic.addApply(doublemoney,3,mBankId,mTvWithdrawBankcardnumberStr,mResponseListener);
                        }else{
                            showToast("请输入正确的金额");
                            return;
                        }
                    }else{
                        showToast("金额不足");
                        return;
                    }
                }
                break;
            case R.id.tv_record://提现记录
                Intent intent0 = new Intent(this, WithdrawHistoryActivity.class);
                startActivity(intent0);
                break;
            case R.id.tv_withdraw_allmoney://点击全部提现
                // Setting the text also fires the TextWatcher, which hides the overrun hint
                // because the value equals the balance.
                mTvWithdrawAllmoney.setText(StringUtils.getPriceStr(balanceMoney));
                break;
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_withdraw;
    }

    @OnClick(R.id.back)
    public void backClick(View v) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册事件总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs after every edit of the amount field: a numeric value above balanceMoney shows the
     * overrun hint and any other numeric value hides it, while text that StringUtils.isNumber
     * rejects leaves the hint as it was and shows a toast.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNumber(s.toString())) {
                if (Double.parseDouble( s.toString()) > balanceMoney) {
                    //超过余额 在TextWatcher中完成
                    tv_withdraw_overrun.setVisibility(View.VISIBLE);
                } else {
                    tv_withdraw_overrun.setVisibility(View.GONE);
                }
            } else {
                showToast("请输入正确的金额");
            }
        }
    };
    /**
     * A successful request changes nothing on this screen; a failure shows the message the
     * listener receives.
     */
    private ResponseListener<Object> mResponseListener = new ResponseListener<Object>(){

        @Override
        public void onSuccess(int totalSize, Object data) {
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    /**
     * Receives the BankBean on the main thread; it stores the id cast to int and shows the bank
     * name and icon, and that name is what the submit check tests, so a null event leaves the form
     * unchanged.
     */
    public void onEventMainThread(BankBean bean) {
        if(bean!=null){
            mBankId = (int) bean.getiD();
            mTvBankChoosed.setText(bean.getBankName());
            FrescoImagetUtil.imageViewLoaderSearch(mSdvBankiconChoosed,bean.getBankUrl());
        }
    }
}
