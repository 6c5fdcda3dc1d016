/*
 * Runs the live-course part of a search screen. It shows matching courses in a list that loads
 * more pages when pulled up, and it can also show hot-word and history-word chips that start a new
 * search. A search begins with refreshDate (first page, replace the list) or pullDate (next page,
 * append to the list). Either one calls searchDate, which reads the keyword from the host
 * MainSearchActivity and sends a request through CourseLogic. onResponseListener then updates
 * mCourses and picks which of the three panels is visible. The fields page, isClear and mTotalSize
 * are shared between the request side and the response side, and every path casts getActivity() to
 * MainSearchActivity.
 */
package com.mivefen.student.search.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.search.activity.MainSearchActivity;
import com.mivefen.student.search.adapter.SearchZhiboAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.SearchHotBean;
import com.mivefen.student.widget.FlowLayout;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 搜索直播课
 */
public class SearchZhiBoFragment extends BaseFragment {
    /**
     * Read from the "position" argument; the value 2 switches this fragment into the mode where
     * isWike is 2 and the history panel is hidden.
     */
    private int fragPosition;
    private TalentLogic mTalentLogic;
    private CourseLogic courseLogic;
    private SearchZhiboAdapter moreCourseAdapter;

    /**
     * Passed as the type argument to searchCourse; it stays 0 unless fragPosition is 2.
     */
    public int isWike;
    public @ViewInject(R.id.ll_show_date) LinearLayout ll_show_date;
    public @ViewInject(R.id.pull_to_refresh_list_view) PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    /**
     * One-based page number; with psize and mTotalSize it decides whether another page exists.
     */
    private int page = 1;
    private int psize = 10;
    private int mTotalSize;
    /**
     * Set true by refreshDate and false by pullDate; the response reads it to choose between
     * replacing and appending, and to decide whether to roll back page after a failure.
     */
    private boolean isClear;
    private List<Course> mCourses = new ArrayList<>();
    /**
     * Handle of the latest course request, kept so cancelSearch can abort it; each call to
     * searchDate overwrites it.
     */
    private Callback.Cancelable searchCourse;

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_search_counrse;
    }

    @ViewInject(R.id.flowlayout_hot)  private FlowLayout flowlayout_hot;
    @ViewInject(R.id.flowlayout_histiory)  private FlowLayout flowlayout_histiory;

    private  List<SearchHotBean> searchHotBeans;
    @ViewInject(R.id.iv_no_date) LinearLayout iv_no_date;
    @ViewInject(R.id.ll_history) LinearLayout ll_history;

    @ViewInject(R.id.tv_hot) private TextView tv_hot;

    @Override
    public void initFragmentView(View view) {
        // Bundle.getInt returns 0 when the key is missing, so only an explicit 2 enables the
        // second mode.
        fragPosition = getArguments().getInt("position");

        // Must run before initListener, because initListener only attaches the item-click listener
        // when mListView is already set.
        initFragPosiontDate();
        initListener();
    }


    private void initFragPosiontDate() {
        mTalentLogic = new TalentLogic(getActivity());
        courseLogic = new CourseLogic(getActivity());

        // Only pull-from-end is enabled, so the gesture can only load more pages;
        // onPullDownToRefresh is left empty to match.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = mPullToRefreshListView.getRefreshableView();

        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);

        // The adapter is given mCourses itself, and responses change that same list and then
        // notify it, so the field must never be reassigned.
        moreCourseAdapter = new SearchZhiboAdapter(getActivity(), mCourses);
        mListView.setAdapter(moreCourseAdapter);

        if(fragPosition == 2){
            isWike = 2;
            ll_show_date.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition goes through the list view, so the position is mapped to
                    // the right item even when header views are present.
                    Course course  = (Course) parent.getItemAtPosition(position);
                    if (course != null){
                        if (course != null){
                            Intent intent = new Intent(getActivity(), WikeClassDetialActivity.class);
                            intent.putExtra("isLiveCourse",true);
                            intent.putExtra("wike_class_id",course.getcId());
                            // The isWikeSelected extra is sent only when status is 1 and selected
                            // is 0; in every other case it is left out.
                            if (course.getStatus() == 1 && course.getSelected() ==0){
                                intent.putExtra("isWikeSelected",true);
                            }
                            startActivity(intent);
                        }
                    }
                }
            });
        }
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pullDate();
                }
            });
        }
    }

    /**
     * Loads the next page only if the total count says more exist. Example: psize 10, page 2,
     * mTotalSize 20 gives 20 <= 20, so a toast is shown and nothing is loaded; with mTotalSize 25
     * the page becomes 3 and a request is sent.
     */
    public void pullDate() {
        isClear = false;
        if (mTotalSize <= psize * page) {
            // The pull-up spinner has to be released even when no request is sent, or it stays
            // visible.
            onRefreshComplete();
            showToast(R.string.no_more_data);
            return;
        }
        // The page is advanced before the request; onFailed undoes this step if the request fails.
        page ++;
        searchDate();
    }

    /**
     * Starts a new search from page 1; the old items are cleared only once a non-empty result
     * arrives.
     */
    public void refreshDate() {
        isClear = true;
        page = 1;
        searchDate();
    }

    public void searchDate(){
        if (getActivity() !=null){
            // The keyword is read from the host at the moment of the call, so a click handler must
            // set keyword before it triggers the search.
            searchCourse =courseLogic.searchCourse(((MainSearchActivity)getActivity()).keyword,isWike,page,psize,onResponseListener);
        }
    }

    public void cancelSearch(){
        if(searchCourse !=null){
            searchCourse.cancel();
        }
    }

    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {
        @Override
        public void onStart() {
            super.onStart();
            // The loading dialog appears only when the host has set isShowProgress.
            if(((MainSearchActivity)getActivity()).isShowProgress){
                showLoadingDialog();
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Runs after both success and failure, so the refresh indicator and the dialog are
            // always released.
            onRefreshComplete();
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<Course> courses) {
            // The total is stored before the list is checked, so pullDate works from the latest
            // count even when this page came back empty.
            mTotalSize = totalSize;
            if (courses != null && courses.size() > 0){
                // A null or empty page switches to the no-data panel without touching mCourses.
                if (isClear) mCourses.clear();
                mCourses.addAll(courses);
                moreCourseAdapter.notifyDataSetChanged();
                showDate();

            }else {
                showNoDate();
            }
        }

        @Override
        public void onFailed(String s) {
            // Example: a pull-up for page 3 fails, so page goes back to 2 and the next pull asks
            // for page 3 again; after a failed refresh, page stays 1.
            if (!isClear && page > 1) page--;
            showToast(s);
        }
    };

    /**
     * The next four methods each make exactly one of three panels visible, or none of them:
     * ll_show_date holds hot and history words, the list holds results, and iv_no_date is the
     * empty state.
     */
    public void showOnlyHistotyDate(){
        ll_show_date.setVisibility(View.VISIBLE);
        mPullToRefreshListView.setVisibility(View.GONE);
        iv_no_date.setVisibility(View.GONE);
    }

    private void showDate() {
        ll_show_date.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        iv_no_date.setVisibility(View.GONE);
    }

    public void showNoDate(){
        iv_no_date.setVisibility(View.VISIBLE);
        ll_show_date.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.GONE);
    }

    /**
     * Hides all three panels.
     */
    public void showNoAnyThing(){
        iv_no_date.setVisibility(View.GONE);
        ll_show_date.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.GONE);
    }

    /**
     * Handles the hot-word request: it stores the words and builds chips when the list is
     * non-empty; on failure it shows nothing.
     */
    private ResponseListener<List<SearchHotBean>> onThemeResponseListener = new ResponseListener<List<SearchHotBean>>() {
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
        public void onSuccess(int code, List<SearchHotBean> searchHotBeans) {
            // Kept in a field so the chip click handlers in showHotWords can look up a word by its
            // index.
            SearchZhiBoFragment.this.searchHotBeans = searchHotBeans;
            if (searchHotBeans !=null && searchHotBeans.size() > 0){
                flowlayout_hot.setVisibility(View.VISIBLE);
                tv_hot.setVisibility(View.VISIBLE);
                showHotWords();
            }else{
                flowlayout_hot.setVisibility(View.GONE);
                tv_hot.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed(String msg) {
        }
    };

    private void onRefreshComplete() {
        if(mPullToRefreshListView != null) {
            // Calls onRefreshComplete after a 300 ms delay; the null check is made again when the
            // delayed task runs.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null)
                        mPullToRefreshListView.onRefreshComplete();
                }
            },300);
        }
    }

    private void showHotWords(){
        for (int i =0; i < searchHotBeans.size(); i++){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_search, null);
            flowlayout_hot.addView(view);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            ImageView iv_01= (ImageView) view.findViewById(R.id.iv_01);
            ImageView iv_02= (ImageView) view.findViewById(R.id.iv_02);
            LinearLayout ll_item= (LinearLayout) view.findViewById(R.id.ll_item);
            tv_content.setText(searchHotBeans.get(i).getSearchKeys());
            // The first three words get the iv_01 marker and the rest get iv_02; with five words,
            // indices 0 to 2 show iv_01 and indices 3 and 4 show iv_02.
            if(i < 3){
                iv_01.setVisibility(View.VISIBLE);
                iv_02.setVisibility(View.GONE);
            }else{
                iv_01.setVisibility(View.GONE);
                iv_02.setVisibility(View.VISIBLE);
            }
            // A final copy of the index for the click listener, which sets the host keyword and
            // then starts the host's search.
            final int position = i;
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainSearchActivity)getActivity()).keyword = searchHotBeans.get(position).getSearchKeys();
                    ((MainSearchActivity)getActivity()).searchDateClick();
                }
            });
        }
    }

    public void showHistoryWord(){
        // The history list comes from the host and must not be null, because size() is called on
        // it straight away.
        final ArrayList<String> historyWordDate =((MainSearchActivity)getActivity()).getHistoryWordDate();
        if (historyWordDate.size() ==0){
            flowlayout_histiory.setVisibility(View.GONE);
            ll_history.setVisibility(View.GONE);
        }else{
            flowlayout_histiory.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.VISIBLE);
            // Old chips are removed before rebuilding, so repeated calls do not add duplicates.
            flowlayout_histiory.removeAllViews();
            for (int i =0; i < historyWordDate.size(); i++){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_history_search, null);
                flowlayout_histiory.addView(view);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                LinearLayout ll_item= (LinearLayout) view.findViewById(R.id.ll_item);
                tv_content.setText(historyWordDate.get(i));
                // A final copy of the index, used by the click listener below.
                final int position = i;
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainSearchActivity)getActivity()).keyword = historyWordDate.get(position);
                        ((MainSearchActivity)getActivity()).searchDateClick();
                    }
                });
            }
        }
    }


    /**
     * The host clears its stored history, and then the chips are redrawn from whatever list the
     * host returns now.
     */
    @OnClick(R.id.tv_clear_history)
    public void signClick(View view){
        switch (view.getId()){
            case R.id.tv_clear_history:
                ((MainSearchActivity)getActivity()).clearHistoryDate();
                showHistoryWord();
                break;
        }
    }
}
