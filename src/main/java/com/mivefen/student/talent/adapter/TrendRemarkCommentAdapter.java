/*
 * Shows each RemarksInfo as one row of a recycler list: a circular avatar, VIP and level badges,
 * the name, the formatted time, the content, the thumbs-up state and count, and a preview of up to
 * a few replies in a nested WxListView. The base RecyclerViewAdapter asks getViewHolder and
 * getContentViewLayoutResouceId for each row, and TalentRemarkHolder.bind fills the injected views
 * from the model. Taps on the avatar open PersonalActivity directly. Thumbs and content taps go to
 * the OnTalentDetailClickListener, which is called only once the setter has been given a non-null
 * listener. The context handed to the constructor must be an Activity, because it is cast to one.
 */
package com.mivefen.student.talent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.model.RemarksInfo;
import com.mivefen.student.talent.model.ReplyInfo;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.widget.WxListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class TrendRemarkCommentAdapter extends RecyclerViewAdapter<RemarksInfo> {


    /**
     * Used for Glide loads, for resources when building the circular avatar, and for starting
     * PersonalActivity.
     */
    private Context context;
    private CheckLogined mCheckLogined;
    private int mPosition;
    /**
     * Holds the reply preview of the row bound last; each bind with three or more replies gives
     * it a new list, so earlier rows keep their own.
     */
    private List<ReplyInfo> mRemarkList;


    /**
     * Null until setOnTalentDetailClickListener is called, and every callback checks for null, so
     * taps before then only change the row locally.
     */
    private OnTalentDetailClickListener onTalentDetailClickListener;
    public void setOnTalentDetailClickListener(OnTalentDetailClickListener onTalentDetailClickListener) {
        this.onTalentDetailClickListener = onTalentDetailClickListener;
    }

    public TrendRemarkCommentAdapter(Context context, int position) {
        this.context = context;
        this.mPosition = position;
        // The cast throws ClassCastException if the context is not an Activity, so this adapter
        // cannot be built from an application context.
        mCheckLogined = new CheckLogined((Activity) context);
        mRemarkList = new ArrayList<>();
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View v, int i) {
        // Every row gets the same holder type, whatever view type i is passed.
        return new TalentRemarkHolder(v);
    }

    @Override
    public int getContentViewLayoutResouceId(int i) {
        // One layout serves all positions, which is why the holder's injected fields can be the
        // same for every row.
        return R.layout.layout_talent_remark_item;
    }

    class TalentRemarkHolder extends
            RecyclerViewAdapter<RemarksInfo>.DefaultRecyclerViewBodyViewHolder<RemarksInfo> {

        @ViewInject(R.id.iv_header)
        public ImageView iv_header;
        @ViewInject(R.id.tv_name)
        public TextView tv_name;
        @ViewInject(R.id.tv_time)
        public TextView tv_time;
        @ViewInject(R.id.tv_content)
        public TextView tv_content;
        @ViewInject(R.id.tv_thumbs)
        public TextView tv_thumbs;
        @ViewInject(R.id.xlv_comment)
        private WxListView xlv_comment;
        @ViewInject(R.id.iv_daka)
        public ImageView iv_daka;
        @ViewInject(R.id.iv_thumbs)
        public ImageView iv_thumbs;
        @ViewInject(R.id.iv_vip)
        public ImageView iv_vip;
        @ViewInject(R.id.ll_comment)
        private LinearLayout ll_comment;
        @ViewInject(R.id.tv_all_comment)
        public TextView tv_all_comment;
        @ViewInject(R.id.thumbs_layout)
        public RelativeLayout thumbs_layout;

        public TalentRemarkHolder(View itemView) {
            super(itemView);
            // Fills every @ViewInject field from itemView. It must run in the constructor, because
            // bind reads those fields directly and would hit nulls without it.
            x.view().inject(TalentRemarkHolder.this, itemView);
        }

        @Override
        public void bind(View v, RemarksInfo myRemarksInfo, int position) {

            // A null or empty URL skips the network load and shows the default header icon.
            if (!TextUtils.isEmpty(myRemarksInfo.getFaceUrl())) {
                iv_header.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.icon_user_header);//出现错误显示的图片;
                // The image is loaded as a Bitmap so that setResource below receives a bitmap it
                // can wrap. Center-crop runs first, and the error option shows the default icon
                // when the load fails.
                Glide.with(context)
                        .asBitmap()
                        .load(myRemarksInfo.getFaceUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(options)
                        .into(new BitmapImageViewTarget(iv_header) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Overriding setResource replaces the square bitmap Glide would
                                // set with a circular drawable built from the same bitmap.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                iv_header.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                // Holders are reused, so this explicit reset keeps a recycled row from showing the
                // previous user's avatar.
                iv_header.setImageResource(R.mipmap.icon_user_header);
            }
            // Only 0 hides the VIP badge, and any other value shows it.
            if (myRemarksInfo.getRechargeVip() == 0) {
                iv_vip.setVisibility(View.GONE);
            } else {
                iv_vip.setVisibility(View.VISIBLE);
            }

            iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent trendIntent = new Intent(context, PersonalActivity.class);
                    // The account id goes over as a String under the "teacherId" key, whatever
                    // kind of account wrote the remark.
                    trendIntent.putExtra("teacherId", String.valueOf(myRemarksInfo.getAccountId()));
                    trendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(trendIntent);

                }
            });

            // Levels 2 and above show the badge, and levels 0 or 1 hide it.
            if (myRemarksInfo.getuLevel() > 1) {
                iv_daka.setVisibility(View.VISIBLE);
            } else {
                iv_daka.setVisibility(View.GONE);
            }
            tv_name.setText(myRemarksInfo.getNickName());
            tv_time.setText(DateUtil.format(myRemarksInfo.getCreateTime()));
            tv_content.setText(myRemarksInfo.getComment());

            // A value other than 0 or 1 leaves the selected state from the holder's previous
            // binding in place.
            if (myRemarksInfo.getIsThumbUp() == 1) {
                iv_thumbs.setSelected(true);
            } else if (myRemarksInfo.getIsThumbUp() == 0) {
                iv_thumbs.setSelected(false);
            }
            // INVISIBLE rather than GONE keeps the count's space, so the icon does not shift when
            // the count goes between zero and one.
            if (myRemarksInfo.getThumbNumber() == 0) {
                tv_thumbs.setVisibility(View.INVISIBLE);
            } else {
                tv_thumbs.setVisibility(View.VISIBLE);
            }
            tv_thumbs.setText("" + myRemarksInfo.getThumbNumber());
            //点赞 取消点赞
            thumbs_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the state on the model itself, so a later rebind shows the new state.
                    // For example, isThumbUp 1 with a count of 5 becomes 0 with 4, and the
                    // listener then receives the new state 0.
                    int thumbNumber=myRemarksInfo.getThumbNumber();
                    if (myRemarksInfo.getIsThumbUp() == 1) {
                        iv_thumbs.setSelected(false);
                        myRemarksInfo.setIsThumbUp(0);
                        myRemarksInfo.setThumbNumber(thumbNumber-1);

                    } else if (myRemarksInfo.getIsThumbUp() == 0) {
                        myRemarksInfo.setIsThumbUp(1);
                        iv_thumbs.setSelected(true);
                        myRemarksInfo.setThumbNumber(thumbNumber+1);
                    }
                    // A count that drops from 1 to 0 hides the number, and only a visible count
                    // gets its text updated here.
                    if(myRemarksInfo.getThumbNumber() == 0){
                        tv_thumbs.setVisibility(View.INVISIBLE);
                    }else {
                        tv_thumbs.setVisibility(View.VISIBLE);
                        tv_thumbs.setText("" + myRemarksInfo.getThumbNumber());
                    }

                    if (onTalentDetailClickListener != null) {
                        // The remark type is always 2 from this adapter, and the state sent is the
                        // one after the flip.
                        onTalentDetailClickListener.onThumbsClick(myRemarksInfo.getId(),2, myRemarksInfo.getIsThumbUp());
                    }
                }
            });

            //评论
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTalentDetailClickListener != null) {
                        // Passes the position captured at bind time along with the remark object.
                        onTalentDetailClickListener.onCommentReplyClick(myRemarksInfo, position);
                    }

                }
            });

            //判断是否显示评论
            if (myRemarksInfo.getReplys().size() > 0) {
                ll_comment.setVisibility(View.VISIBLE);
                // Three or more replies show only the first two. Fewer show the whole list. For
                // example, 5 replies give preview rows for items 0 and 1.
                if (myRemarksInfo.getReplys().size() >= 3) {
                    // A new list is made here, so a row bound earlier with three or more replies
                    // keeps its own list when a later row is bound.
                    mRemarkList = new ArrayList<>();
                    mRemarkList.add(myRemarksInfo.getReplys().get(0));
                    mRemarkList.add(myRemarksInfo.getReplys().get(1));
                    ReplyListAdapter adapter = new ReplyListAdapter(context, mRemarkList);
                    xlv_comment.setAdapter(adapter);
                } else {
                    ReplyListAdapter adapter = new ReplyListAdapter(context, myRemarksInfo.getReplys());
                    xlv_comment.setAdapter(adapter);
                }
                // The footer total comes from getReplyCount, not from the list size, so it can
                // report more replies than the model holds.
                tv_all_comment.setText("共" + myRemarksInfo.getReplyCount()+"条回复 >");
            } else {
                // Hiding the block also clears a preview left over from a recycled row when this
                // remark has no replies.
                ll_comment.setVisibility(View.GONE);
            }


        }
    }

    public interface OnTalentDetailClickListener {
        /**
         * This adapter always passes remarkType 2, and isThumbUp is the new state: 1 for liked, 0
         * for unliked.
         */
        void onThumbsClick(int remarkId,int remarkType,int isThumbUp);
        void onCommentReplyClick(RemarksInfo remarksInfo, int position);
    }
}
