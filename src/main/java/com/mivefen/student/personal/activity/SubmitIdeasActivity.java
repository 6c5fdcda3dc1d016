/*
 * Collects feedback text, checks it locally, and submits it through FeedbackLogic. The shared
 * response listener shows a loading dialog while the request runs. On success it opens
 * ShowIdeasActivity and empties the input; on failure it only shows a toast.
 */
package com.mivefen.student.personal.activity;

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
import com.mivefen.student.personal.logic.FeedbackLogic;

public class SubmitIdeasActivity extends BaseActivity{
	
	@ViewInject(R.id.btn_submit_feedback)
	private Button btnSubmit;
	@ViewInject(R.id.et_feedback)
	private EditText etFeedBack;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	private FeedbackLogic mFeedbackLogic;
	private RefreshFeedbackListener refreshFeedbackListenenr;
	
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
		
		@Override
		public void onSuccess(int code, Object result) {
			showToast(R.string.feedback_success);
			startActivity(new Intent(SubmitIdeasActivity.this, ShowIdeasActivity.class));
			// The null check matters because onDestroy clears etFeedBack, so a response arriving
			// after destruction skips the reset.
			if (etFeedBack != null) {
				etFeedBack.setText("");
			}
			
		}

		@Override
		public void onFailed(String error) {
			showToast(R.string.feedback_failed);
		}
	};

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_submit_ideas ;
	}

	@Override
	public void initView() {
		tvTitle.setText("意见反馈");
		mFeedbackLogic = new FeedbackLogic(this);
	}

	@OnClick(R.id.iv_back)
	public void backClick(View v){
		finish();
	}
	
	@OnClick(R.id.btn_submit_feedback)
	public void submitFeedback(View v){
		String content = etFeedBack.getText().toString();
		// Whitespace-only text is rejected, but the 200-character limit below counts the untrimmed
		// text, so 199 characters plus two trailing spaces (201) fail; the untrimmed text is also
		// what gets sent.
		if (TextUtils.isEmpty(content.trim())) {
			showToast(R.string.feedback_empty);
			return ;
		}
		if (content.length() > 200) {
			showToast(R.string.feedback_max);
			return ;
		}
		
		mFeedbackLogic.submitFeedback(content, onResponseListener);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the references to the logic object and views once the activity is destroyed, which
		// is why the success callback checks etFeedBack for null.
		refreshFeedbackListenenr = null;
		mFeedbackLogic = null;
		etFeedBack = null;
		btnSubmit = null;
	}

	
	public interface RefreshFeedbackListener {
		void refreshFragment(boolean isNeedLogin);
	}
}
