/*
 * Binds one row per course in a single person's elective-organisation statistics detail list. Each
 * DetailsBean supplies a thumbnail, course name, total time and a progress value. That progress
 * value fills both a text label and a ProgressBar. The adapter gives the Adapter base a row layout
 * id and a new holder, whose fields xUtils fills by view id. A local-organisation badge appears
 * when the course owner matches the organisation of the user record, which is read from the local
 * database on each bind.
 */
package com.mivefen.student.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.statistics.model.OptOrgOneDetailBean;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

/**
 * 选修组织单人统计详情
 */
public class OptOrgOneDetailAdapter extends Adapter<OptOrgOneDetailBean.DetailsBean> {

    private int compulsory;

    public OptOrgOneDetailAdapter(Context mContext, List<OptOrgOneDetailBean.DetailsBean> mDatas) {
        super(mContext, mDatas);
        this.compulsory = compulsory;
    }

    @Override
    public IHolder<OptOrgOneDetailBean.DetailsBean> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_opt_org_one_detail_item;
    }
    /**
     * Holder for one row; bind skips a null bean entirely, leaving the reused row's views as they
     * were.
     */
    class MoreCourseHolder implements IHolder<OptOrgOneDetailBean.DetailsBean> {
        @ViewInject(R.id.iv_local_org)
        private ImageView ivLocalOrg;
        @ViewInject(R.id.tv_courseName)
        private TextView tv_courseName;

        @ViewInject(R.id.tv_totalTime)
        private TextView tv_totalTime;

        @ViewInject(R.id.tv_progress)
        private TextView tv_progress;

        @ViewInject(R.id.progressBar)
        private ProgressBar pb;
        @ViewInject(R.id.ll_all)
        private LinearLayout ll_all;

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @Override
        public void bind(View convertView, final OptOrgOneDetailBean.DetailsBean mData, int position) {
            if (mData != null) {
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if(userInfo!=null){
                    // The badge shows only when the course type is the string "4" and the owner
                    // id, turned to text, equals the user's org id: owner 12 with org id "12"
                    // shows it, org id "012" does not. With no user record the badge keeps
                    // whatever visibility the reused row already had.
                    if("4".equals(mData.getCourseType())&&String.valueOf(mData.getOwnerId()).equals(userInfo.getOrgId())){
                        ivLocalOrg.setVisibility(View.VISIBLE);
                    }else {
                        ivLocalOrg.setVisibility(View.GONE);
                    }
                }
                FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView, mData.getThumImage());
                tv_courseName.setText(mData.getCourseName());
                tv_totalTime.setText(String.valueOf(mData.getTotalTime()));
                // One process value drives both views, so a process of 40 reads "40" and fills the
                // bar to 40 against its maximum.
                tv_progress.setText(String.valueOf(mData.getProcess()));
                pb.setProgress(mData.getProcess());
            }
        }
    }
}
