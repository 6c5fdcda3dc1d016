/*
 * Shows ThemeInfo topics as cards built from item_subject. setDate replaces or clears the backing
 * list and forces a full refresh. onBindViewHolder writes the title and participant count, loads
 * the cover through GlideUtils with a gray multiply filter, and makes the whole card pass its
 * ThemeInfo to the optional OnItemClickListener. Until setDate gives a non-empty list,
 * getItemCount stays 0, so no row is bound against a null list.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.talent.model.ThemeInfo;

import java.util.List;

public class CircleSubjectAdapter extends RecyclerView.Adapter<CircleSubjectAdapter.ViewHolder> {
    private List<ThemeInfo> themeInfos;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public CircleSubjectAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CircleSubjectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_subject, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Final so the anonymous click listener captures this row's item; each bind sets a new
        // listener, so a recycled card always reports the item it currently shows.
        final ThemeInfo themeInfo = themeInfos.get(i);
        // Wraps the title in hash marks, e.g. title "Reading" is shown as "#Reading#".
        viewHolder.tv_content.setText("#" + themeInfo.getTitle() + "#");
        // The suffix reads "people taking part", e.g. partake 12 gives "12人参与".
        viewHolder.tv_number.setText(themeInfo.getPartake() + "人参与");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(themeInfo);
                }
            }
        });
        GlideUtils.loadImg(context, viewHolder.iv_image, themeInfo.getHotCover(), R.mipmap.icon_default, R.mipmap.icon_default);
        // The filter belongs to the ImageView, so it darkens both the default icon and the loaded
        // cover by multiplying each pixel with gray.
        viewHolder.iv_image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public int getItemCount() {
        return themeInfos == null ? 0 : themeInfos.size();
    }

    public void setDate(List<ThemeInfo> themeInfos) {
        // Null or empty input empties the current list in place instead of dropping it. Because
        // that list is the object an earlier caller passed in, the caller's list is emptied too.
        // If nothing was stored yet, the field stays null and the count stays 0.
        if (themeInfos == null || themeInfos != null && themeInfos.size() == 0) {
            if (this.themeInfos != null) {
                this.themeInfos.clear();
            }
        } else {
            // Stores the caller's list by reference, so later edits to it appear after the next
            // refresh.
            this.themeInfos = themeInfos;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_content;
        private final TextView tv_number;
        private final RelativeLayout rl_bg;
        private final ImageView iv_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_number = itemView.findViewById(R.id.tv_number);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            // The cover image view is looked up under the id iv_nodate.
            iv_image = itemView.findViewById(R.id.iv_nodate);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ThemeInfo themeInfo);
    }
}
