/*
 * Shows each ReplyInfo as one row of a recycler list: a circular avatar, a VIP badge, the name,
 * the formatted reply time, and the reply text. When the reply is aimed at another user, the text
 * is prefixed with a colored "@name". TrendReplyHolder.bind fills the views that xUtils injects
 * from layout_trend_reply_item. Avatar taps start PersonalActivity, and content taps go to the
 * OnTrendReplyClickListener only when one has been set. The constructor casts the context to
 * Activity, so it must be one.
 */
package com.mivefen.student.talent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.model.ReplyInfo;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.utils.DateUtil;

import org.xutils.x;

public class TrendReplyAdapter extends RecyclerViewAdapter<ReplyInfo> {

    /**
     * Used for Glide, for resources and for starting PersonalActivity from the avatar click.
     */
    private Context context;
    private CheckLogined mCheckLogined;

    /**
     * Stays null until the setter runs, and the content click checks for null before calling it.
     */
    private OnTrendReplyClickListener onTrendReplyClickListener;

    public void setOnTrendReplyClickListener(OnTrendReplyClickListener onTrendReplyClickListener) {
        this.onTrendReplyClickListener = onTrendReplyClickListener;
    }


    public TrendReplyAdapter(Context context) {
        this.context = context;
        // Throws ClassCastException when the context is not an Activity.
        mCheckLogined = new CheckLogined((Activity) context);
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View v, int i) {
        // One holder type is used for every view type.
        return new TrendReplyHolder(v);
    }


    @Override
    public int getContentViewLayoutResouceId(int i) {
        return R.layout.layout_trend_reply_item;
    }

    class TrendReplyHolder extends
            RecyclerViewAdapter<ReplyInfo>.DefaultRecyclerViewBodyViewHolder<ReplyInfo> {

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
        @ViewInject(R.id.iv_thumbs)
        public ImageView iv_thumbs;
        @ViewInject(R.id.iv_vip)
        public ImageView iv_vip;
        @ViewInject(R.id.thumbs_layout)
        public RelativeLayout thumbs_layout;

        public TrendReplyHolder(View itemView) {
            super(itemView);
            // Injects the annotated fields from itemView before any bind can read them.
            x.view().inject(TrendReplyHolder.this, itemView);
        }

        @Override
        public void bind(View v, ReplyInfo replyInfo, int position) {

            // A null or empty URL falls back to the default icon without starting a load.
            if (!TextUtils.isEmpty(replyInfo.getFaceUrl())) {
                iv_header.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.icon_user_header);//出现错误显示的图片;
                // The bitmap is center-cropped, then setResource wraps it in a circular drawable.
                // A failed load shows the default icon.
                Glide.with(context)
                        .asBitmap()
                        .load(replyInfo.getFaceUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(options)
                        .into(new BitmapImageViewTarget(iv_header) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                iv_header.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                // Resetting here keeps a reused holder from showing an earlier user's face.
                iv_header.setImageResource(R.mipmap.icon_user_header);
            }

            // Only 0 hides the badge, and any other value shows it.
            if (replyInfo.getRechargeVip() == 0) {
                iv_vip.setVisibility(View.GONE);
            } else {
                iv_vip.setVisibility(View.VISIBLE);
            }

            iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent trendIntent = new Intent(context, PersonalActivity.class);
                    // The replier's account id goes over as a String under "teacherId".
                    trendIntent.putExtra("teacherId", String.valueOf(replyInfo.getAccountId()));
                    trendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(trendIntent);

                }
            });


            tv_name.setText(replyInfo.getNickName());
            tv_time.setText(DateUtil.format(replyInfo.getReplyTime()));
            // With a target name, the text becomes HTML. For example, beNickName "A" and content
            // "hi" give "回复@A: hi", with "@A" in color #58D68D.
            if (!TextUtils.isEmpty(replyInfo.getBeNickName())) {
                String html = "回复" + "<font color='#58D68D'>" + "@" + replyInfo.getBeNickName() + "</font>"+ ": " + replyInfo.getReplyContext();
                Spanned spanned = null;
                // API 24 and above need the two-argument fromHtml. FROM_HTML_MODE_LEGACY keeps the
                // same parsing as the one-argument form used on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(html);
                }

                tv_content.setText(spanned);
            } else {
                // Without a target name the content is set as plain text, so no markup is parsed.
                tv_content.setText(replyInfo.getReplyContext());
            }
            //回复
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTrendReplyClickListener != null) {
                        // Passes the reply and the position captured when this row was bound.
                        onTrendReplyClickListener.onReplyContentClick(replyInfo, position);
                    }
                }
            });

        }
    }


    /**
     * Implementations receive taps on reply text through onReplyContentClick, with the reply and
     * its row position.
     */
    public interface OnTrendReplyClickListener {
        void onThumbsClick();

        void onReplyContentClick(ReplyInfo replyInfo, int position);
    }


}
