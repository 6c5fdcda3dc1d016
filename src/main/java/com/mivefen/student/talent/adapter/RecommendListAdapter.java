/*
 * Binds recommended accounts into RecyclerView rows: a circular avatar, the name, a line combining
 * the self text and follower count, four counters, and a follow button shown only while the
 * account is not followed. A tap on that button goes to the OnFollowClickListener and then updates
 * the row in place with the count raised by one, without changing the item itself. The
 * constructor's Context drives both Glide and the Resources used to round the avatar.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.talent.model.MyFollowInfo;

import org.xutils.x;

public class RecommendListAdapter extends RecyclerViewAdapter<MyFollowInfo> {

    private Context context;

    public RecommendListAdapter(Context context) {
        this.context = context;
    }

    public void setmOnFollowClickListener(OnFollowClickListener mOnFollowClickListener) {
        this.mOnFollowClickListener = mOnFollowClickListener;
    }

    private OnFollowClickListener mOnFollowClickListener;


    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int i) {
        return new TalentRemarkHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int i) {
        return R.layout.layout_talent_recommend_item;
    }


    class TalentRemarkHolder extends DefaultRecyclerViewBodyViewHolder<MyFollowInfo> {


        @ViewInject(R.id.iv_header)
        public ImageView iv_header;

        @ViewInject(R.id.tv_name)
        public TextView tv_name;

        @ViewInject(R.id.tv_time)
        public TextView tv_time;

        @ViewInject(R.id.iv_add_focus)
        public TextView iv_add_focus;

        @ViewInject(R.id.tv_video)
        public TextView tv_video;

        @ViewInject(R.id.tv_course)
        public TextView tv_course;

        @ViewInject(R.id.tv_meeting)
        public TextView tv_meeting;

        @ViewInject(R.id.tv_share)
        public TextView tv_share;

        public TalentRemarkHolder(View view) {
            super(view);
            // The xUtils injector fills the @ViewInject fields from the row view; bind reads them,
            // so this must run in the constructor.
            x.view().inject(this, view);
        }

        @Override
        public void bind(View view, final MyFollowInfo followInfo, int pos) {
            /** 头像 */
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_user_header);
            // Loaded as a bitmap so the custom target can wrap it in a RoundedBitmapDrawable set
            // to circular; a failed load shows icon_user_header instead.
            Glide.with(context).asBitmap().load(followInfo.getFaceUrl()).apply(RequestOptions.centerCropTransform()).apply(options).into(new BitmapImageViewTarget(iv_header) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    iv_header.setImageDrawable(circularBitmapDrawable);
                }
            });
            tv_name.setText(followInfo.getAccountName());
            // Four cases, e.g. with count 5: no self text gives "5粉丝" and self "X" gives "X |
            // 5粉丝"; with count 0 the count is dropped, giving "" or "X".
            if (TextUtils.isEmpty(followInfo.getSelf())) {
                if (followInfo.getFollowCount() == 0) {
                    tv_time.setText("");
                } else {
                    tv_time.setText(followInfo.getFollowCount() + "粉丝");
                }
            } else {
                if (followInfo.getFollowCount() == 0) {
                    tv_time.setText(followInfo.getSelf());
                } else {
                    tv_time.setText(followInfo.getSelf() + " | " + followInfo.getFollowCount() + "粉丝");
                }

            }
            // Only 1 hides the button; any other value, not just 0, shows it.
            if (followInfo.getIsFollow() == 1) {
                iv_add_focus.setVisibility(View.GONE);
            } else {
                iv_add_focus.setVisibility(View.VISIBLE);
            }
            iv_add_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap acts only when getIsFollow() is exactly 0 and a listener is set;
                    // with no listener the row is left unchanged.
                    if (followInfo.getIsFollow() == 0) {
                        if (mOnFollowClickListener != null) {
                            mOnFollowClickListener.onFollowClick(followInfo);
                            if (TextUtils.isEmpty(followInfo.getSelf())) {
                                // Evaluated left to right as int plus int first, so count 5 shows
                                // "6粉丝".
                                tv_time.setText(followInfo.getFollowCount() + 1 + "粉丝");
                            } else {
                                // Here the parentheses are required: the left side is already a
                                // String, so without them count 5 would be appended as "5" then
                                // "1", giving "X | 51粉丝".
                                tv_time.setText(followInfo.getSelf() + " | " + (followInfo.getFollowCount() + 1) + "粉丝");
                            }
                            iv_add_focus.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // Each counter is prefixed with a space, which also turns the value into a String for
            // setText.
            tv_video.setText(" " + followInfo.getSmallVideo());//微课

            tv_course.setText(" " + followInfo.getCourseCount());

            tv_meeting.setText(" " + followInfo.getLiveCount());

            tv_share.setText(" " + followInfo.getDynamicCount());//分享


        }
    }

    public interface OnFollowClickListener {
        void onFollowClick(MyFollowInfo followInfo);
    }
}
