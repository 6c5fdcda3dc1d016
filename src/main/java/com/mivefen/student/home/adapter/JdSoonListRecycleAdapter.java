/*
 * Shows commission orders under a fixed header row that displays the string given to
 * setUnCommissionMoney. Position 0 is always the header and the orders fill the positions after
 * it, so order i sits at adapter position i + 1. With no orders, a single no-data row follows the
 * header. setDate replaces the list, addDate appends to it and setUnCommissionMoney rebinds only
 * the header; taps on order rows go to the registered OnItemClickListener.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivefen.student.R;
import com.mivefen.student.home.model.JdCommissionOrder;

import java.util.List;

public class JdSoonListRecycleAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private List<JdCommissionOrder> jdCommissionOrders;
    private String unCommission;
    /**
     * Rows shown when there are no orders: the header plus the no-data row.
     */
    private int count = 2;
    private int TYPE_TOP = 1;
    private int TYPE_BOTTOM = 2;
    private int TYPE_NODATA = 3;
    private OnItemClickListener onItemClickListener;

    public JdSoonListRecycleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the top or no-data type gets an order row.
        if (viewType == TYPE_TOP) {
            return new ZhuanKeSoonTiXianTopAdapterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zhuanke_soon_tixian_top, parent, false));
        } else if (viewType == TYPE_NODATA) {
            return new NoDataViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zhuanke_money_nodate, parent, false));
        } else {
            return new ZhuanKeSoonTIXianBottomHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zhuanke_soon_tixian_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ZhuanKeSoonTiXianTopAdapterHolder) {
            ((ZhuanKeSoonTiXianTopAdapterHolder) holder).setDate(unCommission);
        } else if (holder instanceof ZhuanKeSoonTIXianBottomHolder) {
            // Order rows read list index position - 1 because the header takes position 0; for
            // example, adapter position 3 binds the third order, at index 2.
            ZhuanKeSoonTIXianBottomHolder ViewHolder = (ZhuanKeSoonTIXianBottomHolder) holder;
            ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(jdCommissionOrders.get(position - 1));
                    }
                }
            });
            ViewHolder.setDate(jdCommissionOrders, position - 1,onItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        } else {
            // Every row after the header shares one type: no-data when the list is null or empty,
            // order otherwise.
            if (jdCommissionOrders == null) {
                return TYPE_NODATA;
            } else if (jdCommissionOrders.size() == 0) {
                return TYPE_NODATA;
            } else {
                return TYPE_BOTTOM;
            }
        }
    }

    public void setUnCommissionMoney(String unCommissionMoney) {
        this.unCommission = unCommissionMoney;
        // Only the header row is rebound, so the order rows are left untouched.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 2 rows; otherwise the count is the orders plus the
        // header, so 5 orders give 6 rows.
        if (jdCommissionOrders == null) {
            return count;
        } else if (jdCommissionOrders.size() == 0) {
            return count;
        } else {
            return jdCommissionOrders.size() + 1;
        }
    }

    public void setDate(List<JdCommissionOrder> jdCommissionOrders) {
        this.jdCommissionOrders = jdCommissionOrders;
        notifyDataSetChanged();
    }

    /**
     * Assumes setDate already supplied a non-null list that accepts addAll. For example, with 3
     * orders shown there are 4 rows, so adding 2 orders inserts at positions 4 and 5.
     */
    public void addDate(List<JdCommissionOrder> date) {
        if (date.size() >= 0) {
            // Taken before adding, so once orders are shown it is the adapter position of the first
            // new row.
            int start = getItemCount();
            boolean wasEmpty = jdCommissionOrders.isEmpty();
            if (jdCommissionOrders.addAll(date)) {
                // From the empty state the no-data row gives way to the orders, so all is redrawn.
                if (wasEmpty) notifyDataSetChanged(); else this.notifyItemRangeInserted(start, date.size());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(JdCommissionOrder jdCommissionOrder);
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
