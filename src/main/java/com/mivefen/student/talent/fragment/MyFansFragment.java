/*
 * Shows a paged, pull-to-refresh list of MessageInfo entries fetched from TalentLogic with type 4,
 * drawn by MyFansListAdapter with no item-click handling. Paging, replacing the list on pull-down
 * and the delayed close of the refresh indicator follow the same page, psize, isClear and
 * mTotalSize rules as the comments list. After each request finishes, MessageLogic.readMessage is
 * called with 4, and its success posts ReadEvent(3) on the EventBus.
 */
package com.mivefen.student.talent.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.logic.MessageLogic;
import com.mivefen.student.home.model.ReadEvent;
import com.mivefen.student.talent.adapter.MyFansListAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.MessageInfo;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyFansFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

	private ListView mListView;

	private MyFansListAdapter mMyFansListAdapter;
	private TalentLogic mTalentLogic;
	private int mTotalSize;

	/**
	 * Shared with the adapter, so responses change this instance and notifyDataSetChanged redraws
	 * it; it is never reassigned.
	 */
	private ArrayList<MessageInfo> mFansList = new ArrayList<MessageInfo>();
	@ViewInject(R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullToRefreshListView;

	@ViewInject(R.id.tv_tip)
	private ImageView tvTip;

	private int page = 1;
	private int psize = 10;
	/**
	 * Set by a pull-down so the next successful response clears mFansList first; onFinished resets
	 * it to false.
	 */
	private boolean isClear;

	private MessageLogic messageLogic;
	private boolean isFirst = true;

	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_talent_common_msg;
	}

	@Override
	public void initFragmentView(View view) {

		mTalentLogic = new TalentLogic(getActivity());
		messageLogic = new MessageLogic(getActivity());

		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setHeaderDividersEnabled(false);
		mMyFansListAdapter = new MyFansListAdapter(getActivity(), mFansList);
		mListView.setAdapter(mMyFansListAdapter);

	}

	@Override
	public void loadData() {
		super.loadData();
		mTalentLogic.getMyMessageList(4, page, psize,
				onResponseListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isClear = true;
		page = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		Log.e("arlo", "mTotalSize : " + mTotalSize);
		// Stops paging once page * psize reaches mTotalSize. For example, a total of 10 at page 1
		// gives 10 <= 10, so no further request is made.
		if (mTotalSize <= page * psize) {
			onRefreshComplete();
			showToast(R.string.pull_to_refresh_no_more_data);
		} else {
			isClear = false;
			page++;
			loadData();
		}
	}

	private ResponseListener<List<MessageInfo>> onResponseListener = new ResponseListener<List<MessageInfo>>() {
		public void onStart() {
			super.onStart();
			// The loading dialog appears only for the first request of this fragment instance.
			if (isFirst) {
				showLoadingDialog();
				isFirst = false;
			}
		}

		public void onFinished() {
			onRefreshComplete();
			isClear = false;
			dismissDialog();
			// Reports type 4 to readMessage after each list request; the listener below posts
			// ReadEvent(3) on success.
			messageLogic.readMessage(4, mOnResponseListener);
		}

		;

		@Override
		public void onSuccess(int totalSize, List<MessageInfo> datas) {
			mTotalSize = totalSize;
			if (isClear) {
				mFansList.clear();
			}
			// A null or empty page shows the tvTip image and hides the list view instead of adding
			// rows.
			if (null != datas && datas.size() > 0) {
				mFansList.addAll(datas);
				tvTip.setVisibility(View.GONE);
				mPullToRefreshListView.setVisibility(View.VISIBLE);
			} else {
				tvTip.setVisibility(View.VISIBLE);
				mPullToRefreshListView.setVisibility(View.GONE);
			}
			mMyFansListAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String message) {
			// Keeps page aligned with the last loaded page after a failed load-more, so the next
			// pull-up retries the same page.
			if (page > 1) {
				page -= 1;
			}
			showToast(message);
		}
	};

	private ResponseListener<Object> mOnResponseListener = new ResponseListener<Object>() {
		@Override
		public void onSuccess(int totalSize, Object data) {
			EventBus.getDefault().post(new ReadEvent(3));
		}

		@Override
		public void onFailed(String message) {
			showToast(message);
		}
	};

}
