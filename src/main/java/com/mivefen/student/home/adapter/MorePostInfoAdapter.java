/*
 * Shows job-post records as list rows using the item_company_job_list layout. The base Adapter
 * gets its per-row binder from getHolder and its row layout from getContentViewId. The inner
 * holder's TextViews are filled in through xUtils ViewInject annotations, and bind then copies one
 * PostInfo's fields into them.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.home.model.PostInfo;
import com.mivefen.student.utils.DateUtil;

import java.util.List;

public class MorePostInfoAdapter extends Adapter<PostInfo> {
    public MorePostInfoAdapter(Context context, List<PostInfo> list) {
        super(context, list);
    }

    @Override
    public IHolder<PostInfo> getHolder() {
        return new AllPostInfoHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_company_job_list;
    }

    class AllPostInfoHolder implements IHolder<PostInfo>{
        @ViewInject(R.id.tv_job_position)
        private TextView tv_job_position;

        @ViewInject(R.id.tv_conditions)
        private TextView tv_conditions;

        @ViewInject(R.id.tv_money)
        private TextView tv_money;

        @ViewInject(R.id.tv_time)
        private TextView tv_time;

        @Override
        public void bind(View rootView, PostInfo data, int position) {
            tv_job_position.setText(data.getPost());
            // Joins place, working time and education with " | ", for example "A | B | C"; a null
            // field shows as the text "null" through string concatenation.
            tv_conditions.setText(data.getWorkPlace()+" | "+data.getWorkTime()+" | "+data.getEducation());
            tv_money.setText(data.getTreatment());
            // An update time of zero or less counts as absent, and the label is set to empty
            // instead of being left holding earlier text.
            if (data.getUpdateTime()>0){
                tv_time.setText(DateUtil.formatDateToString(data.getUpdateTime(),"MM月dd日"));
            }else {
                tv_time.setText("");
            }
        }
    }
}
