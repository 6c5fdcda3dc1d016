/*
 * Shows live courses page by page in a pull-to-refresh RecyclerView and opens a course's detail
 * when one is tapped. If the host is LiveListActivity2 and supplies both an endpoint name and a
 * parameter map, each page is posted straight to that endpoint with xUtils and the reply is parsed
 * as HotLiveBean. Otherwise LiveLogic.getLiveCourseList supplies the page. Both paths end in
 * showList and onLoadFinished, so mPage, isClear and mTotalSize are shared paging state whichever
 * source is used.
 */
package com.mivefen.student.live.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.NetParams;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.model.HotLiveBean;
import com.mivefen.student.live.activity.LiveListActivity2;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.adapter.LiveRecyclerAdapter;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.utils.JsonUtil;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import org.xutils.common.Callback;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播列表页（LiveListActivity2 的“直播”标签）。宿主带了接口名和参数时按该接口加载，
 * 否则加载全部直播课程；上下拉分页。
 */
public class LiveListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
        RecyclerViewAdapter.OnRecyclerViewItemClickListener<WikeClass> {

    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.ll_empty)
    LinearLayout mLlEmpty;

    private LiveRecyclerAdapter mAdapter;
    private List<WikeClass> mWikeClasses = new ArrayList<>();
    private LiveLogic mLiveLogic;
    /**
     * Extra POST fields from the host activity. They stay null when the fragment is hosted
     * elsewhere, which selects the LiveLogic path.
     */
    private Map<String, String> map;
    private String anInterface;

    private int mPage = 1;
    private int mPsize = 10;
    /**
     * Total reported by the last successful page. It is 0 before any arrives, which makes pull-up
     * report no more data.
     */
    private int mTotalSize;
    /**
     * True when the next page replaces the list. Pull-down sets it, and onLoadFinished clears it
     * after every request.
     */
    private boolean isClear = true;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshScrollView != null && mPullToRefreshScrollView.isRefreshing()) {
                mPullToRefreshScrollView.onRefreshComplete();
            }
        }
    };

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_live_list;
    }

    @Override
    public void initFragmentView(View view) {
        // Host settings are read once, at view setup. Later changes in the activity do not reach
        // this fragment.
        if (getActivity() instanceof LiveListActivity2) {
            LiveListActivity2 activity = (LiveListActivity2) getActivity();
            map = activity.getMap();
            anInterface = activity.getAnInterface();
        }
        mLiveLogic = new LiveLogic(getActivity());
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The outer pull-to-refresh ScrollView does the scrolling, so the RecyclerView's own
        // nested scrolling is switched off.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new LiveRecyclerAdapter(getActivity(), 0);
        mAdapter.setItems(mWikeClasses);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        loadingData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // For example, with 10 per page, on page 1 with a total of 8, the check 8 <= 10 holds and
        // no request is made. The animation is still ended through mHandler.
        if (mTotalSize <= mPage * mPsize) {
            showToast(R.string.no_more_data);
            mHandler.sendEmptyMessage(0);
            return;
        }
        isClear = false;
        mPage++;
        loadingData();
    }

    private void loadingData() {
        showLoadingDialog();
        // The custom endpoint is used only when both the name is non-empty and the map is present.
        // Otherwise the default course list is loaded.
        if (!TextUtils.isEmpty(anInterface) && map != null) {
            NetParams params = new NetParams("https://api.live-school.example/api/" + anInterface);
            // The host's fields go first, and the paging fields are added after them as decimal
            // strings, for example page 2 is sent as "2".
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
            params.addBodyParameter("page", mPage + "");
            params.addBodyParameter("psize", mPsize + "");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    HotLiveBean hotLiveBean = JsonUtil.parseJsonToBean(result, HotLiveBean.class);
                    // When parsing gives null, the list is left unchanged. onFinished still stops
                    // the animation and the dialog.
                    if (hotLiveBean != null) {
                        showList(hotLiveBean.getTotalSize(), hotLiveBean.getResults());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Rolls back a pull-up's page increment so a retry asks for the same page. A
                    // failed pull-down has isClear true and keeps page 1.
                    if (!isClear && mPage > 1) {
                        mPage--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    onLoadFinished();
                }
            });
        } else {
            mLiveLogic.getLiveCourseList(0, mPage, mPsize, "", new ResponseListener<List<WikeClass>>() {
                @Override
                public void onSuccess(int totalSize, List<WikeClass> list) {
                    showList(totalSize, list);
                }

                @Override
                public void onFailed(String msg) {
                    // Same rollback as the custom path, but this path also shows the error text.
                    if (!isClear && mPage > 1) {
                        mPage--;
                    }
                    showToast(msg);
                }

                @Override
                public void onFinished() {
                    onLoadFinished();
                }
            });
        }
    }

    /**
     * Called by both paths. It stores the total used by the pull-up check, clears the list first
     * when isClear is set, appends any non-empty page, and shows the empty view only when nothing
     * at all is loaded.
     */
    private void showList(int totalSize, List<WikeClass> list) {
        mTotalSize = totalSize;
        if (isClear) {
            mWikeClasses.clear();
        }
        if (list != null && list.size() > 0) {
            mWikeClasses.addAll(list);
        }
        mLlEmpty.setVisibility(mWikeClasses.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after each request on either path. Later loads will append unless a pull-down sets
     * isClear again, and the refresh animation and loading dialog are closed.
     */
    private void onLoadFinished() {
        isClear = false;
        mHandler.sendEmptyMessage(0);
        dismissDialog();
    }

    @Override
    public void onRecyclerViewItemClick(View view, WikeClass wikeClass, int position) {
        Intent intent = new Intent(getActivity(), WikeClassDetialActivity.class);
        // Marks the detail screen as a live course and passes the course id.
        intent.putExtra("isLiveCourse", true);
        intent.putExtra("wike_class_id", wikeClass.getCId());
        startActivity(intent);
    }
}
