/*
 * Shows a list of bank entries fetched through PayLogic and hands the chosen one back to whoever
 * listens on the default EventBus. initView builds the adapter around a list field that the
 * response listener later refills in place, so loadData has to run after initView. Picking a row
 * posts that BankBean and closes the screen.
 */
package com.mivefen.student.pay.activity;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.adapter.BankListAdapter;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.BankBean;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankActivity extends BaseActivity implements BankListAdapter.OnItemClickListener {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    private BankListAdapter mAdapter;
    private PayLogic mPayLogic;
    /**
     * Shared with the adapter by reference; it is cleared and refilled, not replaced, so the
     * adapter keeps seeing the same list object after notifyDataSetChanged.
     */
    private List<BankBean> bankList;

    @Override
    public void initView() {
        tvTitle.setText("选择银行卡");
        mPayLogic = new PayLogic(this);
        bankList = new ArrayList<>();
        mAdapter = new BankListAdapter(this, bankList);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        mPayLogic.getBankList(mResponseListener);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_choosebank;
    }

    @OnClick(R.id.btn_back)
    public void backClick(View view) {
        finish();
    }

    @Override
    public void OnItemClickListener(BankBean bankBean) {
        // Posting the bean lets the screen that opened this one receive the choice without a
        // result intent; finish() then returns to it.
        EventBus.getDefault().post(bankBean);
        finish();
    }

    /**
     * The loading dialog is shown in onStart and hidden in onFinished, so it closes whether the
     * request succeeds or fails.
     */
    private ResponseListener<List<BankBean>> mResponseListener = new ResponseListener<List<BankBean>>() {

        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }

        @Override
        public void onSuccess(int code, List<BankBean> bankBeans) {
            bankList.clear();
            bankList.addAll(bankBeans);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };
}
