/*
 * Shows one tab of a teacher's courses as a paged list inside a pull-to-refresh scroll view. The
 * tab position from the arguments picks a course type, and both the adapter and every list request
 * use it. Pulling down reloads page 1 and replaces the list. Pulling up asks for the next page and
 * appends it. The shared response listener fills mWikeClasses, switches between the list and the
 * empty placeholder, and ends the refresh gesture. Tapping an item opens a detail screen chosen by
 * the item's kind.
 */
package com.mivefen.student.personal.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.personal.adapter.TeacherCourseAdapter;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class TeacherCourseFragment extends BaseFragment {

    /**
     * When true, the next successful response replaces the stored items instead of adding to them.
     */
    private boolean isClear;
    /**
     * Total item count from the last successful response; it is compared with mPage * mPsize to
     * tell whether more pages exist.
     */
    private int mTotalSize;
    /**
     * Current 1-based page number; mPsize is the page size sent with every request.
     */
    private int mPage = 1;
    private int mPsize = 10;
    /**
     * All items loaded so far across pages; after each non-empty load this same list is passed to
     * the adapter.
     */
    private List<WikeClass> mWikeClasses = new ArrayList<WikeClass>();

    private TeacherCourseAdapter teacherCourseAdapter;

    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;

    @ViewInject(R.id.iv_no_date)
    ImageView iv_no_date;

    @ViewInject(R.id.rv_vertical)
    RecyclerView mRvVertical;

    private ScrollView refreshableView;

    LiveLogic mLiveLogic;

    /**
     * Set from position in getCoursetype and read by loadData, so initDate must run before the
     * first request.
     */
    int courseType;

    private int position;

    @Override
    public int getFragmentContentView() {
        return R.layout.layout_teacher_course;
    }

    @Override
    public void initFragmentView(View view) {
        initDate();
        initListener();
    }

    private void initDate() {
        // The fragment needs an arguments bundle; a missing "position" key reads as 0, the first
        // tab.
        position = getArguments().getInt("position");
        mLiveLogic = new LiveLogic(getActivity());
        refreshableView = mPullToRefreshListView.getRefreshableView();

        mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
        // BOTH turns on pull-down refresh and pull-up paging, which initListener handles.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The RecyclerView sits inside the ScrollView and never scrolls itself, so the outer view
        // does all scrolling and receives the pull gestures.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the RecyclerView take the full height of its items inside the scroll
        // view.
        manager.setAutoMeasureEnabled(true);
        mRvVertical.setLayoutManager(manager);

        // getCoursetype also stores courseType, which every later request reuses.
        teacherCourseAdapter = new TeacherCourseAdapter(getActivity(), getCoursetype());
        mRvVertical.setAdapter(teacherCourseAdapter);
    }

    private int getCoursetype() {
        // Positions 0 to 3 map to the same course type number; any other position leaves
        // courseType unchanged, which is 0 unless it was set before.
        switch (position) {
            case 0:
                courseType = 0;
                break;
            case 1:
                courseType = 1;
                break;
            case 2:
                courseType = 2;
                break;
            case 3:
                courseType = 3;
                break;
        }
        return courseType;
    }


    /**
     * 添加listeners
     */
    private void initListener() {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A refresh starts again from page 1, and the old items are cleared once it
                // succeeds.
                isClear = true;
                mPage = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Paging stops when the pages already requested cover the total. For example, with
                // 25 items and 10 per page, page 2 gives 20 < 25, so page 3 is loaded; on page 3,
                // 30 >= 25, so paging stops.
                if (mTotalSize <= mPage * mPsize) {
                    // The pull gesture still has to be ended even though no request is sent.
                    onRefreshComplete();
                    showToast(R.string.pull_to_refresh_no_more_data);
                } else {
                    isClear = false;
                    // The page is advanced before the request and is rolled back in onFailed if
                    // the request fails.
                    mPage++;
                    loadData();
                }
            }
        });
        teacherCourseAdapter.setOnItemClickListener(new TeacherCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WikeClass wc) {
                if (wc != null) {
                    int isWike = wc.getIsWike();
                    // The item kind picks the detail screen: 0 is a course, 3 image-text, 4 audio,
                    // and 5 or 6 video; any other value does nothing. Each screen gets the same
                    // title and id extras.
                    switch (isWike) {
                        case 0://课程
                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                            intent.putExtra("course_name", wc.getcTitle());
                            intent.putExtra("course_id", wc.getCId());
                            startActivity(intent);
                            break;
                        case 3://图文
                            Intent new_pic_ic = new Intent(getActivity(), ImageTextDetailActivity.class);
                            new_pic_ic.putExtra("course_name", wc.getcTitle());
                            new_pic_ic.putExtra("course_id", wc.getCId());
                            startActivity(new_pic_ic);
                            break;
                        case 4://音频
                            Intent new_voice_ic = new Intent(getActivity(), VoiceDetailActivity.class);
                            new_voice_ic.putExtra("course_name", wc.getcTitle());
                            new_voice_ic.putExtra("course_id", wc.getCId());
                            startActivity(new_voice_ic);
                            break;
                        case 5:
                        case 6:
                            Intent new_video_ic = new Intent(getActivity(), VideoDetailActivity.class);
                            new_video_ic.putExtra("course_name", wc.getcTitle());
                            new_video_ic.putExtra("course_id", wc.getCId());
                            startActivity(new_video_ic);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Each call uses the current mPage and courseType, so callers set those before calling.
        mLiveLogic.getTeacherCourseList(0, courseType,
                mPage, mPsize, "", onResponseListener);
    }

    /**
     * Lets only the first request show the loading dialog; later loads show only the
     * pull-to-refresh indicator.
     */
    private boolean isFirst = true;

    /**
     * 网络回调的Listener
     */
    private ResponseListener<List<WikeClass>> onResponseListener = new ResponseListener<List<WikeClass>>() {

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
            // Resets the replace flag so later page loads append unless a pull-down sets it again.
            isClear = false;
            onRefreshComplete();
            dismissDialog();
            isFirst = false;
        }

        @Override
        public void onSuccess(int totalSize, List<WikeClass> t) {
            // The total is taken from every success, including empty ones.
            mTotalSize = totalSize;
            // Clearing happens before the empty check, so an empty refresh also empties the stored
            // list, and the screen then shows only the placeholder.
            if (isClear) {
                mWikeClasses.clear();
            }
            if (t != null && t.size() > 0) {
                mWikeClasses.addAll(t);
                iv_no_date.setVisibility(View.GONE);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                teacherCourseAdapter.setDate(mWikeClasses);
            } else {
                // Any empty response, even for a later page, swaps the scroll view for the no-data
                // image.
                iv_no_date.setVisibility(View.VISIBLE);
                mPullToRefreshListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed(String message) {
            // Only a failed next-page load undoes the increment made in onPullUpToRefresh; a
            // refresh is already on page 1.
            if (!isClear && mPage > 1) {
                mPage--;
            }
            showToast(message);
        }
    };

    /**
     * 刷新完成
     */
    private void onRefreshComplete() {
        // The view is checked both before posting and when the delayed task runs 300 ms later,
        // because the field may be null by then.
        if (mPullToRefreshListView != null) {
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
