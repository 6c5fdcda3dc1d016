/*
 * Shows goods categories as tabs, and each tab's look follows its category's isTabSelect flag.
 * setDate replaces the list and resets secPositon to 0. A tap on an unselected tab clears every
 * flag, marks the tapped category, records its position, tells the listener and redraws all rows.
 * getSecItem then returns the category at secPositon.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.model.JdGoodsCatagory;

import java.util.List;

public class ZhuanKeGoodLeftTabAdapter extends RecyclerView.Adapter<ZhuanKeGoodLeftTabAdapter.MyHolder> {

    private Context context;
    private List<JdGoodsCatagory> jdGoodsCatagories;
    private OnItemClickListener onItemClickListener;
    /**
     * Set to 0 by setDate and updated when a tab is clicked, so getSecItem returns the selected
     * category.
     */
    public int secPositon=-1;

    public interface OnItemClickListener {
        void OnItemClick(JdGoodsCatagory jdGoodsCatagory);
    }

    public ZhuanKeGoodLeftTabAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_zhuanke_tab_left, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        // Both branches set the line, background and text colour because holders are reused.
        // INVISIBLE keeps the indicator's space, so the text does not shift between states.
        if (jdGoodsCatagories.get(position).isTabSelect()){
            holder.view_line.setVisibility(View.VISIBLE);
            holder.ll_item.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tv_name.setTextColor(Color.parseColor("#333333"));
        }else {
            holder.view_line.setVisibility(View.INVISIBLE);
            holder.ll_item.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            holder.tv_name.setTextColor(Color.parseColor("#808080"));
        }

        holder.tv_name.setText(jdGoodsCatagories.get(position).getCatagoryName());
        // Tapping the tab that is already selected returns early, so the listener is not called
        // again for the same category.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!jdGoodsCatagories.get(position).isTabSelect()){
                    for (int i = 0; i <jdGoodsCatagories.size() ; i++) {
                        jdGoodsCatagories.get(i).setTabSelect(false);
                    }
                }else {
                    return;
                }

                // All flags are cleared before the tapped one is set, so after any tap exactly one
                // category is selected. notifyDataSetChanged comes last so every row restyles,
                // including the one losing its highlight.
                jdGoodsCatagories.get(position).setTabSelect(true);
                secPositon = position;
                if (onItemClickListener!=null){
                    onItemClickListener.OnItemClick(jdGoodsCatagories.get(position));
                }
                ZhuanKeGoodLeftTabAdapter.this.notifyDataSetChanged();
            }
        });
    }
    public List<JdGoodsCatagory> getJdGoodsCatagories() {
        return jdGoodsCatagories;
    }

    /**
     * Returns null when no list is set or secPositon is still -1, which is its value before any
     * setDate. After setDate with an empty list, secPositon is 0 and get throws
     * IndexOutOfBoundsException.
     */
    public JdGoodsCatagory getSecItem(){
        if (jdGoodsCatagories!=null ){
            if (secPositon!=-1){
                return jdGoodsCatagories.get(secPositon);
            }

        }
        return null;
    }

    @Override
    public int getItemCount() {
        return jdGoodsCatagories == null ? 0 : jdGoodsCatagories.size();
    }


    /**
     * Only secPositon is reset. The highlight still comes from the beans' own isTabSelect flags,
     * so getSecItem returns the first category even when another bean arrives flagged as selected.
     */
    public void setDate(List<JdGoodsCatagory> jdGoodsCatagories) {
        secPositon=0;
        this.jdGoodsCatagories = jdGoodsCatagories;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final LinearLayout ll_item;
        private final View view_line;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            view_line = itemView.findViewById(R.id.view_line);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
