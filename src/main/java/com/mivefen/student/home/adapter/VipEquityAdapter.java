/*
 * Shows VIP benefit entries, each with a name and an image loaded through GlideUtils. Rows come
 * from setDate. Every tap calls the listener's no-argument OnItemClick.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.personal.model.VipEnquity;

import java.util.List;

public class VipEquityAdapter extends RecyclerView.Adapter<VipEquityAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setDate, and getItemCount returns 0 while it is null.
     */
    private List<VipEnquity.EquitysBean> vipEnquities;
    private OnItemClickListener onItemClickListener;

    public VipEquityAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vip_enquity, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int postion) {
        holder.tv_name.setText(vipEnquities.get(postion).getName());
        GlideUtils.loadImg(context, holder.iv_head, vipEnquities.get(postion).getImg(), 0, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The callback carries no item or position, so every cell triggers the same
                    // action.
                    onItemClickListener.OnItemClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (vipEnquities == null) {
            return 0;
        }
        return vipEnquities.size();
    }

    /**
     * The caller's list is kept by reference and redrawn in full.
     */
    public void setDate(List<VipEnquity.EquitysBean> vipEnquitiesData) {
        this.vipEnquities = vipEnquitiesData;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_head;
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
