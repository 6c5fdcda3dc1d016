/*
 * Shows a single scrolling message received as the Serializable extra "listBean": the title as
 * plain text and the value as parsed HTML. Back closes the screen.
 */
package com.mivefen.student.home.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.home.model.RollMsgBean;

public class RollMessageInfoActivity extends BaseActivity {

    @ViewInject(R.id.tv_info)
    private TextView tvInfo;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    private RollMsgBean.ResultsBean.ListBean listBean;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_roll_message_info;
    }

    @Override
    public void initView() {
        // If the extra is missing, the views keep their layout text. An extra of another type
        // makes the cast throw.
        listBean = (RollMsgBean.ResultsBean.ListBean) getIntent().getSerializableExtra("listBean");
        if (listBean !=null){
            tvTitle.setText(listBean.getCTitle());
            tvInfo.setText(Html.fromHtml(listBean.getRollValue()));
            tvInfo.setText(Html.fromHtml(listBean.getRollValue()));
        }
    }

    @OnClick({R.id.iv_back})
    public void backClick(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the message when the screen is destroyed.
        listBean = null;
    }
}
