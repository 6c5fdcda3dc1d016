/*
 * Lists the files of a past live lesson through the RecyclerViewAdapter base, using one layout for
 * every view type. Each row shows a thumbnail, the file name, and a selection marker that appears
 * only while the item is in edit mode.
 */
package com.mivefen.student.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.live.model.LiveFilesBean;
import com.mivefen.student.utils.FrescoImagetUtil;

public class HistoryLiveMaterialAdapter extends RecyclerViewAdapter<LiveFilesBean> {

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_history_live_material_item;
    }

    class ItemViewHolder extends DefaultRecyclerViewBodyViewHolder<LiveFilesBean> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_item)
        TextView tvItem;
        @ViewInject(R.id.iv_select)
        ImageView ivSelect;

        public ItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(View view, LiveFilesBean liveFilesBean, int position) {
            // Edit mode shows the selection icon and loads the thumbnail through the
            // three-argument loader with true. Normal mode uses the two-argument loader. An empty
            // thumbnail URL skips loading in both cases.
            if (liveFilesBean.isEdit()) {
                ivSelect.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(liveFilesBean.getThumbUrl())) {
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, liveFilesBean.getThumbUrl(), true);
                }
            } else {
                ivSelect.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(liveFilesBean.getThumbUrl())) {
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, liveFilesBean.getThumbUrl());
                }
            }
            tvItem.setText(liveFilesBean.getName());
        }

    }
}
