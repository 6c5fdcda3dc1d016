/*
 * Shows the student's courses as a paged list inside a pull-to-refresh scroll view. A "type" extra
 * of "must" or "choose" locks the screen to one course category; otherwise tabs switch between
 * elective, compulsory and live lists, and a study summary fills three progress rings. Pull-down
 * and tab changes reload page 1 and replace the list, while pull-up appends the next page. The
 * course and live listeners share mPage, mTotalSize and isClear, and both post to mHandler when
 * done so the refresh indicator stops. Tapping an item opens its detail screen, and long-pressing
 * an elective offers to delete it.
 */
package com.mivefen.student.personal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.adapter.LiveAdapter2;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.adapter.MyCourseAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.OrgStuOneBean;
import com.mivefen.student.utils.TextUtil;
import com.mivefen.student.widget.RoundProgressBar;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class MyCourseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>
        , RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.listview)
    WxListView mWxListView;
    MyCourseAdapter mAdapter;
    CourseLogic mCourseLogic;
    @ViewInject(R.id.rg_course_tab)
    RadioGroup mRgCourseTab;
    @ViewInject(R.id.live_listview)
    WxListView mliveListview;

    @ViewInject(R.id.ll_data)
    private LinearLayout llData;

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.pb_time)
    RoundProgressBar pb_time;
    @ViewInject(R.id.pb_compul)
    RoundProgressBar pb_compul;
    @ViewInject(R.id.pb_optional)
    RoundProgressBar pb_optional;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_compul)
    TextView tv_compul;
    @ViewInject(R.id.tv_optional)
    TextView tv_optional;


    @ViewInject(R.id.tv_tip)
    TextView tvTip;


    /**
     * 1-based page index: reset to 1 on refresh, tab change and deletion, incremented on pull-up,
     * and rolled back when an appended page fails.
     */
    private int mPage = 1;
    private int mPsize = 10;

    private int mCourseStatus = MUST;//课程类型: 0选修  1必修
    private List<Course> mCourses;
    /**
     * Total reported by the last successful response, for whichever list was loaded.
     * onPullUpToRefresh compares it with mPage * mPsize.
     */
    private int mTotalSize;
    /**
     * When true, the next successful response replaces the list instead of appending to it. Both
     * list listeners set it back to false in onFinished, so only a request started right after an
     * explicit reset clears the list.
     */
    private boolean isClear = true;

    public static final int CHOOSE = 0;
    public static final int MUST = 1;
    /**
     * Passed only to the LiveAdapter2 constructor.
     */
    int courseType = 3;

    /**
     * 0 until a tab is checked, then 1 compulsory, 2 elective, 3 live. Every branch tests only for
     * 3, so 0 behaves like a course tab.
     */
    private int checkFlag;//标记选修、必修或直播
    private int mStuId;// 学生id
    private StatisticsLogic mLogic;// 逻辑处理
    private String type;


    public boolean isHideSVProgressHUD;

    @Override
    public void initView() {
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);

        mRgCourseTab.setOnCheckedChangeListener(this);

        // The adapters hold these same list instances, so the listeners change the lists in place
        // and then call notifyDataSetChanged.
        mCourses = new ArrayList<>();
        mAdapter = new MyCourseAdapter(this, mCourses);
        mWikeClasses = new ArrayList<>();
        mWxListView.setAdapter(mAdapter);
        mWxListView.setOnItemClickListener(this);
        // Both list views report clicks here; onItemClick uses checkFlag to decide whether the
        // item is a Course or a WikeClass.
        mliveListview.setOnItemClickListener(this);
        mWxListView.setOnItemLongClickListener(this);

        mCourseLogic = new CourseLogic(this);

        mWikeLogic = new WikeLogic(this);

        mLogic = new StatisticsLogic(this);
        // "must" and "choose" fix mCourseStatus and hide the tabs and summary. Any other value,
        // including a missing extra, shows the tab and summary mode.
        type = getIntent().getStringExtra("type");
        if ("must".equals(type)) {
            tvTitle.setText("必修课");
            llData.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            mCourseStatus = MUST;
            mAdapter.setMust(true);
            mRgCourseTab.setVisibility(View.GONE);
        } else if ("choose".equals(type)) {
            tvTitle.setText("选修课");
            llData.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            mCourseStatus = CHOOSE;
            mAdapter.setMust(false);
            mRgCourseTab.setVisibility(View.GONE);
        } else {
            tvTitle.setText("我的课程");
            llData.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            mRgCourseTab.setVisibility(View.VISIBLE);
            // 获取本地保存的登录用户的学生id
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            // Without a saved user, mStuId stays 0 and is still sent with the summary request.
            if (userInfo != null) {
                mStuId = userInfo.getId();
            }
            loadingDataDetail();
        }
        // The first course fetch runs in every mode. In tab mode it uses MUST, the default
        // mCourseStatus, because no tab handler has run yet.
        loadingData();
    }

    @OnClick(R.id.ll_back)
    public void onBackClick(View v) {
        finish();
    }

    // 下拉刷新回调
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Restarts at page 1 in replace mode and shows only the list view that matches the current
        // tab.
        isClear = true;
        mPage = 1;
        if (checkFlag != 3) {
            mliveListview.setVisibility(View.GONE);
            mWxListView.setVisibility(View.VISIBLE);
            loadingData();
        } else {
            mliveListview.setVisibility(View.VISIBLE);
            mWxListView.setVisibility(View.GONE);
            loadLiveData();
        }
    }

    // 上拉加载回调
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Example with mTotalSize 25 and mPsize 10: page 1 gives 10 < 25, so page 2 loads; page 3
        // gives 30 >= 25 and stops. The handler message ends the indicator, since no request will
        // finish it.
        if (mTotalSize <= (mPage * mPsize)) {
            showToast(R.string.no_more_data);
            mHandler.sendEmptyMessage(0);
        } else {
            isClear = false;
            mPage++;
            if (checkFlag != 3) {
                loadingData();
            } else {
                loadLiveData();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Each course tab clears the live list and each live selection clears the course list, so
        // the hidden list never holds stale rows.
        switch (i) {
            case R.id.rb_choose://选修
                checkFlag = 2;
                mWikeClasses.clear();
                mCourseStatus = CHOOSE;
                mAdapter.setMust(false);
                break;
            case R.id.rb_must:// 必修  1
                checkFlag = 1;
                mWikeClasses.clear();
                mCourseStatus = MUST;
                mAdapter.setMust(true);
                break;
            case R.id.rb_live:
                checkFlag = 3;
                mCourses.clear();
                // The live adapter is created only on the first live selection. Live data is
                // requested only when checkFlag is 3, which is set here, so responseListener
                // always finds mLiveAdapter non-null.
                if (mLiveAdapter == null) {
                    mLiveAdapter = new LiveAdapter2(this, mWikeClasses, courseType);
                    mliveListview.setAdapter(mLiveAdapter);
                }
                break;
            default:
                break;
        }
        // Every tab change restarts at page 1 and replaces the list.
        isClear = true;
        mPage = 1;
        if (checkFlag != 3) {
            mliveListview.setVisibility(View.GONE);
            mWxListView.setVisibility(View.VISIBLE);
            loadingData();
        } else {
            mliveListview.setVisibility(View.VISIBLE);
            mWxListView.setVisibility(View.GONE);
            loadLiveData();
        }
    }


    /**
     * Requests the summary shown in the three progress rings for mStuId.
     */
    private void loadingDataDetail() {
        // 获取学生基本信息数据
        mLogic.getOrgStuOne(mStuId, mPage, mPsize, orgStuOneonResponseListener);
    }

    private void loadingData() {
        // Fetches one page of the current category; the result arrives in onResponseListener.
        mCourseLogic.getMyCourses(mCourseStatus, mPage, mPsize, onResponseListener);
    }

    private void loadLiveData() {
        // Fetches one page of live classes; the result arrives in responseListener.
        mWikeLogic.getMyLiveList(0, mPage, mPsize, responseListener);
    }


    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {

        @Override
        public void onStart() {
            super.onStart();
            // Every request shows the loading dialog, and onFinished dismisses it.
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            isClear = false;
            // Stops the pull-to-refresh indicator through the handler, even when the request came
            // from a tab change.
            mHandler.sendEmptyMessage(0);
            dismissDialog();
            isHideSVProgressHUD = false;
        }

        @Override
        public void onSuccess(int totalSize, List<Course> data) {
            mTotalSize = totalSize;
            // On an append, earlier pages stay and this page is added after them.
            if (isClear) {
                mCourses.clear();
            }
            // The tip's visibility follows only this page's data, not the whole accumulated list.
            if (data != null && data.size() > 0) {
                mCourses.addAll(data);
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // The page number is rolled back only for appends, so the next pull-up retries the
            // same page. Example: a failed move from page 2 to page 3 returns mPage to 2.
            if (!isClear && mPage > 1) {
                mPage--;
            }
            showToast(msg);
        }

    };
    ResponseListener<List<WikeClass>> responseListener = new ResponseListener<List<WikeClass>>() {

        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            isClear = false;
            mHandler.sendEmptyMessage(0);
            dismissDialog();
            isHideSVProgressHUD = false;
        }

        @Override
        public void onSuccess(int totalSize, List<WikeClass> data) {
            mTotalSize = totalSize;
            if (isClear) {
                mWikeClasses.clear();
            }
            // Like the course listener, this one null-checks data before addAll. The
            // branch below tests the whole accumulated list, so an empty page after earlier pages
            // keeps the list visible.
            if (data != null) {
                mWikeClasses.addAll(data);
            }
            // Visibility of the live list and the tip depends on the whole accumulated list.
            if (mWikeClasses != null && mWikeClasses.size() > 0) {
                mliveListview.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            } else {
                mliveListview.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
            }
            mLiveAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // Same rollback as the course listener: only a failed append steps the page back.
            if (!isClear && mPage > 1) {
                mPage--;
            }
            showToast(msg);
        }

    };

    /**
     * Ends the refresh animation only while one is running, so messages sent after non-pull
     * requests do nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshScrollView != null && mPullToRefreshScrollView.isRefreshing()) {
                mPullToRefreshScrollView.onRefreshComplete();
            }
        }
    };
    private ResponseListener<OrgStuOneBean> orgStuOneonResponseListener = new ResponseListener<OrgStuOneBean>() {

        @Override
        public void onFinished() {
            super.onFinished();
        }

        // Fills the three summary rings and their captions. The study-time ring shows the reported
        // percent out of 100.
        @Override
        public void onSuccess(int totalSize, OrgStuOneBean data) {
            // 耗时设置
            pb_time.setMax(100);
            // 设置获取的百分比
            pb_time.setProgress(data.getPercent());
            // The caption is duration + "\n超过" + percent. The middle text is 3 characters, so
            // percent starts at duration.length() + 3. Example: "30分钟" spans [0,4) and "25%" spans
            // [7,10).
            String duration = data.getTotalDuration() + "分钟";
            String percent = data.getPercent() + "%";
            String tips = duration + "\n超过" + percent + "的学员";
            SpannableString ss = new SpannableString(tips);

            // 修改字体大小
            ss = TextUtil.setFontSize(ss, 15, 0, duration.length());
            // 修改字体颜色
            ss = TextUtil.setForeColor(ss, getResources().getColor(R.color.progress_time), 0, duration.length());
            // 修改字体大小
            ss = TextUtil.setFontSize(ss, 15, duration.length() + 3, duration.length() + 3 + percent.length());
            // 修改字体颜色
            ss = TextUtil.setForeColor(ss, getResources().getColor(R.color.progress_time), duration.length() + 3, duration.length() + 3 + percent.length());
            // Text进行相应的设置
            tv_time.setText(ss);

            String compulsory = data.getCompulsoryNum() + "门必修";
            String unFinished = data.getUnFinishedCompulsoryNum() + "";
            String finished = data.getFinishedCompulsoryNum() + "";
            // "\n未完成" and "\n已完成" are each 4 characters long. Example: "5门必修" (4) puts unFinished
            // "2" at [8,9), and finished "3" starts at 4 + 8 + 1 = 13, giving [13,14).
            String tips0 = compulsory + "\n未完成" + unFinished + "\n已完成" + finished;
            SpannableString ss0 = new SpannableString(tips0);

            // 同上
            ss0 = TextUtil.setFontSize(ss0, 15, 0, compulsory.length());
            ss0 = TextUtil.setForeColor(ss0, getResources().getColor(R.color.progress_compul), 0, compulsory.length());

            ss0 = TextUtil.setFontSize(ss0, 15, compulsory.length() + 4, compulsory.length() + 4 + unFinished.length());
            ss0 = TextUtil.setForeColor(ss0, getResources().getColor(R.color.progress_compul), compulsory.length() + 4, compulsory.length() + 4 + unFinished.length());

            ss0 = TextUtil.setFontSize(ss0, 15, compulsory.length() + 8 + unFinished.length(), compulsory.length() + 8 + unFinished.length() + finished.length());
            ss0 = TextUtil.setForeColor(ss0, getResources().getColor(R.color.progress_compul), compulsory.length() + 8 + unFinished.length(), compulsory.length() + 8 + unFinished.length() + finished.length());
            tv_compul.setText(ss0);
            pb_compul.setMax(100);
            // Integer percentage that truncates: 3 of 5 gives 60 and 2 of 3 gives 66. A count of
            // zero is treated as 0% to avoid dividing by zero.
            if (data.getCompulsoryNum() != 0) {
                pb_compul.setProgress(data.getFinishedCompulsoryNum() * 100 / data.getCompulsoryNum());
            } else {
                pb_compul.setProgress(0);
            }

            String tips1 = data.getOptionalNum() + "门选修";
            SpannableString ss1 = new SpannableString(tips1);
            ss1 = TextUtil.setFontSize(ss1, 15, 0, tips1.length());
            ss1 = TextUtil.setForeColor(ss1, getResources().getColor(R.color.progress_optional), 0, tips1.length());
            tv_optional.setText(ss1);
            pb_optional.setMax(100);
            // The elective ring is always full; only its count caption changes.
            pb_optional.setProgress(100);

        }

        @Override
        public void onFailed(String msg) {
            // On failure the summary views keep whatever they showed before.
            showToast(msg);
        }

    };
    List<WikeClass> mWikeClasses;
    LiveAdapter2 mLiveAdapter;
    WikeLogic mWikeLogic;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A Course opens one of three detail screens, chosen by getIsWike (0, 3 or 4), all with
        // the same extras. Any other value does nothing.
        if (checkFlag != 3) {
            Course course = (Course) parent.getItemAtPosition(position);
            if (course != null) {
                int isWike = course.getIsWike();

                if (isWike == 0) {
                    Intent intent = new Intent(view.getContext(), CourseDetailActivity.class);
                    intent.putExtra("course_name", course.getcTitle());
                    intent.putExtra("course_id", course.getcId());
                    startActivity(intent);
                } else if(isWike==3){ // 图文课程详情页
                    Intent intent = new Intent(view.getContext(), ImageTextDetailActivity.class);
                    intent.putExtra("course_name", course.getcTitle());
                    intent.putExtra("course_id", course.getcId());
                    startActivity(intent);
                }else if(isWike==4){ // 语音课程详情页
                    Intent intent = new Intent(view.getContext(), VoiceDetailActivity.class);
                    intent.putExtra("course_name", course.getcTitle());
                    intent.putExtra("course_id", course.getcId());
                    startActivity(intent);
                }
            }
        } else {
            WikeClass mWikeClass = (WikeClass) parent.getItemAtPosition(position);
            if (mWikeClass != null) {
                // Live items open the class detail screen with isLiveCourse set to true.
                startActivity(new Intent(this, WikeClassDetialActivity.class).putExtra("isLiveCourse", true).putExtra("wike_class_id", mWikeClass.getCId()));

            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Deletion is offered only for the elective course list. Compulsory courses and live
        // classes get no dialog.
        if (checkFlag != 3 && mCourseStatus == CHOOSE) {
            // 删除选修课
            final Course course = (Course) parent.getItemAtPosition(position);
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否删除该课程")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                            //按钮事件
                            mCourseLogic.deleteOptionCourse(String.valueOf(course.getcId()), new ResponseListener<Object>() {
                                        @Override
                                        public void onSuccess(int totalSize, Object data) {
                                            showToast("删除成功");
                                            // After a deletion the list reloads from page 1 and is
                                            // replaced, which drops the removed course.
                                            isClear = true;
                                            mPage = 1;
                                            loadingData();
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                            showToast(msg);
                                        }
                                    }

                            );
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();

        }
        // Always reports the long press as handled, including when no dialog is shown.
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_course;
    }
}
