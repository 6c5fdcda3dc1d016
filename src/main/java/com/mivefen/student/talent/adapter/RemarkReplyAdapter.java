/*
 * Provides RecyclerView rows for replies under a remark, each built from the reply item layout
 * with commenter name, content, reply name and reply views injected into its holder, plus an
 * optional OnReplyClickListener set through its setter.
 */
package com.mivefen.student.talent.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.talent.model.RemarksInfo;
import com.mivefen.student.utils.CheckLogined;

import org.xutils.x;

public class RemarkReplyAdapter extends RecyclerViewAdapter<RemarksInfo> {

    private Context context;


    public void setmOnReplyClickListener(OnReplyClickListener mOnReplyClickListener) {
        this.mOnReplyClickListener = mOnReplyClickListener;
    }

    private OnReplyClickListener mOnReplyClickListener;

    private CheckLogined mCheckLogined;


    /**
     * The context must be an Activity, since it is cast for CheckLogined and any other Context
     * throws ClassCastException here.
     */
    public RemarkReplyAdapter(Context context, int type) {
        this.context = context;
        this.mCheckLogined = new CheckLogined((Activity) context);
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int i) {
        return new TalentRemarkHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int i) {
        return R.layout.layout_talent_reply_item;
    }


    class TalentRemarkHolder extends DefaultRecyclerViewBodyViewHolder<RemarksInfo> {

        @ViewInject(R.id.tv_comment_name)
        public TextView tv_comment_name;//评论人

        @ViewInject(R.id.tv_content)
        public TextView tv_content;//评论内容

        @ViewInject(R.id.tv_reply_name)
        public TextView tv_reply_name;

        @ViewInject(R.id.tv_reply)
        public TextView tv_reply;

        public TalentRemarkHolder(View view) {
            super(view);
            // Fills the four @ViewInject TextViews from the row view when the holder is created.
            x.view().inject(this, view);
        }

        @Override
        public void bind(View view, final RemarksInfo remarksInfo, int pos) {


        }
    }

    /**
     * Callback taking no arguments, so the receiver gets no item or position from it.
     */
    public interface OnReplyClickListener {
        void onThumbsClick();
    }
}
