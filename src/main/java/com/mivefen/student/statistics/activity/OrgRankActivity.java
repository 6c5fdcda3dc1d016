/*
 * Shows a ranking of organizations by per-capita study duration. A summary row shows one
 * organization's own rank, and a paged, searchable list sits below it. A time-range tab (all,
 * year, month, week) sets mParamType, and the search bar sets keyword. Both feed loadingData,
 * which sends two requests through StatisticsLogic: getMyOrgRank fills the summary row and
 * getOrgRank fills the list. The pull handlers and onResponseListener share page, isClear and
 * mTotalSize, so a pull-down replaces the list while a pull-up appends the next page. Posting
 * message 1 to mHandler ends a list refresh.
 */
package com.mivefen.student.statistics.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.statistics.adapter.OrgRankAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.OrgRankBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 同行比较
 */
public class OrgRankActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener, TextWatcher {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;
    @ViewInject(R.id.iv_cup)
    ImageView ivCup;
    @ViewInject(R.id.tv_num)
    TextView tvNum;
    @ViewInject(R.id.tv_type)
    TextView tvType;
    @ViewInject(R.id.tv_member)
    TextView tvMember;
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    /**
     * Backing list shared with mAdapter; responses change it in place and then call
     * notifyDataSetChanged, so it must not be swapped for a new list.
     */
    private List<OrgRankBean> mlist;
    private OrgRankAdapter mAdapter;
    /**
     * 1-based page index sent to getOrgRank; reset to 1 whenever the list is rebuilt and advanced
     * only by onPullUpToRefresh.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * When true, the next getOrgRank success clears mlist before adding rows; it starts true so
     * the first load replaces the empty list.
     */
    private boolean isClear = true;//是否清空
    /**
     * Total row count reported by the last getOrgRank success; compared with psize * page to
     * decide whether another page exists.
     */
    private int mTotalSize;
    private String mOrgType = "0,1,2,3";
    /**
     * 0 for the all tab, 1 year, 2 month, 3 week, as set in ooClick; sent with both requests.
     */
    private int mParamType = 0;//全部
    /**
     * Search text sent to getOrgRank; empty means no filter.
     */
    private String keyword = "";
    private StatisticsLogic mStatisticsLogic;//业务逻辑层


    @ViewInject(R.id.rl_title)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.rl_search)
    private LinearLayout rlSearch;
    @ViewInject(R.id.et_search)
    private EditText etSearch;
    @ViewInject(R.id.tv_search)
    private TextView tvSearch;
    @ViewInject(R.id.iv_clear)
    private ImageView ivClear;

    @ViewInject(R.id.tv_all)
    TextView tv_all;//全部
    @ViewInject(R.id.tv_year)
    TextView tv_year;//按年
    @ViewInject(R.id.tv_mouth)
    TextView tv_mouth;//按月
    @ViewInject(R.id.tv_week)
    TextView tv_week;//按周

    @ViewInject(R.id.tv_title3)
    private TextView tv_title3;//人均学习时长

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_org_rank;
    }

    @Override
    public void initView() {
        tvTitle.setText("同行比较");
        mStatisticsLogic = new StatisticsLogic(this);
        etSearch.addTextChangedListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mlist = new ArrayList<>();
        mAdapter = new OrgRankAdapter(this, mlist);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mTip.setText("暂无数据");
        tv_title3.setText("人均学习时长");
        // Starts on the all tab: the selected tab is the disabled one, matching mParamType = 0.
        tv_all.setEnabled(false);
        tv_year.setEnabled(true);
        tv_mouth.setEnabled(true);
        tv_week.setEnabled(true);
    }

    /**
     * One handler for the back button, the search controls and the four time-range tabs; the
     * switch dispatches on the view id.
     */
    @OnClick({R.id.iv_back, 2131296844, R.id.iv_search, R.id.iv_clear,
            R.id.tv_all, R.id.tv_year, R.id.tv_mouth, R.id.tv_week, R.id.tv_search
    })
    public void ooClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear://清空搜索条件
                etSearch.setText("");
                break;
            case R.id.iv_search://点击了搜索
                rlTitle.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                break;

            // Each tab case disables only its own view so the current choice cannot be clicked
            // again, stores its range code and reloads through loadData; page and isClear are left
            // as they are.
            case R.id.tv_all:
                tv_all.setEnabled(false);
                tv_year.setEnabled(true);
                tv_mouth.setEnabled(true);
                tv_week.setEnabled(true);
                mParamType =0;
                loadData();
                break;
            case R.id.tv_year:
                tv_all.setEnabled(true);
                tv_year.setEnabled(false);
                tv_mouth.setEnabled(true);
                tv_week.setEnabled(true);
                mParamType =1;
                loadData();
                break;
            case R.id.tv_mouth:
                tv_all.setEnabled(true);
                tv_year.setEnabled(true);
                tv_mouth.setEnabled(false);
                tv_week.setEnabled(true);
                mParamType =2;
                loadData();
                break;
            case R.id.tv_week:
                tv_all.setEnabled(true);
                tv_year.setEnabled(true);
                tv_mouth.setEnabled(true);
                tv_week.setEnabled(false);
                mParamType =3;
                loadData();
                break;
            // Decides by the trimmed field content, not by the label shown. Blank text closes the
            // search bar and drops the keyword; otherwise the trimmed text becomes keyword and the
            // keyboard is hidden. Both paths restart at page 1 with the list cleared.
            case R.id.tv_search://点击搜索/取消
                String text = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {//说明点击的是取消
                    rlTitle.setVisibility(View.VISIBLE);
                    rlSearch.setVisibility(View.GONE);
                    keyword = "";
                    isClear = true;
                    page = 1;
                    loadingData();
                } else {
                    keyword = text;
                    isClear = true;
                    page = 1;
                    hideInput();//隐藏键盘
                    loadingData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any exception, such as getCurrentFocus returning null when no view has focus, is caught and
     * printed so hiding the keyboard cannot crash the click.
     */
    public void hideInput() {
        /*隐藏键盘*/
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);//2
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // Without a connection nothing is scheduled; with one, setRefreshing runs after 300 ms,
        // skipped if the field is null by then.
        if (isNetworkConnected()) {
            mPullToRefreshListView.postDelayed(new Runnable() {

                public void run() {

                    if (mPullToRefreshListView == null)
                        return;
                    mPullToRefreshListView.setRefreshing();
                }
            }, 300);
        }
    }

    /**
     * Always sends both requests with the current filters, so the summary row is fetched again on
     * every page load, pull-up pages included.
     */
    private void loadingData() {
        mStatisticsLogic.getMyOrgRank(mParamType, myOrgRankOnResponseListener);
        mStatisticsLogic.getOrgRank(mOrgType, mParamType, keyword, page, psize, onResponseListener);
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
        // Loaded rows already cover the total. With mTotalSize 25 and psize 10 at page 2, 25 <= 20
        // is false, so page 3 is requested. At page 3, 25 <= 30 stops, and message 1 ends the
        // pull-up animation because no request will finish it.
        if (mTotalSize <= psize * page) {//没有更多数据了
            showToast(R.string.no_more_data);
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
            return;
        }
        page++;
        loadingData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    /**
     * Message 1 ends the refresh animation only while the view exists and is still refreshing, so
     * late or repeated messages do nothing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mPullToRefreshListView == null
                            || !mPullToRefreshListView.isRefreshing())
                        return;
                    mPullToRefreshListView.onRefreshComplete();
                    break;

                default:
                    break;
            }

        }
    };


    /**
     * Fills the summary row from the first entry of the getMyOrgRank result and expects at least
     * one entry.
     */
    private ResponseListener<List<OrgRankBean>> myOrgRankOnResponseListener = new ResponseListener<List<OrgRankBean>>() {

        @Override
        public void onFinished() {
            super.onFinished();
        }

        @Override
        public void onSuccess(int totalSize, List<OrgRankBean> list) {
            OrgRankBean item = list.get(0);
            // Ranks 1, 2 and 3 show the gold, silver and copper cup images; any other rank hides
            // the cup, though the rank number is still shown as text.
            if (item.getAvgDurationRank() == 1) {
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.gold_cup);
            } else if (item.getAvgDurationRank() == 2) {
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.silver_cup);
            } else if (item.getAvgDurationRank() == 3) {
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.copper_cup);
            } else {
                ivCup.setVisibility(View.GONE);
            }
            tvNum.setText(item.getAvgDurationRank() + "");
            tvType.setText(item.getOrgName());
            tvMember.setText(item.getAvgDuration() + "" );

        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * 组织排名
     */
    private ResponseListener<List<OrgRankBean>> onResponseListener = new ResponseListener<List<OrgRankBean>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            // Ends the refresh animation after success and failure alike.
            super.onFinished();
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        /**
         * @Title: onSuccess: 逻辑与ui操作入口
         * @param totalSize
         * @param result
         * @see ResponseListener
         */
        @Override
        public void onSuccess(int totalSize, List<OrgRankBean> result) {
            mTotalSize = totalSize;
            // On a fresh load the old rows go first; on a pull-up page they stay, and new rows are
            // appended below them.
            if (isClear) {
                mlist.clear();
            }
            if (result != null && result.size() > 0) {
                mlist.addAll(result);
                mTip.setVisibility(View.GONE);
            } else {
                // An empty page shows the no-data tip only on a fresh load; an empty pull-up page
                // leaves the existing rows and tip as they are.
                if (isClear) {
                    mTip.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        /**
         * @Title: onFailed: 自定义异常、错误处理
         * @param errorMsg
         * @see ResponseListener
         */
        @Override
        public void onFailed(String errorMsg) {
            // Undoes the page++ of a failed pull-up so the same page is requested next time; fresh
            // loads stay at page 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(errorMsg);
        }
    };

    /**
     * i2 is the number of characters inserted by this edit, so the label follows the last edit
     * rather than whether the field is empty. Typing or pasting shows 搜索 with the clear icon; a
     * deletion shows 取消 and hides the icon even if text remains.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (i2 > 0) {
            tvSearch.setText("搜索");
            ivClear.setVisibility(View.VISIBLE);
        } else {
            tvSearch.setText("取消");
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
