/*
 * Shows a paged list of live topic columns inside a pull-to-refresh scroll view, ten items per
 * page. Pulling down resets to page one and replaces the list. Pulling up asks for the next page
 * until the server-reported total is reached. Both paths set mPage and isClear before calling
 * loadingData, and one shared response listener reads those fields to clear or append to the
 * adapter's backing list. Tapping a row opens LiveColumnActivity with that topic's fields as
 * extras.
 */
package com.mivefen.student.live.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.live.adapter.LiveColumnAdapter;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class LiveColumnMoreActivity extends BaseActivity implements PullToRefreshBase
        .OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {
    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.listview)
    WxListView mWxListView;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_tip)
    TextView tv_tip;
    LiveLogic mLiveLogic;
    /**
     * When true, the next loadingData call skips the loading dialog; onFinished sets it back to
     * false, so it affects only one request.
     */
    public boolean isHideSVProgressHUD;

    private static final int ACTION_DOWN = 0;

    LiveColumnAdapter mLiveAdapter;
    /**
     * Backing list handed to mLiveAdapter; it is cleared and filled in place and the adapter
     * notified, so the reference must stay the same.
     */
    private List<LiveTopics> mWikeClasses;
    private int mPage = 1;
    private int mPsize = 10;
    /**
     * Total item count from the last successful response, compared against mPsize * mPage to
     * decide whether a further page exists.
     */
    private int mTotalSize;
    /**
     * When true, the next successful response replaces the list instead of appending to it.
     */
    private boolean isClear = true;

    /**
     * Any message ends the refresh animation; the isRefreshing check skips completion when no
     * refresh is running.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (null != mPullToRefreshScrollView && mPullToRefreshScrollView
                    .isRefreshing())
                mPullToRefreshScrollView.onRefreshComplete();
        }
    };

    @Override
    public void initView() {
        tvTitle.setText("专栏");
        mLiveLogic = new LiveLogic(this);
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        // BOTH enables both the pull-down and pull-up callbacks.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        mWikeClasses = new ArrayList<>();
        mLiveAdapter = new LiveColumnAdapter(this, mWikeClasses);
        mWxListView.setAdapter(mLiveAdapter);
        mWxListView.setDivider(null);
        mWxListView.setOnItemClickListener(this);


    }

    /**
     * 绑定数据
     */
    @Override
    public void loadData() {
        super.loadData();
        loadingData();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.fragment_live_column2;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        // With 25 items in total and page 2 loaded, 20 < 25 so page 3 is requested; at page 3, 30
        // >= 25, so the toast shows and the animation is stopped instead.
        if (mTotalSize <= mPsize*mPage) {
            showToast(R.string.no_more_data);
            mHandler.sendEmptyMessage(ACTION_DOWN);
            return;
        }
        isClear = false;
        mPage ++;
        loadingData();
    }

    /**
     * 请求数据
     */
    private void loadingData(){
        if(!isHideSVProgressHUD){
            showLoadingDialog();
        }
        // Sends the current mPage and mPsize; the response goes to onResponseListener.
        mLiveLogic.getLiveColumnList("", mPage, mPsize, onResponseListener);
    }

    private ResponseListener<List<LiveTopics>> onResponseListener = new
            ResponseListener<List<LiveTopics>>() {
        @Override
        public void onStart() {
            super.onStart();

        }


        @Override
        public void onFinished() {
            // Runs after success or failure, so appending is the default until a pull-down sets
            // isClear again.
            isClear = false;
            mHandler.sendEmptyMessage(ACTION_DOWN);
            dismissDialog();
            isHideSVProgressHUD = false;
        }

        @Override
        public void onSuccess(int count, List<LiveTopics> liveTopicses) {
            mTotalSize = count;
            if (isClear)
                mWikeClasses.clear();

            // A null or empty result shows tv_tip and hides the scroll view; otherwise the
            // reverse.
            if (null != liveTopicses && liveTopicses.size() > 0) {
                mWikeClasses.addAll(liveTopicses);
                tv_tip.setVisibility(View.GONE);
                mPullToRefreshScrollView.setVisibility(View.VISIBLE);
            }else{
                tv_tip.setVisibility(View.VISIBLE);
                mPullToRefreshScrollView.setVisibility(View.GONE);
            }

            mLiveAdapter.notifyDataSetChanged();

        }

        @Override
        public void onFailed(String msg) {
            // Undoes the increment from pull-up so the next pull-up requests the same page again.
            if (mPage > 1)
                mPage--;
            showToast(msg);
        }
    };


    /**点击专栏列表*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveTopics liveTopics = (LiveTopics)parent.getItemAtPosition(position);
        if(null != liveTopics){
            Intent intent = new Intent(this,LiveColumnActivity.class);
            intent.putExtra("topic_id",liveTopics.getLiveTopicId());
            intent.putExtra("topic_name",liveTopics.getName());
            intent.putExtra("topic_count",liveTopics.getCount());
            intent.putExtra("topic_watch_num",liveTopics.getViveNumber());
            intent.putExtra("topic_image",liveTopics.getFaceThumbnailImage());
            intent.putExtra("isShare", liveTopics.getIsShare());
            // The whole LiveTopics object is passed along with its individual fields.
            intent.putExtra("liveTopics", liveTopics);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view){
        finish();
    }

}
