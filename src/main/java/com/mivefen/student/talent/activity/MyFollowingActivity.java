/*
 * Shows the user's followed people in a paged pull-to-refresh list, with a horizontal strip of
 * suggested people above it that is loaded by a separate request. Pull-down resets page to 1 and
 * sets isClear so the success handler replaces the list; pull-up asks for the next page only while
 * the server total exceeds what is loaded, and a failed load-more rolls the page back. Unfollowing
 * goes through a confirmation dialog that saves the row position and item first. Following from
 * the strip uses the same response listener, and the shared isFollow flag tells it which request
 * answered.
 */
package com.mivefen.student.talent.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.talent.adapter.InterestingAdapter;
import com.mivefen.student.talent.adapter.MyFollowingListAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.MyFollowInfo;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyFollowingActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, InterestingAdapter.OnFollowClickListener, MyFollowingListAdapter.OnUnFollowClickListener {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.rv_interesting)
    private RecyclerView rv_interesting;
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    private TalentLogic talentLogic;
    private ListView mListView;
    private List<MyFollowInfo> mFollowList = new ArrayList<>();
    /**
     * One-based page number: pull-up increments it, pull-down and a successful follow reset it to
     * 1, and a failed load-more decrements it.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Set true before a first-page load so onSuccess clears the old rows before adding; onFinished
     * sets it back to false.
     */
    private boolean isClear; //是否清空
    private MyFollowingListAdapter mFollowingAdapter;
    /**
     * Total item count the server reports as the first argument of onSuccess; onPullUpToRefresh
     * compares it with psize * page to decide whether another page exists.
     */
    private int mTotalSize;
    private List<MyFollowInfo> moreLike;
    private InterestingAdapter moreLikeAdapter;  //有趣点
    /**
     * Row index in mFollowList captured when an unfollow is confirmed; the success handler removes by
     * this index, so the list must not change between the dialog and the response.
     */
    private int mPosition = -1;
    /**
     * Item from the last unfollow click; after success its account id is matched against the
     * suggestions so their follow state can be updated.
     */
    private MyFollowInfo followInfo;
    /**
     * Set just before each follow or unfollow request and read by focusTrendOnResponseListener to
     * choose between removing a row and reloading the list.
     */
    private int isFollow = 0;   //关注（1） 取关（0）


    /**
     * @return define by you
     * layout id
     */
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_myfollowing_list;
    }

    @Override
    public void initView() {
        talentLogic = new TalentLogic(this);
        tv_title.setText("我的关注");
        tvTip.setText("暂无关注");

        moreLike = new ArrayList<MyFollowInfo>();
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_interesting.setLayoutManager(layoutmanager);
        moreLikeAdapter = new InterestingAdapter(this);
        moreLikeAdapter.setmOnFollowClickListener(this);
        rv_interesting.setAdapter(moreLikeAdapter);

        // BOTH enables the pull-down callback, which reloads from page 1, and the pull-up
        // callback, which loads the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mFollowingAdapter = new MyFollowingListAdapter(this, mFollowList, 1);
        mFollowingAdapter.setmOnUnFollowClickListener(this);
        mListView.setAdapter(mFollowingAdapter);
    }

    private void showMessageBox(final int teacherId) {
        if (!isFinishing()) {
            final MessageBox.Builder builder = new MessageBox.Builder(this);
            builder.setMessage("确认不再关注?");
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface messageBxo) {
                    isFollow = 0;
                    // Second argument 0 requests an unfollow, matching isFollow = 0 set just
                    // above, so the shared listener takes the row-removal branch.
                    talentLogic.setFollowTrend(teacherId, 0, focusTrendOnResponseListener);
                }
            });
            builder.create().show();
        }
    }


    @Override
    public void loadData() {
        loadMoreLike();
        // The first load only shows the refreshing state after 300 ms. The null check covers the
        // activity being destroyed in the meantime, because onDestroy nulls this field.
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
            // Completion is also delayed by 300 ms, and the view is checked both before posting
            // and when the runnable runs, since onDestroy may null it in between.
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

    /*刷新喜欢的人的数据*/
    private void loadMoreLike() {
        // Always asks for the first page of 10 suggestions; the change-batch button calls this
        // again and the strip is replaced with whatever comes back.
        talentLogic.getBeinteresting(1, 10, onLikeResponseListener);
    }

    /*
       获取数据
        */
    private void loadingData() {
        talentLogic.getFollowList(page, psize, onResponseListener);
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
        // Example: with psize 10 and page 2, a total of 20 gives 20 <= 20, so nothing is loaded; a
        // total of 21 moves to page 3. No request will end the pull-up indicator in this case, so
        // onRefreshComplete must be called here.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        } else {
            isClear = false;
            page++;
            loadingData();
        }
    }


    @Override
    public void onDestroy() {
        // Fields are nulled on destroy so that late network callbacks reach the null checks in the
        // listeners and return early.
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


    @OnClick({R.id.iv_back, R.id.tv_change})
    public void onSortClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  /*返回*/
                finish();
                break;
            case R.id.tv_change: /*换一组*/
                loadMoreLike();
                break;
        }
    }

    private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object object) {
            // Guards against a response that arrives after onDestroy has nulled these fields.
            if (mFollowList == null || mFollowingAdapter == null || talentLogic == null) {
                return;
            }
            if (isFollow == 0) {
                // Removes the row by the index saved in onUnFollowClick. The loop then clears the
                // followed flag on any suggestion with the same account id, so the strip matches
                // the list.
                mFollowList.remove(mPosition);
                mFollowingAdapter.notifyDataSetChanged();
                if (moreLike != null && moreLike.size() > 0) {
                    for (MyFollowInfo myFollowInfo : moreLike) {
                        if (followInfo.getAccountId() == myFollowInfo.getAccountId()) {
                            if (myFollowInfo.getIsFollow() == 1) {
                                myFollowInfo.setIsFollow(0);
                            }
                            moreLikeAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                showToast("关注成功");
                // After a follow from the strip, page 1 is reloaded with clearing so the newly
                // followed person shows up in the list.
                isClear = true;
                page = 1;
                loadingData();
            }
        }
    };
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
            isClear = false;
            /*隐藏加载dialog*/
            onRefreshComplete();
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<MyFollowInfo> followInfos) {
            // The total is stored before the null guard, so it is updated even when the rows are
            // not.
            mTotalSize = totalSize;
            if (mFollowList == null || mPullToRefreshListView == null || mFollowingAdapter == null) {
                return;
            }
            // Page-1 loads replace the list; load-more loads append to it.
            if (isClear) {
                mFollowList.clear();
            }
            // A null or empty batch hides the list and shows the tip text instead; a non-empty
            // batch does the reverse.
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
            // A failed load-more (isClear false, page above 1) undoes the page++ from
            // onPullUpToRefresh, so the next pull-up asks for the same page again.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(message);

        }
    };

    private ResponseListener<List<MyFollowInfo>> onLikeResponseListener = new ResponseListener<List<MyFollowInfo>>() {
        @Override
        public void onFinished() {
            super.onFinished();
        }

        @Override
        public void onSuccess(int totalSize, List<MyFollowInfo> followInfos) {
            // The strip's contents are replaced wholesale by each response, and the same list is
            // handed to the adapter.
            moreLike.clear();
            moreLike.addAll(followInfos);
            moreLikeAdapter.setItems(moreLike);
            moreLikeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);

        }
    };

    @Override
    public void onFollowClick(MyFollowInfo myFollowInfo) {
        // isFollow is set to 1 before the request so the shared listener takes the reload branch;
        // the second argument 1 asks for a follow.
        isFollow = 1;
        talentLogic.setFollowTrend(myFollowInfo.getAccountId(), 1, focusTrendOnResponseListener);

    }

    @Override
    public void onUnFollowClick(MyFollowInfo myFollowInfo, int position) {
        // Clicks with a null item are ignored; the position and item are saved for the success
        // handler before the dialog opens.
        if (myFollowInfo != null) {
            mPosition = position;
            followInfo = myFollowInfo;
            showMessageBox(myFollowInfo.getAccountId());
        }
    }
}
