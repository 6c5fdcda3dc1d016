/*
 * Binds DaKaBean topics to RecyclerView rows. Each row shows a rounded cover loaded through
 * GlideUtils with icon_default as placeholder and error image, plus the topic title and teacher,
 * and a divider that is hidden on the last row. Taps pass the bean at the row's position to the
 * listener given at construction. The list is kept by reference, and a null list shows no rows.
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
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.personal.params.DaKaBean;

import java.util.List;

public class MainDaKaLunboAdapter extends RecyclerView.Adapter<MainDaKaLunboAdapter.MyViewHolder> {


    private OnItemClickListener onItemClickListener;
    private List<DaKaBean> subjectMainBeans;
    private Context context;

    public MainDaKaLunboAdapter(Context context, List<DaKaBean> subjectMainBeans, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.subjectMainBeans = subjectMainBeans;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_daka, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

        // icon_default is passed for both the loading and the failure image, and 5 is the rounding
        // value.
        GlideUtils.loadRoundImg(SoftApplication.newInstance(), myViewHolder.iv_image, subjectMainBeans.get(position).getTopicImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onItemClickListener != null) {
                    // The bean is read at tap time using the position captured when the row was
                    // bound, so after the list changes the rows must be rebound for taps to report
                    // the right topic.
                    onItemClickListener.OnItemClick(subjectMainBeans.get(position));
                }
            }
        });

        myViewHolder.tv_desc.setText(subjectMainBeans.get(position).getTopicTitle());
        myViewHolder.tv_name.setText(subjectMainBeans.get(position).getTopicTeacher());

        // The divider shows only between rows; with 4 topics, position 3 hides its line.
        if (position == (getItemCount() - 1)) {
            myViewHolder.view_line.setVisibility(View.GONE);
        } else {
            myViewHolder.view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return subjectMainBeans == null ? 0 : subjectMainBeans.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        private final ImageView iv_image;
        private final View view_line;
        private final TextView tv_desc;
        private final TextView tv_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cover image view carries the id iv_nodate in item_main_daka.
            iv_image = itemView.findViewById(R.id.iv_nodate);
            view_line = itemView.findViewById(R.id.view_line);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }


    public interface OnItemClickListener {
        void OnItemClick(DaKaBean message);
    }
}
