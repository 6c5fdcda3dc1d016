/*
 * Shows wish-list goods, each with a name, its exchange points and a rounded image. A tap hands
 * that WishListInfo to the listener. setDate replaces the whole list. addAllDate appends a page
 * and announces only the new range.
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
import com.mivefen.student.personal.model.WishListInfo;

import java.util.List;

public class WishAdapter extends RecyclerView.Adapter<WishAdapter.MyViewHolder> {
    private Context context;
    /**
     * Null until setDate. getItemCount returns 0 while it is null, but addAllDate needs it to be
     * set already.
     */
    private List<WishListInfo> wishInfoList;
    private OnItemClickListener onItemClickListener;

    public WishAdapter(Context context) {
        this.context = context;
    }

    public void setDate(List<WishListInfo> wishInfoListData) {
        this.wishInfoList = wishInfoListData;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place. For example, 10 existing items plus 5 new ones notify
     * an insertion at 10 with a count of 5, so the rows already shown are not rebound. When addAll
     * reports no change, such as for an empty page, no notify is sent.
     */
    public void addAllDate(List<WishListInfo> wishInfoListData) {
        int start = wishInfoList.size();
        if (wishInfoList.addAll(wishInfoListData)) {
            notifyItemRangeInserted(start, wishInfoListData.size());
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wish, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final WishListInfo wishInfo = wishInfoList.get(i);
        holder.tv_name.setText(wishInfo.getGoodsName());

        // Concatenating with an empty string makes the points text, so setText does not take a
        // number as a resource id.
        holder.tv_price.setText(wishInfo.getGoodsExchangePoints() + "");
            GlideUtils.loadRoundImg(context, holder.iv_image, wishInfo.getGoodsUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
        // The final wishInfo captured here makes each click report the item this row was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(wishInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (wishInfoList == null) {
            return 0;
        }
        return wishInfoList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(WishListInfo wishInfo);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_price;
        private final ImageView iv_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_image = itemView.findViewById(R.id.iv_nodate);
        }
    }
}
