/*
 * Shows a paged list of questions for one class id in a popup and, unless it is opened as history,
 * lets the user post a new question. The constructor injects the views, binds QuestionAdapter to
 * mQuestionBeanList and loads page 1 through WikeLogic.getQuestion, and mListResponseListener then
 * fills that shared list. Pull-down and pull-up set page and isClear before reloading, so the
 * listener knows whether to replace the rows or append to them, and its onFinished posts to
 * mHandler to end the refresh animation. A successful post clears the input and runs a pull-down
 * refresh.
 */
package com.mivefen.student.live.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.live.adapter.QuestionAdapter;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.QuestionBean;
import com.mivefen.student.widget.ToastCompat;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener, so pull gestures on the list call the two onPull
 * methods below.
 */
public class QuestionPopupwindow extends PopupWindow implements PullToRefreshBase.OnRefreshListener2 {

    Context mContext;
    WikeLogic mWikeLogic;
    String cId;
    boolean isHistory;
    View mView;
    @ViewInject(R.id.edt_input)
    EditText edtInput;
    @ViewInject(R.id.btn_commit)
    TextView tvCommit;
    @ViewInject(R.id.tv_tip)
    TextView tvEmpty;
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    private List<QuestionBean> mQuestionBeanList;
    private QuestionAdapter mAdapter;
    /**
     * page is 1-based and only moves in onPullDownToRefresh, onPullUpToRefresh and a failed
     * pull-up; psize is the number of rows per request.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * The server's total question count, taken from the response code, which onPullUpToRefresh
     * compares against the pages already loaded.
     */
    private int mTotalSize;
    private ListView mListView;
    /**
     * True for the first load and for pull-down, so the next result replaces the list; false for
     * pull-up, so the result is appended.
     */
    private boolean isClear = true;
    /**
     * Result of sending a question; reloads the list on success.
     */
    private ResponseListener<Object> mObjectResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onFinished() {
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void onSuccess(int code,Object q) {
            // The cast requires the popup to be built with an Activity context; the toast is
            // skipped once that activity is destroyed.
            Activity activity = (Activity) mContext;
            if (activity != null && !activity.isDestroyed()) {
                ToastCompat.show(mContext,
                        mContext.getString(R.string.live_question_send_succeed), 1500);
            }
            // Clearing the input and reloading from page 1 brings the new question into the list.
            edtInput.setText("");
            QuestionPopupwindow.this.onPullDownToRefresh(mPullToRefreshListView);

        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void onFailed(String message) {
            Activity activity = (Activity) mContext;
            if (activity != null && !activity.isDestroyed()) {
                ToastCompat.show(mContext,
                        message, 1500);
            }

        }
    };
    /**
     * Receives a page of questions; the code carries the total count.
     */
    private ResponseListener<List<QuestionBean>> mListResponseListener = new ResponseListener<List<QuestionBean>>() {
        @Override
        public void onSuccess(int code,List<QuestionBean> list) {
                // The response code is read as the total count, not as a status.
                mTotalSize = code;
                // A page-1 load drops the old rows first; a pull-up keeps them, so the new page
                // goes after them.
                if (isClear) {
                    mQuestionBeanList.clear();
                }
                mQuestionBeanList.addAll(list);
                // The empty tip is shown only when no rows remain after the merge.
                if (mQuestionBeanList.size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }

                mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {

                ToastCompat.show(mContext, message, 1500);
                // A failed pull-up undoes the page++ from onPullUpToRefresh, so the next pull asks
                // for the same page again; a failed page-1 load leaves page at 1.
                if (!isClear) {
                    page--;
                }
        }

        @Override
        public void onFinished() {
                // Goes through mHandler rather than touching the list view directly.
                mHandler.sendEmptyMessage(0);

        }
    };
    /**
     * Ends the pull-to-refresh animation.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only a list that is still refreshing is completed, so the message does nothing after
            // the initial load, which is not driven by a pull.
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }

        }
    };

    public QuestionPopupwindow(Context context, String cId, boolean isHistory) {
        super(context);
        mContext = context;
        this.cId = cId;
        this.isHistory = isHistory;
        // ViewUtils.inject fills every @ViewInject field from this layout and binds the @OnClick
        // methods, so no view field may be used before this call.
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_question, null);
        ViewUtils.inject(this, mView);
        this.setContentView(mView);
        mWikeLogic = new WikeLogic(mContext);
        mQuestionBeanList = new ArrayList<>();
        // BOTH enables pull-down, which reloads, and pull-up, which fetches the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mAdapter = new QuestionAdapter(mContext, mQuestionBeanList);
        mListView.setAdapter(mAdapter);
        tvEmpty.setText(R.string.history_live_question_no_data);
        // History mode hides the title, the input and the send button, which leaves a read-only
        // list.
        if (isHistory) {
            tvTitle.setVisibility(View.GONE);
            edtInput.setVisibility(View.GONE);
            tvCommit.setVisibility(View.GONE);

        }
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Focusable and outside-touchable with an opaque white background drawable.
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        this.setBackgroundDrawable(dw);

        // Starts the first request for page 1; its result arrives in mListResponseListener.
        loadData();
    }

    private void loadData() {
        mWikeLogic.getQuestion(cId, page, psize, mListResponseListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Sets the transparency of the hosting activity's window.
     */
    public void setBackgroundAlpha(float alpha) {
        // Alpha runs from 0 to 1 and applies to the whole activity window; the cast requires an
        // Activity context.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    /**
     * Sends the entered question.
     */
    @OnClick(R.id.btn_commit)
    public void commintConent(View view) {
        Log.e("tester","commitQuestion");
        // Only a zero-length field is rejected here; any other text is trimmed before it is sent.
        if (TextUtils.isEmpty(edtInput.getText())) {
            ToastCompat.show(mContext,
                    mContext.getString(R.string.live_question_input_empty_tip), 1500);
            return;
        }
        mWikeLogic.addQuestion(cId, edtInput.getText().toString().trim(), mObjectResponseListener);
       }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 1 with isClear set makes the result replace the list.
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // Stops when the total fits in the pages already loaded. Example: with psize 10, page 2
        // and a total of 20, 20 <= 20 stops; a total of 21 goes on to request page 3.
        if (mTotalSize <= psize * page) {
            ToastCompat.show(mContext, mContext.getString(R.string.pull_to_refresh_no_more_data), 1500);
            // No request will run, so the pull-up animation is ended here directly.
            mHandler.sendEmptyMessage(0);
            return;
        } else {
            page++;
            loadData();
        }

    }

    @OnClick(R.id.ll_sendGift)
    public void dismissClick(View view) {
        dismiss();
    }

}
