/*
 * Shows a dialog-style alert with the message passed in the "errmsg" extra and the title "首页". It
 * gives the user two ways out. Confirming deletes all stored user info records, then opens the
 * phone login screen with isFromAlert set to true. Cancelling, or pressing back, posts a
 * LoginEvent(true) on the EventBus and closes. Touches outside the dialog do not close it, so one
 * of these two paths must be taken.
 */
package com.mivefen.student.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.utils.PhoneNumberAuthUtils;

import io.rong.eventbus.EventBus;

public class GloableAlertActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gloable_alert);
        String msg = getIntent().getStringExtra("errmsg");
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        TextView tv_alert_msg = (TextView)findViewById(R.id.tv_alert_msg);
        TextView btn_alert_cancel = (TextView)findViewById(R.id.btn_alert_cancel);
        TextView btn_alert_sure = (TextView)findViewById(R.id.btn_alert_sure);
        tv_alert_msg.setText(msg);
        tv_title.setText("首页");
        btn_alert_cancel.setOnClickListener(this);
        btn_alert_sure.setOnClickListener(this);
        this.setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_alert_sure){
            reLogin();
        }else if (view.getId() == R.id.btn_alert_cancel){
            postEventBus();
        }
    }

    /**
     * Does not call super, so back does not simply close the screen; it takes the same path as
     * cancel and posts the event first.
     */
    @Override
    public void onBackPressed() {
        postEventBus();
    }

    private void postEventBus(){
        EventBus.getDefault().post(new LoginEvent(true));
        finish();
    }

    private void reLogin(){
        // Stored user info is cleared before the login screen is started.
        DBFactory.getInstance().getUserInfoDb().deleteAll();
        PhoneNumberAuthUtils phoneNumberAuthUtils = new PhoneNumberAuthUtils(this);
        Intent goToLoginActivity = new Intent(GloableAlertActivity.this, LoginPhoneActivity.class)
                .putExtra("isFromAlert",true);
        phoneNumberAuthUtils.startLoginActivity(goToLoginActivity);
        finish();
    }
}
