/*
 * Lists the courses the user has bought in a pull-to-refresh list that can load from both ends.
 * Pulling down reloads page 1 and replaces the list. Pulling up requests the next page of 10 and
 * appends it, until page times page size reaches the total the server reported. responseListener
 * updates the shared list and adapter and ends the refresh animation in onFinished, and tapping a
 * row opens a detail screen chosen by the course's type.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.mivefen.student.course.adapter.MoreCourseAdapter;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  已购买课程记录界面
 */
public class BuyRecordActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	private List<Course> mList;
	@ViewInject(R.id.pull_to_refresh_list_view)
	PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.tv_tip)
	ImageView tvTip;
	/**
	 * page is the last requested page, psize the page size, and totalSize the item count from the
	 * latest successful reply, which decides whether more pages exist.
	 */
	private int page = 1, psize = 10, totalSize = 0;
	private MoreCourseAdapter mAdapter;
	private CourseLogic mCourseLogic;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	/**
	 * True for a reload from page 1, so the next result replaces the list; false for load-more, so
	 * the result is appended.
	 */
	private boolean isClear = true;

	@Override
	public void initView() {
		tvTitle.setText("已购买");
		mCourseLogic = new CourseLogic(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		ListView mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_f8)));
		mListView.setDividerHeight(1);
        mListView.setOnItemClickListener(this);
		mList = new ArrayList<>();
		mAdapter = new MoreCourseAdapter(this, mList);
		mListView.setAdapter(mAdapter);

	}

	@OnClick(R.id.tv_back)
	public void onBackClick(View v) {
		finish();
	}

	/**
	 * Puts the list into its refreshing state 300 ms later from a posted task; loadingData itself
	 * is only called from the two refresh callbacks.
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
		mCourseLogic.getMyCourses(0, page, psize, responseListener);
	}

	ResponseListener<List<Course>> responseListener = new ResponseListener<List<Course>>() {

		@Override
		public void onFinished() {
			complateRefresh();
		}

		// The returned page replaces or extends mList depending on isClear; the empty-state image
		// tvTip shows whenever the returned page is null or empty.
		@Override
		public void onSuccess(int total, List<Course> t) {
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

		// Undoes a load-more page increase so that pulling up again asks for the same page; a
		// failed reload leaves page at 1.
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
		// With psize 10 and a total of 20, page 2 gives 20 >= 20, so no request is sent and the
		// pull animation is ended here.
		if (page * psize >= totalSize) {
			complateRefresh();
			showToast("没有更多数据");
			return;
		}
		// page advances before the request and is rolled back in onFailed if it fails.
		page++;
		isClear = false;
		loadingData();

	}

	/**
	 * Ends the refresh animation after 100 ms; called both when a request finishes and when there
	 * is nothing more to load.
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
    /**
     * Reads the course from the adapter view and picks a screen by getIsWike: 0 opens the course
     * detail, 3 the image-text detail and 4 the voice detail, each with title and id, while 2
     * opens the live class detail with only the id. Any other value does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Course course = (Course) parent.getItemAtPosition(position);
        if(null != course){
        	int wike = course.getIsWike();
			if (wike == 0) {
				Intent intent = new Intent(BuyRecordActivity.this,
						CourseDetailActivity.class);
				intent.putExtra("course_name", course.getcTitle());
				intent.putExtra("course_id", course.getcId());
				startActivity(intent);
			} else if (wike == 3){
				Intent intent = new Intent(BuyRecordActivity.this,
						ImageTextDetailActivity.class);
				intent.putExtra("course_name", course.getcTitle());
				intent.putExtra("course_id", course.getcId());
				startActivity(intent);
			}else if (wike == 4){
				Intent intent = new Intent(BuyRecordActivity.this,
						VoiceDetailActivity.class);
				intent.putExtra("course_name", course.getcTitle());
				intent.putExtra("course_id", course.getcId());
				startActivity(intent);
			}else if (wike == 2){
				Intent intent = new Intent(this, WikeClassDetialActivity.class);
				intent.putExtra("wike_class_id", course.getcId());
				startActivity(intent);
			}
        }
    }

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_buy_record;
	}
}
