/*
 * Lists the user's course browsing history in a pull-to-refresh list with paged loading, opens a
 * detail screen for a tapped item, and offers an edit mode for deleting several items at once.
 * Pull-down and pull-up both go through loadingData. Its shared response listener either replaces
 * or appends to mCourseList, depending on isClear, and then refreshes the adapter. The page
 * counter, isClear and mTotalSize are shared between these callbacks, so each caller sets isClear
 * and page before calling loadingData. In edit mode, item taps and row checkboxes go to
 * selectOrder, which keeps mSelectedOrders and the select-all checkbox in step; deletion sends the
 * selected ids and then reloads page one.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.personal.adapter.StudyHistoryAdapter;
import com.mivefen.student.personal.adapter.StudyHistoryAdapter.OnCourseStatusChanageListener;
import com.mivefen.student.personal.logic.StudyHistoryLogic;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshBase.Mode;
import com.mivefen.student.widget.refreshview.PullToRefreshBase.OnRefreshListener2;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class StudyHistoryActivity extends BaseActivity implements
		OnRefreshListener2, OnItemClickListener, OnCourseStatusChanageListener {

	@ViewInject(R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private StudyHistoryAdapter mAdapter;

	@ViewInject(R.id.tv_tip)
	private ImageView mTip;

	@ViewInject(R.id.rl_layout)
	private LinearLayout mSelectedView;

	@ViewInject(R.id.cb_select_all)
	private CheckBox mSelectedAllView;

	@ViewInject(R.id.tv_handle)
	TextView mTvHandle;

	/**
	 * Backing list handed to the adapter in initView; it is cleared and refilled in place, so the
	 * adapter keeps the same reference.
	 */
	private List<Course> mCourseList;
	/**
	 * Holds the Course objects whose selected flag is set; its size compared with the adapter
	 * count drives the select-all checkbox.
	 */
	private List<Course> mSelectedOrders;// 选中的List
	StudyHistoryLogic studyHistoryLogic;

	boolean isEdit = false;

	/**
	 * Total record count reported by the last successful response, used to decide whether a
	 * further page exists.
	 */
	private int mTotalSize;
	private int page = 1;
	private int psize = 10;
	/**
	 * True when the next response should replace the list (pull-down, after a delete) and false
	 * when it should be appended (pull-up).
	 */
	private boolean isClear = true;

	/**
	 * Ends the pull-to-refresh animation; the response's onFinished and the no-more-data path both
	 * send message 0 here so the indicator stops in those cases.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (null != mPullToRefreshListView
					&& mPullToRefreshListView.isRefreshing()) {
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	};

	private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFinished() {
			super.onFinished();
			mHandler.sendEmptyMessage(0);
		}

		@Override
		public void onSuccess(int totalSize, List<Course> myCourses) {
			mTotalSize = totalSize;
			if (isClear) {
				mCourseList.clear();
			}
			if (null != myCourses && myCourses.size() > 0) {
				mCourseList.addAll(myCourses);
				mTip.setVisibility(View.GONE);
			} else {
				mTip.setVisibility(View.VISIBLE);
			}
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String errMsg) {
			// Rolls back the increment made in onPullUpToRefresh so the next pull-up asks for the
			// same page again; e.g. a failed load of page 3 returns page to 2, while a failed
			// pull-down leaves page at 1.
			if (!isClear && page > 1) {
				page--;
			}
			showToast(errMsg);
		}
	};

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_study_history;
	}

	@Override
	public void initView() {
		// BOTH lets a pull-down reload the first page and a pull-up load the next one.
		mPullToRefreshListView.setMode(Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.color_f8)));
		mListView.setDividerHeight(1);
		mListView.setHeaderDividersEnabled(false);
		studyHistoryLogic = new StudyHistoryLogic(this);
		mCourseList = new ArrayList<Course>();

		mSelectedOrders = new ArrayList<Course>();
		mSelectedOrders.clear();
		mAdapter = new StudyHistoryAdapter(this, mCourseList);
		mAdapter.setOnCourseStatusChanageListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	@OnClick(R.id.iv_back)
	public void backClick(View v) {
		finish();
	}

	@OnClick(R.id.tv_handle)
	public void handleClick(View v) {
		// The mode is chosen by comparing the button's current text, so the labels set here must
		// match these literals exactly. Entering edit mode shows the selection bar and disables
		// pulling, so no reload happens while items are being picked; leaving edit mode restores
		// both directions. The adapter is set again after setEdit so the rows are rebuilt in the
		// new mode.
		if ("编辑".equals(mTvHandle.getText())) {
			mSelectedView.setVisibility(View.VISIBLE);
			mPullToRefreshListView.setMode(Mode.DISABLED);
			isEdit = true;
			mListView.setOnItemClickListener(this);
			mAdapter.setEdit(isEdit);
			mListView.setAdapter(mAdapter);
			mTvHandle.setText("完成");
			mAdapter.notifyDataSetChanged();
		} else if ("完成".equals(mTvHandle.getText())) {
			mTvHandle.setText("编辑");
			mSelectedView.setVisibility(View.GONE);
			mPullToRefreshListView.setMode(Mode.BOTH);
			isEdit = false;
			mListView.setOnItemClickListener(this);
			mAdapter.setEdit(isEdit);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void loadData() {
		// Only when a network connection is reported does it put the list into the refreshing
		// state, after a 300 ms delay; without one, nothing is requested here. The null check
		// covers the view being gone by the time the delayed runnable runs.
		if (isNetworkConnected()) {
			mPullToRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mPullToRefreshListView != null) {
						mPullToRefreshListView.setRefreshing();
					}
				}
			}, 300);
		}
	}

	private void loadingData() {
		studyHistoryLogic.browseHistoty(page, psize, onResponseListener);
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
		// Stops when the pages already loaded cover the total; e.g. with 25 records and psize 10,
		// page 2 gives 20 < 25, so page 3 is requested, and at page 3, 30 >= 25 ends with a toast.
		if (mTotalSize <= page * psize) {
			showToast(R.string.no_more_data);
			mHandler.sendEmptyMessage(0);
			return;
		}
		page++;
		loadingData();
	}

	@OnClick(R.id.cb_select_all)
	public void onSelectAllClick(CheckBox ckButton) {
		// Rebuilds the selection from scratch, marking every adapter item with the checkbox state;
		// when unchecked, the list is emptied afterwards so nothing stays selected.
		mSelectedOrders.clear();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			Course order = mAdapter.getItem(i);
			order.setSelected(ckButton.isChecked());
			mSelectedOrders.add(order);
		}
		mSelectedAllView.setChecked(ckButton.isChecked());
		mSelectedAllView.setText(ckButton.isChecked() ? "取消全选" : "全选");
		mAdapter.notifyDataSetChanged();

		if (!ckButton.isChecked()) {

			mSelectedOrders.clear();
		}
	}

	/**
	 * 删除选中的学习记录
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_delete)
	public void deleteAllOrders(View v) {

		// Sends the getId values of the selected courses as strings (navigation uses getcId
		// instead); on success it clears the selection and reloads from page one, replacing the
		// list.
		if (mSelectedOrders.size() >= 1) {
			List<String> cidList = new ArrayList<String>();
			for (int i = 0; i < mSelectedOrders.size(); i++) {
				cidList.add(String.valueOf(mSelectedOrders.get(i).getId()));
			}
			String[] cids = new String[cidList.size()];
			cidList.toArray(cids);
			studyHistoryLogic.delBrowseHistoty(
					new ResponseListener<Object>() {
						@Override
						public void onSuccess(int code, Object object) {
							showToast(getString(R.string.buycredits_delete_succees));
							mSelectedOrders.clear();
							mSelectedAllView.setChecked(false);
							mSelectedAllView.setText("全选");
							isClear = true;
							page = 1;
							loadingData();
						}

						@Override
						public void onFailed(String errMsg) {
							showToast(errMsg);
						}
					}, cids);
		} else {
			showToast("请选择要删除的学习记录");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In edit mode a tap toggles the row's selected flag instead of opening a detail screen.
		if (isEdit) {
			Course order = (Course) parent.getItemAtPosition(position);
			order.setSelected(!order.isSelected());
			selectOrder(order);
		} else {
			Course course = (Course) parent.getAdapter().getItem(position);
			int isWike = course.getIsWike();
			// The destination is chosen by getIsWike: 0 opens course detail, 3 image-text, 4
			// voice, 5 or 6 video, and 2 the wike class detail under a different extra key; any
			// other value does nothing.
			if (isWike == 0) {
				Intent intent = new Intent(view.getContext(),
						CourseDetailActivity.class);
				intent.putExtra("course_name", course.getcTitle());
				intent.putExtra("course_id", course.getcId());
				startActivity(intent);
			} else if (isWike == 3) {
				Intent intent = new Intent(view.getContext(),
						ImageTextDetailActivity.class);
				intent.putExtra("course_name", course.getcTitle());
				intent.putExtra("course_id", course.getcId());
				startActivity(intent);
			} else if (isWike == 4) {
				Intent intent = new Intent(view.getContext(),
						VoiceDetailActivity.class);
				intent.putExtra("course_name", course.getcTitle());
				intent.putExtra("course_id", course.getcId());
				startActivity(intent);
			} else if (isWike == 5 || isWike == 6) {
				Intent intent = new Intent(view.getContext(),
						VideoDetailActivity.class);
				intent.putExtra("course_name", course.getcTitle());
				intent.putExtra("course_id", course.getcId());
				startActivity(intent);
			} else if (isWike == 2) {
				Intent intent = new Intent(view.getContext(),
						WikeClassDetialActivity.class);
				intent.putExtra("wike_class_id", course.getcId());
				startActivity(intent);
			}

		}
	}

	/**
	 * Adds or removes the course according to its current selected flag, then checks select-all
	 * only when the selection count equals the adapter count; e.g. 10 rows with 9 selected leaves
	 * it unchecked with the text 全选.
	 */
	private synchronized void selectOrder(Course order) {
		if (order.isSelected()) {
			mSelectedOrders.add(order);
		} else {
			mSelectedOrders.remove(order);
		}
		mSelectedAllView.setChecked((mSelectedOrders.size() == mAdapter
				.getCount()));
		mSelectedAllView
				.setText((mSelectedOrders.size() == mAdapter.getCount()) ? "取消全选"
						: "全选");
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The adapter calls this when a row's checkbox changes; selectOrder then acts on the course's
	 * current selected flag.
	 */
	@Override
	public void onCourseStatusChanage(CompoundButton ckButton, Course order,
			boolean isChecked) {

		selectOrder(order);
	}
}
