/*
 * Builds the circle screen: a tab strip backed by a ViewPager of TalentCircleFragment pages,
 * header icons for search, messages, following, publishing and a red packet, and an unread-message
 * badge. Everything is set up lazily the first time the fragment becomes visible. EventBus
 * registration and the logic objects come first, then the tab request, the red-packet check and
 * the click listeners. Tabs arrive asynchronously: the tab response fills fragTitle and
 * fragmentList, and only then is the pager adapter attached. Read, login and publish events
 * refresh the badge or the red-packet icon, and the EventBus registration is removed in onDestroy.
 */
package com.mivefen.student.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.SearchCircleDynamicActivity;
import com.mivefen.student.home.adapter.MyFragmentPagerAdapter;
import com.mivefen.student.home.model.LogoutEvent;
import com.mivefen.student.home.model.ReadEvent;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.talent.TalentCircleFragment;
import com.mivefen.student.talent.activity.MyFollowingActivity;
import com.mivefen.student.talent.activity.TalentMessageActivity;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.HongbaoInfo;
import com.mivefen.student.talent.model.LvTabItem;
import com.mivefen.student.talent.model.PublishEvent;
import com.mivefen.student.talent.view.TrendPopupwindow;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 曼圈的Fragment
 */

public class ManCircleFragment extends BaseFragment {

    @ViewInject(R.id.iv_msg)
    private ImageView ivMsg;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.iv_attention)
    private ImageView iv_attention;
    @ViewInject(R.id.iv_read_mark)
    private TextView mMIvReadMark;
    @ViewInject(R.id.iv_publish)
    public ImageView iv_publish;
    @ViewInject(R.id.tab_relativeLayout)
    RelativeLayout tab_relativeLayout;

    @ViewInject(R.id.iv_hongbao)
    private ImageView ivHongbao;



    private UserInfoLogic mUserInfoLogic;
    private TalentLogic talentLogic;

    private TrendPopupwindow mTrendPopupwindow;

    /**
     * ViewPage 布局和数据初始化
     */
    @ViewInject(R.id.slide_layout)
    SlidingTabLayout slideLayout;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;

    /**
     *  返回的 fragmentList
     *
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Empty until createTab fills it. It runs parallel to fragmentList, so index i titles page i.
     */
    private String[] fragTitle = new String[]{};

    /**
     * Set to true only by a LoginEvent that was not cancelled.
     */
    private boolean isLogin=false;
    private boolean isFirst=true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirst) {
                // Cleared before setup so that later visibility changes don't repeat the requests
                // or attach the listeners again.
                isFirst=false;
                // Must run first, because loadTabData and initIfGetHongbao use talentLogic, and
                // getNewMsgCount (called from initListener) uses mUserInfoLogic; both are created
                // in initDate.
                initDate();
                loadTabData();
                initIfGetHongbao();
                initListener();
            }
        }
    }

    private void initDate() {
        //防止EventBus重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tab_relativeLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_color));//第二布局背景的颜色

        mUserInfoLogic = new UserInfoLogic(getActivity());
        talentLogic = new TalentLogic(getActivity());

        slideLayout.setBackgroundColor(getResources().getColor(R.color.main_color));



    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_man_circle;
    }

    @Override
    public void initFragmentView(View view) {


    }

//--------------------------------------初始化曼圈的ViewPage的各个列表的方法--------------------------------------------------------------------------------------------------------------

    private void initTab() {
        // Runs after createTab, so the adapter receives the filled title array and page list.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragTitle, fragmentList);
        viewPager.setAdapter(adapter);
        slideLayout.setViewPager(viewPager);
        // Keeps every tab page alive, so switching tabs doesn't rebuild their lists. For example,
        // 4 server tabs plus the leading page means 5 pages are retained.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the selected page as current and every other page as not current. The
                // cast holds because createTab adds only TalentCircleFragment instances.
                for (int i = 0; i < fragmentList.size(); i++) {
                    TalentCircleFragment talentCircleFragment = (TalentCircleFragment) fragmentList.get(i);
                    if (talentCircleFragment != null && position == i) {
                        talentCircleFragment.isCurrentScroolPage = true;
                    } else {
                        talentCircleFragment.isCurrentScroolPage = false;
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //发布动态
    @OnClick(2131296969)
    @SuppressLint("WrongConstant")
    public void onTalentClick(View view) {
        Log.e("devlog", "发布动态");
        mTrendPopupwindow = new TrendPopupwindow(getActivity());
        mTrendPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mTrendPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchors the publish popup at the bottom center of the fragment's root view.
        mTrendPopupwindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity window behind the popup.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//追加背景变暗
    }


//------------------------------------动态列表的请求数据---------------------------------------------------------------------------------------------------------------------------------------

    //获取动态的Tab分类
    private ResponseListener<List<LvTabItem>> tabOnResponseListener = new ResponseListener<List<LvTabItem>>() {

        @Override
        public void onStart() {
            super.onStart();
        }
        @Override
        public void onSuccess(int total, List<LvTabItem> lvTabItems) {
            createTab(lvTabItems);
            initTab();
        }
        @Override
        public void onFailed(String message) {
        }
    };

    public void loadTabData() {
        // Asynchronous: the result is handled by tabOnResponseListener.
        talentLogic.getDynamicTab(tabOnResponseListener);
    }

    private void createTab(List<LvTabItem> lvTabItems) {
        // If the list is null or empty, no page is added and fragTitle stays as it was. initTab
        // still runs with whatever the lists hold.
        if (lvTabItems != null && lvTabItems.size() > 0) {
            // One extra slot holds the leading "全部" page. For example, 3 server tabs give 4
            // titles: index 0 is "全部", and index i takes lvTabItems.get(i - 1).
            fragTitle = new String[lvTabItems.size() + 1];
            for (int i = 0; i < lvTabItems.size() + 1; i++) {
                if (i == 0) {
                    TalentCircleFragment fragment = new TalentCircleFragment();
                    Bundle bundle = new Bundle();
                    // Each page gets its index under "poisiton" and its tab item under
                    // "LvTabItem". Page 0 gets a null item.
                    bundle.putInt("poisiton", 0);
                    bundle.putSerializable("LvTabItem", null);
                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);

                    fragTitle[0] = "全部";
                    // Page 0 starts as the current page, matching the pager's initial item.
                    fragment.isCurrentScroolPage=true;

                } else {
                    TalentCircleFragment fragment = new TalentCircleFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("poisiton", i);
                    bundle.putSerializable("LvTabItem", lvTabItems.get(i - 1));
                    fragment.setArguments(bundle);

                    fragment.isCurrentScroolPage=false;
                    fragmentList.add(fragment);

                    fragTitle[i] = lvTabItems.get(i - 1).getTitle();
                }
            }
        }

    }

//------------------------------------曼圈未读消息的的接收与展示------------------------------------------------------------------------------------------------------------------

    public void onEventMainThread(ReadEvent readEvent) {
        // Any read event refetches the profile, which updates the badge.
        if (readEvent != null) {
            getNewMsgCount();
        }
    }

    public void onEventMainThread(LogoutEvent logoutEvent) {

    }

    public void onEventMainThread(LoginEvent loginEvent) {
        if (loginEvent != null) {
            getNewMsgCount();
            // A cancelled login still refetches the badge count, but leaves isLogin unchanged.
            if(!loginEvent.isCancel()){
                isLogin=true;
            }
        }
    }

//-------------------------------------是否显示领取红包--------------------------------------------------------------------------

    /**
     *  是否领取红包
     */
    private void initIfGetHongbao() {
        talentLogic.getDynamicRedPacketCondition(new ResponseListener<HongbaoInfo>() {
            @Override
            public void onSuccess(int total, HongbaoInfo o) {
                super.onSuccess(total, o);
                // Code 1 shows the red-packet icon and any other code hides it. This listener
                // overrides no failure handler, so a failed call leaves the icon unchanged.
                if (o.getCode()==1){
                    ivHongbao.setVisibility(View.VISIBLE);
                }else{
                    ivHongbao.setVisibility(View.GONE);
                }
            }
        });

    }
    public void onEventMainThread(PublishEvent publishEvent) {

        if (publishEvent!=null){
            // Only re-checks while the icon is shown, so after a publish the icon hides once the
            // server no longer returns code 1.
            if (ivHongbao.getVisibility() == View.VISIBLE) {
                initIfGetHongbao();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in initDate. The check covers the case where the fragment was
        // never shown, so register never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


    }


//------------------------------ 点击事件的相关操作----------------------------------------------------------------------------------------------

    private Profile mProfile;

    private void initListener() {

        //Serch
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //滚动到了第几个列表上
                Intent intent = new Intent(v.getContext(), SearchCircleDynamicActivity.class);
                // Tells the search screen which tab is open; type is the pager index as a string,
                // for example "2" for the third tab.
                intent.putExtra("from", "ManCircleFragment");
                intent.putExtra("type", "" + viewPager.getCurrentItem());
                startActivity(intent);
            }
        });
        //消息
        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判读是否登陆，
                if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {

                    // Shown when no stored user info exists; the message screen is not opened.
                    Toast.makeText(v.getContext(), "您当前未登录，请先登录!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(v.getContext(), TalentMessageActivity.class);
                // Passes the last profile loaded by getNewMsgCount. It is null if no profile has
                // loaded yet.
                intent.putExtra("msgCount", mProfile);
                startActivity(intent);
            }
        });
        //我的关注
        iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判读是否登陆，
                if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
                    // Same stored-user check as the message icon; the following screen opens only
                    // when a user is stored.
                    Toast.makeText(v.getContext(), "您当前未登录，请先登录!", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(v.getContext(), MyFollowingActivity.class);
                startActivity(intent);
            }
        });
        //曼圈的未读动态消息
        getNewMsgCount();
    }


    /**
     * 获取消息数量
     */
    private void getNewMsgCount() {
        // With no stored user the profile is not requested, and the badge keeps its current state.
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
            return;
        }

        mUserInfoLogic.getProfile(false, new ResponseListener<Profile>() {
            @Override
            public void onSuccess(int total, Profile profile) {
                if (profile != null) {
                    mProfile = profile;

                    // mProfile is updated on any page, but the badge only changes while the first
                    // tab is shown.
                    if (viewPager.getCurrentItem() == 0) {
                        if (profile.getNewMsgCount() > 0) {
                            mMIvReadMark.setVisibility(View.VISIBLE);
                            // Counts above 99 are shown as "99". For example, 150 shows "99" and 7
                            // shows "7".
                            if (profile.getNewMsgCount() > 99) {
                                mMIvReadMark.setText("99");
                            } else {
                                mMIvReadMark.setText("" + profile.getNewMsgCount());
                            }
                        } else {
                            mMIvReadMark.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    public void freshenCircleDate() {

    }


}
