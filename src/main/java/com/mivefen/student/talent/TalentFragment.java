/*
 * Shows the weekly study ranking and a paged list of recommended accounts that can be followed,
 * all inside one pull-to-refresh scroll view. initFragmentView wires the scroll view, the list and
 * the click handlers. loadData then sends two requests: the weekly rank request fills the user's
 * own row and the top three, and the recommend request fills or extends the list. The fields page,
 * isClear, isFirst and isLoginIn are shared by the refresh callbacks, the response listeners and
 * the login event, and together they decide whether a response replaces the list or appends to it,
 * and whether a loading dialog appears.
 */
package com.mivefen.student.talent;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.activity.AllRankActivity;
import com.mivefen.student.talent.adapter.RecommendListAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.MyFollowInfo;
import com.mivefen.student.talent.model.StudyRankInfo;
import com.mivefen.student.talent.model.TalentLoginEvent;
import com.mivefen.student.talent.view.CircularImageView;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 才华界面
 */
public class TalentFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ScrollView>, RecommendListAdapter.OnFollowClickListener {
    /**
     * Built with Mode.BOTH, so pulling down reloads from page 1 and pulling up asks for the next
     * page.
     */
    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;

    /* 排名 */
    @ViewInject(R.id.tv_my_rank)
    TextView tv_my_rank;

    /* 用户头像 */
    @ViewInject(R.id.faceUrl_sdv)
    private SimpleDraweeView simpleDraweeView;

    /* 用户名 */
    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    /* 学习时长 */
    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    /* 排名相隔 */
    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    /**
     * The first, second and third place views are filled by matching each entry's getRank value,
     * not its position in the list.
     */
    @ViewInject(R.id.first_img)
    CircularImageView first_img;

    @ViewInject(R.id.first_name)
    TextView first_name;

    @ViewInject(R.id.first_time)
    TextView first_time;

    @ViewInject(R.id.second_img)
    CircularImageView second_img;

    @ViewInject(R.id.second_name)
    TextView second_name;

    @ViewInject(R.id.second_time)
    TextView second_time;

    @ViewInject(R.id.third_img)
    CircularImageView third_img;

    @ViewInject(R.id.third_name)
    TextView third_name;

    @ViewInject(R.id.third_time)
    TextView third_time;

    @ViewInject(R.id.rv_vertical)
    RecyclerView mRecyclerView;

    /**
     * These containers are made visible only when the rank response has at least one entry.
     */
    @ViewInject(R.id.ll_first)
    private LinearLayout ll_first;

    @ViewInject(R.id.ll_rank)
    private LinearLayout ll_rank;

    private RecommendListAdapter mAdapter;

    /**
     * Backs the recommend adapter, and item clicks index into it by adapter position, so it must
     * stay in the same order as the adapter's rows.
     */
    private List<MyFollowInfo> mFollowList = new ArrayList<>();

    /**
     * One-based page number sent to getRecommend, together with psize as the page size.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * When true, the next successful recommend response replaces the list instead of appending; it
     * is set by pull-down and by the login event, and cleared in onFinished.
     */
    private boolean isClear = true;
    /**
     * Becomes false after the first request that starts while the activity is in the foreground,
     * so the loading dialog shows only once.
     */
    private boolean isFirst = true;
    /**
     * Set to false by the login event so its reload shows no dialog; onFinished sets it back to
     * true.
     */
    private boolean isLoginIn = true;
    /**
     * Compared with psize * page to decide whether a pull-up may load more.
     */
    private int mTotalSize;
    /**
     * Holds the last non-null rank response and is passed to AllRankActivity; it is null until a
     * rank response arrives.
     */
    private StudyRankInfo studyInfo;


    private MainActivity mActivity;
    private TalentLogic mTalentLogic;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_talent;
    }

    @Override
    public void initFragmentView(View view) {
        // This cast requires the fragment to be hosted by MainActivity; onStart later reads its
        // isBeForeground flag.
        mActivity = (MainActivity) getActivity();
        mTalentLogic = new TalentLogic(getActivity());

        // Checking first keeps the fragment from registering twice when the view is rebuilt;
        // onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        // Turning off vertical scrolling lets the outer pull-to-refresh scroll view do all the
        // scrolling, and auto-measure lets the list grow to the full height of its content.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new RecommendListAdapter(getActivity());
        mAdapter.setmOnFollowClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object data, int position) {
                // The guard avoids indexing into an empty list; the account id goes to
                // PersonalActivity as a string extra named teacherId.
                if (null != mFollowList && mFollowList.size() > 0) {
                    MyFollowInfo followInfo = mFollowList.get(position);
                    Intent intent = new Intent(getActivity(), PersonalActivity.class);
                    intent.putExtra("teacherId", String.valueOf(followInfo.getAccountId()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Each call also refreshes the rank, so the pull-down and pull-up paths both request the
        // rank again along with the recommend page.
        super.loadData();

        mTalentLogic.getweekendRank(onRankResponseListener);
        loadRecommendData();
    }

    /**
     * 请求推荐数据
     */
    private void loadRecommendData(){
        // Uses the current page and isClear, so callers set those before calling.
        mTalentLogic.getRecommend(page, psize, onResponseListener);
    }

    /**
     * 界面点击事件
     * @param view
     */
    @OnClick({R.id.tv_more})
    public void onHomeClick(View view) {
        switch (view.getId()) {

            case R.id.tv_more:
                Intent intent = new Intent(getActivity(), AllRankActivity.class);
                // Passes studyInfo to the rank screen, which is null if no rank response has
                // arrived yet.
                intent.putExtra("studyInfo", studyInfo);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Waits 300 ms before ending the refresh animation, and checks the field again inside the
     * runnable because it runs later.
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets paging so the next recommend response replaces the whole list.
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("TalentDebug","mTotalSize : "  + mTotalSize);
        // With psize 10 and mTotalSize 200, a pull-up at page 20 gives 200 <= 200, so it stops and
        // shows the no-more-data toast; at page 19 it moves to page 20.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            // Append mode: page is raised before the request, and onFailed lowers it again if that
            // load fails.
            isClear = false;
            page++;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onFollowClick(MyFollowInfo followInfo) {
        // Sends the tapped account's id with the constant 1; only success is handled here, with a
        // toast.
        mTalentLogic.setFollowTrend(followInfo.getAccountId(), 1, focusTrendOnResponseListener);
    }

    /**
     * 本周排名
     */
    private ResponseListener<StudyRankInfo> onRankResponseListener = new ResponseListener<StudyRankInfo>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onSuccess(int code, StudyRankInfo result) {
            // A null result leaves every rank view as it was.
            if (result != null){
                studyInfo = result;
                final StudyRankInfo.MyweekendRankBean myInfo = result.getMyweekendRank();
                if (myInfo != null){
                    tv_my_rank.setText(myInfo.getRank() + "");
                    FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView,
                            myInfo.getFaceUrl());
                    tv_name.setText(myInfo.getAccount());

                    // Minutes are shown as hours and minutes; for example 125 gives 2 hours 5
                    // minutes, 120 gives 2 hours, and 45 gives 45 minutes.
                    if (myInfo.getTotalDuration() >= 60){
                        int hours = myInfo.getTotalDuration() / 60 ;
                        int minutes = myInfo.getTotalDuration() % 60 ;
                        if(minutes == 0){
                            tv_content.setText(hours+"小时");
                        }else{
                            tv_content.setText(hours+"小时"+minutes+"分钟");
                        }
                    }else{
                        tv_content.setText(myInfo.getTotalDuration()+"分钟");
                    }

                    // A positive change shows the rise icon, a negative one the decline icon, and
                    // zero shows none; the text is always the absolute value, so -3 shows the
                    // decline icon next to 3.
                    int changeRank = result.getChangeRank();
                    if (changeRank > 0){
                        Drawable rise = getResources().getDrawable(R.mipmap.icon_ranking_rose);
                        // setCompoundDrawables draws using the drawable's own bounds, so the
                        // bounds must be set first or the icon will not show.
                        rise.setBounds(0, 0, rise.getMinimumWidth(), rise.getMinimumHeight());
                        tv_time.setCompoundDrawables(rise, null, null, null);
                    }else if(changeRank < 0){
                        Drawable decline = getResources().getDrawable(R.mipmap.icon_ranking_decline);
                        decline.setBounds(0, 0, decline.getMinimumWidth(), decline.getMinimumHeight());
                        tv_time.setCompoundDrawables(decline, null, null, null);
                    }else {
                        tv_time.setCompoundDrawables(null, null, null, null);
                    }
                    tv_time.setText(Math.abs(changeRank) + "");
                    simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PersonalActivity.class);
                            // The user's own avatar opens the profile of the account saved in the
                            // local database, not the account id from the rank response; if no
                            // user is saved, the screen opens without a teacherId extra.
                            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                            if (userInfo != null){
                                intent.putExtra("teacherId", String.valueOf(userInfo.getId()));
                            }
                            startActivity(intent);
                        }

                    });
                }
                List<StudyRankInfo.WeekendStudyRankBean> weekendStudyRankBeans = result.getWeekendStudyRank();
                if (weekendStudyRankBeans != null && weekendStudyRankBeans.size() > 0){
                    ll_rank.setVisibility(View.VISIBLE);
                    ll_first.setVisibility(View.VISIBLE);
                    // Places the server did not return are filled with dashes; for example a
                    // single entry leaves second and third as dashes.
                    if (weekendStudyRankBeans.size() == 1) {
                        second_name.setText("--");
                        second_time.setText("--");
                        third_name.setText("--");
                        third_time.setText("--");
                    } else if (weekendStudyRankBeans.size() == 2) {
                        third_name.setText("--");
                        third_time.setText("--");
                    }

                    // Entries with a rank other than 1, 2 or 3 are skipped; if two entries share a
                    // rank, the later one overwrites the earlier one's views.
                    for (int i = 0; i < weekendStudyRankBeans.size(); i++) {
                        if (weekendStudyRankBeans.get(i).getRank() == 1) {
                            // The not-logged-in avatar is shown while the image loads and if
                            // loading fails.
                            RequestOptions options = new RequestOptions()
                                    .error(R.mipmap.icon_not_login_avatar)
                                    .placeholder(R.mipmap.icon_not_login_avatar);
                            Glide.with(getActivity()).load(weekendStudyRankBeans.get(i).getFaceUrl()).apply(options).into(first_img);
                            first_name.setText(weekendStudyRankBeans.get(i).getAccount());

                            if (weekendStudyRankBeans.get(i).getTotalDuration() >= 60){
                                int hours = weekendStudyRankBeans.get(i).getTotalDuration() / 60 ;
                                int minutes = weekendStudyRankBeans.get(i).getTotalDuration() % 60 ;
                                if(minutes == 0){
                                    first_time.setText(hours+"小时");
                                }else{
                                    first_time.setText(hours+"小时"+minutes+"分钟");
                                }
                            }else{
                                first_time.setText(weekendStudyRankBeans.get(i).getTotalDuration()+"分钟");
                            }
                            // The id is copied into a final local so the click listener keeps this
                            // entry's account even after the loop moves on.
                            final int accountId = weekendStudyRankBeans.get(i).getAccountId();
                            first_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), PersonalActivity.class);
                                    intent.putExtra("teacherId", String.valueOf(accountId));
                                    startActivity(intent);
                                }

                            });
                        } else if (weekendStudyRankBeans.get(i).getRank() == 2) {
                            RequestOptions options = new RequestOptions()
                                    .error(R.mipmap.icon_not_login_avatar)
                                    .placeholder(R.mipmap.icon_not_login_avatar);
                            // Same as first place, but writes to the second-place views.
                            Glide.with(getActivity()).load(weekendStudyRankBeans.get(i).getFaceUrl()).apply(options).into(second_img);
                            second_name.setText(weekendStudyRankBeans.get(i).getAccount());


                            if (weekendStudyRankBeans.get(i).getTotalDuration() >= 60){
                                int hours = weekendStudyRankBeans.get(i).getTotalDuration() / 60 ;
                                int minutes = weekendStudyRankBeans.get(i).getTotalDuration() % 60 ;
                                if(minutes == 0){
                                    second_time.setText(hours+"小时");
                                }else{
                                    second_time.setText(hours+"小时"+minutes+"分钟");
                                }
                            }else{
                                second_time.setText(weekendStudyRankBeans.get(i).getTotalDuration()+"分钟");
                            }
                            final int accountId = weekendStudyRankBeans.get(i).getAccountId();
                            second_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), PersonalActivity.class);
                                    intent.putExtra("teacherId", String.valueOf(accountId));
                                    startActivity(intent);
                                }

                            });

                        } else if (weekendStudyRankBeans.get(i).getRank() == 3) {
                            RequestOptions options = new RequestOptions()
                                    .error(R.mipmap.icon_not_login_avatar)
                                    .placeholder(R.mipmap.icon_not_login_avatar);
                            // Same as first place, but writes to the third-place views.
                            Glide.with(getActivity()).load(weekendStudyRankBeans.get(i).getFaceUrl()).apply(options).into(third_img);
                            third_name.setText(weekendStudyRankBeans.get(i).getAccount());


                            if (weekendStudyRankBeans.get(i).getTotalDuration() >= 60){
                                int hours = weekendStudyRankBeans.get(i).getTotalDuration() / 60 ;
                                int minutes = weekendStudyRankBeans.get(i).getTotalDuration() % 60 ;
                                if(minutes == 0){
                                    third_time.setText(hours+"小时");
                                }else{
                                    third_time.setText(hours+"小时"+minutes+"分钟");
                                }
                            }else{
                                third_time.setText(weekendStudyRankBeans.get(i).getTotalDuration()+"分钟");
                            }
                            final int accountId = weekendStudyRankBeans.get(i).getAccountId();
                            third_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), PersonalActivity.class);
                                    intent.putExtra("teacherId", String.valueOf(accountId));
                                    startActivity(intent);
                                }

                            });
                        }
                    }
                }else {
                    // An empty or null list blanks all three names and times, but leaves both
                    // containers' visibility as it was.
                    first_name.setText("--");
                    first_time.setText("--");
                    second_name.setText("--");
                    second_time.setText("--");
                    third_name.setText("--");
                    third_time.setText("--");
                }
            }
        }

        @Override
        public void onFailed(String msg) {
            // A rank failure only shows a toast and does not change the rank views.
            showToast(msg);
        }
    };

    private ResponseListener<List<MyFollowInfo>> onResponseListener = new ResponseListener<List<MyFollowInfo>>() {
        @Override
        public void onStart() {
            super.onStart();

            // The dialog appears at most once, only while the host activity is in the foreground,
            // and only when the request did not come from the login event.
            if (mActivity.isBeForeground && isFirst) {
                if(isLoginIn){
                    showLoadingDialog();
                }
                isFirst = false;
            }

        }

        @Override
        public void onFinished() {
            // Runs after every recommend request: it ends the refresh animation, switches back to
            // append mode, and restores isLoginIn, so one login reload does not affect later
            // requests.
            onRefreshComplete();
            isClear = false;
            isLoginIn = true;
            dismissDialog();
        }

        @Override
        public void onSuccess(int code, List<MyFollowInfo> result) {
            // The total is fixed at 200 on every success rather than read from the response, which
            // caps paging at 20 pages of 10.
            mTotalSize = 200;
            if (isClear) {
                // The list is cleared even when the result is empty, but the adapter is only told
                // to update when items arrive.
                mFollowList.clear();

                if (null != result && result.size() > 0) {
                    mFollowList.addAll(result);
                    mAdapter.setItems(mFollowList);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (null != result && result.size() > 0) {
                // Records the old size so only the new rows are reported; for example 10 existing
                // plus 10 returned reports an insert of 10 starting at position 10.
                int positionStart = mFollowList.size();
                if (mFollowList.addAll(result)) {
                    mAdapter.notifyItemRangeInserted(positionStart, mFollowList.size() - positionStart);
                }
            }

        }

        @Override
        public void onFailed(String msg) {
            // Lowers the page after a failed load-more, so the next pull-up asks for the same page
            // again.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(msg);
        }
    };

    private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object result) {
            showToast("关注成功");
        }
    };


    /**
     * The EventBus naming convention delivers this on the main thread, which makes the view
     * updates inside safe to run here; it reloads the rank and the first recommend page without a
     * loading dialog.
     */
    public void onEventMainThread(TalentLoginEvent event) {
        if (event != null){
            mTalentLogic.getweekendRank(onRankResponseListener);
            isLoginIn = false;
            isClear = true;
            page = 1;
            loadRecommendData();
        }

    }
}
