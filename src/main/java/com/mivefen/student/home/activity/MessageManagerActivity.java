/*
 * Shows the user's message list with pull-down refresh and pull-up paging, an edit mode for
 * selecting messages to mark as read or delete, and opening the content a message refers to when
 * it is tapped. Every page request goes through MessageLogic with the single onResponseListener,
 * and the isClear and page fields tell that listener whether a result replaces the list or is
 * appended to it. Selection is held in two places, a flag on each Message and the mSelectedOrders
 * list, and select-all, row taps and the adapter's checkbox callback all keep the two in step.
 * EventBus registration in initView is undone in onDestroy, which also nulls the adapter so that
 * responses arriving later are dropped.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.home.adapter.MessageAdapter;
import com.mivefen.student.home.logic.MessageLogic;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.personal.activity.MyCourseActivity;
import com.mivefen.student.push.model.PushModel;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.utils.UpdateManager;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述: 消息管理
 */
public class MessageManagerActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener, MessageAdapter.OnMessageStatusChanageListener {
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.iv_back)
    private ImageView ivBack;
    /**
     * Bottom bar that is made visible only while edit mode is on.
     */
    @ViewInject(R.id.rl_layout)
    private View mSelectedView;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;
    @ViewInject(R.id.tv_state)
    private TextView tvState;
    @ViewInject(R.id.tv_seletct_all)
    private TextView tvSelectAll;
    @ViewInject(R.id.tv_handle)
    TextView mTvHandle;
    MessageLogic messageLogic;
    private ListView mListView;
    /**
     * Decides whether a row tap toggles that row's selection or opens the message's target screen.
     */
    boolean isEdit = false;
    private MessageAdapter mAdapter;
    private List<com.mivefen.student.home.model.Message> mMessageList;
    /**
     * Messages selected in edit mode; emptied whenever a result with isClear set replaces the
     * list.
     */
    private List<com.mivefen.student.home.model.Message> mSelectedOrders;//已经选中item
    /**
     * One-based page number of the last requested page, with psize items per page.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Total count from the last successful response, compared against page * psize to decide
     * whether pull-up can load more.
     */
    private int mTotalSize;
    /**
     * True when the next result replaces the list (pull-down, reload after read or delete); false
     * when it is appended as a further page.
     */
    private boolean isClear = true;
    /**
     * Ends the refresh animation, but only if one is running; it is reached through
     * sendEmptyMessage from onFinished and from the no-more-data path, so it runs on this
     * handler's looper after the current call returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };


    @Override
    public void initView() {
        // BOTH enables pull-down for refresh and pull-up for the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置listview刷新的监听
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_transparency)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        messageLogic = new MessageLogic(this);
        mMessageList = new ArrayList<com.mivefen.student.home.model.Message>();
        mSelectedOrders = new ArrayList<com.mivefen.student.home.model.Message>();
        mAdapter = new MessageAdapter(this, mMessageList);
        mAdapter.setOnMessageStatusChanageListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        // The check avoids registering twice if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTip.setText("暂无消息");
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_message_manager;
    }

    @OnClick(R.id.iv_back)
    public void backClick(View v) {
        finish();
    }

    @OnClick(R.id.tv_handle)
    public void handleClick(View v) {
        // The mode is chosen by the button's current text, which is swapped between the two labels
        // below.
        if ("编辑".equals(mTvHandle.getText())) {
            ivBack.setVisibility(View.GONE);
            tvState.setVisibility(View.VISIBLE);
            mSelectedView.setVisibility(View.VISIBLE);
            // Pulling is disabled while editing, so no refresh can replace the list and clear the
            // selection midway.
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            isEdit = true;
            mListView.setOnItemClickListener(this);
            mAdapter.setEdit(isEdit);
            // Setting the adapter again rebuilds the rows with the edit layout chosen by setEdit.
            mListView.setAdapter(mAdapter);
            mTvHandle.setText("完成");
            mAdapter.notifyDataSetChanged();
        } else if ("完成".equals(mTvHandle.getText())) {
            ivBack.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.GONE);
            mTvHandle.setText("编辑");
            // Leaving edit mode does not clear mSelectedOrders or the per-message selected flags.
            mSelectedView.setVisibility(View.GONE);
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            isEdit = false;
            // The listener stays set so normal item taps open details again after leaving edit mode.
            mListView.setOnItemClickListener(this);
            mAdapter.setEdit(isEdit);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
        // When offline, no refresh is started at all.
        if (isNetworkConnected()) {
            // Only starts the refresh indicator after a 300 ms delay; no request is issued here,
            // as loadingData is reached only from the refresh callbacks and the read and delete
            // success handlers.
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
        messageLogic.getMessageList(0, page, psize, onResponseListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // With mTotalSize 25 and psize 10, page 2 gives 25 <= 20, false, so page 3 is requested;
        // at page 3, 25 <= 30 holds and the no-more-data toast is shown instead.
        if (mTotalSize <= psize * page) {
            showToast(R.string.no_more_data);
            // The pull-up indicator is already running, so it is stopped here since no request
            // will finish to stop it.
            mHandler.sendEmptyMessage(0);
            return;
        }
        page++;
        loadingData();
    }

    /**
     * Shared by pull-down and pull-up loads; isClear decides whether a result replaces or extends
     * mMessageList.
     */
    private ResponseListener<List<com.mivefen.student.home.model.Message>> onResponseListener = new ResponseListener<List<com.mivefen.student.home.model.Message>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Ends the refresh indicator once the request finishes.
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void onSuccess(int totalSize, List<com.mivefen.student.home.model.Message> data) {
            // mAdapter is null after onDestroy, so a response arriving after that is ignored.
            if (mAdapter == null) {
                return;
            }
            mTotalSize = totalSize;
            if (isClear) {
                mMessageList.clear();
                mSelectedOrders.clear();
            }
            if (data != null && data.size() > 0) {
                mMessageList.addAll(data);
                mTip.setVisibility(View.GONE);
            } else {
                // A null or empty result shows the empty-list tip, even when it is a later page
                // appended to existing items.
                mTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String erroMsg) {
            // Undoes the page++ from onPullUpToRefresh, so a failed request for page 3 leaves page
            // at 2 and the next pull-up asks for page 3 again.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(erroMsg);
        }
    };

    @OnClick(R.id.tv_state)
    public void onStateClick(View v) {
        // Toggles between selecting and clearing every loaded message, keyed on the label's
        // current text.
        if ("全选".equals(tvState.getText())) {
            tvState.setText("取消");
            if (mAdapter != null && mAdapter.getCount() > 0) {
                for (int i = 0, count = mAdapter.getCount(); i < count; i++) {
                    com.mivefen.student.home.model.Message order = mAdapter.getItem(i);
                    order.setSelected(true);
                    // The contains check keeps messages that were already selected from being
                    // added twice.
                    if (!mSelectedOrders.contains(order) && order.isSelected()) {
                        mSelectedOrders.add(order);
                    }

                }
                mAdapter.notifyDataSetChanged();
            }
        } else if ("取消".equals(tvState.getText())) {
            tvState.setText("全选");
            if (mAdapter != null && mAdapter.getCount() > 0) {
                for (int i = 0, count = mAdapter.getCount(); i < count; i++) {
                    com.mivefen.student.home.model.Message order = mAdapter.getItem(i);
                    order.setSelected(false);
                    if (mSelectedOrders.contains(order) && !order.isSelected()) {
                        mSelectedOrders.remove(order);
                    }

                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.tv_mark_as_read)
    public void setReadClick(View v) {
        // Does nothing when no message is selected.
        if (mSelectedOrders.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < mSelectedOrders.size(); i++) {
                // Message ids are sent as strings.
                ids.add(String.valueOf(mSelectedOrders.get(i).getMsgId()));
            }
            String[] m = new String[ids.size()];
            ids.toArray(m);
            messageLogic.readMessage(new ResponseListener<Object>() {
                @Override
                public void onSuccess(int totalSize, Object data) {
                    showToast("成功标志为已读");
                    // Posts a blank Message; this activity's own onEventMainThread also receives
                    // it but acts only when isUpdate() is true.
                    EventBus.getDefault().post(new com.mivefen.student.home.model.Message());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reload from page 1 so read states come from the server.
                            isClear = true;
                            page = 1;
                            loadingData();
                        }
                    });
                }

                @Override
                public void onFailed(String erroMsg) {
                    showToast(erroMsg);
                }
            }, m);
        }
    }

    @OnClick(R.id.mDeleteBut)
    public void deleteAllOrders(View v) {
        if (mSelectedOrders.size() >= 1) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < mSelectedOrders.size(); i++) {
                ids.add(String.valueOf(mSelectedOrders.get(i).getMsgId()));
            }
            String[] m = new String[ids.size()];
            ids.toArray(m);
            messageLogic.deleteMessage(new ResponseListener<Object>() {
                @Override
                public void onSuccess(int totalSize, Object data) {
                    showToast(getString(R.string.message_delete_successful));
                    // Reloading with isClear set also empties mSelectedOrders, so deleted messages
                    // do not stay selected.
                    isClear = true;
                    page = 1;
                    loadingData();
                }

                @Override
                public void onFailed(String erroMsg) {
                    showToast(erroMsg);
                }
            }, m);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isEdit) {
            com.mivefen.student.home.model.Message order = (com.mivefen.student.home.model.Message) parent.getItemAtPosition(position);
            // Flips the row's flag first; selectOrder then brings mSelectedOrders in line with it.
            order.setSelected(!order.isSelected());
            selectOrder(order);
        } else {
            final com.mivefen.student.home.model.Message message = (com.mivefen.student.home.model.Message) parent.getAdapter().getItem(position);
            // Navigation happens before the read request, and does not wait for it.
            skipToDetailsActvity(message.getBusId(), message.getBusType(), message.getActivityUrl());
            // Only messages with status 0 are sent as read, and only with a network; on success
            // status becomes 1 locally, and on failure the row stays as it was.
            if (isNetworkConnected() && message.getStatus() == 0) {
                messageLogic.readMessage(new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(int totalSize, Object data) {
                        message.setStatus(1);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String erroMsg) {
                    }
                }, String.valueOf((message.getMsgId())));
            }
        }
    }


    /**
     * Works only from order.isSelected(), so the caller must set the flag before calling.
     */
    private synchronized void selectOrder(com.mivefen.student.home.model.Message order) {
        // Adds a message now selected and removes one now unselected, as the select-all branch does.
        if (!mSelectedOrders.contains(order) && order.isSelected()) {
            mSelectedOrders.add(order);
        } else if (mSelectedOrders.contains(order) && !order.isSelected()) {
            mSelectedOrders.remove(order);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * isChecked is not used; the selection state is read from order.isSelected() inside
     * selectOrder.
     */
    @Override
    public void onMessageStatusChanage(CompoundButton buttonView, com.mivefen.student.home.model.Message order, boolean isChecked) {
        selectOrder(order);
    }

    /**
     * Called through EventBus on the main thread; data.position is treated as one-based, so
     * position 1 updates adapter item 0.
     */
    public void onEventMainThread(com.mivefen.student.home.model.Message data) {
        if (data != null && data.isUpdate()) {
            com.mivefen.student.home.model.Message message = mAdapter.getItem(data.position - 1);
            message.setStatus(1);
            message.setUpdate(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes by busType to a target screen or action; types not listed are ignored, and each
     * helper does nothing when busId is 0 unless it says otherwise.
     */
    private void skipToDetailsActvity(int busId, int busType, String url) {
        switch (busType) {
            case 3:
                // Type 3 opens the web view only when a url is present; otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(url)) {
                    startActivity(new Intent(this, WebViewActivity.class)
                            .putExtra("url", url)
                            .putExtra("isBoss", 3)
                            .putExtra("title", "活动")
                            .putExtra("isActive", true));
                }
                return;
            case 1:
                skipToCourseDetails(busId, busType);
                return;
            case 2:
            case 10:
            case 12:
                skipToWikeDetails(busId, busType);
                return;
            case 4:
                UpdateManager.newInstance().checkVersion(this, true);
                return;
            case 40:
                skipToDynamicDetails(busId, busType);
                return;
            case 32:
            case 33:
                skipToVideoDetails(busId, busType);
                return;
            case 5:
            case 6:
            case 7:
            case 9:
                // A busId of 0 is sent as an empty string in the PushModel.
                EventBus.getDefault().post(new PushModel(busId == 0 ? "" : String.valueOf(busId), String.valueOf(busType),
                        "", "", ""));
                return;
            case 8:
                // Unlike type 1, type 8 with busId 0 still opens a screen, the course list.
                skipToCourseDetail(busId, busType);
                return;
            case 30:
                skipToImageTextDetail(busId, busType);
                return;
            case 31:
                skipToVoiceDetail(busId, busType);
                return;
            default:
                return;
        }
    }

    private void skipToDynamicDetails(int busId, int busType) {
        if (busId != 0) {
            Intent i = new Intent(this, AllCommentAcitivity.class);
            i.putExtra("course_id", busId);
            i.putExtra("isDynamic", true);
            startActivity(i);
        }
    }


    private void skipToVideoDetails(int busId, int busType) {
        if (busId != 0) {
            Intent i = new Intent(this, VideoDetailActivity.class);
            i.putExtra("course_id", busId);
            startActivity(i);
        }
    }


    private void skipToCourseDetails(int busId, int busType) {
        if (busId != 0) {
            Intent i = new Intent(this, CourseDetailActivity.class);
            i.putExtra("course_id", busId);
            startActivity(i);
        }
    }

    private void skipToCourseDetail(int busId, int busType) {
        if (busId != 0) {
            Intent i = new Intent(this, CourseDetailActivity.class);
            i.putExtra("course_id", busId);
            startActivity(i);
        } else {
            startActivity(new Intent(this, MyCourseActivity.class));
        }
    }

    // 图文
    private void skipToImageTextDetail(int busId, int busType) {
        if (busId != 0) {
            Intent i = new Intent(this, ImageTextDetailActivity.class);
            i.putExtra("course_id", busId);
            startActivity(i);
        }
    }

    // 语音课程
    private void skipToVoiceDetail(int busId, int busType) {
        if (busId != 0) {
            Intent i = new Intent(this, VoiceDetailActivity.class);
            i.putExtra("course_id", busId);
            startActivity(i);
        }
    }

    private void skipToWikeDetails(int busId, int busType) {
        if (busId != 0) {
            startActivity(new Intent(this, WikeClassDetialActivity.class)
                    .putExtra("isLiveCourse", true).putExtra("wike_class_id" , busId));
        } else {
            // busId is always 0 in this branch, so the PushModel's id is an empty string; the
            // activity then closes.
            EventBus.getDefault().post(new PushModel(busId == 0 ? "" : String.valueOf(busId), String.valueOf(busType),
                    "", "", ""));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // With these set to null, late callbacks hit the mAdapter null check in onSuccess and the
        // null check in mHandler.
        mAdapter = null;
        messageLogic = null;
        mListView = null;
        mPullToRefreshListView = null;
        onResponseListener = null;
    }
}
