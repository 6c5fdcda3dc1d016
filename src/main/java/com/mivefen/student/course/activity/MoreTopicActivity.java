/*
 * Lists course topics from one of three CourseLogic sources chosen by intent extras. Org topics
 * load when "org" is true, a category's topic list loads when "isTopicList" is true, and public
 * topics of "course_type" load otherwise, paged by mPage and mPsize. Every result goes through
 * onResponseListener, which replaces or appends rows in mCourseTopics according to isClear.
 * Tapping a topic opens SpecialTopicActivity with its name and id.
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
import com.mivefen.student.course.adapter.MoreTopicAdapter;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.CourseTopics;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class MoreTopicActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {
    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.listview)
    WxListView mWxListView;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.tv_tip)
    TextView tvTip;
    private String topicName;
    private CourseLogic courseLogic;
    private MoreTopicAdapter mMoreTopicAdapter;
    private List<CourseTopics> mCourseTopics;
    /**
     * 满足条件课程的总个数
     */
    private int mTotalSize;
    /**
     * 当前页数
     */
    private int mPage = 1;
    /**
     * 每页条目数
     */
    private int mPsize = 10;
    /**
     * 课程类型
     **/
    private String mCourseType = "";

    /**
     * Checked before isTopicList in loadingData, so it wins when both extras are true.
     */
    private boolean isOrg = false;

    private boolean isTopicList = false;

    /**
     * Category id sent on the isTopicList path; it is -1 when the extra is absent.
     */
    private int catagroyId;

    /**
     * True makes the next result replace mCourseTopics. Unlike the other list screens, onFinished
     * here leaves it alone, so it holds whatever the last pull set.
     */
    private boolean isClear = true;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_more_topic;
    }

    @Override
    public void initView() {
        topicName = getIntent().getStringExtra("topic_name");
        mCourseType = getIntent().getStringExtra("course_type");
        isOrg = getIntent().getBooleanExtra("org", false);
        isTopicList = getIntent().getBooleanExtra("isTopicList", false);
        catagroyId = getIntent().getIntExtra("catagroyId", -1);
        tvTitle.setText(topicName);
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        // The empty-state text comes from a string resource instead of a literal.
        tvTip.setText(getString(R.string.no_course_topic));

        // 资源加载
        courseLogic = new CourseLogic(this);
        mCourseTopics = new ArrayList<CourseTopics>();
        // The adapter shares mCourseTopics, so clearing or appending and then calling
        // notifyDataSetChanged updates the rows.
        mMoreTopicAdapter = new MoreTopicAdapter(this, mCourseTopics);
        mWxListView.setAdapter(mMoreTopicAdapter);
        mWxListView.setOnItemClickListener(this);
        loadingData();
    }

    /**
     * 加载数据
     */
    public void loadingData() {
        // Org and category lists pass no page values, so pull-up does not move past page 1 for
        // them.
        if (isOrg) {
            courseLogic.getorgcoursetopics(onResponseListener);
        } else if (isTopicList) {
            courseLogic.gettopicList(catagroyId, onResponseListener);
        } else {
            // The only source that is paged, so only it uses mPage and mPsize.
            courseLogic.publiccoursetopics(mCourseType, mPage, mPsize, onResponseListener);
        }
    }
    @OnClick(R.id.iv_back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull-down reloads every source from page 1 and replaces the rows.
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isClear = false;
        // Pull-up fetches again only for the public list while page × 10 is below the last total,
        // e.g. total 15 on page 1 gives 10 < 15.
        if (!isOrg && !isTopicList && mPsize * mPage < mTotalSize) {
            mPage++;
            loadingData();
        } else {
            showToast(R.string.pull_to_refresh_no_more_data);
            mPullToRefreshScrollView.onRefreshComplete();
        }
    }

    private ResponseListener<List<CourseTopics>> onResponseListener = new ResponseListener<List<CourseTopics>>() {

        @Override
        public void onSuccess(int totalSize, List<CourseTopics> list) {
            // Recorded for every source, but only the public path consults it in
            // onPullUpToRefresh.
            mTotalSize = totalSize;
            if (isClear) {
                mCourseTopics.clear();
            }
            if(null != list && list.size() > 0){
                mCourseTopics.addAll(list);
                tvTip.setVisibility(View.GONE);
            }else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mMoreTopicAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFinished() {
            // Only stops the refresh animation; isClear stays as the pull handlers set it.
            mPullToRefreshScrollView.onRefreshComplete();
        }

        @Override
        public void onFailed(String msg) {
            // Undoes the pull-up increment so a retry requests the same page; no message is shown
            // here.
            if (!isClear && mPage > 1) {
                mPage--;
            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped topic through the adapter.
        CourseTopics courseTopic = (CourseTopics) parent.getItemAtPosition(position);
        if (courseTopic != null) {
            // Passes the topic's name and id fields directly as extras.
            startActivity(new Intent(view.getContext(), SpecialTopicActivity.class)
                    .putExtra("topic_name", courseTopic.topicName)
                    .putExtra("topic_id", courseTopic.topicId));
        }
    }

}
