/*
 * Shows a popup that lists questions for the course id `cId` page by page and lets the user post a
 * new question. The list loads only through the pull-to-refresh callbacks. A pull down resets to
 * page 0 and replaces the list, and a pull up asks for the next page and appends it. `loadingData`
 * sends every request to the single `mListResponseListener`. That listener reads the shared `page`
 * and `isClear` fields to decide whether to clear the list first, and it ends the refresh
 * animation through `mHandler`. Behind the window, the host window is dimmed while the popup is
 * open and restored on `dismiss`.
 */
package com.mivefen.student.live.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

public class HistoryLiveQuestionPopupwindow extends PopupWindow implements
        PullToRefreshBase.OnRefreshListener2 {

    Context mContext;
    WikeLogic mWikeLogic;
    View mView;

    private ListView mListView;
    private List<QuestionBean> mQuestionBeanList;

    private QuestionAdapter mAdapter;
    /**
     * Zero-based page index sent to the server; a pull down resets it to 0 and a pull up raises it
     * by one.
     */
    private int page = 0;
    private int psize = 10;
    /**
     * True for a pull down, so the next successful response replaces the list; false for a pull
     * up, so the response is appended.
     */
    private boolean isClear = true;
    /**
     * Total item count reported by the last successful response; `onPullUpToRefresh` compares it
     * with the rows already fetched.
     */
    private int mTotalSize;
    String cId;


    public HistoryLiveQuestionPopupwindow(Context context, String cId) {
        super(context);
        mContext = context;
        this.cId = cId;
        mView = LayoutInflater.from(mContext).inflate(
                R.layout.popup_window_history_live_question, null);
        // Must run before any injected field is used, since `mPullToRefreshListView`, `tvEmpty`
        // and `edtInput` are filled in here from `mView`.
        ViewUtils.inject(this, mView);
        this.setContentView(mView);
        mWikeLogic = new WikeLogic(mContext);
        mQuestionBeanList = new ArrayList<>();
        // BOTH enables pull-down (reload) and pull-up (next page) on the same list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(mContext.getResources()
                .getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mAdapter = new QuestionAdapter(mContext, mQuestionBeanList);
        mListView.setAdapter(mAdapter);
        tvEmpty.setText(R.string.history_live_question_no_data);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
       // Dims the host activity while the popup is open; `dismiss` sets it back to 1.
       setBackgroundAlpha(0.5f);
        setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        loadData();
    }

    public void loadData() {
        // Waits 300 ms, then puts the list into its refreshing state; the null check covers the
        // case where the view is gone by then.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }

    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    TextView tvEmpty;
    @ViewInject(R.id.edt_input)
    EditText edtInput;

    private void loadingData() {
        mWikeLogic.getQuestion(cId, page, psize, mListResponseListener);
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1.f);
        super.dismiss();
    }

    @OnClick(2131296872)
    public void dismissClick(View view) {
        dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The context must be an Activity, or this cast throws.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0


        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 发表问题
     *
     * @param view
     */
    @OnClick(2131296424)
    public void commintConent(View view) {
        if (TextUtils.isEmpty(edtInput.getText())) {
            ToastCompat.show(mContext, mContext.getString(R.string.live_question_input_empty_tip), 1500);
        } else {
            mWikeLogic.addQuestion(cId, edtInput.getText().toString().trim(), mObjectResponseListener);
        }
    }

    private ResponseListener<Object> mObjectResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int totalSize, Object data) {
            ToastCompat.show(mContext, mContext.getString(R.string.live_question_send_succeed), 1500);
            edtInput.setText("");
        }

        @Override
        public void onFailed(String msg) {
            ToastCompat.show(mContext, msg, 1500);
        }

        @Override
        public void onFinished() {
        }
    };

    private ResponseListener<List<QuestionBean>> mListResponseListener = new ResponseListener<List<QuestionBean>>() {
        @Override
        public void onSuccess(int totalSize, List<QuestionBean> list) {
            mTotalSize = totalSize;
            // After a pull down the old rows are dropped; after a pull up, new rows are added
            // after the existing ones.
            if (isClear) {
                mQuestionBeanList.clear();
            }
            mQuestionBeanList.addAll(list);
            // The empty-state tip shows only when no rows exist after the merge.
            if (mQuestionBeanList.size() > 0) {
                tvEmpty.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // Undoes the page increment from a failed pull up, so retrying asks for the same page
            // again; a failed reload keeps page at 0.
            if (!isClear && page > 0) {
                page -= 1;
            }
            ToastCompat.show(mContext, msg, 1500);
        }

        @Override
        public void onFinished() {
            // Runs after success or failure, so the refresh indicator always stops.
            mHandler.sendEmptyMessage(0);
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 0;
        loadingData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // Loads more only while the total exceeds the rows fetched so far. For example, with a
        // total of 25 and 10 rows per page, page 1 gives 25 > 20, so page 2 loads; then 25 > 30 is
        // false, so a toast appears and the indicator stops.
        if (mTotalSize > psize * (page + 1)) {
            page += 1;
            loadingData();
        } else {
            ToastCompat.show(mContext, mContext.getString(R.string.pull_to_refresh_no_more_data), 1500);
            mHandler.sendEmptyMessage(0);
        }
    }
}
