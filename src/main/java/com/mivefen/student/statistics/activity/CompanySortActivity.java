/*
 * Shows a paged, searchable company ranking in a pull-to-refresh list. A pull-down reloads page 1,
 * a pull-up asks for the next page until mTotalSize is covered, and onResponseListener replaces or
 * appends rows according to isClear. The title bar and the search bar swap visibility. The
 * right-hand icon opens the search bar. The search button either applies the typed keyword or,
 * when the text is blank, closes the bar and reloads without a keyword. keyword is sent with every
 * request, so it also filters later pull-up pages.
 */
package com.mivefen.student.statistics.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.mivefen.student.statistics.adapter.CompanyRankAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.CompanyRankBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司排行
 */
public class CompanySortActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, TextWatcher {

	@ViewInject(R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_tip)
	private TextView mTip;
	@ViewInject(R.id.tv_title3)
	private TextView tv_title3;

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

	private ListView mListView;
	private StatisticsLogic mStatisticsLogic;
	private CompanyRankAdapter mAdapter;
	private List<CompanyRankBean> mlist;

	private int page = 1;
	private int psize = 10;
	private int mTotalSize;
	/**
	 * True for loads that start again from page 1 (pull-down or search); false for pull-up
	 * appends.
	 */
	private boolean isClear = true;
	/**
	 * Empty means no filter. Only sClick changes it.
	 */
	private String keyword = "";

	/**
	 * Built in a field initializer, so it handles messages on the thread that created the
	 * activity. It ends the refresh only if the widget is still refreshing, which keeps the
	 * message harmless after a search-started load.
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
		tvTitle.setText("公司排行");

		mStatisticsLogic = new StatisticsLogic(this);

		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView
				.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
		mListView.setDividerHeight(1);
		mListView.setHeaderDividersEnabled(false);

		mlist = new ArrayList<CompanyRankBean>();
		mAdapter = new CompanyRankAdapter(this, mlist);
		mListView.setAdapter(mAdapter);
		etSearch.addTextChangedListener(this);

		tv_title3.setText("人均学习时长");
		mTip.setText("暂无公司排行");
	}

	@OnClick(R.id.backBtn)
	public void backClick(View v) {
		finish();
	}

	@OnClick(R.id.clear)
	public void clearClick(View v) {
		// Setting empty text fires onTextChanged, which hides the clear icon and relabels the
		// button to cancel.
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
		mStatisticsLogic.getCompanyRank(keyword, page,
				psize, onResponseListener);
	}

	/** 请求接口返回数据处理 */
	private ResponseListener<List<CompanyRankBean>> onResponseListener = new ResponseListener<List<CompanyRankBean>>() {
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
		public void onSuccess(int totalSize, List<CompanyRankBean> list) {
			mTotalSize = totalSize;
			if (isClear) {
				mlist.clear();
			}

			if (list != null && list.size() > 0) {
				mlist.addAll(list);
				mTip.setVisibility(View.GONE);
			} else {
				// The empty tip is shown only when a first-page load, such as a search with no
				// matches, returns nothing. An empty append keeps the rows already shown.
				if (isClear) {
					mTip.setVisibility(View.VISIBLE);
				} 
			}
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String errorMessage) {
			// Steps page back after a failed append, so the next pull-up retries that page.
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
		// Example: with a total of 25 and psize 10, pages 2 and 3 load, then 25 <= 30 shows the
		// no-more toast. Before any successful response mTotalSize is 0, so this branch is taken.
		if (mTotalSize <= psize * page) {
			showToast(R.string.no_more_data);
			Message msg = Message.obtain();
			msg.what = 1;
			// No request was made, so the indicator is closed here rather than by onFinished.
			mHandler.sendMessage(msg);
			return;
		}
		page++;
		loadingData();
	}

	@OnClick(R.id.iv_right)
	public void searchClick(View v) {
		rlTitle.setVisibility(View.GONE);
		rlSearch.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.tv_search)
	public void sClick(View v) {
		String s = etSearch.getText().toString().trim();
		// Blank text after trimming acts as cancel: the search bar closes and the full, unfiltered
		// ranking reloads from page 1.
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
			// The keyboard is hidden only on a real search. The request goes straight to
			// loadingData without setRefreshing.
			hideInput();
			loadingData();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps the button label in step with sClick's two branches: "搜索" (search) when there is
		// text, "取消" (cancel) when it is empty.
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

	/**
	 * 隐藏软键盘
	 */
	public void hideInput() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus. The exception that follows is
			// caught and printed, so the search still runs.
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_company_sort;
	}

}
