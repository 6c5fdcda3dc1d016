/*
 * Shows the task center: it fetches the user's sign tasks through UserInfoLogic, splits them by
 * task type into a type-2 section and a section for every other type, and inflates one row per
 * task into each section under a "finished/total" header. loadData, pull-to-refresh, onResume
 * after the first load, and a GiftEvent on the EventBus all reload through the shared
 * signTaskResponseListener. That listener rebuilds both sections from scratch on each success.
 * Tapping a row either starts the screen matching its jump page or, for jump page 10, fetches the
 * gift list and shows it in a dimmed popup. The activity registers with the EventBus in initView
 * and unregisters in onDestroy.
 */
package com.mivefen.student.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.model.StudyEvent;
import com.mivefen.student.live.activity.LiveListActivity2;
import com.mivefen.student.personal.adapter.SignTaskInfoAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.GiftEvent;
import com.mivefen.student.personal.model.NewGiftInfo;
import com.mivefen.student.personal.model.SignTaskInfo;
import com.mivefen.student.personal.popupwindow.NewHandGiftPopupwindow;
import com.mivefen.student.utils.statusbar.StatusBarUtil2;
import com.mivefen.student.video.activity.VideoListActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's gift-click callback so that rows built here by hand can send the gift
 * task through onGetGiftClick.
 */
public class TaskActivity extends BaseActivity implements SignTaskInfoAdapter.OnGetGiftClickListener {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.root_view)
    private RelativeLayout view;
    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.ll_new)
    private LinearLayout ll_new;
    @ViewInject(R.id.ll_day)
    private LinearLayout ll_day;
    @ViewInject(R.id.tv_new_task)
    private TextView tv_new_task;
    @ViewInject(R.id.tv_day_task)
    private TextView tv_day_task;
    @ViewInject(R.id.ll_day_task)
    private LinearLayout ll_day_task;
    @ViewInject(R.id.ll_new_task)
    private LinearLayout ll_new_task;

    /**
     * Holds the most recently shown gift popup; a new one replaces it on each non-empty gift
     * response.
     */
    private NewHandGiftPopupwindow mGiftPopupwindow;

    private UserInfoLogic mUserInfoLogic;
    /**
     * True from initView until the first request starts. While it is true, onStart shows the
     * loading dialog and onResume skips its reload, because loadData already fetches once.
     */
    private boolean isFirst;
    /**
     * Set only by onResume, so that background reloads skip the loading dialog; cleared in
     * onFinished.
     */
    private boolean isRefresh;

    /**
     * Filled from the server list on each success; setItemLayoutView reads a task from one of
     * these by index.
     */
    private List<SignTaskInfo> newTaskList;
    private List<SignTaskInfo> dayTaskList;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_new_task;
    }

    @Override
    public void initView() {
        StatusBarUtil2.setStatusBarMode(this, false, R.color.main_color);
        tvTitle.setText("任务中心");
        // Must be set before the first request, so the dialog appears once and the first onResume
        // does not start a duplicate load.
        isFirst = true;
        mUserInfoLogic = new UserInfoLogic(this);
        newTaskList = new ArrayList<>();
        dayTaskList = new ArrayList<>();
        // Needed for onEventMainThread(GiftEvent) to be delivered; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initListener();
    }

    private void initListener() {
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        // Only pull-from-start is enabled, which is why onPullUpToRefresh is left empty.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadSignTaskData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

        });
    }

    @Override
    public void loadData() {
        super.loadData();
        loadSignTaskData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, for example returning from a bind or profile screen, reload so that
        // received marks and counts are current.
        if (!isFirst) {
            isRefresh = true;
            loadSignTaskData();
        }
    }

    /**
     * Shared by every load path. Each success replaces the whole display, so the order of
     * responses, not the number of calls, decides what is shown.
     */
    private ResponseListener<List<SignTaskInfo>> signTaskResponseListener = new ResponseListener<List<SignTaskInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            // Resume reloads return here before any dialog. Pull-to-refresh and GiftEvent reloads
            // run with both flags false, so they show no dialog either.
            if (isRefresh)
                return;
            if (isFirst) {
                showLoadingDialog();
                isFirst = false;
            }
        }

        @Override
        public void onSuccess(int code, List<SignTaskInfo> infos) {
            // Each response is the complete list, so lists and rows are cleared first; without
            // this, rows and counts would pile up over reloads.
            newTaskList.clear();
            dayTaskList.clear();
            ll_new_task.removeAllViews();

            // Reset before any row is built, because setItemLayoutView increments these counters
            // as a side effect.
            newTaskfinishNumber = 0;
            dayTaskfinishNumber = 0;
            ll_day_task.removeAllViews();
            if (infos != null && infos.size() > 0) {
                for (SignTaskInfo signTaskInfo : infos) {
                    // Type 2 goes to the first section; any other value, including 1, goes to the
                    // daily section.
                    if (signTaskInfo.getTaskType() == 2) {
                        newTaskList.add(signTaskInfo);
                    } else {
                        dayTaskList.add(signTaskInfo);
                    }
                }
            }

            if (newTaskList != null && newTaskList.size() > 0) {
                ll_new.setVisibility(View.VISIBLE);
                for (int i = 0; i < newTaskList.size(); i++) {
                    ll_new_task.addView(setItemLayoutView(i, newTaskList));
                }
                // Read only after the loop, since each row adds to the counter; for example, three
                // tasks with two received show "2/3".
                tv_new_task.setText(newTaskfinishNumber + "/" + newTaskList.size());
            } else {
                ll_new.setVisibility(View.GONE);
            }

            if (dayTaskList != null && dayTaskList.size() > 0) {
                ll_day.setVisibility(View.VISIBLE);
                for (int j = 0; j < dayTaskList.size(); j++) {
                    ll_day_task.addView(setItemLayoutView(j, dayTaskList));
                }
                tv_day_task.setText(dayTaskfinishNumber + "/" + dayTaskList.size());
            } else {
                ll_day.setVisibility(View.GONE);
            }
        }


        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }

        @Override
        public void onFinished() {
            // Clears both flags so later loads follow the normal dialog rules, and stops the
            // pull-to-refresh indicator.
            dismissDialog();
            isFirst = false;
            isRefresh = false;
            mPullToRefreshScrollView.onRefreshComplete();
        }
    };
    /**
     * Counts of received tasks per section, recomputed while rows are built on each success.
     */
    private int newTaskfinishNumber = 0;
    private int dayTaskfinishNumber = 0;

    private void loadSignTaskData() {
        mUserInfoLogic.getSignTaskInfo(signTaskResponseListener);
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    /**
     * Inflates a row for taskList[position], fills the name, points text and image, and sets the
     * action label or received image. It also bumps the section counter for received tasks and
     * wires the click; position is captured for the gift callback.
     */
    private View setItemLayoutView(int position, List<SignTaskInfo> taskList) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_sign_task_item2, null);

        TextView tvTaskName = (TextView) view.findViewById(R.id.tv_taskname);
        TextView tvPoints = (TextView) view.findViewById(R.id.tv_points);
        ImageView ivHeader = (ImageView) view.findViewById(R.id.iv_header);
        TextView tvGetTask = (TextView) view.findViewById(R.id.tv_get_task);
        ImageView iv_get_task = (ImageView) view.findViewById(R.id.iv_get_task);

        final SignTaskInfo info = taskList.get(position);
        tvTaskName.setText(info.getTaskName());
        // Task names containing this ranking keyword show a fixed text instead of a points amount.
        if (info.getTaskName().contains("排名")) {
            tvPoints.setText("排名越前，奖励越多");
        } else {
            tvPoints.setText("+" + info.getTaskPoints() + "积分");
        }
        // A failed image load falls back to the default header icon.
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.icon_user_header);
        Glide.with(this).asBitmap().load(info.getTaskImage()).apply(requestOptions).into(ivHeader);

        // For type 2, only jump pages 10, 6, 4, 5 and 11 set the label or image. A received task
        // of those pages adds one to newTaskfinishNumber; other pages keep the layout defaults and
        // are never counted.
        if (info.getTaskType() == 2) {
            if (info.getJumpPage() == 10) {
                if (info.getIsRecevice() == 1) {
                    tvGetTask.setVisibility(View.GONE);
                    iv_get_task.setVisibility(View.VISIBLE);
                    newTaskfinishNumber = newTaskfinishNumber + 1;
                } else {
                    tvGetTask.setText("去领取");
                    tvGetTask.setVisibility(View.VISIBLE);
                    iv_get_task.setVisibility(View.GONE);
                }
            }
            if (info.getJumpPage() == 6) {
                if (info.getIsRecevice() == 1) {
                    tvGetTask.setVisibility(View.GONE);
                    iv_get_task.setVisibility(View.VISIBLE);
                    newTaskfinishNumber = newTaskfinishNumber + 1;
                } else {
                    tvGetTask.setText("去完善");
                    tvGetTask.setVisibility(View.VISIBLE);
                    iv_get_task.setVisibility(View.GONE);
                }
            } else if (info.getJumpPage() == 4 || info.getJumpPage() == 5 || info.getJumpPage() == 11) {
                if (info.getIsRecevice() == 1) {
                    tvGetTask.setVisibility(View.GONE);
                    iv_get_task.setVisibility(View.VISIBLE);
                    newTaskfinishNumber = newTaskfinishNumber + 1;
                } else {
                    tvGetTask.setText("去绑定");
                    tvGetTask.setVisibility(View.VISIBLE);
                    iv_get_task.setVisibility(View.GONE);
                }
            }
        } else {

            // For other types, jump page 12 always shows a view label and is never counted as
            // finished; every other page counts once received.
            if (info.getJumpPage() == 12) {
                tvGetTask.setText("去查看");
                tvGetTask.setVisibility(View.VISIBLE);
                iv_get_task.setVisibility(View.GONE);
            } else {
                if (info.getIsRecevice() == 1) {
                    tvGetTask.setVisibility(View.GONE);
                    iv_get_task.setVisibility(View.VISIBLE);
                    dayTaskfinishNumber = dayTaskfinishNumber + 1;
                } else {
                    tvGetTask.setText("去完成");
                    tvGetTask.setVisibility(View.VISIBLE);
                    iv_get_task.setVisibility(View.GONE);
                }
            }
        }

        // For type 2, pages 4, 5, 6 and 11 open their screen only while not yet received, and page
        // 10 always goes to onGetGiftClick. For type 1, each page opens its screen whatever the
        // received state. Rows of any other type do nothing when clicked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.getTaskType() == 2) {
                    // Pages 4 and 5 open the same activity and differ only in the title extra.
                    if (info.getJumpPage() == 4) { //绑定学号
                        if (info.getIsRecevice() == 0) {
                            Intent intent = new Intent(TaskActivity.this, BindStudentActivity.class);
                            intent.putExtra("title", "绑定学号");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else if (info.getJumpPage() == 5) { //绑定手机
                        if (info.getIsRecevice() == 0) {
                            Intent intent1 = new Intent(TaskActivity.this, BindStudentActivity.class);
                            intent1.putExtra("title", "绑定手机");
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                        }
                    } else if (info.getJumpPage() == 6) { //完善个人资料
                        if (info.getIsRecevice() == 0) {
                            Intent intent2 = new Intent(TaskActivity.this, UserInfoActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent2);
                        }
                    } else if (info.getJumpPage() == 10) { //领取礼包
                        onGetGiftClick(info.getIsRecevice(), position);
                    } else if (info.getJumpPage() == 11) {
                        if (info.getIsRecevice() == 0) {
                            Intent intent2 = new Intent(view.getContext(), SecurityActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent2);
                        }
                    }
                } else if (info.getTaskType() == 1) {
                    if (info.getJumpPage() == 12) { //查看排名
                        Intent intent = new Intent(TaskActivity.this, MyRankActivity.class);
                        // Passes the task id on to the rank screen.
                        intent.putExtra("taskId", info.getTaskId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (info.getJumpPage() == 2) { //观看点播
                        Intent intent = new Intent(view.getContext(), VideoListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (info.getJumpPage() == 3) {
                        Intent intent = new Intent(view.getContext(), LiveListActivity2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (info.getJumpPage() == 9) {
                        Intent intent2 = new Intent(TaskActivity.this, MainActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                        // Page 9 starts MainActivity and posts a StudyEvent carrying 3; page 8
                        // below does the same with 2.
                        EventBus.getDefault().post(new StudyEvent(3));
                    } else if (info.getJumpPage() == 8) {
                        Intent intent2 = new Intent(TaskActivity.this, MainActivity.class);
                        startActivity(intent2);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        EventBus.getDefault().post(new StudyEvent(2));
                    }
                }
            }
        });
        // Comes after setOnClickListener, which marks the view clickable, so that taps on received
        // rows are ignored.
        if (info.getIsRecevice() == 1) {
            view.setClickable(false);
        } else {
            view.setClickable(true);
        }
        return view;
    }

    @Override
    public void onGetGiftClick(int isRecevice, int position) {
        if (isRecevice == 1) {
            showToast("奖励已领取");
        } else {
            mUserInfoLogic.getNewPrizeList(mListResponseListener);
        }
    }

    private ResponseListener<List<NewGiftInfo>> mListResponseListener = new ResponseListener<List<NewGiftInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onSuccess(int code, List<NewGiftInfo> infos) {
            // Only a non-empty list opens the popup, centred on the root view, with the window
            // behind it dimmed.
            if (infos != null && infos.size() > 0) {
                mGiftPopupwindow = new NewHandGiftPopupwindow(TaskActivity.this, infos);
                mGiftPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                mGiftPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mGiftPopupwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                //设置背景半透明
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }

        @Override
        public void onFinished() {
            dismissDialog();
        }
    };

    /**
     * Any non-null GiftEvent reloads the tasks. By then isFirst is false and isRefresh is false,
     * so no loading dialog appears.
     */
    public void onEventMainThread(GiftEvent event) {
        if (event != null) {
            loadSignTaskData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the bus no longer holds this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
