/*
 * Lists live lessons as rows showing the cover, title, teacher, sign-up count, a state icon and
 * text chosen from the status, and a video or voice icon chosen from the live type. For course
 * type 4, the row also shows a local-organisation badge when the lesson's owner id matches the org
 * id of the user stored in the local database. The holder reads that org id once, when it is
 * created, and compares it on every bind.
 */
package com.mivefen.student.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class LiveAdapter extends Adapter<WikeClass> {

    private int mWikeType;

    public LiveAdapter(Context context, List<WikeClass> results, int wikeType) {
        super(context, results);
        mWikeType = wikeType;
    }

    @Override
    public IHolder<WikeClass> getHolder() {
        return new LiveListHolder(mContext, mWikeType);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_live_list_item;
    }

    class LiveListHolder implements IHolder<WikeClass> {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_title)
        private TextView mTvTitle;
        @ViewInject(R.id.tv_time)
        private TextView mTvTime;
        @ViewInject(R.id.tv_num)
        TextView mTvNum;
        @ViewInject(R.id.iv_video)
        ImageView mIvVideo;
        @ViewInject(R.id.iv_state)
        ImageView mIvState;
        @ViewInject(R.id.tv_state)
        TextView mTvState;
        @ViewInject(R.id.iv_local_org)
        private ImageView ivLocalOrg;

        private int wikeType;
        private String orgId;

        public LiveListHolder(Context context, int wikeType) {
            this.wikeType = wikeType;
            // Looked up from the local user database once per holder. With no stored user, orgId
            // stays null and the badge check below never matches.
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (userInfo != null) {
                orgId = userInfo.getOrgId();
            }
        }

        @Override
        public void bind(View view, WikeClass wikeClass, int position) {
            // An empty cover URL skips loading the image.
            if (!TextUtils.isEmpty(wikeClass.getFaceUrl())) {
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, wikeClass.getFaceUrl());
            }
            mTvTitle.setText(wikeClass.getCTitle());
            mTvTime.setText("讲师: " + wikeClass.getTeacher());
            mTvNum.setText(wikeClass.getStudents() + "人报名");
            // Only status values 1, 2 and 3 are mapped to an icon, text and colour. Any other
            // value leaves the state views as they were.
            if (wikeClass.getStatus() == 1) {
                mIvState.setImageResource(R.mipmap.icon_staring);
                mTvState.setText("即将开课");
                mTvState.setTextColor(view.getResources().getColor(R.color.color_live_staring));
            } else if (wikeClass.getStatus() == 2) {
                mIvState.setImageResource(R.mipmap.icon_living);
                mTvState.setText("正在直播");
                mTvState.setTextColor(view.getResources().getColor(R.color.color_living));
            } else if (wikeClass.getStatus() == 3) {
                mIvState.setImageResource(R.mipmap.icon_end);
                mTvState.setText("历史直播");
                mTvState.setTextColor(view.getResources().getColor(R.color.color_live_end));
            }
            // The literal comes first so a null live type falls through to the voice icon. Only
            // "1" selects the video icon.
            if ("1".equals(wikeClass.getLiveType())) {
                mIvVideo.setImageResource(R.mipmap.icon_video);
            } else {
                mIvVideo.setImageResource(R.mipmap.icon_voice);
            }
            // Course types 1, 2 and 3 hide the badge. Any type outside 1 to 4 leaves its
            // visibility unchanged.
            if (wikeClass.getCourseType() == 1) {
                ivLocalOrg.setVisibility(View.GONE);
            } else if (wikeClass.getCourseType() == 2) {
                ivLocalOrg.setVisibility(View.GONE);
            } else if (wikeClass.getCourseType() == 3) {
                ivLocalOrg.setVisibility(View.GONE);
            } else if (wikeClass.getCourseType() == 4) {
                // 本机构的课程显示本校标签
                if (String.valueOf(wikeClass.getOwnerId()).equals(orgId)) {
                    // The numeric owner id is turned into a String before comparing. For example,
                    // owner 12 matches org id "12" and shows the badge.
                    ivLocalOrg.setVisibility(View.VISIBLE);
                } else {
                    ivLocalOrg.setVisibility(View.GONE);
                }

            }
        }
    }
}
