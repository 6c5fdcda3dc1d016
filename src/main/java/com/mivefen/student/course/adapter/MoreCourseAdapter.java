/*
 * Binds Course items into rows with a rounded cover image, title, type label, a count or duration
 * line and a teacher line. The holder's bind uses getIsWike to choose the type label and what
 * mTvNum shows. Values 5 and 6 show a formatted duration, value 2 hides the line, and every other
 * value shows a lesson count. A null item leaves the row as it was.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.DateUtil;

import java.util.List;

public class MoreCourseAdapter extends Adapter<Course> {

    /**
     * Read once from the user-info database when the adapter is built; nothing in this class
     * assigns it again.
     */
    private UserInfo userInfo;

    public MoreCourseAdapter(Context context, List<Course> datas) {
        super(context, datas);
        userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
    }

    @Override
    public IHolder<Course> getHolder() {
        return new AllCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_more_course_item;
    }


    class AllCourseHolder implements IHolder<Course> {

        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.tv_title)
        private TextView tvTitle;

        @ViewInject(R.id.tv_name)
        TextView mTvName;
        @ViewInject(R.id.tv_num)
        TextView mTvNum;
        @ViewInject(R.id.tv_type)
        TextView tv_type;
        @ViewInject(R.id.tv_count)
        TextView mTvCount;

        @Override
        public void bind(View view, Course model, int position) {

            if (model != null) {
                // Uses the application instance from SoftApplication.newInstance() rather than a
                // view's context to load the cover.
                GlideUtils.loadRoundImg(SoftApplication.newInstance(), ivPic,
                        model.getcImage(),
                        R.mipmap.icon_default, R.mipmap.icon_default, 5);
                String sName = "";
                int isWike = model.getIsWike();
                String num = "";
                // Made visible before the type check because the lesson-count branches never set
                // visibility themselves.
                mTvNum.setVisibility(View.VISIBLE);
                if (isWike == 5) {
                    tv_type.setText("知识点");
                    // The duration is multiplied by 1000 as a long and then cast to int for
                    // DateUtil.format2, so 90 becomes 90000; a duration of 0 or less hides the
                    // line.
                    if (model.getDuration() > 0) {
                        num = DateUtil.format2((int) (model.getDuration() * 1000L));
                        mTvNum.setText(num);
                        mTvNum.setVisibility(View.VISIBLE);
                    } else {
                        mTvNum.setVisibility(View.GONE);
                    }
                } else if (isWike == 6) {
                    tv_type.setText("活动访谈");
                    // Same duration handling as the branch above: a positive value is scaled by
                    // 1000, anything else hides the line.
                    if (model.getDuration() > 0) {
                        num = DateUtil.format2((int) (model.getDuration() * 1000L));
                        mTvNum.setText(num);
                        mTvNum.setVisibility(View.VISIBLE);
                    } else {
                        mTvNum.setVisibility(View.GONE);
                    }
                }else if (isWike == 2) {
                    tv_type.setText("直播");

                    // The live branch hides the count; it is made visible again before the type
                    // check, so a recycled live row shows it for other types.
                    mTvNum.setVisibility(View.GONE);
                } else if (isWike == 3) {
                    tv_type.setText("图文");
                    // The lesson count is joined to a fixed suffix; value 4 and the fallback
                    // branch build the same text.
                    num = model.getLessons() + "节课";
                    mTvNum.setText(num);
                } else if (isWike == 4) {
                    tv_type.setText("音频");
                    num = model.getLessons() + "节课";
                    mTvNum.setText(num);
                } else {
                    // Any isWike value not matched above, such as 0, 1 or a negative one, gets the
                    // general label and a lesson count.
                    tv_type.setText("课程");
                    num = model.getLessons() + "节课";
                    mTvNum.setText(num);
                }
                tvTitle.setText(model.getcTitle());
                // The teacher name and the hot count are joined with a middle dot and a fixed
                // suffix, so teacher T with 300 hots gives T · 300 followed by that suffix.
                sName = model.getTeacher() + " · " + String.valueOf(model.getHots()) + "人看过";
                mTvName.setText(sName);
            }

        }

    }
}
