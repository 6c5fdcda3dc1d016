/*
 * Shows a category's child categories as a row of tabs, with the selection kept in each child's
 * own select flag. setDate supplies the category and resets the index read by getSecItem; until
 * then getItemCount is 0, so nothing is bound. Binding colors each tab from its flag. A tap clears
 * every flag, sets the tapped one, reports that child to the optional listener and redraws all
 * tabs so the colors follow the new flags.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.model.JdGoodsCatagory;

public class ZhuanKeGoodTopTabAdapter extends RecyclerView.Adapter<ZhuanKeGoodTopTabAdapter.MyHolder> {
    private Context context;
    private JdGoodsCatagory jdGoodsCatagory;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the child that getSecItem returns; setDate puts it back to 0, and a value of -1
     * makes getSecItem return null. Tapping a tab changes the select flags, not this index.
     */
    private int secPositon=0;
    public ZhuanKeGoodTopTabAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhuanke_tab_top, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Selected tabs get the green background with white text, the rest the white background
        // with grey text. Both branches set both values because a recycled holder keeps whatever
        // the previous tab left on it.
        if (jdGoodsCatagory.getChildGoodsCatagory().get(position).isSelect()){
            holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.home_green_bg));
            holder.tv_name.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.home_white_bg7));
            holder.tv_name.setTextColor(Color.parseColor("#808080"));
        }
        holder.tv_name.setText(jdGoodsCatagory.getChildGoodsCatagory().get(position).getCatagoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one leaves only one selected tab.
                // Example with three children, tapping the third: flags become false, false, true,
                // the listener receives child 2, and the full redraw turns only that tab green.
                for (int i=0;i<jdGoodsCatagory.getChildGoodsCatagory().size();i++){
                    jdGoodsCatagory.getChildGoodsCatagory().get(i).setSelect(false);
                }
                jdGoodsCatagory.getChildGoodsCatagory().get(position).setSelect(true);
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(jdGoodsCatagory.getChildGoodsCatagory().get(position));
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero while no category or no child list is set, which keeps onBindViewHolder from
        // reading a null category.
        return jdGoodsCatagory!=null&&jdGoodsCatagory.getChildGoodsCatagory()!=null?jdGoodsCatagory.getChildGoodsCatagory().size():0;
    }

    public void setDate(JdGoodsCatagory jdGoodsCatagory) {
        this.secPositon=0;
        this.jdGoodsCatagory=jdGoodsCatagory;
        notifyDataSetChanged();
    }


    public JdGoodsCatagory.ChildGoodsCatagoryBean getSecItem(){
        if (jdGoodsCatagory!=null&&secPositon!=-1){
            JdGoodsCatagory.ChildGoodsCatagoryBean childGoodsCatagoryBean = jdGoodsCatagory.getChildGoodsCatagory().get(secPositon);
            return childGoodsCatagoryBean;
        }

        return null;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(JdGoodsCatagory.ChildGoodsCatagoryBean secItem);
    }
}
