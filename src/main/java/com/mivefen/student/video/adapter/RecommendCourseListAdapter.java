/*
 * Fills the rows of layout_recommend_course_list_item from Course objects for the
 * RecyclerViewAdapter base class. getViewHolder creates one holder per row, and its bind method
 * chooses between two layouts based on isWeiCourse. Non-wei courses show duration, view count and
 * a type label. Wei courses show a status badge and the upload time.
 */
package com.mivefen.student.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.utils.DateUtil;

public class RecommendCourseListAdapter extends RecyclerViewAdapter<Course> {


    /**
     * Kept so that bind can pass it to GlideUtils when loading the cover image.
     */
    private Context context;

    public RecommendCourseListAdapter(Context context){
        this.context=context;
    }
    public class HomeNewCourseItemViewHolde extends DefaultRecyclerViewBodyViewHolder<Course>{
        public HomeNewCourseItemViewHolde(View bodyView) {
            super(bodyView);
        }

        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_type)
        TextView tv_type;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_course_type)
        private ImageView tv_course_type;

        @Override
        public void bind(View view, Course obj, int position) {
            // For a non-wei course, the type label is set only when the duration is positive and
            // isWike is 0, 5 or 6. For example, isWike 0 with 12 lessons gives "课程  12节"; other
            // values leave the label as it was.
            if(!obj.isWeiCourse()){
                tv_course_type.setVisibility(View.GONE);
                tv_time.setVisibility(View.VISIBLE);
                tv_name.setText(obj.getTeacher()+ " "+"\u00b7"+" "+obj.getHots()+"看过");
                if(obj.getDuration()>0){
                    DateUtil.format2((int) (obj.getDuration()*1000));
                    if(obj.getIsWike()==0){
                        tv_type.setText("课程"+"  "+obj.getLessons()+"节");
                    }else if(obj.getIsWike()==5){
                        tv_type.setText("知识点"+"  ");
                    }else if(obj.getIsWike()==6){
                        tv_type.setText("活动访谈"+"  ");
                    }
                }
            }else{
                tv_course_type.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                // The badge image is changed only for wikeStatus 1 or 2. Any other status keeps
                // whatever image the recycled view already showed.
                if(obj.getWikeStatus()==1){
                    tv_course_type.setImageResource(R.mipmap.ic_live_baomingzhong2);
                }else if(obj.getWikeStatus()==2){
                    tv_course_type.setImageResource(R.mipmap.ic_live_zhibozhong2);
                }
                tv_name.setText(obj.getTeacher());
                tv_type.setText(DateUtil.formatDateToString(obj.getUpTime()));
            }
            GlideUtils.loadRoundImg(context, ivPic, obj.getcImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);

            tv_title.setText(obj.getcTitle());
            // This runs in both branches, but for wei courses tv_time has already been hidden, so
            // the text does not appear.
            tv_time.setText(DateUtil.secondTransform(obj.getDuration()));
        }
    }
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View bodyview, int viewType) {
        return new HomeNewCourseItemViewHolde(bodyview);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_recommend_course_list_item;
    }
}
