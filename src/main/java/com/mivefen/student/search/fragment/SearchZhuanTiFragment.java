/*
 * Shows keyword search results for topics in a pull-up-to-load list, fetched through
 * CourseLogic.publicFamoustopics with the fixed type "normal" and the keyword of the hosting
 * MainSearchActivity. Paging and response handling follow the live-column search fragment:
 * refreshDate restarts at page one with isClear set, and pullDate advances the page while
 * mTotalSize exceeds psize * page. onResponseListener then replaces or appends rows in mCourses.
 * It inflates the same layout as that fragment.
 */
package com.mivefen.student.search.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.home.model.FamousBean;
import com.mivefen.student.search.activity.MainSearchActivity;
import com.mivefen.student.search.adapter.SearchZhuantiAdapter;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class SearchZhuanTiFragment extends BaseFragment {

    @ViewInject(R.id.pull_to_refresh_list_view)
    public PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.iv_no_date)
    LinearLayout iv_no_date;

    private ListView mListView;
    private int page = 1;
    private int psize = 10;
    private boolean isClear;
    /**
     * Total count from the last successful response, compared with psize * page before each
     * pull-up.
     */
    private int mTotalSize;
    private SearchZhuantiAdapter mLiveAdapter;
    /**
     * List shared with the adapter; it is changed in place and the adapter is then notified.
     */
    private List<FamousBean> mCourses = new ArrayList<>();
    private CourseLogic courseLogic;
    /**
     * Only the latest request's handle is kept, for cancelSearch.
     */
    private Callback.Cancelable searchCourse;

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_search_zhuanlan_counrse;
    }

    @Override
    public void initFragmentView(View contentView) {
        initDate();
        initListener();
    }


    private void initDate() {
        courseLogic = new CourseLogic(getActivity());
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        // A divider drawable is set, but with height 0 no divider line is drawn.
        mListView.setDividerHeight(0);
        mListView.setHeaderDividersEnabled(false);
        mLiveAdapter = new SearchZhuantiAdapter(getActivity(), mCourses);
        mListView.setAdapter(mLiveAdapter);
    }

    private void initListener() {
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FamousBean item = (FamousBean) parent.getItemAtPosition(position);
                    // The topic id is sent as a String, together with isLiveTopic set to true, to
                    // SpecialTopicActivity.
                    startActivity(new Intent(getActivity(), SpecialTopicActivity.class).putExtra("isLiveTopic", true).putExtra("topic_id",String.valueOf(item.getTopicId())));
                }
            });
        }
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pullDate();
                }
            });
        }
    }

    /**
     * 上拉加载更多
     */
    public void pullDate() {
        isClear = false;
        // Example with psize 10 and a total of 15: page 1 gives 15 > 10, so page 2 is fetched;
        // then 15 <= 20, so the no-more-data toast shows. While mTotalSize is still 0 before any
        // success, every pull shows the toast.
        if (mTotalSize <= psize * page) {//没有更多数据了
            onRefreshComplete();
            showToast(R.string.no_more_data);
        } else {
            // Incremented before the request; onFailed decrements it again if this load-more
            // fails.
            page++;
            searchDate();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshDate() {
        isClear = true;
        // Old rows stay until onSuccess clears them, so a failed refresh keeps the previous
        // results.
        page = 1;
        searchDate();
    }

    /**
     * 查询数据
     */
    public void searchDate() {
        // The keyword is read when the call is made, and the cast requires MainSearchActivity as
        // host.
        searchCourse = courseLogic.publicFamoustopics("normal", ((MainSearchActivity) getActivity()).keyword, page, psize, onResponseListener);
    }

    private ResponseListener<List<FamousBean>> onResponseListener = new ResponseListener<List<FamousBean>>() {

        @Override
        public void onStart() {
            super.onStart();
            // The host's isShowProgress flag decides whether a loading dialog appears.
            if (((MainSearchActivity) getActivity()).isShowProgress)
                showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            onRefreshComplete();
            dismissDialog();
        }

        @Override
        public void onSuccess(int total, List<FamousBean> dataList) {
            // Stored even when the returned page is empty.
            mTotalSize = total;
            // A null or empty list leaves mCourses untouched and switches to the no-data view.
            if (dataList != null && dataList.size() > 0) {
                if (isClear)
                    mCourses.clear();
                mCourses.addAll(dataList);
                mLiveAdapter.notifyDataSetChanged();
                showDate();
            } else
                showNoDate();
        }

        @Override
        public void onFailed(String msg) {
            // Only a failed load-more is rolled back, and a failed refresh keeps page at 1. For
            // example, a failed page 3 returns page to 2, so the next pull-up asks for page 3
            // again.
            if (!isClear && page > 1)
                page--;
            showToast(msg);
        }
    };

    public void cancelSearch() {
        // Does nothing when no search has been started.
        if (searchCourse != null)
            searchCourse.cancel();
    }

    private void showDate() {
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        iv_no_date.setVisibility(View.GONE);
    }

    public void showNoDate() {
        iv_no_date.setVisibility(View.VISIBLE);
        mPullToRefreshListView.setVisibility(View.GONE);
    }

    public void showNoAnyThing() {
        // Hides both the list and the empty-result view.
        iv_no_date.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.GONE);
    }

    /**
     * 停止刷新
     */
    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // The pull indicator is reset 300 ms later through the view's message queue, and the
            // field is checked again when the runnable runs.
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

}
