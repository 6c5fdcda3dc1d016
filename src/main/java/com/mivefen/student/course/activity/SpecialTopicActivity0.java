/*
 * Shows a paged list of courses for one special topic, or for the user's own topics when position
 * is 0, above a header that shows either an intro text or a banner image taken from the first
 * course. Pull-down resets paging and pull-up advances it, and both go through loadingData to
 * CourseLogic with one shared onResponseListener. That listener's onSuccess fills mCourses, which
 * the adapter reads directly, and its onFinished resets isClear and ends the refresh animation.
 * onFailed and offline loads roll page back. CourseEvent updates from EventBus are merged into
 * matching items while the activity is registered, from initView until onDestroy.
 */
package com.mivefen.student.course.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.adapter.MoreCourseAdapter;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.course.model.CourseEvent;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopicActivity0 extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private MoreCourseAdapter moreCourseAdapter;
    private List<Course> mCourses;
    private CourseLogic courseLogic;
    private ImageView mImageView;//顶部的图片
    private TextView tv_intro;//顶部的简介
    /**
     * 分页  从第一页开始
     */
    public int page = 1;//加载更多的时候+1  下拉刷新的时候仍然是1
    private int psize = 10;//每页的个数
    public boolean isClear;//是否清空集合
    private boolean isInit = true;

    public String keyword = "";

    /**
     * Total course count reported by the server. onPullUpToRefresh compares it with page * psize
     * to decide whether another page exists.
     */
    private int mTotalSize;

    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    private int position = -1;//0为我的专题 其他为专题

    private String mTopicId;

    /**
     * Shared by both request kinds in loadingData, so its callbacks read and change the activity's
     * page, isClear and mCourses directly.
     */
    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {

        @Override
        public void onFinished() {
            super.onFinished();
            isInit = false;
            // Clearing isClear here means only a pull-down that starts a request can make the next
            // onSuccess replace the list. Every other success appends.
            isClear = false;
            mHandler.sendEmptyMessage(0);
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<Course> data) {
            // onDestroy nulls these fields, so a response that arrives after destruction is
            // dropped here.
            if (mCourses == null || moreCourseAdapter == null) return;
            mTotalSize = totalSize;
            //下拉刷新清空集合
            if (isClear) mCourses.clear();
            // An empty page only shows the tip. After a pull-down the cleared list stays empty,
            // but after a pull-up the earlier items are kept.
            if (data == null || data.size() <= 0) {
                tvTip.setVisibility(View.VISIBLE);
            } else {
                mCourses.addAll(data);
                tvTip.setVisibility(View.GONE);
                //设置专题简介
                if (mCourses.get(0).getIntroType() == 1) {
                    mImageView.setVisibility(View.GONE);
                    tv_intro.setVisibility(View.VISIBLE);
                    tv_intro.setText(mCourses.get(0).getBrief());
                } else {
                    //设置专题的图片
                    if (TextUtils.isEmpty(mCourses.get(0).getIntroUrl())) {
                        mImageView.setVisibility(View.GONE);
                        tv_intro.setVisibility(View.VISIBLE);
                        tv_intro.setText(mCourses.get(0).getBrief());
                    } else {
                        mImageView.setVisibility(View.VISIBLE);
                        tv_intro.setVisibility(View.GONE);
                        // Glide shows the same default icon while loading and when loading fails.
                        RequestOptions options = new RequestOptions()
                                .error(R.mipmap.icon_default)
                                .placeholder(R.mipmap.icon_default);

                        Glide.with(SpecialTopicActivity0.this)
                                .load(mCourses.get(0).getIntroUrl())
                                .apply(options)
                                .into(mImageView);
                    }

                }
            }
            // Called even when nothing was added, so that a list cleared by a pull-down is redrawn
            // empty.
            moreCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            // Undoes the increment made in onPullUpToRefresh so the next pull-up asks for the same
            // page again. For example, a failed page 3 leaves page at 2.
            if (page > 1) page--;
            showToast(error);
        }
    };

    /**
     * Created during activity construction, so it runs on the main thread. onFinished uses it to
     * end a refresh that is still showing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_special_topic;
    }

    @Override
    public void initView() {
        //获取专题名称
        String name = getIntent().getStringExtra("topic_name");
        position = getIntent().getIntExtra("position", -1);
        mTopicId = getIntent().getStringExtra("topic_id");
        tvTitle.setText(name);
        // BOTH enables both onPullDownToRefresh and onPullUpToRefresh on this listener.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        mListView = mPullToRefreshListView.getRefreshableView();
        // The header is inflated against the list for its layout params but not attached.
        // addHeaderView then places it before all course rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_image, mListView, false);
        mImageView = (ImageView) headerView.findViewById(R.id.img_banner);
        tv_intro = (TextView) headerView.findViewById(R.id.tv_intro);
        mListView.addHeaderView(headerView);
        //设置分割线
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        // The adapter gets this same list instance, so later changes to mCourses followed by
        // notifyDataSetChanged update the rows.
        mCourses = new ArrayList<>();
        moreCourseAdapter = new MoreCourseAdapter(this, mCourses);
        mListView.setAdapter(moreCourseAdapter);
        mListView.setOnItemClickListener(this);
        courseLogic = new CourseLogic(this);
        // Must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        tvTip.setText(R.string.tip_no_topic_course);
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void loadData() {
        // Starts the refreshing state 300 ms later. The null check covers an activity destroyed
        // before the delay ends.
        mPullToRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mPullToRefreshListView != null)
                    mPullToRefreshListView.setRefreshing(true);
            }
        }, 300);
    }


    public void loadingData() {
        if (isNetworkConnected()) {
            // Position 0 loads the user's topics and ignores mTopicId. Any other value loads the
            // topic passed in the intent.
            if (position == 0) {
                courseLogic.getMyTopics(page, psize, onResponseListener);
            } else {
                courseLogic.getTopic(mTopicId, page, psize, onResponseListener);
            }
        } else if (page > 1) {
            // No request is sent while offline, so the page a pull-up just added is taken back.
            page--;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row added with addHeaderView(view) has null data, so tapping it yields null
        // and is ignored.
        Course course = (Course) parent.getItemAtPosition(position);
        if (course != null) {
            //课程类型
            int type = course.getIsWike();
            //普通课程0   图文课程3  语音课程4
            if (type == 0) {
                Intent intent = new Intent(view.getContext(), CourseDetailActivity.class);
                intent.putExtra("course_name", course.getcTitle());
                intent.putExtra("course_id", course.getcId());
                //开始跳转到课程的详情页面
                startActivity(intent);
            } else if (type == 3) {
                //图文课程
                Intent intent = new Intent(view.getContext(), ImageTextDetailActivity.class);
                intent.putExtra("course_name", course.getcTitle());
                intent.putExtra("course_id", course.getcId());
                startActivity(intent);
            } else if (type == 4) {
                //语音课程
                Intent intent = new Intent(view.getContext(), VoiceDetailActivity.class);
                intent.putExtra("course_name", course.getcTitle());
                intent.putExtra("course_id", course.getcId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Stops paging once the loaded pages cover the total. With 25 courses and psize 10, page 1
        // loads page 2 (25 > 10), page 2 loads page 3 (25 > 20), and page 3 stops (25 <= 30).
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            page++;
            loadingData();
        }
    }


    /**
     * Delivered on the main thread, so the list and adapter can be touched here. Only the first
     * course with the same id is updated.
     */
    public void onEventMainThread(CourseEvent event) {
        if (event == null) return;
        Course course = event.getCourse();
        if (moreCourseAdapter == null || course == null) return;
        if (mCourses == null || mCourses.size() <= 0) return;
        for (Course item : mCourses) {
            if (item.getcId() == course.getcId()) {
                item.setFollowed(course.getFollowed());
                item.setSelected(course.getSelected());
                item.setThumbsUpNumber(course.getThumbsUpNumber());
                item.setIsThumbUp(course.getIsThumbUp());
                break;
            }
        }
        // Refreshes the rows even when no item matched.
        moreCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from arriving after the fields below are nulled.
        EventBus.getDefault().unregister(this);
        if (mCourses != null) {
            mCourses.clear();
            mCourses = null;
        }

        courseLogic = null;
        moreCourseAdapter = null;
        mListView = null;
        mPullToRefreshListView = null;

        super.onDestroy();
    }

    /**
     * Ends the refresh animation after 300 ms. The null checks cover the activity being destroyed
     * before or during the delay.
     */
    private void onRefreshComplete() {
        if (null != mPullToRefreshListView) {
            mPullToRefreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (null != mPullToRefreshListView) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }
}
