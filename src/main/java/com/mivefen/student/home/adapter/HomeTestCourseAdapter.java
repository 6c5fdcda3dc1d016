package com.mivefen.student.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
            // getHots is converted to text, so a zero count still shows as "0人看过".
            tvBrowerTime.setText(data.getTeacher() + " · "+ String.valueOf(data.getHots())+"人看过");
            tv_type.setText("课程");
            mTvNum.setText(data.getLessons()+"节课");
            // Any status other than 0 is shown as unlocked; the adapter-wide status applies to
            // every row alike.
            if(status == 0){
                tvProgress.setText("未解锁");
                tvProgress.setTextColor(ContextCompat.getColor(context,R.color.tab_normal_color));
                Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.icon_course_lock);
                // setCompoundDrawables does not size the drawable, so bounds must be set first or
                // the icon draws with zero size.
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
