/*
 * RecyclerView adapter for a feed of DynamicInfo items, with an optional header row of ThemeInfo
 * subjects. When themeInfos is non-empty, position 0 is the header and each later position i shows
 * dynamicInfos.get(i - 1). When it is empty, positions map straight to list indexes.
 * getItemViewType, getItemCount, onBindViewHolder and notifyItemDateChanged all apply this one-row
 * offset, so they must change together. Feed rows are bound by TalentTabItemViewHolde.setDate,
 * which receives the CheckLogined, the constructor's type and the click listener.
 */
package com.mivefen.student.talent.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivefen.student.R;
import com.mivefen.student.talent.model.DynamicInfo;
import com.mivefen.student.talent.model.RemarksInfo;
import com.mivefen.student.talent.model.ThemeInfo;
import com.mivefen.student.utils.CheckLogined;

import java.util.ArrayList;
import java.util.List;

public class TalentDynamicListAdapter extends RecyclerView.Adapter  {


    List<ThemeInfo> themeInfos = new ArrayList<>();

    List<DynamicInfo> dynamicInfos = new ArrayList<>();

    /**
     * Only these two view types exist, and TYPE_REFRESH covers every feed row.
     */
    private int TYPE_TOP = 1;
    private int TYPE_REFRESH=2;

    private int type;
    private Context context;
    private CheckLogined mCheckLogined;
    private List<RemarksInfo> mRemarkList;

    private OnTalentDynamicClickListener mOnTalentDynamicClickListener;
    private int isClick;

    public TalentDynamicListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        // The context is cast to Activity, so constructing the adapter with any other Context
        // throws ClassCastException.
        mCheckLogined = new CheckLogined((Activity) context);
        mRemarkList = new ArrayList<>();
        isClick = 0;
    }

    public void setmOnTalentDynamicClickListener(OnTalentDynamicClickListener mOnTalentDynamicClickListener) {
        this.mOnTalentDynamicClickListener = mOnTalentDynamicClickListener;
    }

    /**
     * Both setters keep the passed reference and refresh every row. A null list would make the
     * size() calls in getItemCount and getItemViewType throw.
     */
    public  void  setDate(List<DynamicInfo> dynamicInfos){
        this.dynamicInfos=dynamicInfos;
        notifyDataSetChanged();
    }

    public  void setThemeInfosDate(List<ThemeInfo> themeInfos){
        this.themeInfos = themeInfos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Only TYPE_TOP gets the header layout, and any other type is inflated as a feed row.
        if (i == TYPE_TOP) {
            return new TalentSubjectItemViewHolde(LayoutInflater.from(context).inflate(R.layout.layout_talent_dynamic_head,viewGroup,false));
        }
            return new TalentTabItemViewHolde(LayoutInflater.from(context).inflate(R.layout.layout_talent_dynamic_item,viewGroup,false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,final int i) {

        if (viewHolder instanceof TalentSubjectItemViewHolde)
        {
            ((TalentSubjectItemViewHolde) viewHolder).setDate(themeInfos);
        }

        if (viewHolder instanceof TalentTabItemViewHolde)
        {

           // Example: with three themes, adapter position 1 maps to dynamicInfos index 0. With no
           // themes, position 1 maps to index 1.
           int position =  themeInfos.size()==0?i : i -1;
            ((TalentTabItemViewHolde) viewHolder).setDate(mCheckLogined, type,dynamicInfos.get(position),position, mOnTalentDynamicClickListener);
    }

}

    @Override
    public int getItemViewType(int position) {
        // The header exists only at position 0, and only while the theme list is non-empty.
        if (themeInfos.size() > 0) {
        if (position == 0) {
            return TYPE_TOP;
        }
        return TYPE_REFRESH;
         } else {
            return TYPE_REFRESH;
        }
    }

    @Override
    public int getItemCount() {
        // Example: five dynamics plus any themes give six rows, while five dynamics and no themes
        // give five.
        return themeInfos.size() == 0? dynamicInfos.size():dynamicInfos.size()+1;
    }

    //局部刷新某一条动态，有头部时位置后移一位
    public void notifyItemDateChanged(int index) {
        // Header presence is tested by asking for the type of position 0. The non-null payload
        // lets the default animator reuse the same holder, and since the payload overload of
        // onBindViewHolder is not overridden, a full bind still runs.
        if (getItemViewType(0) == TYPE_TOP) {
            notifyItemChanged(index + 1, 0);

        } else {
            notifyItemChanged(index, 0);
        }
    }


    public interface OnTalentDynamicClickListener {
         void onRedPacketClick(DynamicInfo dynamicInfo,int index);//抢红包

        void onItemClickListener(DynamicInfo dynamicInfo,int index);

        void onThumbsClick(int dynamicId,int type,int status,int position);

        void onReplyClick(int dynamicId, int type, int position);

        void onFocusClick(int accountId, int type, int position);

        void oVoteClick(int dynamicId, int voteId, int position);
    }

}
