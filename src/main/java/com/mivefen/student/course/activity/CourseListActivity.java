/*
 * Shows a paged list of courses for one category, with an optional horizontal strip of
 * sub-category tabs above it. initView reads categoryId, title and type from the launching intent,
 * sets up the pull-to-refresh list and the tab strip, and requests tabs only for types 0 and 3.
 * Each pull-down, pull-up or tab tap first sets page and isClear, then calls loadingData.
 * responseListener then either replaces or appends to mCourses and ends the refresh animation.
 * Tapping a row opens a detail screen chosen by the course's getIsWike value.
 */
package com.mivefen.student.course.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.adapter.CourseListRecycleAdapter;
import com.mivefen.student.course.adapter.MoreCourseAdapter;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.course.model.CourseSubBean;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.search.activity.SearchActivity;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * @Description 课程列表
 */
public class CourseListActivity extends BaseActivity implements RecyclerViewAdapter.OnRecyclerViewItemClickListener<CourseSubBean>, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;

    MoreCourseAdapter mAdapter;
    @ViewInject(R.id.tv_tip)
    TextView tvTip;

    /**
     * Backs mAdapter; responseListener fills this list and then calls notifyDataSetChanged.
     */
    List<Course> mCourses;
    /**
     * Page numbers start at 1, and each request asks for psize items. totalSize holds the
     * resultCode of the last successful list call, and onPullUpToRefresh treats it as the total
     * item count. When isClear is true the next result replaces the list; when it is false the
     * result is appended.
     */
    int page = 1;
    int psize = 10;
    int totalSize = 0;
    boolean isClear = true;

    @ViewInject(R.id.rv_tab)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    private HomeLogic mHomeLogic;
    private CourseListRecycleAdapter mCourseListRecycleAdapter;
    private List<CourseSubBean> mCourseTabs;
    /**
     * Starts as the intent's category but is replaced when a tab is tapped, so every later request
     * uses the selected sub-category.
     */
    private int categoryId;
    /**
     * Chooses both which tab request initView sends and which list call loadingData makes.
     */
    private int type;
    CourseLogic mCourseLogic;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;

    @Override
    public void initView() {
        // Missing extras default to 0, and type 0 uses the getcategoriesSub overload that takes no
        // type argument.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(title);
        iv_search.setClickable(false);
        iv_search.setVisibility(View.INVISIBLE);
        mCourseTabs = new ArrayList<>();
        mHomeLogic = new HomeLogic(this);
        mCourseLogic = new CourseLogic(this);
        // BOTH turns on pull-down, routed to onPullDownToRefresh, and pull-up, routed to
        // onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView lv = mPullToRefreshListView.getRefreshableView();
        lv.setDivider(new ColorDrawable(0xFFCCCCCC));
        lv.setDividerHeight(DensityUtil.dip2px(1));
        lv.setOnItemClickListener(CourseListActivity.this);
        mCourses = new ArrayList<Course>();
        mAdapter = new MoreCourseAdapter(this, mCourses);
        lv.setAdapter(mAdapter);
        tvTip.setText("暂无课程");

        mCourseListRecycleAdapter = new CourseListRecycleAdapter();
        mCourseListRecycleAdapter.setItems(mCourseTabs);
        mCourseListRecycleAdapter.setOnRecyclerViewItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10)));
        mRecyclerView.setAdapter(mCourseListRecycleAdapter);
        // Stays hidden unless mResponseListener receives a non-empty tab list.
        mRecyclerView.setVisibility(View.GONE);
        // Sub-category tabs are only requested for types 0 and 3
        if (type == 3) {
            mCourseLogic.getcategoriesSub(categoryId, type, mResponseListener);
        } else if (type == 0) {
            mCourseLogic.getcategoriesSub(categoryId, mResponseListener);
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_course_list;
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.iv_search)
    public void onSearchClick(View v) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("search_type", 1);
        startActivity(intent);
    }

    @Override
    public void loadData() {
        // Starts the refresh indicator 300 ms later. The null check covers the view being gone by
        // the time the runnable runs.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }

    private void loadingData() {
        // Type 2 asks HomeLogic for a tag recommendation list with a fixed argument of 2. All
        // other types use CourseLogic.searchCourseList. Both calls send the current page and psize
        // and report to responseListener.
        if (type == 2) {
            mHomeLogic.getFindTagRecommendList2(categoryId, 2, page, psize, responseListener);
        } else {
            mCourseLogic.searchCourseList(categoryId, page, psize, responseListener);
        }
    }

    ResponseListener<List<Course>> responseListener = new ResponseListener<List<Course>>() {
        @Override
        public void onFinished() {
            complateRefresh();
        }

        @Override
        public void onSuccess(int resultCode, List<Course> courseList) {
            // The result code is kept as the total count that pull-up compares against psize *
            // page.
            totalSize = resultCode;
            // A pull-down or tab tap sets isClear to true, so page 1 replaces the old rows. A
            // pull-up sets it to false, so page 2 onward is added to the end.
            if (isClear) {
                mCourses.clear();
            }
            if (courseList != null && courseList.size() > 0) {
                mCourses.addAll(courseList);
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }

            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            // Only a failed load-more moves page back. A failed page-1 load leaves page at 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(error);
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
        // Example with psize 10 and page 2: if totalSize is 20, then 20 >= 20 and loading stops
        // with a toast. If totalSize is 25, page becomes 3 and the next 10 rows are requested.
        if (psize * page >= totalSize) {
            complateRefresh();
            showToast("没有更多数据");
            return;
        }
        // The page counter moves forward before the request is sent. If that request fails, page
        // is moved back in onFailed, so the next pull-up asks for the same page again.
        page++;
        isClear = false;
        loadingData();
    }


    /**
     * Ends the refresh indicator 100 ms later. It is called from onFinished after every list
     * request and from the early return in onPullUpToRefresh, so the header or footer does not
     * stay spinning.
     */
    private void complateRefresh() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onRecyclerViewItemClick(View view, CourseSubBean courseSubBean, int position) {
        // Marks the tapped tab as selected, switches categoryId to its category, and reloads from
        // page 1, replacing the current rows.
        mCourseListRecycleAdapter.setClickPosition(position);
        categoryId = courseSubBean.getCategoryId();
        mCourseListRecycleAdapter.notifyDataSetChanged();
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object comes from the adapter view, and a null item is ignored.
        Course course = (Course) parent.getItemAtPosition(position);
        if (course != null) {

            // 0 opens CourseDetailActivity, 5 and 6 open VideoDetailActivity, 4 opens
            // VoiceDetailActivity and 3 opens ImageTextDetailActivity. Every branch passes
            // course_name and course_id, and any other value does nothing.
            switch (course.getIsWike()) {
                case 0:
                    Intent intent0 = new Intent(view.getContext(), CourseDetailActivity.class);
                    intent0.putExtra("course_name", course.getcTitle());
                    intent0.putExtra("course_id", course.getcId());
                    startActivity(intent0);
                    break;
                case 5:
                case 6:
                    Intent intent3 = new Intent(view.getContext(), VideoDetailActivity.class);
                    intent3.putExtra("course_name", course.getcTitle());
                    intent3.putExtra("course_id", course.getcId());
                    startActivity(intent3);
                    break;
                case 4://音频
                    Intent intent1 = new Intent(view.getContext(), VoiceDetailActivity.class);
                    intent1.putExtra("course_name", course.getcTitle());
                    intent1.putExtra("course_id", course.getcId());
                    startActivity(intent1);
                    break;
                case 3://图文
                    Intent intent2 = new Intent(view.getContext(), ImageTextDetailActivity.class);
                    intent2.putExtra("course_name", course.getcTitle());
                    intent2.putExtra("course_id", course.getcId());
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds half of space on the left and right of each tab. With the 10 dp set in initView,
     * neighbouring tabs end up 10 dp apart and the strip's ends get 5 dp.
     */
    class ProtomeSpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ProtomeSpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }

    /**
     * Receives the tab request sent from initView, the only place this listener is used.
     */
    ResponseListener<List<CourseSubBean>> mResponseListener = new ResponseListener<List<CourseSubBean>>() {
        @Override
        public void onSuccess(int resultCode, List<CourseSubBean> courseSubBeanList) {
            if (courseSubBeanList != null && courseSubBeanList.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                // An extra first tab named "全部" carries the original categoryId, so tapping it
                // returns the list to the parent category.
                CourseSubBean courseSubBeanAll = new CourseSubBean();
                courseSubBeanAll.setCategoryId(categoryId);
                courseSubBeanAll.setCategoryName("全部");
                mCourseTabs.add(courseSubBeanAll);
                mCourseTabs.addAll(courseSubBeanList);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mCourseTabs.clear();
            }
            mCourseListRecycleAdapter.notifyDataSetChanged();
        }

        // On failure the tab strip keeps the GONE state set in initView, and the course list still
        // loads.
        @Override
        public void onFailed(String error) {

        }
    };
}
