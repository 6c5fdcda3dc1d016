/*
 * Lists the AnswersBean replies of one question and serves as the adapter for QuestionAdapter's
 * nested RecyclerView. Each item puts the answer content into the live_question_teacher_reply
 * template and colors the first five characters of the result red.
 */
package com.mivefen.student.live.adapter;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.live.model.QuestionBean;
import com.mivefen.student.utils.TextUtil;

public class QuestionReplytAdapter extends RecyclerViewAdapter<QuestionBean.AnswersBean> {


    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new PresentViewHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_question_reply_item;
    }

    /**
     * Holds the single TextView that shows the reply.
     */
    class PresentViewHolder extends DefaultRecyclerViewBodyViewHolder<QuestionBean.AnswersBean> {

        @ViewInject(R.id.tv_content)
        TextView tvContnet;

        public PresentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View convertView, QuestionBean.AnswersBean answersBean, int position) {
            String issue = String.format(convertView.getContext().getString(R.string.live_question_teacher_reply), answersBean.getContent());
            // The span covers indices 0 to 5, so it always starts at the beginning of the
            // formatted template, not at the answer content.
            SpannableString spannableString = TextUtil.setForeColor(new SpannableString(issue), convertView.getResources().getColor(R.color.color_red), 0, 5);
            tvContnet.setText(spannableString);
        }
    }
}
