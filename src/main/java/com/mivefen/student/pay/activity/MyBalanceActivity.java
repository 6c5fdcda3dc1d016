/*
 * Shows the user's balance and submits withdrawal requests for an amount typed in yuan. The
 * balance comes from a "balance" extra given in fen and divided by 100 or, when the "getData"
 * extra is true, from the profile request. A text watcher warns while typing, withdrawalClick
 * validates again and sends the amount in fen with the "type" extra, and on success the local
 * balance is lowered without reloading the profile.
 */
package com.mivefen.student.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.personal.activity.BalanceRecordActivity;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.StringUtils;

public class MyBalanceActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.tv_balance)
    private TextView tv_balance;

    @ViewInject(R.id.et_withdraw_money)
    EditText mTvWithdrawAllMoney;
    private UserInfoLogic mUserInfoLogic;
    private PayLogic mPayLogic;
    /**
     * Both are in yuan; money keeps the last submitted amount so the success listener can subtract
     * it from balance.
     */
    private double money, balance;
    /**
     * Read from the "type" extra (0 if absent) and passed unchanged to the withdrawal request and
     * the record screen.
     */
    private int type;

    /**
     * Only warns: it toasts when the text is a number above balance, or is non-empty but not a
     * number; it never blocks or changes the input.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (StringUtils.isNumber(editable.toString())) {
                if (Double.parseDouble(editable.toString()) > balance) {
                    showToast("转出金额超限");
                }
            } else {
                if (editable.length() > 0){
                    showToast("请输入正确的金额");
                }
            }
        }
    };

    @Override
    public void initView() {
        mPayLogic = new PayLogic(this);
        mUserInfoLogic = new UserInfoLogic(this);
        tvTitle.setText("余额");
        boolean getData = getIntent().getBooleanExtra("getData", false);
        type = getIntent().getIntExtra("type", 0);
        if (getData) {
            loadNetData();
        } else {
            if (getIntent().getStringExtra("balance") != null) {
                // An extra of "12345" gives a balance of 123.45; with no extra the balance stays 0
                // and is shown as such.
                balance = Double.parseDouble(getIntent().getStringExtra("balance")) / 100;
            }
            tv_balance.setText("￥" + StringUtils.getPriceStr(balance));
        }

        mTvWithdrawAllMoney.addTextChangedListener(watcher);
    }

    public void loadNetData() {
        mUserInfoLogic.getProfile(false, new ResponseListener<Profile>() {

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
            public void onSuccess(int rs, Profile profile) {
                if (profile != null) {
                    // The profile balance is also in fen and converted the same way, so 5000
                    // becomes 50.0.
                    balance = ((double) profile.getBalance()) / 100;
                    tv_balance.setText("￥" + StringUtils.getPriceStr(balance));
                }
            }

            @Override
            public void onFailed(String result) {

            }
        });
    }

    @Override
    public int getContentViewLayoutResId() {

        return R.layout.activity_my_balance;
    }


    @OnClick(R.id.btn_back)
    public void btnBackClick(View view) {
        hideInput();
        finish();
    }

    @OnClick(R.id.tv_record)
    public void recordClick(View view) {

        Intent intent = new Intent(this, BalanceRecordActivity.class).putExtra("type", type);

        startActivity(intent);
    }

    @OnClick(R.id.tv_ALL)
    public void allMoneyClick(View view) {

        // Fills the field with the formatted balance, which the text watcher then checks like
        // typed input.
        mTvWithdrawAllMoney.setText(StringUtils.getPriceStr(balance));
    }

    @OnClick(R.id.tv_apply_for_withdrawal)
    public void withdrawalClick(View view) {
        // Checks run in order: empty, not numeric, above balance, then zero or negative, each with
        // its own toast and an early return; "0" passes the first three and stops at the last.
        if (NoDoubleClickUtils.isIntervalPassed(3000)) {

            String moneyText = mTvWithdrawAllMoney.getText().toString();
            if (moneyText.trim().isEmpty()) {

                showToast("请输入金额");
                return;
            }
            if (!StringUtils.isNumber(moneyText)) {
                showToast("请输入正确的金额");
                return;
            }

            money = Double.parseDouble(moneyText);
            if (money > balance) {
                showToast("金额不足");
                return;
            }
            if (money <= 0) {
                showToast("请输入正确的金额");
                return;
            }
            // 转换为分，四舍五入避免浮点误差
            mPayLogic.withdrawal((int) Math.round(money * 100), type, mResponseListener);
        }

    }

    private ResponseListener<Object> mResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int rs, Object data) {
            showToast("提现申请成功");
            // The shown balance is computed locally as balance minus money, and the balance field
            // is reduced by the same amount, in whole fen so no float residue is left.
            balance = (Math.round(balance * 100) - Math.round(money * 100)) / 100.0;
            tv_balance.setText("￥" + StringUtils.getPriceStr(balance));
            mTvWithdrawAllMoney.setText("");

        }

        @Override
        public void onFailed(String result) {
            showToast(result);
        }
    };

    /**
     * getCurrentFocus() returns null when no view has focus; the catch logs the resulting
     * exception, so btnBackClick still reaches finish().
     */
    public void hideInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
