/*
 * Shows the signed-in user's comment and like records as a paged list that loads more on pull-up
 * and starts over on pull-down. Both pull callbacks set page and isClear, then request one page
 * through UserInfoLogic.getMyNotes. The shared responseListener reads isClear to decide whether to
 * replace or extend mList, and on failure it rolls back page. Tapping a row opens a detail screen
 * chosen from the record's type and isWike values.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.personal.adapter.MyNotesAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.MyNotesInfo;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyNotesActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    ImageView tvTip;
    /**
     * Created in initView; every page request goes through it.
     */
    private UserInfoLogic mUserInfoLogic;
    /**
     * 1-based page number of the last page requested; the pull handlers and onFailed change it.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Total record count reported by the last successful response; pull-up compares it with psize
     * * page to decide whether more pages exist.
     */
    private int mTotalSize = 0;
    /**
     * True when the next response should replace the list (pull-down) and false when it should be
     * appended (pull-up); the callback and onFailed both read it.
     */
    private boolean isClear = true;
    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<MyNotesInfo> mList = new ArrayList<>();
    private MyNotesAdapter mAdapter;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @Override
    public void initView() {
        mUserInfoLogic = new UserInfoLogic(this);
        tvTitle.setText("评论点赞");
        // BOTH turns on pull-down for a refresh and pull-up for the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView listView = mPullToRefreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        mAdapter = new MyNotesAdapter(this, mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while no records are loaded.
                if (mList == null || mList.size() <= 0)
                    return;
                MyNotesInfo myNotesInfo = (MyNotesInfo) parent.getItemAtPosition(position);
                // Type 1 records are routed by isWike: 0 opens the course detail, 3 the image-text
                // detail, 4 the voice detail, and 5 or 6 the video detail. Any other isWike value
                // opens nothing. Each of these screens gets course_name and course_id.
                if (myNotesInfo.getType() == 1) {
                    int isWike = myNotesInfo.getIsWike();
                    if (isWike == 0) {
                        Intent intent = new Intent(MyNotesActivity.this, CourseDetailActivity.class);
                        intent.putExtra("course_name", myNotesInfo.getCTitle());
                        intent.putExtra("course_id", myNotesInfo.getObjectId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    } else if (isWike == 3) {
                        Intent intent = new Intent(MyNotesActivity.this, ImageTextDetailActivity.class);
                        intent.putExtra("course_name", myNotesInfo.getCTitle());
                        intent.putExtra("course_id", myNotesInfo.getObjectId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    } else if (isWike == 4) {
                        Intent intent = new Intent(MyNotesActivity.this, VoiceDetailActivity.class);
                        intent.putExtra("course_name", myNotesInfo.getCTitle());
                        intent.putExtra("course_id", myNotesInfo.getObjectId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    } else if (isWike == 5) {
                        Intent intent = new Intent(MyNotesActivity.this, VideoDetailActivity.class);
                        intent.putExtra("course_name", myNotesInfo.getCTitle());
                        intent.putExtra("course_id", myNotesInfo.getObjectId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    } else if (isWike == 6) {
                        Intent intent = new Intent(MyNotesActivity.this, VideoDetailActivity.class);
                        intent.putExtra("course_name", myNotesInfo.getCTitle());
                        intent.putExtra("course_id", myNotesInfo.getObjectId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    }

                } else {
                    // Records of any other type open the full comment list, passing only
                    // course_id.
                    Intent intent = new Intent(MyNotesActivity.this, AllCommentAcitivity.class);
                    intent.putExtra("course_id", myNotesInfo.getObjectId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // No request is sent here. After a 300 ms delay the list is put into its refreshing state,
        // and the pull callbacks load the data. The null check covers a view that is gone by then.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null)
                    mPullToRefreshListView.setRefreshing();
            }
        }, 300);
    }

    private ResponseListener<List<MyNotesInfo>> responseListener = new ResponseListener<List<MyNotesInfo>>() {
        @Override
        public void onSuccess(int totalSize, List<MyNotesInfo> data) {
            // Stored before the list is touched so the next pull-up check uses the newest total.
            mTotalSize = totalSize;

            if (isClear)
                mList.clear();
            // The tip image shows whenever the latest response carries no rows and is hidden
            // otherwise.
            if (data != null && data.size() > 0) {
                mList.addAll(data);
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String desc) {
            // Only an append moved page forward, so only that case steps it back. A failed
            // pull-down keeps page at 1.
            if (!isClear)
                page--;
            showToast(desc);
        }

        @Override
        public void onFinished() {
            // Runs after success or failure, so the refresh indicator is always cleared.
            complateRefresh();
        }
    };

    private void loadingData() {
        mUserInfoLogic.getMyNotes(page, psize, responseListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isClear = true;
        // Restarts paging at the first page and marks the response to replace the current rows.
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stops when the pages already requested cover the total. For example, with psize 10, page
        // 2 and mTotalSize 20 there is nothing more to load, while a total of 25 would move on to
        // page 3.
        if (psize * page >= mTotalSize) {
            complateRefresh();
            showToast("没有更多数据");
            return;
        }
        // page is advanced before the request and is rolled back if it fails, so a retry asks
        // for the same page.
        page++;
        isClear = false;
        loadingData();
    }

    /**
     * Ends the refresh indicator 100 ms later on the list's own queue. The null checks skip this
     * when the view is already gone.
     */
    private void complateRefresh() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null)
                        mPullToRefreshListView.onRefreshComplete();
                }
            }, 100);
        }
    }

    @OnClick(R.id.back_image)
    public void backClick(View view) {
        finish();
    }

    @Override
    public int getContentViewLayoutResId() {
        // The layout it returns must contain every view id injected above.
        return R.layout.activity_buy_record;
    }

}
