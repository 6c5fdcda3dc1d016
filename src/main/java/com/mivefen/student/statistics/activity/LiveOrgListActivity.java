/*
 * Lists one organisation's live courses from StatisticsLogic.getOrgLiveCourses, using the orgId
 * and orgName extras from the launching Intent plus an optional search keyword. Pull-down reloads
 * page 1 and replaces the rows, pull-up fetches the next page while the last total allows it, and
 * the search button restarts from page 1 with or without a keyword. The pull callbacks, the search
 * button and the response listener share page, isClear and mTotalSize, and the refresh indicator
 * is closed by sending message 1 to mHandler. Tapping a course passes its id, name, image and
 * start time to LiveDetailActivity.
 */
package com.mivefen.student.statistics.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.statistics.adapter.OrgLiveCoursesAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.OrgLiveCoursesBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 机构下的直播课列表。
 */
public class LiveOrgListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TextWatcher {
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Pages are 1-based with psize rows each; page * psize is compared with mTotalSize before
     * fetching the next page.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Total reported by the last successful response, 0 until the first one arrives.
     */
    private int mTotalSize;
    /**
     * True when the next response must replace mlist, false when it appends a further page.
     */
    private boolean isClear = true;
    private ListView mListView;
    private List<OrgLiveCoursesBean> mlist;
    private OrgLiveCoursesAdapter mAdapter;
    private StatisticsLogic mStatisticsLogic;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.rl_title)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.rl_search)
    private RelativeLayout rlSearch;
    @ViewInject(R.id.iv_clear)
    private ImageView ivClear;
    @ViewInject(R.id.tv_search)
    private TextView tvSearch;
    @ViewInject(R.id.et_search)
    private EditText etSearch;
    /**
     * Organisation id received as a String extra and sent unchanged with every course request.
     */
    private String mOrgId;
    private String mOrgName;
    /**
     * Current search filter, empty for none; set only when the search button is pressed.
     */
    private String keyword = "";


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_live_org_list;
    }

    @Override
    public void initView() {
        // Both extras are written by LiveHomeActivity.onItemClick; the name also becomes the
        // title.
        mOrgId = getIntent().getStringExtra("orgId");
        mOrgName = getIntent().getStringExtra("orgName");
        tvTitle.setText(mOrgName);
        // The watcher only relabels the search button and shows or hides the clear icon; it never
        // loads.
        etSearch.addTextChangedListener(this);

        mStatisticsLogic = new StatisticsLogic(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);//设置分割线的高度
        mListView.setHeaderDividersEnabled(false);

        mlist = new ArrayList<>();
        mAdapter = new OrgLiveCoursesAdapter(this,mlist);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mTip.setText("暂无机构直播");
    }

    @OnClick(R.id.btn_back)
    public void backClick(View v){
        finish();
    }

    @OnClick(R.id.img_search)
    public void searchClick(View v){
        rlTitle.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_search)
    public void sClick(View v){
        // An empty box means the button reads 取消, so this acts as cancel, restoring the title bar
        // and reloading without a filter; otherwise the trimmed text becomes the filter. Either
        // way the load restarts at page 1 and replaces the rows.
        String keywords = etSearch.getText().toString().trim();
        if(TextUtils.isEmpty(keywords)){
            rlTitle.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);
            keyword = "";
            isClear = true;
            page = 1;
            loadingData();
        }else{
            keyword = keywords;
            isClear = true;
            page = 1;
            loadingData();
        }
    }

    @OnClick(R.id.iv_clear)
    public void clearClick(View v){
        // Clearing the text changes only the button label and icon through onTextChanged; the
        // active keyword stays until the button is pressed.
        etSearch.setText("");
    }

    @Override
    public void loadData() {
        // No request is sent directly; when connected, the list enters its refreshing state after
        // 300 ms, and offline nothing happens.
        if (isNetworkConnected()) {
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

    private void loadingData(){
        mStatisticsLogic.getOrgLiveCourses(mOrgId,keyword,page,psize,onResponseListener);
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
        // With psize 10 and mTotalSize 30: page 1 (30 > 10) and page 2 (30 > 20) fetch more, but
        // page 3 gives 30 > 30 false, so an exact multiple stops without requesting an empty
        // fourth page.
        if (mTotalSize > psize * page) {
            page++;
            loadingData();
        } else {
            showToast(R.string.no_more_data);
            // No request runs on this path, so onFinished never fires; this message closes the
            // pull-up indicator.
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Bound to the main thread's looper, so the refresh indicator is closed on a later turn of the
     * queue; it acts only while the view is still refreshing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    private ResponseListener<List<OrgLiveCoursesBean>> onResponseListener = new ResponseListener<List<OrgLiveCoursesBean>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess(int totalSize, List<OrgLiveCoursesBean> data) {
            // Replace or append follows isClear as set by the pull or search that issued the
            // request.
            mTotalSize = totalSize;
            if (isClear) {
                mlist.clear();
            }
            if (data != null && data.size() > 0) {
                mlist.addAll(data);
                mTip.setVisibility(View.GONE);
            }else{
                // An empty later page keeps existing rows and tip state; only an empty first page
                // shows the tip.
                if (isClear) {
                    mTip.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Undoes the page++ from onPullUpToRefresh so a retry asks for the same page; the page
            // > 1 guard keeps page from dropping below 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(message);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Going through the parent keeps position aligned with any header views; a header row
        // yields null and is skipped.
        OrgLiveCoursesBean bean = (OrgLiveCoursesBean) parent.getItemAtPosition(position);
        if(bean!=null){
            Intent intent = new Intent(LiveOrgListActivity.this,LiveDetailActivity.class);
            // These four keys are read in LiveDetailActivity.initView, where courseId is read with
            // getIntExtra and defaults to 0.
            intent.putExtra("courseId",bean.getCourseId());
            intent.putExtra("courseName",bean.getCourseName());
            intent.putExtra("image",bean.getImage());
            intent.putExtra("startTime",bean.getStartTime());
            this.startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 搜索 while there is text, 取消 when empty; sClick relies on this to choose between searching
        // and cancelling.
        if (s.length() > 0) {
            tvSearch.setText("搜索");
            ivClear.setVisibility(View.VISIBLE);
        } else {
            tvSearch.setText("取消");
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
