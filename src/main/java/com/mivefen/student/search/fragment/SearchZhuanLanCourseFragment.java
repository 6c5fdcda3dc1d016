/*
 * Shows keyword search results for live columns in a pull-up-to-load list, fetched through
 * LiveLogic with the keyword and progress flag of the hosting MainSearchActivity. refreshDate
 * starts over at page one and pullDate fetches the next page. Both go through searchDate, and the
 * shared onResponseListener replaces or appends rows in mCourses according to isClear. mTotalSize,
 * page and psize decide whether another page exists. liveLogic and the adapter are created in
 * initDate, so initFragmentView must run before any search.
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
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.adapter.LiveColumnAdapter;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.search.activity.MainSearchActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class SearchZhuanLanCourseFragment extends BaseFragment {

    @ViewInject(R.id.pull_to_refresh_list_view)
    public PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.iv_no_date)
    LinearLayout iv_no_date;

    private ListView mListView;
    /**
     * Number of the last requested page, starting at 1; psize is the page size sent with every
     * request.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * True when the next response should replace the list rather than append to it; refreshDate
     * and pullDate set it just before requesting.
     */
    private boolean isClear;
    /**
     * Total result count from the last successful response; pullDate compares it with psize * page
     * to decide whether more pages exist.
     */
    private int mTotalSize;
    private LiveColumnAdapter mLiveAdapter;
    /**
     * List shared with the adapter, so it is changed in place and the adapter is then notified,
     * never replaced.
     */
    private List<LiveTopics> mCourses = new ArrayList<>();
    private LiveLogic liveLogic;
    /**
     * Handle of the most recent request only; cancelSearch can stop just that one.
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
        liveLogic = new LiveLogic(getActivity());
        // Only pull-up from the end is enabled, which matches the empty pull-down callback below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mLiveAdapter = new LiveColumnAdapter(getActivity(), mCourses);
        mListView.setAdapter(mLiveAdapter);
    }

    private void initListener() {
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The row is read back through the adapter view, and the click is ignored when
                    // that yields null.
                    LiveTopics item = (LiveTopics) parent.getItemAtPosition(position);
                    if (item != null) {
                        Intent intent = new Intent(getActivity(), LiveColumnActivity.class);
                        intent.putExtra("topic_id", item.getLiveTopicId());
                        intent.putExtra("topic_name", item.getName());
                        intent.putExtra("topic_count", item.getCount());
                        intent.putExtra("topic_watch_num", item.getViveNumber());
                        intent.putExtra("topic_image", item.getFaceThumbnailImage());
                        intent.putExtra("isShare", item.getIsShare());
                        // The whole topic is passed besides the single fields, so LiveTopics has
                        // to be Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("liveTopics", item);
                        startActivity(intent);
                    }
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
        // Example with psize 10 and a total of 25: at page 1, 25 > 10, so page 2 is fetched; at
        // page 2, 25 > 20, so page 3 is fetched; at page 3, 25 <= 30, so the pull ends with the
        // no-more-data toast. Before any success mTotalSize is 0, so a pull also just shows the
        // toast.
        if (mTotalSize <= psize * page) {//没有更多数据了
            onRefreshComplete();
            showToast(R.string.no_more_data);
        } else {
            // The page is advanced before the request, and onFailed steps it back if the request
            // fails.
            page++;
            searchDate();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshDate() {
        // Clearing waits for onSuccess, so the old rows stay visible until the first page arrives,
        // and a failed refresh keeps them.
        isClear = true;
        page = 1;
        searchDate();
    }

    /**
     * 查询数据
     */
    public void searchDate() {
        // The keyword is read from the host when the call is made; the cast throws if the fragment
        // sits in any other activity.
        searchCourse = liveLogic.getLiveColumnList(((MainSearchActivity) getActivity()).keyword, page, psize, onResponseListener);
    }

    private ResponseListener<List<LiveTopics>> onResponseListener = new ResponseListener<List<LiveTopics>>() {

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
        public void onSuccess(int total, List<LiveTopics> dataList) {
            // The total is stored even when the returned page is empty.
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
            // A failed page load gives its page number back so the next pull-up asks for it again.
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

    /**
     * Hides both the list and the empty-result view, leaving neither results nor an empty message
     * shown.
     */
    public void showNoAnyThing() {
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
