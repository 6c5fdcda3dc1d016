/*
 * Holds a context and an optional list of DynamicInfo, but reports zero rows and has no bind
 * logic, so a RecyclerView using it displays nothing whatever setDate receives.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivefen.student.talent.model.DynamicInfo;

import java.util.ArrayList;

public class CircleListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<DynamicInfo> dynamicInfos;

    public CircleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list reference as given and does not call notifyDataSetChanged; getItemCount does
     * not read this list.
     */
    public void setDate(ArrayList<DynamicInfo> dynamicInfos) {
        this.dynamicInfos = dynamicInfos;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
