/*
 * Shows a paged, pull-to-refresh list of MessageInfo comment messages fetched from TalentLogic
 * with type 2, and opens a detail screen when an item is tapped. A pull-down resets page to 1 and
 * sets isClear, so the next success replaces messageList. A pull-up advances page only while
 * mTotalSize exceeds the rows already requested. Each finished request hides the refresh indicator
 * and dialog, then calls MessageLogic.readMessage with 2, and that call's success posts
 * ReadEvent(1) on the EventBus. The adapter holds the same messageList instance, so the callbacks
 * change it in place and then call notifyDataSetChanged.
 */
package com.mivefen.student.talent.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.home.logic.MessageLogic;
import com.mivefen.student.home.model.ReadEvent;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.talent.adapter.MyCommentsAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.MessageInfo;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class MyCommentsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

	private ListView mListView;

	private MyCommentsAdapter mMyCommentsAdapter;
	private TalentLogic mTalentLogic;
	/**
	 * Total row count reported by the last successful response. onPullUpToRefresh compares it with
	 * page * psize to decide whether more pages exist.
	 */
	private int mTotalSize;

	@ViewInject(R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullToRefreshListView;

	// 消息列表
	private List<MessageInfo> messageList = new ArrayList<MessageInfo>();

	@ViewInject(R.id.tv_tip)
	private ImageView tvTip;

	/**
	 * One-based page index sent with each request. onFailed steps it back after a failed
	 * load-more.
	 */
	private int page = 1;
	private int psize = 10;
	/**
	 * When true, the next successful response clears messageList before appending, so a pull-down
	 * replaces rows instead of adding to them.
	 */
	private boolean isClear;

	private MessageLogic messageLogic;
	/**
	 * Limits the blocking loading dialog to the first request; later requests show only the pull
	 * indicator.
	 */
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
		mMyCommentsAdapter = new MyCommentsAdapter(getActivity(), messageList);
		mListView.setAdapter(mMyCommentsAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				MessageInfo item = (MessageInfo) parent.getAdapter().getItem(
						position);
				// An item with a dynamicId of 0 has no target, so the tap is ignored.
				if (item.getDynamicId() == 0)
					return;
				// Each branch sends dynamicId as the extra: types 3 and 6 use the key
				// "wike_class_id", the others "course_id". A type not listed here does nothing.
				switch (item.getType()) {
				case 1:
				case 4:
					Intent courseIntent = new Intent(getActivity(),
							AllCommentAcitivity.class);
					courseIntent.putExtra("course_id", item.getDynamicId());
					startActivity(courseIntent);
					break;
				case 2:
				case 5:
					Intent dynamicIntent = new Intent(getActivity(),
							CourseDetailActivity.class);
					dynamicIntent.putExtra("course_id", item.getDynamicId());
					startActivity(dynamicIntent);
					break;
				case 3:
				case 6:
					Intent wikeIntent = new Intent(getActivity(),
							WikeClassDetialActivity.class);
					wikeIntent.putExtra("wike_class_id", item.getDynamicId());
					startActivity(wikeIntent);
					break;
				case 7:
					Intent mIntent = new Intent(getActivity(),
							VideoDetailActivity.class);
					mIntent.putExtra("course_id", item.getDynamicId());
					startActivity(mIntent);
					break;
				}
			}
		});
	}

	@Override
	public void loadData() {
		super.loadData();
		mTalentLogic.getMyMessageList(2, page, psize,
				onResponseListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void onRefreshComplete() {
		if (mPullToRefreshListView != null) {
			// The indicator is hidden after a 300 ms delay. The view is null-checked again inside
			// run because it may be gone by the time the delay ends.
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
		// Example: with mTotalSize 25 and psize 10, page 2 covers 20 rows, so page 3 is requested.
		// At page 3, 30 covers 25, so the no-more-data toast is shown and the indicator closes
		// without a request.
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
			if (isFirst) {
				showLoadingDialog();
				isFirst = false;
			}
		}

		public void onFinished() {
			// Because readMessage is called here, it is reported for every list load, including
			// pull-down and load-more.
			onRefreshComplete();
			isClear = false;
			dismissDialog();
			messageLogic.readMessage(2,
					mOnResponseListener);
		}

		;

		@Override
		public void onSuccess(int totalSize, List<MessageInfo> datas) {
			mTotalSize = totalSize;
			if (isClear) {
				messageList.clear();
			}
			// A null or empty page shows the tvTip image and hides the list view. Rows already in
			// messageList stay unless isClear removed them.
			if (null != datas && datas.size() > 0) {
				messageList.addAll(datas);
				tvTip.setVisibility(View.GONE);
				mPullToRefreshListView.setVisibility(View.VISIBLE);
			} else {
				tvTip.setVisibility(View.VISIBLE);
				mPullToRefreshListView.setVisibility(View.GONE);
			}
			mMyCommentsAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String message) {
			// Undoes the increment from onPullUpToRefresh so the same page is requested again;
			// page 1 is never lowered.
			if (page > 1) {
				page -= 1;
			}
			showToast(message);
		}
	};

	private ResponseListener<Object> mOnResponseListener = new ResponseListener<Object>() {
		@Override
		public void onSuccess(int totalSize, Object data) {
			EventBus.getDefault().post(
					new ReadEvent(1));
		}

		@Override
		public void onFailed(String message) {
			showToast(message);
		}
	};
}
