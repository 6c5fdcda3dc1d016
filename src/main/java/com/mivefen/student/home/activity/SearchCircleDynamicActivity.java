/*
 * Hosts the search screen for circle content: from the launching intent's "from" and "type" extras
 * it places either a people-search fragment or a talent-circle fragment in fl_content, then drives
 * that fragment from the input box. Pressing the keyboard's search action trims the text into
 * keyword, records it in a per-user, per-context history kept as JSON in shared preferences, hides
 * the keyboard and asks the fragment to refresh. Clearing the box tells the fragment to show its
 * history view instead. Public methods let other code fill the box from keyword and read, save or
 * clear that history, and both Cancel and Back call refreshMainDate before finishing.
 */
package com.mivefen.student.home.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.netease.neliveplayer.util.string.StringUtil;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.fragment.SearchDaRenFragment;
import com.mivefen.student.home.fragment.SearchTalentCircleFragment;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 动态圈子搜索
 */
public class SearchCircleDynamicActivity extends BaseActivity {

    @ViewInject(R.id.et_input)
    private EditText etInput;
    //取消
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.fl_content)
    private FrameLayout fl_content;
    /**
     * Only one of the two fragments is created in initDate, chosen by from and type; the other
     * stays null for the life of the screen.
     */
    private SearchTalentCircleFragment searchTalentCircleFragment;
    private SearchDaRenFragment searchDaRenFragment;
    //是否需要刷新主界面数据
    public boolean needRefreshMainDate = false;
    /**
     * Last search term, set from the trimmed input before a fragment refresh; searchDateClick and
     * searchHistoryDateClick write it back into the box and take its length, so it must be
     * non-null when they run.
     */
    public String keyword;
    private String from;
    private String type;
    /**
     * getHistoryWordDate replaces or empties this list and returns the field itself, not a copy,
     * and saveHistoryWordDate serializes it.
     */
    private ArrayList<String> historyWords = new ArrayList<>();
    /**
     * Set true by the two click methods and false by the handler before the fragment is refreshed.
     */
    public boolean isShowProgress = true;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_search_circle_dynamic;
    }

    @Override
    public void initView() {
        // initDate must run first, because the listeners call methods on whichever fragment it
        // created.
        initDate();
        initListener();
    }

    private void initDate() {
        from = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");
        etInput.setHint("请输入搜索内容");

        // Only this exact pair gets the people-search fragment; every other from/type, including a
        // missing extra, falls through to the talent-circle fragment.
        if ("ManCircleFragment".equals(from) && "1".equals(type)) {
            searchDaRenFragment = new SearchDaRenFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, searchDaRenFragment).commit();
        } else {
            searchTalentCircleFragment = new SearchTalentCircleFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, searchTalentCircleFragment).commit();
        }
    }

    private void initListener() {
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtil.isEmpty(etInput.getText().toString().trim())) {
                        showToast("请输入搜索内容");
                        return false;
                    } else {
                        keyword = etInput.getText().toString().trim();
                        // History is saved before the refresh, so a history read during the
                        // refresh already has the term at the front.
                        saveHistoryWordDate(keyword);
                        doweJianpan(etInput);
                        // Each branch's fragment is non-null because initDate created it for the
                        // same from/type pair; other pairs reach no refresh here.
                        if ("ManCircleFragment".equals(from) && "0".equals(type)) {
                            searchTalentCircleFragment.refreshDate();
                        } else if ("ManCircleFragment".equals(from) && "1".equals(type)) {
                            searchDaRenFragment.refreshDate();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText from the click methods; only when the
                // trimmed text is blank, such as after deleting the last letter or typing only
                // spaces, does the fragment switch to its history view.
                if (StringUtils.isBlank(etInput.getText().toString().trim())) {
                    if ("ManCircleFragment".equals(from) && "0".equals(type)) {
                        searchTalentCircleFragment.showOnlyHistotyDate();
                        searchTalentCircleFragment.showHistoryWord();
                    } else if ("ManCircleFragment".equals(from) && "1".equals(type)) {
                        searchDaRenFragment.showOnlyHistotyDate();
                        searchDaRenFragment.showHistoryWord();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void searchDateClick() {
        isShowProgress = true;
        // setText triggers onTextChanged, which does nothing for a non-blank keyword; the cursor
        // is then placed after the last character.
        etInput.setText(keyword);
        etInput.setSelection(keyword.length());
        if ("ManCircleFragment".equals(from) && "0".equals(type)) {
            if (searchTalentCircleFragment != null) {
                searchTalentCircleFragment.refreshDate();
            }
        } else if ("ManCircleFragment".equals(from) && "1".equals(type)) {
            if (searchDaRenFragment != null) {
                searchDaRenFragment.refreshDate();
            }
        }
        doweJianpan(etInput);
    }

    /**
     * Same as searchDateClick but without a fragment refresh: it only fills the box and hides the
     * keyboard.
     */
    public void searchHistoryDateClick() {
        isShowProgress = true;
        etInput.setText(keyword);
        etInput.setSelection(keyword.length());
        doweJianpan(etInput);
    }


    public void saveHistoryWordDate(String newkey) {
        // oldHistory is the historyWords field itself, so the edits below are what the last line
        // serializes. A repeated term is moved to the front rather than duplicated: ["a","b"] plus
        // "b" gives ["b","a"].
        ArrayList<String> oldHistory = getHistoryWordDate();
        if (oldHistory != null) {
            if (oldHistory.contains(newkey)) {
                oldHistory.remove(newkey);
            }
            oldHistory.add(0, newkey);
        }
        UserInfo user = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // The key joins user id, from and type, so user 12 searching from ManCircleFragment with
        // type 0 uses "searchKeyword12ManCircleFragment0", and each user and context keeps its own
        // list.
        SharedPreferencesUtil.newInstance(mContext).putString("searchKeyword" + user.getId() + from + type, new Gson().toJson(historyWords));
    }

    public ArrayList<String> getHistoryWordDate() {
        UserInfo user = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        String history = SharedPreferencesUtil.newInstance(mContext).getString("searchKeyword" + user.getId() + from + type);
        // A blank or missing entry empties the existing list instead of replacing it.
        if (!StringUtils.isBlank(history)) {
            // The TypeToken gives Gson the generic list type, so the JSON array is read back as a
            // list of strings.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();//指定集合对象属性
            historyWords = new Gson().fromJson(history, type);
        } else {
            historyWords.clear();
        }
        return historyWords;
    }

    public void clearHistoryDate() {
        UserInfo user = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // Writes a blank value, which getHistoryWordDate then reads back as an empty list.
        SharedPreferencesUtil.newInstance(mContext).putString("searchKeyword" + user.getId() + from + type, "");
    }

    @OnClick({R.id.tv_cancel})
    public void signClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Hides the keyboard using the decor view's window token before leaving the
                // screen.
                View v = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                refreshMainDate();
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed, so the screen closes once per press; other keys
        // go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            refreshMainDate();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Hides the soft keyboard through the window's decor view token; the argument is only checked
     * for null.
     */
    private void doweJianpan(View view) {
        View v = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    //刷新主界面的数据
    public void refreshMainDate() {
        if (needRefreshMainDate) {

        }
    }

    /**
     * On any message, clears isShowProgress, copies the trimmed input into keyword and refreshes
     * the active fragment, using the same from/type dispatch as the search action.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isShowProgress = false;
            keyword = etInput.getText().toString().trim();
            if ("ManCircleFragment".equals(from) && "0".equals(type)) {
                searchTalentCircleFragment.refreshDate();
            } else if ("ManCircleFragment".equals(from) && "1".equals(type)) {
                searchDaRenFragment.refreshDate();
            }
        }
    };


}
