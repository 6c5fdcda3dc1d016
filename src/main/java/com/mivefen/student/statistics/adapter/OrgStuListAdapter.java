/*
 * Shows one row per organisation with its logo, name, student count and average duration. Tapping
 * a row opens that organisation's student list. The tapped bean's name and id go to
 * OrgStuListActivity as intent extras under the keys "orgName" and "orgId". A null bean leaves the
 * row's views as they were.
 */
package com.mivefen.student.statistics.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.statistics.activity.OrgStuListActivity;
import com.mivefen.student.statistics.model.OrgStuBean;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

/**
 * 组织统计列表，点击进入该组织的学员列表
 */
public class OrgStuListAdapter extends Adapter<OrgStuBean> {

    public OrgStuListAdapter(Context mContext, List<OrgStuBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public IHolder<OrgStuBean> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_orgstu_list_item;
    }

    class MoreCourseHolder implements IHolder<OrgStuBean> {
        @ViewInject(R.id.tv_title)
        private TextView courseTitle;
        @ViewInject(R.id.tv_stuNum)
        private TextView tv_stuNum;
        @ViewInject(R.id.tv_avgDuration)
        private TextView tv_avgDuration;
        @ViewInject(R.id.ll_all)
        private LinearLayout ll_all;

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;


        @Override
        public void bind(View convertView, final OrgStuBean mData, int position) {
            if (mData != null) {
                FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView, mData.getLogo());
                courseTitle.setText(mData.getOrgName());
                tv_avgDuration.setText(String.valueOf(mData.getAvgDuration()));
                tv_stuNum.setText(String.valueOf(mData.getStuNum()));
                // Each bind replaces the listener, so a reused row always opens the organisation
                // it now shows. mData is final so the anonymous listener can capture it.
                ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), OrgStuListActivity.class);
                        intent.putExtra("orgName", mData.getOrgName());
                        intent.putExtra("orgId", mData.getOrgId());
                        // NEW_TASK lets startActivity work when the view's context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(intent);
                    }
                });

            }
        }
    }
}
