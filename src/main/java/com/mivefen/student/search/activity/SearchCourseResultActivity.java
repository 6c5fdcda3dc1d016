/*
 * Lists courses returned for either a text keyword or a category id, chosen by intent extras.
 * Pull-down reloads from page 1 and pull-up appends the next page of ten. Every request goes
 * through loadingData and one shared response listener. isClear, set by the pull direction, tells
 * onSuccess whether to replace or append, and onFinished resets it. The screen listens on the
 * event bus from initView until onDestroy, so it can update the follow state of listed courses and
 * reload after a login change. Tapping a row opens a detail screen chosen by the course's isWike
 * value.
 */
package com.mivefen.student.search.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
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
import com.mivefen.student.course.model.CourseDetailsLoginEvent;
import com.mivefen.student.course.model.CourseEvent;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseResultActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;
    private ListView mListView;
    private MoreCourseAdapter moreCourseAdapter;
    /**
     * Backing list handed to the adapter; it is only cleared or appended, and keeps the same
     * instance until onDestroy nulls it.
     */
    private List<Course> mCourses = new ArrayList<>();
    /**
     * True while a pull-down reload is pending, so the next non-empty page replaces the list
     * instead of extending it.
     */
    private boolean isClear;
    /**
     * Total result count reported by the server, compared with page times psize to decide whether
     * another page exists.
     */
    private int mTotalSize;

    /**
     * 搜索关键字
     */
    private String keywords = "";

    /**
     * 课程分类ID
     */
    private int categoryId = 0;

    /**
     * 是否是关键字搜索
     */
    private boolean isKeywordSearch = false;

    /**
     * 页码
     */
    private int page = 1;

    /**
     * 每页大小
     */
    private int psize = 10;

    private CourseLogic courseLogic;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_search_course_result;
    }

    @Override
    public void initView() {
        tvTitle.setText("搜索结果");
        // Keyword launches come from SearchActivity; a launch without isKeywordSearch searches by
        // the categoryId extra.
        keywords = getIntent().getStringExtra("keywords");
        isKeywordSearch = getIntent().getBooleanExtra("isKeywordSearch", false);
        categoryId = getIntent().getIntExtra("categoryId", 0);

        mTip.setText(R.string.tip_no_course);

        // BOTH enables pull-down reload and pull-up paging on the same list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mListView.setOnItemClickListener(this);

        moreCourseAdapter = new MoreCourseAdapter(this, mCourses);
        mListView.setAdapter(moreCourseAdapter);
        courseLogic = new CourseLogic(this);

        // This registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.iv_return)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void loadData() {
        //延时触发下拉刷新来加载数据
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers onDestroy clearing the view during the 300 ms delay.
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }
        }, 300);
    }

    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // isClear is reset on success and on failure alike, after onFailed has already read
            // it.
            isClear = false;
            onRefreshComplete();
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<Course> items) {
            // Results that arrive after onDestroy, which nulls the list, are ignored.
            if (mCourses == null) {
                return;
            }
            mTotalSize = totalSize;
            // A null or empty page hides the list and shows the no-course tip.
            if (items != null && items.size() > 0) {
                // Clearing only once new data arrives keeps the old results on screen while a
                // reload is in flight.
                if (isClear) {
                    mCourses.clear();
                }
                mCourses.addAll(items);
                moreCourseAdapter.notifyDataSetChanged();
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                mTip.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                mTip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailed(String failMsg) {
            // A failed next-page load undoes the increment made in onPullUpToRefresh, so the same
            // page is requested again next time; a failed reload stays on page 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(failMsg);
        }
    };

    private void loadingData() {
        // With no network no request is made, so onFinished never runs and the refresh indicator
        // is stopped here instead.
        if (isNetworkConnected()) {
            // Keyword searches pass the text with 0 as the second argument; category searches pass
            // the categoryId from the intent.
            if (isKeywordSearch) {
                courseLogic.searchCourse(keywords, 0, page, psize, onResponseListener);
            } else {
                courseLogic.searchCourse(categoryId, page, psize, onResponseListener);
            }
        } else {
            onRefreshComplete();
        }
    }

    /**
     * 结束刷新
     */
    private void onRefreshComplete() {
        // The indicator is stopped after 300 ms; the inner null check covers onDestroy running
        // during that delay.
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300L);
        }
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
        // For example, with 25 results on page 2, 25 <= 20 is false, so page 3 is requested; on
        // page 3, 25 <= 30 stops paging with a no-more-data toast.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.no_more_data);
            return;
        }
        page++;
        loadingData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Course course = (Course) parent.getItemAtPosition(position);
        // Null items are ignored.
        if (null == course) {
            return;
        }
        // isWike picks the detail screen: 0 normal, 3 image-text, 4 voice, 5 or 6 video; any other
        // value opens nothing.
        if (course.getIsWike() == 0) {//普通课
            Intent intent = new Intent(view.getContext(),
                    CourseDetailActivity.class);
            intent.putExtra("course_name",
                    course.getcTitle());
            intent.putExtra("course_id", course.getcId());
            startActivity(intent);
        } else if (course.getIsWike() == 3) {//图文课
            Intent intent = new Intent(view.getContext(),
                    ImageTextDetailActivity.class);
            intent.putExtra("course_name",
                    course.getcTitle());
            intent.putExtra("course_id", course.getcId());
            startActivity(intent);
        } else if (course.getIsWike() == 4) {//声音课
            Intent intent = new Intent(view.getContext(),
                    VoiceDetailActivity.class);
            intent.putExtra("course_name",
                    course.getcTitle());
            intent.putExtra("course_id", course.getcId());
            startActivity(intent);
        } else if (course.getIsWike() == 5 ||
                course.getIsWike() == 6) {//视频课
            Intent intent = new Intent(view.getContext(), VideoDetailActivity.class);
            intent.putExtra("course_name", course.getcTitle());
            intent.putExtra("course_id", course.getcId());
            startActivity(intent);
        }
    }

    /**
     * 课程关注取消关注事件
     *
     * @param event
     */
    public void onEventMainThread(CourseEvent event) {
        if (event == null)
            return;
        Course course = event.getCourse();
        if (moreCourseAdapter == null || course == null ||
                mCourses == null || mCourses.size() <= 0) {
            return;
        }
        // Only the first course with the same id is updated, and the whole list is then redrawn.
        for (Course c : mCourses) {
            if (c.getcId() == course.getcId()) {
                c.setFollowed(course.getFollowed());
                c.setSelected(course.getSelected());
                break;
            }
        }
        moreCourseAdapter.notifyDataSetChanged();
    }

    /**
     * 课程切换登录事件
     *
     * @param event
     */
    public void onEventMainThread(CourseDetailsLoginEvent event) {
        if (event == null)
            return;
        // After a login change the list is emptied and reloaded from page 1 through loadData.
        mCourses.clear();
        moreCourseAdapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }


    @Override
    public void onDestroy() {
        // Unregistering first keeps event callbacks from reaching the fields that are nulled
        // below.
        EventBus.getDefault().unregister(this);
        if (mCourses != null) {
            mCourses.clear();
            mCourses = null;
        }
        mListView = null;
        mPullToRefreshListView = null;
        mTip = null;
        mCourses = null;
        courseLogic = null;
        moreCourseAdapter = null;
        super.onDestroy();
    }
}
