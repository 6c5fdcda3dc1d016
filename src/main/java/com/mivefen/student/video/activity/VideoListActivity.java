/*
 * Shows short videos in tabs, one tab per category returned by HomeLogic. A successful response
 * replaces categoryList, and initData then builds or refreshes the pager adapter and styles the
 * custom tab views. A search in the text field posts VideoSearchEvent on the EventBus, and each
 * tab selection posts VideoListEvent. The activity also registers as the PolyvPlayerManager
 * item-change listener. On a switch to landscape it moves the shared player into a full-screen
 * container on root_view; on a switch back to portrait it removes that container and posts
 * SmallVideoEvent with the item position. onPause pauses the shared player, and onDestroy stops
 * it.
 */
package com.mivefen.student.video.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.CategoryInfo;
import com.mivefen.student.video.fragment.SmallVideoFragment;
import com.mivefen.student.video.model.SmallVideoEvent;
import com.mivefen.student.video.model.VideoListEvent;
import com.mivefen.student.video.model.VideoSearchEvent;
import com.mivefen.student.widget.polyv.PolyvPlayerManager;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements PolyvPlayerManager.OnActivityItemChangeClickListener {

    @ViewInject(R.id.et_search)
    public EditText mEtSearch;
    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager mViewPager;

    @ViewInject(R.id.root_view)
    private FrameLayout root_view;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private View videoContainer;
    private FrameLayout mFullContainer;

    private MyVideoFragmentPagerAdapter mFragmentAdapter;

    /**
     * Both the pager adapter and the tab styling loop read this list, so the list order sets the
     * tab positions. onSuccess clears and refills the list before initData runs.
     */
    private ArrayList<CategoryInfo> categoryList = new ArrayList<>();

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * Read from the "videoType" intent extra in initView, and 0 when the extra is absent.
     */
    private int videoType;

    private HomeLogic homeLogic;

    @Override
    public void initView() {
        tv_title.setText("推荐");
        // After this call, the player manager calls onPortraitToLandscape and
        // onLandscapeToPortrait on this activity.
        PolyvPlayerManager.get().setOnActivityItemChangeClickListener(this);
        homeLogic = new HomeLogic(this);
        videoType = getIntent().getIntExtra("videoType", 0);

        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setCursorVisible(true);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Returning false leaves the editor to do
                // its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEtSearch.getText().toString();
                    // An empty keyword shows a toast and posts nothing, so subscribers never
                    // receive an empty search.
                    if (!TextUtils.isEmpty(keyword)) {
                        EventBus.getDefault().post(new VideoSearchEvent(keyword));
                        hideInput();
                    } else {
                        showToast("请输入课程或讲师");
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // The tabs exist only after the request succeeds, because only onSuccess calls initData.
        homeLogic.getHomeVideoRecommend(onResponseListener);
    }

    @OnClick({R.id.back_ll})
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_video_list;
    }

    /**
     * A single holder shared by the initial styling loop and the tab listener; each styling step
     * overwrites it.
     */
    ViewHolder holder = null;

    /**
     * Touches that reach the activity hide the soft keyboard when a view has focus, and the result
     * of hideSoftInputFromWindow is returned. Otherwise the touch is reported as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        return true;
    }

    /**
     * If no view has focus, getCurrentFocus returns null; the resulting exception is caught and
     * printed, and the keyboard is left as it is.
     */
    public void hideInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the adapter and links the TabLayout to the pager. Later calls only
     * notify the adapter, and because getItemPosition returns POSITION_NONE, every page is rebuilt
     * from the new list.
     */
    public void initData() {
        if (null == mFragmentAdapter) {
            mFragmentAdapter = new MyVideoFragmentPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mFragmentAdapter);
            // Keeps up to 10 pages on each side of the current page alive instead of destroying
            // them.
            mViewPager.setOffscreenPageLimit(10);
            tabLayout.setupWithViewPager(mViewPager);
        } else {
            mFragmentAdapter.notifyDataSetChanged();
        }

        // The tab listener is attached only after this loop, so the selected style for tab 0, the
        // initially shown page, is applied here by hand.
        for (int i = 0; i < categoryList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);  //获得每个tab
            if (tab != null) {
                tab.setCustomView(R.layout.layout_home_tab_text2);   //为每个tab设置布局
                holder = new ViewHolder(tab.getCustomView());

                holder.mTabItemName.setText(categoryList.get(i).getCategoryName());
                if (i == 0) {
                    holder.mTabItemName.setSelected(true);
                    holder.mTabItemName.setTextSize(16);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.tab_black_color));
                    holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                }
            }
        }

        // Selected tabs use 16 bold text with the indicator shown; unselected tabs go back to 15
        // normal text with the indicator hidden. Reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(16);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(VideoListActivity.this, R.color.tab_black_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                // Keeps the pager in step with the tapped tab before the list refresh event is
                // posted.
                mViewPager.setCurrentItem(tab.getPosition());
                //视频列表刷新
                EventBus.getDefault().post(new VideoListEvent());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(15);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(VideoListActivity.this, R.color.tab_normal_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reverses onPortraitToLandscape: it drops full screen, forces portrait, detaches the cached
     * container and posts the item position to SmallVideoEvent subscribers.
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
     * The container is inflated once and then reused on later calls. It is added at the end of
     * root_view so that it draws above the list, and the player is told to play item position into
     * its inner frame.
     */
    @Override
    public void onPortraitToLandscape(int position) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PolyvPlayerManager.get().getMediaController().hide();
        PolyvPlayerManager.get().getIjkVideoView().setVideoLayout(0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (videoContainer == null) {
            videoContainer = LayoutInflater.from(VideoListActivity.this)
                    .inflate(R.layout.layout_video_full_container, root_view, false);
        }
        if (null == mFullContainer) {
            mFullContainer = (FrameLayout) videoContainer.findViewById(R.id.videoView_container);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFullContainer.setLayoutParams(layoutParams);
        root_view.addView(videoContainer, -1);
        PolyvPlayerManager.get().play(mFullContainer, null, this, position);
        // When the player was paused, it is muted, started, and paused again after 500 ms. For
        // example, a paused video gives isplay false, then a muted start, then pauseVideo half a
        // second later; a playing video only sets isplay true.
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

    /**
     * Set in onPortraitToLandscape to whether the player was already playing before the switch.
     */
    boolean isplay = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PolyvPlayerManager.get().getMediaController().hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停视频播放
        PolyvPlayerManager.get().pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stop call is guarded so that it runs only when the manager holds a video view.
        if (null != PolyvPlayerManager.get().getIjkVideoView()) {
            PolyvPlayerManager.get().stopVideo();
        }
    }

    public class MyVideoFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyVideoFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 always uses category id 0, whatever the first list entry holds. Position
            // 2, for example, uses categoryList.get(2).getCategoryId().
            int categoryId = position == 0 ? 0 : categoryList.get(position).getCategoryId();
            return SmallVideoFragment.newInstance(position, categoryId);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem can return a fragment that already exists, so updateArguments
            // pushes the current position and category id into it after the list has been
            // replaced.
            int categoryId = position == 0 ? 0 : categoryList.get(position).getCategoryId();
            SmallVideoFragment fragment = (SmallVideoFragment) super.instantiateItem(container, position);
            fragment.updateArguments(position, categoryId);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryList.get(position).getCategoryName();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged discard and recreate every page.
            return POSITION_NONE;
        }

    }

    /**
     * Looks up the name text and the indicator inside the custom tab layout that initData sets on
     * each tab.
     */
    class ViewHolder {
        TextView mTabItemName;
        View mTabItemIndicator;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_textview);
            mTabItemIndicator = view.findViewById(R.id.tab_item_indicator);
        }
    }

    private ResponseListener<List<CategoryInfo>> onResponseListener = new ResponseListener<List<CategoryInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int result, List<CategoryInfo> data) {
            categoryList.clear();
            categoryList.addAll(data);
            initData();
        }

        @Override
        public void onFailed(String error) {
            // On failure the error text is shown as a toast, and the tabs and list stay unchanged.
            showToast(error);
        }

        @Override
        public void onFinished() {
        }
    };
}
