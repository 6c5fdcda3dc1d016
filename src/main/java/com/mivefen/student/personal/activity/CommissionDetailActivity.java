/*
 * Shows, for one product and one month, a summary line of browse, sign-up and commission totals
 * and a paged list of detail rows filtered to either sales or browses. The summary comes from
 * getRetailDate through mResponseListener. The rows come from getRetailDateDetail through
 * responseListener, which fills mList, the same list the adapter reads. Changing the month or the
 * filter resets page and isClear and reloads both requests; pull-down reloads page one and pull-up
 * appends the next page. The fields page, isClear, totalSize, type and seachTime are shared by the
 * click handlers and the callbacks, so each request reads the values set just before it is sent.
 */
package com.mivefen.student.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.personal.adapter.CommissionDetailListAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.CommissionDetailInfo;
import com.mivefen.student.personal.model.DistributionInfo;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.DateTimeDialog;
import com.mivefen.student.widget.crop.util.Log;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Pull-to-refresh callbacks arrive through this class itself, which registers as the listener in
 * initView.
 */
public class CommissionDetailActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.com_layout)
    private LinearLayout com_layout;
    private List<CommissionDetailInfo> mList;
    private CommissionDetailListAdapter mAdapter;
    private UserInfoLogic mUserInfoLogic;
    /**
     * Number of the last requested page, starting at 1; pull-up raises it before a request and
     * onFailed lowers it back.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Total row count from the last successful list response; pull-up compares it with psize *
     * page to decide whether more pages exist.
     */
    private int totalSize = 0;
    /**
     * True when the next list response should replace mList instead of appending to it.
     */
    private boolean isClear = true;
    private DateTimeDialog dateTimeDialog;
    /**
     * Month sent with both requests, held as year and month joined by a dash; initView sets it to
     * the current month and the month dialog overwrites it.
     */
    public String seachTime;
    /**
     * Row filter: 2 for sales and 1 for browses, matching the two choices in the type dialog; it
     * is sent with each list request and handed to the adapter.
     */
    private int type = 2;
    private int productId;
    private int productType;
    @ViewInject(R.id.tv_tip) ImageView tvTip;
    @ViewInject(R.id.tv_type) private TextView tv_type;
    @ViewInject(R.id.tv_user) private TextView tv_user;
    @ViewInject(R.id.tv_pay) private TextView tv_pay;
    @ViewInject(R.id.tv_content) private TextView tv_content;
    @ViewInject(R.id.tv_time) private TextView tv_time;
    @Override
    public void initView() {
        tvTitle.setText("数据明细");
        mUserInfoLogic = new UserInfoLogic(this);
        // Both extras fall back to 0 when absent and are passed unchanged to both requests.
        productId = getIntent().getIntExtra("productId", 0);
        productType = getIntent().getIntExtra("productType", 0);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        mList = new ArrayList<>();
       // The adapter is built on mList itself, so the callbacks change rows by clearing and
       // filling this same list.
       mAdapter = new CommissionDetailListAdapter(this, mList,type);
        mListView.setAdapter(mAdapter);
        // The request value uses a numeric pattern while the label below uses a Chinese year-month
        // pattern, so the two must be changed together.
        seachTime = DateUtil.formatDateToString(new Date().getTime(), "yyyy-MM");
        tv_time.setText(DateUtil.formatDateToString(new Date().getTime(), "yyyy年MM月"));
        tv_type.setText("只看销售");
        // Only the summary is requested here; the first page of rows is started from loadData.
        loadRetailData();

    }

    private void loadRetailData() {
        mUserInfoLogic.getRetailDate(seachTime,productId,productType,mResponseListener);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View v) {
        finish();
    }
    /**
     * Fills the summary line; the commission total is divided by 100.0 before formatting, so a
     * value of 12345 becomes 123.45. A null result keeps the previous text, and a failure only
     * shows the error message.
     */
    private ResponseListener<DistributionInfo> mResponseListener = new ResponseListener<DistributionInfo>() {
        @Override
        public void onSuccess(int total, DistributionInfo data) {
            if(data!=null){
                tv_content.setText("浏览 "+data.getTotalBrowseCount() + "人  报名 "+data.getTotalSelectCount() + "人  佣金 ￥"+StringUtils.getPriceStr(data.getTotalCommissionCount()/100.0));
            }
        }

        @Override
        public void onFailed(String pErrorMsg) {
            showToast(pErrorMsg);
        }
    };
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_commission_detail;
    }

    @OnClick({R.id.iv_back, R.id.ll_sec_month, R.id.tv_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sec_month:
                seletcTime();
                break;
            case R.id.tv_type:
                CommonDialogUtils mCommonDialogUtils = new CommonDialogUtils();
                final String[] stringItems = {"只看销售", "只看浏览"};
                mCommonDialogUtils.showListDilog(this, stringItems, new CommonDialogUtils.OnDialogItemClickListener() {
                    @Override
                    public void onItemClickPositon(int position) {
                        // Position 0 selects sales (type 2), shows com_layout and sets buyer and
                        // payment headers. Position 1 selects browses (type 1), hides com_layout
                        // with INVISIBLE so it keeps its space, and sets user and browse-time
                        // headers.
                        if(position==0){
                            type = 2;
                            com_layout.setVisibility(View.VISIBLE);
                            tv_user.setText("用户/支付时间");
                            tv_pay.setText("支付(元)");
                        }else if(position==1){
                            type = 1;
                            com_layout.setVisibility(View.INVISIBLE);
                            tv_user.setText("用户");
                            tv_pay.setText("浏览时间");
                        }
                        tv_type.setText(stringItems[position]);
                        // Paging starts over from page one, so the new filter's rows replace the
                        // old ones instead of being appended.
                        isClear=true;
                        page=1;
                        loadRetailData();
                        loadingData();
                    }
                });

                break;
        }
    }

    /**
     * Builds the year-month picker once and reuses it. The sure-button listener is set again on
     * each call, and the day wheel is hidden so only a year and a month are chosen.
     */
    public void seletcTime() {
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog(this, R.style.share_dialog) {
                @Override
                public boolean isUserDefault() {
                    return true;
                }

                @Override
                public int getDefaultYear() {
                    return 0;
                }

                @Override
                public int getDefaultMonth() {
                    return 0;
                }

                @Override
                public int getDefaultDay() {
                    return 0;
                }

            };
            // Runs only when the dialog is first created, not on later openings.
            dateTimeDialog.initTodayTime();
        }
        dateTimeDialog.mDayWheelView.setVisibility(View.GONE);
        dateTimeDialog.setCancelButtonListener("取消", null);
        dateTimeDialog.setSureButtonListener(getString(R.string.complate), new DateTimeDialog.OnClickListener() {
            @Override
            public void onClick(View v, String year, String month, String day) {
                com.mivefen.student.widget.crop.util.Log.e("year==" + year + " month=" + month + " day=" + day);
                // The new month is built from the dialog's year and month strings as given; paging
                // is then reset and both the summary and page one are reloaded.
                seachTime = year + "-" + month;
                isClear = true;
                page = 1;
                tv_time.setText(year+"年"+month+"月");
                loadRetailData();
                loadingData();
            }
        });
        dateTimeDialog.show();
    }

    /**
     * Puts the list into its refreshing state after a 300 ms delay; the null check covers the view
     * being gone by then.
     */
    @Override
    public void loadData() {
        this.mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }

    private void loadingData() {
        mUserInfoLogic.getRetailDateDetail(type,
                seachTime, productId, productType, page, psize, responseListener);

    }

    /**
     * Receives the detail rows for the page, filter and month that were current when the request
     * was sent; onFinished ends the refresh animation.
     */
    ResponseListener<List<CommissionDetailInfo>> responseListener = new ResponseListener<List<CommissionDetailInfo>>() {

        @Override
        public void onFinished() {
            complateRefresh();
        }

        @Override
        public void onSuccess(int total, List<CommissionDetailInfo> data) {
            // The reported total is stored for the next pull-up check even when this page is
            // empty.
            totalSize = total;
            if (isClear) {
                mList.clear();
            }
            // The empty-state image depends only on this response's rows, not on rows already in
            // mList.
            if (data != null && data.size() > 0) {
                mList.addAll(data);
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            // Hands the current type to the adapter after mList has changed.
            mAdapter.notifyType(type);
        }

        @Override
        public void onFailed(String pErrorMsg) {
            // Undoes the page increment from a failed pull-up, so the next pull-up asks for the
            // same page again; refreshes start at page 1 and need no rollback.
            if (!isClear && page > 1) {
                page -= 1;
            }
            showToast(pErrorMsg);
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // With psize 10, page 3 and totalSize 25, 30 >= 25, so no request is made. Before any list
        // response totalSize is 0, so pull-up stops at once.
        if ((psize * page) >= totalSize) {
            complateRefresh();
            showToast("没有更多数据");
            return;
        }
        page += 1;
        isClear = false;
        loadingData();
    }

    /**
     * Ends the refresh state after 100 ms instead of at once, and checks the view again when the
     * task runs.
     */
    private void complateRefresh() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 100);
        }
    }
}
