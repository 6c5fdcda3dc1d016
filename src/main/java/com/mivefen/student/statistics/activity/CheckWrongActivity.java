/*
 * Shows a paged list of wrong-answer records for one course and account in a pull-to-refresh list;
 * the course and account ids come from the intent. loadData only puts the list into its refreshing
 * state after 300 ms. Requests are sent from the pull-down and pull-up callbacks through
 * loadingData to StatisticsLogic. onResponseListener then replaces or appends rows according to
 * isClear, and onFinished posts message 1 to mHandler to close the refresh indicator. page,
 * isClear and mTotalSize are shared between the callbacks and the listener.
 */
package com.mivefen.student.statistics.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.statistics.adapter.CompusoryCheckWrongAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.WrongListBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看错题
 */
public class CheckWrongActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;

	@ViewInject(R.id.tv_tip)
	private TextView mTip;

	private ListView mListView;
	private StatisticsLogic mStatisticsLogic;
	private CompusoryCheckWrongAdapter mAdapter;
	private List<WrongListBean> mlist;
	private int mCourseId;
	private int mAccountId;

	/**
	 * page counts from 1. psize is the page size sent with each request and is also used in the
	 * end-of-list check.
	 */
	private int page = 1;
	private int psize = 10;
	private int mTotalSize;
	/**
	 * True for first-page loads, which replace the rows; false for pull-up loads, which append to
	 * them.
	 */
	private boolean isClear = true;

	/**
	 * Message 1 ends the refresh, but only if the widget is still refreshing, so an extra message
	 * does no harm.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (mPullToRefreshListView != null
						&& mPullToRefreshListView.isRefreshing()) {
					mPullToRefreshListView.onRefreshComplete();
				}
			}
		}
	};

	@Override
	public void initView() {
		tvTitle.setText("查看错题");

		// Missing extras fall back to -1, and that value is passed to the request unchanged.
		mCourseId = getIntent().getIntExtra("courseId", -1);
		mAccountId = getIntent().getIntExtra("accountId", -1);

		mStatisticsLogic = new StatisticsLogic(this);

		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView
				.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
		mListView.setDividerHeight(1);
		mListView.setHeaderDividersEnabled(false);

		mlist = new ArrayList<WrongListBean>();
		mAdapter = new CompusoryCheckWrongAdapter(this, mlist);
		mListView.setAdapter(mAdapter);
		mTip.setText("暂无数据");

	}

	@OnClick(R.id.backBtn)
	public void backClick(View v) {
		finish();
	}

	@Override
	public void loadData() {
		if (isNetworkConnected()) {
			mPullToRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mPullToRefreshListView != null)
						mPullToRefreshListView.setRefreshing();
				}
			}, 300);
		}
	}

	private void loadingData() {
		mStatisticsLogic.getCompusoryWrongList(mCourseId, mAccountId, page, psize, onResponseListener);
	}

	/** 请求接口返回数据处理 */
	private ResponseListener<List<WrongListBean>> onResponseListener = new ResponseListener<List<WrongListBean>>() {
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFinished() {
			super.onFinished();
			Message msg = Message.obtain();
			msg.what = 1;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onSuccess(int totalSize, List<WrongListBean> list) {
			mTotalSize = totalSize;
			if (isClear) {
				mlist.clear();
			}

			if (list != null && list.size() > 0) {
				mlist.addAll(list);
				mTip.setVisibility(View.GONE);
			} else {
				// An empty page while appending leaves the current rows and tip as they are. The
				// tip appears only when a first-page load returns nothing.
				if (isClear) {
					mTip.setVisibility(View.VISIBLE);
				} 
			}
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String errorMessage) {
			// Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
			// same page again.
			if (!isClear && page > 1) {
				page--;
			}
			showToast(errorMessage);
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isClear = true;
		page = 1;
		loadingData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isClear = false;
		// Stops once the loaded pages cover the total. For example, with a total of 25 and psize
		// 10, pulls load pages 2 and 3, then 25 <= 30 ends it. mTotalSize is 0 until a response
		// succeeds, so a pull-up before that always stops here.
		if (mTotalSize <= psize * page) {
			showToast(R.string.no_more_data);
			Message msg = Message.obtain();
			msg.what = 1;
			// No request is sent on this path, so onFinished will not run; this message closes the
			// pull-up indicator instead.
			mHandler.sendMessage(msg);
			return;
		}
		page++;
		loadingData();
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_check_wrong;
	}

}
