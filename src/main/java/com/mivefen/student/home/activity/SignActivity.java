/*
 * Shows the sign-in screen: the current streak with a horizontal row of sign records, a sign
 * button, the user's points, and a two-column paged list of wish items under pull-to-refresh.
 * loadSignDate stores the server's SignInInfo in mSignInfo, which both the button styling and the
 * click check read. A successful sign-in shows a points dialog, then reloads the sign info and
 * points. The wish list pages through page, psize, isClear and mTotalSize, which the refresh and
 * load-more callbacks share with loadWishDate's response. Points are shown from the locally stored
 * user record, which getJiFen updates from the profile request.
 */
package com.mivefen.student.home.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.mivefen.student.base.config.Config;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.adapter.WishAdapter;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.adapter.SignInInfoAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.personal.model.SignInInfo;
import com.mivefen.student.personal.model.WishListInfo;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.barlibrary.ImmersionBar;

import java.util.List;

public class SignActivity extends BaseActivity {


    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.sign_day)
    private TextView sign_day;
    @ViewInject(R.id.unsign_day)
    private TextView unsign_day;
    @ViewInject(R.id.tv_sign_in)
    private TextView tv_sign_in;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;
    @ViewInject(R.id.tv_my_jifen)
    private TextView tv_my_jifen;
    /**
     * Total item count last reported by the wish list request; it is compared with page * psize to
     * decide whether more pages exist.
     */
    private int mTotalSize;
    private int page = 1;
    private int psize = 10;
    /**
     * Tells the wish response whether to replace the list (refresh) or append to it (load more);
     * it is set before each loadWishDate call.
     */
    private boolean isClear = true;
    private WishAdapter wishAdapter;
    private SignInInfoAdapter signAdapter;
    private UserInfoLogic mUserInfoLogic;
    /**
     * Null until the first sign-info response arrives; until then the sign button ignores taps.
     */
    private SignInInfo mSignInfo;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initView() {
        // initDate must run first, since it creates mUserInfoLogic and both adapters used by the
        // loads and listeners.
        initDate();
        loadSignDate();
        loadWishDate();
        initListener();
    }

    private void initDate() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .barColor(R.color.main_color)
                .init();
        tv_title.setText("签到");
        mUserInfoLogic =  new UserInfoLogic(SignActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        signAdapter = new SignInInfoAdapter(this);
        mRecyclerView.setAdapter(signAdapter);

        //开启刷新与加载
        pullRefresh.setEnableRefresh(true);
        pullRefresh.setRefreshHeader(new ClassicsHeader(this));
        pullRefresh.setRefreshFooter(new ClassicsFooter(this));
        pullRefresh.setEnableAutoLoadMore(true);
        // Wish items are laid out two per row.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        wishAdapter = new WishAdapter(this);
        recycler_view.setAdapter(wishAdapter);


    }

    private void initListener() {
        //刷新与加载
        pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops once the loaded pages cover the total. With 25 items and psize 10, pages 2
                // and 3 are fetched, and at page 3 the check 25 <= 30 ends paging.
                if (mTotalSize <= page * psize) {
                    pullRefresh.finishLoadMore();
                    showToast(R.string.pull_to_refresh_no_more_data);
                    return;
                }
                // isClear and page change before the request, so the response appends the next
                // page.
                isClear = false;
                page++;
                loadWishDate();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadSignDate();
                // Resets to page 1 in replace mode before reloading, and also refreshes the sign
                // info and points.
                isClear = true;
                page = 1;
                loadWishDate();
                getJiFen();

            }
        });
        wishAdapter.setOnItemClickListener(new WishAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(WishListInfo wishListInfo) {
                startActivity(new Intent(SignActivity.this, JifenGoodDetialActivity.class)
                                .putExtra("goodId", wishListInfo.getGoodsId()));
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_choujiang, R.id.tv_sign_in, R.id.tv_jifen_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_jifen_history:
                startActivity(new Intent(this, JiFenHistoryActivity.class));
                break;
            case R.id.tv_sign_in:
                // Taps before the sign info loads do nothing. isSign 0 sends the sign-in request;
                // any other value only shows the already-signed toast.
                if(mSignInfo != null) {
                    if (mSignInfo.getIsSign() == 0) {
                        mUserInfoLogic.getSignIn(signInResponseListener);
                    } else {
                        showToast("您已签过到");
                    }
                }
                break;
            case R.id.iv_choujiang:
                Intent intent = new Intent(SignActivity.this, WebViewActivity.class);
                intent.putExtra("isBoss", 0);
                intent.putExtra("isActive", false);
                intent.putExtra("title", "积分抽奖");
                UserInfo user = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                // Appends the current user's token from the local record to the lottery URL passed
                // to the web view.
                intent.putExtra("url", Config.URL_CHOUJIANG + user.getToken());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads points from the stored user each time the screen returns, so values saved by
        // getJiFen show up.
        UserInfo user = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        tv_my_jifen.setText(user.getPoints()+"");
    }

    //获取签到信息
    private void loadSignDate() {
        mUserInfoLogic.getSignLists(new ResponseListener<SignInInfo>() {
            @Override
            public void onSuccess(int totalSize, SignInInfo signInfo) {
                super.onSuccess(totalSize, signInfo);
                if (signInfo != null) {
                    mSignInfo = signInfo;
                    sign_day.setText("已连续签到" + signInfo.getContinuedays() + "天");
                    // Shows the days left to a seven-day streak: 3 consecutive days gives 4.
                    unsign_day.setText("还差" + (7 - signInfo.getContinuedays()) + "天开箱");
                    // isSign 1 sets the gray background and disables the button; any other value
                    // restores the green, clickable state.
                    if (signInfo.getIsSign() == 1) {
                        tv_sign_in.setText("已签到");
                        tv_sign_in.setClickable(false);
                        tv_sign_in.setBackground(ContextCompat.getDrawable(SignActivity.this, R.drawable.personal_gray_bg));
                    } else {
                        tv_sign_in.setBackground(ContextCompat.getDrawable(SignActivity.this, R.drawable.personal_green_bg2));
                        tv_sign_in.setText("签到");
                        tv_sign_in.setClickable(true);
                    }
                    List<SignInInfo.OriginalRecordBean> originalRecord
                            = signInfo.getOriginalRecord();
                    // Records reach the adapter only when non-empty, so an empty response leaves
                    // the previous row in place; the streak length is set before the items.
                    if (originalRecord != null && originalRecord.size() > 0) {
                        signAdapter.setContinuDays(signInfo.getContinuedays());
                        signAdapter.setItems(originalRecord);
                        signAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

  public void showSignSuccessDialog() {
        CommonDialogUtils commonDialogUtils = new CommonDialogUtils();
        // Uses mSignInfo as it stands when the sign-in succeeds, before the reload started in the
        // same callback returns.
        Dialog dialog = commonDialogUtils.showJiFenDialog(this, mSignInfo, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing the dialog marks the button signed and unclickable, with a different
                // background from the one loadSignDate uses for a signed day.
                tv_sign_in.setText("已签到");
                tv_sign_in.setClickable(false);
                tv_sign_in.setBackground(ContextCompat.getDrawable(SignActivity.this, R.drawable.personal_green_bg8));
            }
        });
    }


    @Override
    protected boolean isEnbleStatus() {
        return false;
    }


    //签到结果回调
    private ResponseListener<Object> signInResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object data) {
            // Shows the dialog first, then reloads sign info and points; the reload later
            // overwrites mSignInfo and the button state.
            showSignSuccessDialog();
            loadSignDate();
            getJiFen();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Calls the base activity's dismissDialog when the request finishes.
            dismissDialog();
        }

        @Override
        public void onFailed(String res) {
            showToast(res);
        }
    };

    private void loadWishDate() {
        mUserInfoLogic.getWishList(page, psize, new ResponseListener<List<WishListInfo>>() {
            @Override
            public void onSuccess(int totalSize, List<WishListInfo> data) {
                super.onSuccess(totalSize, data);
                mTotalSize = totalSize;
                // Replaces the list on refresh and appends on load more, ending the matching pull
                // animation in each case.
                if (isClear) {
                    wishAdapter.setDate(data);
                    pullRefresh.finishRefresh();
                } else {
                    wishAdapter.addAllDate(data);
                    pullRefresh.finishLoadMore();
                }
            }

            @Override
            public void onFailed(String res) {
                super.onFailed(res);
                if (isClear) {
                    pullRefresh.finishRefresh();
                } else {
                    // A failed load-more steps page back, so the next attempt asks for the same
                    // page again.
                    page--;
                    pullRefresh.finishLoadMore();
                }
            }
        });
    }

    //获取积分
    public void getJiFen() {
        mUserInfoLogic.getProfile(false, new ResponseListener<Profile>() {
            @Override
            public void onSuccess(int totalSize, Profile data) {
                super.onSuccess(totalSize, data);
                if (data != null) {
                    // Copies the new points into the stored user record and saves it, so onResume
                    // and this label show the same value.
                    UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    userInfo.setPoints(data.getPoints());
                    DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
                    tv_my_jifen.setText(userInfo.getPoints()+"");
                }
            }
        });
    }

}
