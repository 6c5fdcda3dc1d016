/*
 * Shows a popup list of a course's students, loaded page by page through WikeLogic, and lets the
 * user mute or unmute one of them. The constructor injects the views, wires the pull-to-refresh
 * list to mStudentList through ShutUpAdapter and requests page 0. Pull-down reloads from page 0,
 * pull-up appends the next page, and onFinished posts message 1 to mHandler to stop the refresh
 * spinner. Clicking a row stores that student's status, nickname and id, then shows a bar whose
 * button sends a mute or unmute request. On success, a text built from those fields goes to the
 * OnSendCustomMessage listener.
 */
package com.mivefen.student.live.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.interfaces.OnSendCustomMessage;
import com.mivefen.student.live.adapter.ShutUpAdapter;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.LiveGagBean;
import com.mivefen.student.live.model.StudentBean;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.DisplayInfoUtils;
import com.mivefen.student.widget.ToastCompat;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * des   : 禁言 直播
 */
public class ShutUpPopupwindow extends PopupWindow implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    String cId;  //课程id

    Context mContext;
    View mView;

    WikeLogic mWikeLogic;               //业务逻辑层
    private List<StudentBean> mStudentList;   //学员对象集合

    private ShutUpAdapter mAdapter;      //学员列表适配器

    /**
     * page counts from 0; pull-up raises it by one and a failed append lowers it back.
     */
    private int page = 0, psize = 10;   //当前页   条数
    /**
     * true makes the next result replace the list, false makes it append.
     */
    private boolean isClear = true;     //是否需要清空  list
    /**
     * Total reported by the last successful list request; pull-up compares it with psize * page.
     */
    private int mTotalSize;      //列表数据总数

    UserInfo   userInfo;    //用户信息
    /**
     * nickname, accountId and status hold the last clicked row and are read later by the button
     * listeners and showCustomMessage.
     */
    String nickname;  //被禁言的用户名
    int accountId;   //被禁言的id
    int  status; //0 正常   1 禁言

    @ViewInject(R.id.tv_cancle)
    TextView  mTvCancle;

    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView       mPullToRefreshListView;

    /**
     * Action bar made visible by a row click and hidden again by cancel or a successful mute
     * request.
     */
    @ViewInject(R.id.ll_shut_up)
    LinearLayout  mLlShutUp;

    @ViewInject(R.id.tv_shut_up)
    TextView  mTvShutUp;
    private OnSendCustomMessage mOnSendCustomMessage;

    /**
     * 解禁结果回调
     */
    private ResponseListener<Object> mObjectResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int code, Object result) {

            // Reloads from page 0 so the list reflects the server's current statuses.
            onPullDownToRefresh(mPullToRefreshListView);
        }

        @Override
        public void onFailed(String error) {
            ToastCompat.show(mContext, error, 1500);
        }

        @Override
        public void onFinished() {
        }
    };

    /**
     * 数据请求结果回调
     */
    private ResponseListener<List<StudentBean>> mListResponseListener = new ResponseListener<List<StudentBean>>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int total, List<StudentBean> result) {
            mTotalSize = total;
            // Only a first load or pull-down clears; an append keeps the earlier pages.
            if (isClear) {
                mStudentList.clear();
            }
            mStudentList.addAll(result);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            // Undoes the page++ of a failed pull-up so the next pull-up asks for the same page
            // again.
            if (!isClear && page > 0) {
                page--;
            }
            ToastCompat.show(mContext, error, 1500);
        }

        @Override
        public void onFinished() {
            // Ends the pull-to-refresh animation through mHandler once the request is over.
            mHandler.obtainMessage(1).sendToTarget();
        }
    };

    public ShutUpPopupwindow(final Context context, String cId) {
        super(context);
        this.mContext = context;
        this.cId = cId;

        mView = LayoutInflater.from(context).inflate(R.layout.popup_shut_up, null);
        // Fills the @ViewInject fields from mView and binds tvCancleClick; every view field is
        // null before this call.
        ViewUtils.inject(this, mView);

        setContentView(mView);

        mWikeLogic = new WikeLogic(mContext);

        mStudentList = new ArrayList<>();
        //拿到单例 userInfo
        userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // BOTH enables pull-down reload and pull-up paging, routed to the two refresh callbacks of
        // this class.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new ShutUpAdapter(context, mStudentList );
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Height is screen height minus a 16:9 strip of full screen width minus 140dp; e.g. on
        // 1080x1920, 1920 - 607 (1080*9/16 with integer division) - 140dp in pixels.
        setHeight(DisplayInfoUtils.getHeight(context) - DisplayInfoUtils.getWidth(context) * 9 / 16 - DensityUtil.dip2px( 140));
        setWidth(DensityUtil.dip2px(150));
        setFocusable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.shut_up_bg)));

        //加载数据
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Sends the current page and psize; the result reaches mListResponseListener, where
        // isClear decides between replacing and appending.
        mWikeLogic.getCourseLogin(cId, page, psize, mListResponseListener);
    }

    /**
     * 禁言 / 解除禁言结果回调
     *
     */
    private ResponseListener<LiveGagBean> responseListener = new ResponseListener<LiveGagBean>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int code, LiveGagBean result) {

            // The row's status was already flipped in the click listener, so this redraw shows the
            // new state.
            mAdapter.notifyDataSetChanged();

            mLlShutUp.setVisibility(View.GONE);

            //禁言提示
            showCustomMessage();

        }

        @Override
        public void onFailed(String error) {
            ToastCompat.show(mContext, error, 1500);
            // A failed request leaves the locally flipped status out of step, so the list is
            // reloaded from page 0.
            onPullDownToRefresh(mPullToRefreshListView);
        }

        @Override
        public void onFinished() {

        }

    };

    @Override
    public void dismiss() {

        super.dismiss();
    }

    /**
     * 设置窗口的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // mContext must be an Activity or the cast throws ClassCastException; alpha is the host
        // window's opacity from 0 to 1.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 顶部刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.isClear = true;
        // Resets paging so the coming result replaces the whole list.
        page = 0;
        loadData();

    }

    /**
     * 底部更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stops once the loaded pages cover the total; with total 25 and psize 10, loads continue
        // while page is 0, 1 or 2 and stop at page 3.
        if (mTotalSize <= psize * page) {
            ToastCompat.show(mContext, mContext.getString(R.string.pull_to_refresh_no_more_data), 1500);
            //手动结束刷新
            mHandler.obtainMessage(1).sendToTarget();
            return;
        }

        isClear = false;
        page++;
        loadData();
    }

    /**
     * 点击
     *
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        mLlShutUp.setVisibility(View.VISIBLE);

        // position - 1 maps the clicked row to mStudentList, so row 1 is element 0.
        status = mStudentList.get(position-1).getStatus();
        nickname = mStudentList.get(position-1).getNickname();

        accountId = mStudentList.get(position-1).getId();
        final StudentBean student = mStudentList.get(position-1);

        // status 1 means muted, so the button offers unmuting with request type 2; otherwise it
        // offers muting with type 1.
        if (status == 1){

            mTvShutUp.setText("取消禁言");

            mTvShutUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mWikeLogic.getLiveGag(cId, 2, String.valueOf(accountId), responseListener);

                    // Status is flipped before the result is known; responseListener reloads the
                    // list if the request fails.
                    student.setStatus(0);

                }
            });

        } else {
            mTvShutUp.setText("禁言");

            mTvShutUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Compares the signed-in user's id with the clicked student so a user cannot
                    // mute their own account.
                    if (userInfo.getId() == accountId){
                        ToastCompat.show(mContext, "你何苦要禁言自己呢!", 1500);
                    } else {
                        mWikeLogic.getLiveGag(cId, 1, String.valueOf(accountId), responseListener);
                        student.setStatus(1);
                    }

                }
            });
        }

    }

    @OnClick(R.id.tv_cancle)
    public void tvCancleClick(View view) {

        // Hides the action bar without sending a request; the stored fields of the last clicked
        // row stay set.
        mLlShutUp.setVisibility(View.GONE);

    }

    private void showCustomMessage() {

        String  customMessage = "";

        // status still holds the value from before the click, so 1 here means the student was just
        // unmuted; e.g. clicking a muted student yields the lifted-mute text.
        if (status == 1){

            customMessage = nickname + "已被管理员解除禁言";

        } else {
            customMessage = nickname + "已被管理员禁言";
        }

        // Without a registered listener the text is dropped.
        if (mOnSendCustomMessage != null) {
            mOnSendCustomMessage.sendCustomMessage(customMessage);
        }

    }

    public void setOnSendCustomMessage(OnSendCustomMessage onSendCustomMessage){

        this.mOnSendCustomMessage =     onSendCustomMessage;
    }


    /**
     * Created during construction, so it handles messages on that thread's Looper; message 1 ends
     * a refresh only when one is running.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    break;
            }
        }
    };

}
