/*
 * Shows the user's commission entries in a pull-to-refresh list with the same paging flow as the
 * purchase list: pulling down reloads page 1, and pulling up appends the next page of 10 until the
 * reported total is reached. Entries come from UserInfoLogic.getRetailCourseList and are shown
 * through CommissionListAdapter. responseListener keeps mList, the empty-state image and the
 * refresh animation in step.
 */
package com.mivefen.student.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.personal.adapter.CommissionListAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.CommissionInfo;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  佣金明细界面
 */
public class CommissionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private List<CommissionInfo> mList;
	@ViewInject(R.id.pull_to_refresh_list_view)
	PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.tv_tip)
	ImageView tvTip;
	/**
	 * Same paging counters as the purchase list.
	 */
	private int page = 1, psize = 10, totalSize = 0;
	private CommissionListAdapter mAdapter;
	private UserInfoLogic mUserInfoLogic;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	/**
	 * Decides whether the next reply replaces mList (reload) or is appended to it (load-more).
	 */
	private boolean isClear = true;

	@Override
	public void initView() {
		tvTitle.setText("佣金明细");
		mUserInfoLogic = new UserInfoLogic(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		ListView mListView = mPullToRefreshListView.getRefreshableView();
		mList = new ArrayList<>();
		mAdapter = new CommissionListAdapter(this, mList);
		mListView.setAdapter(mAdapter);

	}

	@OnClick(R.id.tv_back)
	public void onBackClick(View v) {
		finish();
	}

	/**
	 * Enters the refreshing state 300 ms after start from a posted task.
	 */
	@Override
	public void loadData() {
		mPullToRefreshListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (null != mPullToRefreshListView) {
					mPullToRefreshListView.setRefreshing();
				}
			}

		}, 300);

	}

	private void loadingData() {
		mUserInfoLogic.getRetailCourseList(1, page, psize, responseListener);
	}

	ResponseListener<List<CommissionInfo>> responseListener = new ResponseListener<List<CommissionInfo>>() {

		@Override
		public void onFinished() {
			complateRefresh();
		}

		// Stores the total from the server for the next load-more check; the empty image shows
		// when this page brings nothing.
		@Override
		public void onSuccess(int total, List<CommissionInfo> t) {
			totalSize = total;
			if (isClear) {
				mList.clear();
			}
			if (t != null && t.size() > 0) {
				mList.addAll(t);
				tvTip.setVisibility(View.GONE);
			} else {
				tvTip.setVisibility(View.VISIBLE);
			}
			mAdapter.notifyDataSetChanged();
		}

		// Only a failed load-more rolls page back, so the next pull up asks for the same page
		// again.
		@Override
		public void onFailed(String strMsg) {
			if (!isClear && page > 1) {
				page--;
			}
			showToast(strMsg);
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		isClear = true;
		page = 1;
		loadingData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stops once the pages already loaded cover the total, for example page 3 with psize 10
		// and a total of 25 gives 30 >= 25.
		if (page * psize >= totalSize) {
			complateRefresh();
			showToast("没有更多数据");
			return;
		}
		page++;
		isClear = false;
		loadingData();

	}

	/**
	 * Posts onRefreshComplete 100 ms later, both from onFinished and from the no-more-data branch.
	 */
	private void complateRefresh() {
		if (null != mPullToRefreshListView) {
			mPullToRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (null != mPullToRefreshListView) {
						mPullToRefreshListView.onRefreshComplete();
					}
				}

			}, 100);
		}

	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_commission;
	}
}
