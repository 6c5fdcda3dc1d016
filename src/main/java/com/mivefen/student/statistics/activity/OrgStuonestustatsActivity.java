/*
 * Shows one student's statistics: a header with avatar, name, code, organization, study time and
 * course counts, and below it a paged list of either compulsory or optional courses. initView
 * reads stuId from the intent and requests the header once through orgStuOneonResponseListener.
 * The course list is paged through orgStuOneCourseonResponseListener using the page, psize,
 * isClear and mTotalSize fields. The two course tabs set mCompulsory and call onPullDownToRefresh,
 * so a switch reloads from page 1, and the disabled tab marks the selected one.
 */
package com.mivefen.student.statistics.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.statistics.adapter.OrgStusOneDetailListAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.OrgStuOneBean;
import com.mivefen.student.statistics.model.OrgStuoneDetailBean;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.TextUtil;
import com.mivefen.student.widget.RoundProgressBar;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrgStuonestustatsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.tv_title)
	private TextView tvTitle ;
	@ViewInject(R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.tv_tip)
	private TextView tvTip ;
	@ViewInject(R.id.simpleDraweeView)
	private SimpleDraweeView simpleDraweeView;
	@ViewInject(R.id.tv_stuName)
	private TextView tv_stuName;
	@ViewInject(R.id.tv_stuCode)
	private TextView tv_stuCode;
	@ViewInject(R.id.tv_orgName)
	private TextView tv_orgName;
	@ViewInject(R.id.pb_time)
	RoundProgressBar pb_time;
	@ViewInject(R.id.tv_time)
	TextView tv_time;

	@ViewInject(R.id.tv_compulsory_course)
	TextView tv_compulsory_course;
	@ViewInject(R.id.tv_optional_course)
	TextView tv_optional_course;

	@ViewInject(R.id.tv_compul)
	TextView tv_compul;
	@ViewInject(R.id.pb_compul)
	RoundProgressBar pb_compul;
	@ViewInject(R.id.tv_optional)
	TextView tv_optional;
	@ViewInject(R.id.pb_optional)
	RoundProgressBar pb_optional;
	private ListView mListView;
	
	private StatisticsLogic mLogic;
	private OrgStusOneDetailListAdapter mAdapter;
	private List<OrgStuoneDetailBean> mDataList;
	private int mStuId;

	private int page = 1;
	private int psize = 10;

	private int mTotalSize;

	/**
	 * 下次加载成功时是否先清空列表
	 */
	private boolean isClear = false;
	/**
	 * Course type sent with the list request and passed to each new adapter. It starts at 1,
	 * matching the tab disabled in initView.
	 */
	private int mCompulsory =1; //1 : 必修课; 0: 选修课

	@Override
	public void initView() {
		tvTitle.setText("学员统计");
		mLogic = new StatisticsLogic(this);
		Intent intent=getIntent();
		// Becomes -1 when the intent has no stuId; both requests still send it.
		mStuId=intent.getIntExtra("stuId",-1);
		// Sent with the initial page 1 and psize 10; the header response does not change page,
		// isClear or the list.
		loadingDataDetail();

		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//上拉下拉都有
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDividerHeight(3);
		mListView.setHeaderDividersEnabled(false);
		mDataList = new ArrayList<>();
		// A disabled tab is the selected one, so compulsory starts selected; the click handler
		// keeps exactly one of the two disabled.
		tv_compulsory_course.setEnabled(false);
		tv_optional_course.setEnabled(true);
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_org_stu_one;
	}

	@OnClick({R.id.iv_back,R.id.tv_compulsory_course, R.id.tv_optional_course})
	public void ooClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_compulsory_course:
				Log.e("statslog","必修课");
				tv_compulsory_course.setEnabled(false);
				tv_optional_course.setEnabled(true);
				mCompulsory =1;
				// Reuses the pull-down path, so the list is cleared and page 1 of the chosen
				// course type is loaded.
				onPullDownToRefresh(mPullToRefreshListView);
				break;
			case R.id.tv_optional_course:
				Log.e("statslog","选修课");
				tv_optional_course.setEnabled(false);
				tv_compulsory_course.setEnabled(true);
				mCompulsory = 0;
				onPullDownToRefresh(mPullToRefreshListView);
				break;
		}
	}

	//个人信息
	private void loadingDataDetail() {
		mLogic.getOrgStuOne(mStuId, page, psize, orgStuOneonResponseListener);
	}
	//必修课、选修课
	private void loadingData() {
		mLogic.getOrgStuOneCourse(mStuId, mCompulsory, page, psize,orgStuOneCourseonResponseListener);
	}

	@Override
	public void loadData() {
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
	/**
	 * Shared by pull-down, pull-up and tab switches; onFinished clears isClear and closes the
	 * indicator after each request.
	 */
	private ResponseListener<List<OrgStuoneDetailBean>> orgStuOneCourseonResponseListener=new ResponseListener<List<OrgStuoneDetailBean>>(){
		@Override
		public void onFinished() {
			super.onFinished();
			isClear = false;
			onRefreshComplete();
		}

		@Override
		public void onSuccess(int totalSize, List<OrgStuoneDetailBean> data) {
			// A new adapter is built on each success so it carries the current mCompulsory. It
			// wraps the same mDataList, which is then cleared or extended below before
			// notifyDataSetChanged.
			mAdapter = new OrgStusOneDetailListAdapter(OrgStuonestustatsActivity.this,mDataList,mCompulsory);
			mListView.setAdapter(mAdapter);
			mTotalSize = totalSize;
			if (isClear) {
				mDataList.clear();
			}
			int count = mDataList.size();
			if (data != null && data.size() > 0) {
				mDataList.addAll(data);
				mPullToRefreshListView.setVisibility(View.VISIBLE);
				tvTip.setVisibility(View.GONE);
			} else {
				mPullToRefreshListView.setVisibility(View.GONE);
				tvTip.setVisibility(View.VISIBLE);
			}

			mAdapter.notifyDataSetChanged();
			Log.e("statslog","mDataList.size();"+mDataList.size());
		}

		@Override
		public void onFailed(String errMsg) {
			// Rolls back a failed pull-up so the same page is asked for again on the next one.
			if (!isClear && page > 1) {
				page -= 1;
			}
			showToast(errMsg);
		}
	};
	private ResponseListener<OrgStuOneBean> orgStuOneonResponseListener=new ResponseListener<OrgStuOneBean>(){

		@Override
		public void onFinished() {
			super.onFinished();
		}

		@Override
		public void onSuccess(int totalSize, OrgStuOneBean data) {
			FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView,data.getFaceUrl());
			tv_stuName.setText(data.getStuName());
			tv_stuCode.setText(data.getStuCode());
			tv_orgName.setText(data.getOrgName());
			pb_time.setMax(100);
			pb_time.setProgress(data.getPercent());
			// Builds minutes, a newline with a two-character word, then the percent. Those three
			// separator characters give the +3 offset used to enlarge and color the percent.
			// Example: 120 minutes and 80 give spans 0–5 and 8–11.
			String totalDuration=String.valueOf(data.getTotalDuration())+"分钟";
			String percent=String.valueOf(data.getPercent())+"%";
			String allDurationStr=totalDuration+"\n超过"+percent+"的学员";
			SpannableString spannableString = new SpannableString(allDurationStr);
			spannableString = TextUtil.setFontSize(spannableString, 15, 0, totalDuration
					.length());
			spannableString = TextUtil.setForeColor(spannableString,getResources().getColor(R.color.progress_time), 0, totalDuration
					.length());
			spannableString = TextUtil.setFontSize(spannableString, 15, 0+totalDuration
					.length()+3, 0+totalDuration
					.length()+3+percent.length());
			spannableString = TextUtil.setForeColor(spannableString,getResources().getColor(R.color.progress_time), 0+totalDuration
					.length()+3, 0+totalDuration
					.length()+3+percent.length());
			tv_time.setText(spannableString);
			// The three parts are joined by a newline plus a three-character label, four
			// characters each. So the unfinished count starts at compulsoryNum.length()+4, and the
			// finished count starts 4 after the unfinished count ends. Example: 5 courses, 2
			// unfinished and 3 finished give a prefix of length 4 and spans 0–4, 8–9 and 13–14.
			String compulsoryNum=data.getCompulsoryNum()+"门必修";
			String unCompulsoryNum=String.valueOf(data.getUnFinishedCompulsoryNum());
			String finishedCompulsoryNum=String.valueOf(data.getFinishedCompulsoryNum());
			String compulsory=compulsoryNum+"\n未完成"+unCompulsoryNum+"\n已完成"+finishedCompulsoryNum;
			SpannableString sp_compulsory = new SpannableString(compulsory);
			sp_compulsory = TextUtil.setFontSize(sp_compulsory, 15, 0, compulsoryNum
					.length());
			sp_compulsory = TextUtil.setForeColor(sp_compulsory,getResources().getColor(R.color.progress_compul), 0, compulsoryNum
					.length());
			sp_compulsory = TextUtil.setFontSize(sp_compulsory, 15, 0+compulsoryNum
					.length()+4, 0+compulsoryNum
					.length()+4+unCompulsoryNum.length());
			sp_compulsory = TextUtil.setForeColor(sp_compulsory,getResources().getColor(R.color.progress_compul), 0+compulsoryNum
					.length()+4, 0+compulsoryNum
					.length()+4+unCompulsoryNum.length());
			sp_compulsory = TextUtil.setFontSize(sp_compulsory, 15, 0+compulsoryNum
					.length()+8+unCompulsoryNum.length(), 0+compulsoryNum
					.length()+8+unCompulsoryNum.length()+finishedCompulsoryNum.length());
			sp_compulsory = TextUtil.setForeColor(sp_compulsory,getResources().getColor(R.color.progress_compul), 0+compulsoryNum
					.length()+8+unCompulsoryNum.length(), 0+compulsoryNum
					.length()+8+unCompulsoryNum.length()+finishedCompulsoryNum.length());
			tv_compul.setText(sp_compulsory);
			pb_compul.setMax(100);
			// Integer percentage of finished compulsory courses, with zero courses showing 0
			// instead of dividing; for example, 3 of 5 gives 300 / 5 = 60.
			if(data.getCompulsoryNum()!=0) {
				pb_compul.setProgress(data.getFinishedCompulsoryNum() * 100 / data.getCompulsoryNum());
			}else {
				pb_compul.setProgress(0);
			}

			String optionalNum=String.valueOf(data.getOptionalNum())+"门选修";
			SpannableString sp_optional = new SpannableString(optionalNum);
			sp_optional = TextUtil.setFontSize(sp_optional, 15, 0, optionalNum
					.length());
			sp_optional = TextUtil.setForeColor(sp_optional,getResources().getColor(R.color.progress_optional), 0, optionalNum
					.length());
			tv_optional.setText(sp_optional);
			pb_optional.setMax(100);
			// The optional ring is drawn full regardless of any count in data.
			pb_optional.setProgress(100);
		}

		@Override
		public void onFailed(String errMsg) {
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
		// Same end test as the course list: with mTotalSize 15 and psize 10, page 1 moves on to
		// page 2, then 15 <= 20 stops further loading.
		if (mTotalSize <= page * psize) {
			onRefreshComplete();
			showToast(R.string.pull_to_refresh_no_more_data);
		} else {
			isClear = false;
			page += 1;
			loadingData();
		}
	}
}
