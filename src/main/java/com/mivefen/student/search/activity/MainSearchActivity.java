/*
 * Search screen with five tabbed result pages in a ViewPager; each page is a fragment that loads
 * results for the shared keyword. A search can start from the keyboard, a suggestion or a history
 * entry. Each one stores the keyword, marks every page stale in pagerPositonChange and refreshes
 * only the current page. Other pages load lazily the first time they are selected while the input
 * has text, and clearing the input makes the current page show its empty state. Search history is
 * a JSON list in preferences, keyed per user id, with the most recent entry first.
 */
package com.mivefen.student.search.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.netease.neliveplayer.util.string.StringUtil;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.search.adapter.MyFragmentPagerAdapter;
import com.mivefen.student.search.fragment.SearchCourseFragment;
import com.mivefen.student.search.fragment.SearchZhiBoFragment;
import com.mivefen.student.search.fragment.SearchZhongHeFragment;
import com.mivefen.student.search.fragment.SearchZhuanLanCourseFragment;
import com.mivefen.student.search.fragment.SearchZhuanTiFragment;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.design.TabLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

//首页搜索页面
public class MainSearchActivity extends BaseActivity implements SearchZhongHeFragment.SearchCourseListener {


    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.et_input)
    public EditText etInput;
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    public ViewPager view_pager;

    private ArrayList<String> tabList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * True for searches the user starts here; the Handler path sets it to false before refreshing.
     */
    public boolean isShowProgress=true;
    /**
     * The last submitted query. searchDateClick and searchHistoryDateClick copy it into the input,
     * so it must be set before they are called.
     */
    public String keyword;
    /**
     * Maps page index to whether that page has already loaded for the current keyword; false means
     * the page reloads the next time it is selected with text present.
     */
    public HashMap<Integer, Boolean> pagerPositonChange = new HashMap<>();//pager更换需要通知付特定更新换

    /**
     * 得到内容视图的布局资源Id
     *
     * @return 布局文件的Id
     */
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_main_search;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        intTab();
    }

    /**
     * Pages and tabs must exist before the listeners, because the listeners index into
     * fragmentList and read the tab views.
     */
    private void intTab(){
        initTadDate();
        initTabListener();
        initListener();
    }

    private void initTadDate(){
        tabList.add("综合");
        tabList.add("视频内容");
        tabList.add("直播");
        tabList.add("专题");
        tabList.add("专栏");

        // Fragments are added in tab order, so a fragmentList index equals both the tab index and
        // the ViewPager position. Each fragment also receives that index as its "position"
        // argument.
        for(int i=0;i<tabList.size();i++){
            if(i==0){
                SearchZhongHeFragment zhongheFragment=new SearchZhongHeFragment();
                Bundle zhongHebundle = new Bundle();
                zhongHebundle.putInt("position", i);
                zhongheFragment.setArguments(zhongHebundle);
                fragmentList.add(zhongheFragment);
            }

            if(i==1){
                SearchCourseFragment searchCourseFragment=new SearchCourseFragment();
                Bundle searchCoursebundle = new Bundle();
                searchCoursebundle.putInt("position", i);
                searchCourseFragment.setArguments(searchCoursebundle);
                fragmentList.add(searchCourseFragment);
            }else if(i==2){
                SearchZhiBoFragment zhiBoFragment=new SearchZhiBoFragment();
                Bundle zhiBobundle = new Bundle();
                zhiBobundle.putInt("position", i);
                zhiBoFragment.setArguments(zhiBobundle);
                fragmentList.add(zhiBoFragment);
            }else if(i==3){
                SearchZhuanTiFragment zhuanTiFragment=new SearchZhuanTiFragment();
                Bundle zhuanTibundle = new Bundle();
                zhuanTibundle.putInt("position", i);
                zhuanTiFragment.setArguments(zhuanTibundle);
                fragmentList.add(zhuanTiFragment);
            }else if(i==4){
                SearchZhuanLanCourseFragment zhuanLanCourseFragment=new SearchZhuanLanCourseFragment();
                Bundle zhuanLanCoursebundle = new Bundle();
                zhuanLanCoursebundle.putInt("position", i);
                zhuanLanCourseFragment.setArguments(zhuanLanCoursebundle);
                fragmentList.add(zhuanLanCourseFragment);
            }

            // Every page starts out as not yet loaded.
            pagerPositonChange.put(i,false);
        }

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        view_pager.setAdapter(adapter);
        // An offscreen limit equal to the tab count keeps all five page fragments alive, rather
        // than having them destroyed when they leave the screen.
        view_pager.setOffscreenPageLimit(tabList.size());
        tabLayout.setupWithViewPager(view_pager);

        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_home_tab_text2);
                View tabView = tab.getCustomView();
                TextView tabTextView = (TextView) tabView.findViewById(R.id.tab_item_textview);
                View tab_item_indicator = tabView.findViewById(R.id.tab_item_indicator);
                tabTextView.setText(tabList.get(i));
                tabTextView.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));

                // Only the first tab gets the selected style at start, matching the ViewPager's
                // initial page 0.
                if (i == 0) {
                    tabTextView.setTextColor(Color.parseColor("#333333"));
                    tabTextView.setTextSize(17);
                    tab_item_indicator.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initTabListener(){
        // The selected tab shows dark, bold 17sp text with its indicator; an unselected tab shows
        // grey 15sp text with the indicator hidden.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tabTextView = (TextView) tabView.findViewById(R.id.tab_item_textview);
                    View tab_item_indicator = tabView.findViewById(R.id.tab_item_indicator);
                    tabTextView.setTextColor(Color.parseColor("#333333"));
                    tabTextView.setTextSize(17);
                    tab_item_indicator.setVisibility(View.VISIBLE);
                    tabTextView.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                TextView tabTextView = (TextView) tabView.findViewById(R.id.tab_item_textview);
                View tab_item_indicator = tabView.findViewById(R.id.tab_item_indicator);
                tabTextView.setTextColor(Color.parseColor("#999999"));
                tabTextView.setTextSize(15);
                tab_item_indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initListener(){
        //键盘enter键，搜索事件
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input shows a toast and returns false, leaving the keyboard action
                    // unconsumed.
                    if (StringUtil.isEmpty(etInput.getText().toString().trim())) {
                        showToast("请输入搜索内容");
                        return false;
                    }
                    keyword = etInput.getText().toString().trim();
                    saveHistoryWordDate(keyword);
                    //隐藏键盘
                    doweJianpan(etInput);

                    // All pages are reset to stale first, then only the current page is marked
                    // loaded and refreshed; each other page loads on its first later selection.
                    setNoRefreshPager();
                    pagerPositonChange.put(view_pager.getCurrentItem(), true);
                    refreshPosion(view_pager.getCurrentItem());
                    return true;
                }
                return false;
            }
        });

        //监听文字变化
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, but only blank text switches the current page to its empty
                // state.
                if(StringUtils.isBlank(etInput.getText().toString().trim())){
                    //显示无搜索的内容
                    showNoDate();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //监听viewpager的变化
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //隐藏键盘
                doweJianpan(etInput);
                if (!StringUtils.isBlank(etInput.getText().toString().trim())) {
                    // Each page loads once per keyword. E.g. after a search on page 0, swiping to
                    // page 2 loads it and marks it; swiping back to page 2 again does not reload.
                    // Keys 0–4 are all set at init, so get never returns null here.
                    if (!pagerPositonChange.get(position)) {
                        pagerPositonChange.put(position, true);
                        refreshPosion(position);
                    }
                } else {
                    //显示无搜索的内容
                    showNoDate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 输入框为空时，显示无搜索内容
     */
    private void showNoDate() {
        // On the comprehensive page, empty input shows the search history; the other pages show
        // their empty placeholder.
        switch (view_pager.getCurrentItem()){
            case 0:
                ((SearchZhongHeFragment) fragmentList.get(0)).showOnlyHistotyDate();
                ((SearchZhongHeFragment) fragmentList.get(0)).showHistoryWord();
                break;
            case 1:
                ((SearchCourseFragment) fragmentList.get(1)).showNoAnyThing();
                break;
            case 2:
                ((SearchZhiBoFragment) fragmentList.get(2)).showNoAnyThing();
                break;
            case 3:
                ((SearchZhuanTiFragment) fragmentList.get(3)).showNoAnyThing();
                break;
            case 4:
                ((SearchZhuanLanCourseFragment) fragmentList.get(4)).showNoAnyThing();
                break;
        }
    }

    /**
     * 联想点击事件 1
     */
    public void searchDateClick() {
        // A suggestion tap counts as a user search, so the progress flag is set again.
        isShowProgress = true;
        etInput.setText(keyword);
        etInput.setSelection(keyword.length());
        setNoRefreshPager();
        pagerPositonChange.put(view_pager.getCurrentItem(), true);
        refreshPosion(view_pager.getCurrentItem());
        doweJianpan(etInput);
    }

    /**
     * 历史记录点击事件 2
     */
    public void searchHistoryDateClick() {
        isShowProgress=true;
        etInput.setText(keyword);
        etInput.setSelection(keyword.length());

        doweJianpan(etInput);
        setNoRefreshPager();
        pagerPositonChange.put(view_pager.getCurrentItem(), true);
        refreshPosion(view_pager.getCurrentItem());
    }

    /**
     * Positions outside 0–4 refresh nothing.
     */
    private void refreshPosion(int pos) {
        switch (pos) {
            case 0:
                ((SearchZhongHeFragment) fragmentList.get(0)).refreshDate();
                break;
            case 1:
                ((SearchCourseFragment) fragmentList.get(1)).refreshDate();
                break;
            case 2:
                ((SearchZhiBoFragment) fragmentList.get(2)).refreshDate();
                break;
            case 3:
                ((SearchZhuanTiFragment) fragmentList.get(3)).refreshDate();
                break;
            case 4:
                ((SearchZhuanLanCourseFragment) fragmentList.get(4)).refreshDate();
                break;
        }
    }

    /**
     * Marks all five pages stale, so each one reloads on its next selection.
     */
    public void setNoRefreshPager() {
        for (int i = 0; i < fragmentList.size(); i++) {
            pagerPositonChange.put(i, false);
        }
    }

    /**
     * On any message, this refreshes the current page using the trimmed input as the keyword with
     * isShowProgress false. It reads nothing from the message itself.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isShowProgress=false;
            setNoRefreshPager();
            pagerPositonChange.put(view_pager.getCurrentItem(), true);
            keyword=etInput.getText().toString().trim();
            refreshPosion(view_pager.getCurrentItem());
        }
    };

    private ArrayList<String> historyWords = new ArrayList<>();

    public void saveHistoryWordDate(String mKeyWord) {
        // getHistoryWordDate returns the historyWords field itself, so editing dates changes the
        // list that is serialized below.
        ArrayList<String> dates = getHistoryWordDate();
        if (dates != null) {
            // A repeated word moves to the front instead of appearing twice; e.g. [b, a] plus "a"
            // gives [a, b]. This code sets no length limit.
            if (dates.contains(mKeyWord)) {
                dates.remove(mKeyWord);
            }
            dates.add(0, mKeyWord);
        }
        UserInfo userinfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        //存放到sf里边
        String id = userinfo == null ? "" : userinfo.getId()+"";
        SharedPreferencesUtil.newInstance(mContext).putString("searchKeyword" + id ,new Gson().toJson(historyWords));
    }


    public ArrayList<String> getHistoryWordDate() {
        UserInfo userinfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        //从sf里边读取
        String id = userinfo == null ? "" : userinfo.getId()+"";
        String strKey=SharedPreferencesUtil.newInstance(mContext).getString("searchKeyword" + id);
        // A blank stored value, as written by clearHistoryDate, yields an empty list instead of a
        // parse.
        if (!StringUtils.isBlank(strKey)) {
            Type type = new TypeToken<ArrayList<String>>(){}.getType();
            historyWords = new Gson().fromJson(strKey, type);
        }else{
            historyWords.clear();
        }
        return historyWords;
    }


    public void clearHistoryDate() {
        UserInfo userinfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        //清空sf里边的记录
        String id = userinfo == null ? "" :userinfo.getId()+"";
        // The key is overwritten with an empty string rather than removed; getHistoryWordDate
        // reads that as no history.
        SharedPreferencesUtil.newInstance(mContext).putString("searchKeyword" + id, "");
    }


    @OnClick({R.id.tv_cancel})
    public void signClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                //点击取消
                doweJianpan(v);
                finish();
                break;
        }
    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view.
     */
    public void doweJianpan(View v) {
        View view = getWindow().peekDecorView();
        if (v != null){
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * 切换到指定页面
     * @param pos 页面位置
     */
    @Override
    public void searchCallback(int pos) {
        // SearchZhongHeFragment calls this through its listener to jump to a page; onPageSelected
        // then loads that page if it is stale and the input has text.
        view_pager.setCurrentItem(pos);
    }


}
