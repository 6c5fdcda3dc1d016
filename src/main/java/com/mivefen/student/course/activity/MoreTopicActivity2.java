/*
 * Shows a paged list of topics fetched with courseLogic.publiccoursetopics, and opens a different
 * screen for each topic depending on its type code. The two refresh gestures set mPage and isClear
 * and then call loadingData. The shared response listener uses isClear to decide whether to
 * replace or extend mCourseTopics, and on a failed next-page load it moves mPage back. mTotalSize
 * from the last success decides whether a pull-up may request another page. The screen title comes
 * from the "topic_name" intent extra.
 */
package com.mivefen.student.course.activity;

import android.content.Intent;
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
import com.mivefen.student.course.adapter.MoreTopicAdapter2;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.CourseNewTopics;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

// 所有直播或课程分类列表
public class MoreTopicActivity2 extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {
    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.listview)
    WxListView mWxListView;
    @ViewInject(R.id.tv_tip)
    TextView tvTip;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    private CourseLogic courseLogic;
    private List<CourseNewTopics> mCourseTopics;
    private MoreTopicAdapter2 mMoreTopicAdapter;
    /**
     * 1-based page number sent with each request; pull-down resets it to 1 and pull-up increments
     * it before loading.
     */
    private int mPage = 1;
    private int mPsize = 10;
    private String mCourseType = "normal";
    /**
     * Total item count reported by the last successful response, compared with mPsize * mPage to
     * decide whether more pages exist.
     */
    private int mTotalSize;
    /**
     * True means the next successful response replaces the list; false means it is appended. It
     * starts true so the first load from initView fills an empty list.
     */
    private boolean isClear = true;
    public boolean isHideSVProgressHUD;
    private String topicName;
    @Override
    public void initView() {
        topicName = getIntent().getStringExtra("topic_name");
        tvTitle.setText(topicName);
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        tvTip.setText(getString(R.string.no_course_topic));
        courseLogic = new CourseLogic(this);
        mCourseTopics = new ArrayList<>();
        mMoreTopicAdapter = new MoreTopicAdapter2(this, mCourseTopics);
        mWxListView.setAdapter(mMoreTopicAdapter);
        mWxListView.setOnItemClickListener(this);
        // The first request runs with the initial values mPage 1 and isClear true, so it shows the
        // first page.
        loadingData();
    }

    public void loadingData() {
        courseLogic.publiccoursetopics(mPage, mPsize, onResponseListener);
    }

    private ResponseListener<List<CourseNewTopics>> onResponseListener = new ResponseListener<List<CourseNewTopics>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<CourseNewTopics> courseTopics) {
            mTotalSize = totalSize;
            // For pull-down (isClear true), an empty response leaves the list empty and shows the
            // tip. For pull-up, an empty page keeps the existing items but still makes the tip
            // visible.
            if (isClear) {
                mCourseTopics.clear();
            }
            if (courseTopics != null && courseTopics.size() > 0) {
                mCourseTopics.addAll(courseTopics);
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mMoreTopicAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Only a failed pull-up is rolled back. If pull-up raised mPage from 2 to 3 and the
            // request fails, mPage returns to 2, so the next pull-up asks for page 3 again. A
            // failed pull-down stays on page 1.
            if (!isClear && mPage > 1) {
                mPage--;
            }
        }

        @Override
        public void onFinished() {
            // Ends the pull animation started by either gesture, and dismisses the dialog shown in
            // onStart.
            mPullToRefreshScrollView.onRefreshComplete();
            dismissDialog();
            isHideSVProgressHUD = false;
        }
    };

    @OnClick(R.id.tv_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isClear = false;
        // Worked example with mPsize 10 and mTotalSize 25. At mPage 2, 20 < 25, so page 3 is
        // loaded. At mPage 3, 30 >= 25, so the toast is shown. No request is sent in that branch,
        // so the refresh has to be completed here.
        if (mPsize * mPage < mTotalSize) {
            mPage++;
            loadingData();
        } else {
            showToast(R.string.pull_to_refresh_no_more_data);
            mPullToRefreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_more_topic;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseNewTopics topic = (CourseNewTopics) parent.getItemAtPosition(position);
        if (topic != null) {
            // Type codes: 1 opens course detail, 2 live class detail, 3 a live column, 4 a special
            // topic, 5 a web page that also receives the whole topic object, 7 video detail, and 8
            // SpecialFamousActivity. Any other value does nothing. Types 4 and 8 pass the id as a
            // String because SpecialFamousActivity reads "topic_id" with getStringExtra.
            if (topic.type == 1) {
                startActivity(new Intent(this, CourseDetailActivity.class).putExtra("course_id", topic.objectId));
            } else if (topic.type == 2) {
                startActivity(new Intent(this, WikeClassDetialActivity.class).putExtra("isLiveCourse", true).putExtra("wike_class_id", topic.objectId));
            } else if (topic.type == 3) {
                startActivity(new Intent(this, LiveColumnActivity.class).putExtra("isLiveTopic", true).putExtra("topic_id", topic.objectId));
            } else if (topic.type == 4) {
                startActivity(new Intent(this, SpecialTopicActivity.class).putExtra("isLiveTopic", true).putExtra("topic_id", String.valueOf(topic.objectId)));
            } else if (topic.type == 5) {
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", topic.skipUrl)
                        .putExtra("isBoss", 6)
                        .putExtra("title", topic.pictureName)
                        .putExtra("courseTopics", topic)
                        .putExtra("isActive", true));
            } else if (topic.type == 7) {
                startActivity(new Intent(this, VideoDetailActivity.class).putExtra("course_id", topic.objectId));
            } else if (topic.type == 8) {
                Intent intent = new Intent(this, SpecialFamousActivity.class);
                intent.putExtra("topic_id", String.valueOf(topic.objectId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
}
