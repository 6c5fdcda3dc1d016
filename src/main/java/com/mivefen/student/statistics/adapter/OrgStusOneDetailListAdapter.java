/*
 * Lists one student's per-course statistics, one OrgStuoneDetailBean per row. Each row shows
 * course image, name, score, duration and a progress value, both as text and as a ProgressBar. The
 * constructor's compulsory argument picks one of two row layouts for the whole list, while the
 * holder injects the same view ids in either case. The local-organisation badge is decided per row
 * from the user record stored in the local database.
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
import com.mivefen.student.statistics.model.OrgStuoneDetailBean;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class OrgStusOneDetailListAdapter extends Adapter<OrgStuoneDetailBean> {

    /**
     * Fixed at construction; only getContentViewId reads it, so every row of one adapter uses the
     * same layout.
     */
    private int compulsory;
    public OrgStusOneDetailListAdapter(Context mContext, List<OrgStuoneDetailBean> mDatas,int compulsory) {
        super(mContext, mDatas);
        this.compulsory = compulsory;
    }

    @Override
    public int getContentViewId() {
        // Only the value 1 selects layout_orgstusonedetail_list_item; 0, 2 or any other value
        // selects the variant ending in 1.
        if(compulsory==1){
            return R.layout.layout_orgstusonedetail_list_item;
        }else {
            return R.layout.layout_orgstusonedetail_list_item1;
        }

    }

    @Override
    public IHolder<OrgStuoneDetailBean> getHolder() {
        return new MoreCourseHolder();
    }

    class MoreCourseHolder implements IHolder<OrgStuoneDetailBean> {
        @ViewInject(R.id.iv_local_org)
        private ImageView ivLocalOrg;
        @ViewInject(R.id.tv_courseName)
        private TextView tv_courseName;

        @ViewInject(R.id.tv_score)
        private TextView tv_score;
        @ViewInject(R.id.tv_progress)
        private TextView tv_progress;

        @ViewInject(R.id.tv_duration)
        private TextView tv_duration;
        @ViewInject(R.id.ll_all)
        private LinearLayout ll_all;
        @ViewInject(R.id.progressBar)
        private ProgressBar pb;

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @Override
        public void bind(View convertView, final OrgStuoneDetailBean mData, int position) {
            if (mData != null) {
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if(userInfo!=null){
                    // The badge shows when course type equals "4" and the owner id as text matches
                    // the user's org id. With no user record the badge keeps its earlier
                    // visibility.
                    if("4".equals(mData.getCourseType())&&String.valueOf(mData.getOwnerId()).equals(userInfo.getOrgId())){
                        ivLocalOrg.setVisibility(View.VISIBLE);
                    }else {
                        ivLocalOrg.setVisibility(View.GONE);
                    }
                }
                FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView, mData.getCourseImage());
                tv_courseName.setText(mData.getCourseName());
                tv_score.setText(String.valueOf(mData.getScore()));
                tv_duration.setText(String.valueOf(mData.getDuration()));
                // One progress number drives both views: 75 shows "75" and sets the bar to 75
                // against its maximum.
                tv_progress.setText(String.valueOf(mData.getProgress()));
                pb.setProgress(mData.getProgress());
            }
        }
    }
}
