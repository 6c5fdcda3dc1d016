/*
 * Binds either a student number or a phone number to the current account, depending on the "title"
 * extra the activity is started with. initView picks a mode in isCode from that title and the
 * optional "youxue" extra. The send-code button, the confirm button and the response listener all
 * branch on that mode and read the same phone field. Sending a code starts a countdown of about
 * two minutes that locks the send button until it ends or the send request fails. Confirming
 * validates the inputs and calls one of two logic objects, and onResponseListener decides what
 * follows a successful bind according to the mode.
 */
package com.mivefen.student.personal.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.model.UpdatePageEvent;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.login.enums.CodeType;
import com.mivefen.student.login.model.VerificationCode;
import com.mivefen.student.pay.activity.TravelBuyActivity;
import com.mivefen.student.personal.logic.BindStudentIdLogic;
import com.mivefen.student.personal.logic.SettingLogic;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.VerificationCodeUtil;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import io.rong.eventbus.EventBus;

/**
 * 绑定学号或手机号界面
 */
public class BindStudentActivity extends BaseActivity {

	/**
	 * Purchase data passed in through the "youxue" extra; when it is present, a successful phone
	 * bind hands it on to TravelBuyActivity.
	 */
	private YouXueBeanBean youxueBean;
	@ViewInject(R.id.edt_student_id)
	private EditText studentIdEdt;
	@ViewInject(R.id.edt_phonenumber)
	private EditText phoneNumber;
	@ViewInject(R.id.edt_verification_code)
    private EditText verificationCode;
	@ViewInject(R.id.btn_send_verification_code)
    private Button sendCodeBtn;
	/**
	 * Set when a countdown starts and cleared when it finishes or the code request fails.
	 */
	private Boolean isCountDown = false;
	private CountDown mCountDown;
	private long mTime;
    private String phoneVaule;
    /**
     * Binding mode chosen in initView: 1 binds a student number, 3 binds a phone with a "youxue"
     * extra present, and 2 binds a phone without one.
     */
    private int isCode;
    private String mCode;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.view)
	private View lineView;
	@ViewInject(R.id.linearLayout4)
	private LinearLayout linearLayout4;
	private BindStudentIdLogic logic;
	private SettingLogic settingLogic;
	private String title;

	@Override
	public void initView() {
		title = getIntent().getStringExtra("title");
		tvTitle.setText(title);
		// Only the exact title "绑定学号" selects student-number mode and shows the student-number
		// row; any other title hides that row with INVISIBLE, so it still takes its space in the
		// layout.
		if (title.equals("绑定学号")) {
			isCode = 1;
			linearLayout4.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
		} else {
			youxueBean = (YouXueBeanBean) getIntent().getSerializableExtra("youxue");
			if (null != youxueBean) {
				isCode = 3;
			} else {
				isCode = 2;
			}
			linearLayout4.setVisibility(View.INVISIBLE);
			lineView.setVisibility(View.INVISIBLE);
		}
        logic = new BindStudentIdLogic(this);
        settingLogic = new SettingLogic(this);
		phoneNumber.addTextChangedListener(new MyTextChangedListener(phoneNumber));
	}
	
	@OnClick(R.id.tv_back)
	public void backClick(View v){
		finish();
	}

	/**
	 * Checks the inputs in order and stops at the first failure with a toast: student number
	 * (student mode only), empty phone, malformed phone, empty code. When all pass, student mode
	 * sends number, code and phone through BindStudentIdLogic, while both phone modes send phone
	 * and code through SettingLogic.bindAccount.
	 */
	@OnClick(R.id.btn_sure_bind)
	public void BindId(View view) {
		if (isCode == 1 && TextUtils.isEmpty(studentIdEdt.getText().toString())) {
			showToast(getString(R.string.bindstudent_id_id_not_empty));
		} else if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
			showToast(R.string.error_phone_empty);
		} else if (!VerifyUtils.isMobileNumber(phoneNumber.getText().toString())) {
			showToast(getString(R.string.bindstudent_id_wrong_phone_number));
		} else if (TextUtils.isEmpty(verificationCode.getText().toString())) {
			showToast(R.string.verification_code_empty);
		} else {
			mCode = verificationCode.getText().toString();
			if (isCode == 1) {
				logic.bindstudentId(studentIdEdt.getText().toString(), mCode, phoneNumber.getText().toString(), onResponseListener);
			} else {
				settingLogic.bindAccount(4, null, null, null, null, phoneNumber.getText().toString(), mCode, onResponseListener);
			}
		}
	}
	/**
	 * Shared by both bind calls: a loading dialog covers the request from onStart to onFinished,
	 * and a failure only shows the message it receives.
	 */
	private ResponseListener<Object> onResponseListener = new ResponseListener<Object>() {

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
		// After the success toast, student mode posts an UpdatePageEvent and asks the user to sign
		// in again; mode 3 moves on to TravelBuyActivity with the same purchase data and closes;
		// mode 2 stays on this screen.
		@Override
		public void onSuccess(int totalSize, Object t) {
			showToast("绑定成功");
			if(isCode == 1) {
				EventBus.getDefault().post(new UpdatePageEvent(0));
                showMsgBox();
			}else if(isCode == 3){
                Intent intent = new Intent(BindStudentActivity.this, TravelBuyActivity.class);
				intent.putExtra("youxue", youxueBean);
				startActivity(intent);
				finish();
            }
		}
		@Override
		public void onFailed(String strMsg) {
			showToast(strMsg);
		}

	};
						

    /**
     * Shown after a student-number bind; pressing sure clears the stored user info, opens
     * LoginPhoneActivity through PhoneNumberAuthUtils with its back button hidden, and closes this
     * screen.
     */
    private void showMsgBox() {
        MessageBox mb = new MessageBox.Builder(this, MessageBox.Builder.MessageBoxController.ButtonNumber.SingleButton)
                .setMessage(R.string.bindstudent_id_successful_bind)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface mbi) {
                        DBFactory.getInstance().getUserInfoDb().deleteAll();
                        PhoneNumberAuthUtils phoneNumberAuthUtils = new PhoneNumberAuthUtils(BindStudentActivity.this);
                        phoneNumberAuthUtils.startLoginActivity(new Intent(BindStudentActivity.this, LoginPhoneActivity.class)
                                                                        .putExtra("isHideBackButton", true).putExtra("isCollege", true));
                        finish();
                    }
                }).create();

        // The dismiss listener repeats the same clearing and login launch, so closing the box
        // without pressing sure still ends on the login screen.
        mb.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DBFactory.getInstance().getUserInfoDb().deleteAll();
                PhoneNumberAuthUtils phoneNumberAuthUtils = new PhoneNumberAuthUtils(BindStudentActivity.this);
                phoneNumberAuthUtils.startLoginActivity(new Intent(BindStudentActivity.this, LoginPhoneActivity.class)
                                                                .putExtra("isHideBackButton", true).putExtra("isCollege", true));
                finish();
            }
        });
        mb.show();
    }
	
	/**
	 * Validates the phone number the same way the bind button does, then locks the send button and
	 * starts a 121000 ms countdown that ticks every second before it asks for a code of type BIND.
	 * Success needs no action because the countdown is already running.
	 */
	@OnClick(R.id.btn_send_verification_code)
    public void SendVerificationCode(View view) {
        phoneVaule = phoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneVaule)) {
            showToast(getString(R.string.bindstudent_id_phone_number_not_empty));
        } else if (!VerifyUtils.isMobileNumber(phoneVaule)) {
            showToast(getString(R.string.bindstudent_id_wrong_phone_number));
        } else {
	        mCountDown = new CountDown(121000, 1000);
            mCountDown.start();
            sendCodeBtn.setEnabled(false);
            isCountDown = true;
            VerificationCodeUtil.sendVerificationCode(this, phoneVaule, CodeType.BIND,
                    new ResponseListener<VerificationCode>() {
                        @Override
                        public void onSuccess(int totalSize, VerificationCode t) {
                        }

                        // On failure the button is restored at once and the countdown is
                        // cancelled, so the user can retry without waiting out the full time; the
                        // null check covers a reply that arrives after onDestroy has cleared the
                        // button.
                        @Override
                        public void onFailed(String strMsg) {
                            showToast(strMsg);
	                        if (sendCodeBtn != null) {
	                            sendCodeBtn.setText("获取验证码");
	                            sendCodeBtn.setEnabled(true);
	                        }
	                        isCountDown = false;
                            if (null != mCountDown) {
                                mCountDown.cancel();
                            }
                        }
                    });
        }
    }
	/**
	 * 输入监听
	 */
	private class MyTextChangedListener implements TextWatcher {
		private EditText editText;

		public MyTextChangedListener(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String str = editText.getText().toString();
			if (!str.equals(str)) {
				editText.setText(str);
				editText.setSelection(str.length());
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * Drives the send button label while the user waits; both callbacks skip the button once
	 * onDestroy has cleared it.
	 */
	public class CountDown extends CountDownTimer {
		public CountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() { // 结束的时候调用
			if (sendCodeBtn != null) {
				sendCodeBtn.setText("重新发送");
                // Re-enables sending; SendVerificationCode validates the number when clicked.
                sendCodeBtn.setEnabled(true);
			}
			isCountDown = false;
		}
		/**
		 * Integer division drops the fraction, so 120500 ms remaining shows as "120 秒".
		 */
		@Override
		public void onTick(long millisUntilFinished) { // 每隔countDownInterval毫秒会回调一次onTick()方法
			if (sendCodeBtn != null) {
				sendCodeBtn.setText(millisUntilFinished / 1000 + " 秒");
			}
		}
	}
	
	/**
	 * When no view has focus, getCurrentFocus returns null and the call on it throws; the
	 * exception is caught and printed here.
	 */
	public void hideInput() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(BindStudentActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Cancels the countdown so no tick or finish callback runs after the screen is gone, drops the
	 * view and listener references, and hides the keyboard before the base class tears down.
	 */
	@Override
	protected void onDestroy() {
		studentIdEdt = null;
		phoneNumber = null;
		verificationCode = null;
		sendCodeBtn = null;
		if (null != mCountDown) {
            mCountDown.cancel();
            mCountDown = null;
        }
        phoneVaule = null;
        mCode = null;
        logic = null;
        onResponseListener = null;
		hideInput();
		super.onDestroy();
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_bind_student;
	}

}
