/*
 * Shows the replies under one course comment, each with avatar, nickname, time, text and a like
 * button, and sends a like request when a reply's button is tapped. The parent list creates this
 * adapter, passes the replies through setItems and their count through setTotality. bind uses that
 * count to hide the separator under the last reply. A tap reads the reply from the button's tag,
 * which bind sets. A ThumbsupResponseListener built with the reply's current like count then
 * updates the button text when the request succeeds.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.StringUtils;

public class CommentListReplytAdapter extends RecyclerViewAdapter<LiveRemarks.ReplysBean> {
    LiveLogic mLiveLogic;

    /**
     * Number of replies in the list; when it is below 1, no row hides its separator.
     */
    private int totality;

    public void setTotality(int totality) {
        this.totality = totality;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new PresentViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_remarks_reply_item;
    }

    class PresentViewHolder extends DefaultRecyclerViewBodyViewHolder<LiveRemarks.ReplysBean> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_reply_time)
        TextView tvReplyTime;
        @ViewInject(R.id.tv_content)
        TextView tvContnet;
        @ViewInject(R.id.view)
        View mView;
        @ViewInject(R.id.tv_thumbsup)
        TextView tvThumbsup;

        Context mContext;

        public PresentViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // Each new holder replaces the adapter-wide mLiveLogic with one built on its own
            // view's context. The click handler uses whichever one was created last.
            mLiveLogic = new LiveLogic(mContext);

        }

        @Override
        public void bind(View view, LiveRemarks.ReplysBean data, int position) {
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, data.getReplyFaceUrl());
            tvName.setText(data.getReplyNickname());
            tvThumbsup.setText(String.valueOf(data.getThumbNumber()));
            tvReplyTime.setText(DateUtil.formatDateToString(data.getReplyTime(), view.getResources().getString(R.string.format_date3)));
            tvContnet.setText(data.getReplyContent());
            tvThumbsup.setSelected(data.getIsThumbsup() == 1);
            // With 3 replies only position 2 (position + 1 == 3) hides its separator. The empty
            // branch leaves every other row's separator as it already is.
            if (totality < 1 || position + 1 != totality) {
            } else {
                mView.setVisibility(View.GONE);
            }
            tvThumbsup.setTag(data);
        }

        @OnClick(R.id.tv_thumbsup)
        public void thumsUp(View view) {
            final LiveRemarks.ReplysBean replysBean = (LiveRemarks.ReplysBean) view.getTag();
            // The second argument is 1 here, while the top-level comment list sends 0.
            mLiveLogic.thumbsUp(String.valueOf(replysBean.getID()), 1, new ThumbsupResponseListener(replysBean.getThumbNumber()));
        }

        private class ThumbsupResponseListener extends ResponseListener<Object> {
            int thumbNumber;

            public ThumbsupResponseListener(int thumbNumber) {
                this.thumbNumber = thumbNumber;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, Object data) {
                super.onSuccess(code, data);
                // Shows the count captured at tap time plus one, so a reply with 9 likes shows 10.
                // The reply object itself is not updated. Disabling the button blocks further taps
                // on it.
                tvThumbsup.setText(String.format(mContext.getString(R.string.history_live_thumbs_up_number), StringUtils.clickNumber2String(thumbNumber + 1)));
                tvThumbsup.setEnabled(false);
            }

            @Override
            public void onFailed(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        }
    }
}
