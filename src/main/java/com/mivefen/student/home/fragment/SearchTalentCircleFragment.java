/*
 * Shows circle dynamics that match the keyword held by the hosting SearchCircleDynamicActivity,
 * and shows a flow of history words before any results arrive. loadDynamicData sends the search,
 * and its single list listener either replaces or appends a page depending on isClear, then picks
 * one of four view states. Adapter taps store the row in mPosition and the dynamic in mDynamicId,
 * and the listener of each follow-up request reads those shared fields to patch one row of
 * dynamicInfos. EventBus events from other screens update or remove rows the same way; the
 * fragment registers in initFragmentView and unregisters in onDestroy.
 */
package com.mivefen.student.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.activity.SearchCircleDynamicActivity;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.talent.activity.RedPacketDetailActivity;
import com.mivefen.student.talent.activity.SearchCircleSubjectActivity;
import com.mivefen.student.talent.adapter.TalentDynamicListAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.CommentEvent;
import com.mivefen.student.talent.model.DeleteEvent;
import com.mivefen.student.talent.model.DynamicInfo;
import com.mivefen.student.talent.model.PicTouchEvent;
import com.mivefen.student.talent.model.RedInfo;
import com.mivefen.student.talent.model.RemarksInfo;
import com.mivefen.student.talent.view.SnatchRedEnvelopesPopupwindow;
import com.mivefen.student.talent.view.SnatchRedEnvelopesPopupwindow2;
import com.mivefen.student.talent.view.TalentCommentDialogFragment;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.FlowLayout;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>
 * <b>功能：</b>名人圈搜索
 * 
 */
public class SearchTalentCircleFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>, TalentDynamicListAdapter.OnTalentDynamicClickListener,TalentCommentDialogFragment.OnReplyCommentClickListener, View.OnClickListener{

	@ViewInject(R.id.pull_to_refresh_scrollview)
	private PullToRefreshScrollView mPullToRefreshListView;

	@ViewInject(R.id.recycler_hot_subject)
	private TalentDynamicListAdapter mTalentDynamicListAdapter;
	/**
	 * 红包弹出窗
	 */
	private SnatchRedEnvelopesPopupwindow mRedEnvelopesPopupwindow;
	private SnatchRedEnvelopesPopupwindow2 mRedEnvelopesPopupwindow2;
	@ViewInject(R.id.layout_home)
	private RelativeLayout layout_home;
	/**
	 * Dynamic carried by the last CommentEvent; allCommentsOnResponseListener copies its remark
	 * count into the row.
	 */
	private DynamicInfo mComment;
	private TalentCommentDialogFragment commentDialogFragment;
	private PayLogic mPayLogic;
	private List<DynamicInfo> dynamicInfos = new ArrayList<DynamicInfo>();
	/**
	 * True means the next successful search replaces dynamicInfos; false means it appends to it.
	 */
	private boolean isClear = true;
	/**
	 * Page number starting at 1, sent with psize (10 items per page) to the search call.
	 */
	private int page = 1;
	private int psize = 10;
	private TalentLogic talentLogic;
	/**
	 * Id of the dynamic last acted on; the thumbs, vote and comment listeners read it after their
	 * request returns.
	 */
	private int mDynamicId;
	private DynamicInfo mDynamicInfo;
	/**
	 * Adapter row shared by every listener and event handler; it stays -1 until the first tap or
	 * event sets it.
	 */
	private int mPosition = -1;
	private boolean isLoginIn = true;
	/**
	 * Together with isLoginIn, limits the loading dialog to the first search request; nothing in
	 * this class sets isFirst back to true.
	 */
	private boolean isFirst = true;
	@ViewInject(R.id.rv_vertical)
	android.support.v7.widget.RecyclerView mRvVertical;
	private int tabType;
	//历史纪录
	@ViewInject(R.id.ll_history)
	LinearLayout ll_history;
	@ViewInject(R.id.flowlayout_histiory)
	private FlowLayout flowlayout_histiory;
	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_talent_search_circle;
	}
	/**
	 * Total matches reported by the last successful search; it stays 0 until one succeeds.
	 */
	private int mTotalSize;
	@Override
	public void initFragmentView(View view) {
		// Runs before the logic objects exist; it needs only the injected views and the host
		// activity's history list.
		showHistoryWord();
		talentLogic = new TalentLogic(getActivity());
		mPayLogic = new PayLogic(getActivity());
		// The check keeps a recreated view from registering this fragment a second time.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
		// 取消下拉刷新
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 设置刷新监听
		mPullToRefreshListView.setOnRefreshListener(this);
		// The list does not scroll by itself, so the outer pull-to-refresh ScrollView scrolls the
		// whole page and can detect the pull-up at the end.
		LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
				@Override
				public boolean canScrollVertically() {
				return false;
				}
			};
		manager.setSmoothScrollbarEnabled(true);
		manager.setAutoMeasureEnabled(true);
		mRvVertical.setLayoutManager(manager);
		// The adapter is created here and replaces whatever the field held; the fragment receives
		// row taps through the listener set below.
		mTalentDynamicListAdapter = new TalentDynamicListAdapter(getActivity(), 0);
		mTalentDynamicListAdapter.setmOnTalentDynamicClickListener(this);
		mRvVertical.setAdapter(mTalentDynamicListAdapter);
	}
	/**
	 * Left empty because the mode allows only pulling from the end.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids open subject search and pass "from" so that screen can tell where it was
		// opened.
		case R.id.iv_subject_more:
		case R.id.tv_subject_more:
			Intent intent = new Intent(getActivity(), SearchCircleSubjectActivity.class);
			intent.putExtra("from", "TalentCircleFragment");
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * The keyword is read from the host on every call. The returned Cancelable is kept so that
	 * cancelSearch can abort the request.
	 */
	public void loadDynamicData() {
		logicSubjectList = talentLogic.getSubjectList(((SearchCircleDynamicActivity)getActivity()).keyword , 2, 1, page, psize, onResponseListener);
	}

	private org.xutils.common.Callback.Cancelable logicSubjectList;
	
	/**
	 * Does nothing before the first load, when no request has been kept yet.
	 */
	public void cancelSearch() {
		if (logicSubjectList!=null) {
			logicSubjectList.cancel();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Ends the pull state after 300 ms. The check is repeated inside the Runnable because the view
	 * may be gone by then.
	 */
	private void onRefreshComplete() {
		if (mPullToRefreshListView!=null) {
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
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		Log.e("robin", "mTotalSize : "+mTotalSize);
		pullDate();
	}
	/**
	 * Example: with mTotalSize 25 and page 2, 25 <= 20 is false, so page 3 loads. At page 3, 25 <=
	 * 30 holds, so the toast shows instead. Before any success, mTotalSize is 0 and the toast
	 * always shows.
	 */
	public void pullDate() {
		if (mTotalSize<=page*psize) {
			onRefreshComplete();
			showToast(R.string.pull_to_refresh_no_more_data);
		} else {
			isClear = false;
			page += 1;
			loadDynamicData();
		}
	}
	/**
	 * 刷新数据
	 */
	public void refreshDate() {
		// Starts over from page 1 and sets isClear so the response replaces the current list.
		isClear = true;
		page = 1;
		loadDynamicData();
	}

	/**
	 * 显示数据的时候
	 */
	private void showDate() {
		// The four show methods below each make exactly one of list, empty image, history panel
		// visible, or hide all three.
		ll_history.setVisibility(View.GONE);
		mPullToRefreshListView.setVisibility(View.VISIBLE);
		iv_no_date.setVisibility(View.GONE);
	}
	/**
	 * 没有数据的时候展示
	 */
	@ViewInject(R.id.iv_no_date)
	private ImageView iv_no_date;
	/**
	 * Used after a search whose results leave the adapter empty.
	 */
	public void showNoDate() {
		iv_no_date.setVisibility(View.VISIBLE);
		ll_history.setVisibility(View.GONE);
		mPullToRefreshListView.setVisibility(View.GONE);
	}
	
	public void showOnlyHistotyDate() {
		ll_history.setVisibility(View.VISIBLE);
		mPullToRefreshListView.setVisibility(View.GONE);
		iv_no_date.setVisibility(View.GONE);
	}
	public void showNoAnyThing() {
		iv_no_date.setVisibility(View.GONE);
		ll_history.setVisibility(View.GONE);
		mPullToRefreshListView.setVisibility(View.GONE);
	}

	/**
	 * 结束刷新状态
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	};

	/**
	 * 动态列表监听
	 */
	private ResponseListener<List<DynamicInfo>> onResponseListener = new ResponseListener<List<DynamicInfo>>() {

		@Override
		public void onStart() {
			super.onStart();
			// Only the very first request of this fragment shows the loading dialog.
			if (isLoginIn && isFirst) {
				showLoadingDialog();
				isFirst = false;
			}
		}

		// Runs after both success and failure. Setting isClear to false makes a plain
		// loadDynamicData call append; refreshDate sets it back to true.
		@Override
		public void onFinished() {
			onRefreshComplete();
			isLoginIn = true;
			isClear = false;
			mHandler.sendEmptyMessage(0);
			dismissDialog();
		}

		@Override
		public void onSuccess(int totalSize, List<DynamicInfo> result) {
			// The search call reports the total number of matches, and pullDate compares it
			// with page*psize to decide whether another page exists.
			mTotalSize = totalSize;
			// On a replace, the list is cleared even when the result is empty. Only a non-empty
			// result is handed to the adapter through setDate.
			if (isClear) {
				dynamicInfos.clear();
				if (result != null && result.size() > 0) {
					dynamicInfos.addAll(result);
					mTalentDynamicListAdapter.setDate(dynamicInfos);
					mTalentDynamicListAdapter.notifyDataSetChanged();
				}
			} else if (result != null && result.size() > 0) {
				dynamicInfos.size();
				if (dynamicInfos.addAll(result)) {
					mTalentDynamicListAdapter.notifyDataSetChanged();
				}
			}
			// The view state follows the adapter's item count, not this response, so an empty
			// extra page keeps the list visible.
			if (mTalentDynamicListAdapter.getItemCount() > 0) {
				showDate();
			} else {
				showNoDate();
			}
		}

		@Override
		public void onFailed(String error) {
			// Takes back the increment made by pullDate so the same page is asked for next time.
			// Example: if page 3 fails, page returns to 2. A failed refresh leaves page at 1.
			if (!isClear && page > 1) {
				page -= 1;
			}
			showToast(error);
		}
	};
	 
	/**
	 * The listener of one receive request: it reads the row that request was made for, not the
	 * row tapped last.
	 */
	private ResponseListener<RedInfo> receiveListener(final DynamicInfo mDynamicInfo, final int mPosition) {
		// Each request gets its own listener that captures the row and position, so a later tap
		// does not redirect this response.
		return new ResponseListener<RedInfo>() {

			@Override
			public void onFailed(String error) {
				// The state is stored under a key built from the packet's redpackageId and the
				// dynamic's id. onRedPacketClick later reads that key: 21 replays this toast, and
				// 40 leads to a new request.
				if (error.equals("红包已经过期")) {
					showToast(error);
					SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 21);
				} else if (error.equals("该红包已经领取过")) {
					showToast(error);
					SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 40);
				} else {
					showToast(error);
				}
				// The tapped row is marked as clicked whether receiving failed or succeeded.
				mDynamicInfo.setIsClick(1);
				mTalentDynamicListAdapter.notifyItemChanged(mPosition,0);
			}

			@SuppressLint("WrongConstant")
			@Override
			public void onSuccess(int code, RedInfo info) {
				if (info != null) {
					// A price of 0 stores state 20 and opens the second popup. Any other price
					// stores state 1 and opens the first popup. onRedPacketClick reads these
					// states on the next tap.
					if (info.getPrice() == 0) {
						SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 20);
						mRedEnvelopesPopupwindow2 = new SnatchRedEnvelopesPopupwindow2(getActivity(), mDynamicInfo);
						// 解决popwindow盖不住键盘的问题
						mRedEnvelopesPopupwindow2
								.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
						mRedEnvelopesPopupwindow2
								.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						mRedEnvelopesPopupwindow2.showAtLocation(layout_home,
								Gravity.CENTER, 0, 0);
						// 背景变暗
						getActivity().getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					} else {
						SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 1);
						mRedEnvelopesPopupwindow = new SnatchRedEnvelopesPopupwindow(getActivity(), mDynamicInfo);
						// 解决popwindow盖不住键盘的问题
						mRedEnvelopesPopupwindow
								.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
						mRedEnvelopesPopupwindow
								.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						mRedEnvelopesPopupwindow.showAtLocation(layout_home,
								Gravity.CENTER, 0, 0);
						// 背景变暗
						getActivity().getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					}
				}
				mDynamicInfo.setIsClick(1);
				mTalentDynamicListAdapter.notifyItemChanged(mPosition,0);
			}
		};
	}

	/**
	 * 点赞
	 */
	@Override
	public void onThumbsClick(int threadId, int type, int flag, int mPosition) {
		// Both fields are read again by thumbTrendOnResponseListener and then by
		// dynamicOnResponseListener to reload this row.
		mDynamicId = threadId;
		this.mPosition = mPosition;
		talentLogic.setThumbupTrend(threadId, type, flag,
				thumbTrendOnResponseListener);
	}

	/**
	 * 关注
	 */
	@Override
	public void onFocusClick(int targetId, int type, int mPosition) {
		// Only the position is stored, because the follow listener only logs and reloads nothing.
		this.mPosition = mPosition;
		talentLogic.setFollowTrend(targetId, type, focusTrendOnResponseListener);
	}

	/**
	 * 评论
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onReplyClick(int id, int type, int mPosition) {
		// OnReplyCommentClick reads mDynamicId later, so the id must be stored before the dialog
		// is shown.
		mDynamicId = id;
		this.mPosition = mPosition;
		FragmentManager fragmentManager = getChildFragmentManager();
		commentDialogFragment = new TalentCommentDialogFragment();
		commentDialogFragment.show(fragmentManager, "custom");
		commentDialogFragment.setReplyCommentClickListener(this);
	}

	/**
	 * 投票
	 */
	@Override
	public void oVoteClick(int threadId, int voteId, int mPosition) {
		mDynamicId = threadId;
		this.mPosition = mPosition;
		talentLogic.voteData(threadId, voteId, voteTrendOnResponseListener);
	}

	/**
	 * 抢红包
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onRedPacketClick(DynamicInfo info, int mPosition) {
		// A packet already received (getIsReceive 1) goes straight to its details screen, whatever
		// state is stored locally.
		mDynamicInfo = info;
		this.mPosition = mPosition;
		if (info.getIsReceive() == 1) {
			Intent intent = new Intent(getActivity(), RedPacketDetailActivity.class);
			intent.putExtra("redPacketId", info.getRedpackageId());
			intent.putExtra("dynamicId", info.getId());
			startActivity(intent);
		} else {
			// The state read here is one of the values written by receiveListener; any other
			// value, including 40, falls through to a new receive request.
			int state = SharedPreferencesUtil.newInstance(getActivity()).getInt(
					mDynamicInfo.getRedpackageId() + mDynamicInfo.getId());
			// State 1 opens details, 21 repeats the stored toast, and 20 reopens the second popup
			// without a request.
			if (state == 1) {
				Intent intent = new Intent(getActivity(), RedPacketDetailActivity.class);
				intent.putExtra("redPacketId", info.getRedpackageId());
				intent.putExtra("dynamicId", info.getId());
				startActivity(intent);
			} else if (state == 21) {
				showToast("红包已经过期");
			} else if (state == 20) {
				mRedEnvelopesPopupwindow2 = new SnatchRedEnvelopesPopupwindow2(getActivity(), mDynamicInfo);
				// 解决popwindow盖不住键盘的问题
				mRedEnvelopesPopupwindow2.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
				mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				mRedEnvelopesPopupwindow2.showAtLocation(layout_home, Gravity.CENTER, 0, 0);
				// 背景变暗
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			} else {
				mPayLogic.receiveRedpacket(info.getId(), info.getRedpackageId(), receiveListener(info, mPosition));
			}
		}
	}

	/**
	 * 查看评论详情
	 */
	@Override
	public void onItemClickListener(DynamicInfo info, int position) {
		// The position is passed on so the comments screen can return it in a CommentEvent or
		// DeleteEvent.
		if (info != null) {
			Log.e("robin", "查看评论详情");
			Intent intent = new Intent(getActivity(), AllCommentAcitivity.class);
			intent.putExtra("teacherRend", info);
			intent.putExtra("position", position);
			startActivity(intent);
		}
	}

	/**
	 * 评论动态
	 */
	@Override
	public void OnReplyCommentClick(String contentStr) {
		// An empty or null text only shows a toast and sends no request.
		if (!TextUtils.isEmpty(contentStr)) {
			talentLogic.setCommentRend(mDynamicId, contentStr, 1, commentRendResponseListener);
		} else {
			showToast("请输入要评论的内容");
		}
	}

	/**
	 * 评论监听接口
	 */
	private ResponseListener<Object> commentRendResponseListener = new ResponseListener<Object>() {

		public void onStart() {
			super.onStart();
			showLoadingDialog();
		}

		public void onFinished() {
			super.onFinished();
			dismissDialog();
		}

		@Override
		public void onSuccess(int code, Object info) {
			// Flags the host to reload its main data, then fetches this dynamic's comments so that
			// only its row needs updating.
			if (commentDialogFragment != null) {
				commentDialogFragment.dismiss();
			}
			((SearchCircleDynamicActivity)getActivity()).needRefreshMainDate = true;
			talentLogic.getTrendComments(mDynamicId, 1, 2,trendCommentsOnResponseListener);
		}

		@Override
		public void onFailed(String error) {
			showToast(error);
		}
	};

	/**
	 * 评论列表接口监听
	 */
	private ResponseListener<List<RemarksInfo>> trendCommentsOnResponseListener = new ResponseListener<List<RemarksInfo>>() {

		@Override
		public void onSuccess(int code, List<RemarksInfo> result) {
			// Example: myCount 0 and countRemarks 5 give myCount 6. The next comment then gives 7.
			// The row's remark list is emptied and refilled in place with the fetched comments.
			DynamicInfo info = dynamicInfos.get(mPosition);
			if (info.getMyCount() == 0) {
				info.setMyCount(info.getCountRemarks() + 1);
			} else {
				info.setMyCount(info.getMyCount() + 1);
			}
			List<RemarksInfo> remarksInfo = info.getRemarks();
			remarksInfo.clear();
			remarksInfo.addAll(result);
			info.setRemarks(remarksInfo);
			mTalentDynamicListAdapter.notifyItemChanged(mPosition,0);
		}

	};

	/**
	 * 点赞监听
	 */
	private ResponseListener<Object> thumbTrendOnResponseListener = new ResponseListener<Object>() {

		@Override
		public void onSuccess(int code, Object result) {
			Log.e("robin", "点赞 Success");
			// The thumb result carries no row data, so the one dynamic is fetched again to redraw
			// its row.
			talentLogic.getOneDynamic(mDynamicId, dynamicOnResponseListener);
		}

	};

	/**
	 * 关注监听
	 */
	private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {

		@Override
		public void onSuccess(int code, Object result) {
			Log.e("robin", "关注 Success");
		}

	};

	/**
	 * 投票监听
	 */
	private ResponseListener<Object> voteTrendOnResponseListener = new ResponseListener<Object>() {

		@Override
		public void onSuccess(int code, Object result) {
			Log.e("robin", "投票 Success");
			talentLogic.getOneDynamic(mDynamicId, dynamicOnResponseListener);
		}

	};

	/**
	 * 获取单个动态数据监听
	 */
	private ResponseListener<List<DynamicInfo>> dynamicOnResponseListener = new ResponseListener<List<DynamicInfo>>() {

		@Override
		public void onStart() {
			super.onStart();
		}

		// Left empty because this request shows no dialog, so there is nothing to dismiss.
		@Override
		public void onFinished() {

		}

		@Override
		public void onSuccess(int code, List<DynamicInfo> result) {
			if (result != null && result.size() > 0) {
				// The fetched dynamic replaces the row at mPosition. The host is flagged and the
				// row redrawn even when the result is empty.
				dynamicInfos.set(mPosition, result.get(0));
			}
			((SearchCircleDynamicActivity)getActivity()).needRefreshMainDate = true;
			mTalentDynamicListAdapter.notifyItemChanged(mPosition,0);
		}

	};

	/**
	 * 评论列表监听
	 */
	private ResponseListener<List<RemarksInfo>> allCommentsOnResponseListener = new ResponseListener<List<RemarksInfo>>() {

		@Override
		public void onSuccess(int code, List<RemarksInfo> result) {
			// The remark count comes from the event's dynamic. Resetting myCount to 0 makes the
			// next local comment count up from countRemarks again.
			DynamicInfo info = dynamicInfos.get(mPosition);
			info.setCountRemarks(mComment.getCountRemarks());
			info.setMyCount(0);
			List<RemarksInfo> remarksInfo = info.getRemarks();
			remarksInfo.clear();
			remarksInfo.addAll(result);
			info.setRemarks(remarksInfo);
			mTalentDynamicListAdapter.notifyItemChanged(mPosition,0);
		}

	};

	@SuppressWarnings("static-access")
	public void onEventMainThread(CommentEvent info) {
		if (info != null) {
			mComment = info.info;
			mDynamicId = mComment.getId();
			mPosition = info.position;
			int mFlag = info.flag;
			if (mFlag == 2 || mFlag == 7) {
				talentLogic.getTrendComments(mDynamicId, 1, 2, allCommentsOnResponseListener);
			} else {
				dynamicInfos.set(mPosition, mComment);
				mTalentDynamicListAdapter.notifyItemChanged(mPosition,0);
			}
		}
	}

	/**
	 * Rows after the removed one shift down, so they are rebound too. Example: with 10 rows,
	 * removing row 3 leaves 9, and rows 3 to 8 (6 items) are refreshed.
	 */
	public void onEventMainThread(DeleteEvent info) {
		if (info != null) {
			mPosition = info.position;
			dynamicInfos.remove(mPosition);
			mTalentDynamicListAdapter.notifyItemRemoved(mPosition);
			mTalentDynamicListAdapter.notifyItemRangeChanged(mPosition,dynamicInfos.size()-mPosition);  
		}
	}

	/**
	 * Works only when rows exist. It opens the comments screen for the row at the event's
	 * position, just as onItemClickListener does.
	 */
	public void onEventMainThread(PicTouchEvent info) {
		if (info != null && dynamicInfos != null && dynamicInfos.size() > 0) {
			DynamicInfo m_info = dynamicInfos.get(info.position);
			Log.e("robin", "查看评论详情");
			Intent intent = new Intent(getActivity(), AllCommentAcitivity.class);
			intent.putExtra("teacherRend", m_info);
			intent.putExtra("position", info.position);
			startActivity(intent);
		}
	}
    /**
     * 展示历史纪录
     */
	public void showHistoryWord() {
		 // An empty history hides all views. Otherwise the flow layout is emptied first, so
		 // calling this again does not add the words twice.
		 List<String> historyWordDate = ((SearchCircleDynamicActivity)getActivity()).getHistoryWordDate();
		 if (historyWordDate.size()==0) {
			 showNoAnyThing();
		 }else {
			 showOnlyHistotyDate();
			 flowlayout_histiory.removeAllViews();
			 for (int i = 0; i < historyWordDate.size(); i++) {
			 View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_history_search, null);
			 flowlayout_histiory.addView(item); //将条目添加到FlowLayout中 
			 final TextView tv_content =(TextView)item.findViewById(R.id.tv_content);
			 final LinearLayout ll_item =(LinearLayout)item.findViewById(R.id.ll_item);
			 tv_content.setText(historyWordDate.get(i));
			// The index is copied into a final local so the click handler can read it. A click
			// sets the host keyword and starts the host's search.
			final int index = i ;
			 ll_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((SearchCircleDynamicActivity)getActivity()).keyword= historyWordDate.get(index);
					((SearchCircleDynamicActivity)getActivity()).searchDateClick();
				}
			});
			}
		}
		
	}

	/**
	 * After the host clears its history, the flow is redrawn from whatever list the host now
	 * returns.
	 */
	@OnClick({ R.id.tv_clear_history })
	public void signClick(View view) {
		switch (view.getId()) {

		case R.id.tv_clear_history:
			((SearchCircleDynamicActivity)getActivity()).clearHistoryDate();
			showHistoryWord();
			break;

		default:
			break;
		}
	}

}
