/*
 * Lists the replies of one remark inside its row's nested list, one adapter per bound remark from
 * CourseRemarkCommentAdapter. The holder shows each ReplysBean as a single line of text in the
 * layout given by getContentViewId.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.LiveRemarks;

import java.util.List;

public class CourseReplyListAdapter extends Adapter<LiveRemarks.ReplysBean> {

    private Context context;

    public CourseReplyListAdapter(Context context, List<LiveRemarks.ReplysBean> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public IHolder<LiveRemarks.ReplysBean> getHolder() {
        return new TalentRemarkHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_talent_reply_item2;
    }


    class TalentRemarkHolder implements IHolder<LiveRemarks.ReplysBean> {

        @ViewInject(R.id.tv_content)
        public TextView tv_content;

        public TalentRemarkHolder() {
        }

        @Override
        public void bind(View view, LiveRemarks.ReplysBean myRemarksInfo, int position) {

            // Nickname and content are joined with a colon and a space, so the nickname tutor and
            // the content thanks show as tutor: thanks.
            tv_content.setText(myRemarksInfo.getReplyNickname()+ ": " + myRemarksInfo.getReplyContent());

        }
    }

}
