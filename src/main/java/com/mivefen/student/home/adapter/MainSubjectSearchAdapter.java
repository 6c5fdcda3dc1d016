/*
 * Shows search results as rows with a cover image, a title and a one-line status, and reports the
 * tapped result to a listener. The constructor fixes a type value for the whole list, and
 * onBindViewHolder uses it to choose how the status line and the live-state badge are filled: type
 * 1 shows lessons and views, type 2 shows a live-state badge plus teacher and views, and type 3
 * shows lessons as live sessions. The divider and click handling follow the same per-row pattern
 * as the plain subject list.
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
import com.mivefen.student.search.model.SearchInfo;

import java.util.List;

public class MainSubjectSearchAdapter extends RecyclerView.Adapter<MainSubjectSearchAdapter.MyViewHolder> {
    private Context context;
    private List<SearchInfo> subjectMainBeans;
    private OnItemClickListener onItemClickListener;
    /**
     * Set once in the constructor; only the values 1, 2 and 3 fill the status line, and any other
     * value leaves tv_state and iv_live_state as a recycled view last had them.
     */
    private int type;

    public MainSubjectSearchAdapter(Context context, List<SearchInfo> subjectMainBeans, OnItemClickListener onItemClickListener, int type) {
        this.context = context;
        this.subjectMainBeans = subjectMainBeans;
        this.onItemClickListener = onItemClickListener;
        this.type = type;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_zhuanlan, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Loads the result's cover image URL, with icon_default for both drawable arguments and 5
        // as the last argument.
        GlideUtils.loadRoundImg(SoftApplication.newInstance(), holder.iv_image, subjectMainBeans.get(position).getCImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reads the bean at the position captured when this row was bound.
                    onItemClickListener.OnItemClick(subjectMainBeans.get(position));
                }
            }
        });
        // Both branches are needed because recycled views may carry a hidden divider from an
        // earlier last row.
        if (position == getItemCount() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        holder.tv_name.setText(subjectMainBeans.get(position).getCTitle());
        // With type 1, 12 lessons and 300 hots, the status reads "12门课程 · 300看过".
        if (type == 1) {
            holder.iv_live_state.setVisibility(View.GONE);
            holder.tv_state.setText(subjectMainBeans.get(position).getLessons() + "门课程 · " + subjectMainBeans.get(position).getHots() + "看过");
        } else if (type == 2) {
            // Made visible here because types 1 and 3 hide it on views that may later be reused
            // for this type.
            holder.iv_live_state.setVisibility(View.VISIBLE);
            // Only live statuses 1, 2 and 3 set a background; any other status keeps whatever
            // background the recycled view already had.
            if (subjectMainBeans.get(position).getLiveStatus() == 1) {
                holder.iv_live_state.setBackgroundResource(R.mipmap.ic_live_baomingzhong2);
            } else if (subjectMainBeans.get(position).getLiveStatus() == 2) {
                holder.iv_live_state.setBackgroundResource(R.mipmap.ic_live_zhibozhong2);
            } else if (subjectMainBeans.get(position).getLiveStatus() == 3) {
                holder.iv_live_state.setBackgroundResource(R.mipmap.ic_live_huifang2);
            }
            holder.tv_state.setText(subjectMainBeans.get(position).getTeacher() + " · " + subjectMainBeans.get(position).getHots() + "看过");
        } else if (type == 3) {
            //直播
            holder.iv_live_state.setVisibility(View.GONE);
            // Type 3 also uses getLessons, but labels the count with 直播 instead of 门课程.
            holder.tv_state.setText(subjectMainBeans.get(position).getLessons() + "直播 · " + subjectMainBeans.get(position).getHots() + "看过");
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return subjectMainBeans == null ? 0 : subjectMainBeans.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_image;
        private final View view_line;
        private final TextView tv_name;
        private final TextView tv_state;
        private final ImageView iv_live_state;

        public MyViewHolder(@NonNull View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_nodate);
            view_line = view.findViewById(R.id.view_line);
            tv_name = view.findViewById(R.id.tv_name);
            tv_state = view.findViewById(R.id.tv_state);
            iv_live_state = view.findViewById(R.id.iv_live_state);
        }
    }


    public interface OnItemClickListener {
        void OnItemClick(SearchInfo subjectMainBean);
    }
}
