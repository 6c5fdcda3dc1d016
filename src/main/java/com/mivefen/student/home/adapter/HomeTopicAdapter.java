/*
 * Binds OrgLogoBean list entries as full-width topic banners. The holder sizes the row once from
 * the screen width. bind then either shows a local default image or loads the entry's image URL,
 * rounded, through GlideUtils, with the same default as placeholder and error image.
 */
package com.mivefen.student.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.home.model.OrgLogoBean;
import com.mivefen.student.home.view.GlideUtils;

import org.xutils.common.util.DensityUtil;

/**
 * 课程——专题引导
 */
public class HomeTopicAdapter extends RecyclerViewAdapter<OrgLogoBean.ResultsBean.ListBean> {
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HomeTopicItemViewHolde(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_topic_item;
    }

    public class HomeTopicItemViewHolde extends RecyclerViewAdapter<OrgLogoBean.ResultsBean.ListBean>.DefaultRecyclerViewBodyViewHolder<OrgLogoBean.ResultsBean.ListBean> {
        @ViewInject(R.id.iv_topic_item)
        ImageView mIvTopicItem;
        @ViewInject(R.id.rl_topic)
        RelativeLayout mRlTopic;

        public HomeTopicItemViewHolde(View itemView) {
            super(itemView);
            int width = org.xutils.common.util.DensityUtil.getScreenWidth();
            // Full width, with a height of (width + 30dp) / 5: on a 1080 px screen at density 3,
            // (1080 + 90) / 5 = 234 px.
            int height = (width + DensityUtil.dip2px(30)) / 5;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
            mRlTopic.setLayoutParams(params);
        }

        @Override
        public void bind(View view, OrgLogoBean.ResultsBean.ListBean topic, int pposition) {
            // An empty value or the literal text null counts as no image, so the default is shown
            // without starting a load.
            if(TextUtils.isEmpty(topic.getCImgage()) || "null".equals(topic.getCImgage())){
                mIvTopicItem.setImageResource(R.mipmap.icon_default2);
            }else{
                GlideUtils.loadRoundImg(SoftApplication.newInstance(), mIvTopicItem, topic.getCImgage(), R.mipmap.icon_default2
                        , R.mipmap.icon_default2, 5);
            }
        }
    }

}
