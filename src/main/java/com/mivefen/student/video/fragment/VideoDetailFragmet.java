/*
 * Hosts a two-page pager (brief page and comment list page) with a styled tab strip, plus a bottom
 * bar for collecting, sharing and typing a comment or reply. The activity hands in the course
 * through setCourseDetial, which passes it on to both child pages and the collect controls. The
 * input box has two modes held in isReply: 1 sends a new comment, and 2 replies to the remark
 * picked through a LiveRemarkEvent. A VideoHideKeyboardEvent for a touch outside the box puts it
 * back into comment mode. Typed text is handed to the comment list page, reached by casting
 * mFragments index 1.
 */
package com.mivefen.student.video.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.course.logic.OperateCourse;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.course.model.LiveRemarkEvent;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.talent.view.MoreOperationPopupwindow;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.video.model.VideoHideKeyboardEvent;
import com.mivefen.student.widget.share.OperateCourseShare1;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the popup's delete and reply callbacks once the remark event handler registers it with
 * setmOnDelClickListener(this).
 */
public class VideoDetailFragmet extends BaseFragment implements MoreOperationPopupwindow.OnDelClickListener {

    @ViewInject(R.id.rl_fragment_course_detail)
    private LinearLayout rlRoot;//根视图
    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    private FragmentStatePagerAdapter fragmentAdapter;
    /**
     * Page titles; the adapter uses its size as the page count, so it must stay as long as
     * mFragments.
     */
    private List<String> tabList = new ArrayList<>();
    /**
     * Index 0 is the brief page and index 1 the comment list; several methods cast by these fixed
     * indexes.
     */
    public List<Fragment> mFragments;
    private CourseDetail mCourseDetial;
    private CheckLogined mCheckLogined;
    @ViewInject(R.id.iv_collection)
    public ImageView iv_collection;//底部收藏图标
    @ViewInject(R.id.tv_collection)
    public TextView tv_collection;//底部收藏文字
    private OperateCourse operateCourse;
    @ViewInject(R.id.tv_publish)
    public TextView tv_publish;//底部发布文字
    @ViewInject(R.id.et_pravite_message_)
    public EditText et_pravite_message_;//底部输入内容编辑框
    @ViewInject(R.id.tv_share)
    public TextView tv_share;//分享

    /**
     * With any value other than 1 or 2, the send key and the publish button do nothing.
     */
    public int isReply = 1;//1.发送评论,2.回复
    private boolean isFirst;
    /**
     * -1 means no remark has been picked yet, and sendReplyContent returns early while it holds
     * -1; returning to comment mode does not reset it.
     */
    private int remarkId = -1;
    /**
     * Position from the last LiveRemarkEvent, passed along with remarkId when a delete is
     * confirmed.
     */
    private int replyPosition;
    /**
     * Set by the remark event; OnReplyClick reads its nickname, so that event must arrive first.
     */
    private LiveRemarks myRemarksInfo;
    private MoreOperationPopupwindow mTrendPopupwindow;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_video_detail;
    }

    @Override
    public void initFragmentView(View rootView) {
        mCheckLogined = new CheckLogined(getActivity());
        operateCourse = new OperateCourse(getActivity());
        // Checked first so that building the view again does not register the same subscriber
        // twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFragments = new ArrayList<>();
        mFragments.add(Fragment.instantiate(getActivity(), VideoBriefFragment.class.getName()));
        mFragments.add(Fragment.instantiate(getActivity(), VideoCommentListFragment.class.getName()));
        // Titles are added in the same order as the fragments, so title i names page i.
        tabList.add("视频");
        tabList.add("评论");
        // initData links tabLayout to the pager, which creates the tabs; the styling loop below
        // must run after it or getTabAt finds nothing.
        initData();
        // Only tab 0 starts out selected (size 16, bold, indicator shown), matching the pager's
        // first page.
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab itemAt = tabLayout.getTabAt(i);
            if (itemAt != null) {
                itemAt.setCustomView(R.layout.layout_home_tab_text2);
                holder = new ViewHolder(itemAt.getCustomView());
                holder.mTabItemName.setText(tabList.get(i));
                if (i == 0) {
                    holder.mTabItemName.setSelected(true);
                    holder.mTabItemName.setTextSize(16);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_black_color));
                    holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                }
            }
        }
        // Selected tabs get size 16 bold text with the indicator shown; unselected tabs get size
        // 15 normal text with the indicator INVISIBLE, so it still takes up space and the tab
        // width stays the same.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //被选中
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(16);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_black_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
                viewPager.requestLayout();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未被选中
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(15);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_normal_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        et_pravite_message_.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled; in comment mode the pager first
                // moves to the comment page. Returning false leaves the editor's default handling
                // in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (isReply == 1) {
                        viewPager.setCurrentItem(1);
                        sendCommentContent();
                    } else if (isReply == 2) {
                        sendReplyContent();
                    }
                }
                return false;
            }
        });
    }

    public void initData() {
        // The adapter is built only once, and later calls just refresh the pages; an offscreen
        // limit of 3 is above the two pages, so both stay alive once created.
        if (fragmentAdapter == null) {
            //传入子Fragment的管理器
            fragmentAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(fragmentAdapter);
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 发布评论
     */
    @OnClick(R.id.tv_publish)
    public void publishClick(View view) {
        if (isReply == 1) {
            sendCommentContent();
        } else if (isReply == 2) {
            sendReplyContent();
        }
    }

    /**
     * 发送评论内容
     */
    private void sendCommentContent() {
        // Shows the login prompt and stops if the user is not logged in.
        if (!mCheckLogined.isLogined(true, "登录后才能评论 请先登录")) {
            return;
        }
        // With no course bound yet there is nothing to comment on, so it returns without a
        // message.
        if (mCourseDetial == null) {
            return;
        }
        String data = et_pravite_message_.getText().toString();
        // Emptiness is judged on trimmed text, but the limit counts untrimmed characters: 198
        // letters plus 3 spaces is 201, which is over 200 and rejected.
        if (!data.trim().isEmpty()) {
            if (data.length() > 200) {
                showToast("不能超过200字哦~");
                return;
            }
            ((VideoCommentListFragment) mFragments.get(1)).setCommentRend(data);
        } else {
            showToast("请输入要评论的内容");
        }
    }

    /**
     * 回复评论
     */
    private void sendReplyContent() {
        if (!mCheckLogined.isLogined(true, "登录后才能回复 请先登录")) {
            return;
        }
        // A reply needs a remark id from a LiveRemarkEvent; while it holds -1, the tap does
        // nothing.
        if (remarkId == -1) {
            return;
        }
        String replyContent = et_pravite_message_.getText().toString();
        // Only emptiness is checked here; the untrimmed text goes to the comment page together
        // with remarkId.
        if (!replyContent.trim().isEmpty()) {
            ((VideoCommentListFragment) mFragments.get(1)).setReplyContent(remarkId, replyContent);
        } else {
            showToast("请输入要回复的内容");
        }
    }

    /**
     * 提供给activity用来绑定数据
     *
     * @param courseDetial
     */
    public void setCourseDetial(CourseDetail courseDetial) {
        // The value is kept even before the fragment is added, but it is bound to the views only
        // when this is called while added.
        mCourseDetial = courseDetial;
        Log.e("Course", isAdded() + "   " + isVisible() + "  " + isInLayout() + "  " + isResumed() + "  " +
                isDetached() + " " + isHidden() + "  " + isRemoving());
        if (isAdded() && mCourseDetial != null) {
            bindCourseDetial();
        }
    }

    private void bindCourseDetial() {
        //设置底部数据
        if (mCourseDetial.getFollowed() == 1) {//1已收藏
            iv_collection.setSelected(true);
            tv_collection.setText("已收藏");
        } else {
            iv_collection.setSelected(false);
            tv_collection.setText("收藏");
        }
        tv_share.setText("分享");
        ((VideoBriefFragment) mFragments.get(0)).setCourseDetail(mCourseDetial, operateCourse);
        ((VideoCommentListFragment) mFragments.get(1)).setComments(mCourseDetial);
    }

    @Override
    public void OnDelClick(int position) {
        ((VideoCommentListFragment) mFragments.get(1)).deleteReplyContent(remarkId, replyPosition);
    }

    /**
     * 底部回复弹框中点击回复后
     */
    @Override
    public void OnReplyClick() {
        // Switches the box to reply mode for the saved remark and opens the keyboard, the same
        // steps as the other-user branch of the event handler.
        et_pravite_message_.setHint("回复" + myRemarksInfo.getNickName() + ":");
        et_pravite_message_.setText("");
        isReply = 2;
        et_pravite_message_.setFocusable(true);
        et_pravite_message_.setFocusableInTouchMode(true);
        et_pravite_message_.requestFocus();
        showInput();
    }

    /**
     * 不是登录用户，或者发的不是自己的评论就回复
     * 是登录用户，并且发的是自己的评论就显示底部的弹框
     *
     * @param liveRemarkEvent
     */
    @SuppressLint("WrongConstant")
    public void onEventMainThread(LiveRemarkEvent liveRemarkEvent) {
        // The tapped remark is saved before the login check, so remarkId is set even when no user
        // is logged in.
        myRemarksInfo = liveRemarkEvent.myRemarksInfo;
        remarkId = myRemarksInfo.getID();
        replyPosition = liveRemarkEvent.position;
        UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (info != null) {
            // The user's own remark (account id equal to the stored user's id) opens the
            // operations popup; any other remark goes straight to reply mode.
            if (info.getId() == myRemarksInfo.getAccountId()) {
                mTrendPopupwindow = new MoreOperationPopupwindow(getActivity(), 2);
                mTrendPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                mTrendPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                VideoDetailActivity mVideoDetailActivity = (VideoDetailActivity) getActivity();
                mTrendPopupwindow.showAtLocation(mVideoDetailActivity.getRootView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                mTrendPopupwindow.setmOnDelClickListener(this);
                // Dims the activity window behind the popup.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                et_pravite_message_.setHint("回复" + myRemarksInfo.getNickName() + ":");
                et_pravite_message_.setText("");
                isReply = 2;
                et_pravite_message_.setFocusable(true);
                et_pravite_message_.setFocusableInTouchMode(true);
                et_pravite_message_.requestFocus();
                showInput();
            }
        } else {//如果没有登录，则弹出登录框
            // With no stored user, only the login prompt is shown and no mode changes.
            if (!mCheckLogined.isLogined(true, "请先登录")) {
                return;
            }
        }
    }

    /**
     * 分享课程
     */
    @OnClick(R.id.tv_share)
    public void shareCourseClick(View view) {
        // Sharing waits until a course has been bound.
        if (mCourseDetial == null)
            return;
        OperateCourseShare1 operateCourseShare = new OperateCourseShare1(getActivity(), 2);
        operateCourseShare.shareCourse(mCourseDetial);
    }

    /**
     * 收藏课程
     */
    @OnClick(R.id.ll_collection)
    public void collectCourseClick(View v) {
        // Passes the bottom icon and label so OperateCourse can update them along with the course.
        operateCourse.collectCourse(iv_collection, tv_collection, mCourseDetial);
    }

    /**
     * 评论课程点击后切换为评论界面
     */
    @OnClick(R.id.tv_comment)
    public void commentClick(View view) {
        // Only moves to the comment page; the input mode stays as it is.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregistered before the fields are cleared, so no later event reaches this fragment once
        // its helpers are null.
        mCourseDetial = null;
        mCheckLogined = null;
        super.onDestroy();
    }

    /**
     * 点击输入框以外区域时恢复为评论状态并隐藏键盘
     */
    public void onEventMainThread(VideoHideKeyboardEvent event) {
        if (event == null) {
            return;
        }
        // Only a touch outside the box resets it: default hint, cleared text, comment mode.
        if (isShouldHideKeyboard(event.v, event.ev)) {
            et_pravite_message_.setHint("说点什么吧");
            et_pravite_message_.setText("");
            isReply = 1;
            // Hiding the keyboard needs a window token, and a view that is not attached has none.
            if (event.v.getWindowToken() != null) {
                hideInput();
            }
        }
    }

    /**
     * 隐藏输入键盘 activity
     */
    public void hideInput() {
        try {
            // Uses the focused view's token; getCurrentFocus returns null when nothing has focus,
            // and the catch absorbs the resulting exception.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开输入键盘
     */
    public void showInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state, so it opens the keyboard only if it is
            // hidden at the time.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否需要隐藏软键盘
     * 点击位置不在输入框内时需要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // A null view or a view that is not an EditText never causes hiding.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the outer tabList and mFragments directly, so changes to them show up only after
     * initData calls notifyDataSetChanged.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * 父类没有无参构造方法
         *
         * @param fm
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initFragmentView rather than creating new ones, which
            // keeps the index casts valid.
            return mFragments.get(position);
        }

        /**
         * 必须指定page标题title
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager names its tabs from these titles.
            return tabList.get(position);
        }
    }

    /**
     * Shared holder, replaced on each styling call and used only within that call.
     */
    ViewHolder holder = null;

    class ViewHolder {
        TextView mTabItemName;
        View mTabItemIndicator;

        ViewHolder(View view) {
            // The custom tab layout must contain both ids, or the styling code fails on a null
            // view.
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_textview);
            mTabItemIndicator = view.findViewById(R.id.tab_item_indicator);
        }
    }
}
