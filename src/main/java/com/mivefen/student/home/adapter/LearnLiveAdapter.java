/*
 * Lists live classes in a RecyclerView, using the same empty-state scheme as the other list
 * adapters: no rows before setDate or addAllDate, then one row per WikeClass, or one placeholder
 * row when the list is null or empty. onBindViewHolder sets a badge icon and an audience line from
 * getStatus(). Status 1 shows getStudents() as bookings, and 2 and 3 show getHots() as watching or
 * watched. It then fills the cover, title and teacher, and sends taps to an OnItemClickListener
 * with the bound class.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class LearnLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    public static final int TYPE_ONE = 1;//有数据的类型
    public static final int TYPE_TWO = 2;//无数据的类型
    /**
     * Null until setDate runs; the null checks in getItemViewType and getItemCount cover that.
     */
    private List<WikeClass> wikeClasses;
    /**
     * Holds getItemCount at 0 until the first load, so no placeholder appears before data is
     * requested.
     */
    private boolean isSetDate = false;
    private LearnLiveAdapter.OnItemClickListener onItemClickListener;

    public LearnLiveAdapter(Context context) {
        this.context = context;
        isSetDate = false;
    }

    /**
     * Depends only on whether the list has entries, so all rows share one type at a time.
     */
    @Override
    public int getItemViewType(int position) {

        if (wikeClasses != null) {
            if (wikeClasses.size() > 0) {
                return TYPE_ONE;
            } else {
                return TYPE_TWO;
            }

        } else {
            return TYPE_TWO;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_ONE) {
            LearnLiveAdapter.MyViewHolder holder = new LearnLiveAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_live_list_new_item, null));
            return holder;
        } else {
            LearnLiveAdapter.NoDateViewHodler holder = new LearnLiveAdapter.NoDateViewHodler(LayoutInflater.from(context).inflate(R.layout.layout_nodate, null));
            return holder;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row needs no binding.
        if (holder instanceof NoDateViewHodler) {

        } else {
            if (holder instanceof MyViewHolder) {
                //开始直播——icon_begin_living ；回看——icon_look_back ；直播中——icon_is_living
                final WikeClass wikeClass = wikeClasses.get(position);

                // Status 1 counts bookings with getStudents(), while 2 and 3 count viewers with
                // getHots(); e.g. status 2 with 30 hots shows 30在看.
                if (wikeClass.getStatus() == 1) {
                    ((MyViewHolder) holder).iv_type.setImageResource(R.mipmap.icon_begin_living);
                    ((MyViewHolder) holder).tv_person.setText(wikeClass.getStudents() + "预约");

                } else if (wikeClass.getStatus() == 2) {
                    ((MyViewHolder) holder).iv_type.setImageResource(R.mipmap.icon_is_living);
                    ((MyViewHolder) holder).tv_person.setText(wikeClass.getHots() + "在看");
                } else if (wikeClass.getStatus() == 3) {
                    ((MyViewHolder) holder).iv_type.setImageResource(R.mipmap.icon_look_back);
                    ((MyViewHolder) holder).tv_person.setText(wikeClass.getHots() + "看过");
                }


                // Cover comes from getFaceUrl() and is loaded through FrescoImagetUtil.
                FrescoImagetUtil.imageViewLoaderList2(((MyViewHolder) holder).simpleDraweeView, wikeClass.getFaceUrl());
                ((MyViewHolder) holder).mTvTitle.setText(wikeClass.getCTitle());
                ((MyViewHolder) holder).tv_name.setText(wikeClass.getTeacher());
                ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Taps are ignored while no listener is set.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(wikeClass);
                        }
                    }
                });

            }
        }

    }

    /**
     * No null check: call only with a loaded list and an in-range position.
     */
    public WikeClass getItem(int position) {
        return wikeClasses.get(position);
    }

    /**
     * 0 before loading; then the list size, or 1 for the placeholder when it is null or empty.
     */
    @Override
    public int getItemCount() {
        if (!isSetDate) {
            return 0;
        } else {
            if (wikeClasses == null) {
                return 1;
            } else if (wikeClasses != null) {
                if (wikeClasses.size() == 0) {
                    return 1;
                } else {
                    return wikeClasses.size();
                }
            } else {
                return wikeClasses.size();
            }
        }

    }

    /**
     * Stores the caller's list itself; addAllDate appends into it later.
     */
    public void setDate(List<WikeClass> wikeClasses) {
        isSetDate = true;
        this.wikeClasses = wikeClasses;
        notifyDataSetChanged();
    }

    /**
     * Needs a prior setDate with a non-null list, since it appends into that list; a null argument
     * adds nothing but still refreshes.
     */
    public void addAllDate(List<WikeClass> lessonBeans) {
        isSetDate = true;
        if (lessonBeans != null && lessonBeans.size() >= 0) {
            wikeClasses.addAll(lessonBeans);
        }
        notifyDataSetChanged();
    }




    public class NoDateViewHodler extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_no_date;

        public NoDateViewHodler(@NonNull View itemView) {
            super(itemView);
            rl_no_date = itemView.findViewById(R.id.ll_no_date);

        }
    }


    /**
     * The constructor assigns every field itself with findViewById, including iv_type, which has
     * no annotation.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_title)
        private TextView mTvTitle;
        @ViewInject(R.id.tv_state)
        TextView mTvState;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_person)
        TextView tv_person;
        private ImageView iv_type;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            mTvState = itemView.findViewById(R.id.tv_state);
            tv_person = itemView.findViewById(R.id.tv_person);
        }
    }


    public void setOnItemClickListener(LearnLiveAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(WikeClass wikeClass);
    }
}
