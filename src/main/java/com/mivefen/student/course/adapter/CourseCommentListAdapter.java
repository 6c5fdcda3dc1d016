/*
 * Builds the rows of a course comment list: author avatar, name, time, star rating, text, tag
 * labels, like and reply counts, and an embedded list of replies. The base Adapter gets a
 * MoreCourseHolder for each row and calls bind with each LiveRemarks. bind fills the views,
 * rebuilds the label FlowLayout, and gives the inner RecyclerView a new CommentListReplytAdapter
 * when replies exist. The reply and like buttons carry the bound comment as their tag. A reply tap
 * goes to the ReplyListener set by the host, and a like tap sends a request whose success raises
 * the stored count and disables the button.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.FlowLayout;

import java.util.List;

public class CourseCommentListAdapter extends Adapter<LiveRemarks> {

    /**
     * Created once in the constructor from the context passed to the base Adapter, and shared by
     * every row's like request.
     */
    LiveLogic mLiveLogic;

    /**
     * Optional; reply taps are ignored while it is null.
     */
    ReplyListener mReplyListener;

    public void setReplyListener(ReplyListener replyListener) {
        this.mReplyListener = replyListener;
    }

    public CourseCommentListAdapter(Context context, List<LiveRemarks> items) {
        super(context, items);
        mLiveLogic = new LiveLogic(mContext);
    }

    @Override
    public IHolder<LiveRemarks> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_course_comment_list_item;
    }

    class MoreCourseHolder implements IHolder<LiveRemarks> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_send_time)
        TextView tvSendTime;
        @ViewInject(R.id.ratingbar)
        RatingBar mRatingBar;
        @ViewInject(R.id.tv_comment_content)
        TextView tvCommentContent;
        @ViewInject(R.id.flowlayout)
        FlowLayout mFlowLayout;
        @ViewInject(R.id.tv_thumbsup)
        TextView tvThumbsup;
        @ViewInject(R.id.tv_reply)
        TextView tvReply;
        @ViewInject(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @ViewInject(R.id.rl_root)
        RelativeLayout rlRoot;
        @ViewInject(R.id.iv_pointer)
        ImageView ivPointer;

        /**
         * Inner padding of each label view, read from dp8 and dp5 in showCommentLabels.
         */
        private int hPadding;   //水平间距
        private int vPadding;   //上下间距


        @Override
        public void bind(View view, LiveRemarks data, int position) {
            // A comment whose content equals this fixed string hides the whole row, and none of
            // its other fields are bound.
            if ("自定义hfhashk暂无评论".equals(data.getContent())) {
                rlRoot.setVisibility(View.GONE);
            } else {
                rlRoot.setVisibility(View.VISIBLE);
                FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, data.getFaceUrl());
                tvName.setText(data.getNickName());
                tvSendTime.setText(DateUtil.formatDateToString(data.getRemarkTime(), view.getResources().getString(R.string.format_date3)));
                mRatingBar.setRating(data.getScore());
                tvCommentContent.setText(data.getContent());
                // Both counts pass through StringUtils.clickNumber2String before they fill the
                // like and reply format strings.
                tvThumbsup.setText(String.format(view.getContext().getString(R.string.history_live_thumbs_up_number), StringUtils.clickNumber2String(data.getThumbNumber())));
                tvReply.setText(String.format(view.getContext().getString(R.string.history_live_reply_number), StringUtils.clickNumber2String(data.getReplyNum())));
                tvThumbsup.setSelected(data.getIsThumbsup() == 1);
                // Re-enabled on every bind, because a successful like leaves the button disabled.
                tvThumbsup.setEnabled(true);
                List<String> labels = data.getLabels();
                if (labels != null && labels.size() > 0) {
                    mFlowLayout.setVisibility(View.VISIBLE);
                    // Labels from a previous bind are removed first; otherwise the new labels
                    // would be appended after the old ones.
                    if (mFlowLayout.getChildCount() > 0)
                        mFlowLayout.removeAllViews();
                    showCommentLabels(labels);
                } else {
                    mFlowLayout.setVisibility(View.GONE);
                }
                if (data.getReplys() != null && data.getReplys().size() > 0) {
                    // The inner list cannot scroll vertically, so it never scrolls on its own
                    // inside the outer list.
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    ivPointer.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // A new reply adapter is created on every bind that has replies. setTotality
                    // gets the same size as the item list, so the last reply hides its separator.
                    CommentListReplytAdapter commentListReplytAdapter = new CommentListReplytAdapter();
                    commentListReplytAdapter.setItems(data.getReplys());
                    commentListReplytAdapter.setTotality(data.getReplys().size());
                    mRecyclerView.setAdapter(commentListReplytAdapter);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    ivPointer.setVisibility(View.GONE);
                }
                // The tags let the click handlers find the comment this row is showing at the
                // moment of the tap.
                tvReply.setTag(data);
                tvThumbsup.setTag(data);
            }

        }

        /**
         * 设置评论标签
         */
        private void showCommentLabels(List<String> labels) {
            // Gives the FlowLayout 5dp of padding top and bottom and 15dp on the right, and gives
            // each label 8dp horizontal and 5dp vertical inner padding. hPadding and vPadding are
            // recomputed on every call.
            int right = mContext.getResources().getDimensionPixelSize(R.dimen.dp15);
            int verticalPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp5);
            mFlowLayout.setPadding(0, verticalPadding, right, verticalPadding);
            hPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp8);
            vPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp5);
            for (int i = 0; i < labels.size(); i++) {
                TextView label = new TextView(mContext);
                label.setText(labels.get(i));
                label.setTextColor(mContext.getResources().getColor(R.color.comment_label_select));
                label.setGravity(Gravity.CENTER);
                label.setPadding(hPadding, vPadding, hPadding, vPadding);
                label.setBackground(mContext.getResources().getDrawable(R.drawable.tv_comment_label_shape));
                mFlowLayout.addView(label);
            }

        }

        /**
         * Hands the tagged comment to replyClick; nothing else happens here.
         */
        @OnClick(R.id.tv_reply)
        public void commentReply(View view) {
            LiveRemarks liveRemarks = (LiveRemarks) view.getTag();
            if (mReplyListener != null)
                mReplyListener.replyClick(liveRemarks);
        }

        @OnClick(R.id.tv_thumbsup)
        public void thumsUp(View view) {
            final LiveRemarks liveRemarks = (LiveRemarks) view.getTag();
            // Sends 0 as the second argument, where the reply list sends 1. The listener keeps the
            // comment object so its count can be raised on success.
            mLiveLogic.thumbsUp(String.valueOf(liveRemarks.getID()), 0, new ThumbsupResponseListener(liveRemarks));

        }

        private class ThumbsupResponseListener extends ResponseListener<Object> {
            LiveRemarks liveRemarks;

            public ThumbsupResponseListener(LiveRemarks liveRemarks) {
                this.liveRemarks = liveRemarks;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, Object data) {
                super.onSuccess(code, data);
                // The liked comment keeps its count plus one and its liked state for later binds;
                // the button shows the count and is disabled only while it still shows that
                // comment. The server's reply data is ignored.
                liveRemarks.setThumbNumber(liveRemarks.getThumbNumber() + 1);
                liveRemarks.setIsThumbsup(1);
                if (tvThumbsup.getTag() == liveRemarks) {
                    tvThumbsup.setText(String.format(mContext.getString(R.string.history_live_thumbs_up_number), StringUtils.clickNumber2String(liveRemarks.getThumbNumber())));
                    tvThumbsup.setEnabled(false);
                }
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

    /**
     * Implemented by the host to react to a tap on a comment's reply button.
     */
    public interface ReplyListener {
        void replyClick(LiveRemarks liveRemarks);
    }
}
