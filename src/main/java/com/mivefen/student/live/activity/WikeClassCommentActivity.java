/*
 * Shows the comment screen for one class: the title comes from the class passed in the intent, and
 * that class is handed on to a comment fragment placed in the container.
 */
package com.mivefen.student.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.live.fragment.HistotyLiveCommentFragment;
import com.mivefen.student.live.model.WikeClass;

public class WikeClassCommentActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @Override
    public void initView() {
        // The extra must be present, since a missing class fails at the title call below. The
        // fragment receives the same object under the same key, and is tagged by its simple class
        // name.
        WikeClass wikeClass = (WikeClass) getIntent().getSerializableExtra("wikeClass");
        Bundle bundle = new Bundle();
        bundle.putSerializable("wikeClass", wikeClass);
        tvTitle.setText(wikeClass.getCTitle());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, Fragment.instantiate(this, HistotyLiveCommentFragment.class.getName(), bundle)
                , HistotyLiveCommentFragment.class.getSimpleName()).commit();
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_wike_class_comment;
    }
}
