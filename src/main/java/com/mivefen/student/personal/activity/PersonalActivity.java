/*
 * Shows a user's profile page: the launching Intent supplies either a serialized Profile (the
 * user's own page) or a teacher id, and the full profile is then fetched through UserInfoLogic. A
 * successful fetch fills the header views and builds four tabbed fragment pages. As the
 * AppBarLayout collapses, the header switches between a transparent and a white title bar. A
 * SmartRefreshLayout with placeholder header and footer forwards load-more requests to the current
 * page, and that page ends the request through onCompleteLoadMore. Follow toggling goes through
 * TalentLogic, and PolyvPlayerManager calls back here to move video playback between the list and
 * a full-screen container inside root_view.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.model.PolyChangeChangEvent;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.fragment.MyCourseListFragment;
import com.mivefen.student.personal.fragment.MyDynamicListFragment;
import com.mivefen.student.personal.fragment.MyLiveListFragment;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.utils.DensityUtil;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.ImageActivity;
import com.mivefen.student.utils.PersonalShareUtil;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.utils.barlibrary.BarHide;
import com.mivefen.student.utils.barlibrary.ImmersionBar;
import com.mivefen.student.utils.barlibrary.OnKeyboardListener;
import com.mivefen.student.video.model.SmallVideoEvent;
import com.mivefen.student.video.model.VideoListEvent;
import com.mivefen.student.widget.polyv.PolyvPlayerManager;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Implements the player manager's item-change listener so onPortraitToLandscape and
 * onLandscapeToPortrait are called on this activity. initView registers it with the shared
 * PolyvPlayerManager instance.
 */
public class PersonalActivity extends BaseActivity implements PolyvPlayerManager.OnActivityItemChangeClickListener {
    @ViewInject(R.id.appBar_layout)
    private AppBarLayout appBarLayout;

    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;

    @ViewInject(R.id.view_pager)
    ViewPager viewPager;

    private FragmentStatePagerAdapter fragmentAdapter;

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(R.id.iv_share)
    ImageView iv_share;

    @ViewInject(R.id.view_line)
    private View view_line;

    @ViewInject(R.id.simple)
    private SimpleDraweeView simpleDraweeView;

    @ViewInject(R.id.tv_teacher)
    private TextView mTvTeacher;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_code)
    private TextView mTvCode;

    @ViewInject(R.id.iv_vip)
    ImageView iv_vip;

    @ViewInject(R.id.tv_org)
    private TextView mTvOrg;

    @ViewInject(R.id.tv_positions)
    private TextView mTvPositions;

    @ViewInject(R.id.tv_org1)
    private TextView mTvOrg1;

    @ViewInject(R.id.tv_thumbs)
    private TextView mTvThumbs;

    @ViewInject(R.id.tv_follow)
    private TextView mTvfollow;

    @ViewInject(R.id.iv_follow)
    TextView iv_follow;

    @ViewInject(R.id.iv_parallax)
    private ImageView iv_parallax;

    @ViewInject(R.id.collapsing_toolbar)
    private CollapsingToolbarLayout collapsing_toolbar;

    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.tv_brief)
    private TextView tv_brief;

    @ViewInject(R.id.tv_training)
    private TextView tv_training;


    /**
     * isblack and iswhite track the current status-bar font state, so the offset listener re-inits
     * ImmersionBar only when the state flips, not on every scroll callback. Every assignment in
     * the code sets them to opposite values.
     */
    boolean isblack = false;
    boolean iswhite = true;
    /**
     * tabList and fragmentList are parallel lists: index i gives the title and the fragment of
     * page i. The adapter reads both, and the load-more switch expects index 0 to be
     * MyDynamicListFragment, 1 and 2 to be MyCourseListFragment, and 3 to be MyLiveListFragment,
     * matching the order in initData.
     */
    private ArrayList<String> tabList = new ArrayList<String>();
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Scratch holder, reassigned each time a tab's custom view is styled; it carries no state
     * between calls.
     */
    ViewHolder holder = null;

    private String teacherId;
    private Profile mProfile;
    /**
     * The direction of the last follow request: 1 means follow, 0 means unfollow. followClick sets
     * it before sending, and focusTrendOnResponseListener reads it to pick the labels to show.
     */
    private int isFollow = 0;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    private ImmersionBar mImmersionBar;

    /**
     * Builds the bar setup in two init passes. The first makes the bars transparent, hides them,
     * sets the keyboard mode and adds a keyboard listener that does nothing. The kept
     * mImmersionBar is reused later by the offset listener to switch the status-bar font colour.
     */
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .transparentBar()  //改变状态栏的颜色
                .flymeOSStatusBarFontColor(R.color.black)//修改flyme OS状态栏字体颜色
                .hideBar(BarHide.FLAG_HIDE_BAR)//隐藏状态栏或导航栏或两者，不写默认不隐藏
                .fitsSystemWindows(true)
                .supportActionBar(true) //支持ActionBar使用
                .removeSupportAllView()//移除全部视图支持
                .reset()
                .keyboardEnable(false)
                .setOnKeyboardListener(new OnKeyboardListener() {    //软键盘监听回调
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                })
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // A separate init that registers the toolbar as the title bar for the immersive layout.
        mImmersionBar.titleBar(toolbar).init();

    }

    @Override
    public void initView() {
        // The bar setup runs first, so mImmersionBar exists before any offset callback from the
        // listener wired at the end of this method.
        initImmersionBar();
        PolyvPlayerManager.get().setOnActivityItemChangeClickListener(this);

        mUserInfoLogic = new UserInfoLogic(this);
        mTalentLogic = new TalentLogic(this);

        // Two entry modes, and both send their request to onResponseListener. With isMySelf the id
        // comes from the serialized profile and the follow button is hidden; otherwise the id is
        // read from the teacherId extra. If the id is empty or the profile extra is missing,
        // nothing is requested, and the tabs are never built because only a successful response
        // calls initData.
        isMySelf = this.getIntent().getBooleanExtra("isMySelf", false);
        if (isMySelf) {
            mProfile = (Profile) this.getIntent().getSerializableExtra("profile");
            if (mProfile != null) {
                teacherId = String.valueOf(mProfile.getId());
                if (!TextUtils.isEmpty(teacherId)) {
                    mUserInfoLogic.getProfileBy(teacherId, onResponseListener);
                }
            }
            iv_follow.setVisibility(View.GONE);
        } else {
            teacherId = this.getIntent().getStringExtra("teacherId");
            if (!TextUtils.isEmpty(teacherId)) {
                mUserInfoLogic.getProfileBy(teacherId, onResponseListener);
            }
        }

        // Pull-to-refresh is turned off. The Falsify header and footer show no refresh UI, but
        // dragging still reports moving offsets, which listener turns into the parallax shift.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new FalsifyHeader(this)); //使用虚拟Header（没有下拉功能）
        refreshLayout.setRefreshFooter(new FalsifyFooter(this));

        listener();
    }

    private boolean isMySelf;
    private UserInfoLogic mUserInfoLogic;
    private TalentLogic mTalentLogic;

    /**
     * Handles the profile fetch. It stores the profile and compares teacherId with the locally
     * stored logged-in user's id to decide whether to show the follow button, then fills the
     * header and builds the tabs. If no user is stored, the button's visibility is left as it was.
     * A null profile is ignored.
     */
    private ResponseListener<Profile> onResponseListener = new ResponseListener<Profile>() {
        @Override
        public void onSuccess(int status, Profile profile) {
            if (profile != null) {
                mProfile = profile;
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (userInfo != null) {
                    int uId = userInfo.getId();
                    // Example: teacherId "42" with a stored user id of 42 means the page belongs
                    // to the viewer, so the follow button is hidden.
                    if (teacherId.equals(String.valueOf(uId))) {
                        iv_follow.setVisibility(View.GONE);
                    } else {
                        iv_follow.setVisibility(View.VISIBLE);
                        // A getIsFollow value of 1 shows the followed label on the light-green
                        // background; any other value shows the follow label on the white
                        // background.
                        if (mProfile.getIsFollow() == 1) {
                            iv_follow.setText("已关注");
                            iv_follow.setTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.main_color));
                            iv_follow.setBackground(ContextCompat.getDrawable(PersonalActivity.this, R.drawable.personal_light_green_bg));
                        } else {
                            iv_follow.setText("关注");
                            iv_follow.setTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.main_color));
                            iv_follow.setBackground(ContextCompat.getDrawable(PersonalActivity.this, R.drawable.personal_white_bg));

                        }
                    }
                }
                setUserInfo(mProfile);
                initData();
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    /**
     * Updates both mProfile and the button from isFollow, the requested direction, rather than
     * from the response. The next click therefore sends the opposite request.
     */
    private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int status, Object object) {
            if (isFollow == 0) {
                showToast("取消关注");
                mProfile.setIsFollow(0);
                iv_follow.setText("关注");
                iv_follow.setTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.main_color));
                iv_follow.setBackground(ContextCompat.getDrawable(PersonalActivity.this, R.drawable.personal_white_bg));


            } else {
                showToast("关注成功");
                mProfile.setIsFollow(1);
                iv_follow.setText("已关注");
                iv_follow.setTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.main_color));
                iv_follow.setBackground(ContextCompat.getDrawable(PersonalActivity.this, R.drawable.personal_light_green_bg));
            }
        }

        @Override
        public void onFailed(String msg) {
            // Failure leaves mProfile and the button unchanged, so a retry sends the same
            // direction again.
            super.onFailed(msg);
            showToast(msg);
        }
    };

    /**
     * Fills the header from a profile. With a face URL, the avatar is resized to 80dp square,
     * loaded through Fresco, and made clickable to open ImageActivity with a one-item URL list at
     * position 0. Without a face URL, the default icon is set and no click listener is added here.
     */
    private void setUserInfo(Profile profile) {
        if (!TextUtils.isEmpty(profile.getFaceUrl())) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) simpleDraweeView.getLayoutParams();
            int size_80 = DensityUtil.dip2px(this, 80);
            params.height = size_80;
            params.width = size_80;
            simpleDraweeView.setLayoutParams(params);
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, profile.getFaceUrl());
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalActivity.this, ImageActivity.class);
                    intent.putExtra("pagerPosition", 0);
                    intent.putExtra("type", "2");
                    ArrayList<String> imgUrls = new ArrayList<String>();
                    imgUrls.add(profile.getFaceUrl());
                    intent.putStringArrayListExtra("imgUrls", imgUrls);
                    startActivity(intent);
                }
            });
        } else {
            simpleDraweeView.setImageResource(R.mipmap.icon_user_header);
        }
        // The name falls back from nickname to phone number, and is hidden if both are empty. The
        // collapsed-toolbar title tv_title is set only from the nickname.
        if (!TextUtils.isEmpty(profile.getNickname())) {
            mTvTeacher.setVisibility(View.VISIBLE);
            mTvTeacher.setText(profile.getNickname());
            tv_title.setText(profile.getNickname());

        } else if (!TextUtils.isEmpty(profile.getPhoneNumber())) {
            mTvTeacher.setVisibility(View.VISIBLE);
            mTvTeacher.setText(profile.getPhoneNumber());
        } else {
            mTvTeacher.setVisibility(View.GONE);
        }

        // The VIP badge is reset to hidden first and shown only when the profile's rechargeVip is
        // 1 and VerifyUtils.isVip() returns false.
        iv_vip.setVisibility(View.GONE);

        if (profile.getRechargeVip() == 1 && !VerifyUtils.isVip()) {
            iv_vip.setVisibility(View.VISIBLE);
        }


        // A title containing a comma is split with limit -1, which keeps empty parts. Example:
        // "Lecturer,Dept" puts "Lecturer" in mTvOrg and "Dept" in mTvOrg1, while "Lecturer," gives
        // mTvOrg1 an empty string. The level and empty branches do not change mTvOrg1's
        // visibility.
        if (!TextUtils.isEmpty(profile.getTitle())) {
            mTvOrg.setVisibility(View.VISIBLE);
            if (profile.getTitle().contains(",")) {
                String[] title = profile.getTitle().split(",", -1);
                mTvOrg.setText(title[0]);
                mTvOrg1.setVisibility(View.VISIBLE);
                mTvOrg1.setText(title[1]);
            } else {
                mTvOrg.setText(profile.getTitle());
                mTvOrg1.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(profile.getLevel())) {
            mTvOrg.setText(profile.getLevel());
            mTvOrg.setVisibility(View.VISIBLE);

        } else {
            mTvOrg.setVisibility(View.GONE);
        }
        // The counts are concatenated straight onto their unit labels with no separator.
        mTvfollow.setText(profile.getFollowNumber() + "粉丝");
        mTvThumbs.setText(profile.getThumbsUpNumber() + "赞");

        // The brief link is shown only when the profile has an intro URL; tapping it runs
        // briefClick.
        if (!TextUtils.isEmpty(profile.getIntroUrl())) {
            tv_brief.setVisibility(View.VISIBLE);
        } else {
            tv_brief.setVisibility(View.GONE);
        }


        // The training link appears only when isTrain is exactly 1; tapping it runs trainingClick.
        if (profile.getIsTrain() == 1) {
            tv_training.setVisibility(View.VISIBLE);
        } else {
            tv_training.setVisibility(View.GONE);

        }

    }

    /**
     * Half of the latest drag offset from the refresh layout, applied as the parallax image's
     * vertical shift.
     */
    private int mOffset = 0;

    public void listener() {
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // The image moves at half the drag speed, which gives the parallax effect. Integer
                // division rounds toward zero: an offset of 120 gives 60, and 25 gives 12.
                mOffset = offset / 2;
                iv_parallax.setTranslationY(mOffset);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, extendHeight);
                mOffset = offset / 2;
                iv_parallax.setTranslationY(mOffset);
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                // collapses, so the image is moved up with the content.
                iv_parallax.setTranslationY(verticalOffset);
                //头部完全折叠时切换为白色标题栏
                if (Math.abs(verticalOffset) == DensityUtil.dip2px(PersonalActivity.this, 260) - toolbar.getHeight()) {
                    // Dark status-bar text is applied only where ImmersionBar reports support;
                    // otherwise the flags stay unchanged, but the rest of the white-bar look below
                    // is still applied.
                    if (iswhite) {
                        if (ImmersionBar.isSupportStatusBarDarkFont()) {
                            mImmersionBar.statusBarDarkFont(true).init();
                            isblack = true;
                            iswhite = false;
                        }
                    }
                    view_line.setVisibility(View.VISIBLE);
                    iv_parallax.setVisibility(View.INVISIBLE);
                    mTvfollow.setVisibility(View.INVISIBLE);
                    mTvThumbs.setVisibility(View.INVISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    collapsing_toolbar.setContentScrimResource(R.color.white);
                    iv_back.setImageResource(R.mipmap.icon_back_black);
                    iv_share.setImageResource(R.mipmap.bottom_share_balck);

                } else {
                    // Leaving the collapsed state restores light status-bar text, but only if the
                    // dark text was actually applied.
                    if (isblack) {//如果已经是状态栏黑色就调用方法变成白色
                        mImmersionBar.statusBarDarkFont(false).init();
                        isblack = false;
                        iswhite = true;
                    }
                    view_line.setVisibility(View.INVISIBLE);
                    iv_parallax.setVisibility(View.VISIBLE);
                    mTvfollow.setVisibility(View.VISIBLE);
                    mTvThumbs.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.INVISIBLE);
                    collapsing_toolbar.setContentScrimResource(R.color.transparent);
                    iv_back.setImageResource(R.mipmap.icon_back_white);
                    iv_share.setImageResource(R.mipmap.icon_share_white);
                }
            }
        });

        // Sends load-more to the page currently shown. The size guard ends the request at once
        // while fragmentList is still empty, before initData has run. Each case checks the
        // fragment type and isAdded before calling onPullUpToRefresh, and that page is expected to
        // end the request through onCompleteLoadMore.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (viewPager.getCurrentItem() >= fragmentList.size()) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        if (fragmentList.get(0) instanceof MyDynamicListFragment && fragmentList.get(0).isAdded()) {
                            MyDynamicListFragment dynamicListFragment = (MyDynamicListFragment) fragmentList.get(0);
                            dynamicListFragment.onPullUpToRefresh();
                        }
                        break;
                    case 1:
                        if (fragmentList.get(1) instanceof MyCourseListFragment && fragmentList.get(1).isAdded()) {
                            MyCourseListFragment courseListFragment = (MyCourseListFragment) fragmentList.get(1);
                            courseListFragment.onPullUpToRefresh();
                        }

                        break;
                    case 2:
                        if (fragmentList.get(2) instanceof MyCourseListFragment && fragmentList.get(2).isAdded()) {
                            MyCourseListFragment courseListFragment = (MyCourseListFragment) fragmentList.get(2);
                            courseListFragment.onPullUpToRefresh();
                        }
                        break;
                    case 3:
                        if (fragmentList.get(3) instanceof MyLiveListFragment && fragmentList.get(3).isAdded()) {
                            MyLiveListFragment liveListFragment = (MyLiveListFragment) fragmentList.get(3);
                            liveListFragment.onPullUpToRefresh();
                        }
                        break;
                    default:
                        break;
                }

            }
        });


    }

    /**
     * Public so the tab fragments can stop the footer's loading state once their next page has
     * arrived.
     */
    public void onCompleteLoadMore() {
        refreshLayout.finishLoadMore();
    }

    /**
     * Wraps the title text and the selection indicator from the layout_home_tab_text custom view
     * of one tab.
     */
    class ViewHolder {
        TextView mTabItemName;
        View mTabItemIndicator;

        ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tab_item_textview);
            mTabItemIndicator = view.findViewById(R.id.tab_item_indicator);
        }
    }

    /**
     * Does nothing until a profile has loaded, since the share content is built from mProfile.
     */
    @OnClick(R.id.iv_share)
    public void onShareClick(View v) {
        if (mProfile == null) {
            return;
        }
        PersonalShareUtil shareUtil = new PersonalShareUtil(this);
        shareUtil.setShareContent(mProfile);
    }

    @OnClick(2131297779)
    public void backClick(View v) {
        this.finish();

    }

    /**
     * Sends the opposite of the current follow state for teacherId, which must be a numeric string
     * for Integer.parseInt.
     */
    @OnClick(R.id.iv_follow)
    public void followClick(View v) {
        if (mProfile.getIsFollow() == 1) {
            isFollow = 0;
            mTalentLogic.setFollowTrend(Integer.parseInt(teacherId), 0, focusTrendOnResponseListener);
        } else {
            isFollow = 1;
            mTalentLogic.setFollowTrend(Integer.parseInt(teacherId), 1, focusTrendOnResponseListener);
        }
    }

    /**
     * Appends four titles and four fragments in matching order. The two course pages differ only
     * by their "type" argument: 2 for the second tab and 1 for the third. The adapter is created
     * once and later calls only notify it. setupWithViewPager creates the tabs from getPageTitle,
     * and the loop below then replaces each tab's view with a custom one.
     */
    public void initData() {
        tabList.add("圈子");
        tabList.add("知识点");
        tabList.add("课程");
        tabList.add("直播");
        fragmentList.add(new MyDynamicListFragment());

        MyCourseListFragment courseFragment = new MyCourseListFragment();
        Bundle courseBundle = new Bundle();
        courseBundle.putInt("type", 2);
        courseFragment.setArguments(courseBundle);
        fragmentList.add(courseFragment);

        MyCourseListFragment videoListFragment = new MyCourseListFragment();
        Bundle videoBundle = new Bundle();
        videoBundle.putInt("type", 1);
        videoListFragment.setArguments(videoBundle);
        fragmentList.add(videoListFragment);

        fragmentList.add(new MyLiveListFragment());

        if (fragmentAdapter == null) {
            fragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(fragmentAdapter);
            // A limit of 4 is at least the other three pages, so every page stays alive while the
            // user switches tabs.
            viewPager.setOffscreenPageLimit(4);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
        // Each tab shows its title, plus a space and a count when that count is non-zero; a
        // dynamic count of 12 makes the first tab read its title followed by " 12". The first tab
        // is styled as selected here because the selection listener is added only after this loop.
        // The second tab's count comes from getSmallVideo.
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_home_tab_text);
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTextSize(15);
                if (i == 0) {
                    if (mProfile != null && mProfile.getDynamicCount() != 0) {
                        holder.mTabItemName.setText(tabList.get(i) + " " + mProfile.getDynamicCount());
                    } else {
                        holder.mTabItemName.setText(tabList.get(i));
                    }
                    holder.mTabItemName.setSelected(true);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                    holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.mTabItemIndicator.setVisibility(View.VISIBLE);

                } else if (i == 1) {
                    if (mProfile != null && mProfile.getSmallVideo() != 0) {
                        holder.mTabItemName.setText(tabList.get(i) + " " + mProfile.getSmallVideo());
                    } else {
                        holder.mTabItemName.setText(tabList.get(i));
                    }
                } else if (i == 2) {
                    if (mProfile != null && mProfile.getCourseCount() != 0) {
                        holder.mTabItemName.setText(tabList.get(i) + " " + mProfile.getCourseCount());
                    } else {
                        holder.mTabItemName.setText(tabList.get(i));
                    }
                } else if (i == 3) {
                    if (mProfile != null && mProfile.getLiveCount() != 0) {
                        holder.mTabItemName.setText(tabList.get(i) + " " + mProfile.getLiveCount());
                    } else {
                        holder.mTabItemName.setText(tabList.get(i));
                    }
                }
            }
        }
        // Selecting a tab restyles its view, moves the pager, and posts VideoListEvent and a
        // FRAGMENT_CHANGE PolyChangeChangEvent so subscribers can react to the page change.
        // Unselecting a tab restores the gray, normal-weight style.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(15);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.main_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
                EventBus.getDefault().post(new VideoListEvent());
                EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.FRAGMENT_CHANGE));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(15);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.text_color_gray));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reads the outer tabList and fragmentList directly, so its count and its pages always follow
     * those lists. getItem returns the stored instances rather than creating new ones.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }
    }

    /**
     * Opens the teacher-info web page in WebViewActivity, passing teacherId and the same isBoss
     * and isActive extras as trainingClick.
     */
    @OnClick(R.id.tv_brief)
    public void briefClick(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("isBoss", 5);
        intent.putExtra("isActive", false);
        intent.putExtra("url", "https://api.school.example/api/common/teacherInfo");
        intent.putExtra("teacherId", teacherId);
        startActivity(intent);
    }

    @OnClick(R.id.tv_training)
    public void trainingClick(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("isBoss", 5);
        intent.putExtra("isActive", false);
        intent.putExtra("url", "https://api.school.example/api/common/recruit");
        intent.putExtra("teacherId", teacherId);
        startActivity(intent);
    }

    /**
     * root_view holds the full-screen video layer. videoContainer is inflated once in
     * onPortraitToLandscape and reused, and mFullContainer is the frame inside it that the player
     * is placed into.
     */
    @ViewInject(R.id.root_view)
    private FrameLayout root_view;
    private FrameLayout mFullContainer;
    private View videoContainer;

    /**
     * Reverses onPortraitToLandscape: it clears full screen, hides the controller, returns to
     * portrait, detaches the overlay and resets the video layout. It then posts SmallVideoEvent
     * with the item position so list subscribers can take the player back.
     */
    @Override
    public void onLandscapeToPortrait(int position) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PolyvPlayerManager.get().getMediaController().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        root_view.removeView(videoContainer);
        PolyvPlayerManager.get().getIjkVideoView().setVideoLayout(0);
        EventBus.getDefault().post(new SmallVideoEvent(position));
    }


    /**
     * In landscape, Back runs the same exit-full-screen steps as onLandscapeToPortrait but posts
     * SmallVideoEvent with the fixed value 4 instead of an item position. In portrait it closes
     * the page. Both cases return true, so the default Back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            int currentOrientation = getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                PolyvPlayerManager.get().getMediaController().hide();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                root_view.removeView(videoContainer);
                PolyvPlayerManager.get().getIjkVideoView().setVideoLayout(0);
                EventBus.getDefault().post(new SmallVideoEvent(4));
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Whether the video was playing when full screen was entered; false means it was paused and
     * must be paused again after the move.
     */
    boolean isplay = true;

    /**
     * Moves the shared player into full screen. It sets the full-screen flag, switches to
     * landscape, inflates the overlay once (not attached, so it is added by hand), stretches the
     * inner frame and adds the overlay last so it draws on top. It then plays the given item into
     * the frame. A video that was paused is started with sound closed, and a handler pauses it
     * again 500 ms later, so it ends paused as before.
     */
    @Override
    public void onPortraitToLandscape(final int position) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PolyvPlayerManager.get().getMediaController().hide();
        PolyvPlayerManager.get().getIjkVideoView().setVideoLayout(0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (videoContainer == null) {
            videoContainer = LayoutInflater.from(this).inflate(R.layout.layout_video_full_container, root_view, false);
        }
        if (mFullContainer == null) {
            mFullContainer = videoContainer.findViewById(R.id.videoView_container);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFullContainer.setLayoutParams(lp);
        root_view.addView(videoContainer, -1);

        PolyvPlayerManager.get().play(mFullContainer, null, this, position);
        if (PolyvPlayerManager.get().getIjkVideoView().isPauseState()) {
            isplay = false;
            PolyvPlayerManager.get().getIjkVideoView().closeSound();
            PolyvPlayerManager.get().startVideo();
        } else {
            isplay = true;
        }
        if (!isplay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PolyvPlayerManager.get().pauseVideo();
                }
            }, 500);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the player controller on every configuration change, including the orientation
        // switches requested above.
        PolyvPlayerManager.get().getMediaController().hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player whenever this page leaves the foreground.
        PolyvPlayerManager.get().pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared player only when a video view exists, so a page that never played
        // anything makes no stop call.
        if (PolyvPlayerManager.get().getIjkVideoView() != null) {
            PolyvPlayerManager.get().stopVideo();
        }
    }


    @Override
    public int getContentViewLayoutResId() {
        // The layout that every @ViewInject field above is looked up in.
        return R.layout.activity_person_info;
    }

    @Override
    protected boolean isEnbleStatus() {
        return false;
    }

}
