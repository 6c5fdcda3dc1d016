/*
 * Lists courses of several kinds in a RecyclerView. It uses the same empty-state scheme as the
 * other list adapters: no rows until setDate or addAllDate, then the course rows, or one
 * placeholder row when the list is null or empty. onBindViewHolder loads the cover through
 * FrescoImagetUtil and fills the title and the teacher with view count. It then branches on
 * getIsWike() to choose the type label, the lesson count or duration text, and the progress line.
 * Taps go to an OnItemClickListener with the bound Course.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivefen.student.R;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class LearnHistroyOrBuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public static final int TYPE_ONE = 1;//有数据的类型
    public static final int TYPE_TWO = 2;//无数据的类型
    /**
     * Null until setDate runs; getItemViewType and getItemCount treat null like an empty list.
     */
    private List<Course> courses;
    /**
     * Keeps getItemCount at 0 until the first setDate or addAllDate, so the placeholder does not
     * show before loading.
     */
    private boolean isSetDate = false;
    private OnItemClickListener onItemClickListener;


    public LearnHistroyOrBuyAdapter(Context context) {
        this.context = context;
        isSetDate = false;
    }

    /**
     * Decided from the whole list, not the position: a non-empty list gives TYPE_ONE for every
     * row, a null or empty one gives TYPE_TWO for the lone placeholder.
     */
    @Override
    public int getItemViewType(int position) {

        if (courses != null) {
            if (courses.size() > 0) {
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
            LearnHistroyOrBuyAdapter.MyViewHolder holder = new LearnHistroyOrBuyAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_my_course_list_item2, null));
            return holder;
        } else {
            LearnHistroyOrBuyAdapter.NoDateViewHodler holder = new LearnHistroyOrBuyAdapter.NoDateViewHodler(LayoutInflater.from(context).inflate(R.layout.layout_nodate, null));
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The placeholder row has nothing to bind.
        if (holder instanceof NoDateViewHodler) {

        } else {
            if (holder instanceof LearnHistroyOrBuyAdapter.MyViewHolder) {
                // Reached only with a non-empty list, since this holder type is created only for
                // TYPE_ONE, so position indexes courses directly.
                final Course course = courses.get(position);
                FrescoImagetUtil.imageViewLoaderList2(((LearnHistroyOrBuyAdapter.MyViewHolder) holder).simpleDraweeView, course.getcImage());
                ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tvTitlt.setText(course.getcTitle());
                ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tvBrowerTime.setText(course.getTeacher() + " · " + course.getHots() + "人看过");
                // getIsWike() selects the row style. 0, 3 and 4 are labelled 课程 with a lesson
                // count, and 3 shows 已学 -- in place of a percentage. 6 is 活动访谈 and 5 is 知识点, both
                // showing a formatted duration. 2 is 直播 and hides the count.
                int status = course.getIsWike();
                if (status == 0) {
                    ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tv_type.setText("课程");
                    ((MyViewHolder) holder).mTvNum.setText(course.getLessons() + "节课");
                    ((MyViewHolder) holder).mTvNum.setVisibility(View.VISIBLE);
                    ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tvProgress.setText("已学 " + course.getProgress() + "%");

                } else if (status == 3) {
                    ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tv_type.setText("课程");
                    ((MyViewHolder) holder).mTvNum.setText(course.getLessons() + "节课");
                    ((MyViewHolder) holder).mTvNum.setVisibility(View.VISIBLE);
                    ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tvProgress.setText("已学 --");

                } else if (status == 4) {
                    ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tv_type.setText("课程");
                    ((MyViewHolder) holder).mTvNum.setText(course.getLessons() + "节课");
                    ((MyViewHolder) holder).mTvNum.setVisibility(View.VISIBLE);
                    ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tvProgress.setText("已学 " + course.getProgress() + "%");

                } else if (status == 6) {
                    ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tv_type.setText("活动访谈");

                    // A zero or negative duration hides the count view instead of showing a
                    // formatted zero.
                    if (course.getDuration() > 0) {
                        // The duration is multiplied by 1000 before formatting; a duration of 125
                        // becomes 125000.
                        long time = (course.getDuration() * 1000);
                        String result = DateUtil.format2((int) time);
                        ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).mTvNum.setText(result);
                        ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).mTvNum.setVisibility(View.VISIBLE);
                    } else {
                        ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).mTvNum.setVisibility(View.GONE);
                    }

                    ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tvProgress.setText("已学 " + course.getProgress() + "%");

                } else if (status == 5) {
                    // Same duration handling as status 6; only the label differs.
                    if (course.getDuration() > 0) {
                        long time = (course.getDuration() * 1000);
                        String result = DateUtil.format2((int) time);
                        ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).mTvNum.setText(result);
                        ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).mTvNum.setVisibility(View.VISIBLE);
                    } else {
                        ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).mTvNum.setVisibility(View.GONE);
                    }
                    ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tv_type.setText("知识点");
                    ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tvProgress.setText("已学 " + course.getProgress() + "%");
                } else if (status == 2) {
                    ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).tv_type.setText("直播");
                    ((MyViewHolder) holder).mTvNum.setVisibility(View.GONE);
                }


                ((LearnHistroyOrBuyAdapter.MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are dropped until setOnItemClickListener has been called.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(course);
                        }
                    }
                });

            }

        }

    }

    /**
     * Reads the list with no null check, so it needs a loaded list and a position inside it.
     */
    public Course getItem(int position) {
        return courses.get(position);
    }

    /**
     * 0 before any load; afterwards, the list size, or 1 for the placeholder when the list is null
     * or empty. Four courses give 4; an empty list gives 1.
     */
    @Override
    public int getItemCount() {

        if (!isSetDate) {
            return 0;
        } else {
            if (courses == null) {
                return 1;
            } else if (courses != null) {
                if (courses.size() == 0) {
                    return 1;
                } else {
                    return courses.size();
                }
            } else {
                return courses.size();
            }
        }

    }

    /**
     * Keeps the caller's list itself, so addAllDate later appends into that same list.
     */
    public void setDate(List<Course> courses) {
        isSetDate = true;
        this.courses = courses;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list stored by setDate, so a non-null list must have been set first; a null
     * argument adds nothing.
     */
    public void addAllDate(List<Course> lessonBeans) {
        isSetDate = true;
        if (lessonBeans != null && lessonBeans.size() >= 0) {
            courses.addAll(lessonBeans);
        }
        // Refreshes even when nothing was added, and also switches the placeholder to real rows on
        // the first non-empty append.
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
     * Caches the row views once per holder; tv_type and mTvNum are set or hidden per status in
     * onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView simpleDraweeView;
        TextView tv_type;
        TextView mTvNum;
        private TextView tvTitlt;
        private TextView tvProgress;
        private TextView tvBrowerTime;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            mTvNum = itemView.findViewById(R.id.tv_num);
            tvTitlt = itemView.findViewById(R.id.tv_course_title);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvBrowerTime = itemView.findViewById(R.id.tv_brower_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }


    public void setOnItemClickListener(LearnHistroyOrBuyAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Course course);

    }
}
