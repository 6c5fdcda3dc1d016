/*
 * Shows a paged, searchable list of an organization's students, with the organization taken from
 * the launching intent's orgId and orgName. Pull-down, the search button and its cancel path each
 * reset page to 1 and set isClear, while pull-up advances page. Every path ends in loadingData,
 * whose single response listener either replaces or extends mDataList and switches between the
 * list and the empty tip. The search box's text watcher flips the search button between searching
 * and cancelling.
 */
package com.mivefen.student.statistics.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.statistics.adapter.OrgStusListAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.OrgStusBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构学员列表
 */

public class OrgStuListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, TextWatcher{

	@ViewInject(R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullToRefreshListView;

	private ListView mListView;

	@ViewInject(R.id.tv_tip)
	private TextView tvTip ;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle ;
	@ViewInject(R.id.et_search)
	private EditText etSearch;
	@ViewInject(R.id.rl_title)
	private RelativeLayout rlTitle;
	@ViewInject(R.id.rl_search)
	private RelativeLayout rlSearch;
	@ViewInject(R.id.tv_search)
	private TextView tvSearch;
	@ViewInject(R.id.iv_clear)
	private ImageView ivClear;
	/**
	 * Binds the same view as tvTitle, so the orgName set in initView replaces the fixed title
	 * text.
	 */
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	private StatisticsLogic mLogic;
	
	private OrgStusListAdapter mAdapter;
	private List<OrgStusBean> mDataList;
	private int mOrgId;

	/**
	 * One-based page index sent with each request; psize is the page length, and an empty keyword
	 * means no filter.
	 */
	private int page = 1;
	private int psize = 10;
	private String keyword="";

	/**
	 * Total count reported by the last successful response; pull-up compares it with page * psize
	 * to decide whether more pages exist.
	 */
	private int mTotalSize;

	/**
	 * 下次加载成功时是否先清空列表
	 */
	private boolean isClear = false;

	@Override
	public void initView() {
		tvTitle.setText("机构学员");
		mLogic = new StatisticsLogic(this);
		Intent intent=getIntent();
		String orgName=intent.getStringExtra("orgName");
		// Falls back to -1 when the intent carries no orgId, and that value is still sent with
		// every request.
		mOrgId=intent.getIntExtra("orgId",-1);
		tv_title.setText(orgName);

		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//上拉下拉都有
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDividerHeight(3);
		mListView.setHeaderDividersEnabled(false);
		mDataList = new ArrayList<>();
		
		mAdapter = new OrgStusListAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);
		etSearch.addTextChangedListener(this);
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_org_stu_list;
	}

	@OnClick({R.id.iv_back,R.id.tv_search,R.id.iv_clear,R.id.iv_search})
	public void ooClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_search:
				rlTitle.setVisibility(View.GONE);
				rlSearch.setVisibility(View.VISIBLE);
				break;
			// With an empty box this button reads as cancel (see onTextChanged): it restores the
			// title bar and reloads the unfiltered list from page 1. Otherwise it reloads page 1
			// filtered by the trimmed text.
			case R.id.tv_search:
				String key= etSearch.getText().toString().trim();
				if (TextUtils.isEmpty(key)){
					rlTitle.setVisibility(View.VISIBLE);
					rlSearch.setVisibility(View.GONE);
					keyword="";
					isClear = true;
					page = 1;
					loadingData();
				}else {
					keyword= etSearch.getText().toString().trim();
					isClear = true;
					page = 1;
					loadingData();
				}
				break;
			case R.id.iv_clear:
				// Emptying the text fires onTextChanged, which hides this icon and turns the
				// search button into cancel; the current keyword and list stay until that button
				// is pressed.
				etSearch.setText("");
				break;

		}
	}

	private void loadingData() {
		mLogic.getOrgStusList(mOrgId,keyword, page, psize, onResponseListener);
	}

	@Override
	public void loadData() {
		// Turns on the refreshing indicator after a 300 ms post; the null check covers the view
		// being gone by then.
		mPullToRefreshListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mPullToRefreshListView != null) {
					mPullToRefreshListView.setRefreshing(true);
				}
			}
		}, 300);
	}

	private void onRefreshComplete() {
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mPullToRefreshListView != null) {
						mPullToRefreshListView.onRefreshComplete();
					}
				}
			}, 300);
		}
	}

	private ResponseListener<List<OrgStusBean>> onResponseListener = new ResponseListener<List<OrgStusBean>>() {

		@Override
		public void onFinished() {
			super.onFinished();
			// Reset after every request, so a later pull-up appends instead of replacing.
			isClear = false;
			onRefreshComplete();
		}

		@Override
		public void onSuccess(int totalSize, List<OrgStusBean> data) {
			mTotalSize = totalSize;
			// A refresh or new search replaces the list, while a pull-up appends to it; a response
			// with no rows hides the list view and shows the tip instead.
			if (isClear) {
				mDataList.clear();
			}
			if (data != null && data.size() > 0) {
				mDataList.addAll(data);
				mPullToRefreshListView.setVisibility(View.VISIBLE);
				tvTip.setVisibility(View.GONE);
			} else {
				mPullToRefreshListView.setVisibility(View.GONE);
				tvTip.setVisibility(View.VISIBLE);
			}
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String errMsg) {
			// A failed append rolls page back, so the next pull-up asks for the same page again; a
			// failed refresh leaves page at 1.
			if (!isClear && page > 1) {
				page -= 1;
			}
			showToast(errMsg);
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		Log.e("statslog","下拉刷新");
		isClear = true;
		page = 1;
		loadingData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		Log.e("statslog","加载更多");
		// Example: with 25 results and psize 10, at page 2 the test 25 <= 20 is false, so page 3
		// is requested. At page 3, 25 <= 30 only closes the indicator and shows a no-more-data
		// toast.
		if (mTotalSize <= page * psize) {
			onRefreshComplete();
			showToast(R.string.pull_to_refresh_no_more_data);
		} else {
			isClear = false;
			page += 1;
			loadingData();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null && s.length() > 0){
			tvSearch.setText("搜索");
			ivClear.setVisibility(View.VISIBLE);
		}else {
			tvSearch.setText("取消");
			ivClear.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
