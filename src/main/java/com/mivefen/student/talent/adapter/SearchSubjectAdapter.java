/*
 * RecyclerView adapter that lists ThemeInfo titles, each drawn in black after a "#" and a short
 * gap. setDate either replaces the list or empties it and then refreshes the whole view. Until a
 * list has been set, getItemCount reports zero. Tapping a row hands that row's ThemeInfo to the
 * listener registered with setOnItemClickListener, if there is one.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.talent.model.ThemeInfo;

import java.util.List;

public class SearchSubjectAdapter extends RecyclerView.Adapter<SearchSubjectAdapter.ViewHolder> {

    private Context context;
    private List<ThemeInfo> themeInfos;
    private SearchSubjectAdapter.OnItemClickListener onItemClickListener;

    public SearchSubjectAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_subject, viewGroup,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ThemeInfo themeInfo= themeInfos.get(i);
        // Each &nbsp; entity becomes a non-breaking space, so the "#" is followed by a four-space
        // gap before the title.
        String str = "#&nbsp;&nbsp;&nbsp;&nbsp;<font color='#000000'>"+ themeInfo.getTitle()+"</font>" ;
        viewHolder.tv_content.setText(Html.fromHtml(str));
        // A new listener is set on every bind, so a recycled row always reports the item it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(themeInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is null before the first non-empty setDate call, and this guard turns that into
        // an empty list.
        return themeInfos == null ? 0 : themeInfos.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_content;
        private final View view_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    public void setDate(List<ThemeInfo> mthemeInfos) {
        // Null or empty input clears the current list in place instead of replacing it. Because
        // that list is the object a caller passed in earlier, the caller's list is emptied too.
        if (mthemeInfos== null || mthemeInfos != null && mthemeInfos.size() == 0) {
            if (this.themeInfos != null) {
                this.themeInfos.clear();
            }
        } else {
            // The reference is stored, not copied, so later changes the caller makes to this list
            // show up on the next refresh.
            this.themeInfos = mthemeInfos;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SearchSubjectAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  interface OnItemClickListener{
        public  void onItemClick(ThemeInfo themeInfo);
    }
}
