/*
 * Shows each label from the list passed in the intent as a tag in a flow layout and highlights the
 * one at the passed position. Tapping a different tag moves the highlight and posts a
 * LableClickEvent carrying its index and the passed homeTagId; any tap then closes the screen, so
 * tapping the highlighted tag just closes it.
 */
package com.mivefen.student.home.activity;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.home.model.LableClickEvent;
import com.mivefen.student.personal.params.MainCommonTagBean;
import com.mivefen.student.widget.FlowLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

public class MoreLabelActivity extends BaseActivity {
    @ViewInject(R.id.flowlayout_tag)
    private FlowLayout flowlayout_tag;
    ArrayList<MainCommonTagBean> mainTagList;
    private int position;
    private int tagId;

    @Override
    public void initView() {
        mainTagList = (ArrayList<MainCommonTagBean>) getIntent().getSerializableExtra("mainTagList");
        // If the extra is missing, position defaults to 0 and the first tag is highlighted.
        position = getIntent().getIntExtra("position", 0);
        tagId = getIntent().getIntExtra("homeTagId", 0);
        if (mainTagList != null && mainTagList.size() > 0) {
            flowlayout_tag.removeAllViews();
            for (int i = 0; i < mainTagList.size(); i++) {
                // Each tag is added in list order, so child index i matches list index i, which
                // the click handler relies on in getChildAt(position).
                View flowView = LayoutInflater.from(this).inflate(R.layout.item_tag_more_lable, flowlayout_tag, false);
                flowlayout_tag.addView(flowView);
                final TextView tv_content = (TextView) flowView.findViewById(R.id.tv_content);
                tv_content.setText(mainTagList.get(i).getLabelName());
                tv_content.setTextColor(ContextCompat.getColor(this, R.color.tab_black_color));
                tv_content.setBackground(ContextCompat.getDrawable(this, R.drawable.home_gray_bg));
                // The highlight overrides the grey style set just above for every tag.
                if (position == i) {
                    tv_content.setTextColor(ContextCompat.getColor(this, R.color.color_white));
                    tv_content.setBackground(ContextCompat.getDrawable(this, R.drawable.home_green_bg));
                }
                final int finalI = i;
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is never updated here, because the screen finishes right after
                        // the first tap.
                        if(finalI!=position){
                            Log.e("finalI","finalI================" +finalI);
                            ((TextView)flowlayout_tag.getChildAt(position)).setTextColor(ContextCompat.getColor(MoreLabelActivity.this, R.color.tab_black_color));
                            ((TextView)flowlayout_tag.getChildAt(position)).setBackground(ContextCompat.getDrawable(MoreLabelActivity.this, R.drawable.home_gray_bg));
                            tv_content.setTextColor(ContextCompat.getColor(MoreLabelActivity.this, R.color.color_white));
                            tv_content.setBackground(ContextCompat.getDrawable(MoreLabelActivity.this, R.drawable.home_green_bg));
                            EventBus.getDefault().post(new LableClickEvent(finalI,tagId));
                        }
                        finish();

                    }
                });
            }
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_more_lable;
    }

    @OnClick(R.id.btn_back)
    public void btnBackClick(View v) {
        finish();
    }

}
