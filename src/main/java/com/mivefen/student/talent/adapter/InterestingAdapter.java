/*
 * Lists users (MyFollowInfo) with a follow button on top of the shared RecyclerViewAdapter. The
 * base class builds each row from getContentViewLayoutResouceId and getViewHolder.
 * TalentRemarkHolder fills its views through xUtils injection and binds avatar, name, self text
 * and follow state. Tapping the avatar opens PersonalActivity for that account. Tapping the follow
 * icon on a user not yet followed notifies OnFollowClickListener and marks the item followed
 * locally.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.model.MyFollowInfo;
import com.mivefen.student.utils.FrescoImagetUtil;

import org.xutils.x;

public class InterestingAdapter extends RecyclerViewAdapter<MyFollowInfo> {
    private Context context;
    private OnFollowClickListener mOnFollowClickListener;

    public void setmOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.mOnFollowClickListener = onFollowClickListener;
    }

    class TalentRemarkHolder extends DefaultRecyclerViewBodyViewHolder<MyFollowInfo> {
        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_self)
        private TextView tv_self;
        @ViewInject(R.id.iv_isFollow)
        private ImageView iv_isFollow;

        public TalentRemarkHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from itemView; bind relies on these views, so injection
            // must happen here in the constructor.
            x.view().inject(TalentRemarkHolder.this, itemView);
        }

        @Override
        public void bind(View convertView, final MyFollowInfo followInfo, int position) {
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, followInfo.getFaceUrl());
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    // The account id is sent as a string under the key "teacherId".
                    intent.putExtra("teacherId", String.valueOf(followInfo.getAccountId()));
                    // Starting an activity from a context that may not be an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            tv_name.setText(followInfo.getAccountName());
            tv_self.setText(followInfo.getSelf());

            // 0 means not followed and shows ic_like_focus; any other value shows ic_like_follow.
            if (followInfo.getIsFollow()==0){
                iv_isFollow.setImageResource(R.mipmap.ic_like_focus);
            }else {
                iv_isFollow.setImageResource(R.mipmap.ic_like_follow);
            }

            iv_isFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only acts on users not yet followed. The icon and isFollow are set to
                    // followed as soon as the listener returns, without waiting for any result.
                    // With no listener set, the tap changes nothing.
                    if (followInfo.getIsFollow()==0){
                        if (mOnFollowClickListener != null){
                            mOnFollowClickListener.onFollowClick(followInfo);
                            iv_isFollow.setImageResource(R.mipmap.ic_like_follow);
                            followInfo.setIsFollow(1);
                        }
                    }
                }
            });
        }

    }


    /**
     * This context is used to start PersonalActivity from avatar taps.
     */
    public InterestingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new TalentRemarkHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_interesting_list_item;
    }


    /**
     * 添加关注
     */
    public interface OnFollowClickListener {
        /**
         * Receives the row's item itself; the adapter sets its isFollow to 1 right after this
         * call.
         */
        void onFollowClick(MyFollowInfo info);

    }
}
