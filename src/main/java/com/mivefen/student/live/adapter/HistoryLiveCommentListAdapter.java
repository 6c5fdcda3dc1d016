/*
 * Shows remarks left on a past live lesson as list rows. The base Adapter asks this class for a
 * holder through getHolder and for the row layout through getContentViewId. Each row shows the
 * avatar, name, time, score, like and reply counts, optional label chips in a flow layout, and a
 * nested list of replies. Binding stores the remark as the tag of the reply and like views, and
 * the click handlers read it back from there. Tapping reply passes the remark to the optional
 * ReplyListener. Tapping like calls LiveLogic.thumbsUp and, on success, updates the count text.
 */
package com.mivefen.student.live.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.adapter.CommentListReplytAdapter;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.FlowLayout;
import com.mivefen.student.widget.Toast;

import java.util.List;

public class HistoryLiveCommentListAdapter extends Adapter<LiveRemarks> {
    /**
     * Field initializers run after the superclass constructor returns, so this sees whatever
     * mContext the base constructor has set.
     */
    LiveLogic mLiveLogic = new LiveLogic(mContext);

    /**
     * Optional. When it is null, reply taps do nothing.
     */
    ReplyListener mReplyListener;

    public void setReplyListener(ReplyListener replyListener) {
        mReplyListener = replyListener;
    }

    public HistoryLiveCommentListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public IHolder getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_history_live_comment_list_item;
    }

    public interface ReplyListener {
        void replyClick(LiveRemarks liveRemarks);
    }

    /**
     * One holder serves one row view at a time. The view fields are filled by xUtils injection
     * from the row layout.
     */
    class MoreCourseHolder implements IHolder<LiveRemarks> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_send_time)
        TextView tvSendTime;
        @ViewInject(R.id.ratingbar)
        RatingBar mRatingBar;
        @ViewInject(R.id.tv_thumbsup)
        TextView tvThumbsup;
        @ViewInject(R.id.tv_reply)
        TextView tvReply;
        @ViewInject(R.id.tv_comment_content)
        TextView tvCommentContent;
        @ViewInject(R.id.flowlayout)
        FlowLayout mFlowLayout;
        @ViewInject(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @ViewInject(R.id.iv_pointer)
        ImageView ivPointer;
        /**
         * Chip padding values, refreshed on every showCommentLabels call.
         */
        private int hPadding;
        private int vPadding;

        @Override
        public void bind(View view, LiveRemarks liveRemarks, int position) {
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, liveRemarks.getFaceUrl());
            tvName.setText(liveRemarks.getNickName());
            // The remark time is rendered with the pattern held in the format_date3 string
            // resource.
            tvSendTime.setText(DateUtil.formatDateToString(liveRemarks.getRemarkTime(), view.getResources().getString(R.string.format_date3)));
            mRatingBar.setRating(liveRemarks.getScore());
            tvCommentContent.setText(liveRemarks.getContent());
            // Both counts go through clickNumber2String before being placed into their format
            // string resources.
            tvThumbsup.setText(String.format(view.getContext().getString(R.string.history_live_thumbs_up_number), StringUtils.clickNumber2String(liveRemarks.getThumbNumber())));
            tvReply.setText(String.format(view.getContext().getString(R.string.history_live_reply_number), StringUtils.clickNumber2String(liveRemarks.getReplyNum())));
            // Highlighted only when isThumbsup is exactly 1. Enabled is reset because a like
            // response disables the view.
            tvThumbsup.setSelected(liveRemarks.getIsThumbsup() == 1);
            tvThumbsup.setEnabled(true);
            List<String> labels = liveRemarks.getLabels();
            if (labels != null && labels.size() > 0) {
                mFlowLayout.setVisibility(View.VISIBLE);
                // A reused holder still carries chips from the previous remark, so they are
                // removed before new ones are added.
                if (mFlowLayout.getChildCount() > 0) {
                    mFlowLayout.removeAllViews();
                }
                showCommentLabels(labels);
            } else {
                mFlowLayout.setVisibility(View.GONE);
            }
            if (liveRemarks.getReplys()!=null&&liveRemarks.getReplys().size()>0){
                // The nested list cannot scroll vertically, so its rows lay out inside the comment
                // row and the outer list does the scrolling. A new layout manager and reply
                // adapter are created on every bind.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                ivPointer.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                CommentListReplytAdapter replytAdapter = new CommentListReplytAdapter();
                replytAdapter.setItems(liveRemarks.getReplys());
                // The total passed to the reply adapter is simply the number of replies present in
                // the remark.
                replytAdapter.setTotality(liveRemarks.getReplys().size());
                mRecyclerView.setAdapter(replytAdapter);
            }else {
                mRecyclerView.setVisibility(View.GONE);
                ivPointer.setVisibility(View.GONE);
            }

            tvReply.setTag(liveRemarks);
            tvThumbsup.setTag(liveRemarks);
        }

        /**
         * Builds one centred TextView chip per label and appends it to the flow layout, in list
         * order.
         */
        private void showCommentLabels(List<String> labels) {
            // 控件设置的右侧padding
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15);
            // This local shadows the vPadding field. Both read the same dp5 dimension: one pads
            // the flow layout, the other pads each chip.
            int vPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp5);
            // The flow layout gets dp15 on the right and dp5 above and below, with none on the
            // left.
            mFlowLayout.setPadding(0, vPadding, padding, vPadding);

            hPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp8);
            this.vPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp5);
            for (int i = 0; i < labels.size(); i++) {
                TextView label = new TextView(mContext);
                label.setText(labels.get(i));
                label.setTextColor(mContext.getResources().getColor(R.color.comment_label_select));
                label.setGravity(Gravity.CENTER);
                label.setPadding(hPadding, this.vPadding, hPadding, this.vPadding);
                label.setBackground(mContext.getResources().getDrawable(R.drawable.tv_comment_label_shape));
                mFlowLayout.addView(label);
            }
        }

        /**
         * Reads the remark from the tag set during bind and forwards it. It is ignored when no
         * listener is registered.
         */
        @OnClick(R.id.tv_reply)
        public void commentReply(View view) {
            LiveRemarks liveRemarks = (LiveRemarks) view.getTag();
            if (mReplyListener != null) {
                mReplyListener.replyClick(liveRemarks);
            }
        }

        @OnClick(R.id.tv_thumbsup)
        public void thumsUp(View view) {
            LiveRemarks liveRemarks = (LiveRemarks) view.getTag();
            // The remark id is sent as a string. The listener captures the like count as it stood
            // at tap time.
            mLiveLogic.thumbsUp(String.valueOf(liveRemarks.getID()), 0, new ThumbsupResponseListener(liveRemarks.getThumbNumber()));
        }

        /**
         * Holds the count from tap time and writes to tvThumbsup of the holder that created it.
         */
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
            public void onSuccess(int code, Object object) {
                super.onSuccess(code, object);
                // Shows the captured count plus one. For example, 9 likes at tap time display as
                // the formatted value of 10. The LiveRemarks object's count and isThumbsup are not
                // changed here.
                tvThumbsup.setText(String.format(mContext.getString(R.string.history_live_thumbs_up_number), StringUtils.clickNumber2String(thumbNumber + 1)));
                // Disabling the view blocks repeat likes only until the row is bound again; bind
                // sets enabled back to true.
                tvThumbsup.setEnabled(false);
            }

            @Override
            public void onFailed(String s) {
                // The failure text from the response is shown as a toast.
                Toast.makeText(mContext, s, 1500).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        }
    }
}
