/*
 * Shows at most four WikeClass entries as cards with a rounded cover image, title and price, and
 * reports taps on a card to a listener. The list arrives through setDate, which also refreshes the
 * view. Until then getItemCount is 0, so onBindViewHolder never reads the null list.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.model.WikeClass;

import java.util.List;

public class VipCourseAdapter extends RecyclerView.Adapter<VipCourseAdapter.ViewHolder> {

    private List<WikeClass> wikeClasses;

    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public VipCourseAdapter(Context context){
        this.mContext=context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_course,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is captured as final so the click handler reports the entry bound to this row
        // at bind time.
        final WikeClass wikeClass=wikeClasses.get(position);
        // Loads the cover with corner radius 5, showing icon_default while loading and on error.
        GlideUtils.loadRoundImg(SoftApplication.newInstance(),
                holder.iv_image, wikeClass.getcImage(),
                R.mipmap.icon_default, R.mipmap.icon_default,5);
        holder.tv_title.setText(wikeClass.getCTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after rows are bound; with
                // none set a tap does nothing.
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(wikeClass);
                }

            }
        });
        holder.tv_price.setText("￥"+wikeClass.getPrice()+" | ");
    }

    @Override
    public int getItemCount() {
        // Caps the count at four: null gives 0, three items give 3, seven items give 4.
        return wikeClasses==null?0:wikeClasses.size()>4?4:wikeClasses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_image;
        private final TextView tv_title;
        private final TextView tv_mianfei;
        private final TextView tv_number;
        private final TextView tv_price;
        private final TextView tv_content;
        private final RelativeLayout rl_content;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cover image view comes from R.id.iv_nodate in item_vip_course.
            iv_image=itemView.findViewById(R.id.iv_nodate);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_mianfei=itemView.findViewById(R.id.tv_mianfei);
            tv_number=itemView.findViewById(R.id.tv_number);
            tv_price=itemView.findViewById(R.id.tv_price);
            tv_content=itemView.findViewById(R.id.tv_content);
            rl_content=itemView.findViewById(R.id.rl_content);
        }
    }
    /**
     * Keeps the given list itself and redraws every row; passing null empties the list.
     */
    public void setDate(List<WikeClass> wikeClasses) {
        this.wikeClasses = wikeClasses;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(WikeClass kecheng);
    }

}
