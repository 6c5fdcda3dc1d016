/*
 * Fills rows of the column (专栏) list from LiveTopics: a rounded cover loaded through GlideUtils,
 * the column name, and a line combining session count and view count. getContentViewId gives the
 * row layout, and getHolder returns a new holder for each call.
 */
package com.mivefen.student.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.home.view.GlideUtils;

import java.util.List;

/**
 * 专栏
 */

public class LiveColumnAdapter extends Adapter<LiveTopics> {
    public LiveColumnAdapter(Context context, List<LiveTopics> datas) {
        super(context, datas);
    }

    @Override
    public IHolder<LiveTopics> getHolder() {
        // The holder constructor ignores its Context argument; bind uses the outer adapter's
        // mContext instead.
        return new LiveListHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_live_column_list_item;
    }

    class LiveListHolder implements IHolder<LiveTopics> {
        @ViewInject(R.id.simpleDraweeView)
        private ImageView simpleDraweeView;
        @ViewInject(R.id.tv_title)
        private TextView mTvTitle;
        @ViewInject(R.id.tv_live)
        private TextView tv_live;

        public LiveListHolder(Context mContext) {

        }

        @Override
        public void bind(View itemView, LiveTopics wikeClass, final int position) {

            // Corner radius 5, with icon_default passed for both fallback image arguments.
            GlideUtils.loadRoundImg(mContext, simpleDraweeView, wikeClass.getFaceThumbnailImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            mTvTitle.setText(wikeClass.getName());
            // For example, count 12 and viveNumber 300 give "12场直播 · 300人看过" ("12 live sessions ·
            // 300 viewed").
            tv_live.setText(wikeClass.getCount() + "场直播 · " + wikeClass.getViveNumber()+"人看过");
        }
    }
}
