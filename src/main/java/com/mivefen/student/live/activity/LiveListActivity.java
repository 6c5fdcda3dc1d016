/*
 * Shows a pull-to-refresh list of live classes that pages ten rows at a time, and opens a class's
 * detail screen when a row is tapped. Each load goes through loadingData: it either asks LiveLogic
 * for rows filtered by the status tab and sort order, or, when the launching intent carries flag
 * 3, posts to an endpoint and form fields taken from the intent. Both paths share mWikeClasses,
 * mPage, mTotalSize and isClear. Pull-down and tab changes set isClear and page 1 so the next
 * result replaces the rows. Pull-up bumps the page so the next result is appended.
 */
package com.mivefen.student.live.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.NetParams;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.model.HotLiveBean;
import com.mivefen.student.live.adapter.LiveAdapter;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.search.activity.SearchActivity;
import com.mivefen.student.utils.JsonUtil;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

public class LiveListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;

    @ViewInject(R.id.listview)
    WxListView mWxListView;

    @ViewInject(R.id.rg_live_tab)
    RadioGroup mRgLiveTab;

    /**
     * One-based page number sent with each request; it is recomputed from the rows actually shown
     * after a replacing load or an error.
     */
    private int mPage = 1;
    private int mPsize = 10;


    private static final int SORT_BY_START_TIME = 1;
    private static final int SORT_BY_SIGNUP = 2;
    private int mOrderBy = SORT_BY_START_TIME;

    public static final int ALL_CLASS = 0;
    public static final int STARING = 1;
    public static final int LIVING = 2;
    public static final int HISTORY = 3;


    /**
     * Status filter sent to LiveLogic; it is set by the radio tabs and starts at ALL_CLASS.
     */
    private int mWikeStatus = ALL_CLASS;


    private List<WikeClass> mWikeClasses;

    LiveAdapter mLiveAdapter;


    /**
     * When true, the next successful response replaces the rows instead of appending them; it
     * starts true so the first load fills an empty list.
     */
    private boolean isClear = true;

    private boolean isShowWikeStatusFilter = false;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @Override
    public void initView() {
        tvTitle.setText("直播");
        // Only flag 3 uses the map and interface extras; any other value, including the default 0,
        // loads through LiveLogic.
        flag = getIntent().getIntExtra("flag", 0);
        map = (Map<String, String>) getIntent().getSerializableExtra("map");
        anInterface = getIntent().getStringExtra("interface");
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        mRgLiveTab.setOnCheckedChangeListener(this);
        mWikeClasses = new ArrayList<>();
        // The adapter shares this list instance, so later clear/addAll calls plus
        // notifyDataSetChanged are what update the screen.
        mLiveAdapter = new LiveAdapter(this, mWikeClasses, 0);
        mWxListView.setAdapter(mLiveAdapter);
        mWxListView.setOnItemClickListener(this);
        //flag为3时按传入的接口加载，不显示状态筛选
        if (flag == 3) {
            mRgLiveTab.setVisibility(View.GONE);
        } else {
            mRgLiveTab.setVisibility(View.VISIBLE);
        }
        mLiveLogic = new LiveLogic(this);
        loadingData();
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.iv_search)
    public void searchClick(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("search_type", 2);
        startActivity(intent);
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_live_list;
    }


    /**
     * Ends the pull-to-refresh animation as a later message on the main thread rather than inside
     * the current callback; the isRefreshing check makes extra messages harmless.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mPullToRefreshScrollView != null
                    && mPullToRefreshScrollView.isRefreshing()) {
                mPullToRefreshScrollView.onRefreshComplete();
            }
        }
    };


    private ResponseListener<List<WikeClass>> onResponseListener = new ResponseListener<List<WikeClass>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {

            // Cleared after every request, success or failure; a refresh that did not replace the
            // rows continues paging from the rows still shown.
            if (isClear) {
                // Rounds the row count up to whole pages, e.g. 25 rows gives (25 + 9) / 10 = 3,
                // and an empty list still gives page 1.
                mPage = Math.max(1, (mWikeClasses.size() + mPsize - 1) / mPsize);
            }
            isClear = false;
            mHandler.sendEmptyMessage(0);
            dismissDialog();
            isHideSVProgressHUD = false;
        }

        @Override
        public void onSuccess(int action, List<WikeClass> t) {
            // The int passed to onSuccess is taken as the total row count on the server, which the
            // load-more check compares against.
            mTotalSize = action;
            if (isClear) {
                mWikeClasses.clear();
            }
            if (t != null && t.size() > 0) {
                mWikeClasses.addAll(t);
                mLlEmpty.setVisibility(View.GONE);
            } else {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
            mLiveAdapter.notifyDataSetChanged();

        }

        @Override
        public void onFailed(String msg) {
            // Steps a failed load-more back to the last page that loaded, so the next pull-up asks
            // for the same page again.
            if (!isClear && mPage > 1) {
                mPage--;
            }
            showToast(msg);
        }
    };
    private int mTotalSize;
    private int flag;
    Map<String, String> map;
    String anInterface;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        //刷新
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        //加载更多
        if (mTotalSize <= (mPage * mPsize)) {
            showToast(R.string.no_more_data);
            mHandler.sendEmptyMessage(0);
            return;
        }
        isClear = false;
        mPage++;
        loadingData();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_all:
                mWikeStatus = ALL_CLASS;
                break;
            case R.id.rb_staring:
                mWikeStatus = STARING;
                break;
            case R.id.rb_living:
                mWikeStatus = LIVING;
                break;
            case R.id.rb_history:
                mWikeStatus = HISTORY;
                break;
        }
        // Any checked change reloads from page 1, even for an id not listed above, which keeps the
        // previous status.
        isClear = true;
        mPage = 1;
        loadingData();
    }

    LiveLogic mLiveLogic;
    public boolean isHideSVProgressHUD;

    private void loadingData() {
        // The flag is reset to false after every finished request, so setting it true hides the
        // loading dialog for the next request only.
        if (isHideSVProgressHUD == false) {
            showLoadingDialog();
        }
        if (flag == 3) {
            if (map != null) {
                // The endpoint name comes from the intent, and each map entry becomes a form
                // field, followed by the paging fields.
                NetParams params = new NetParams("https://api.live-school.example/api/" + anInterface);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    params.addBodyParameter(entry.getKey(), entry.getValue());
                }
                params.addBodyParameter("page", mPage + "");
                params.addBodyParameter("psize", "10");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("MoreCourseActivity", result);
                        HotLiveBean hotLiveBean = JsonUtil.parseJsonToBean(result, HotLiveBean.class);
                        // If the JSON can't be parsed into a bean, the list is left as it was and
                        // only onFinished runs.
                        if (hotLiveBean != null) {
                            mTotalSize = hotLiveBean.getTotalSize();
                            if (isClear) {
                                mWikeClasses.clear();
                            }
                            List<WikeClass> wikeClassList = hotLiveBean.getResults();
                            if (wikeClassList != null && wikeClassList.size() > 0) {
                                mWikeClasses.addAll(wikeClassList);
                                mLlEmpty.setVisibility(View.GONE);
                            } else {
                                mLlEmpty.setVisibility(View.VISIBLE);
                            }
                            mLiveAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // After an error the page is set back to match the rows shown, using the
                        // same rounding as the LiveLogic path.
                        mPage = Math.max(1, (mWikeClasses.size() + mPsize - 1) / mPsize);
                        showToast(ex.getMessage() != null ? ex.getMessage() : ex.toString());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // xUtils calls onFinished after success, error or cancel, so the refresh
                        // state and dialog are always reset here.
                        isClear = false;
                        mPullToRefreshScrollView.onRefreshComplete();
                        dismissDialog();
                        isHideSVProgressHUD = false;
                    }
                });
            }
        } else {
            mLiveLogic.getLiveCourseList(mWikeStatus, mPage, mPsize, "", onResponseListener);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // getItemAtPosition reads from the list's adapter, and the tapped class's id goes to the
        // detail screen flagged as a live course.
        WikeClass wikeClass = (WikeClass) parent.getItemAtPosition(position);
        if (wikeClass != null) {
            Intent intent = new Intent(this, WikeClassDetialActivity.class);
            intent.putExtra("isLiveCourse", true);
            intent.putExtra("wike_class_id", wikeClass.getCId());
            startActivity(intent);
        }
    }

    @ViewInject(R.id.ll_empty)
    private LinearLayout mLlEmpty;
}
