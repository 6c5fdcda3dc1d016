/*
 * Shows the user's commission summary and a paged list of browse records filtered by month, with
 * pull-to-refresh and load-more. initView sets up the views and state, starts the summary,
 * first-page and profile requests, then attaches the listeners. The paging fields (page, psize,
 * mTotalSize, isClear) and seachTime are shared by the refresh listener, the month picker and the
 * callbacks in getBroudList. Each caller sets these fields before calling getBroudList, and the
 * callbacks read isClear to decide whether to replace or append rows and which indicator to close.
 * Clicks open the detail, profile, pending-commission and withdrawal screens.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.adapter.JdYongJinAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.logic.ZhuanKeLogic;
import com.mivefen.student.home.model.JdBrowseDetail;
import com.mivefen.student.home.model.JdProfile;
import com.mivefen.student.home.model.MyJdCommissionBean;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.activity.MyBalanceActivity;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.barlibrary.ImmersionBar;
import com.mivefen.student.widget.DateTimeDialog;

import java.util.Date;
import java.util.List;

public class MyJDYongJinActivity extends BaseActivity {
    @ViewInject(R.id.tv_get_yongjin)
    private TextView tv_get_yongjin;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_jijiang_yongjin)
    private TextView tv_jijiang_yongjin;
    @ViewInject(R.id.tv_liulan)
    private TextView tv_liulan;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    private JdYongJinAdapter jdYongJinAdapter;
    private ZhuanKeLogic zhuanKeLogic;
    /**
     * page is 1-based and psize is the number of rows per request. mTotalSize holds the server's
     * total row count from the last list response and starts at 0.
     */
    private int page = 1, psize = 10, mTotalSize;
    /**
     * True when the next list response should replace the adapter contents (first page, refresh or
     * new month). False when it should be appended after the rows already shown.
     */
    private boolean isClear = true;
    /**
     * Month filter sent with the list request, in hyphenated year-month form. initDate fills it
     * with the current month and the month picker overwrites it.
     */
    public String seachTime;
    @ViewInject(R.id.iv_image)
    private ImageView iv_image;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    private HomeLogic homeLogic;

    @Override
    public void initView() {
        // initDate must run first. It creates the zhuanKeLogic and seachTime that loadNetDate
        // uses, and the adapter that initListener attaches to.
        initDate();
        loadNetDate();
        initListener();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_jdyong_jin;
    }

    private void initDate() {

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .barColor(R.color.yongjin_primary)  //单独指定状态栏顏色
                .init();

        pullRefresh.setEnableRefresh(true);
        pullRefresh.setEnableLoadMore(true);
        pullRefresh.setRefreshHeader(new ClassicsHeader(this));
        pullRefresh.setRefreshFooter(new ClassicsFooter(this));
        pullRefresh.setEnableAutoLoadMore(true);//滑动到底部自动加载
        pullRefresh.setEnableOverScrollBounce(false);//抗反弹  上啦回弹
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        jdYongJinAdapter = new JdYongJinAdapter(this);
        recyclerView.setAdapter(jdYongJinAdapter);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        zhuanKeLogic = new ZhuanKeLogic(this);
        // The request value and the label come from the same current time, so the list and the
        // shown month start out matching.
        seachTime = DateUtil.formatDateToString(new Date().getTime(), "yyyy-MM");
        tv_time.setText(DateUtil.formatDateToString(new Date().getTime(), "yyyy年MM月"));
    }

    private void initListener() {
        pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Stops once the rows already requested cover the total. With mTotalSize 25 and psize
            // 10, page 2 covers 20, so page 3 is fetched. Page 3 covers 30, so further pulls only
            // close the footer and show the no-more toast.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //上拉加载
                if (mTotalSize <= page * psize) {
                    pullRefresh.finishLoadMore();
                    showToast(R.string.pull_to_refresh_no_more_data);
                } else {
                    // Appends the next page. If the request fails, onFailed rolls page back.
                    isClear = false;
                    page++;
                    psize = 10;
                    getBroudList();
                }

            }

            // Refresh restarts at page 1 and replaces the list, keeping the current month filter.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //下拉刷新
                isClear = true;
                page = 1;
                psize = 10;
                getBroudList();
            }
        });

        jdYongJinAdapter.setOnItemClickListener(new JdYongJinAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(JdBrowseDetail jdBrowseDetail) {
                Intent intent = new Intent(MyJDYongJinActivity.this, JdYongJinDetailActivity.class);
                // The ids are turned into strings by concatenation, so they travel as String
                // extras.
                intent.putExtra("designId", "" + jdBrowseDetail.getDesignId());
                intent.putExtra("orderId", "" + jdBrowseDetail.getOrderId());
                startActivity(intent);

            }
        });
    }


    /**
     * Loads the summary, the first list page and the profile. Only getMyCommission shows the
     * loading dialog.
     */
    private void loadNetDate() {
        getMyCommission();
        getBroudList();
        getInfo();
    }

    private void getBroudList() {
        zhuanKeLogic.getBrowseList(page, psize, seachTime, new ResponseListener<List<JdBrowseDetail>>() {
            @Override
            public void onSuccess(int totalSize, List<JdBrowseDetail> jdBrowseDetails) {
                super.onSuccess(totalSize, jdBrowseDetails);
                // The total record count drives the load-more check.
                mTotalSize = totalSize;
                // isClear, read when the response arrives, picks replace (setDate) or append
                // (AddDate).
                if (isClear) {
                    jdYongJinAdapter.setDate(jdBrowseDetails);
                } else {
                    jdYongJinAdapter.AddDate(jdBrowseDetails);
                }

            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                // Undoes the page++ from onLoadMore so the next pull requests the same page again.
                // The first load and refresh use page 1 and are left alone.
                if (!isClear && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the indicator that matches the request kind, so the layout leaves its
                // loading state after both success and failure.
                if (isClear) {
                    pullRefresh.finishRefresh();
                } else {
                    pullRefresh.finishLoadMore();
                }
            }
        });
    }

    private void getMyCommission() {
        zhuanKeLogic.getMyCommission(new ResponseListener<MyJdCommissionBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is closed in onFinished.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(int code, MyJdCommissionBean myJdCommissionBean) {
                super.onSuccess(code, myJdCommissionBean);
                if (myJdCommissionBean != null) {
                    // The withdrawable amount arrives in hundredths and is shown divided by 100,
                    // so 1234 becomes 12.34. The withdraw click reverses this from the label text.
                    tv_get_yongjin.setText("" + myJdCommissionBean.getWithdrawalAmount() / 100d);
                    tv_jijiang_yongjin.setText("" + StringUtils.getMoneyTowDot(myJdCommissionBean.getUnCommission()));
                    tv_liulan.setText(myJdCommissionBean.getBrowseNum() + "浏览 " + myJdCommissionBean.getOrderNum() + "下单");
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialog();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_all, R.id.tv_time, R.id.tv_tixian, R.id.iv_image, R.id.tv_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
            case R.id.tv_name:
                //头像 名字
                startActivityForResult(new Intent(this, RegisterMakeMoneyActivity.class).putExtra("fromType", 1), 100);
                break;
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.tv_all:
                //全部
                startActivity(new Intent(this, JdSoonYongJinListActivity.class).putExtra("unCommission", tv_jijiang_yongjin.getText().toString().trim()));
                break;
            case R.id.tv_time:
                //时间

                seletcTime();
                break;
            case R.id.tv_tixian:
                //提现
                Intent intent = new Intent(this, MyBalanceActivity.class);
                // Converts the shown amount back to hundredths: "12.34" parses to 12.34, times 100
                // is about 1234, and Math.round gives 1234, so the extra is "1234.0". parseDouble
                // throws NumberFormatException if the label does not hold a number.
                intent.putExtra("balance", "" + (double) Math.round(Double.parseDouble(tv_get_yongjin.getText().toString().trim()) * 100));
                intent.putExtra("getData", false);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    public void seletcTime() {
        // The dialog is built once and reused. The day wheel is hidden and both buttons are re-set
        // on every call, so only year and month are picked.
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
            dateTimeDialog.initTodayTime();
        }

        dateTimeDialog.mDayWheelView.setVisibility(View.GONE);
        dateTimeDialog.setCancelButtonListener("取消", null);
        dateTimeDialog.setSureButtonListener(getString(R.string.complate), new DateTimeDialog.OnClickListener() {
            @Override
            public void onClick(View view, String year, String month, String day) {
                Log.e("", "year==" + year + " month=" + month + " day=" + day);
                // Joins the picked year and month with a hyphen, the same form initDate uses. It
                // then resets to page 1 with replace mode and reloads the list.
                seachTime = year + "-" + month;
                isClear = true;
                page = 1;
                tv_time.setText(year + "年" + month + "月");
                getBroudList();
            }
        });
        dateTimeDialog.show();
    }

    /**
     * Created lazily by seletcTime and kept for the life of the activity.
     */
    private DateTimeDialog dateTimeDialog;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code 111 reloads the profile, whatever the request code.
        if (resultCode == 111) {
            getInfo();
        }
    }

    public void getInfo() {
        // A new HomeLogic is made on each call.
        homeLogic = new HomeLogic(this);
        // The user record is read from the local database. The avatar is loaded from it at once,
        // while the name waits for the profile request.
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        GlideUtils.loadImg(this, iv_image, userInfo.getFace(), R.mipmap.icon_user_header, R.mipmap.icon_user_header);
        homeLogic.getProfile(userInfo.getId(), new ResponseListener<JdProfile>() {
            @Override
            public void onSuccess(int code, JdProfile jdProfile) {
                super.onSuccess(code, jdProfile);
                if (jdProfile != null) {
                    tv_name.setText(jdProfile.getUserName());
                }
            }

        });

    }
}
