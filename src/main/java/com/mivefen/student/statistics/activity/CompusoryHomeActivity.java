/*
 * Lists required courses in pages, sorted by enrolment count or by update time and filtered by
 * keyword, and opens a course's detail list when a row is tapped. Each change of sort or keyword,
 * and each pull-down, resets to page 1 with isClear set, so onResponseListener replaces the rows.
 * A pull-up appends the next page until mTotalSize is covered. orderBy, keyword, page and psize
 * together make up each request sent through StatisticsLogic.getCompusoryHome. onFinished posts
 * message 1 to mHandler to close the refresh indicator.
 */
package com.mivefen.student.statistics.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.statistics.adapter.CompusoryHomeAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.CompusoryHomeBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成情况首页
 */
public class CompusoryHomeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TextWatcher {

	/**
	 * The two values orderBy takes. They are set by chooseNumClick and upTimeClick and sent
	 * unchanged with each request.
	 */
	public final static int CHOOSE_NUM = 0; // 按选课人数排序
	public final static int UP_TIME = 1; // 按更新时间排序

	@ViewInject(R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_tip)
	private TextView mTip;
	@ViewInject(R.id.tv_sum)
	private TextView tvSum;

	@ViewInject(R.id.rl_title)
	private RelativeLayout rlTitle;
	@ViewInject(R.id.rl_search)
	private LinearLayout rlSearch;
	@ViewInject(R.id.et_search)
	private EditText etSearch;
	@ViewInject(R.id.iv_clear)
	private ImageView ivClear;
	@ViewInject(R.id.tv_search)
	private TextView tvSearch;

	@ViewInject(R.id.tv_num)
	private TextView tvNum;
	@ViewInject(R.id.tv_time)
	private TextView tvTime;

	private ListView mListView;
	private StatisticsLogic mStatisticsLogic;
	private CompusoryHomeAdapter mAdapter;
	private List<CompusoryHomeBean> mlist;

	private int page = 1;
	private int psize = 10;
	private int mTotalSize;
	private boolean isClear = true;
	/**
	 * Starts at 0, which is CHOOSE_NUM. This matches tvNum being disabled in initView.
	 */
	private int orderBy = 0;
	private String keyword = "";

	/**
	 * Message 1 closes the refresh only while the widget is refreshing. Sort and search loads call
	 * loadingData without setRefreshing, so their message is then ignored.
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
		};
	};

	@Override
	public void initView() {
		tvTitle.setText("必修课");
		// The disabled label marks the active sort. It is set here so the screen matches orderBy's
		// starting value before the first load.
		tvNum.setEnabled(false);
		etSearch.addTextChangedListener(this);

		mStatisticsLogic = new StatisticsLogic(this);

		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView
				.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
		mListView.setDividerHeight(1);
		mListView.setHeaderDividersEnabled(false);

		mlist = new ArrayList<CompusoryHomeBean>();
		mAdapter = new CompusoryHomeAdapter(this, mlist);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mTip.setText("暂无课程");
	}

	@OnClick(R.id.backBtn)
	public void backClick(View v) {
		finish();
	}

	@OnClick(R.id.iv_right)
	public void searchClick(View v) {
		rlTitle.setVisibility(View.GONE);
		rlSearch.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.tv_search)
	public void sClick(View v) {
		String s = etSearch.getText().toString().trim();
		// Blank text after trimming closes the search bar and reloads page 1 with no keyword.
		// Otherwise the keyword is kept for every later page.
		if (TextUtils.isEmpty(s)) {
			rlTitle.setVisibility(View.VISIBLE);
			rlSearch.setVisibility(View.GONE);
			keyword = "";
			isClear = true;
			page = 1;
			loadingData();
		} else {
			keyword = s;
			isClear = true;
			page = 1;
			hideInput();
			loadingData();
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideInput() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// If no view has focus, getCurrentFocus returns null. The resulting exception is
			// caught and printed, so the search still runs.
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.clear)
	public void clearClick(View v) {
		etSearch.setText("");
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
		mStatisticsLogic.getCompusoryHome(orderBy, keyword, page, psize, onResponseListener);
	}

	/** 请求接口返回数据处理 */
	private ResponseListener<List<CompusoryHomeBean>> onResponseListener = new ResponseListener<List<CompusoryHomeBean>>() {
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
		public void onSuccess(int totalSize, List<CompusoryHomeBean> list) {
			mTotalSize = totalSize;
			// Shows the server's total for the current sort and keyword, not the number of rows
			// loaded so far.
			tvSum.setText(String.valueOf(mTotalSize));
			if (isClear) {
				mlist.clear();
			}

			if (list != null && list.size() > 0) {
				mlist.addAll(list);
				mTip.setVisibility(View.GONE);
			} else {
				// The tip appears only when a page-1 load returns nothing. An empty append leaves
				// the existing rows visible.
				if (isClear) {
					mTip.setVisibility(View.VISIBLE);
				} 
			}
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String errorMessage) {
			// Rolls back the page increment from onPullUpToRefresh when an append fails, so the
			// next pull-up retries the same page.
			if (!isClear && page > 1) {
				page--;
			}
			showToast(errorMessage);
		}
	};

	@OnClick(R.id.rl_num)
	public void chooseNumClick(View v) {
		// Swaps the enabled states to mark the chosen sort. The reload starts from page 1 with
		// isClear set, so rows in the old order are never mixed with the new ones.
		tvNum.setEnabled(false);
		tvTime.setEnabled(true);
		orderBy = CHOOSE_NUM;
		isClear = true;
		page = 1;
		loadingData();
	}

	@OnClick(R.id.rl_time)
	public void upTimeClick(View v) {
		// Mirror of chooseNumClick for the update-time sort.
		tvTime.setEnabled(false);
		tvNum.setEnabled(true);
		orderBy = UP_TIME;
		isClear = true;
		page = 1;
		loadingData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isClear = true;
		page = 1;
		loadingData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isClear = false;
		// Example: with a total of 25 and psize 10, pull-ups load pages 2 and 3, then 25 <= 30
		// stops further requests. Before any successful response mTotalSize is 0, so this branch
		// always runs.
		if (mTotalSize <= psize * page) {
			showToast(R.string.no_more_data);
			Message msg = Message.obtain();
			msg.what = 1;
			// No request is sent here, so onFinished will not run; this message closes the pull-up
			// indicator instead.
			mHandler.sendMessage(msg);
			return;
		}
		page++;
		loadingData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the parent rather than mlist, so positions shifted by any list
		// header still map to the right bean. A null item is ignored.
		CompusoryHomeBean bean = (CompusoryHomeBean) parent.getItemAtPosition(position);
		if (bean != null) {
			Intent intent = new Intent(CompusoryHomeActivity.this, CompusoryListActivity.class);
			// courseId is stored as a String, so the receiving screen must read it as a string
			// extra rather than an int.
			intent.putExtra("courseId", String.valueOf(bean.getCourseId()));
			intent.putExtra("courseName", bean.getCourseName());
			startActivity(intent);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Switches the button between "搜索" (search) and "取消" (cancel) and shows the clear icon
		// only when there is text. This matches what sClick does in each case.
		if (s.length() > 0) {
			tvSearch.setText("搜索");
			ivClear.setVisibility(View.VISIBLE);
		} else {
			tvSearch.setText("取消");
			ivClear.setVisibility(View.GONE);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_compusory_home;
	}

}
