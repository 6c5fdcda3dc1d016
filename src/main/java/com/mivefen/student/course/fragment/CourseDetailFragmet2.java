/*
 * Hosts the lower half of a course page: a tab strip over a pager with a brief page and a
 * chapter-list page, plus collect, share and buy controls. The host pushes the course in through
 * setCourseDetial. Binding happens at that moment if the fragment is attached, or later in
 * initFragmentView if the detail arrived first. Binding forwards the course to both child pages,
 * shows or hides the buy button, and reports the purchase state to a host that implements
 * BuyCourseListener. The playback helpers delegate to the ProgramFragment at index 1, and a BUY
 * event marks the course as bought without fetching it again.
 */
package com.mivefen.student.course.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.course.logic.OperateCourse;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.course.model.CourseEvent;
import com.mivefen.student.course.model.VideoNode;
import com.mivefen.student.video.fragment.VideoBriefFragment;
import com.mivefen.student.widget.share.OperateCourseShare1;
import com.mivefen.student.widget.tree.Node;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情页下半部分：简介和目录两页，底部为收藏、分享、购买
 */
public class CourseDetailFragmet2 extends BaseFragment {

    /**
     * 宿主 Activity 实现，购买状态变化时回调
     */
    public interface BuyCourseListener {
        /**
         * isHasBuy is true when the course is selected or already bought.
         */
        void buyCourseCallback(boolean isHasBuy);
    }

    /**
     * Index of the ProgramFragment in mFragments and of its tab.
     */
    private static final int PAGE_PROGRAM = 1;

    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.iv_collection)
    private ImageView iv_collection;
    @ViewInject(R.id.tv_collection)
    private TextView tv_collection;
    @ViewInject(R.id.tv_course_buy)
    private TextView tv_course_buy;

    /**
     * Parallel lists: the title at an index names the fragment at the same index, and the pager's
     * page count is taken from tabList.
     */
    private List<String> tabList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private CourseDetail mCourseDetail;
    private OperateCourse operateCourse;
    /**
     * When true, each bind switches the pager back to the program tab.
     */
    private boolean isProgram;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_course_detail2;
    }

    @Override
    public void initFragmentView(View view) {
        operateCourse = new OperateCourse(getActivity());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Page order is fixed: 0 the brief, 1 the program list.
        mFragments.add(new VideoBriefFragment());
        mFragments.add(new ProgramFragment());
        tabList.add("简介");
        tabList.add("目录");
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager()));
        // With only two pages and a limit of 2, both pages stay created, so binding can reach them
        // by index.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // The program tab is the starting page whatever isProgram says.
        viewPager.setCurrentItem(PAGE_PROGRAM);
        // Binds a detail that was set before the views were injected.
        if (mCourseDetail != null) {
            bindCourseDetail();
        }
    }

    /**
     * 提供给 Activity 绑定课程详情
     */
    public void setCourseDetial(CourseDetail courseDetail, String organizationId, int position, boolean isProgram) {
        mCourseDetail = courseDetail;
        this.isProgram = isProgram;
        // Before the fragment is added, the detail is only stored and initFragmentView binds it
        // later. organizationId and position are not used here.
        if (isAdded() && mCourseDetail != null) {
            bindCourseDetail();
        }
    }

    private void bindCourseDetail() {
        // A followed value of 1 means collected, and both the icon state and the label follow it.
        iv_collection.setSelected(mCourseDetail.getFollowed() == 1);
        tv_collection.setText(mCourseDetail.getFollowed() == 1 ? "已收藏" : "收藏");
        ((VideoBriefFragment) mFragments.get(0)).setCourseDetail(mCourseDetail, operateCourse);
        // The brief page also receives the shared OperateCourse; the program page receives only
        // the detail and rebuilds its chapter tree from it.
        getProgramFragment().setCourseDetail(mCourseDetail);
        if (isProgram) {
            viewPager.setCurrentItem(PAGE_PROGRAM);
        }
        // Bought means selected == 1 or isBuyCourse; price is not consulted here.
        boolean isHasBuy = mCourseDetail.getSelected() == 1 || mCourseDetail.isBuyCourse();
        tv_course_buy.setVisibility(isHasBuy ? View.GONE : View.VISIBLE);
        // The host callback fires on every bind, not only when the state changes.
        if (getActivity() instanceof BuyCourseListener) {
            ((BuyCourseListener) getActivity()).buyCourseCallback(isHasBuy);
        }
    }

    /**
     * Casts by position, so the page order set up in initFragmentView must stay fixed.
     */
    private ProgramFragment getProgramFragment() {
        return (ProgramFragment) mFragments.get(PAGE_PROGRAM);
    }

    /**
     * 高亮正在播放的章节
     */
    public void setPlayStstus(Node node, int position) {
        getProgramFragment().setPlayStstus(node, position);
    }

    public int getPlaySize() {
        return getProgramFragment().getPlaySize();
    }

    /**
     * Returns position -1 when the node is not in the chapter list.
     */
    public VideoNode getPlayPositonNote(Node node) {
        return getProgramFragment().getPlayPositonNote(node);
    }

    public VideoNode getPlayFistPositon() {
        return getProgramFragment().getPlayFistPositon();
    }

    public void setPlayNextVideo(Node node) {
        getProgramFragment().setPlayNextVideo(node);
    }

    /**
     * 购买课程
     */
    @OnClick(R.id.tv_course_buy)
    public void buyCourseClick(View view) {
        buyCourse();
    }

    public void buyCourse() {
        if (mCourseDetail == null) {
            return;
        }
        // The buy button view is passed even when the host starts the purchase through
        // buyCourse().
        operateCourse.buyCourse(tv_course_buy, mCourseDetail, false);
    }

    @OnClick(R.id.ll_collection)
    public void collectCourseClick(View view) {
        operateCourse.collectCourse(iv_collection, tv_collection, mCourseDetail);
    }

    @OnClick(R.id.tv_share)
    public void shareCourseClick(View view) {
        if (mCourseDetail == null) {
            return;
        }
        OperateCourseShare1 operateCourseShare = new OperateCourseShare1(getActivity(), 1);
        operateCourseShare.shareCourse(mCourseDetail);
    }

    /**
     * 购买成功后更新购买状态
     */
    public void onEventMainThread(CourseEvent event) {
        // Only a BUY event arriving after a detail is loaded changes anything.
        if (event == null || event.getAction() != CourseEvent.BUY || mCourseDetail == null) {
            return;
        }
        // Marks the local copy as selected, so a later bind keeps the buy button hidden; no new
        // request is made.
        mCourseDetail.setSelected(1);
        tv_course_buy.setVisibility(View.GONE);
        if (getActivity() instanceof BuyCourseListener) {
            ((BuyCourseListener) getActivity()).buyCourseCallback(true);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Returns the prebuilt instances from mFragments instead of creating new ones, so getItem
     * hands out the same objects that bindCourseDetail casts.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }
    }
}
