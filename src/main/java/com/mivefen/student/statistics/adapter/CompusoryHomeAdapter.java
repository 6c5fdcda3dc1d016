/*
 * Binds one row of a course list: the holder fills the cover image, title, lesson count, student
 * count and listing date from a CompusoryHomeBean. It also shows a marker icon when the course is
 * of type "4" and is owned by the signed-in user's organisation. getHolder creates a holder for
 * the layout returned by getContentViewId, and the holder's annotated fields name views in that
 * layout. The user record is read from the local database on every bind.
 */
package com.mivefen.student.statistics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.statistics.model.CompusoryHomeBean;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class CompusoryHomeAdapter extends Adapter<CompusoryHomeBean> {


    public CompusoryHomeAdapter(Context context, List<CompusoryHomeBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<CompusoryHomeBean> getHolder() {
        return new CompusoryHomeHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_compusory_home_list_item;
    }

    class CompusoryHomeHolder implements IHolder<CompusoryHomeBean> {

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_title)
        private TextView tvTitle;
        @ViewInject(R.id.tv_duration)
        private TextView tvDurtion;
        @ViewInject(R.id.tv_num)
        private TextView tvNum;
        @ViewInject(R.id.tv_time)
        private TextView tvTime;
        @ViewInject(R.id.iv_local_org)
        private ImageView ivLocalOrg;

        public CompusoryHomeHolder(Context context) {
        }

        @Override
        public void bind(View view, final CompusoryHomeBean o, int position) {
            // A Fresco load is issued only for a non-empty face URL. With an empty one no request
            // is made, so the drawee keeps whatever it showed before.
            if(!TextUtils.isEmpty(o.getFaceUrl())){
                FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView,o.getFaceUrl());
            }
            // The owner check compares String.valueOf(ownerId) with the user's org id as text,
            // e.g. owner 12 matches only org id "12". If no user record is found, the marker's
            // visibility is left as it was.
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if(userInfo != null){
                if("4".equals(o.getCourseType())){//校本课程
                    if(String.valueOf(o.getOwnerId()).equals(userInfo.getOrgId())){//本校校本
                        ivLocalOrg.setVisibility(View.VISIBLE);
                    }else{//借校校本
                        ivLocalOrg.setVisibility(View.GONE);
                    }
                }else{
                    ivLocalOrg.setVisibility(View.GONE);
                }
            }
            tvTitle.setText(o.getCourseName());
            tvDurtion.setText(String.valueOf(o.getLessons()));
            tvNum.setText(String.valueOf(o.getStudentNumber()));
            // The upload time is formatted with the pattern from R.string.format_date_1 and
            // prefixed with a fixed label text.
            tvTime.setText("上架时间 "+ DateUtil.formatDateToString(o.getUpTime(),mContext.getString(R.string.format_date_1)));
        }
    }
}
