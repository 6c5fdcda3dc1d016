/*
 * Shows ThemeInfo topics as rows from item_subject_list, with the same setDate and count rules as
 * the card adapter. Binding writes "# title" and the participant count. It then uses getType to
 * choose between a deadline badge (type 1, ended or ongoing by comparing byTime with the device
 * clock) and a group badge (type 2). The cover is loaded with Glide through the application object
 * from SoftApplication.newInstance(). Clicking a row passes its ThemeInfo to the optional
 * listener.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.talent.model.ThemeInfo;

import java.util.Date;
import java.util.List;

public class CircleSubjectListAdapter extends RecyclerView.Adapter<CircleSubjectListAdapter.ViewHolder> {
    private List<ThemeInfo> themeInfos;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public CircleSubjectListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CircleSubjectListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_subject_list, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final ThemeInfo themeInfo = themeInfos.get(i);
        viewHolder.tv_content.setText("# " + themeInfo.getTitle());
        viewHolder.tv_number.setText(themeInfo.getPartake() + "人参与");

        // Only types 1 and 2 set the two badges' visibility. For any other type both keep whatever
        // state the layout or the holder's previous binding left.
        if (themeInfo.getType()==1){
            viewHolder.iv_join.setVisibility(View.VISIBLE);
            viewHolder.iv_xiaozu.setVisibility(View.GONE);
            // byTime is compared in milliseconds since the epoch, the unit Date.getTime returns. A
            // deadline equal to the current time still counts as ongoing, because only now >
            // byTime picks the ended icon.
            long now = new Date().getTime();
            long byTime = themeInfo.getByTime();
            Log.e("====","现在："+now+"    aa=   "+byTime);
            if (now>byTime){
                // The badge drawable is set as the view background, not as its image source.
                viewHolder.iv_join.setBackgroundResource(R.mipmap.icon_subject_end);
            }else {
                viewHolder.iv_join.setBackgroundResource(R.mipmap.icon_subject_ing);
            }
        }else if (themeInfo.getType()==2){
            viewHolder.iv_join.setVisibility(View.GONE);
            viewHolder.iv_xiaozu.setVisibility(View.VISIBLE); //  小组
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(themeInfo);
                }
            }
        });
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.icon_default)
                .placeholder(R.mipmap.icon_default);
        // With the application object as context, the request follows the application lifetime,
        // not that of the screen hosting the list; icon_default serves as both placeholder and
        // error image.
        Glide.with(SoftApplication.newInstance()).load(themeInfo.getCover()).apply(options).into(viewHolder.iv_image);
    }

    @Override
    public int getItemCount() {
        return themeInfos == null ? 0 : themeInfos.size();
    }

    public void setDate(List<ThemeInfo> themeInfos) {
        if (themeInfos == null || themeInfos != null && themeInfos.size() == 0) {
            if (this.themeInfos != null) {
                this.themeInfos.clear();
            }
        } else {
            this.themeInfos = themeInfos;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_content;
        private final ImageView iv_join;
        private final TextView tv_number;
        private final ImageView iv_image;
        private final ImageView iv_xiaozu;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_number = itemView.findViewById(R.id.tv_number);
            // The cover image view is again looked up under the id iv_nodate.
            iv_image = itemView.findViewById(R.id.iv_nodate);
            iv_join = itemView.findViewById(R.id.iv_join);
            iv_xiaozu = itemView.findViewById(R.id.iv_xiaozu);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ThemeInfo themeInfo);
    }
}
