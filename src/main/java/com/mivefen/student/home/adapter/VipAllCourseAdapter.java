/*
 * Shows a list of courses with an empty-state placeholder. Until setDate or addAllDate runs, no
 * rows are shown. After that, a non-empty list gives one course row per entry, and a null or empty
 * list gives a single no-data row. Binding fills the image, title, teacher and view count, a
 * struck-through price, and a type label. It also shows either a lesson count or a duration,
 * chosen by getIsWike. addAllDate appends to the same list for further pages.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivefen.student.R;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class VipAllCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WikeClass> wikeClasses;
    private OnItemClickListener onItemClickListener;
    /**
     * View-type tags: TYPE_ONE for a course row and TYPE_TWO for the single no-data placeholder.
     */
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    /**
     * Separates "not loaded yet", which shows no rows, from "loaded but empty", which shows the
     * placeholder.
     */
    private boolean isSetDate = false;

    public VipAllCourseAdapter(Context mContext) {
        this.context = mContext;
        this.isSetDate = false;
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on the position. A non-empty list makes every
        // row a course, and an empty or null list matches the single placeholder row counted by
        // getItemCount.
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ONE) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vip_list_course, null));
        } else {
            return new NoDateViewHodler(LayoutInflater.from(context).inflate(R.layout.layout_nodate, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder has nothing to bind.
        if (holder instanceof NoDateViewHodler) {

        } else if (holder instanceof MyViewHolder) {
            final WikeClass wikeClass = wikeClasses.get(position);
            MyViewHolder viewHolder = (MyViewHolder) holder;
            FrescoImagetUtil.imageViewLoaderList2(viewHolder.simpleDraweeView, wikeClass.getcImage());
            viewHolder.tvTitlt.setText(wikeClass.getcTitle());
            // Joins teacher and view count, for example a teacher name with 12 views becomes "name
            // · 12人看过".
            viewHolder.tvBrowerTime.setText(wikeClass.getTeacher() + " · " + wikeClass.getHots() + "人看过");
            viewHolder.tv_price.setText("￥" + wikeClass.getPrice());
            viewHolder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Kinds 0, 3 and 4 all show the course label with a lesson count, while 6 and 5 show a
            // duration that is hidden when it is not positive. For any other value, neither label
            // nor count is set here, so a recycled holder keeps its earlier texts.
            if (wikeClass.getIsWike() == 0) {
                viewHolder.tv_type.setText("课程");
                viewHolder.mTvNum.setVisibility(View.VISIBLE);
                viewHolder.mTvNum.setText( wikeClass.getLessons() + "节课");
            } else if (wikeClass.getIsWike() == 3) {
                viewHolder.tv_type.setText("课程");
                viewHolder.mTvNum.setVisibility(View.VISIBLE);
                viewHolder.mTvNum.setText( wikeClass.getLessons() + "节课");
            } else if (wikeClass.getIsWike() == 4) {
                viewHolder.tv_type.setText("课程");
                viewHolder.mTvNum.setVisibility(View.VISIBLE);
                viewHolder.mTvNum.setText( wikeClass.getLessons() + "节课");
            } else if (wikeClass.getIsWike() == 6) {
                viewHolder.tv_type.setText("活动访谈");
                if (wikeClass.getDuration() > 0) {
                    // The duration is scaled by 1000 before formatting; for example, 90 becomes
                    // 90000.
                    String duration = DateUtil.format2(wikeClass.getDuration() * 1000);
                    viewHolder.mTvNum.setText(duration);
                    viewHolder.mTvNum.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTvNum.setVisibility(View.GONE);
                }
            } else if (wikeClass.getIsWike() == 5) {
                if (wikeClass.getDuration() > 0) {
                    String duration = DateUtil.format2(wikeClass.getDuration() * 1000);
                    viewHolder.mTvNum.setText(duration);
                    viewHolder.mTvNum.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTvNum.setVisibility(View.GONE);
                }
                viewHolder.tv_type.setText("知识点");
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(wikeClass);
                    }
                }
            });
        }
    }

    /**
     * Has no bounds check, so the caller must pass the position of a real course, not the
     * placeholder's.
     */
    public WikeClass getItem(int postion){
        return wikeClasses.get(postion);
    }

    @Override
    public int getItemCount() {
        int layoutnum = 0;

        if (isSetDate) {
            // The condition reduces to "non-null and non-empty". An empty or null list yields the
            // one placeholder row.
            if (wikeClasses != null && (wikeClasses == null || wikeClasses.size() != 0)) {
                layoutnum = wikeClasses.size();
            } else {
                layoutnum = 1;
            }
        } else {
            layoutnum = 0;
        }

        return layoutnum;
    }

    public void setDate(List<WikeClass> wikeClasses) {
        this.isSetDate = true;
        this.wikeClasses = wikeClasses;
        notifyDataSetChanged();
    }

    public void addAllDate(List<WikeClass> wikeClasses) {
        this.isSetDate = true;
        // Only a null argument is skipped, because a size is never negative. The existing list
        // must already be non-null and modifiable, since items are added into it in place.
        if (wikeClasses != null && wikeClasses.size() >= 0) {
            this.wikeClasses.addAll(wikeClasses);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(WikeClass wikeClass);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView simpleDraweeView;
        private TextView tvTitlt;
        private TextView tvBrowerTime;
        private TextView tv_price;
        TextView tv_type;
        TextView mTvNum;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            mTvNum = itemView.findViewById(R.id.tv_num);
            tvTitlt = itemView.findViewById(R.id.tv_course_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tvBrowerTime = itemView.findViewById(R.id.tv_brower_time);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }

    public class NoDateViewHodler extends RecyclerView.ViewHolder {

        private final RelativeLayout rl_no_date;

        public NoDateViewHodler(@NonNull View itemView) {
            super(itemView);
            rl_no_date = itemView.findViewById(R.id.ll_no_date);
        }
    }
}
