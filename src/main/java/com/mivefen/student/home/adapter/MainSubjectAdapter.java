/*
 * Shows a list of subject posters, one image per row, and reports which subject was tapped. The
 * adapter keeps the list and listener passed to its constructor, inflates one row layout per
 * holder and, on each bind, loads the poster for that position, attaches a click handler and shows
 * a divider under every row except the last.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.personal.params.SubjectMainBean;

import java.util.List;

public class MainSubjectAdapter extends RecyclerView.Adapter<MainSubjectAdapter.MyViewHolder> {
    private Context context;
    /**
     * Read on every bind and click; a null list is treated as empty.
     */
    private List<SubjectMainBean> subjectMainBeans;
    private OnItemClickListener onItemClickListener;

    public MainSubjectAdapter(Context context, List<SubjectMainBean> subjectMainBeans, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.subjectMainBeans = subjectMainBeans;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without a parent, so the root's layout params from the XML are not applied to
        // the row.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_subject, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Loads the row's poster URL through GlideUtils, passing icon_default as both drawable
        // arguments and 5 as the last argument.
        GlideUtils.loadRoundImg(SoftApplication.newInstance(), holder.iv_image, subjectMainBeans.get(position).getPosterUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Uses the position captured when this row was bound, so the bean is read from
                    // the list at click time.
                    onItemClickListener.OnItemClick(subjectMainBeans.get(position));
                }
            }
        });
        // Rows are recycled, so the divider must be set both ways; without the else branch a view
        // that was once the last row would keep its divider hidden when reused elsewhere.
        if (position == getItemCount() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when no list was given.
        return subjectMainBeans == null ? 0 : subjectMainBeans.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_image;
        private final View view_line;
        public MyViewHolder(@NonNull View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_nodate);
            view_line = view.findViewById(R.id.view_line);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(SubjectMainBean subjectMainBean);
    }
}
