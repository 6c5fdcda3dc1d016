/*
 * Lists the user's subscribed topics ten per page in a pull-to-refresh list and opens a topic
 * screen when a row is tapped. Pull-down reloads page 1 and replaces mList. Pull-up requests the
 * next page and appends it. Both go through loadingData to UserInfoLogic, and responseListener
 * updates mList, the adapter and the empty tip. Each request ends with complateRefresh, which
 * clears the refreshing state.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.personal.adapter.MySubscribeAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.MySubscribeInfo;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	
	@ViewInject(R.id.pull_to_refresh_list_view)
	PullToRefreshListView mPullToRefreshListView;
	
	@ViewInject(R.id.tv_tip)
	ImageView tvTip;
	
	private MySubscribeAdapter mAdapter;
	private UserInfoLogic mUserInfoLogic;

	/**
	 * Current page (1-based) and page size sent with every request; page is reset to 1 on
	 * pull-down and advanced on pull-up.
	 */
	private int page=1;
	private int psize = 10;
	private int mTotalSize=0;
	/**
	 * True when the next successful response replaces mList, false when it appends a later page.
	 */
	private boolean isClear=true;

	private List<MySubscribeInfo> mList=new ArrayList<MySubscribeInfo>();

	@Override
	public void initView() {
		mUserInfoLogic = new UserInfoLogic(this);
		tvTitle.setText("我的订阅");
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		ListView mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setHeaderDividersEnabled(false);
		mAdapter = new MySubscribeAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MySubscribeInfo item=(MySubscribeInfo)parent.getItemAtPosition(position);
				// Type 1 opens the topic screen with topic_id as a String, and type 3 opens the
				// column screen with the id value itself; other types do nothing on tap.
				if(item.getType() == 1){
					startActivity(new Intent(MySubscribeActivity.this, SpecialTopicActivity.class)
							.putExtra("isLiveTopic",true).putExtra("topic_id",String.valueOf(item.getTopicId())));//专区
				}else if(item.getType() == 3){
					startActivity(new Intent(MySubscribeActivity.this, LiveColumnActivity.class)
							.putExtra("isLiveTopic",true).putExtra("topic_id",item.getTopicId()));//专栏特殊处理
				}
			}
		});
	}
	
	@Override
	public void loadData() {
		// Puts the list into its refreshing state 300 ms later, with no network check first.
		mPullToRefreshListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mPullToRefreshListView != null) {
					mPullToRefreshListView.setRefreshing();
				}
			}
		}, 300);
	}
	
	@Override
	public int getContentViewLayoutResId() {
		// Uses the activity_buy_record layout, which supplies the title, list and tip views
		// injected above.
		return R.layout.activity_buy_record;
	}

	private void loadingData(){
		mUserInfoLogic.getMySubscribeTopicList(page,psize,responseListener);
	}

	ResponseListener<List<MySubscribeInfo>> responseListener = new ResponseListener<List<MySubscribeInfo>>(){

		@Override
		public void onFinished() {
			complateRefresh();
		}

		@Override
		public void onSuccess(int total_size, List<MySubscribeInfo> body) {
			mTotalSize=total_size;
			if(isClear){
				mList.clear();
			}
			if(body!=null && body.size()>0){
				mList.addAll(body);
				tvTip.setVisibility(View.GONE);
			}else{
				// The tip is shown whenever a response is empty, including an appended later page
				// whose earlier rows are still listed.
				tvTip.setVisibility(View.VISIBLE);
			}
			mAdapter.notifyDataSetChanged();

		}

		@Override
		public void onFailed(String msg) {
			// Only a failed load-more rolls page back, undoing the page++ in onPullUpToRefresh so
			// the next pull-up retries that page.
			if(!isClear){
				page--;
			}
			showToast(msg);
		}

	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		isClear=true;
		page=1;
		loadingData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With 25 subscriptions, page 1 (10) and page 2 (20) are below the total and load the next
		// page; at page 3, 30 >= 25, so the pull ends with a toast and no request.
		if(psize*page >= mTotalSize){
			complateRefresh();
			showToast("没有更多数据");
			return;
		}
		page++;
		isClear=false;
		loadingData();
	}

	/**
	 * Ends the refreshing state 100 ms after it is called; both the outer and inner null checks
	 * guard the list view field.
	 */
	private void complateRefresh() {

		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mPullToRefreshListView != null) {
						mPullToRefreshListView.onRefreshComplete();
					}
				}
			}, 100);

		}

	}

	@OnClick(R.id.ib_back)
	public void backClick(View view){
		this.finish();
	}
}
