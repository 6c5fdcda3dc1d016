/*
 * Shows a fixed list of LiveTopics as rows with a rounded cover image, name and live and view
 * counts, separated by a divider that is hidden under the last row. The list and the click
 * listener are taken once in the constructor and have no setters. Changes to that list object
 * therefore need a notify call from outside before they are redrawn. A null list yields zero rows.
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
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.home.view.GlideUtils;

import java.util.List;

public class MainZhuanlanAdapter extends RecyclerView.Adapter<MainZhuanlanAdapter.MyViewHolder> {
   private List<LiveTopics> zhuanLanBeans;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public MainZhuanlanAdapter(Context context,  List<LiveTopics> zhuanLanBeans, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.zhuanLanBeans = zhuanLanBeans;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_zhuanlan, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
      GlideUtils.loadRoundImg(SoftApplication.newInstance(), holder.iv_image, zhuanLanBeans.get(position).getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default,  5);
      // The handler looks the item up by the position captured at bind time, so it reads whatever
      // the list holds at that index when the tap happens; with a null listener, taps do nothing.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
          if(onItemClickListener != null){
              onItemClickListener.OnItemClick(zhuanLanBeans.get(position));
          }
          }
      });
        // With 4 items only position 3 hides the divider; the else branch is needed because a
        // recycled holder that was last would otherwise keep its divider hidden.
        if(position == getItemCount()-1){
            holder.view_line.setVisibility(View.GONE);
        }else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        holder.tv_name.setText(zhuanLanBeans.get(position).getName());
        // Count 5 and view number 120 are shown as "5直播 · 120看过".
        holder.tv_state.setText(zhuanLanBeans.get(position).getCount() + "直播 · "+ zhuanLanBeans.get(position).getViveNumber()+"看过");
    }

    @Override
    public int getItemCount() {
        return zhuanLanBeans == null ? 0 : zhuanLanBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
         private final ImageView iv_image;
        private final View view_line;
        private final TextView tv_name;
        private final TextView tv_state;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_nodate);
            view_line = itemView.findViewById(R.id.view_line);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

    public interface OnItemClickListener{
        void OnItemClick(LiveTopics bean);
    }
}
