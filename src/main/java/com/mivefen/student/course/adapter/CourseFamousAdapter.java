/*
 * Shows famous-teacher topics as cards laid out three across. Each card has a rounded cover sized
 * from the screen width, the topic name, the teacher with an optional title, and a view count. The
 * base Adapter gets an AllCourseHolder for each card and calls bind with each FamousBean. bind
 * recomputes the cover size on every call.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.model.FamousBean;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class CourseFamousAdapter extends Adapter<FamousBean> {
    private UserInfo userInfo;
    public CourseFamousAdapter(Context context, List<FamousBean> items) {
        super(context, items);
        userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
    }

    @Override
    public IHolder<FamousBean> getHolder() {
        return new AllCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_home_famous_item;
    }

    class AllCourseHolder implements IHolder<FamousBean> {
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.tv_title)
        TextView mTvTitle;
        @ViewInject(R.id.tv_name)
        TextView mTvName;
        @ViewInject(R.id.tv_click_num)
        TextView mTvNum;
        @ViewInject(R.id.title_layout)
        RelativeLayout title_layout;

        public AllCourseHolder() {}

        @Override
        public void bind(View view, FamousBean data, int position) {
            // The width is a third of the screen minus 10dp. On a 1080px screen where 10dp is
            // 30px, (1080 - 30) / 3 = 350px, and the height is 350 * 11.5 / 9 ≈ 447px.
            int width= (org.xutils.common.util.DensityUtil.getScreenWidth()
                    - org.xutils.common.util.DensityUtil.dip2px(10)) / 3;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,(int)( width*11.5F/9F));
            ivPic.setLayoutParams(lp);
            GlideUtils.loadRoundImg(SoftApplication.newInstance(), ivPic,data.getTopicImage(),R.mipmap.icon_default,R.mipmap.icon_default,5);
            // With a blank title only the teacher is shown, so no trailing " | " appears.
            if (!StringUtils.isBlank(data.getTopicTitle())){
                mTvName.setText(data.getTopicTeacher()+" | "+data.getTopicTitle());
            }else{
                mTvName.setText(data.getTopicTeacher());
            }

            mTvTitle.setText(data.getTopicName());
            // The click number is shown followed by a fixed suffix string.
            mTvNum.setText(data.getClickNumber()+"人看过");
        }
    }
}
