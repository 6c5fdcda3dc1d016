/*
 * Lists courses for a test home section, with an optional header row placed before them. When a
 * header view is set, the item count, view types, holder creation and binding all shift by one:
 * position 0 holds the header and position n shows course n - 1. Without a header, the base
 * adapter handles all of it. The status passed to the constructor marks every row as locked (0) or
 * unlocked (any other value).
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.utils.FrescoImagetUtil;

/**
 * 首页测试的热门课程
 */
public class HomeTestCourseAdapter extends RecyclerViewAdapter<Course> {
    private int status;
    private Context context;
    public HomeTestCourseAdapter(int status,Context context) {
        this.status = status;
        this.context = context;
    }

    /**
     * Header row type; the header takes position 0 and the courses follow shifted by one.
     */
    private static final int TYPE_HEADER = -1;
    /**
     * Null means no header; when set, the view is wrapped in a plain holder and never bound by
     * this adapter.
     */
    private View mHeaderView;

    /**
     * The header is shown above the courses; click positions then count the header, so course
     * index = position - 1.
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: 10 courses with a header give 11 items.
        return super.getItemCount() + (mHeaderView == null ? 0 : 1);
    }

    @Override
    public DefaultRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header needs no layout inflation; the given view is used as it is.
            return new DefaultRecyclerViewHolder(mHeaderView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DefaultRecyclerViewHolder holder, final int position) {
        // Without a header, binding is left entirely to the base class.
        if (mHeaderView == null) {
            super.onBindViewHolder(holder, position);
            return;
        }
        if (position == 0) {
            return;
        }
        // Position 3 binds mItems.get(2). The holder's bind gets the course index, while the click
        // listener below receives the adapter position, which counts the header.
        final Course item = mItems.get(position - 1);
        ((HomeNewCourseItemViewHolde) holder).bind(holder.itemView, item, position - 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclerViewItemClickListener != null) {
                    mOnRecyclerViewItemClickListener.onRecyclerViewItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HomeNewCourseItemViewHolde(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_my_course_list_item2;
    }

    public class HomeNewCourseItemViewHolde extends RecyclerViewAdapter<Course>.DefaultRecyclerViewBodyViewHolder<Course> {

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_course_title)
        private TextView tvTitlt;
        @ViewInject(R.id.tv_brower_time)
        private TextView tvBrowerTime;
        @ViewInject(R.id.tv_type)
        TextView tv_type;
        @ViewInject(R.id.tv_num)
        TextView mTvNum;
        @ViewInject(R.id.tv_progress)
        private TextView tvProgress;

        public HomeNewCourseItemViewHolde(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View view, Course data, int pposition) {
            FrescoImagetUtil.imageViewLoaderList2(simpleDraweeView,data.getcImage());
            tvTitlt.setText(data.getcTitle());
            // The second line joins the teacher, a dot separator and the hot count with a viewers
            // suffix.
            tvBrowerTime.setText(data.getTeacher() + " · "+ String.valueOf(data.getHots())+"人看过");
            tv_type.setText("课程");
            mTvNum.setText(data.getLessons()+"节课");
            // status is adapter-wide, so every row shows the same lock state.
            if(status == 0){
                tvProgress.setText("未解锁");
                tvProgress.setTextColor(ContextCompat.getColor(context,R.color.tab_normal_color));
                Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.icon_course_lock);
                // setCompoundDrawables draws with the drawable's own bounds, so they are first set
                // to its minimum size; without this the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvProgress.setCompoundDrawables(drawable,null,null,null);
            }else{//已解锁
                tvProgress.setText("已解锁");
                tvProgress.setTextColor(ContextCompat.getColor(context,R.color.main_color));
                Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.icon_course_unlock);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvProgress.setCompoundDrawables(drawable,null,null,null);
            }

        }
    }
}
