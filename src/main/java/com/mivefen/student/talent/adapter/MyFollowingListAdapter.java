/*
 * Lists accounts the user follows: each row shows the avatar, name, self text and a right-hand
 * icon whose image depends on the type fixed at construction. Tapping the avatar opens
 * PersonalActivity for that account, and tapping the icon hands the item and its position to
 * whichever OnUnFollowClickListener is set at that moment, so the screen owning the adapter
 * decides what that tap does.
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
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.model.MyFollowInfo;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class MyFollowingListAdapter extends Adapter<MyFollowInfo> {

    /**
     * Chosen once in the constructor: 1 shows the followed icon on every row, any other value
     * shows the more icon.
     */
    private int type;

    public void setmOnUnFollowClickListener(OnUnFollowClickListener mOnUnFollowClickListener) {
        this.mOnUnFollowClickListener = mOnUnFollowClickListener;
    }

    private OnUnFollowClickListener mOnUnFollowClickListener;

    public MyFollowingListAdapter(Context context, List<MyFollowInfo> datas, int type) {
        super(context, datas);
        this.type = type;
    }

    @Override
    public IHolder<MyFollowInfo> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_myfollowing_list_item;
    }


    class MoreCourseHolder implements IHolder<MyFollowInfo> {

        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_self)
        private TextView tv_self;

        @ViewInject(R.id.iv_right)
        private ImageView iv_right;

        /**
         * Unlike the message adapters there is no null check, so followInfo must be non-null; the
         * item and position are final because the click listeners below capture them.
         */
        @Override
        public void bind(View view, final MyFollowInfo followInfo, final int pos) {
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, followInfo.getFaceUrl());
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, PersonalActivity.class);
                    mIntent.putExtra("teacherId", String.valueOf(followInfo.getAccountId()));
                    // Needed because mContext from the base adapter may not be an Activity, and
                    // starting an activity from a non-Activity context requires a new task.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mIntent);
                }
            });
            tv_name.setText(followInfo.getAccountName());
            tv_self.setText(followInfo.getSelf());
            if (type == 1) {
                iv_right.setImageResource(R.mipmap.icon_followed);
            } else {
                iv_right.setImageResource(R.mipmap.icon_more);
            }

            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a listener set after binding still
                    // receives clicks; with none set the tap does nothing.
                    if (mOnUnFollowClickListener != null) {
                        mOnUnFollowClickListener.onUnFollowClick(followInfo, pos);
                    }
                }
            });

        }
    }

    public interface OnUnFollowClickListener {
        void onUnFollowClick(MyFollowInfo info, int pos);
    }
}
