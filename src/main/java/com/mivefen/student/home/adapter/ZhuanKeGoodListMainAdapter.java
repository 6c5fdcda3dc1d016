/*
 * Lists goods, and shows a single placeholder row when there are none. The item count and the view
 * type both depend on whether the list is null or empty, and onCreateViewHolder picks the
 * placeholder or goods holder by that type. Goods rows are filled by
 * ZhuanKeMainGoodsHolder.setDate, which receives the list, the position and the listener.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivefen.student.R;
import com.mivefen.student.home.model.JdGoodsBean;

import java.util.List;

public class ZhuanKeGoodListMainAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<JdGoodsBean> jdGoodsBeans;
    private OnItemClickListener onItemClickListener;
    private int TYPE_CONTENT = 1;
    private int TYPE_NODATA = 2;

    public interface OnItemClickListener {
        void OnItemGoodClick(JdGoodsBean jdGoodsBean);
        void OnAddOrDeleteClick(ImageView iv_add_delete, JdGoodsBean jdGoodsBean);
    }

    public ZhuanKeGoodListMainAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the layouts' own layout parameters without
        // attaching the view; the RecyclerView attaches it itself.
        if (viewType == TYPE_NODATA) {
            return new NoDataViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zhuanke_nodate, parent, false));
        } else {
            return new ZhuanKeMainGoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_zhuanke_good, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has no data to bind.
        if (holder instanceof ZhuanKeMainGoodsHolder) {
         ((ZhuanKeMainGoodsHolder) holder).setDate(jdGoodsBeans,position,onItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields one row so the placeholder shows; a list of 3 goods gives 3
        // rows.
        if (jdGoodsBeans == null || (jdGoodsBeans != null && jdGoodsBeans.size() == 0)) {
            return 1;
        } else {
            return jdGoodsBeans.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on the position. All rows share one type, and it
        // changes only when the list switches between empty and non-empty.
        if (jdGoodsBeans == null || (jdGoodsBeans != null && jdGoodsBeans.size() == 0)) {
            return TYPE_NODATA;
        } else {
            return TYPE_CONTENT;
        }
    }

    public void setDate(List<JdGoodsBean> jdGoodsBeans) {
        this.jdGoodsBeans = jdGoodsBeans;
        notifyDataSetChanged();
    }

    /**
     * Needs a list set through setDate that supports addAll. The full refresh also covers the case
     * where the list was empty and its placeholder row must be replaced by goods rows.
     */
    public void addAllDate(List<JdGoodsBean> newTypeBeans) {
        int itemCount = getItemCount();
        if (jdGoodsBeans.addAll(newTypeBeans)) notifyDataSetChanged();
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
