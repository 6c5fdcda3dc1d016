/*
 * Binds LiveRemarks comments into RecyclerView rows with an avatar, name, time, content, badges, a
 * like control and a nested list of replies. Each bind sets every visibility from the item,
 * because rows are reused. A like is applied to the item and the row at once and then reported
 * through OnTalentDetailClickListener, which also receives reply taps; both calls are skipped
 * while no listener is set. The constructor and the like handler cast the context to Activity, so
 * it must be one.
 */
package com.mivefen.student.course.adapter;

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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.video.model.VideoPlayEvent;
import com.mivefen.student.widget.WxListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class CourseRemarkCommentAdapter extends RecyclerViewAdapter<LiveRemarks> {
    private Context context;
    /**
     * Built once from the context; it gates reply taps so that only logged-in users reach
     * onCommentReplyClick.
     */
    private CheckLogined mCheckLogined;
    private OnTalentDetailClickListener onTalentDetailClickListener;
    private List<LiveRemarks.ReplysBean> mRemarkList;


    /**
     * Host callbacks: onThumbsClick gets the remark ID and a type, which this adapter passes as 0;
     * onCommentReplyClick gets the tapped remark and its adapter position.
     */
    public interface OnTalentDetailClickListener {
        public void onThumbsClick(int remarksid,int type);
        public void onCommentReplyClick(LiveRemarks remark,int position);
    }

    public void setOnTalentDetailClickListener(OnTalentDetailClickListener onTalentDetailClickListener) {
        this.onTalentDetailClickListener = onTalentDetailClickListener;
    }


    /**
     * A context that is not an Activity makes this cast throw ClassCastException; the same context
     * is used for Glide, resources and starting activities.
     */
    public CourseRemarkCommentAdapter(Context context) {
        this.context = context;
        mCheckLogined = new CheckLogined((Activity) context);
        mRemarkList = new ArrayList<>();
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view,int viewType) {
        return new TalentRemarkHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_talent_remark_item;
    }

    class TalentRemarkHolder extends DefaultRecyclerViewBodyViewHolder<LiveRemarks> {

        @ViewInject(R.id.iv_header)
        public ImageView iv_header;

        @ViewInject(R.id.iv_vip)
        public ImageView iv_vip;

        @ViewInject(R.id.tv_name)
        public TextView tv_name;

        @ViewInject(R.id.tv_time)
        public TextView tv_time;

        @ViewInject(R.id.tv_content)
        public TextView tv_content;

        @ViewInject(R.id.iv_daka)
        public ImageView iv_daka;

        @ViewInject(R.id.ll_comment)
        private LinearLayout ll_comment;

        @ViewInject(R.id.xlv_comment)
        private WxListView xlv_comment;

        @ViewInject(R.id.thumbs_layout)
        public RelativeLayout thumbs_layout;

        @ViewInject(R.id.iv_thumbs)
        public ImageView iv_thumbs;

        @ViewInject(R.id.tv_thumbs)
        public TextView tv_thumbs;
        @ViewInject(R.id.all_comment_layout)
        public RelativeLayout all_comment_layout;

        @ViewInject(R.id.bottom_layout)
        public LinearLayout bottom_layout;


        public TalentRemarkHolder(View itemView) {
            super(itemView);
            x.view().inject(this,itemView);
        }

        @Override
        public void bind(View view, LiveRemarks myRemarksInfo, final int positon) {
            // Set on every bind so a reused row never keeps another item's layout visibility.
            bottom_layout.setVisibility(View.VISIBLE);
            all_comment_layout.setVisibility(View.GONE);
            // A non-empty URL is loaded through Glide as a bitmap, center-cropped, with the
            // default header icon as the error image; an empty or null URL shows that icon
            // directly.
            if(!TextUtils.isEmpty(myRemarksInfo.getFaceUrl())){
                iv_header.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions().error(com.mivefen.student.R.mipmap.icon_user_header);
                Glide.with(context).asBitmap().load(myRemarksInfo.getFaceUrl()).apply(RequestOptions.centerCropTransform()).apply(options).into(new BitmapImageViewTarget(iv_header) {
                    // Overriding setResource wraps the loaded bitmap in a circular
                    // RoundedBitmapDrawable, which gives the round avatar.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable=
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv_header.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }else{
                iv_header.setImageResource(R.mipmap.icon_user_header);
            }
            // Only a value of 0 hides the VIP badge; any other value shows it.
            if(myRemarksInfo.getRechargeVip()==0){
                iv_vip.setVisibility(View.GONE);
            } else{
                iv_vip.setVisibility(View.VISIBLE);
            }

            iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A VideoPlayEvent carrying false is posted on the EventBus before the profile
                    // screen is started.
                    EventBus.getDefault().post(new VideoPlayEvent(false));
                    Intent intent = new Intent(context, PersonalActivity.class);
                    // The account ID goes to the profile screen as a string extra under the
                    // teacherId key.
                    intent.putExtra("teacherId",String.valueOf(myRemarksInfo.getAccountId()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            tv_name.setText(myRemarksInfo.getNickName());
            tv_time.setText(DateUtil.format(myRemarksInfo.getRemarkTime()));
            tv_content.setText(myRemarksInfo.getContent());

            // The badge needs a uLevel above 1: level 2 shows it, while levels 0 and 1 hide it.
            if(myRemarksInfo.getuLevel()>1){
                iv_daka.setVisibility(View.VISIBLE);
            }else{
                iv_daka.setVisibility(View.GONE);
            }

            // Only 0 and 1 are handled; any other value leaves the selected state that the reused
            // view already had.
            if(myRemarksInfo.getIsThumbsup()==1){
                iv_thumbs.setSelected(true);
            }else if(myRemarksInfo.getIsThumbsup()==0){
                iv_thumbs.setSelected(false);
            }


            // INVISIBLE keeps the count's space in the layout; the text is still set below, so a 0
            // is written but not seen.
            if(myRemarksInfo.getThumbNumber()==0){
                tv_thumbs.setVisibility(View.INVISIBLE);
            }else{
                tv_thumbs.setVisibility(View.VISIBLE);
            }
            tv_thumbs.setText(""+myRemarksInfo.getThumbNumber());

            thumbs_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // No stored user info is treated as logged out, so the tap opens login and
                    // changes nothing else.
                    if(DBFactory.getInstance().getUserInfoDb().findUserInfo() == null){
                        PhoneNumberAuthUtils mPhoneNumberAuthUtils = new PhoneNumberAuthUtils((Activity) context);
                        mPhoneNumberAuthUtils.startLoginActivity();
                    }else {
                        final int thumbNumber = myRemarksInfo.getThumbNumber();
                        // An existing like shows a toast and returns, so the listener is not
                        // called a second time.
                        if (myRemarksInfo.getIsThumbsup() == 1) {
                            Toast.makeText(context, "您已点过赞", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (myRemarksInfo.getIsThumbsup() == 0) {
                            // The like is applied to the model and the row before the listener
                            // runs: a count of 4 becomes 5 at once, and the changed model keeps
                            // that state when the row is bound again.
                            myRemarksInfo.setIsThumbsup(1);
                            iv_thumbs.setSelected(true);
                            myRemarksInfo.setThumbNumber(thumbNumber + 1);
                        }
                        // These lines also run when isThumbsup is neither 0 nor 1; the count then
                        // stays the same, but the listener is still notified.
                        tv_thumbs.setVisibility(View.VISIBLE);
                        tv_thumbs.setText("" + myRemarksInfo.getThumbNumber());
                        if (onTalentDetailClickListener != null)
                            onTalentDetailClickListener.onThumbsClick(myRemarksInfo.getID(), 0);
                    }

                }
            });

            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isLogined is called with true and a prompt message; when it returns false,
                    // the tap stops here.
                    if(!mCheckLogined.isLogined(true, "登录后才能回复 请先登录")) {
                        return;
                    }

                    if (onTalentDetailClickListener!=null){
                        onTalentDetailClickListener.onCommentReplyClick(myRemarksInfo, positon);
                    }
                }
            });

            // A new CourseReplyListAdapter is built on each bind for items that have replies, so
            // getReplys must not return null; an empty list hides the whole reply block.
            if(myRemarksInfo.getReplys().size()>0){
                ll_comment.setVisibility(View.VISIBLE);
                CourseReplyListAdapter courseReplyListAdapter = new CourseReplyListAdapter(context,myRemarksInfo.getReplys());
                xlv_comment.setAdapter(courseReplyListAdapter);

            }else{
                ll_comment.setVisibility(View.GONE);
            }
        }
    }

}
