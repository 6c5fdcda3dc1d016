/*
 * Shows a paged, pull-to-refresh list of courses drawn from one of two sources picked by the
 * launching intent. When the "flag" extra is 3, it posts the "map" extra's entries plus page and
 * psize to the endpoint named by the "interface" extra through xUtils and parses the reply into
 * NewCoureseBean. Otherwise CourseLogic fetches courses for the CourseType named by "course_type".
 * Both paths share mCourses, mPage, mTotalSize and isClear: pull-down returns to page 1 and
 * replaces the list, while pull-up advances the page and appends. Tapping a row opens a detail
 * screen chosen by the course's isWike value.
 */
package com.mivefen.student.course.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.NetParams;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.adapter.MoreCourseAdapter;
import com.mivefen.student.course.enums.CourseType;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.home.model.NewCoureseBean;
import com.mivefen.student.search.activity.SearchActivity;
import com.mivefen.student.utils.JsonUtil;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Implements both refresh callbacks and the item-click listener itself, so initView registers this
 * instance for all of them.
 */
public class MoreCourseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener{
    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.listview)
    WxListView mWxListView;
    @ViewInject(R.id.tv_title)
    TextView mTvTitle;
    @ViewInject(R.id.tv_tip)
    TextView tvTip;

    private CourseLogic courseLogic;
    private MoreCourseAdapter mMoreCourseAdapter;
    private List<Course> mCourses;
    private CourseType courseType;
    /**
     * Only the value 3 selects the posted-map path; any other value, including the default 0 when
     * the extra is absent, uses CourseLogic.
     */
    private int flag;
    /**
     * Body parameters copied into every request on the flag 3 path; when it is null, loadingData
     * sends no request at all.
     */
    Map<String, String> map;
    /**
     * Appended to the base URL as the request path on the flag 3 path.
     */
    String anInterface;
    /* 满足条件课程的总个数 */
    private int mTotalSize;
    /* 当前页数 */
    private int mPage = 1;
    /* 每页条目数 */
    private int mPsize = 10;
    /**
     * True means the next successful result replaces mCourses instead of appending to it; it
     * starts true so the first load replaces, and each request's onFinished sets it back to false.
     */
    private boolean isClear = true;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_more_course;
    }

    @Override
    public void initView() {
        // Enum.valueOf throws if the extra is missing or is not a CourseType constant name, so
        // callers must always pass one.
        courseType = CourseType.valueOf(getIntent().getStringExtra("course_type"));
        mTvTitle.setText(getIntent().getStringExtra("course_title"));
        flag = getIntent().getIntExtra("flag", 0);
        // Unchecked cast; the entries are sent later as string body parameters.
        map = (Map<String, String>) getIntent().getSerializableExtra("map");
        anInterface = getIntent().getStringExtra("interface");
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        // BOTH turns on the pull-down (reload) and pull-up (next page) callbacks.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        tvTip.setText("暂无课程");
        // 资源加载
        courseLogic = new CourseLogic(this);
        mCourses = new ArrayList<Course>();
        // The adapter holds this same list object, so later clear and addAll calls followed by
        // notifyDataSetChanged redraw it.
        mMoreCourseAdapter = new MoreCourseAdapter(this, mCourses);
        mWxListView.setAdapter(mMoreCourseAdapter);
        mWxListView.setOnItemClickListener(this);
        // The first load runs with mPage 1 and isClear true, so it fills an empty list.
        loadingData();
    }

    /**
     * 加载数据
     */
    public void loadingData() {
        if (flag == 3) {
            if (null != map) {
                NetParams params = new NetParams("https://api.student-app.example/api/" + anInterface);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    params.addBodyParameter(entry.getKey(), entry.getValue());
                }
                // Page and page size follow the map entries; pages are 1-based.
                params.addBodyParameter("page", "" + mPage);
                params.addBodyParameter("psize", mPsize + "");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("MoreCourseActivity", response);
                        NewCoureseBean bean = JsonUtil.parseJsonToBean(response, NewCoureseBean.class);
                        // A null bean, for example from an unparseable reply, leaves the list and
                        // the total unchanged.
                        if (null != bean) {
                            // Stored for onPullUpToRefresh's check on whether more pages remain.
                            mTotalSize = bean.getTotalSize();
                            if (isClear) {
                                mCourses.clear();
                            }
                            List<Course> list = bean.getResults();
                            // The tip's visibility follows only this response, not the whole list.
                            if(null != list && list.size() > 0){
                                mCourses.addAll(list);
                                tvTip.setVisibility(View.GONE);
                            }else {
                                tvTip.setVisibility(View.VISIBLE);
                            }
                            mMoreCourseAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Undoes the increment made by onPullUpToRefresh, so the next pull-up asks
                        // for the same page again; a first load or pull-down stays on page 1.
                        if (!isClear && mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // onFinished runs after both success and error, so append mode and the end
                        // of the refresh animation apply either way.
                        isClear = false;
                        mPullToRefreshScrollView.onRefreshComplete();
                    }
                });
            }
        } else {
            // Results arrive through onResponseListener below, which follows the same
            // replace-or-append rule.
            courseLogic.getCourseByType(courseType, mPage, mPsize, onResponseListener);
        }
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the adapter for the tapped position.
        Course course = (Course) parent.getItemAtPosition(position);
        if (course != null) {
            // Values 0, 3 and 4 each open a different detail activity with the same title and id
            // extras; any other value does nothing.
            int type = course.getIsWike();
            if (type == 0) {
                Intent intent = new Intent(view.getContext(), CourseDetailActivity.class);
                intent.putExtra("course_name", course.getcTitle());
                intent.putExtra("course_id", course.getcId());
                startActivity(intent);
            } else if(type == 3) {
                Intent intent = new Intent(view.getContext(), ImageTextDetailActivity.class);
                intent.putExtra("course_name", course.getcTitle());
                intent.putExtra("course_id", course.getcId());
                startActivity(intent);
            } else if(type == 4){
                Intent intent = new Intent(view.getContext(), VoiceDetailActivity.class);
                intent.putExtra("course_name", course.getcTitle());
                intent.putExtra("course_id", course.getcId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reload from the first page and replace the current rows once the result arrives.
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isClear = false;
        // Example with page size 10 and a total of 25: on page 2, 20 < 25, so page 3 is requested;
        // with a total of 20, 20 < 20 fails and only the no-more-data toast appears.
        if (mPsize * mPage < mTotalSize) {
            mPage++;
            loadingData();
        } else {
            showToast(R.string.pull_to_refresh_no_more_data);
            mPullToRefreshScrollView.onRefreshComplete();
        }
    }

    /**
     * Callback for the CourseLogic path. It resets isClear and stops the spinner when finished,
     * replaces or appends rows on success, and rolls back the page and shows the message on
     * failure.
     */
    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {

        @Override
        public void onFinished() {
            // Keeps whatever the base ResponseListener does on finish before the local reset.
            super.onFinished();
            isClear = false;
            mPullToRefreshScrollView.onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<Course> list) {
            mTotalSize = totalSize;
            if (isClear) {
                mCourses.clear();
            }
            if(null != list && list.size() > 0){
                mCourses.addAll(list);
                tvTip.setVisibility(View.GONE);
            }else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mMoreCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            if (!isClear && mPage > 1) {
                mPage--;
            }
            showToast(msg);
        }

    };

}
