/*
 * Searches courses by the host activity's keyword and shows them as a paged list. A row of four
 * tabs picks a course type code. Choosing a tab, or calling refreshDate, resets to page 1 and
 * replaces the list. Pulling up appends the next page until the server's total is reached. Every
 * request goes through CourseLogic.searchCourse into one shared ResponseListener. That listener
 * updates mCourses, the adapter and the visible state, and it relies on the page and isClear
 * values set just before the call. Tapping a result opens a detail activity chosen by the course's
 * own type code.
 */
package com.mivefen.student.search.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.adapter.MoreCourseAdapter;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.search.activity.MainSearchActivity;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * @desc 视频课程列表
 */
public class SearchCourseFragment extends BaseFragment {

    /**
     * Only pull-up is enabled (see initFragPosiontDate), so this view only ever triggers
     * load-more.
     */
    @ViewInject(R.id.pull_to_refresh_list_view)
    public PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.iv_no_date)
    LinearLayout iv_no_date;
    @ViewInject(R.id.tv_course)
    TextView tvCourse;
    @ViewInject(R.id.tv_quality)
    TextView tvQuality;
    @ViewInject(R.id.tv_knowledge)
    TextView tvKnowledge;
    @ViewInject(R.id.tv_activity)
    private TextView tvActivity;
    @ViewInject(R.id.select_tab)
    private LinearLayout select_tab;
    private ListView mListView;
    private int fragPosition;
    private CourseLogic courseLogic;
    /**
     * Pages are 1-based; psize is the page size sent with every request and used to decide when no
     * more pages remain.
     */
    private int page = 1;
    private int psize = 10;

    private List<Course> mCourses = new ArrayList<>();
    private MoreCourseAdapter moreCourseAdapter;
    /**
     * Total hit count from the last successful response; it stays 0 until one arrives, which makes
     * pullDate stop at once.
     */
    private int mTotalSize;
    /**
     * Tells onSuccess whether to replace mCourses (true) or append to it (false); it must be set
     * before each searchDate.
     */
    private boolean isClear;
    /**
     * Handle of the most recent request only; an earlier request still in flight is not tracked.
     */
    private Callback.Cancelable searchCourse;
    public int isWike = 11;//根据关键字搜索出来的课程 0 - 视频课程，5 视频集，4音频课程，3图文课程, 6直播课程,11 精品课程

    @Override
    public void initFragmentView(View view) {
        // Throws if the fragment was created without arguments.
        fragPosition = getArguments().getInt("position");
        // Must run before initListener, which only attaches the click listener once mListView has
        // been assigned here.
        initFragPosiontDate();
        initListener();
    }

    /**
     * Each tab greys all four tabs, highlights itself, sets the type code, then starts a fresh
     * page-1 search that replaces the list.
     */
    @OnClick(value = {R.id.tv_quality, R.id.tv_knowledge, R.id.tv_course, R.id.tv_activity})
    public void onHomeClick(View view) {
        switch (view.getId()) {
            case R.id.tv_quality:
                initRecommendLayout();
                tvQuality.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvQuality.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                isWike = 11;
                isClear = true;
                page = 1;
                searchDate();
                break;
            case R.id.tv_course:
                initRecommendLayout();
                tvCourse.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvCourse.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                isWike = 0;
                isClear = true;
                page = 1;
                searchDate();
                break;
            case R.id.tv_knowledge:
                initRecommendLayout();
                tvKnowledge.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvKnowledge.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                isWike = 5;
                isClear = true;
                page = 1;
                searchDate();
                break;
            case R.id.tv_activity:
                initRecommendLayout();
                tvActivity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvActivity.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                isWike = 6;
                isClear = true;
                page = 1;
                searchDate();
                break;

        }
    }

    private void initRecommendLayout() {
        tvQuality.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_bg));
        tvQuality.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_black_color));
        tvCourse.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_bg));
        tvCourse.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_black_color));
        tvKnowledge.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_bg));
        tvKnowledge.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_black_color));
        tvActivity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_bg));
        tvActivity.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_black_color));

    }

    private void initFragPosiontDate() {
        courseLogic = new CourseLogic(getActivity());
        // Pull-up only; onPullDownToRefresh below is empty, so refreshDate is reached only by
        // direct calls.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        // The adapter shares mCourses, so onSuccess changes that list in place and then calls
        // notifyDataSetChanged.
        moreCourseAdapter = new MoreCourseAdapter(getActivity(), mCourses);
        mListView.setAdapter(moreCourseAdapter);
    }


    private void initListener() {
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Course mCourse = (Course) parent.getItemAtPosition(position);
                    if (null != mCourse) {
                        // Type 0 opens CourseDetailActivity, 3 opens ImageTextDetailActivity, 4
                        // opens VoiceDetailActivity, and 5 or 6 open VideoDetailActivity. Any
                        // other code, such as 11, does nothing. Each target gets "course_name" and
                        // "course_id" extras.
                        int itemType = mCourse.getIsWike();
                        if (itemType == 0) {
                            Intent intentCourse = new Intent(view.getContext(),
                                    CourseDetailActivity.class);// 视频课程
                            intentCourse.putExtra("course_name",
                                    mCourse.getcTitle());
                            intentCourse.putExtra("course_id",
                                    mCourse.getcId());
                            startActivity(intentCourse);

                        } else if (itemType == 3) { // 图文
                            Intent intentPhoto = new Intent(view.getContext(),
                                    ImageTextDetailActivity.class);
                            intentPhoto.putExtra("course_name",
                                    mCourse.getcTitle());
                            intentPhoto.putExtra("course_id",
                                    mCourse.getcId());
                            startActivity(intentPhoto);

                        } else if (itemType == 4) { // 音频课程
                            Intent intentVoice = new Intent(view.getContext(),
                                    VoiceDetailActivity.class);
                            intentVoice.putExtra("course_name", mCourse.getcTitle());
                            intentVoice.putExtra("course_id",
                                    mCourse.getcId());
                            startActivity(intentVoice);

                        } else if (itemType == 5 || itemType == 6) {
                            Intent intentVideoDetail = new Intent(view.getContext(),
                                    VideoDetailActivity.class);
                            intentVideoDetail.putExtra("course_name", mCourse.getcTitle());
                            intentVideoDetail.putExtra("course_id",
                                    mCourse.getcId());
                            startActivity(intentVideoDetail);

                        }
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

    //加载更多
    public void pullDate() {
        isClear = false;
        // Stops once the pages loaded so far already cover the total. With a total of 25: page 1
        // gives 25 > 10 and loads page 2; page 2 gives 25 > 20 and loads page 3; page 3 gives 25
        // <= 30, so the toast shows.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.no_more_data);
            return;
        }
        // The page is advanced before the request; onFailed steps it back so a retry asks for the
        // same page again.
        page++;
        searchDate();
    }

    //下拉 刷新
    public void refreshDate() {
        isClear = true;
        page = 1;
        searchDate();
    }

    /**
     * TAG: 搜索课程
     */
    public void searchDate() {

        // Expects the host to be MainSearchActivity. When the fragment is detached or the keyword
        // is null, nothing is sent, so no listener callback resets the pull indicator.
        if (((MainSearchActivity) getActivity()) != null) {
            if (((MainSearchActivity) getActivity()).keyword != null) {
                searchCourse = courseLogic.searchCourse(((MainSearchActivity) getActivity()).keyword,
                        isWike, page, psize, onResponseListener);
            }
        }


    }

    public void cancelSearch() {
        if (searchCourse != null) {
            searchCourse.cancel();
        }
    }

    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {
        @Override
        public void onStart() {
            super.onStart();
            // The loading dialog appears only while the host's isShowProgress flag is set.
            if (((MainSearchActivity) getActivity()).isShowProgress) {
                showLoadingDialog();
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Stops the pull indicator, after a short delay, and dismisses the dialog.
            onRefreshComplete();
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<Course> result) {
            // The total is stored even when the result is empty.
            mTotalSize = totalSize;
            if (result != null && result.size() > 0) {
                if (isClear) {
                    mCourses.clear();
                }
                mCourses.addAll(result);
                moreCourseAdapter.notifyDataSetChanged();
                showDate();
            } else {
                // An empty result on any page, including a load-more, hides the list and shows the
                // no-data view; the tabs stay visible.
                showNoDate();
            }
        }

        @Override
        public void onFailed(String error) {
            // Only a failed load-more rolls back the page; a fresh search is already on page 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(error);
        }
    };

    /**
     * Shows the list and the tabs and hides the no-data view; showNoDate and showNoAnyThing below
     * set the other two combinations.
     */
    private void showDate() {
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        iv_no_date.setVisibility(View.GONE);
        select_tab.setVisibility(View.VISIBLE);
    }

    public void showNoDate() {
        iv_no_date.setVisibility(View.VISIBLE);
        mPullToRefreshListView.setVisibility(View.GONE);
        select_tab.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three areas, tabs included.
     */
    public void showNoAnyThing() {
        iv_no_date.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.GONE);
        select_tab.setVisibility(View.GONE);
    }

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // Completion is delayed 300 ms, and the view is checked again inside the Runnable
            // because the fragment may have lost its view by then.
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

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_search_video_course;
    }

}
