/*
 * Shows a paged hot-ranking list that switches between a course category (type 0) and a live
 * category (type 2), plus a header with a teacher's circular avatar and name taken from each
 * response. The two tab views mark the selected tab by being disabled; switching tabs changes the
 * column titles, resets to page 1 and reloads. Pull-down, pull-up and tab clicks all set page and
 * isClear, then call loadingData, and onResponseListener replaces or appends rows in the adapter's
 * list. Message 1 to mHandler stops the refresh indicator after each finished request or after an
 * early stop. Tapping a row opens a course screen or a live-class screen, depending on the current
 * type.
 */
package com.mivefen.student.statistics.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.statistics.adapter.HotRankAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.HotRankBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门排行
 */
public class HotSortActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Inner ListView of the pull-to-refresh wrapper; the adapter, dividers and item clicks are set
     * on it.
     */
    private ListView mListView;
    @ViewInject(R.id.iv_header)
    private ImageView ivHeader;
    @ViewInject(R.id.tv_user)
    private TextView tvUser;

    @ViewInject(R.id.tv_course)
    private TextView tvCourse;
    @ViewInject(R.id.tv_live)
    private TextView tvLive;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_title2)
    private TextView tvTitle2;
    @ViewInject(R.id.tv_title3)
    private TextView tvTitle3;

    @ViewInject(R.id.tv_tip)
    private TextView mTip;

    private HotRankAdapter mAdapter;
    // 数据层
    private List<HotRankBean.ListBean> mlist;
    private StatisticsLogic mStatisticsLogic;

    /**
     * page is 1-based and psize is 10; with mTotalSize 12, page 2 covers 20 rows, so a further
     * pull-up stops.
     */
    private int page = 1;
    private int psize = 10;
    private int mTotalSize;
    /**
     * true makes the next success replace the rows; only pull-up sets false to append.
     */
    private boolean isClear = true;
    /**
     * 0 selects the course ranking and 2 the live ranking; onItemClick branches on these same two
     * values.
     */
    private int type = 0;

    /**
     * Message 1 ends the refresh indicator on the thread that created this Handler.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mPullToRefreshListView != null) {
                        // onRefreshComplete only runs while the indicator is showing.
                        if (mPullToRefreshListView.isRefreshing()) {
                            mPullToRefreshListView.onRefreshComplete();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_hot_sort;
    }

    @Override
    public void initView() {

        tvTitle.setText("热门排行");
        // Starting with the course tab disabled marks it as selected, to match the initial type 0;
        // a disabled tab cannot be clicked again.
        tvCourse.setEnabled(false);
        mStatisticsLogic = new StatisticsLogic(this);
        // 列表
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));// 设置分割线颜色
        mListView.setDividerHeight(1); // 设置height
        mListView.setHeaderDividersEnabled(false); // 头部不显示分割线
        // 适配
        mlist = new ArrayList<>();
        mAdapter = new HotRankAdapter(this, mlist);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The text is fixed here; onSuccess only shows or hides it.
        mTip.setText("暂无热门排行");
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    @Override
    public void loadData() {
        // Offline, no refresh is started and no message is shown.
        if (isNetworkConnected()) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.setRefreshing();
                    }
                }
            }, 300);
        }
    }

    private void loadingData() {
        // Sends the current type, page and psize, so callers set these before calling.
        mStatisticsLogic.getHotRank(type, page, psize, onResponseListener);
    }

    @OnClick(R.id.tv_course)
    public void courseClick(View v) {
        // Disables this tab and enables the other, so only the unselected tab stays clickable.
        tvCourse.setEnabled(false);
        tvLive.setEnabled(true);
        tvTitle2.setText("课程名称");
        tvTitle3.setText("浏览量");

        // Resetting to page 1 with isClear means the new category's rows replace the old ones
        // instead of being appended.
        type = 0;
        isClear = true;
        page = 1;
        loadingData();
    }

    @OnClick(R.id.tv_live)
    public void liveClick(View v) {
        // Mirrors courseClick for the live category, with different column titles.
        tvLive.setEnabled(false);
        tvCourse.setEnabled(true);
        tvTitle2.setText("直播名称");
        tvTitle3.setText("报名人数");

        // type 2 is what onItemClick uses to open the live-class screen.
        type = 2;
        isClear = true;
        page = 1;
        loadingData();
    }


    private ResponseListener<HotRankBean> onResponseListener = new ResponseListener<HotRankBean>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Stops the indicator after each finished request.
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(int totalSize, HotRankBean mlists) {
            // Stored even when the body is null; onPullUpToRefresh compares it with psize * page.
            mTotalSize = totalSize;
            // A null body leaves the list, the tip and the header as they are.
            if (mlists != null) {
                if (isClear) {
                    mlist.clear();
                }
                // An empty or null list shows the tip only on a first-page load; later empty pages
                // keep the current rows.
                if (mlists.getList() != null && mlists.getList().size() > 0) {
                    mlist.addAll(mlists.getList());
                    mTip.setVisibility(View.GONE);
                } else {
                    if (isClear) {
                        mTip.setVisibility(View.VISIBLE);
                    }
                }
                mAdapter.notifyDataSetChanged();

                //老师
                HotRankBean.TeacherBean userBean = mlists.getTeacher();
                // The header is refreshed on every successful response that carries a teacher,
                // later pages included.
                if (userBean != null) {
                    ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Glide decodes a center-cropped bitmap, and the overridden setResource wraps
                    // it in a circular RoundedBitmapDrawable, so the avatar is drawn as a circle
                    // instead of the plain bitmap.
                    Glide.with(HotSortActivity.this).asBitmap().load(userBean.getFaceUrl())
                            .apply(RequestOptions.centerCropTransform())
                            .into(new BitmapImageViewTarget(ivHeader) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    drawable.setCircular(true);
                                    ivHeader.setImageDrawable(drawable);
                                }
                            });
                    tvUser.setText(userBean.getUserName());
                }
            }
        }

        @Override
        public void onFailed(String msg) {
            if (!isClear && page > 1) {
                page = page - 1;
            }
            showToast(msg);
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // Example with mTotalSize 12: on page 1, 10 < 12 so page 2 is requested; on page 2, 20 ≥
        // 12 so the toast shows, message 1 stops the indicator, and page stays 2.
        if (mTotalSize <= psize * page) {
            showToast(R.string.no_more_data);
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
            return;
        }
        page = page + 1;
        loadingData();
    }

    /**
     * 课程/直播信息
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HotRankBean.ListBean data = (HotRankBean.ListBean) parent.getItemAtPosition(position);
        if (data != null) {
            // The screen opened depends on the current tab: type 0 opens the course detail, type 2
            // opens the live-class detail, and any other value opens nothing.
            if (type == 0) {
                Intent intent = new Intent(HotSortActivity.this, CourseDetailActivity.class);
                intent.putExtra("course_name", data.getCourseName());
                // getCourseId serves as the course id here and as the live-class id in the type 2
                // branch.
                intent.putExtra("course_id", data.getCourseId());
                startActivityForResult(intent, 1000);
            } else if (type == 2) {
                Intent intent = new Intent(HotSortActivity.this, WikeClassDetialActivity.class);
                intent.putExtra("isLiveCourse", true);
                intent.putExtra("wike_class_id", data.getCourseId());
                startActivity(intent);
            }
        }
    }


}
