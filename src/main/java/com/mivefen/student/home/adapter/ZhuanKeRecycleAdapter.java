/*
 * Drives a list with one header row at position 0, followed by one row per JdQingDanBean, or by a
 * single no-data row when that list is missing or empty. The header holder gets the browse details
 * from setBrowseDate and the listener, and each lower row maps position p to list index p - 1.
 * setDate replaces the list and redraws everything, addDate appends to that same list, and
 * setBrowseDate redraws only the header. Row taps and the holders' own buttons report through one
 * OnItemClickListener.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivefen.student.R;
import com.mivefen.student.home.model.JdBrowseDetail;
import com.mivefen.student.home.model.JdQingDanBean;

import java.util.List;

public class ZhuanKeRecycleAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private LayoutInflater inflater;
    private List<JdBrowseDetail> jdBrowseDetails;
    private List<JdQingDanBean> jdQingDanBeans;
    /**
     * Item count used when there are no rows: the header plus the no-data row.
     */
    private int count = 2;
    private OnItemClickListener onItemClickListener;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any type
     * other than TYPE_TOP and TYPE_NODATA inflates a bottom row.
     */
    private int TYPE_TOP = 1;
    private int TYPE_BOTTOM = 2;
    private int TYPE_NODATA = 3;

    public ZhuanKeRecycleAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_TOP) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanke_holder_top, viewGroup, false);
            return new ZhuanKeTopAdapterHolder(inflate);
        } else if (viewType == TYPE_NODATA) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanke_nodate, viewGroup, false);
            return new NoDataViewHolder(inflate);

        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanke_holder_bottom, viewGroup, false);
            return new ZhuanKeBottomAdapterHolder(inflate);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The no-data holder matches neither branch and is left unbound. For bottom rows the
        // header offset is removed, so position 1 reads list index 0 and position 4 reads index 3.
        if (viewHolder instanceof ZhuanKeTopAdapterHolder) {
            ((ZhuanKeTopAdapterHolder) viewHolder).setDate(jdBrowseDetails, onItemClickListener);
        } else if (viewHolder instanceof ZhuanKeBottomAdapterHolder) {
            ((ZhuanKeBottomAdapterHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(jdQingDanBeans.get(position - 1));
                    }
                }
            });
            ((ZhuanKeBottomAdapterHolder) viewHolder).setDate(jdQingDanBeans, position - 1, onItemClickListener);

        }
    }


    public void setBrowseDate(List<JdBrowseDetail> jdBrowseDetails) {
        this.jdBrowseDetails = jdBrowseDetails;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        } else if (jdQingDanBeans != null && (jdQingDanBeans == null || jdQingDanBeans.size() != 0)) {
            return TYPE_BOTTOM;
        }
        else{
            return TYPE_NODATA;

        }
    }

    @Override
    public int getItemCount() {
        return jdQingDanBeans != null && (jdQingDanBeans == null || jdQingDanBeans.size() != 0) ? jdQingDanBeans.size() + 1 : count;
    }

    public void setDate(List<JdQingDanBean> jdQingDanBeans) {
        this.jdQingDanBeans = jdQingDanBeans;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param list
     */
    public void addDate(List<JdQingDanBean> list) {
        // Appends in place to the list given by setDate, so setDate must first have supplied a
        // non-null list that accepts additions. Whoever else holds that same list object sees the
        // new items too.
        if (list.size() >= 0) {
            // Taken before addAll, so once rows are shown it is the first new row, already counting
            // the header.
            int positionStart = getItemCount();
            boolean wasEmpty = this.jdQingDanBeans.isEmpty();
            if (this.jdQingDanBeans.addAll(list)) {
                // From the empty state the no-data row gives way to the rows, so all is redrawn.
                if (wasEmpty) notifyDataSetChanged(); else notifyItemRangeInserted(positionStart, list.size());
            }
        }
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onYongJinClick();

        void onShareClick(JdQingDanBean jdQingDanBean);
        void onEditeClick(JdQingDanBean jdQingDanBean);
        void onDeleteClick(JdQingDanBean jdQingDanBean);
        void onItemClick(JdQingDanBean jdQingDanBean);
    }
}
