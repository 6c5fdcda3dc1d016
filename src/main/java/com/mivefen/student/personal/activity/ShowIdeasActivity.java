/*
 * Displays a static feedback screen: BaseActivity inflates the layout returned below, initView
 * sets the header title, and the back icon's click handler closes the activity.
 */
package com.mivefen.student.personal.activity;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;

public class ShowIdeasActivity extends BaseActivity{
	
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_show_ideas ;
	}

	@Override
	public void initView() {
		tvTitle.setText("意见反馈");
	}

	@OnClick(R.id.iv_back)
	public void backClick(View v){
		finish();
	}


}
