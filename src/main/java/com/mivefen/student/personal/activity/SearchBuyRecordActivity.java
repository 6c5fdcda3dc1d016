/*
 * Search screen for purchase records: when the view with id tv_cancel is clicked, the trimmed text
 * from the search box is sent under "keywords" to SearchRecordResultActivity.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;

public class SearchBuyRecordActivity extends BaseActivity {

    @ViewInject(R.id.et_search)
    private EditText mEtSearch;


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_search_buy_record;
    }

    @Override
    public void initView() {
    }


    @OnClick(R.id.tv_cancel)
    public void searchClick(View view) {
        // An empty box still opens the results screen, with an empty keyword.
        String keyword = mEtSearch.getText().toString().trim();
        Intent intent = new Intent(this, SearchRecordResultActivity.class);
        intent.putExtra("keywords", keyword);
        startActivity(intent);
    }
}
