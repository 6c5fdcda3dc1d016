/*
 * Adapter for course search results: each row shows the cover image, title and teacher, a circular
 * teacher avatar, and a status label plus a count that depend on the course's wike status.
 * CourseHolder does all the binding. Avatars load through Glide and are made round in the target's
 * setResource, while the cover goes through FrescoImagetUtil.
 */
package com.mivefen.student.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

/***
 * 搜索直播课程结果adapter
 */
public class SearchZhiboAdapter extends Adapter<Course> {


    public SearchZhiboAdapter(Context context, List<Course> list) {
        super(context, list);
    }

    @Override
    public IHolder<Course> getHolder() {
        return new CourseHolder();
    }

    @Override
    public int getContentViewId() {
        // The row layout is shared with the live fragment list, so it must contain every id
        // CourseHolder injects.
        return R.layout.layout_live_fragment_list_item;
    }

    class CourseHolder implements IHolder<Course> {

        @ViewInject(R.id.iv_header)
        private ImageView ivHeader;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_title)
        private TextView mTvTitle;
        @ViewInject(R.id.tv_type)
        private TextView mTvState;
        @ViewInject(R.id.tv_num)
        private TextView tv_num;
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @Override
        public void bind(View convertView, Course data, int position) {
            FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView, data.getcImage());
            mTvTitle.setText(data.getcTitle());
            tv_name.setText(data.getTeacher());
            // An empty or null face URL skips Glide and shows the default avatar directly.
            if (!TextUtils.isEmpty(data.getFaceUrl())) {
                ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                //加载圆角框
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.icon_user_header)
                        .placeholder(R.mipmap.icon_user_header);
                // Center-crops the bitmap and shows icon_user_header while loading or on error.
                // The result is then wrapped in a circular RoundedBitmapDrawable instead of being
                // set as is.
                Glide.with(mContext).asBitmap()
                        .load(data.getFaceUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(options).into(new BitmapImageViewTarget(ivHeader) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivHeader.setImageDrawable(circularBitmapDrawable);
                    }
                });

            } else {

                ivHeader.setImageResource(R.mipmap.icon_user_header);
            }
            // Status 1 shows "已报名" when getSelected is 1, or "立即报名" otherwise, with the sign-up
            // count. Status 2 shows "进入直播" with getHots as current viewers. Status 3 shows "查看回放"
            // on a gray background with getHots as past viewers. Any other status sets neither the
            // label nor the count.
            if (data.getWikeStatus() == 1) {
                if (data.getSelected() == 1) {
                    mTvState.setText("已报名");
                } else {
                    mTvState.setText("立即报名");
                }
                // The count text is the number followed by a suffix, so 12 students reads "12人报名".
                tv_num.setText(data.getStudents() + "人报名");

                mTvState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_green_round));
            } else if (data.getWikeStatus() == 2) {
                mTvState.setText("进入直播");
                mTvState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_green_round));

                // Live rows take their count from getHots, not from getStudents.
                tv_num.setText(data.getHots() + "人在看");
            } else if (data.getWikeStatus() == 3) {
                tv_num.setText(data.getHots() + "人看过");
                mTvState.setText("查看回放");
                mTvState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_gray_dark_round));
            }
        }
    }
}
