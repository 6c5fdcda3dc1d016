/*
 * Lists a teacher's live classes page by page with pull-to-refresh and sends a tapped class to
 * pushing, playback or a watch screen. loadData asks LiveLogic for page mPage of size mPsize.
 * onResponseListener then appends the result to mWikeClasses, or replaces the list when isClear is
 * set, before handing it to TeacherLiveAdapter. Classes with createLiveType 0 either fetch their
 * files and start pushing through PushLiveUtils after a permission request, or open playback; any
 * other class fetches its files and opens LiveActivity or HistoryLiveActivity. A LiveEndEvent
 * received over EventBus reloads from page 1.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.live.activity.HistoryLiveActivity;
import com.mivefen.student.live.activity.LiveActivity;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.LiveFilesBean;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.personal.adapter.TeacherLiveAdapter;
import com.mivefen.student.personal.model.LiveEndEvent;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import poly.push.permission.PolyvPermission;
import poly.util.PushLiveUtils;

public class TeacherLiveListActivity extends BaseActivity
{

    private String teacherId;
    /**
     * 当前查询条件是否是查询最新数据
     */
    private boolean isClear;

    /**
     * Kept as a field because onRequestPermissionsResult must hand the same callback back to
     * PushLiveUtils when the system returns the permission result; it stays null until a push has
     * been attempted.
     */
    private PolyvPermission.ResponseCallback permissonCallback;

    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;
    @ViewInject(R.id.rv_vertical)
    RecyclerView mRvVertical;

    /**
     * Created in initDate, and loadData dereferences it, so initDate must have run before any
     * load.
     */
    LiveLogic mLiveLogic;
    private TeacherLiveAdapter teacherLiveAdapter;

    private ScrollView refreshableView;
    @ViewInject(R.id.iv_no_date)
    ImageView iv_no_date;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_teacher_live_list;
    }

    /**
     * mPage is 1-based and mPsize is the page size; mTotalSize is the server's total count, which
     * onPullUpToRefresh compares against mPage * mPsize to decide whether another page exists.
     */
    private int  mPage = 1;
    private int  mPsize = 10;
    private List<WikeClass> mWikeClasses = new ArrayList<>();
    private int mTotalSize;

    /**
     * Refilled by every getLiveFiles call; the first entry's doc URL feeds the push screen, and
     * the whole list is passed to the watch screens.
     */
    private ArrayList<LiveFilesBean> mLiveFilesBeanList = new ArrayList<>();
    private WikeLogic mWikeLogic;


    @Override
    public void initView()
    {
        initDate();
        initListener();
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        tv_title.setText("我的直播");


        teacherId = getIntent().getStringExtra("teacherId");

        mLiveLogic = new LiveLogic(this);

        refreshableView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Vertical scrolling is turned off because the RecyclerView sits inside the
        // pull-to-refresh ScrollView, which does all the scrolling; auto-measure lets the list
        // take the full height of its items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRvVertical.setLayoutManager(linearLayoutManager);
        teacherLiveAdapter = new TeacherLiveAdapter(this);
        mRvVertical.setAdapter(teacherLiveAdapter);


        // The registered check keeps a repeated initDate from registering twice; registration is
        // what routes LiveEndEvent to onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }


    @OnClick({R.id.iv_back})
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.iv_back:
            finish();
            break;
        }
    }

    private void initListener()
    {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                // A pull-down goes back to page 1 with isClear set, so the response replaces the
                // list instead of appending to it.
                TeacherLiveListActivity.this.isClear = true;
                mPage = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                // Worked case: mTotalSize 25 with mPsize 10 gives 25 > 10 on page 1 (load page 2)
                // and 25 > 20 on page 2 (load page 3). On page 3, 25 > 30 fails, so the spinner is
                // released and the no-more-data toast shows.
                if (mTotalSize > mPage * mPsize)
                {
                    TeacherLiveListActivity.this.isClear = false;
                    mPage = mPage + 1;
                    loadData();
                } else {
                    onRefreshComplete();
                    showToast(R.string.pull_to_refresh_no_more_data);
                }
            }
        });

        teacherLiveAdapter.setOnItemClickListener(new TeacherLiveAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(WikeClass wc)
            {
                // For createLiveType 0, type 2 fetches files and then pushes, and type 3 opens
                // playback; any other type does nothing. Every other createLiveType fetches files
                // and then goes to wangyiLive.
                if (wc.getCreateLiveType() == 0) {//保利威
                    if (wc.getType()== 2) {
                        getLiveFiles(wc);
                    } else if (wc.getType()== 3) {//回放
                        intentToBackLive(wc);
                    }
                } else {//网易云
                    getLiveFiles(wc);
                }
            }

        });
    }

    /**
     * 回放，跳转
     *
     * @param wc
     */
    private void intentToBackLive(WikeClass wc) {
        // Playback needs the class, its channel, a non-blank channel id and a non-blank polyvVid;
        // if any is missing, a toast is shown and nothing opens.
        if (wc == null || wc.getChannel() == null || StringUtils.isBlank(wc.getChannel().getChannelid()) ||
                StringUtils.isBlank(wc.getPolyvVid())) {
            showToast("视频正在处理中");
            return;
        }
        startActivity(new Intent(this, PolyLiveBackActivity.class)
                .putExtra("channelId", wc.getChannel().getChannelid()).putExtra("polyvVid", wc.getPolyvVid()).putExtra("cId", wc.getCId() + "").putExtra("imagUrl", wc.getcImage()));
    }

    /**
     * 进入保利威的直播间
     *
     * @param wikeClass
     */
    private void intentToTuiLiu(final WikeClass wikeClass)
    {
        // Missing channel data ends the push attempt silently, without a toast.
        if (wikeClass.getChannel() == null) {
            return;
        }
        if (StringUtils.isBlank(wikeClass.getChannel().getChannelid())) {
            return;
        }
        if (StringUtils.isBlank(wikeClass.getChannel().getChannelpasswd())) {
            return;
        }


        //权限回调，跳转
        permissonCallback = new PolyvPermission.ResponseCallback() {
            @Override
            public void callback() {
                //开始直播的回调
                ArrayList<String> docUrl = new ArrayList<>();
                // Only the first file's doc URL is passed on; with no files, an empty list is
                // sent.
                if (mLiveFilesBeanList != null && mLiveFilesBeanList.size() > 0) {
                    docUrl.add(mLiveFilesBeanList.get(0).getDocUrl());
                }
                PushLiveUtils.getInstance(TeacherLiveListActivity.this)
                        .intentToTuiLiu(
                                wikeClass.getChannel().getChannelid(),
                                wikeClass.getChannel().getChannelpasswd(),
                                wikeClass.getCId(),
                                docUrl
                        );
            }
        };
        // Order matters: the activity is bound first, then the callback is registered, and only
        // then is the permission request made that leads to the callback.
        PushLiveUtils.getInstance(this).refreshActiviyt(this);
        PushLiveUtils.getInstance(this).initPermission(permissonCallback);

        PushLiveUtils.getInstance(this).requstPermission();

    }

    /**
     * 获取文件
     *
     * @param wikeClass
     */
    private void getLiveFiles(final WikeClass wikeClass)
    {
        // Created once on first use and reused for later taps; files are requested again on every
        // tap.
        if (mWikeLogic == null) {
            mWikeLogic = new WikeLogic(this);
        }
        mWikeLogic.getLiveFiles(wikeClass.getCId() + "", 0, 0, 10, new ResponseListener<List<LiveFilesBean>>()
        {
            @Override
            public void onStart() {
                super.onFinished();
            }

            @Override
            public void onSuccess(int totalSize, List<LiveFilesBean> liveFilesBeenList)
            {
                // The list is cleared before being filled so it holds only the tapped class's
                // files. Since createLiveType 0 with type 3 never calls getLiveFiles, only type 2
                // reaches the push branch here.
                mLiveFilesBeanList.clear();
                mLiveFilesBeanList.addAll(liveFilesBeenList);
                if (wikeClass.getCreateLiveType() == 0) {//保利威
                    if (wikeClass.getType() == 2) {
                        intentToTuiLiu(wikeClass);
                    }
                } else {
                    wangyiLive(wikeClass,liveFilesBeenList);
                }
            }

            @Override
            public void onFailed(String msg)
            {
                // A failed file request logs and toasts the message and does not navigate.
                Log.e("log", msg);
                showToast(msg);

            }
        });

    }

    private void wangyiLive(WikeClass wkc,List<LiveFilesBean> liveFilesBeanList){
        Intent intent = new Intent();
        String pullStream ="";
        // The pull stream comes from the record's RTMP URL; a null record or an empty URL stops
        // with a toast.
        if (wkc.getRecord() == null ) {
            pullStream = "";
        } else {
            pullStream = wkc.getRecord().getRtmpUrl();
        }
        if (TextUtils.isEmpty(pullStream)) {
            showToast("课程未分配地址，请与客服联系");
            return;
        }
        // Status 2 opens LiveActivity with teacherId as a String plus the Rong token; any other
        // status opens HistoryLiveActivity with teacherId in its raw type.
        if (wkc.getStatus() == 2) {
            intent.setClass(TeacherLiveListActivity.this, LiveActivity.class);
            intent.putExtra("wikeClass", wkc);
            intent.putExtra("pullStream", pullStream);
            intent.putExtra("liveFilesBean", mLiveFilesBeanList);
            intent.putExtra("teacherId",String.valueOf(wkc.getTeacherId()));
            intent.putExtra("rongToken", getUserInfo().getRongToken());
        } else  {
            intent.setClass(TeacherLiveListActivity.this, HistoryLiveActivity.class);
            intent.putExtra("wikeClass", wkc);
            intent.putExtra("pullStream", pullStream);
            intent.putExtra("liveFilesBean", mLiveFilesBeanList);
            intent.putExtra("teacherId",wkc.getTeacherId());
        }
        // These extras are added for both target screens.
        intent.putExtra("cId",String.valueOf(String.valueOf(wkc.getCId())));
        intent.putExtra("managerId",String.valueOf(wkc.getManagerId()));
        intent.putExtra("teacherUrl", wkc.getcImage());
        intent.putExtra("title", wkc.getcTitle());
        startActivity(intent);
    }

    @Override
    public void loadData()
    {
        super.loadData();
        // Requests page mPage of mPsize items; whether the result replaces or extends the list
        // depends on isClear at the time the response arrives.
        mLiveLogic.getTeacherCourseList(2, -1, mPage, mPsize, "", onResponseListener);
    }

    /**
     * The loading dialog is shown only for the first request; later loads rely on the refresh
     * spinner.
     */
    private boolean isFirst = true;
    private ResponseListener<List<WikeClass>> onResponseListener = new ResponseListener<List<WikeClass>>()
    {
        @Override
        public void onStart()
        {
            super.onStart();
            if (isFirst)
            {
                showLoadingDialog();
                isFirst = false;
            }
        }


        @Override
        public void onFinished() {
            // Resetting isClear here makes the next response append unless a caller sets the flag
            // again before loading.
            TeacherLiveListActivity.this.isClear = false;
            onRefreshComplete();
            dismissDialog();
            isFirst = false;
        }

        @Override
        public void onSuccess(int totalSize,List<WikeClass> data)
        {
            mTotalSize = totalSize;

            // isClear is true after a pull-down or a LiveEndEvent (replace the list) and false for
            // load-more (append the page).
            if (isClear)
            {
                mWikeClasses.clear();
            }
            // A null or empty result shows the empty-state image and hides the whole refresh view.
            if (data!=null && data.size()>0)
            {
                mWikeClasses.addAll(data);
                iv_no_date.setVisibility(View.GONE);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                teacherLiveAdapter.setDate(mWikeClasses);
            } else {
                iv_no_date.setVisibility(View.VISIBLE);
                mPullToRefreshListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed(String msg) {
            // A failed load-more undoes the page step so the next pull-up retries the same page;
            // for example, a failed move from page 2 to 3 leaves mPage at 2.
            if (!TeacherLiveListActivity.this.isClear && mPage > 1) {
                mPage = mPage - 1;
            }
            showToast(msg);
        }
    };

    /**
     * 完成刷新
     */
    private void onRefreshComplete()
    {
        if (mPullToRefreshListView != null)
        {
            // Completion is posted 300 ms later on the view's queue, and the field is checked both
            // before posting and when the runnable runs.
            mPullToRefreshListView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mPullToRefreshListView != null)
                        mPullToRefreshListView.onRefreshComplete();
                }
            }, 300);
        }
    }

    public void onEventMainThread(LiveEndEvent event)
    {
        // Only an event with isEnd set reloads, starting from page 1 and replacing the list.
        if (event.isEnd)
        {
            isClear = true;
            mPage = 1;
            loadData();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases PushLiveUtils state and unregisters from EventBus so no LiveEndEvent reaches a
        // destroyed activity.
        PushLiveUtils.getInstance(this).onDestory();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * @param requestCode  权限请求码
     * @param permissions  权限数组
     * @param grantResults 允许结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Forwards the result with the stored callback, which is null if no push was attempted in
        // this activity.
        PushLiveUtils.getInstance(this).onRequestPermissionsResult(requestCode,permissions,grantResults,permissonCallback);
    }
}
