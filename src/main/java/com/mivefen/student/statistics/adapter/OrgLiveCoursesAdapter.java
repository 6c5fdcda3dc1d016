/*
 * Binds live-course rows for an organisation statistics screen, one OrgLiveCoursesBean per row.
 * Each row shows title, cover image, teacher, the entered-versus-total count and start time.
 * getHolder creates the holder whose views xUtils injects by id. bind reads the current user from
 * the local database to decide whether the local-organisation badge appears. Unlike the other
 * adapters in this package, bind has no null check on the bean.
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
import com.mivefen.student.statistics.model.OrgLiveCoursesBean;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class OrgLiveCoursesAdapter extends Adapter<OrgLiveCoursesBean> {
    public OrgLiveCoursesAdapter(Context mContext, List<OrgLiveCoursesBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public IHolder<OrgLiveCoursesBean> getHolder() {
        return new OrgLiveCoursesHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_org_live_courses_item;
    }

    class OrgLiveCoursesHolder implements IHolder<OrgLiveCoursesBean> {
        @ViewInject(R.id.tv_title)
        private TextView tvTitle;
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_teacher)
        TextView mTvTeacher;
        @ViewInject(R.id.tv_count)
        TextView mTvCount;
        @ViewInject(R.id.tv_num)
        TextView mTvNum;
        @ViewInject(R.id.tv_time)
        private TextView tvTime;
        @ViewInject(R.id.iv_local_org)
        private ImageView ivLocalOrg;

        public OrgLiveCoursesHolder(Context mContext) {

        }

        @Override
        public void bind(View convertView, final OrgLiveCoursesBean mData, int position) {
            // The cover is requested only when the bean has a non-empty thumbnail address;
            // otherwise no load call is made for this row.
            if(!TextUtils.isEmpty(mData.getThumImage())){
                FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView, mData.getThumImage());
            }
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if(userInfo!=null){
                // Badge rule: course type "4" and owner id equal, as text, to the user's org id;
                // with no user record the badge is left untouched.
                if("4".equals(mData.getCourseType())&&String.valueOf(mData.getOwnerId()).equals(userInfo.getOrgId())){
                    ivLocalOrg.setVisibility(View.VISIBLE);
                }else {
                    ivLocalOrg.setVisibility(View.GONE);
                }
            }

            tvTitle.setText(mData.getCourseName());
            mTvTeacher.setText("老   师  " + mData.getTeacher());
            // Count and total sit in two views, so 12 entered of 30 reads as "12" followed by " /
            // 30".
            mTvCount.setText(String.valueOf(mData.getEnterNumber()));
            mTvNum.setText(" / " + mData.getSumNumber());
            tvTime.setText("开课时间  " + mData.getStartTime());
        }
    }
}
