/*
 * Drives a strip of shopping-list cells with three kinds of cell. Position 0 is always an "add"
 * cell. Positions 1 to n show jdQingDanBeans[position - 1]. When at least one bean exists, one
 * more trailing cell opens "all lists". Each click is routed to OnItemClickListener by the same
 * position rules used in binding. A tap on a list cell also makes that bean the single selection
 * and redraws every cell.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.model.JdQingDanBean;

import java.util.ArrayList;
import java.util.List;

public class QingDanAdapter extends RecyclerView.Adapter<QingDanAdapter.MyViewHolder> {
    private Context context;
    /**
     * Starts empty rather than null, so before setDate the strip shows only the add cell.
     */
    private List<JdQingDanBean> jdQingDanBeans = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public QingDanAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zhuanke_qingdan, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int postion) {

        // The add cell clears the name and resets the card colour, because a recycled holder may
        // still carry a list cell's text and selection colour.
        if (postion == 0) {
            holder.tv_add.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.tv_name.setVisibility(View.GONE);
            holder.ll_all_qingdan.setVisibility(View.GONE);
            holder.rl_content.setVisibility(View.VISIBLE);
            holder.tv_name.setText("");
            holder.rl_content.setCardBackgroundColor(Color.parseColor("#ffffff"));
        } else if (getItemCount() > 2 && postion == getItemCount() - 1) {
            // The trailing cell exists only when the count exceeds 2, which means at least one
            // bean. For example, 3 beans give a count of 5: positions 1–3 are beans and position 4
            // is the "all" cell.
            holder.ll_all_qingdan.setVisibility(View.VISIBLE);
            holder.rl_content.setVisibility(View.GONE);
        } else {
            holder.ll_all_qingdan.setVisibility(View.GONE);
            holder.rl_content.setVisibility(View.VISIBLE);
            holder.tv_add.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.VISIBLE);
            // The offset of 1 skips the add cell at position 0.
            holder.tv_name.setText(jdQingDanBeans.get(postion - 1).getConceptualName());
            // A selected bean gets the main_color card with white text; every other bean gets a
            // white card with grey text.
            if (jdQingDanBeans.get(postion - 1).isSelect()) {
                holder.tv_name.setTextColor(Color.parseColor("#ffffff"));
                holder.rl_content.setCardBackgroundColor(context.getResources().getColor(R.color.main_color));
            } else {
                holder.rl_content.setCardBackgroundColor(Color.parseColor("#ffffff"));
                holder.tv_name.setTextColor(Color.parseColor("#666666"));
            }
        }


            // The click reuses the position captured at bind time and repeats the bind's three-way
            // branch, so it must stay consistent with getItemCount.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a click does nothing at all, including any change of
                    // selection.
                    if (onItemClickListener != null) {
                        if (postion == 0) {
                            onItemClickListener.OnQindDanAddClick();
                        } else if (getItemCount() > 2 && postion == getItemCount() - 1) {
                            onItemClickListener.OnQindDanMoreClick();
                        } else {
                            JdQingDanBean jdQingDanBean = jdQingDanBeans.get(postion - 1);
                            onItemClickListener.OnQingDanItemClick(jdQingDanBean);
                            // Selection is matched by id, so every bean sharing the tapped id
                            // becomes selected and all others are cleared. A tap on an already
                            // selected bean leaves the flags as they are.
                            if (!jdQingDanBean.isSelect()) {
                                for (int i = 0; i < jdQingDanBeans.size(); i++) {
                                    if (jdQingDanBeans.get(i).getId() == jdQingDanBean.getId()) {
                                        jdQingDanBeans.get(i).setSelect(true);
                                    } else {
                                        jdQingDanBeans.get(i).setSelect(false);
                                    }
                                }
                                holder.rl_content.setCardBackgroundColor(Color.parseColor("#ffffff"));
                                holder.tv_name.setTextColor(Color.parseColor("#666666"));
                            }
                            // Rebinding every cell applies the new selection colours everywhere,
                            // including to the previously selected cell.
                            notifyDataSetChanged();
                        }
                    }

                }
            });
    }

    @Override
    public int getItemCount() {
        // Returns the bean count plus the add and "all" cells; a null or empty list gives 1, only
        // the add cell. The compound condition reduces to "non-null and non-empty".
        if (jdQingDanBeans != null && (jdQingDanBeans == null || jdQingDanBeans.size() != 0)) {
            return jdQingDanBeans.size() + 2;
        }
        return 1;
    }

    /**
     * The caller's list is kept by reference, so the setSelect calls in the click handler change
     * the caller's beans.
     */
    public void setDate(List<JdQingDanBean> jdQingDanBeansData) {
        this.jdQingDanBeans = jdQingDanBeansData;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * One callback for each cell kind: a list cell, the trailing "all" cell, and the leading add
     * cell.
     */
    public interface OnItemClickListener {
        void OnQingDanItemClick(JdQingDanBean jdQingDanBean);

        void OnQindDanMoreClick();

        void OnQindDanAddClick();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_add;
        private final ImageView iv_add;
        private final LinearLayout ll_all_qingdan;
        private final CardView rl_content;
        private final LinearLayout ll_item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_add = itemView.findViewById(R.id.tv_add);
            iv_add = itemView.findViewById(R.id.iv_add);
            ll_all_qingdan = itemView.findViewById(R.id.ll_all_qingdan);
            rl_content = itemView.findViewById(R.id.rl_content);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }
}
