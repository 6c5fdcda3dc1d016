/*
 * Lists the users who liked one post, identified by the "dynamicInfoId" intent extra, in a paged
 * pull-to-refresh list. Tapping a row opens PersonalActivity for that person. Paging follows one
 * pattern: pull-down resets page to 1 with isClear set so results replace the rows, pull-up
 * advances only while the server total exceeds psize * page, and a failed load-more rolls the page
 * back.
 */
package com.mivefen.student.talent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.adapter.MyFollowingListAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.MyFollowInfo;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyThumbActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    private TalentLogic talentLogic;
    private ListView mListView;
    /**
     * Holds every loaded row across pages; onSuccess clears it only for page-1 loads.
     */
    private List<MyFollowInfo> mFollowList = new ArrayList<>();
    private int page = 1;
    private int psize = 10;
    private boolean isClear; //是否清空
    private MyFollowingListAdapter mFollowingAdapter;
    private int mTotalSize;
    /**
     * Read once in initView and sent with every page request, so the whole list belongs to a
     * single post.
     */
    private String dynamicInfoId;


    /**
     * @return define by you
     * layout id
     */
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_thumb_list;
    }

    @Override
    public void initView() {
        talentLogic = new TalentLogic(this);
        dynamicInfoId = getIntent().getStringExtra("dynamicInfoId");
        tv_title.setText("点赞的人");
        tvTip.setText("暂无关注");

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mFollowingAdapter = new MyFollowingListAdapter(this, mFollowList, 2);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mFollowingAdapter);
    }

    @Override
    public void loadData() {

        // The first load is not started directly; the refreshing state is shown after 300 ms, and
        // the null check covers a destroy during that delay.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }
        }, 300);
    }


    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // Ending the refresh is delayed by 300 ms, and the view is checked again inside the
            // runnable because onDestroy nulls it.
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

    /*
       获取数据
        */
    private void loadingData() {
        talentLogic.getThumbList(dynamicInfoId, page, psize, onResponseListener);
    }

    /*
    * 下拉刷新监听
    **/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    /*
    *上拉加载监听
    **/
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example: with psize 10, page 1 and a total of 8, 8 <= 10, so a toast is shown and the
        // pull-up indicator is closed here, because no request is sent that would close it.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        } else {
            isClear = false;
            page++;
            // page is incremented before the request; onFailed reverses this if the load fails.
            loadingData();
        }
    }


    @Override
    public void onDestroy() {
        // onDestroy clears and nulls the list together with the views, so the null check in
        // onSuccess is enough to detect a destroyed activity.
        if (mFollowList != null) {
            mFollowList.clear();
            mFollowList = null;
        }
        mPullToRefreshListView = null;
        mListView = null;
        talentLogic = null;
        mFollowingAdapter = null;
        super.onDestroy();
    }


    @OnClick(R.id.iv_back)
    public void onSortClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  /*返回*/
                finish();
                break;
        }
    }

    private ResponseListener<List<MyFollowInfo>> onResponseListener = new ResponseListener<List<MyFollowInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            /*显示加载dialog*/
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // isClear is reset after every request, so only a pull-down sets it for the next load.
            isClear = false;
            /*隐藏加载dialog*/
            onRefreshComplete();
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<MyFollowInfo> followInfos) {
            if (mFollowList == null) {
                return;
            }
            mTotalSize = totalSize;
            if (isClear) {
                mFollowList.clear();
            }
            // A null or empty batch hides the list and shows the tip text.
            if (followInfos != null && followInfos.size() > 0) {
                mFollowList.addAll(followInfos);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
            }
            mFollowingAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Only a failed load-more (isClear false, page above 1) steps the page back; a failed
            // first-page load keeps page at 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(message);

        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the adapter rather than mFollowList by index, so position is resolved by
        // whatever the adapter returns.
        MyFollowInfo myFollowInfo = (MyFollowInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(MyThumbActivity.this, PersonalActivity.class);
        // The liker's account id is passed as a String under the key "teacherId".
        intent.putExtra("teacherId", String.valueOf(myFollowInfo.getAccountId()));
        startActivity(intent);
    }
}
