/*
 * Confirmation screen shown after a successful payment; it sets up nothing beyond its layout and
 * only closes itself.
 */
package com.mivefen.student.pay.activity;

import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;

/**
 *  支付成功
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initView() {

    }

    /**
     * Bound to its view by a raw resource id; a click simply finishes this screen.
     */
    @OnClick(2131296415)
    public void btnBackClick(View v){
        finish();
    }

}
