/*
 * Shows the user's favourited courses in a pull-to-refresh list whose rows can be swiped to reveal
 * a cancel button. initView builds the list, the adapter, the swipe menu and CourseLogic, and
 * loadData puts the refresh view into its refreshing state 300 ms later. A pull-down reloads page
 * 1 and replaces the rows, and a pull-up asks for the next page only while the server's total
 * exceeds what has been requested. Every page request reports to one shared listener, which writes
 * into mCourse, the same list the adapter renders. Tapping a row opens a detail screen chosen by
 * the course's isWike value, and the swipe button sends a cancel request that removes the row on
 * success.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.adapter.MoreCourseAdapter;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MyCollectActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.pull_to_refresh_swipe_menu_list_view)
    private PullToRefreshSwipeMenuListView mPullToRefreshSwipeMenuListView;
    private SwipeMenuListView mSwipeMenuListView;
    private MoreCourseAdapter mAdapter;
    /**
     * This is the same list object handed to the adapter, so callbacks change it in place and then
     * call notifyDataSetChanged. onDestroy sets it to null, and the listener checks for that so a
     * late response is dropped.
     */
    private List<Course> mCourse;

    /**
     * Page numbers start at 1 and psize rows are requested per page, so page * psize is how many
     * rows have been asked for so far.
     */
    private int page = 1;
    private int psize = 10;

    /**
     * This is the total count from the last successful response, which onPullUpToRefresh compares
     * against page * psize.
     */
    private int mTotalSize = 0;
    private CourseLogic courseLogic;
    /**
     * This is true while a pull-down request is outstanding. It tells onSuccess to clear before
     * appending and tells onFailed not to roll back the page, and onFinished resets it.
     */
    private boolean isPullDown = false;

    private boolean isInit = true;
    /**
     * One listener serves every page request, whether it is a pull-down reload or a pull-up
     * load-more.
     */
    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {
        @Override
        public void onFinished() {
            super.onFinished();
            isPullDown = false;
            // The refresh indicator is closed whether the request succeeded or failed.
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<Course> data) {
            mTotalSize = totalSize;
            // After onDestroy these are null, so a response that arrives late only records the
            // total and changes nothing on screen.
            if (mCourse == null || tvEmptyTip == null || mAdapter == null) {
                return;
            }
            // A pull-down replaces the rows: the old rows are cleared before page 1 is appended,
            // while a load-more appends to what is already there.
            if (isPullDown) {
                mCourse.clear();
            }
            // A null or empty page shows the empty-tip image, and a non-empty page hides it.
            if (data != null && data.size() > 0) {
                mCourse.addAll(data);
                tvEmptyTip.setVisibility(View.GONE);
            } else {
                tvEmptyTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            isInit = false;
            // onPullUpToRefresh has already advanced page, so a failed load-more steps it back
            // (for example 3 back to 2) and the next pull-up retries the same page.
            if (!isPullDown && page > 1) {
                page--;
            }
            showToast(message);
        }
    };
    @ViewInject(R.id.tv_tip)
    private ImageView tvEmptyTip;

    /**
     * Closes the refresh indicator after a 300 ms delay, checking for null again inside the
     * runnable because onDestroy may clear the view during that delay.
     */
    private void onRefreshComplete() {
        if (null != mPullToRefreshSwipeMenuListView) {
            mPullToRefreshSwipeMenuListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mPullToRefreshSwipeMenuListView) {
                        mPullToRefreshSwipeMenuListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initView() {
        tvTitle.setText("收藏");
        // BOTH enables pulling down and pulling up, which route to onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        mPullToRefreshSwipeMenuListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshSwipeMenuListView.setOnRefreshListener(this);
        mSwipeMenuListView = mPullToRefreshSwipeMenuListView.getRefreshableView();
        mSwipeMenuListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_f8)));
        mSwipeMenuListView.setDividerHeight(1);
        mSwipeMenuListView.setHeaderDividersEnabled(false);
        // The list is created before the adapter so that both hold the same instance.
        mCourse = new ArrayList<>();

        mAdapter = new MoreCourseAdapter(this, mCourse);

        mSwipeMenuListView.setAdapter(mAdapter);
        mSwipeMenuListView.setOnItemClickListener(this);
        // creator is a field initializer, so it already exists when initView runs.
        mSwipeMenuListView.setMenuCreator(creator);
        mSwipeMenuListView.setOnMenuItemClickListener(this);
        courseLogic = new CourseLogic(this);
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The runnable re-checks for null because the view may be released in onDestroy before the
        // 300 ms delay ends.
        mPullToRefreshSwipeMenuListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPullToRefreshSwipeMenuListView) {
                    mPullToRefreshSwipeMenuListView.setRefreshing(true);
                }
            }
        }, 300);
    }


    private void loadingData() {
        courseLogic.getMyfavaritesCourse(page, psize, onResponseListener);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Course course = (Course) parent.getAdapter().getItem(position);
        // Rows with status 2 do nothing. isWike 0 opens course detail, 3 opens image-text, 4 opens
        // voice, and 5 or 6 opens video, while any other value is ignored. Every target receives
        // the same course_name and course_id extras.
        if (course != null && course.getStatus() != 2) {
            int isWike = course.getIsWike();
            if (isWike == 0) {
                Intent intent = new Intent(view.getContext(), CourseDetailActivity.class);
                intent.putExtra("course_name", course.getcTitle());
                intent.putExtra("course_id", course.getcId());
                startActivity(intent);
            } else if (isWike == 3) {
                Intent intent = new Intent(view.getContext(), ImageTextDetailActivity.class);
                intent.putExtra("course_name", course.getcTitle());
                intent.putExtra("course_id", course.getcId());
                startActivity(intent);
            } else if (isWike == 4) {
                Intent intent = new Intent(view.getContext(), VoiceDetailActivity.class);
                intent.putExtra("course_name", course.getcTitle());
                intent.putExtra("course_id", course.getcId());
                startActivity(intent);
            } else if (isWike == 5 || isWike == 6) {
                Intent intent = new Intent(view.getContext(), VideoDetailActivity.class);
                intent.putExtra("course_name", course.getcTitle());
                intent.putExtra("course_id", course.getcId());
                startActivity(intent);
            }
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullDown = true;
        // A pull-down always restarts from the first page.
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullDown = false;
        // For example, with psize 10 and page 2, a total of 20 means nothing is left, while a
        // total of 25 moves to page 3 and requests it.
        if (mTotalSize <= psize * page) {
            // No request is sent on this path, so the listener's onFinished never runs and the
            // indicator has to be closed here.
            onRefreshComplete();
            showToast(R.string.no_more_data);
        } else {
            ++page;
            loadingData();
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Index 0 is the single cancel item added by creator.
        switch (index) {
            case 0:
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    if (mAdapter.getCount() > position) {
                        Course course = mAdapter.getItem(position);
                        // The row's position is stored in the callback so that the same index can
                        // be removed from mCourse when the server confirms the cancel.
                        courseLogic.collectedCourse(String.valueOf(course.getcId()), 2, new CancelCollectCallback(position));
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Handles the answer to one cancel request and remembers the row index that was swiped.
     */
    class CancelCollectCallback extends ResponseListener<Object> {
        private int position;

        public CancelCollectCallback(int position) {
            this.position = position;
        }

        @Override
        public void onSuccess(int totalSize, Object data) {
            showToast(R.string.my_collected_unfollow_successful);
            if (mAdapter != null && mAdapter.getCount() > 0) {
                // The row is removed by the index recorded when the request was sent.
                mCourse.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    }

    /**
     * Every row gets the same menu with one item, so this is the only entry onMenuItemClick can
     * receive.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "cancel" item
            SwipeMenuItem cancelItem = new SwipeMenuItem(
                    MyCollectActivity.this);
            // set item background
            cancelItem.setBackground(new ColorDrawable(Color.rgb(0xf9,
                    0x3F, 0x25)));
            // set item width
            cancelItem.setWidth(DensityUtil.dip2px(90));
            // set item title
            cancelItem.setTitle("取消");
            // set item title fontsize
            cancelItem.setTitleSize(18);
            // set item title font color
            cancelItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(cancelItem);
        }
    };

    /**
     * References are cleared here so that late network callbacks and delayed runnables find null
     * and skip their UI work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCourse != null) {
            mCourse.clear();
        }
        mCourse = null;
        mPullToRefreshSwipeMenuListView = null;
        tvEmptyTip = null;
        mSwipeMenuListView = null;
        mAdapter = null;
        courseLogic = null;
    }
}
