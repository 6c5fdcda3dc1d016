/*
 * Lists a topic's courses page by page in a pull-to-refresh list and opens the matching detail
 * screen when a course is tapped. The topic id comes from the host SpecialTopicActivity. Pulling
 * down reloads page 1 and replaces the list, while pulling up requests the next page and appends
 * it. The single response listener reads isClear and page, both set just before each request, to
 * decide whether to replace or append and how to undo a failed page.
 */
package com.mivefen.student.course.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.adapter.MoreCourseAdapter;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题课程列表，分页加载专题下的课程
 */
public class SpecialTopicFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    private MoreCourseAdapter mAdapter;
    private List<Course> mCourses = new ArrayList<>();
    private CourseLogic courseLogic;
    /**
     * Page index starting at 1; psize is the page size sent with each request.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Set before each request: true replaces the list on success, false appends to it.
     */
    private boolean isClear;
    /**
     * Total course count from the last successful response, used for the end-of-list check.
     */
    private int mTotalSize;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_special_topic;
    }

    @Override
    public void initFragmentView(View view) {
        courseLogic = new CourseLogic(getActivity());
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView listView = mPullToRefreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        listView.setDividerHeight(1);
        mAdapter = new MoreCourseAdapter(getActivity(), mCourses);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        tvTip.setText(R.string.tip_no_topic_course);
    }

    @Override
    public void loadData() {
        onPullDownToRefresh();
    }

    /**
     * 重新加载第一页
     */
    public void onPullDownToRefresh() {
        isClear = true;
        page = 1;
        loadingData();
    }

    private void loadingData() {
        // No request is made unless the host is a SpecialTopicActivity.
        if (!(getActivity() instanceof SpecialTopicActivity)) {
            return;
        }
        String topicId = ((SpecialTopicActivity) getActivity()).getmTopicId();
        courseLogic.getTopic(topicId, page, psize, onResponseListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        onPullDownToRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stops once the loaded pages cover the total. With 25 courses and psize 10, pages 1 to 3
        // load; at page 3, 30 ≥ 25, so no request is made.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            page++;
            loadingData();
        }
    }

    private void onRefreshComplete() {
        // Completion is posted 300 ms later, and the null check covers the view being gone by
        // then.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }
        }, 300);
    }

    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {
        @Override
        public void onSuccess(int totalSize, List<Course> data) {
            // The first callback argument is treated as the total size here, not as a status code.
            mTotalSize = totalSize;
            if (isClear) {
                mCourses.clear();
            }
            if (data != null) {
                mCourses.addAll(data);
            }
            tvTip.setVisibility(mCourses.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            // A failed next page undoes the increment so the next pull asks for the same page
            // again. For example, if page 2 fails, page goes back to 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(error);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Ends the pull indicator once the request finishes.
            onRefreshComplete();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Anything other than a Course at that position is ignored.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Course)) {
            return;
        }
        Course course = (Course) item;
        Class<?> target;
        //普通课程0   图文课程3  语音课程4
        switch (course.getIsWike()) {
            case 0:
                target = CourseDetailActivity.class;
                break;
            case 3:
                target = ImageTextDetailActivity.class;
                break;
            case 4:
                target = VoiceDetailActivity.class;
                break;
            // Any other course kind opens nothing.
            default:
                return;
        }
        Intent intent = new Intent(getActivity(), target);
        // These extra names must match what the detail screens read, such as "course_id" and
        // "course_name" in ImageTextDetailActivity.
        intent.putExtra("course_name", course.getcTitle());
        intent.putExtra("course_id", course.getcId());
        startActivity(intent);
    }
}
