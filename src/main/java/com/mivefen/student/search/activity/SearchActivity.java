/*
 * Shows a search screen whose list holds two fixed sections, recent searches at index 0 and hot
 * searches at index 1, for a search type read from the launching intent (1 course, 2 live, 4
 * talent). initView builds both sections and picks a per-user preferences key. onStart then
 * reloads the recent list under that key each time the screen becomes visible. Hot keywords are
 * fetched from the server only for types 1 and 2, and fill section 1 when a non-empty list
 * arrives. Submitting from the keyboard puts the keyword at the head of the stored history, keeps
 * at most ten entries, then opens the result screen for the current type.
 */
package com.mivefen.student.search.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.material.model.SearchKey;
import com.mivefen.student.search.adapter.SearchAdapter;
import com.mivefen.student.search.logic.SearchLogic;
import com.mivefen.student.search.model.SearchEntity;
import com.mivefen.student.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {
    @ViewInject(R.id.lv_search)
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    /**
     * Section list shared with the adapter; the callbacks fill index 0 and index 1 in place, so
     * this order must not change.
     */
    List<SearchEntity> mItems;
    List<SearchKey> mSearchKeys;
    @ViewInject(R.id.et_search)
    private EditText mEtSearch;

    private SearchLogic mSearchLogic;
    //当前页面搜索类型，标识(1:课程, 2:直播, 4:达人；默认课程)
    private int searchType = 1;

    /**
     * Recent keywords, newest first, capped at ten; replaced by the stored list whenever history
     * is loaded or a search is submitted.
     */
    private List<SearchKey> mLeastSearchKeys;
    //用户搜做课程关键字历史记录
    String KEY_COURSE_SEARCH = "";
    /**
     * The user id or "visitor" is appended to these prefixes, so each search type and each account
     * keeps a separate history.
     */
    private static final String COURSE_SEARCH = "course_search_";
    private static final String LIVE_SEARCH = "live_search_";
    private static final String TALENT_SEARCH = "talent_search_";

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // Types other than 1, 2 and 4 leave the history key and hint unchanged and request no hot
        // keywords.
        searchType = getIntent().getIntExtra("search_type", 1);

        //初始化数据，头部为历史搜索，底部为热门搜索
        mAdapter = new SearchAdapter(this, searchType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        mSearchLogic = new SearchLogic(this);
        mSearchKeys = new ArrayList<>();
        mItems = new ArrayList<>();

        // Placeholders are added first so that the hot-search callback and loadRecentSearch can
        // update index 1 and index 0 without inserting.
        SearchEntity recentSearch = new SearchEntity("", "recent_search", false, null);
        mItems.add(recentSearch);
        SearchEntity hotSearch = new SearchEntity("", "hot_search", false, null);
        mItems.add(hotSearch);

        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();

        //热门搜索类型
        UserInfo userInfo = getUserInfo();
        // For example, a logged-in user with id 42 searching courses gets the key
        // course_search_42; with no user it is course_search_visitor.
        if (searchType == 1) {
            //课程搜索
            KEY_COURSE_SEARCH = userInfo == null ? COURSE_SEARCH + "visitor" : COURSE_SEARCH
                    + userInfo.getId();
            mEtSearch.setHint("搜索课程");
            mSearchLogic.getHotSearchKeywords(
                    searchType, onResponseListener);
        } else if (searchType == 2) {
            //直播搜索
            KEY_COURSE_SEARCH = userInfo == null ? LIVE_SEARCH + "visitor" : LIVE_SEARCH
                    + userInfo.getId();
            mEtSearch.setHint("搜索直播");
            mSearchLogic.getHotSearchKeywords(
                    searchType, onResponseListener);
        } else if (searchType == 4) {
            //达人搜索
            KEY_COURSE_SEARCH = userInfo == null ? TALENT_SEARCH + "visitor" : TALENT_SEARCH
                    + userInfo.getId();
            // Talent search sends no hot-keyword request, so its hot section keeps isLoaded false.
            mEtSearch.setHint("搜索达人");
        }

        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearch.setCursorVisible(true);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywordSearch();
                }

                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling after the search starts.
                return false;
            }
        });
    }

    /**
     * 热搜回调
     */
    private ResponseListener<List<SearchKey>> onResponseListener = new ResponseListener<List<SearchKey>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<SearchKey> item) {
            // A null or empty hot list leaves section 1 unloaded.
            if (item != null && item.size() > 0) {
                SearchEntity hotSearch = mItems.get(1);
                hotSearch.isLoaded = true;
                hotSearch.item = item;

                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFinished() {
            dismissDialog();
        }

        @Override
        public void onFailed(String failMsg) {
            showToast(failMsg);
        }
    };

    //加载最近搜索
    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every start shows keywords added by keywordSearch once the user comes back
        // from a result screen.
        loadRecentSearch();
    }

    private void loadRecentSearch() {
        if (mLeastSearchKeys == null) {
            mLeastSearchKeys = new ArrayList<>();
        } else {
            mLeastSearchKeys.clear();
        }

        // The stored list replaces the one prepared above; it is null when nothing has been saved,
        // and section 0 then receives null.
        mLeastSearchKeys = SharedPreferencesUtil.newInstance(getApplication()).getList(KEY_COURSE_SEARCH, SearchKey.class);

        // Only the first ten, newest, entries are shown.
        if (mLeastSearchKeys != null && mLeastSearchKeys.size() > 10) {
            mLeastSearchKeys = mLeastSearchKeys.subList(0, 10);
        }

        SearchEntity recentSearch = mItems.get(0);
        recentSearch.isLoaded = true;
        recentSearch.item = mLeastSearchKeys;

        // The section records which history prefix it displays.
        if (searchType == 1) {
            recentSearch.searchType = COURSE_SEARCH;
        } else if (searchType == 2) {
            recentSearch.searchType = LIVE_SEARCH;
        } else if (searchType == 4) {
            recentSearch.searchType = TALENT_SEARCH;
        }

        mAdapter.notifyDataSetChanged();
    }


    /**
     * 点击取消按钮取消输入
     */
    @OnClick(R.id.tv_cancel)
    public void cancelClick(View v) {
        hideInput();
        finish();
    }

    /**
     * 隐藏键盘
     */
    public void hideInput() {
        // Any failure while hiding the keyboard, such as having no focused view, is only logged.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击键盘上的确认键调用的逻辑
     */
    public void keywordSearch() {
        // Surrounding whitespace is dropped, so a blank entry counts as empty and shows a
        // type-specific prompt instead of searching.
        final String keywords = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            if (searchType == 1) {
                showToast("请输入要搜索的课程");
            } else if (searchType == 2) {
                showToast("请输入要搜索的直播");
            } else if (searchType == 4) {
                showToast("请输入要搜索的达人");
            }
            return;
        }

        //向SP中保存搜索到关键字
        mLeastSearchKeys = SharedPreferencesUtil.newInstance(getApplication()).getList(KEY_COURSE_SEARCH, SearchKey.class);
        if (mLeastSearchKeys == null) {
            mLeastSearchKeys = new ArrayList<>();
        }

        SearchKey searchKey = new SearchKey(keywords);
        // An equal keyword already in the list is removed so the new entry moves it to the front;
        // for example, [b, a, c] searched with a becomes [a, b, c].
        for (int i = 0; i < mLeastSearchKeys.size(); i++) {
            if (keywords.equals(mLeastSearchKeys.get(i).searchKeys)) {
                mLeastSearchKeys.remove(i);
            }
        }
        mLeastSearchKeys.add(0, searchKey);

        // Capping after the insert drops the oldest entry: an eleventh distinct keyword pushes the
        // last one out.
        if (mLeastSearchKeys != null && mLeastSearchKeys.size() > 10) {
            mLeastSearchKeys = mLeastSearchKeys.subList(0, 10);
        }

        SharedPreferencesUtil.newInstance(getApplication()).putList(KEY_COURSE_SEARCH, mLeastSearchKeys);

        // Each type opens its own result screen; course results get isKeywordSearch so they search
        // by text instead of by category.
        if (searchType == 1) {
            //跳转课程
            Intent intent = new Intent(this, SearchCourseResultActivity.class);
            intent.putExtra("keywords", keywords);
            intent.putExtra("isKeywordSearch", true);
            startActivity(intent);
        } else if (searchType == 2) {
            //跳转直播
            Intent intent = new Intent(this, WikeSearchResultActivity.class);
            intent.putExtra("keywords", keywords);
            intent.putExtra("isLiveCourse", true);
            startActivity(intent);
        } else if (searchType == 4) {
            //跳转达人
            Intent intent = new Intent(this, TalentSearchResultActivity.class);
            intent.putExtra("keywords", keywords);
            startActivity(intent);
        }

    }
}
