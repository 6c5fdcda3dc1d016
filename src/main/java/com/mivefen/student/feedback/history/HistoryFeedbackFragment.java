/*
 * Shows the user's feedback history as a paged pull-to-refresh list. Pulling down or up adjusts
 * page and isClear, then loadData asks FeedbackLogic for that page. The shared listener clears or
 * appends mFeedbackList, switches between the list and the empty tip, and ends the refresh
 * animation in onFinished. loadData depends on feedbackLogic and mFeedbackList, which are created
 * in initFragmentView.
 */
package com.mivefen.student.feedback.history;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.feedback.common.api.FeedbackLogic;
import com.mivefen.student.feedback.common.model.FeedBackListResponseModel;
import com.mivefen.student.feedback.history.adapter.HistoryFeedbackAdapter;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-意见反馈
 */
public class HistoryFeedbackFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private ImageView tvTip;
    private ListView mListView;

    private List<FeedBackListResponseModel> mFeedbackList;
    private HistoryFeedbackAdapter mAdapter;
    /**
     * Total item count reported by the last successful response; pull-up compares it with page *
     * psize to decide whether another page exists.
     */
    private int mTotalSize;

    /**
     * Page number of the last request, starting at 1.
     */
    private int page = 1;
    private int psize = 10;

    /**
     * When true, the next success replaces the list instead of appending to it; pull-down sets it
     * and onFinished resets it.
     */
    private boolean isClear = true;
    /**
     * Limits the loading dialog to the first request; later loads show no dialog.
     */
    private boolean isFirst = true;
    FeedbackLogic feedbackLogic;


    private ResponseListener<List<FeedBackListResponseModel>> onResponseListener = new ResponseListener<List<FeedBackListResponseModel>>() {

        @Override
        public void onStart() {
            super.onStart();
            if (isFirst) {
                showLoadingDialog();
                isFirst = false;
            }
        }

        @Override
        public void onFinished() {
            onRefreshComplete();
            isClear = false;
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<FeedBackListResponseModel> list) {
            mTotalSize = totalSize;
            if (isClear) {
                mFeedbackList.clear();
            }
            // Any empty page, appended ones included, swaps the list for the tip image.
            if(list != null && list.size() > 0){
                mFeedbackList.addAll(list);
                tvTip.setVisibility(View.GONE);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
                mPullToRefreshListView.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errMsg) {
            // Only a failed append rolls page back: if page 3 fails it returns to 2, so the next
            // pull-up asks for 3 again.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(errMsg);
        }
    };

    @Override
    public void initFragmentView(View root) {

        // BOTH enables the pull-down and pull-up callbacks below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_transparency)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);

        feedbackLogic = new FeedbackLogic(getActivity());
        mFeedbackList = new ArrayList<>();
        mAdapter = new HistoryFeedbackAdapter(getActivity(), mFeedbackList);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }


    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_history_feed_back;
    }

    @Override
    public void loadData() {
        super.loadData();
        feedbackLogic.feedBackList(page, psize, onResponseListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 完成刷新
     */
    private void onRefreshComplete() {
        if(mPullToRefreshListView != null){
            // Ends the refresh after 300 ms; the Runnable repeats the null check because it runs
            // later.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mPullToRefreshListView != null){
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        // Restarts from page 1 and replaces the list on success.
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // With mTotalSize 25 and psize 10, page 2 gives 20 < 25, so page 3 loads; at page 3, 30 >=
        // 25, so the toast shows and nothing loads.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        // page advances before the request; if it fails, page is rolled back in onFailed.
        page ++;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeedBackListResponseModel item = (FeedBackListResponseModel)parent.getAdapter().getItem(position);
    }
}
