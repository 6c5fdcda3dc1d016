/*
 * Shows one comment on a post, passed in through the Intent, with a pull-to-refresh, paged list of
 * its replies, and lets the user like the comment, reply to it or to a single reply, and delete
 * their own comment or reply. initView fills the header from the RemarksInfo extra and wires the
 * list and input box; loadData asks TalentLogic for a page, and the response listeners rebuild or
 * extend replyInfoList. The page, isClear, isReply and mReplyInfo fields are shared state:
 * refresh, tap and send actions set them before requests, and the listeners read and reset them.
 * Successful likes, replies and deletions are posted on the EventBus with the position extra so
 * the screen that opened this one can update its own copy.
 */
package com.mivefen.student.talent.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.talent.adapter.TrendReplyAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.DeleteReplyEvent;
import com.mivefen.student.talent.model.RemarksInfo;
import com.mivefen.student.talent.model.ReplyEvent;
import com.mivefen.student.talent.model.ReplyInfo;
import com.mivefen.student.talent.model.TalentThumbEvent;
import com.mivefen.student.talent.view.MoreOperationPopupwindow;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部回复界面
 */
public class AllReplyAcitivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, TrendReplyAdapter.OnTrendReplyClickListener, MoreOperationPopupwindow.OnDelClickListener {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.iv_header)
    public ImageView iv_header;
    @ViewInject(R.id.iv_vip)
    public ImageView iv_vip;
    @ViewInject(R.id.iv_search)
    public ImageView iv_search;
    @ViewInject(R.id.tv_name)
    public TextView tv_name;
    @ViewInject(R.id.tv_time)
    public TextView tv_time;
    @ViewInject(R.id.tv_content)
    public TextView tv_content;
    @ViewInject(R.id.thumbs_layout)
    public RelativeLayout thumbs_layout;
    @ViewInject(R.id.iv_thumbs)
    public ImageView iv_thumbs;
    @ViewInject(R.id.tv_thumbs)
    public TextView tv_thumbs;
    /**
     * Saved by OnDelClick so the single delete listener can tell whether to close the screen (1)
     * or drop one reply from the list (2).
     */
    private int mType;//1 删除动态评论   2 删除评论的回复

    private RemarksInfo myRemarksInfo;
    /**
     * replyPosition is the adapter index of the reply last tapped, used to remove that row after a
     * delete; mPostion is the position extra from the Intent and is only passed back in events.
     */
    private int replyPosition, mPostion;
    /**
     * Id of the post the comment belongs to, from the Intent (-1 when absent); sent with every
     * reply and delete request.
     */
    private int dynamicInfoId;

    private MoreOperationPopupwindow mTrendPopupwindow;
    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;
    @ViewInject(R.id.listview)
    private RecyclerView listview;

    private TrendReplyAdapter mAdapter;
    private TalentLogic mTalentLogic;
    private CheckLogined mCheckLogined;  //检查登录工具
    /**
     * page is 1-based and psize is the number of replies per page; pull-up increments page before
     * loading, and a failed load-more steps it back.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * When true, the next successful page replaces replyInfoList instead of being appended;
     * onFinished sets it back to false after each request.
     */
    private boolean isClear;
    /**
     * Total reply count from the last successful load, compared with page * psize to decide
     * whether another page exists.
     */
    private int mTotalSize;
    /**
     * Backing list handed to the adapter, holding every loaded page in order.
     */
    private List<ReplyInfo> replyInfoList = new ArrayList<>();

    //直接回复还是 回复评论的回复，1-直接回复动态评论  2-回复动态评论的回复（有人回你了）
    private int isReply = 1;

    @Override
    public void initView() {
        tv_title.setText("全部评论");

        Intent intent = getIntent();
        // When this extra is missing, the whole header block below is skipped.
        myRemarksInfo = (RemarksInfo) intent.getSerializableExtra("teacherRend");
        dynamicInfoId = intent.getIntExtra("dynamicInfoId", -1);
        mPostion = intent.getIntExtra("position", -1);
        mTalentLogic = new TalentLogic(this);
        mCheckLogined = new CheckLogined(this);

        if (null != myRemarksInfo) {
            if (!TextUtils.isEmpty(myRemarksInfo.getFaceUrl())) {
                iv_header.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions().error(R.mipmap.icon_user_header);
                // Loads the avatar as a center-cropped Bitmap, falling back to the default header
                // image on error; setResource wraps the bitmap in a circular RoundedBitmapDrawable
                // so it shows as a round avatar.
                Glide.with(this).asBitmap().load(myRemarksInfo.getFaceUrl()).apply(RequestOptions.centerCropTransform()).apply(options).into(new BitmapImageViewTarget(iv_header) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv_header.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                iv_header.setImageResource(R.mipmap.icon_user_header);
            }

            // Any nonzero VIP value shows the badge.
            if (myRemarksInfo.getRechargeVip() == 0) {
                iv_vip.setVisibility(View.GONE);
            } else {
                iv_vip.setVisibility(View.VISIBLE);
            }

            tv_name.setText(myRemarksInfo.getNickName());
            tv_time.setText(DateUtil.format(myRemarksInfo.getCreateTime()));
            tv_content.setText(myRemarksInfo.getComment());
            // Only 1 and 0 are handled; any other value leaves the selected state as the layout
            // set it.
            if (myRemarksInfo.getIsThumbUp() == 1) {//已经赞过
                iv_thumbs.setSelected(true);
            } else if (myRemarksInfo.getIsThumbUp() == 0) {//未赞过
                iv_thumbs.setSelected(false);
            }
            // A zero count uses INVISIBLE rather than GONE so the row keeps its space; the text is
            // set either way.
            if (myRemarksInfo.getThumbNumber() == 0) {
                tv_thumbs.setVisibility(View.INVISIBLE);
            } else {
                tv_thumbs.setVisibility(View.VISIBLE);
            }
            tv_thumbs.setText(myRemarksInfo.getThumbNumber() + "");

            //判断自己的id与 评论 accountId 是否相同，如果相同就显示“更多”按钮，否则不显示
            UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            // The more button appears only when the logged-in user wrote this comment; tapping it
            // opens the delete popup in onSortClick.
            if (null != info) {//已登录
                if (info.getId() == myRemarksInfo.getAccountId()) {
                    iv_search.setVisibility(View.VISIBLE);
                    iv_search.setImageResource(R.mipmap.icon_talent_more);
                } else {
                    iv_search.setVisibility(View.GONE);
                }
            } else {//未登录
                iv_search.setVisibility(View.GONE);
            }
        }

        mPullToRefreshListView.setOrientation(LinearLayoutManager.VERTICAL);
        // BOTH enables pull-down refresh and pull-up load-more, which arrive at
        // onPullDownToRefresh and onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        // The list itself does not scroll vertically because it sits inside the pull-to-refresh
        // ScrollView, which does the scrolling; auto-measure lets it take its full content height.
        LinearLayoutManager mManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);
        listview.setLayoutManager(mManager);
        mAdapter = new TrendReplyAdapter(this);
        mAdapter.setOnTrendReplyClickListener(this);
        listview.setAdapter(mAdapter);

        // The keyboard's send action posts either a reply to the comment (isReply 1) or a reply to
        // the chosen reply (isReply 2); returning false leaves the editor's default handling in
        // place.
        et_pravite_message_.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (isReply == 1) {
                        sendCommentContent();
                    } else if (isReply == 2) {
                        sendReplyContent();
                    }
                }
                return false;
            }
        });
    }

    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;

    /**
     * 发送评论
     */
    private void sendCommentContent() {

        //① 如果没有登录弹出登录页面
        if (!mCheckLogined.isLogined(true, "登录后才能评论 请先登录")) {
            return;
        }

        // Whitespace-only text counts as empty, but the untrimmed text is what gets sent.
        String pravite_message = et_pravite_message_.getText().toString();
        if (!pravite_message.trim().isEmpty()) {
            showLoadingDialog();
            // Reply to the comment itself: the reply-id and target-account arguments are empty
            // strings and the type is 1; on success commentReplyResponseListener reloads from page
            // 1.
            mTalentLogic.setCommentReply(dynamicInfoId + "", myRemarksInfo.getId() + "", "", "", pravite_message, 1, commentReplyResponseListener);
        } else {
            showToast("请输入要回复的内容");
        }
    }

    /**
     * 发送回复评论的回复
     */
    private void sendReplyContent() {

        //① 如果没有登录弹出登录页面
        if (!mCheckLogined.isLogined(true, "登录后才能回复 请先登录")) {
            return;
        }

        String pravite_message = et_pravite_message_.getText().toString();
        if (!pravite_message.trim().isEmpty()) {
            dismissDialog();
            // Type 2 adds the tapped reply's id and its author's account id, so mReplyInfo must
            // already be set by onReplyContentClick or OnReplyClick.
            mTalentLogic.setCommentReply(dynamicInfoId + "", myRemarksInfo.getId() + "", mReplyInfo.getId() + "", mReplyInfo.getAccountId() + "", pravite_message, 2, commentReplyResponseListener);
        } else {
            showToast("请输入要回复的内容");
        }
    }

    @Override
    public void loadData() {
        // Fetches the page currently held in page; whether the result replaces or extends the list
        // depends on isClear, which callers set before calling.
        showLoadingDialog();
        mTalentLogic.getTrendReplys(myRemarksInfo.getId(), page, psize, replyCommentsOnResponseListener);
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.thumbs_layout})
    public void onSortClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_search://更多按钮
                // Type 1 popup acts on the comment itself and reports its delete through
                // OnDelClick; the second setSoftInputMode call replaces the mode set by the first.
                mTrendPopupwindow = new MoreOperationPopupwindow(this, 1);
                mTrendPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                mTrendPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mTrendPopupwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                mTrendPopupwindow.setmOnDelClickListener(this);
                // Dims the activity window behind the popup.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                break;
            case R.id.thumbs_layout://点赞与取消点赞
                //① 如果没有登录弹出登录页面
                if (!mCheckLogined.isLogined(true, "登录后才能点赞 请先登录")) {
                    return;
                }

                // The toggle is applied locally before the request: a liked comment with 5 likes
                // becomes unliked with 4, and the new state 0 is what gets sent.
                int number = myRemarksInfo.getThumbNumber();
                if (myRemarksInfo.getIsThumbUp() == 1) {//已赞
                    iv_thumbs.setSelected(false);
                    myRemarksInfo.setIsThumbUp(0);
                    myRemarksInfo.setThumbNumber(number - 1);
                } else if (myRemarksInfo.getIsThumbUp() == 0) {//没有赞
                    myRemarksInfo.setIsThumbUp(1);
                    iv_thumbs.setSelected(true);
                    myRemarksInfo.setThumbNumber(number + 1);
                }
                if (myRemarksInfo.getThumbNumber() == 0) {
                    tv_thumbs.setVisibility(View.INVISIBLE);
                } else {
                    tv_thumbs.setVisibility(View.VISIBLE);
                }
                tv_thumbs.setText(myRemarksInfo.getThumbNumber() + "");

                // Sends the comment id and its new like state (1 liked, 0 not); the result goes to
                // thumpupTrendOnResponseListener.
                mTalentLogic.setThumbupTrend(myRemarksInfo.getId(), 2, myRemarksInfo.getIsThumbUp(), thumpupTrendOnResponseListener);
                break;
        }
    }

    /**
     * On success the updated myRemarksInfo and its list position are posted so the previous screen
     * mirrors the new like state and count.
     */
    private ResponseListener<Object> thumpupTrendOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object o) {
            Log.e("matthew", "评论 点赞成功 onSuccess");
            EventBus.getDefault().post(new TalentThumbEvent(myRemarksInfo, mPostion));
        }
    };

    private ResponseListener<ReplyInfo> commentReplyResponseListener = new ResponseListener<ReplyInfo>() {
        @Override
        public void onSuccess(int code, ReplyInfo replyInfo) {
            // After a successful post the input is cleared, and if a reply to a reply was sent,
            // the hint and mode return to replying to the comment.
            et_pravite_message_.setText("");
            if (isReply == 2) {
                et_pravite_message_.setHint("说点什么吧");
                isReply = 1;
            }

            // Resets to page 1 with isClear so the reload replaces the list and includes the new
            // reply; the event's third argument is 1 here and 2 after a reply is deleted.
            page = 1;
            isClear = true;
            //更新 评论的数据 回复以后的
            EventBus.getDefault().post(new ReplyEvent(myRemarksInfo, mPostion, 1));
            loadData();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    private ResponseListener<List<ReplyInfo>> replyCommentsOnResponseListener = new ResponseListener<List<ReplyInfo>>() {
        @Override
        public void onSuccess(int total, List<ReplyInfo> trendReplies) {
            // The first callback argument is read as the total reply count rather than as a status
            // code.
            mTotalSize = total;
            if (isClear) {
                replyInfoList.clear();
            }

            replyInfoList.addAll(trendReplies);
            // The same replyInfoList reference is passed on every page, followed by a full refresh
            // of the adapter.
            mAdapter.setItems(replyInfoList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFinished() {
            // Ends the request: the pull view is closed both after a 300 ms delay and immediately
            // through mHandler, and isClear is reset so a later load-more appends.
            onRefreshComplete();
            isClear = false;
            mHandler.sendEmptyMessage(0);
            // The dialog is dismissed only while the activity is not finishing.
            if (!isFinishing()) {
                dismissDialog();
            }
        }

        @Override
        public void onFailed(String message) {
            // Only a failed load-more steps page back, so the next pull-up retries the same page;
            // for example a failure on page 3 returns page to 2.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(message);
        }
    };

    /**
     * Completes the pull gesture 300 ms later on the view's own message queue, checking the field
     * again when the task runs.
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

    /**
     * Created with no Looper argument, so it posts to the thread that built the activity; it
     * completes the pull only if the view is still refreshing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (null != mPullToRefreshListView && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // Stops once loaded pages cover the total: with 23 replies and psize 10, pull-ups from
        // pages 1 and 2 load more, but on page 3 the check 23 <= 30 ends it.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }

        isClear = false;
        page++;
        loadData();
    }

    @Override
    public void onThumbsClick() {
    }

    /**
     * Type 1 deletes the whole comment, type 2 the reply held in mReplyInfo; both share
     * deletetRendsOnResponseListener, which reads mType.
     */
    @Override
    public void OnDelClick(int type) {
        mType = type;
        if (type == 1) {
            mTalentLogic.deleteDynamicRemark(1, dynamicInfoId, myRemarksInfo.getId() + "", "", deletetRendsOnResponseListener);
        } else if (type == 2) {
            mTalentLogic.deleteDynamicRemark(2, dynamicInfoId, myRemarksInfo.getId() + "", mReplyInfo.getId() + "", deletetRendsOnResponseListener);
        }
    }

    @Override
    public void OnReplyClick() {
        // Switches the input to reply-to-reply mode for mReplyInfo, focuses the box and toggles
        // the keyboard open.
        et_pravite_message_.setHint("回复" + mReplyInfo.getNickName() + ":");

        //清空输入框
        et_pravite_message_.setText("");
        isReply = 2;
        et_pravite_message_.setFocusable(true);
        et_pravite_message_.setFocusableInTouchMode(true);
        et_pravite_message_.requestFocus();
        showInput();
    }

    private ResponseListener<Object> deletetRendsOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object o) {
            if (mType == 1) {
                Log.e("matthew", "AllCommentAcitivity 删除动态评论 onSuccess");
                EventBus.getDefault().post(new DeleteReplyEvent(mPostion));
                // With the comment deleted, this screen has nothing left to show, so it closes
                // after notifying the list.
                finish();
            } else if (mType == 2) {
                // Removes the row at the index saved in onReplyContentClick and then rebinds the
                // rows that shifted up; for example removing index 2 of 6 leaves 5 items, so rows
                // 2 to 4 (count 3) are refreshed.
                replyInfoList.remove(replyPosition);
                mAdapter.notifyItemRemoved(replyPosition);
                mAdapter.notifyItemRangeChanged(replyPosition, replyInfoList.size() - replyPosition);

                //更新 评论的数据 删除回复以后的
                EventBus.getDefault().post(new ReplyEvent(myRemarksInfo, mPostion, 2));
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    /**
     * Reply last tapped in the list; set in onReplyContentClick and read when sending a reply to
     * it, switching to reply mode or deleting it.
     */
    private ReplyInfo mReplyInfo;

    /**
     * 点击回复内容
     *
     * @param info      回复的对象
     * @param position  扩展字段（评论的回复在当前的评论列表中的索引号）
     */
    @Override
    public void onReplyContentClick(ReplyInfo info, int position) {
        // The index and reply are saved before the login check, so they hold even when nothing
        // else happens.
        mReplyInfo = info;
        replyPosition = position;
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // Nothing happens when no user is stored; a tap on one's own reply opens the type 2 popup,
        // and any other reply goes straight to reply mode.
        if (null != userInfo) {
            if (userInfo.getId() == mReplyInfo.getAccountId()) {
                mTrendPopupwindow = new MoreOperationPopupwindow(this, 2);
                mTrendPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                mTrendPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Anchored to the root view because this callback has no clicked view to anchor
                // to.
                mTrendPopupwindow.showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                mTrendPopupwindow.setmOnDelClickListener(this);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                et_pravite_message_.setHint("回复" + mReplyInfo.getNickName() + ":");
                //清空输入框
                et_pravite_message_.setText("");
                isReply = 2;
                et_pravite_message_.setFocusable(true);
                et_pravite_message_.setFocusableInTouchMode(true);
                et_pravite_message_.requestFocus();
                showInput();
            }
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_all_reply;
    }

    public void hideInput() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A null getCurrentFocus would throw here; that exception is caught and printed along
            // with any other failure.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInput() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown,
            // so this only opens it if it was closed.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取当前触摸事件原点
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // 隐藏软键盘
                et_pravite_message_.setHint("说点什么吧");
                isReply = 1;
                if (v.getWindowToken() != null) {
                    hideInput();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //判断当前触摸区域是否为edittext,不是则返回true，得让键盘消失,是则返回false，让键盘不消失
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            // The EditText's bounds come from its window location and are compared with the touch
            // coordinates; the comparisons are strict, so a touch exactly on an edge counts as
            // outside and hides the keyboard.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
