/*
 * Binds one live lecture (WikeClass) into a list row: cover image, title, lecturer, sign-up count,
 * a status area, a video or voice icon and an organization badge. LiveAdapter2 supplies the row
 * layout and creates a new LiveListHolder for each getHolder call, passing on the type it was
 * given. Each holder reads the signed-in user's organization id once, from the local user
 * database, when it is constructed. Before the start time, bind runs a CountdownView from the gap
 * between the lecture's start time and the device clock, both treated as epoch milliseconds.
 */
package com.mivefen.student.live.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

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

public class LiveAdapter2 extends Adapter<WikeClass> {

    /**
     * Passed to every holder that getHolder creates.
     */
    private int mWikeType;
    private SparseArray<CountDownTimer> countDownCounters;


    public LiveAdapter2(Context context, List<WikeClass> data, int wikeType) {
        super(context, data);
        this.mWikeType = wikeType;
        countDownCounters = new SparseArray<>();
    }

    @Override
    public IHolder<WikeClass> getHolder() {
        // Each call builds a fresh holder, and each holder does its own user-database lookup in
        // its constructor.
        return new LiveListHolder(mContext, mWikeType);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_live_list_item2;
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
        @ViewInject(R.id.tv_state)
        TextView mTvState;
        @ViewInject(R.id.iv_state)
        ImageView mIvState;
        @ViewInject(R.id.item_countdown)
        CountdownView mCvCountdownView;
        @ViewInject(R.id.iv_video)
        ImageView mIvVideo;

        @ViewInject(R.id.iv_local_org)
        private ImageView ivLocalOrg;
        private int wikeType;
        /**
         * Stays null when no user record is stored, and then the organization comparison in bind
         * can never match, so the badge stays hidden for course type 4.
         */
        private String orgId;

        public LiveListHolder(Context mContext, int wikeType) {
            this.wikeType = wikeType;
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (null!=userInfo){
                orgId = userInfo.getOrgId();
            }
        }

        @Override
        public void bind(View itemView, WikeClass wikeClass, final int position) {

            // The cover is only requested when a URL is present; otherwise this bind leaves the
            // image view untouched.
            if (!TextUtils.isEmpty(wikeClass.getFaceUrl())) {
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, wikeClass.getFaceUrl());
            }
            mTvTitle.setText(wikeClass.getCTitle());
            // The lecturer line is prefixed with "讲师: " ("Lecturer: "), and the count line is
            // suffixed with "人报名" ("people signed up").
            mTvTime.setText("讲师: "+wikeClass.getTeacher());
            mTvNum.setText(wikeClass.getStudents() + "人报名");

            if (wikeClass.getStatus() == 1) {//未开始
                mIvState.setImageResource(R.mipmap.icon_living);
                mTvState.setTextColor(itemView.getResources().getColor(R.color.color_living));
                long thisTime = System.currentTimeMillis();
                // Remaining milliseconds until the start; for example, a start at 10:00:00 seen at
                // 09:58:30 gives 90000, so the countdown starts at 1 min 30 s.
                long l = wikeClass.getStartTime() - thisTime;
                if (l > 0) {
                    mCvCountdownView.start(l);
                    mCvCountdownView.setVisibility(View.VISIBLE);
                    mTvState.setText("离开播还有");
                    // Recomputes the gap from the current clock each time the countdown view is
                    // attached again, so time spent off screen is deducted; once the start has
                    // passed it shows all zeros instead. Detaching stops the ticking.
                    mCvCountdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            long thisTime = System.currentTimeMillis();
                            long l = wikeClass.getStartTime() - thisTime;
                            if (l > 0) {
                                mCvCountdownView.start(l);
                            } else {
                                mCvCountdownView.stop();
                                mCvCountdownView.allShowZero();
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                            mCvCountdownView.stop();
                        }
                    });
                } else {
                    // Status is still 1, but the start time has passed, so the row shows "正在直播"
                    // ("live now") and hides and zeroes the countdown.
                    mCvCountdownView.stop();
                    mCvCountdownView.allShowZero();
                    mCvCountdownView.setVisibility(View.GONE);
                    mTvState.setVisibility(View.VISIBLE);
                    mTvState.setText("正在直播");
                }

            } else if (wikeClass.getStatus() == 2) {//直播
                // Status 2 shows the same live icon and text as an overdue status-1 lecture.
                mIvState.setImageResource(R.mipmap.icon_living);
                mTvState.setText("正在直播");
                mTvState.setTextColor(itemView.getResources().getColor(R.color.color_living));
                mCvCountdownView.setVisibility(View.GONE);
                mTvState.setVisibility(View.VISIBLE);
            } else if (wikeClass.getStatus() == 3) {//结束
                // Status 3 uses the end icon, the end colour and "历史直播" ("past live"); any other
                // status value leaves the state views as they are.
                mIvState.setImageResource(R.mipmap.icon_end);
                mTvState.setText("历史直播");
                mTvState.setTextColor(itemView.getResources().getColor(R.color.color_live_end));
                mCvCountdownView.setVisibility(View.GONE);
                mTvState.setVisibility(View.VISIBLE);
            }

            // "1".equals tolerates a null live type; every value other than "1", null included,
            // gets the voice icon.
            if ("1".equals(wikeClass.getLiveType())) {
                mIvVideo.setImageResource(R.mipmap.icon_video);
            } else {
                mIvVideo.setImageResource(R.mipmap.icon_voice);
            }

            // Types 1 to 3 always hide the badge, and types outside 1 to 4 leave its visibility
            // unchanged.
            if (wikeClass.getCourseType() == 1) {
                ivLocalOrg.setVisibility(View.GONE);
            } else if (wikeClass.getCourseType() == 2) {
                ivLocalOrg.setVisibility(View.GONE);
            } else if (wikeClass.getCourseType() == 3) {
                ivLocalOrg.setVisibility(View.GONE);
            } else if (wikeClass.getCourseType() == 4) {
                // 仅当讲座属于当前用户所在机构时显示机构标识
                if ((wikeClass.getOwnerId()+"").equals(orgId)) {
                    // String concatenation turns the owner id into text before comparing, so for
                    // example an owner id of 57 matches an orgId of "57".
                    ivLocalOrg.setVisibility(View.VISIBLE);
                } else {
                    ivLocalOrg.setVisibility(View.GONE);
                }
            }
        }
    }
}
