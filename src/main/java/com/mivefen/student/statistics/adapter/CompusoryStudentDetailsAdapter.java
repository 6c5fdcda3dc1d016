/*
 * Lists students with their name, score and progress percentage. Each row's check-wrong text opens
 * CheckWrongActivity for that student and course. On every call, bind sets all the text fields and
 * replaces the click listener.
 */
package com.mivefen.student.statistics.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.statistics.activity.CheckWrongActivity;
import com.mivefen.student.statistics.model.CompusoryStudentDetailsBean;

import java.util.List;

public class CompusoryStudentDetailsAdapter extends Adapter<CompusoryStudentDetailsBean> {


    public CompusoryStudentDetailsAdapter(Context context, List<CompusoryStudentDetailsBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<CompusoryStudentDetailsBean> getHolder() {
        return new CompusoryStudentDetailsHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_compusory_student_details_item;
    }

    class CompusoryStudentDetailsHolder implements IHolder<CompusoryStudentDetailsBean> {

        @ViewInject(R.id.tv_name)
        private TextView tvName;
        @ViewInject(R.id.tv_score)
        private TextView tvScore;
        @ViewInject(R.id.tv_progress)
        private TextView tvProgress;
        @ViewInject(R.id.tv_check_wrong)
        private TextView tvCheckWrong;

        public CompusoryStudentDetailsHolder(Context context) {
        }

        @Override
        public void bind(View view, final CompusoryStudentDetailsBean compusoryStudentDetailsBean, int position) {
            tvName.setText(compusoryStudentDetailsBean.getUserName());
            tvScore.setText(String.valueOf(compusoryStudentDetailsBean.getScore()));
            tvProgress.setText(compusoryStudentDetailsBean.getProcess()+"%");
            // A new listener is set on every bind and captures the final bean parameter. After a
            // row is rebound, a click therefore refers to the item now shown, not an earlier one.
            tvCheckWrong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), CheckWrongActivity.class);
                    // CheckWrongActivity receives the student under the key "accountId" and the
                    // course under "courseId"; the receiving side must read these same keys.
                    intent.putExtra("accountId",compusoryStudentDetailsBean.getAccountId());
                    intent.putExtra("courseId",compusoryStudentDetailsBean.getCourseId());
                    // The view's context may not be an Activity, and starting an activity from a
                    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
