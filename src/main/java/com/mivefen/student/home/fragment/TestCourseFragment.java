/*
 * Lists the courses of a training taken from the hosting CertificateTestActivity, one page of
 * psize at a time. initFragmentView reads the training id from the host and builds the adapter and
 * HomeLogic. loadData requests the current page, and the shared listener either replaces or
 * appends according to isClear. onPullUpToRefresh advances the page while more items remain, and
 * the end of loading is reported back to the host through onCompleteLoadMore. Tapping a course
 * only shows a toast.
 */
package com.mivefen.student.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.home.activity.CertificateTestActivity;
import com.mivefen.student.home.adapter.HomeTestCourseAdapter;
import com.mivefen.student.home.logic.HomeLogic;

import java.util.ArrayList;
import java.util.List;

public class TestCourseFragment extends BaseFragment{
    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    private CertificateTestActivity activity;
    public int page = 1;
    private int psize = 10;
    private int mTotalSize;
    /**
     * When set before a load, the next successful response replaces the list; onFinished resets it
     * to false after each request.
     */
    public boolean isClear;
    private List<Course> mCourses;
    private HomeLogic mHomeLogic;
    private HomeTestCourseAdapter mHomeTestCourseAdapter;
    private int trainId;
    @Override
    public void initFragmentView(View view) {
        activity = (CertificateTestActivity) getActivity();
        trainId =activity.getTrainId();
        mCourses = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomeTestCourseAdapter = new HomeTestCourseAdapter(0,activity);
        recyclerView.setAdapter(mHomeTestCourseAdapter);
        mHomeLogic = new HomeLogic(getActivity());

        mHomeTestCourseAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View itemView, Object data, int position) {
                // Courses cannot be opened here; a click only shows a toast, and only once the
                // list holds courses.
                if (mCourses != null && mCourses.size() > 0) {
                    showToast("报名后解锁课程");
                }
            }
        });
    }

    @Override
    public void loadData() {
        mHomeLogic.getTrainCourses(page, psize,trainId, onResponseListener);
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
            dismissDialog();
            onRefreshComplete();
            // Resetting here limits a replace request to one response, so later pages append.
            isClear = false;
        }

        @Override
        public void onSuccess(int totalSize, List<Course> arrs) {
            mTotalSize = totalSize;
            if (isClear) {
                mCourses.clear();
            }
            if (arrs != null && arrs.size() > 0) {
                mCourses.addAll(arrs);
            }
            // After each response, whether it replaced or appended, the whole list is handed to
            // the adapter and redrawn.
            mHomeTestCourseAdapter.setItems(mCourses);
            mHomeTestCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String e) {
            // A failed next page rolls page back, so the next pull-up asks for that page again.
            if (!isClear && page > 1) {
                page -= 1;
            }
            showToast(e);
        }

    };

    /**
     * 上拉加载
     */
    public void onPullUpToRefresh() {
        Log.e("TestCourseFragment", "mTotalSize : " + mTotalSize);
        // Example: 25 items in total with psize 10 need page 3; when page is 3, 30 >= 25 holds and
        // no request is made.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            page += 1;
            loadData();
        }
    }

    /**
     * The loading indicator belongs to the host activity, so completion is forwarded to it while
     * the fragment is attached.
     */
    private void onRefreshComplete() {
        if (activity != null) {
            activity.onCompleteLoadMore();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_main_test_course;
    }
}
