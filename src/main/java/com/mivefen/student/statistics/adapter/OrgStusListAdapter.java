/*
 * Lists the students of one organisation, one OrgStusBean per row. Each row shows avatar, name,
 * student code, total duration and the optional and compulsory counts. Tapping a row opens
 * OrgStuonestustatsActivity for that student, passing the bean's account id under the "stuId"
 * extra. The holder's views are injected by id with xUtils, and a null bean skips binding
 * entirely.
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
import com.mivefen.student.statistics.activity.OrgStuonestustatsActivity;
import com.mivefen.student.statistics.model.OrgStusBean;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class OrgStusListAdapter extends Adapter<OrgStusBean> {
    public OrgStusListAdapter(Context mContext, List<OrgStusBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public IHolder<OrgStusBean> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_orgstus_list_item;
    }

    class MoreCourseHolder implements IHolder<OrgStusBean> {
        @ViewInject(R.id.tv_title)
        private TextView courseTitle;

        @ViewInject(R.id.ll_all)
        private LinearLayout ll_all;

        @ViewInject(R.id.tv_stuCode)
        private TextView tv_stuCode;

        @ViewInject(R.id.tv_totalDuration)
        private TextView tv_totalDuration;

        @ViewInject(R.id.tv_optionalNum)
        private TextView tv_optionalNum;
        @ViewInject(R.id.tv_compulsoryNum)
        private TextView tv_compulsoryNum;

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @Override
        public void bind(View convertView, final OrgStusBean mData, int position) {
            if (mData != null) {
                // Uses the avatar loader rather than the topic loader the other adapters here use
                // for course and organisation images.
                FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, mData.getFaceUrl());
                courseTitle.setText(mData.getStuName());
                tv_stuCode.setText(mData.getStuCode());
                // Numeric fields go through String.valueOf, since TextView.setText given an int
                // looks it up as a string resource id.
                tv_totalDuration.setText(String.valueOf(mData.getTotalDuration()));
                tv_optionalNum.setText(String.valueOf(mData.getOptionalNum()));
                tv_compulsoryNum.setText(String.valueOf(mData.getCompulsoryNum()));
                // The listener is reset on each bind so the extra always carries the account id of
                // the bean now in the row. NEW_TASK lets the launch work from a non-Activity
                // context.
                ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), OrgStuonestustatsActivity.class);
                        intent.putExtra("stuId", mData.getAccountId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(intent);
                    }
                });

            }
        }
    }
}
