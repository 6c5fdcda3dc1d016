/*
 * Shows LiveTopics entries as rows with a cover image, name, counts and description, or a single
 * no-data row once data has been supplied but the list is null or empty. Row counts and view types
 * follow the isSetDate rules: no rows before the first setDate or addAllDate, the list size for a
 * non-empty list, and one TYPE_TWO placeholder otherwise. Tapping a row opens LiveColumnActivity
 * with the topic's fields as extras. It starts that screen from the context passed to the
 * constructor.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.activity.LiveColumnActivity;

import java.util.ArrayList;
import java.util.List;

public class MainZhuanLanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LiveTopics> mainSecondTypeBeans;
    /**
     * False until data is first supplied, so an unloaded screen shows neither items nor the
     * no-data row.
     */
    private boolean isSetDate=false;
    private Context context;
    public final static int TYPE_ONE=1;
    public final static int TYPE_TWO=2;
    public MainZhuanLanListAdapter(Context context) {
        this.context = context;
        isSetDate=false;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list, not on position: any non-empty list makes every row
        // TYPE_ONE, so TYPE_TWO only appears as the single placeholder counted by getItemCount.
        if(mainSecondTypeBeans!=null){
            if(mainSecondTypeBeans.size() > 0){
                return TYPE_ONE;
            }else {
                return TYPE_TWO;
            }
        }else {
            return TYPE_TWO;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==TYPE_ONE){
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_zhuanlan_list, null));
        }else {
            return new NoDateViewHodler(LayoutInflater.from(context).inflate(R.layout.layout_nodate, null));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoDateViewHodler) {

        } else if (holder instanceof MyViewHolder) {
            final LiveTopics liveTopics = mainSecondTypeBeans.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // A view keeps only one click listener, so the listener set further down replaces this
            // one and taps open the column screen rather than calling onItemClickListener.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(liveTopics);
                    }
                }
            });

            GlideUtils.loadRoundImg(SoftApplication.newInstance(),myViewHolder.iv_header, liveTopics.getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default,  5);
            myViewHolder.tv_name.setText(liveTopics.getName());
            // Count 5 and view number 120 are shown as "5直播 · 120看过".
            myViewHolder.tv_number.setText(liveTopics.getCount()+"直播 · "+liveTopics.getViveNumber()+"看过");
            myViewHolder.tv_desc.setText(liveTopics.getUploadCourseName());
            // Uses the liveTopics captured when this row was bound. The separate fields and the
            // whole LiveTopics object are both passed as extras. startActivity is called without
            // FLAG_ACTIVITY_NEW_TASK, so the constructor's context is expected to be an Activity.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,LiveColumnActivity.class);
                    intent.putExtra("topic_id",liveTopics.getLiveTopicId());
                    intent.putExtra("topic_name",liveTopics.getName());
                    intent.putExtra("topic_count",liveTopics.getCount());
                    intent.putExtra("topic_watch_num",liveTopics.getViveNumber());
                    intent.putExtra("topic_image",liveTopics.getFaceThumbnailImage());
                    intent.putExtra("isShare",liveTopics.getIsShare());
                    intent.putExtra("liveTopics",liveTopics);
                    context.startActivity(intent);
                }
            });

        }
    }



    /**
     * position must index the stored list; the placeholder row has no item behind it.
     */
    public LiveTopics getItem(int position) {
        return mainSecondTypeBeans.get(position);
    }

    @Override
    public int getItemCount() {
        if(!isSetDate){
            return 0;
        }
        else {
            // A non-empty list gives its size; a null or empty list gives 1 for the placeholder
            // row.
            if(mainSecondTypeBeans!=null&&(mainSecondTypeBeans==null||mainSecondTypeBeans.size()!=0)){
                return mainSecondTypeBeans.size();
            }
            else {
                return 1;
            }

        }

    }

    /**
     * Keeps a reference to the caller's list, so later appends through addAllDate modify that same
     * list object.
     */
    public void setDate(List<LiveTopics> mainSecondTypeBeans){
        isSetDate=true;
        this.mainSecondTypeBeans=mainSecondTypeBeans;
        notifyDataSetChanged();
    }

    /**
     * Refreshes even when the argument is null, which still marks data as set and so can bring up
     * the no-data row.
     */
    public void addAllDate(List<LiveTopics> mainSecondTypeBeans){
        isSetDate=true;
        // Appends to the list set earlier; a new list is started if none has been stored.
        if(mainSecondTypeBeans!=null&&mainSecondTypeBeans.size()>=0){
            if(this.mainSecondTypeBeans==null){
                this.mainSecondTypeBeans=new ArrayList<>();
            }
            this.mainSecondTypeBeans.addAll(mainSecondTypeBeans);
        }
        notifyDataSetChanged();
    }

    public  class NoDateViewHodler extends RecyclerView.ViewHolder{

        private final RelativeLayout rl_no_date;

        public NoDateViewHodler(@NonNull View itemView) {
            super(itemView);
            rl_no_date = itemView.findViewById(R.id.ll_no_date);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_desc;
        private final TextView tv_number;
        private final ImageView iv_header;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            iv_header = itemView.findViewById(R.id.iv_header);
        }
    }
    private OnItemClickListener onItemClickListener;

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(LiveTopics zhuanLanBean);
    }


}
