/*
 * Shows a teacher header above a paged list of courses for the topic id passed in the intent,
 * fetched with courseLogic.getTopic. When isHomeTo is set, the header is filled from intent extras
 * in initView; otherwise it is filled from the first course of each successful response. The
 * refresh handlers set page and isClear and call loadingData. The response listener replaces or
 * appends courses, moves page back on failure and resets isClear when a request finishes. Tapping
 * a course opens a detail screen chosen by its isWike code.
 */
package com.mivefen.student.course.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.view.CircularImageView;
import com.mivefen.student.utils.statusbar.StatusBarUtil;
import com.mivefen.student.utils.statusbar.StatusBarUtil2;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

// 名师直播
public class SpecialFamousActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.listview)
    WxListView mListView;
    private CourseLogic courseLogic;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_intro)
    private TextView tv_intro;
    @ViewInject(R.id.tv_brief)
    private TextView tv_brief;
    @ViewInject(R.id.iv_header)
    CircularImageView iv_header;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.iv_subscribe)
    private ImageView iv_subscribe;

    private List<Course> mCourses = new ArrayList<>();  // 名师直播列表
    private MoreCourseAdapter moreFamousAdapter;
    /**
     * 1-based page number sent with each request; pull-down resets it to 1, pull-up increments it,
     * and a failed or offline load moves it back.
     */
    public int page = 1;
    private int psize = 10;
    /**
     * Total course count from the last success; pull-up compares it with page * psize.
     */
    private int mTotalSize;
    public String keyword = "";
    /**
     * Defaults to false and is set true only by pull-down. onFinished clears it again, so only the
     * response to a pull-down replaces the list.
     */
    public boolean isClear;
    /**
     * Read with getStringExtra, so callers must pass the id as a String.
     */
    private String mTopicId;   // 特色直播ID
    private ScrollView refreshableView;
    /** Set by the teacher list: the header shows the teacher it passed, not the first course's. */
    private boolean isHomeTo;

    /**
     * Ends the pull animation after 300 ms. The field is checked again inside the runnable because
     * onDestroy sets it to null and the runnable may run later.
     */
    private void onRefreshComplete() {
        if (mPullToRefreshScrollView != null) {
            mPullToRefreshScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshScrollView != null) {
                        mPullToRefreshScrollView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void initView() {
        StatusBarUtil2.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTransparentForImageView(this, null);
        mTopicId = getIntent().getStringExtra("topic_id");
        isHomeTo = getIntent().getBooleanExtra("isHomeTo", false);
        // With isHomeTo, the header is filled once from the intent extras; without it, the header
        // stays empty until onSuccess fills it from the first course.
        if (isHomeTo){
            String topic_name = getIntent().getStringExtra("topic_name");
            String topic_img = getIntent().getStringExtra("topic_img");
            tvTitle.setText(topic_name);
            String topic_teacher = getIntent().getStringExtra("topic_teacher");
            String topic_brief = getIntent().getStringExtra("topic_brief");
            String topic_title = getIntent().getStringExtra("topic_title");
            final String teacherId = getIntent().getStringExtra("teacher_id");
            tv_name.setText(topic_teacher);
            tv_intro.setText(topic_title);
            // The brief is rendered as HTML, and only when it is non-empty; otherwise the view
            // keeps its layout text.
            if (!TextUtils.isEmpty(topic_brief)){
                tv_brief.setText(Html.fromHtml(topic_brief));
            }
            // The default user icon is shown while the avatar loads and stays if loading fails.
            RequestOptions options = new RequestOptions().error(R.mipmap.icon_user_header)
                    .placeholder(R.mipmap.icon_user_header);
            Glide.with(this).load(topic_img).apply(options).into(iv_header);

            // teacherId is captured as a final local, so the click opens the teacher that was
            // passed in the intent.
            iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SpecialFamousActivity.this, PersonalActivity.class);
                    intent.putExtra("teacherId", teacherId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            });
        }
        iv_search.setVisibility(View.GONE);

        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        refreshableView = mPullToRefreshScrollView.getRefreshableView();
        // The page starts scrolled to the top.
        refreshableView.smoothScrollTo(0, 0);
        mListView.setFocusable(false);
        moreFamousAdapter = new MoreCourseAdapter(this, mCourses);
        mListView.setAdapter(moreFamousAdapter);
        mListView.setOnItemClickListener(this);
        courseLogic = new CourseLogic(this);
        // This tip is made visible only when a response brings no courses.
        tvTip.setText(R.string.tip_no_topic_course);
    }

    @OnClick(R.id.tv_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void loadData() {
        // After 300 ms, puts the view into its refreshing state; the null check covers the case
        // where onDestroy ran first.
        mPullToRefreshScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshScrollView != null) {
                    mPullToRefreshScrollView.setRefreshing(true);
                }
            }
        }, 300);
    }

    public void loadingData() {
        // When offline no request is sent, so the refresh started by the caller is ended here.
        if (isNetworkConnected()) {
            courseLogic.getTopic(mTopicId, page, psize, onResponseListener);
        } else {
            // No request is sent offline, so the page advance made by pull-up is undone here. For
            // example, page 3 goes back to 2, and the next pull-up requests page 3 again.
            if (page > 1) {
                page -= 1;
            }
            onRefreshComplete();
        }
    }

    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {

        @Override
        public void onFinished() {
            super.onFinished();
            // Cleared after every request, so later responses append unless another pull-down sets
            // it again.
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<Course> courses) {
            mTotalSize = totalSize;
            if (isClear) {
                mCourses.clear();
            }
            if (courses != null && courses.size() > 0) {
                mCourses.addAll(courses);
                tvTip.setVisibility(View.GONE);
                // The header uses mCourses.get(0). After an append this is still the first course
                // of page 1, so loading later pages leaves the header as it was.
                if (!isHomeTo){
                    final Course course = mCourses.get(0);
                    tv_name.setText(course.getTeacher());
                    tv_intro.setText(course.getTopicTitle());
                    if (!TextUtils.isEmpty(course.getBrief())){
                        tv_brief.setText(Html.fromHtml(course.getBrief()));
                    }
                    RequestOptions options = new RequestOptions().error(R.mipmap.icon_user_header)
                            .placeholder(R.mipmap.icon_user_header);
                    Glide.with(SpecialFamousActivity.this).load(course.getFaceUrl()).apply(options).into(iv_header);
                    // The click listener is replaced on each success and opens the teacher of that
                    // first course.
                    iv_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SpecialFamousActivity.this, PersonalActivity.class);
                            intent.putExtra("teacherId", String.valueOf(course.getTeacherId()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }
                    });
                }

            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            moreFamousAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Undoes the page advance from pull-up, as in the offline branch, and shows the
            // server's message.
            if (page > 1) {
                page -= 1;
            }
            showToast(message);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Course course = (Course) parent.getItemAtPosition(position);
        if (course != null) {
            // isWike codes: 0 opens course detail, 3 image-text detail, 4 voice detail, and 5 or 6
            // video detail. Any other value does nothing.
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
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Worked example with psize 10. If mTotalSize is 20 at page 2, then 20 <= 20, so the toast
        // is shown. If mTotalSize is 21, page becomes 3 and is loaded.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            page += 1;
            loadingData();
        }
    }

    @Override
    public void onDestroy() {
        // The list and views are released here. Delayed runnables that run afterwards see a null
        // refresh view and skip their work.
        if (mCourses != null) {
            mCourses.clear();
            mCourses = null;
        }
        if (courseLogic != null) {
            courseLogic = null;
        }
        if (moreFamousAdapter != null) {
            moreFamousAdapter = null;
        }
        if (mListView != null) {
            mListView = null;
        }
        if (mPullToRefreshScrollView != null) {
            mPullToRefreshScrollView = null;
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_special_topic_famous;
    }
}
