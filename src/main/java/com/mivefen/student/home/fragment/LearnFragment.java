/*
 * Builds the learning screen: a weekly study summary (rank, weekly and total minutes, a line
 * chart) above tabs of LearnDetailFragment pages in a ViewPager, all inside one
 * SmartRefreshLayout. initDate creates the StatisticsLogic and the
 * OnDetailFragmentCallBackListener that lets child tabs end the refresh or load-more animation;
 * loadData then builds the tabs once and fetches the summary. Pull-down refreshes both the visible
 * tab and the summary, and pull-up is forwarded to the visible tab for paging. setLearnDate fills
 * the summary views and redraws the chart only when the received LearnInfo differs from the last
 * one kept.
 */
package com.mivefen.student.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.model.LearnInfo;
import com.mivefen.student.home.model.OnDetailFragmentCallBackListener;
import com.mivefen.student.home.view.MainViewHelp;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.utils.ChartUtil;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.DensityUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.widget.design.TabLayout;
import com.mivefen.student.widget.quxian.MyLineChart;

import java.util.ArrayList;
import java.util.List;

/**
 *学习
 **/
public class LearnFragment extends BaseFragment{
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    @ViewInject(R.id.tab_hide)
    private TabLayout tab_hide;
    @ViewInject(R.id.tab_show)
    private TabLayout tab_show;
    @ViewInject(R.id.view_pager)
    private ViewPager view_pager;
    @ViewInject(R.id.appBar_layout)
    private AppBarLayout appBar_layout;
    @ViewInject(R.id.ll_tab_hide)
    private LinearLayout ll_tab_hide;
    @ViewInject(R.id.lineChart)
    private MyLineChart lineChart;
    @ViewInject(R.id.ll_tab)
    private LinearLayout ll_tab;
    @ViewInject(R.id.tv_paiming)
    private TextView tv_paiming;
    @ViewInject(R.id.tv_paiming_change)
    private TextView tv_paiming_change;
    @ViewInject(R.id.view_paiming)
    private View view_paiming;
    @ViewInject(R.id.iv_paiming)
    private ImageView iv_paiming;
    @ViewInject(R.id.tv_study_time)
    private TextView tv_study_time;
    @ViewInject(R.id.tv_totle_time)
    private TextView tv_totle_time;
    @ViewInject(R.id.view_nodate)
    private View view_nodate;
    private MainViewHelp mainViewHelp;
    /**
     * Holds the tab pages in ViewPager order; its index equals view_pager.getCurrentItem(), which
     * is how pull events find the visible tab.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Shared by every child tab; it must exist before initTab hands it out, so initDate has to
     * have run first.
     */
    private OnDetailFragmentCallBackListener onDetailFragmentCallBackListener;
    private StatisticsLogic mLogic;
    List<String> xDataList = new ArrayList<>();
    List<Entry> yDataList = new ArrayList<>();
    @Override
    public int getFragmentContentView() {
        return R.layout.frag_learn;
    }

    @Override
    public void initFragmentView(View v) {
        initDate();
        initListener();
    }

    @Override
    public void loadData() {
        super.loadData();
        // An empty list means the tabs were never built, so repeated loadData calls only reload
        // the summary.
        if(fragmentList.size()==0){
            initTab();
        }
        loadLearnDate();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initDate() {
        mainViewHelp=new MainViewHelp(getActivity());
        mLogic=new StatisticsLogic(getActivity());
        // Children call back here when a page request finishes, turning the result into the end of
        // the header or footer animation.
        onDetailFragmentCallBackListener = new OnDetailFragmentCallBackListener() {
            @Override
            public void onLoadMoreCallBack() {
                pullRefresh.finishLoadMore();
            }
            @Override
            public void onRefreshCallBack() {
                pullRefresh.finishRefresh();
            }
        };
    }

    private void initTab() {
        final ArrayList<String> tabList = new ArrayList<>();
        fragmentList=new ArrayList<>();
        tabList.add("历史记录");
        tabList.add("已购买");
        tabList.add("预约直播");
        // Builds three tabs whose "position" argument is 0, 1 and 2, matching the first three
        // titles; the child uses that value to choose its list and request.
        for (int i = 0; i < 3; i++) {
            LearnDetailFragment learnDetailFragment=new LearnDetailFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("position",i);
            learnDetailFragment.setArguments(bundle);
            learnDetailFragment.setParentListenter(onDetailFragmentCallBackListener);
            fragmentList.add(learnDetailFragment);
        }
        // VIP users get a fourth tab; it is passed position 3 rather than its list index, so the
        // child requests required courses instead of purchased ones.
        if (VerifyUtils.isVip()){//如果是VIP,显示必修课
            tabList.add("必修课");
            LearnDetailFragment learnDetailFragment=new LearnDetailFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("position",3);
            learnDetailFragment.setArguments(bundle);
            learnDetailFragment.setParentListenter(onDetailFragmentCallBackListener);
            fragmentList.add(learnDetailFragment);
        }

        mainViewHelp.initRecommendTab(getChildFragmentManager(),view_pager,tab_hide,tabList,tab_show,fragmentList);

        appBar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Shows the pinned tab copy once the bar has scrolled past the real tab row. For
                // example, with ll_tab top 300px, an offset of -320 gives 320 >= 300, so it shows.
                if(Math.abs(verticalOffset)>=ll_tab.getTop()){//当滚动到正好和变量一样高的时候
                    ll_tab_hide.setVisibility(View.VISIBLE);
                }else{
                    ll_tab_hide.setVisibility(View.GONE);
                }
                // A fully expanded bar always hides the copy, even when ll_tab's top is 0 and the
                // check above would have shown it.
                if(verticalOffset==0){//展开
                    ll_tab_hide.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onResume()  {
        super.onResume();
        // Reloads the summary on every resume, but only when views are injected and a user is
        // stored locally, so nothing is requested before login.
        if (pullRefresh!=null&&DBFactory.getInstance().getUserInfoDb().findUserInfo()!=null){
            loadLearnDate();
        }
    }

    private void initListener() {
        if (pullRefresh!=null){
            pullRefresh.setEnableRefresh(true);
            pullRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
            pullRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
            pullRefresh.setEnableAutoLoadMore(true);
            pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // With no tabs built yet, the footer is finished at once so the load-more
                    // animation does not hang.
                    if (fragmentList!=null&&fragmentList.size()>0){
                        if (fragmentList.get(view_pager.getCurrentItem()) instanceof LearnDetailFragment){
                            ((LearnDetailFragment)fragmentList.get(view_pager.getCurrentItem())).onPullUpToRefresh();
                        }
                    }else {
                        pullRefresh.finishLoadMore();
                    }


                }
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Refreshes the visible tab and the summary together; both finish through
                    // finishRefresh, so the header closes when either request ends.
                    if (fragmentList!=null&&fragmentList.size()>0){
                        if (fragmentList.get(view_pager.getCurrentItem()) instanceof LearnDetailFragment){
                            ((LearnDetailFragment)fragmentList.get(view_pager.getCurrentItem())).onPullDownToRefresh();
                        }
                    }
                    loadLearnDate();
                }
            });
        }
    }
    private void loadLearnDate() {
        // A null LearnInfo leaves the summary views unchanged, but onFinished still closes the
        // refresh header.
        mLogic.getWeekendDailyHours(new ResponseListener<LearnInfo>() {
            @Override
            public void onSuccess(int totalSize, LearnInfo learnInfo) {
                super.onSuccess(totalSize, learnInfo);
                if (learnInfo!=null){
                    setLearnDate(learnInfo);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                pullRefresh.finishRefresh();
            }
        });
    }

    LearnInfo learnInfo;
    private void setLearnDate(LearnInfo learnInfo) {
            // The second argument is the split index for the two styles: "排名 " plus a rank gets
            // its first 2 characters in small grey and the rank part in larger dark text.
            tv_paiming.setText(getText1("排名 " + learnInfo.getMyrank(),2));
            tv_study_time.setText(getText1("本周学习 " + learnInfo.getTotalDuration() + "分钟",4));
            tv_totle_time.setText(getText("累计总学习: " + learnInfo.getSumDuration() + "分钟"));
            int changeRank = 0;
            // An empty rank change counts as 0; a non-numeric value would throw
            // NumberFormatException from parseInt.
            if (TextUtils.isEmpty(learnInfo.getChangeRank())) {
                changeRank = 0;
            } else {
                changeRank = Integer.parseInt(learnInfo.getChangeRank());
            }
            // Both markers are hidden first so a previous up or down state does not carry over;
            // each branch below shows only the one it needs.
            view_paiming.setVisibility(View.GONE);
            iv_paiming.setVisibility(View.GONE);
            // getIsUp 1 shows the up icon with the change in orange, and -1 shows the down icon in
            // the main color. 0 shows "暂无排名" when no minutes were studied this week, otherwise the
            // neutral marker; any other value leaves the change text as it was.
            if (learnInfo.getIsUp() == 1) {
                tv_paiming_change.setText(Math.abs(changeRank) + "");
                iv_paiming.setVisibility(View.VISIBLE);
                iv_paiming.setBackgroundResource(R.mipmap.icon_paiming_up);
                tv_paiming_change.setTextColor(Color.parseColor("#F8B551"));
            } else if (learnInfo.getIsUp() == -1) {
                tv_paiming_change.setText(Math.abs(changeRank) + "");
                iv_paiming.setVisibility(View.VISIBLE);
                iv_paiming.setBackgroundResource(R.mipmap.icon_paiming_down);
                tv_paiming_change.setTextColor(getActivity().getResources().getColor(R.color.main_color));
            } else if (learnInfo.getIsUp() == 0) {
                if (learnInfo.getTotalDuration() == 0) {
                    tv_paiming_change.setText("暂无排名");
                    tv_paiming_change.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                } else {
                    tv_paiming_change.setText(Math.abs(changeRank) + "");
                    view_paiming.setVisibility(View.VISIBLE);
                    iv_paiming.setVisibility(View.GONE);
                }
            }

                // Text fields above are always refreshed, but the chart part below runs only on
                // the first call or when the new data is not equal to the stored copy, skipping
                // redraws for repeat results.
                if (this.learnInfo==null||learnInfo==null) {
                        this.learnInfo = learnInfo;
                }else {
                    if (this.learnInfo.equals(learnInfo)){
                        return;
                    }else {
                        this.learnInfo = learnInfo;
                    }
                }

                xDataList.clear();
                yDataList.clear();
                List<LearnInfo.StudyHoursBean> listBean = learnInfo.getStudyHours();
                int totaltime = 0;
                // Rows with a blank date are skipped. Kept dates are reformatted to "MM.dd", and
                // each entry keeps the original index i as its x value, so a skipped row leaves a
                // gap.
                for (int i = 0; i < listBean.size(); i++) {
                    String str = listBean.get(i).getDate();
                    if (StringUtils.isBlank(str))continue;
                    str = DateUtil.formatDateToString(DateUtil.formatStringDateToLong(listBean.get(i).getDate()).getTime(), "MM.dd");
                    xDataList.add(str);
                    String time = listBean.get(i).getDuration();
                    // Sums the durations so that a week with zero total minutes shows the no-data
                    // view instead of a flat chart.
                    totaltime = totaltime + Integer.parseInt(listBean.get(i).getDuration());
                    yDataList.add(new Entry(Float.parseFloat(time), i));
                }
                if (totaltime > 0) {
                    view_nodate.setVisibility(View.GONE);
                } else {
                    view_nodate.setVisibility(View.VISIBLE);
                }
                new ChartUtil().showChart(getActivity(), lineChart, learnInfo);
    }

    /**
     * Splits the text at index: characters before it are grey at 12dp and the rest dark at 14dp.
     * For "本周学习 30分钟" with index 4, "本周学习" is small grey and " 30分钟" is larger dark.
     */
    private SpannableStringBuilder getText1(String date,int index){
        SpannableStringBuilder builder = new SpannableStringBuilder(date);
        ForegroundColorSpan dark = new ForegroundColorSpan(Color.parseColor("#282828"));
        ForegroundColorSpan grey = new ForegroundColorSpan(Color.parseColor("#808080"));
        builder.setSpan(dark, index, date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(grey, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 12)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 14)), index, date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Uses a fixed split at 6, which fits the label "累计总学习:" (5 characters plus the colon). Those
     * get 13dp and the remaining minutes text gets 18dp; a title shorter than 6 characters would
     * make setSpan throw.
     */
    private SpannableStringBuilder getText(String title) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 13)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 18)), 6, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
