/*
 * Shows the user's own standing on a ranking: name, avatar, total time, rank and reward points,
 * followed by the top-five list. A single getMyRank request fills both parts, and the action
 * button's text is set from the result. receiveClick later branches on that same text to claim
 * points, report that they are already claimed, or send the user to study. The claim request uses
 * the task id from the launching intent and the rank saved when the user is in the top five.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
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
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.model.StudyEvent;
import com.mivefen.student.personal.adapter.MyRankAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.MyRankInfo;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.statusbar.StatusBarUtil;
import com.mivefen.student.utils.statusbar.StatusBarUtil2;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyRankActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    private UserInfoLogic mUserInfoLogic;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_name)
    public TextView tv_name;
    @ViewInject(R.id.tv_time)
    public TextView tv_time;
    @ViewInject(R.id.tv_my_rank)
    public TextView tv_my_rank;
    @ViewInject(R.id.tv_points)
    public TextView tv_points;
    @ViewInject(R.id.tv_rank)
    public TextView tv_rank;
    @ViewInject(R.id.tv_receive)
    public TextView tv_receive;
    @ViewInject(R.id.iv_header)
    private ImageView ivHeader;
    private int page = 1;
    /**
     * Page size used only by the more-data check in onPullUpToRefresh; the rank request itself
     * takes no page or size.
     */
    private int psize = 5;
    /**
     * Starts false, so the first response is appended to the still-empty list. Only a pull-down
     * sets it to true.
     */
    private boolean isClear;
    private int mTotalSize;
    private List<MyRankInfo.PrefiveRanksBean> rankList = new ArrayList<>();
    private MyRankAdapter myRankAdapter;
    private ListView mListView;
    /**
     * Read from the "taskId" intent extra, 0 when absent; it is sent with the points claim.
     */
    private int taskId;
    /**
     * Set only when the user is in the top five, the only case that can show the claim button.
     */
    private int rank;

    @Override
    public void initView() {
        StatusBarUtil2.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTransparentForImageView(this, null);
        mUserInfoLogic = new UserInfoLogic(this);
        taskId = getIntent().getIntExtra("taskId", 0);
        tvTitle.setText("我的排名");
        // Pulling is switched off, so the list only shows the ranks that loadData fetched.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        myRankAdapter = new MyRankAdapter(this, rankList);
        mListView.setAdapter(myRankAdapter);


    }

    @Override
    public void loadData() {
        super.loadData();

        // getMyRank takes no paging arguments, so reloads from the pull handlers fetch the same
        // data.
        mUserInfoLogic.getMyRank(onResponseListener);

    }

    // 网络回调接口
    private ResponseListener<MyRankInfo> onResponseListener = new ResponseListener<MyRankInfo>() {

        @Override
        public void onStart() {
            super.onStart();
            // Paired with dismissDialog in onFinished, so the dialog closes after success or
            // failure.
            showLoadingDialog();
        }

        @Override
        public void onSuccess(int totalSize, MyRankInfo data) {

            MyRankInfo.MyranksBean myranks = data.getMyranks();
            if (myranks != null) {
                tv_name.setText(myranks.getAccount());
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.icon_user_header);

                Glide.with(MyRankActivity.this)
                        .asBitmap()
                        .load(myranks.getFaceUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(options)
                        .into(new BitmapImageViewTarget(ivHeader) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Wraps the loaded bitmap in a circular drawable so the avatar
                                // shows as a circle. A failed load falls back to the default
                                // header icon.
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivHeader.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                // Minutes above 60 are split into hours and leftover minutes. For example, 125
                // shows as 2小时5分钟, while exactly 60 stays on the plain 60分钟 branch.
                if (myranks.getTotalDuration() > 60) {
                    int hours = Math.round(myranks.getTotalDuration() / 60);
                    int minutes = Math.round(myranks.getTotalDuration() - hours * 60);
                    tv_time.setText(hours + "小时" + minutes + "分钟");
                } else {
                    tv_time.setText(myranks.getTotalDuration() + "分钟");
                }

                tv_my_rank.setVisibility(View.VISIBLE);
                tv_my_rank.setText("第" + myranks.getRank() + "名");
                // Outside the top five the button says 去学习, points show 0, and the tip gives the
                // places still to climb. For example, rank 8 gives 还差3名.
                if (myranks.getIsPrefive() == 0) {
                    tv_receive.setText("去学习");
                    tv_points.setText("0");
                    tv_rank.setText("还差" + (myranks.getRank() - 5) + "名即可领取积分");
                } else {
                    // A receive status of 0 means the reward can still be claimed. Any other value
                    // shows it as already claimed.
                    if (myranks.getIsReceiveStatus() == 0) {//可领
                        tv_receive.setText("立即领取");
                    } else {
                        tv_receive.setText("已领取");
                    }
                    rank = myranks.getRank();
                    tv_points.setText("" + myranks.getPoints());
                    tv_rank.setText("前五名奖励积分");
                }

            }
            // The top-five list is read even when myranks is null, so the list can fill without
            // the personal section.
            List<MyRankInfo.PrefiveRanksBean> prefiveRanks = data.getPrefiveRanks();

            mTotalSize = totalSize;
            if (isClear)
                rankList.clear();
            if (prefiveRanks != null && prefiveRanks.size() > 0) {
                rankList.addAll(prefiveRanks);
            }
            myRankAdapter.notifyDataSetChanged();
        }


        @Override
        public void onFailed(String desc) {
            showToast(desc);
        }

        @Override
        public void onFinished() {
            dismissDialog();
        }
    };


    /**
     * Clears the refresh indicator 300 ms later. In this class only the no-more-data branch of
     * pull-up calls it.
     */
    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null)
                        mPullToRefreshListView.onRefreshComplete();
                }
            }, 300);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // For example, with psize 5 and page 1, a total of 5 or fewer ends here with the
        // no-more-data toast.
        if (mTotalSize <= (psize * page)) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        page++;
        loadData();
    }

    @OnClick(R.id.tv_receive)
    public void receiveClick(View view) {
        // Clicks are ignored unless NoDoubleClickUtils.isIntervalPassed(1000) returns true.
        if (NoDoubleClickUtils.isIntervalPassed(1000)) {
            // Branches on the button's shown text, which onSuccess and onTaskResponseListener set,
            // so this text doubles as the claim state.
            String str = tv_receive.getText().toString();
            if (str.equals("立即领取")) {
                mUserInfoLogic.getMyRankTask(taskId, rank, onTaskResponseListener);
            } else if (str.equals("已领取")) {
                showToast("您已领取");
            } else if (str.equals("去学习")) {
                // Opens the main screen first, then posts a StudyEvent with 2 over the event bus
                // to whoever subscribes.
                startActivity(new Intent(this, MainActivity.class));
                EventBus.getDefault().post(new StudyEvent(2));

            }
        }

    }

    private ResponseListener<Object> onTaskResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object data) {
            // Changes the button to the claimed text, so a later tap only shows the
            // already-claimed toast and does not claim again.
            tv_receive.setText("已领取");
        }

        @Override
        public void onFailed(String desc) {
            super.onFailed(desc);
            showToast(desc);
        }
    };


    @OnClick(R.id.back_image)
    public void backClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_rank;
    }
}
