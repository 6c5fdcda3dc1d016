/*
 * Lists FamousBean topics page by page through CourseLogic.publicFamoustopics with the fixed
 * "mingjia" key. It reuses the course list layout with the search icon hidden. Pull-down resets to
 * page 1 and replaces the list; pull-up requests the next page and appends. Both pull handlers
 * share mPage, mTotalSize and isClear with onResponseListener. Tapping a row opens
 * SpecialFamousActivity with that topic's fields as extras.
 */
package com.mivefen.student.course.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.adapter.CourseFamousAdapter;
import com.mivefen.student.course.enums.CourseType;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.home.model.FamousBean;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class MoreFamousActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {
    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.listview)
    WxListView mWxListView;
    @ViewInject(R.id.tv_title)
    TextView mTvTitle;
    @ViewInject(R.id.tv_tip)
    TextView tvTip;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    private CourseLogic courseLogic;
    private CourseFamousAdapter mMoreCourseAdapter;
    private List<FamousBean> mCourses;
    private CourseType courseType;
    /* 满足条件课程的总个数 */
    private int mTotalSize;
    /* 当前页数 */
    private int mPage = 1;
    /* 每页条目数 */
    private int mPsize = 10;
    /**
     * True makes the next successful result replace mCourses; it starts true for the first load,
     * and onFinished sets it back to false.
     */
    private boolean isClear = true;

    @Override
    public int getContentViewLayoutResId() {
        // Shares the course list layout, so the view ids injected above must exist in it.
        return R.layout.activity_more_course;
    }

    @Override
    public void initView() {
        mTvTitle.setText("名家专题");
        // This list offers no search, so the shared layout's search icon is hidden.
        iv_search.setVisibility(View.GONE);
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        tvTip.setText("暂无专题");
        // 资源加载
        courseLogic = new CourseLogic(this);
        mCourses = new ArrayList<FamousBean>();
        // The adapter is built on mCourses itself, which lets onItemClick index that list
        // directly.
        mMoreCourseAdapter = new CourseFamousAdapter(this, mCourses);
        mWxListView.setDivider(null);
        mWxListView.setAdapter(mMoreCourseAdapter);
        mWxListView.setOnItemClickListener(this);
        loadingData();
    }

    /**
     * 加载数据
     */
    public void loadingData() {
        // Always the same key with an empty second argument; only the page number changes between
        // calls.
        courseLogic.publicFamoustopics("mingjia", "", mPage, mPsize, onResponseListener);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes the adapter's backing list by the tapped position; the guard skips taps while
        // the list is empty.
        if (null != mCourses && mCourses.size() > 0) {
            FamousBean famousBean = mCourses.get(position);
            Intent intent = new Intent(view.getContext(), SpecialFamousActivity.class);
            // Tells SpecialFamousActivity that it was opened from a list rather than from its own
            // flow.
            intent.putExtra("isHomeTo", true);
            // Ids are converted to strings, so the receiver reads them as string extras.
            intent.putExtra("topic_id", String.valueOf(famousBean.getTopicId()));
            intent.putExtra("teacher_id", String.valueOf(famousBean.getTeacherId()));
            intent.putExtra("topic_name", famousBean.getTopicName());
            intent.putExtra("topic_img", famousBean.getTopicImage());
            intent.putExtra("topic_teacher", famousBean.getTopicTeacher());
            intent.putExtra("topic_brief", famousBean.getBrief());
            intent.putExtra("topic_title", famousBean.getTopicTitle());
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isClear = false;
        // Example with page size 10: on page 1 with a total of 15, 10 < 15 loads page 2; on page
        // 2, 20 < 15 fails and only the toast appears.
        if (mPsize * mPage < mTotalSize) {
            mPage++;
            loadingData();
        } else {
            showToast(R.string.pull_to_refresh_no_more_data);
            mPullToRefreshScrollView.onRefreshComplete();
        }
    }

    private ResponseListener<List<FamousBean>> onResponseListener = new ResponseListener<List<FamousBean>>() {

        @Override
        public void onFinished() {
            // Runs after success or failure, so the next result appends unless a pull-down sets
            // isClear again.
            super.onFinished();
            isClear = false;
            mPullToRefreshScrollView.onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<FamousBean> list) {
            mTotalSize = totalSize;
            // Replaces rows on a first load or pull-down and appends them on a pull-up.
            if (isClear) {
                mCourses.clear();
            }
            if (null != list && list.size() > 0) {
                mCourses.addAll(list);
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mMoreCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // Rolls back the pull-up increment so a retry requests the same page.
            if (!isClear && mPage > 1) {
                mPage--;
            }
            showToast(msg);
        }

    };

}
