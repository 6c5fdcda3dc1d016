/*
 * Renders QuestionBean entries as rows with the asker's avatar, a numbered question with a colored
 * prefix, a replied or not-replied status, the time, and a nested RecyclerView of answers built
 * with QuestionReplytAdapter. The base Adapter takes the layout from getContentViewId and a holder
 * from getHolder. Each bind fills the holder's views and sets up the nested list for that
 * question.
 */
package com.mivefen.student.live.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.live.model.QuestionBean;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.TextUtil;

import java.util.List;

public class QuestionAdapter extends Adapter<QuestionBean> {

    public QuestionAdapter(Context context, List<QuestionBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<QuestionBean> getHolder() {
        return new PresentViewHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_question_item;
    }

    class PresentViewHolder implements IHolder<QuestionBean> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_question)
        TextView tvQuestion;
        @ViewInject(R.id.tv_status)
        TextView tvStatus;
        @ViewInject(R.id.tv_time)
        TextView tvTime;
        @ViewInject(R.id.recycler_view)
        RecyclerView mRecyclerView;

        @Override
        public void bind(View convertView, QuestionBean questionBean, int position) {
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, questionBean.getFaceUrl());
            // The number is position+1, so the first row with content "Why?" inserts "1:Why?" into
            // the live_question_headline template.
            String issue = String.format(convertView.getContext().getString(R.string.live_question_headline), (position + 1) + ":" + questionBean.getContent());
            // Characters 0 to 2 of the formatted headline get main_color.
            SpannableString spannableString = TextUtil.setForeColor(new SpannableString(issue), convertView.getResources().getColor(R.color.main_color), 0, 3);
            tvQuestion.setText(spannableString);
            // Status 1 sets the status view selected and shows the reply text; any other status
            // clears the selection and shows the not-replied text.
            if (questionBean.getStatus() == 1) {
                tvStatus.setSelected(true);
                tvStatus.setText(convertView.getContext().getString(R.string.live_question_reply));
            } else {
                tvStatus.setSelected(false);
                tvStatus.setText(convertView.getContext().getString(R.string.live_question_not_reply));
            }
            // A null or empty answer list hides the nested RecyclerView.
            if (questionBean.getAnswers() != null && questionBean.getAnswers().size() > 0) {
                // A new layout manager and adapter are created on every bind, so a recycled row
                // never shows a previous question's answers.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRecyclerView.setVisibility(View.VISIBLE);
                QuestionReplytAdapter quesitonReplytAdapter = new QuestionReplytAdapter();
                quesitonReplytAdapter.setItems(questionBean.getAnswers());
                mRecyclerView.setAdapter(quesitonReplytAdapter);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
            // The time is formatted with the pattern in the format_date3 string resource.
            tvTime.setText(DateUtil.formatDateToString(questionBean.getTime(),convertView.getResources().getString(R.string.format_date3)));
        }
    }
}
