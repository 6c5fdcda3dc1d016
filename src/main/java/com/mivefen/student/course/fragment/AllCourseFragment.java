/*
 * Shows a list of course categories and the paged course list for the chosen category inside a
 * pull-to-refresh scroll view. loadData asks CourseLogic for the categories; its listener fills
 * the tab list, selects the first category and calls showData, which requests one page of courses.
 * Tapping a category, tapping a sort label, and pulling down all reset to page 1 and call showData
 * again. Pulling up asks for the next page, and isClear decides whether onCourseResponseListener
 * replaces or extends courseList. Tapping a course opens a detail screen chosen by its getIsWike
 * value.
 */
package com.mivefen.student.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.adapter.AllCourseListAdapter;
import com.mivefen.student.course.adapter.AllCourseRecycleAdapter;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.AllCourseCategoriesBean;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部课程FRAGMENT
 */
public class AllCourseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>, RecyclerViewAdapter.OnRecyclerViewItemClickListener<AllCourseCategoriesBean.CategoriesBean>, AdapterView.OnItemClickListener {


    /**
     * Recycler adapter for the category tabs; it shares the mCourseTabs list, so the listeners
     * only refill that list and call notifyDataSetChanged.
     */
    private AllCourseRecycleAdapter mAdapter;
    private List<AllCourseCategoriesBean.CategoriesBean> mCourseTabs;
    private CourseLogic mCourseLogic;
    private AllCourseListAdapter mMoreCourseAdapter;
    /**
     * Backing list of mMoreCourseAdapter, cleared or appended to in
     * onCourseResponseListener.onSuccess.
     */
    private List<CourseDetail> courseList;
    private int mPosition;
    /**
     * Always mPosition + 1; 1 selects the all-categories request in loadData, and any other value
     * is passed to getCourseSceneCategories.
     */
    private int type;
    /**
     * Sort filter sent with every course request: 0, 1 or 2, set by onSortClick and reset to 0 in
     * initFragmentView.
     */
    private int courseType;
    /**
     * Stays -1 until a category is tapped or the first category of a response is taken, so a sort
     * tap before then sends -1 to searchcategoryCourse.
     */
    private int categoryId = -1;
    /**
     * When true, the next successful course response replaces courseList instead of appending to
     * it; onFinished sets it back to false.
     */
    private boolean isClear;
    /**
     * 1-based page number, sent together with psize as the page size.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Total count reported by the last successful course response, used by onPullUpToRefresh to
     * stop paging.
     */
    private int mTotalSize;


    @ViewInject(R.id.tv_tip)
    TextView tvTip;

    //全部
    @ViewInject(R.id.tv_all_course)
    TextView tv_all_course;
    //      精品
    @ViewInject(R.id.tv_course)
    TextView tv_course;
    //    微课
    @ViewInject(R.id.tv_knowledge)
    TextView tv_knowledge;

    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;

    @ViewInject(R.id.rv_tab)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.listview)
    WxListView mWxListView;


    /**
     * 获取当前全部课程界面实例<br/>
     *
     * @param position 位置
     * @return AllCourseFragment
     */
    public static AllCourseFragment newInstance(int position) {
        // Passes the position through the arguments Bundle so onCreate can read it again when the
        // system recreates the fragment.
        AllCourseFragment fragment = new AllCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt("position");
            // A position of 0 gives type 1, which loadData treats as the full category list.
            type = mPosition + 1;
        }
    }

    /**
     * Keeps mPosition, type and the stored "position" argument in step, so a later loadData and a
     * recreated fragment both use the new position.
     */
    public void updateArguments(int position) {
        mPosition = position;
        type = mPosition + 1;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putInt("position", position);
        }
    }

    @Override
    public void initFragmentView(View view) {
        mCourseLogic = new CourseLogic(getActivity());
        mCourseTabs = new ArrayList<>();
        courseList = new ArrayList<>();
        mAdapter = new AllCourseRecycleAdapter();
        // The adapter holds the same list object that the category listeners clear and refill.
        mAdapter.setItems(mCourseTabs);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        //默认 全部
        courseType = 0;

        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        // BOTH enables pull-down (reload page 1) and pull-up (next page).
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);

        mMoreCourseAdapter = new AllCourseListAdapter(getActivity(), courseList);
        mWxListView.setAdapter(mMoreCourseAdapter);
        mWxListView.setOnItemClickListener(this);

    }

    @Override
    public void loadData() {
        super.loadData();
        // Loading categories is the first step; the course list is requested from the category
        // listeners once a first category is known.
        if (type == 1) {
            mCourseLogic.getAllCourseCategories(onResponseListener);
        } else {
            mCourseLogic.getCourseSceneCategories(type, onSenceResponseListener);
        }
    }

    @Override
    public void onRecyclerViewItemClick(View view, AllCourseCategoriesBean.CategoriesBean data, int position) {
        // Marks the tapped tab, stores its id, then reloads page 1 of that category, replacing the
        // current list.
        mAdapter.setClickPosition(position);
        categoryId = data.getCategoryId();
        mAdapter.notifyDataSetChanged();
        isClear = true;
        page = 1;
        showData();
    }

    private void showData() {
        // Every course request goes through here, so the list always reflects the current
        // categoryId, courseType and page together.
        mCourseLogic.searchcategoryCourse(categoryId, courseType, page, psize, onCourseResponseListener);

    }


    /**
     * Ends the pull animation after a 300 ms delay; the null check inside runs again because the
     * view may be gone by then.
     */
    private void onRefreshComplete() {
        if (mPullToRefreshScrollView != null)
            mPullToRefreshScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshScrollView != null)
                        mPullToRefreshScrollView.onRefreshComplete();
                }
            }, 300);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isClear = true;
        page = 1;
        showData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Log.e("devtag", "mTotalSize : " + mTotalSize);
        // Stops when all known items already fit in the loaded pages; with mTotalSize 25 and psize
        // 10, page 2 gives 25 <= 20 false and page 3 is fetched, then page 3 gives 25 <= 30 true
        // and nothing more is requested.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        // Appends the next page rather than replacing the list.
        isClear = false;
        //启动page+1
        page += 1;
        showData();
    }


    /**
     * Each branch highlights the tapped label, greys the other two, sets courseType to 0, 1 or 2
     * and reloads page 1 of the current category.
     */
    @OnClick({R.id.tv_all_course, R.id.tv_course, R.id.tv_knowledge})
    public void onSortClick(View view) {
        switch (view.getId()) {

            case R.id.tv_all_course:
                tv_all_course.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                tv_knowledge.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_gray));
                tv_course.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_gray));
                courseType = 0;
                isClear = true;
                page = 1;
                showData();
                break;
            case R.id.tv_course:
                tv_all_course.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_gray));
                tv_knowledge.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_gray));
                tv_course.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                courseType = 1;
                isClear = true;
                page = 1;
                showData();
                break;
            case R.id.tv_knowledge:
                tv_all_course.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_gray));
                tv_knowledge.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                tv_course.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_gray));
                courseType = 2;
                isClear = true;
                page = 1;
                showData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the list adapter; a null item is ignored.
        Course cb = (Course) parent.getItemAtPosition(position);
        if (cb != null) {
            // Only the values 0, 3, 4, 5 and 6 open a screen; any other value does nothing. Every
            // screen receives the course title and id under the same extra keys.
            switch (cb.getIsWike()) {
                case 0:
                    Intent intent = new Intent(view.getContext(), CourseDetailActivity.class);
                    intent.putExtra("course_name", cb.getcTitle());
                    intent.putExtra("course_id", cb.getcId());
                    startActivity(intent);
                    break;
                case 3:
                    Intent intent3 = new Intent(view.getContext(), ImageTextDetailActivity.class);
                    intent3.putExtra("course_name", cb.getcTitle());
                    intent3.putExtra("course_id", cb.getcId());
                    startActivity(intent3);
                    break;
                case 4:
                    Intent intent4 = new Intent(view.getContext(), VoiceDetailActivity.class);
                    intent4.putExtra("course_name", cb.getcTitle());
                    intent4.putExtra("course_id", cb.getcId());
                    startActivity(intent4);
                    break;
                case 5:
                case 6:
                    Intent intent5 = new Intent(view.getContext(), VideoDetailActivity.class);
                    intent5.putExtra("course_name", cb.getcTitle());
                    intent5.putExtra("course_id", cb.getcId());
                    startActivity(intent5);
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_all_course;
    }

    /**
     * Handles the full category list used when type is 1; an empty response leaves no tabs and
     * requests no courses.
     */
    private ResponseListener<AllCourseCategoriesBean> onResponseListener = new ResponseListener<AllCourseCategoriesBean>() {
        @Override
        public void onSuccess(int totalsize, AllCourseCategoriesBean data) {
            mCourseTabs.clear();
            if (data != null && data.getCategories().size() > 0) {
                mCourseTabs.addAll(data.getCategories());
                // Selects the first tab and loads its courses, so a category is chosen without any
                // tap.
                mAdapter.setClickPosition(0);
                categoryId = data.getCategories().get(0).getCategoryId();
                mAdapter.notifyDataSetChanged();
                showData();
            }
        }

        @Override
        public void onFailed(String error) {
            showToast(error);
        }
    };
    /**
     * Same as onResponseListener but for the per-type category list, whose response is a plain
     * list.
     */
    private ResponseListener<List<AllCourseCategoriesBean.CategoriesBean>> onSenceResponseListener = new ResponseListener<List<AllCourseCategoriesBean.CategoriesBean>>() {
        @Override
        public void onSuccess(int totalsize, List<AllCourseCategoriesBean.CategoriesBean> data) {
            mCourseTabs.clear();
            if (data != null && data.size() > 0) {
                mCourseTabs.addAll(data);
                mAdapter.setClickPosition(0);
                categoryId=data.get(0).getCategoryId();
                mAdapter.notifyDataSetChanged();
                showData();
            }
        }

        @Override
        public void onFailed(String error) {
            showToast(error);
        }
    };
    /**
     * Receives each page of courses; onStart and onFinished bracket the request with the loading
     * dialog and the refresh state.
     */
    private ResponseListener<List<CourseDetail>> onCourseResponseListener = new ResponseListener<List<CourseDetail>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
            // Resets the replace flag so a later request appends unless a caller sets it again,
            // and ends the pull animation directly without the delayed path.
            isClear = false;
            mPullToRefreshScrollView.onRefreshComplete();

        }

        @Override
        public void onSuccess(int totalsize, List<CourseDetail> data) {
            // Kept for the paging check in onPullUpToRefresh.
            mTotalSize = totalsize;
            if (isClear) {
                courseList.clear();
            }
            // The tip shows whenever a response brings no items, even on a later page where
            // earlier items are still in the list.
            if (data != null && data.size() > 0) {
                courseList.addAll(data);
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mMoreCourseAdapter.notifyDataSetChanged();

        }

        // A failed course request shows the error and steps page back so the same page is asked
        // for again. onFinished still hides the dialog and ends the refresh.
        @Override
        public void onFailed(String error) {
            if (page > 1) {
                page -= 1;
            }
            showToast(error);
        }
    };
}
