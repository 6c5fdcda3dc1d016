/*
 * Shows people matching the search keyword held by the hosting SearchCircleDynamicActivity, and
 * every cast here assumes the fragment is attached to that activity. refreshDate starts a new
 * search from page one, and pulling up at the end of the scroll view calls pullDate for the next
 * page. Both go through searchDate to TalentLogic with the shared onResponseListener. That
 * listener merges each page into mFollowList according to isClear and page, then switches between
 * the result list, the empty image and the history panel. History words come from the host, and
 * tapping one hands the word back to the host to search.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.activity.SearchCircleDynamicActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.adapter.RecommendListAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.MyFollowInfo;
import com.mivefen.student.widget.FlowLayout;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 搜索页面--达人
 */
public class SearchDaRenFragment extends BaseFragment {

    /**
     * Scroll view whose pull-up gesture loads the next page; showDate makes it visible and the
     * other display states hide it.
     */
    @ViewInject(R.id.pull_to_refresh_list_view)
    public PullToRefreshScrollView mPullToRefreshListView;
    @ViewInject(R.id.iv_no_date)
    ImageView iv_no_date;
    @ViewInject(R.id.ll_show_date)
    public LinearLayout ll_show_date;
    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;
    @ViewInject(R.id.flowlayout_histiory)
    private FlowLayout flowlayout_histiory;
    //	-------------------------------------------------------------
    //	values
    //	-------------------------------------------------------------
    public int isWike;
    private Callback.Cancelable searchCourse;
    private RecommendListAdapter moreCourseAdapter;
    @ViewInject(R.id.rv_vertical)
    RecyclerView mRecyclerView;
    private TalentLogic mTalentLogic;
    /**
     * Total count from the last successful response; pullDate compares it with psize * page to
     * decide whether another page exists.
     */
    private int mTotalSize;
    /**
     * True for a fresh search (refreshDate) and false when appending a page (pullDate); onSuccess
     * and onFailed both branch on it.
     */
    private boolean isClear;
    /**
     * One-based number of the last requested page; pullDate increments it before requesting, and
     * onFailed steps it back.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Backing list for the results; item click positions are used as indexes into it.
     */
    private List<MyFollowInfo> mFollowList = new ArrayList<>();

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_search_daren_circle;
    }

    @Override
    public void initFragmentView(View view) {

        // 初始化数据
        initFragPosiontDate();
        // 初始化监听
        initListener();
    }

    /**
     * 初始化数据
     */
    private void initFragPosiontDate() {
        mTalentLogic = new TalentLogic(getActivity());

        mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
        // Only pulling from the end is enabled, which reaches onPullUpToRefresh and so pullDate.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false) {
            // Vertical scrolling is turned off so the surrounding scroll view does all the
            // scrolling; auto-measure below lets the list take its full content height inside it.
            @Override
            public boolean canScrollVertically() {
                //如果你需要ScrollView里面嵌套RecyclerView实现滑动冲突的处理使用这个，否则不用这个
                return false;//禁止滑动
            }
        };
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(manager);

        moreCourseAdapter = new RecommendListAdapter(getActivity());
        mRecyclerView.setAdapter(moreCourseAdapter);

        // History words are laid out at startup and the history area is shown first, before any
        // search has run.
        showHistoryWord();
        ll_show_date.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // recyclerview 的点击监听
        moreCourseAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View itemView, Object data, int position) {

                // 打开详情
                if (mFollowList != null && mFollowList.size() > 0) {
                    MyFollowInfo mMyFollowInfo = mFollowList.get(position);
                    Intent intent = new Intent(getActivity(), PersonalActivity.class);
                    // The profile screen receives the account id as a string under the key
                    // teacherId.
                    intent.putExtra("teacherId", String.valueOf(mMyFollowInfo.getAccountId()));
                    startActivity(intent);
                }
            }
        });

// 刷新的监听
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    pullDate();
                }
            });
        }
        moreCourseAdapter.setmOnFollowClickListener(new RecommendListAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(MyFollowInfo mMyFollowInfo) {
                // Sends the clicked person's account id with a fixed argument of 1; the listener
                // only raises a toast on success.
                mTalentLogic.setFollowTrend(mMyFollowInfo.getAccountId(), 1, focusTrendOnResponseListener);
            }
        });
    }

    /**
     * 关注动态监听
     */
    private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int totalSize, Object arrs) {
            showToast("关注成功");
        }
    };
    /**
     * 获取关注达人数据监听
     */
    private ResponseListener<List<MyFollowInfo>> onResponseListener = new ResponseListener<List<MyFollowInfo>>() {

        @Override
        public void onStart() {
            super.onStart();
            // The loading dialog appears only when the host activity's isShowProgress flag is set.
            if (((SearchCircleDynamicActivity) getActivity()).isShowProgress)
                showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Ends the pull-up indicator after its delay and closes the loading dialog.
            onRefreshComplete();
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<MyFollowInfo> arrs) {
            mTotalSize = totalSize;

            // A fresh search replaces the old results with this page and redraws the whole
            // adapter.
            if (isClear) {
                mFollowList.clear();
                if (arrs != null && arrs.size() > 0) {
                    mFollowList.addAll(arrs);
                    moreCourseAdapter.setItems(mFollowList);
                    moreCourseAdapter.notifyDataSetChanged();
                }
            } else {
                // An appended page goes after the current items, and only the new range is
                // announced to the adapter.
                if (arrs != null && arrs.size() > 0) {
                    final int oldSize = mFollowList.size();
                    if (mFollowList.addAll(arrs)) {
                        // The second argument is the count of added items.
                        // For example, with 10 old items and 10 new ones the call is (10, 10).
                        moreCourseAdapter.notifyItemRangeInserted(oldSize, arrs.size());
                    }
                }
            }
            // The visible state follows the adapter's count, not this response: any items show the
            // list, and none show the empty image.
            if (moreCourseAdapter.getItemCount() > 0) {
                showDate();
            } else {
                showNoDate();
            }
        }

        @Override
        public void onFailed(String e) {
            // If a next-page request fails, page goes back so the next pull-up asks for the same
            // page again; a fresh search keeps page at 1.
            if (!isClear && page > 1) {
                page -= 1;
            }
            showToast(e);
        }

    };

    /**
     * 翻页
     */
    public void pullDate() {
        isClear = false;
        // With psize 10, after page 2 has loaded, 20 items are covered. A total of 20 stops here
        // with the no-more-data toast, while a total of 21 requests page 3.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.no_more_data);
        } else {
            page += 1;
            searchDate();
        }
    }

    /**
     * 刷新数据
     */

    public void refreshDate() {
        // Starts over at page 1 and marks the response to replace the list rather than append to
        // it.
        isClear = true;
        page = 1;
        searchDate();
    }

    /**
     * 搜索的接口
     */
    public void searchDate() {
        // The keyword is read from the host activity at call time, so each page request uses the
        // host's current keyword.
        mTalentLogic.searchDynamicList(((SearchCircleDynamicActivity) getActivity()).keyword, page, psize, onResponseListener);
    }

    /**
     * 取消请求
     */

    public void cancelSearch() {
        // Cancels the stored request handle only when one is set; otherwise the call does nothing.
        if (searchCourse != null) {
            searchCourse.cancel();
        }
    }

    /**
     * 显示历史界面
     */

    public void showOnlyHistotyDate() {
        ll_show_date.setVisibility(View.VISIBLE);
        mPullToRefreshListView.setVisibility(View.GONE);
        iv_no_date.setVisibility(View.GONE);
    }

    /**
     * 有数据的布局
     */

    private void showDate() {
        ll_show_date.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        iv_no_date.setVisibility(View.GONE);
    }

    /**
     * 没有数据的界面
     */

    public void showNoDate() {
        iv_no_date.setVisibility(View.VISIBLE);
        ll_show_date.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.GONE);
    }

    /**
     * 啥也没有
     */

    public void showNoAnyThing() {
        iv_no_date.setVisibility(View.GONE);
        ll_show_date.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.GONE);

    }

    /**
     * 刷新完成
     */

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // The 300 ms delay postpones completing the pull indicator; the null check is repeated
            // when the runnable runs.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null)
                        mPullToRefreshListView.onRefreshComplete();
                }
            }, 300);
        }
    }

    /**
     * 显示历史搜索界面
     */
    public void showHistoryWord() {

        final ArrayList<String> historyWordDate = ((SearchCircleDynamicActivity) getActivity()).getHistoryWordDate();
        // An empty history hides both the flow layout and its container. Otherwise the flow layout
        // is cleared and rebuilt from the current list, so calling this again does not duplicate
        // entries.
        if (historyWordDate.size() == 0) {
            flowlayout_histiory.setVisibility(View.GONE);
            ll_history.setVisibility(View.GONE);
        } else {
            flowlayout_histiory.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.VISIBLE);
            flowlayout_histiory.removeAllViews();

            for (int i = 0; i < historyWordDate.size(); i++) {
                View viewHistory = LayoutInflater.from(getActivity()).inflate(R.layout.item_history_search, null);
                flowlayout_histiory.addView(viewHistory);
                TextView tv_content =
                        (TextView) viewHistory.findViewById(R.id.tv_content);
                LinearLayout ll_item = (LinearLayout) viewHistory.findViewById(R.id.ll_item);
                tv_content.setText(historyWordDate.get(i));
                // The loop index is copied into a final local so the click listener can capture
                // it; the word is read from the list at tap time.
                final int finalI = i;
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SearchCircleDynamicActivity) getActivity()).keyword = historyWordDate.get(finalI);
                        ((SearchCircleDynamicActivity) getActivity()).searchDateClick();
                    }
                });
            }
        }
    }

    @OnClick({R.id.tv_clear_history})
    public void signClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear_history:
                ((SearchCircleDynamicActivity) getActivity()).clearHistoryDate();
                // The panel is rebuilt from the host's history right after clearing, so it
                // reflects the new contents.
                showHistoryWord();
                break;
        }
    }
}
