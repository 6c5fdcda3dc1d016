/*
 * Searches circle topics as the user types. Every text change goes to search, which cancels the
 * previous request and clears the list for a blank keyword; otherwise it starts a new request and
 * keeps its Cancelable. searchResponseListener hands the results to the adapter, and tapping a
 * result opens the topic's detail page with its title as the keyword.
 */
package com.mivefen.student.talent.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;
import com.mivefen.student.talent.adapter.SearchSubjectAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.ThemeInfo;

import java.util.List;

import org.xutils.common.Callback;

/**
 * Searches circle topics while the keyword is typed; tapping a topic opens its detail page.
 */
public class SearchCircleSubjectActivity extends BaseActivity {

    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private SearchSubjectAdapter mAdapter;
    private TalentLogic mTalentLogic;
    /** The running search, cancelled when the keyword changes again. */
    private Callback.Cancelable mSearchRequest;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_search_circle_subject;
    }

    @Override
    public void initView() {
        mTalentLogic = new TalentLogic(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchSubjectAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SearchSubjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ThemeInfo themeInfo) {
                Intent intent = new Intent(SearchCircleSubjectActivity.this, CircleSubjuectDetailActivity.class);
                // The detail page is told the topic by its title, not by an id.
                intent.putExtra("keyword", themeInfo.getTitle());
                startActivity(intent);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, deletions included, with the trimmed text.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // Cancelling first leaves at most one search running, the one for the latest keyword.
        if (mSearchRequest != null) {
            mSearchRequest.cancel();
            mSearchRequest = null;
        }
        // Text of only spaces trims to empty, so it clears the list without sending a request.
        if (keyword.isEmpty()) {
            mAdapter.setDate(null);
            return;
        }
        // Keeping the returned handle is what lets the next keystroke cancel this request.
        mSearchRequest = mTalentLogic.getSearchThemeList(keyword, searchResponseListener);
    }

    /**
     * The back arrow and the cancel text both just close the page.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void backClick(View view) {
        finish();
    }

    private ResponseListener<List<ThemeInfo>> searchResponseListener = new ResponseListener<List<ThemeInfo>>() {
        @Override
        public void onSuccess(int code, List<ThemeInfo> themeInfos) {
            // Results replace the list; the keyword they belong to is not checked here.
            mAdapter.setDate(themeInfos);
        }

        @Override
        public void onFailed(String msg) {
            // A failure shows its message and leaves the previous results on screen.
            showToast(msg);
        }
    };
}
