/*
 * Drives the combined search-results screen of the search activity: before a search it can show
 * history and hot keywords, and after one it shows four result sections (courses, topics, live
 * classes, live topics). A request goes through SearchLogic.searchKeywordsAll with the host's
 * current keyword, and onResponseListener renders the reply through showDate and showZongHeDate.
 * Paging state (page, psize, mTotalSize, isClear) is shared between refreshDate, pullDate and the
 * response callbacks. The host must be MainSearchActivity, which supplies the keyword, the
 * progress flag and the history words. "More" taps are sent to the host through
 * SearchCourseListener.
 */
package com.mivefen.student.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.adapter.MoreCourseAdapter;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.home.adapter.MainSubjectSearchAdapter;
import com.mivefen.student.home.model.ZongHeInfo;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.search.activity.MainSearchActivity;
import com.mivefen.student.search.logic.SearchLogic;
import com.mivefen.student.search.model.SearchInfo;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.SearchHotBean;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.FlowLayout;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * @description: 搜索-课程
 */
public class SearchZhongHeFragment extends BaseFragment {
    /**
     * Current 1-based page. refreshDate resets it to 1, pullDate increments it, and a failed
     * load-more steps it back.
     */
    private int page = 1;
    /**
     * Page size sent with each request; together with mTotalSize it decides whether pullDate can
     * fetch another page.
     */
    private int psize = 10;
    /**
     * Read from the "position" argument; only position 0 loads history and hot words in initDate.
     */
    private int fragPosition;
    private boolean isClear;
    /**
     * Total result count from the last successful reply, compared against psize * page in
     * pullDate.
     */
    private int mTotalSize;
    /**
     * Stays null unless the host context implements SearchCourseListener, in which case the "more"
     * taps do nothing.
     */
    private SearchCourseListener mSearchCourseListener;
    /**
     * Pre-search panel holding history and hot words. showDate, showNoDate, showNoAnyThing and
     * showOnlyHistotyDate switch between it, pullRefresh and iv_no_date.
     */
    @ViewInject(R.id.ll_show_date)
    public LinearLayout ll_show_date;
    /**
     * Each section container is hidden when its list is empty; its matching *_more view shows only
     * above three items.
     */
    @ViewInject(R.id.ll_video)
    LinearLayout ll_video;
    @ViewInject(R.id.ll_zhuanti)
    LinearLayout ll_zhuanti;
    @ViewInject(R.id.ll_zhuanlan)
    LinearLayout ll_zhuanlan;
    @ViewInject(R.id.ll_living)
    LinearLayout ll_living;
    @ViewInject(R.id.ll_living_more)
    LinearLayout ll_living_more;
    @ViewInject(R.id.ll_zhuanti_more)
    LinearLayout ll_zhuanti_more;
    @ViewInject(R.id.ll_zhuanlan_more)
    LinearLayout ll_zhuanlan_more;
    @ViewInject(R.id.ll_video_more)
    LinearLayout ll_video_more;
    @ViewInject(R.id.flowlayout_hot)
    private FlowLayout flowlayout_hot;
    @ViewInject(R.id.flowlayout_histiory)
    private FlowLayout flowlayout_histiory;
    @ViewInject(R.id.iv_no_date)
    LinearLayout iv_no_date;
    @ViewInject(R.id.pull_refresh)
    private PullToRefreshScrollView pullRefresh;
    @ViewInject(R.id.tv_hot)
    private TextView tv_hot;
    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;
    /**
     * A list-style AdapterView, so it uses an item click listener instead of adapter callbacks
     * like the three horizontal RecyclerViews.
     */
    @ViewInject(R.id.recycler_video)
    private WxListView recyclerVideo;
    @ViewInject(R.id.recycler_zhuanti)
    private RecyclerView recyclerSubject;
    @ViewInject(R.id.recycler_zhuanlan)
    private RecyclerView recyclerZhuanlan;
    @ViewInject(R.id.recycler_living)
    private RecyclerView recyclerLiving;
    /**
     * The three section adapters share one class and differ by the last constructor argument (1,
     * 2, 3) and their click target. Each is created on the first non-empty result and then only
     * notified.
     */
    private MainSubjectSearchAdapter mainSubjectAdapter;
    private MainSubjectSearchAdapter mainLiveAdapter;
    private MainSubjectSearchAdapter mainZhuanlanAdapter;
    private MoreCourseAdapter moreCourseAdapter;
    private ZongHeInfo zongHeInfo;
    private Callback.Cancelable searchCourse;
    private TalentLogic mTalentLogic;
    /**
     * Refilled in place on each successful hot-word reply; showHotWords and its click handlers
     * read it by index.
     */
    private List<SearchHotBean> searchHotBeans = new ArrayList<>();
    private SearchLogic searchLogic;

    @Override
    public void onAttach(Context context) {
        // The host is kept as the "more" listener only when it implements SearchCourseListener.
        super.onAttach(context);
        if (context instanceof SearchCourseListener)
            mSearchCourseListener = (SearchCourseListener) context;
    }


    @Override
    public void initFragmentView(View view) {
        // The fragment must be created with an arguments Bundle; a missing "position" key defaults
        // to 0.
        fragPosition = getArguments().getInt("position", 0);
        initDate();
        initListener();

    }

    private void initDate() {
        mTalentLogic = new TalentLogic(getActivity());
        searchLogic = new SearchLogic(getActivity());
        // Any other position skips the history and hot-word setup, but it still gets both logic
        // objects, so searches work on every position.
        if (fragPosition == 0) {
            showHistoryWord();
            ll_show_date.setVisibility(View.VISIBLE);
            mTalentLogic.getHotList("1", onThemeResponseListener);
        }
    }

    /**
     * The null checks let this run before view injection has filled the fields.
     */
    public void showOnlyHistotyDate() {
        if (ll_show_date != null)
            ll_show_date.setVisibility(View.VISIBLE);
        if (pullRefresh != null)
            pullRefresh.setVisibility(View.GONE);
        if (iv_no_date != null)
            iv_no_date.setVisibility(View.GONE);
    }


    @Override
    public int getFragmentContentView() {
        return R.layout.frag_search_zhonghe_course;
    }

    private void initListener() {
        pullRefresh.setOrientation(LinearLayout.VERTICAL);
        // Only pull-up is enabled, so only onPullUpToRefresh does anything; new searches come
        // through refreshDate.
        pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerSubject.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerZhuanlan.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerLiving.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        if (pullRefresh != null) {
            pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    pullDate();

                }
            });

        }
        if (recyclerVideo != null) {
            recyclerVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Items are Course objects; getIsWike picks the detail screen: 0 course, 3
                    // image-text, 4 voice, 5 or 6 video. Any other value starts nothing. Every
                    // branch passes the same two extras.
                    Course item = (Course) parent.getItemAtPosition(position);
                    if (item != null) {
                        int wikeType = item.getIsWike();
                        if (wikeType == 0) {
                            //课程详情
                            Intent i = new Intent(view.getContext(), CourseDetailActivity.class);
                            i.putExtra("course_name", item.getcTitle());
                            i.putExtra("course_id", item.getId());
                            startActivity(i);
                        } else if (wikeType == 3) {
                            //图文课详情
                            Intent i = new Intent(view.getContext(), ImageTextDetailActivity.class);
                            i.putExtra("course_name", item.getcTitle());
                            i.putExtra("course_id", item.getId());
                            startActivity(i);
                        } else if (wikeType == 4) {
                            //语音课程详情
                            Intent i = new Intent(view.getContext(), VoiceDetailActivity.class);
                            i.putExtra("course_name", item.getcTitle());
                            i.putExtra("course_id", item.getId());
                            startActivity(i);
                        } else if (wikeType == 5 || wikeType == 6) {
                            //视频课程详情
                            Intent i = new Intent(view.getContext(), VideoDetailActivity.class);
                            i.putExtra("course_name", item.getcTitle());
                            i.putExtra("course_id", item.getId());
                            startActivity(i);
                        }

                    }

                }
            });
        }

    }

    /**
     * 上拉加载更多的回调
     */
    public void pullDate() {
        // Load-more appends, so this is false here while refreshDate sets it true; showZongHeDate
        // reads it.
        isClear = false;
        // Example with mTotalSize 25 and psize 10: on page 1, 25 > 10 loads page 2; then 25 > 20
        // loads page 3; then 25 > 30 fails, and a toast says there is no more data.
        if (mTotalSize > psize * page) {
            page++;
            searchDate();
        } else {
            // No request is made here, so onFinished will not run; the pull indicator has to be
            // released directly.
            onRefreshComplete();
            showToast(R.string.no_more_data);
        }
    }

    /**
     * Starts a fresh search from the first page; isClear makes showZongHeDate drop earlier results
     * and keeps onFailed from touching page.
     */
    public void refreshDate() {
        isClear = true;
        page = 1;
        searchDate();
    }

    public void searchDate() {
        // The keyword is read from the host activity at call time, so this fragment must sit in
        // MainSearchActivity.
        searchLogic.searchKeywordsAll(((MainSearchActivity) getActivity()).keyword, page, psize, onResponseListener);
    }

    public void cancelSearch() {
        if(searchCourse!=null)
            searchCourse.cancel();
    }

    /**
     * Section counts include every page loaded so far. For example, 2 videos on page 1 and 2 more
     * on page 2 give 4, which shows the video "more" view.
     */
    private void showZongHeDate() {
        // Each section fills the same list the adapter already holds (cleared first unless a page
        // is being added), so notifyDataSetChanged is enough on later results. Replacing the list
        // object would leave the adapter showing old data.
        if (isClear)
            videos.clear();
        videos.addAll(zongHeInfo.getVideo());
        if (videos != null && videos.size() > 0) {
            ll_video.setVisibility(View.VISIBLE);
            if (videos.size() > 3) {
                ll_video_more.setVisibility(View.VISIBLE);
            } else {
                ll_video_more.setVisibility(View.GONE);
            }
            if (moreCourseAdapter == null) {
                moreCourseAdapter = new MoreCourseAdapter(getActivity(), videos);
                recyclerVideo.setAdapter(moreCourseAdapter);
            } else {
                moreCourseAdapter.notifyDataSetChanged();
            }
        } else {
            ll_video.setVisibility(View.GONE);
        }
        if (isClear)
            topics.clear();
        topics.addAll(zongHeInfo.getTopic());
        if (topics != null && topics.size() > 0) {
            ll_zhuanti.setVisibility(View.VISIBLE);
            if (topics.size() > 3) {
                ll_zhuanti_more.setVisibility(View.VISIBLE);
            } else {
                ll_zhuanti_more.setVisibility(View.GONE);
            }
            if (mainSubjectAdapter == null) {
                // The topic click passes topic_id as a String, while the live-topic section passes
                // getId() to LiveColumnActivity unconverted.
                mainSubjectAdapter = new MainSubjectSearchAdapter(getActivity(), topics, new MainSubjectSearchAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(SearchInfo searchInfo) {
                        startActivity(new Intent(getActivity(), SpecialTopicActivity.class)
                                .putExtra("isLiveTopic", true)
                                .putExtra("topic_id", String.valueOf(searchInfo.getId())));
                    }
                }, 1);
                recyclerSubject.setAdapter(mainSubjectAdapter);
            } else {
                mainSubjectAdapter.notifyDataSetChanged();
            }
        } else {
            ll_zhuanti.setVisibility(View.GONE);
        }
        if (isClear)
            lives.clear();
        lives.addAll(zongHeInfo.getLive());
        if (lives != null && lives.size() > 0) {
            ll_living.setVisibility(View.VISIBLE);
            if (lives.size() > 3) {
                ll_living_more.setVisibility(View.VISIBLE);
            } else {
                ll_living_more.setVisibility(View.GONE);
            }
            if (mainLiveAdapter == null) {
                mainLiveAdapter = new MainSubjectSearchAdapter(getActivity(), lives, new MainSubjectSearchAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(SearchInfo searchInfo) {
                        // Live classes open WikeClassDetialActivity with the raw id under
                        // "wike_class_id".
                        Intent intent = new Intent(getActivity(), WikeClassDetialActivity.class);
                        intent.putExtra("isLiveCourse", true);
                        intent.putExtra("wike_class_id", searchInfo.getId());
                        startActivity(intent);
                    }
                }, 2);
                recyclerLiving.setAdapter(mainLiveAdapter);
            } else {
                mainLiveAdapter.notifyDataSetChanged();
            }
        } else {
            ll_living.setVisibility(View.GONE);
        }
        if (isClear)
            liveTopics.clear();
        liveTopics.addAll(zongHeInfo.getLiveTopic());
        if (liveTopics != null && liveTopics.size() > 0) {
            ll_zhuanlan.setVisibility(View.VISIBLE);
            if (liveTopics.size() > 3) {
                ll_zhuanlan_more.setVisibility(View.VISIBLE);
            } else {
                ll_zhuanlan_more.setVisibility(View.GONE);
            }
            if (mainZhuanlanAdapter == null) {
                mainZhuanlanAdapter = new MainSubjectSearchAdapter(getActivity(), liveTopics, new MainSubjectSearchAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(SearchInfo searchBean) {
                        Intent intent = new Intent(getActivity(), LiveColumnActivity.class);
                        intent.putExtra("topic_id", searchBean.getId());
                        intent.putExtra("isLiveTopic", true);
                        startActivity(intent);
                    }
                }, 3);
                recyclerZhuanlan.setAdapter(mainZhuanlanAdapter);
            } else {
                mainZhuanlanAdapter.notifyDataSetChanged();
            }
        } else {
            ll_zhuanlan.setVisibility(View.GONE);
        }
    }

    /**
     * 数据列表
     */
    private ResponseListener<ZongHeInfo> onResponseListener = new ResponseListener<ZongHeInfo>() {
        @Override
        public void onStart() {
            super.onStart();
            if (((MainSearchActivity) getActivity()).isShowProgress)
                showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            onRefreshComplete();
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, ZongHeInfo zongHeInfo) {
            // Stored before rendering so the next pullDate compares against the newest total, even
            // when the body is null.
            mTotalSize = totalSize;
            if (zongHeInfo != null) {
                SearchZhongHeFragment.this.zongHeInfo = zongHeInfo;
                showDate();
                showZongHeDate();
            } else {
                // A null body shows the empty-state panel; the section lists keep whatever they
                // already hold.
                showNoDate();
            }
        }

        @Override
        public void onFailed(String error) {
            // Only a failed load-more rolls the page back, so the next pull asks for the same page
            // again. For example, a failure while loading page 2 leaves page at 1. A fresh search
            // keeps page 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(error);
        }
    };
    /**
     * Owned by the fragment and passed to the adapters once; showZongHeDate changes their contents
     * and never swaps them for new lists.
     */
    List<Course> videos = new ArrayList<>();
    List<SearchInfo> topics = new ArrayList<>();
    List<SearchInfo> lives = new ArrayList<>();
    List<SearchInfo> liveTopics = new ArrayList<>();

    /**
     * Shows the results scroll view and hides the pre-search and empty panels.
     */
    private void showDate() {
        ll_show_date.setVisibility(View.GONE);
        pullRefresh.setVisibility(View.VISIBLE);
        iv_no_date.setVisibility(View.GONE);
    }

    public void showNoDate() {
        ll_show_date.setVisibility(View.GONE);
        iv_no_date.setVisibility(View.VISIBLE);
        pullRefresh.setVisibility(View.GONE);
    }

    /**
     * Hides all three panels, leaving none of them visible.
     */
    public void showNoAnyThing() {
        ll_show_date.setVisibility(View.GONE);
        iv_no_date.setVisibility(View.GONE);
        pullRefresh.setVisibility(View.GONE);
    }

    /**
     * Ends the pull indicator after 300 ms instead of at once. The runnable checks pullRefresh
     * again because it runs later.
     */
    private void onRefreshComplete() {
        if (pullRefresh != null) {
            pullRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pullRefresh != null)
                        pullRefresh.onRefreshComplete();
                }
            }, 300);
        }

    }

    /**
     * 热词列表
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
        public void onSuccess(int totalSize, List<SearchHotBean> hotBeans) {
            // The field is refilled rather than replaced, so click handlers built by showHotWords
            // read from the same list object.
            searchHotBeans.clear();
            searchHotBeans.addAll(hotBeans);
            if (SearchZhongHeFragment.this.searchHotBeans != null && SearchZhongHeFragment.this.searchHotBeans.size() > 0) {
                flowlayout_hot.setVisibility(View.VISIBLE);
                tv_hot.setVisibility(View.VISIBLE);
                showHotWords();
            } else {
                flowlayout_hot.setVisibility(View.GONE);
                tv_hot.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFailed(String error) {
        }
    };

    /**
     * Each call adds one child per hot word to flowlayout_hot without removing existing children.
     * Indices 0 to 2 show iv_01 and later ones show iv_02; with five words, three get iv_01 and
     * two get iv_02.
     */
    private void showHotWords() {
        for (int i = 0; i < searchHotBeans.size(); i++) {
            View childView = LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_search, null);
            flowlayout_hot.addView(childView);
            TextView tv_content = (TextView) childView.findViewById(R.id.tv_content);
            ImageView topIcon = (ImageView) childView.findViewById(R.id.iv_01);
            ImageView otherIcon = (ImageView) childView.findViewById(R.id.iv_02);
            LinearLayout ll_item = (LinearLayout) childView.findViewById(R.id.ll_item);
            tv_content.setText(searchHotBeans.get(i).getSearchKeys());
            if (i < 3) {
                topIcon.setVisibility(View.VISIBLE);
                otherIcon.setVisibility(View.GONE);
            } else {
                topIcon.setVisibility(View.GONE);
                otherIcon.setVisibility(View.VISIBLE);
            }
            // The loop index is copied into a final local so the anonymous click listener can
            // capture it. A tap sets the host's keyword and starts a search through the host.
            final int finalI = i;
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainSearchActivity) getActivity()).keyword = searchHotBeans.get(finalI).getSearchKeys();
                    ((MainSearchActivity) getActivity()).searchDateClick();
                }
            });
        }
    }

    /**
     * History words from the host, reloaded on each showHistoryWord call while an activity is
     * attached.
     */
    ArrayList<String> historyWordDate;

    /**
     * 显示历史词
     */
    public void showHistoryWord() {
        // Without an attached activity the previously loaded list is reused.
        if (getActivity() != null)
            historyWordDate = ((MainSearchActivity) getActivity()).getHistoryWordDate();
        // With no history, both the flow layout and its header are hidden and nothing is inflated.
        if (historyWordDate == null || historyWordDate.size() == 0) {
            flowlayout_histiory.setVisibility(View.GONE);
            ll_history.setVisibility(View.GONE);
            return;
        }
        flowlayout_histiory.setVisibility(View.VISIBLE);
        ll_history.setVisibility(View.VISIBLE);
        // Cleared first so that rebuilding after a history change does not duplicate chips.
        flowlayout_histiory.removeAllViews();
        for (int i = 0; i < historyWordDate.size(); i++) {
            View childView = LayoutInflater.from(getActivity()).inflate(R.layout.item_history_search, null);
            flowlayout_histiory.addView(childView);
            TextView tv_content = (TextView) childView.findViewById(R.id.tv_content);
            LinearLayout ll_item = (LinearLayout) childView.findViewById(R.id.ll_item);
            tv_content.setText(historyWordDate.get(i));
            tv_content.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.item_history_word));
            final int finalI = i;
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainSearchActivity) getActivity()).keyword = historyWordDate.get(finalI);
                    ((MainSearchActivity) getActivity()).searchDateClick();
                }
            });
        }

    }

    /**
     * Tapping the pre-search panel passes the host's etInput to doweJianpan. Clearing history asks
     * the host to clear it, then rebuilds, which hides the panel once the list is empty. The
     * "more" taps send codes 1 video, 2 live, 3 topic, 4 live topic; these codes differ from the
     * order the sections are filled in.
     */
    @OnClick({R.id.ll_show_date, R.id.tv_clear_history, R.id.tv_video_more, R.id.tv_zhuanti_more, R.id.tv_zhuanlan_more, R.id.tv_living_more})
    public void signClick(View view) {
        switch (view.getId()) {
            case R.id.ll_show_date:
                ((MainSearchActivity) getActivity()).doweJianpan(((MainSearchActivity) getActivity()).etInput);
                break;
            case R.id.tv_clear_history:
                ((MainSearchActivity) getActivity()).clearHistoryDate();
                showHistoryWord();
                break;
            case R.id.tv_video_more:
                if (mSearchCourseListener != null)
                    mSearchCourseListener.searchCallback(1);
                break;
            case R.id.tv_zhuanti_more:
                if (mSearchCourseListener != null)
                    mSearchCourseListener.searchCallback(3);
                break;
            case R.id.tv_zhuanlan_more:
                if (mSearchCourseListener != null)
                    mSearchCourseListener.searchCallback(4);
                break;
            case R.id.tv_living_more:
                if (mSearchCourseListener != null)
                    mSearchCourseListener.searchCallback(2);
                break;
        }
    }


    /**
     * Implemented by the host context to receive a section code when its "more" view is tapped.
     */
    public interface SearchCourseListener {
        void searchCallback(int position);
    }
}
