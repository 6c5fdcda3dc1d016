/*
 * Binds each HomeVideoInfo into a video list row: a preview that shows a cover image or a first
 * video frame, a price area with label tags for rows whose getIsWike() is 0, a round teacher
 * avatar loaded through Glide, and thumbs-up, comment and share counters. Taps on the preview or
 * on the comment area open CourseDetailActivity or VideoDetailActivity, depending on getIsWike().
 * Those intents carry the course id, and the video screen also gets the isAdapterView value given
 * to the constructor. One OperateVideo built in the constructor handles thumbs-up taps for every
 * row. The base RecyclerViewAdapter builds rows through getViewHolder and
 * getContentViewLayoutResouceId, and onViewRecycled clears the preview image when a row is
 * recycled.
 */
package com.mivefen.student.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.video.logic.OperateVideo;
import com.mivefen.student.widget.polyv.PolyvPlayerPreviewView;
import com.mivefen.student.widget.polyv.PolyvScreenUtils;
import com.mivefen.student.widget.share.OperateVideoShare1;

/**
 * @describe 视频列表适配器
 */

public class MyVideoListAdapter extends RecyclerViewAdapter<HomeVideoInfo> {
    /**
     * Must be an Activity, because VideoListViewHolder casts it to Activity to size the preview.
     * It also starts activities, feeds Glide and supplies resources.
     */
    private Context context;

    /**
     * Created once in the constructor and shared by all rows; each thumbs-up tap passes it that
     * row's icon, counter view and item.
     */
    private OperateVideo operateCourse;

    /**
     * Read and written only through getPlayPosition and setPlayPosition. It starts at -1, which is
     * outside every adapter position.
     */
    private int mPlayPosition;

    /**
     * Passed on unchanged as the "isAdapterView" extra of every intent to VideoDetailActivity.
     */
    private int isAdapterView;

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.mPlayPosition = playPosition;
    }

    public MyVideoListAdapter(Context context, int isAdapterView) {
        this.context = context;
        this.isAdapterView = isAdapterView;
        operateCourse = new OperateVideo(context);
        this.mPlayPosition = -1;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new VideoListViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_video_list_item;
    }

    /**
     * Clears the preview image of the recycled holder so that it keeps no picture from its
     * previous item.
     */
    @Override
    public void onViewRecycled(@NonNull DefaultRecyclerViewHolder holder) {
        super.onViewRecycled(holder);
        // This cast holds because getViewHolder only ever creates VideoListViewHolder.
        PolyvPlayerPreviewView firstStartView = ((VideoListViewHolder) holder).firstStartView;
        if (firstStartView != null)
            firstStartView.clearImage(context);
    }

    public class VideoListViewHolder extends DefaultRecyclerViewBodyViewHolder<HomeVideoInfo> {
        // 最外层容器
        @ViewInject(R.id.polyv_player_first_start_view)
        public PolyvPlayerPreviewView firstStartView;
        // 视频容器
        @ViewInject(R.id.videoView_container)
        public FrameLayout videoView_container;
        // 视频加载Progress
        @ViewInject(R.id.loadingprogress)
        public ProgressBar loadingprogress;
        @ViewInject(R.id.tv_type)
        public TextView tv_type;
        @ViewInject(R.id.tv_total)
        public TextView tvTotal;
        @ViewInject(R.id.iv_header)
        public ImageView ivHeader;
        @ViewInject(R.id.iv_focus)
        public ImageView ivFocus;
        @ViewInject(R.id.tv_name)
        public TextView tvName;
        @ViewInject(R.id.iv_thumbs)
        public ImageView iv_thumbs;
        @ViewInject(R.id.share_layout)
        public RelativeLayout share_layout;
        @ViewInject(R.id.comment_layout)
        public RelativeLayout comment_layout;
        @ViewInject(R.id.thumbs_layout)
        public RelativeLayout thumbs_layout;
        @ViewInject(R.id.tv_thumbs)
        public TextView tv_thumbs;
        @ViewInject(R.id.tv_comment)
        public TextView tv_comment;
        @ViewInject(R.id.tv_share)
        public TextView tv_share;
        // 价格容器
        @ViewInject(R.id.price_layout)
        public LinearLayout priceLayout;
        // 价格
        @ViewInject(R.id.tv_normal_price)
        public TextView tvNormalPrice;
        @ViewInject(R.id.tv_vip_price)
        public TextView tvVipPrice;

        public VideoListViewHolder(View convertView) {
            super(convertView);

            // The preview and the video container get the same width from getNormalWH and the same
            // height from generateHeight16_8, so both areas always have identical sizes.
            int[] normalWH = PolyvScreenUtils.getNormalWH((Activity) context);
            int width = normalWH[0];
            int height = PolyvScreenUtils.generateHeight16_8((Activity) context);
            firstStartView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            videoView_container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        }

        @Override
        public void bind(View itemView, final HomeVideoInfo info, int position) {

            // The cover image takes priority, and the first catalogue video URL is used only when
            // the cover is empty. When both are missing, neither show method runs for this item.
            if (!TextUtils.isEmpty(info.getCImage())) { // 先显示图片
                firstStartView.showPic(info.getCImage());
            } else if (info.getFirstCourseCatalogue() != null && info.getFirstCourseCatalogue().getVideoUrl() != null) { // 后显示视频网络视频第一帧
                firstStartView.show(info.getFirstCourseCatalogue().getVideoUrl());
            }
            firstStartView.setTitle(info.getIsWike(),info.getCTitle(),info.getDuration(),info.getHots());
            // A new callback is set on each bind, so the captured info is always the row's current
            // item.
            firstStartView.setCallback(new PolyvPlayerPreviewView.Callback() {
                @Override
                public void onClickStart() {
                    //跳转课程详情界面
                    if(info.getIsWike() == 0 ){
                        // Reached when getIsWike() is 0: the course screen opens with isBeginning
                        // set to true. Values 5 and 6 open the video screen instead, and any other
                        // value does nothing.
                        Intent intent =new Intent(context, CourseDetailActivity.class);
                        intent.putExtra("course_id",info.getCId());
                        intent.putExtra("isBeginning",true);
                        intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else if(info.getIsWike() == 5 || info.getIsWike() == 6){
                        Intent intent =new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("course_id",info.getCId());
                        intent.putExtra("isAdapterView",isAdapterView);
                        intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }
                }
            });

            //课程分类
            if (info.getIsWike() == 0) {
                // Prices and labels are handled only for getIsWike() 0; every other row hides
                // priceLayout as a whole.
                priceLayout.setVisibility(View.VISIBLE);
                // A stored user with a non-null org id selects the VIP-aware pricing. Without one,
                // only the plain price is shown, or nothing when that price is 0.
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (userInfo != null && userInfo.getOrgId() != null) {
                    // Example: a VIP with vipPrice 30 and price 50 gets tvVipPrice "¥30" and
                    // tvNormalPrice "¥50" struck through. A non-VIP gets "¥50" in tvVipPrice.
                    if (VerifyUtils.isVip()) {
                        tvVipPrice.setText("¥" + info.getVipPrice());
                        tvNormalPrice.setText("¥" + info.getPrice());
                        tvNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tvVipPrice.setText("¥" + info.getPrice());
                    }
                    // Visibility is decided after the texts are set. A courseType of 1, or a
                    // courseType of 2 for a VIP, hides both prices. Otherwise, a zero in the
                    // relevant price hides both. A VIP with a non-zero vipPrice sees both prices,
                    // and a non-VIP with a non-zero price sees only tvVipPrice.
                    if (info.getCourseType() == 2 && VerifyUtils.isVip()) {
                        tvNormalPrice.setVisibility(View.GONE);
                        tvVipPrice.setVisibility(View.GONE);
                    } else if (info.getCourseType() == 1) {
                        tvNormalPrice.setVisibility(View.GONE);
                        tvVipPrice.setVisibility(View.GONE);
                    } else {
                        if (VerifyUtils.isVip()) {
                            if (info.getVipPrice() == 0) {
                                tvNormalPrice.setVisibility(View.GONE);
                                tvVipPrice.setVisibility(View.GONE);

                            } else {
                                tvNormalPrice.setVisibility(View.VISIBLE);
                                tvVipPrice.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (info.getPrice() == 0) {
                                tvNormalPrice.setVisibility(View.GONE);
                                tvVipPrice.setVisibility(View.GONE);
                            } else {
                                tvNormalPrice.setVisibility(View.GONE);
                                tvVipPrice.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } else {
                    // With no user or org id, the plain price goes into tvVipPrice and
                    // tvNormalPrice stays hidden.
                    if (info.getPrice() == 0) {
                        tvNormalPrice.setVisibility(View.GONE);
                        tvVipPrice.setVisibility(View.GONE);
                    } else {
                        tvNormalPrice.setVisibility(View.GONE);
                        tvVipPrice.setVisibility(View.VISIBLE);
                        tvVipPrice.setText("¥" + info.getPrice());

                    }
                }
                // One label fills only the first view; two or more fill both views with the
                // first two labels.
                if (info.getLabels().size() > 0) {
                    if (info.getLabels().size() == 1) {
                        tv_type.setText(info.getLabels().get(0).getName());
                    } else {
                        tv_type.setText(info.getLabels().get(0).getName());
                        tvTotal.setText(info.getLabels().get(1).getName());
                    }
                    // Both label views have their visibility reset on every bind, and getLabels()
                    // is read without a null check.
                    tv_type.setVisibility(View.VISIBLE);
                    tvTotal.setVisibility(info.getLabels().size() > 1 ? View.VISIBLE : View.GONE);
                } else {
                    tv_type.setVisibility(View.GONE);
                    tvTotal.setVisibility(View.GONE);
                }
            } else {
                priceLayout.setVisibility(View.GONE);
            }

            // With a face URL, Glide loads a centre-cropped bitmap, skips the memory cache and
            // uses the default header icon as placeholder and error image. setResource wraps the
            // bitmap in a circular RoundedBitmapDrawable instead of setting it directly.
            if (!TextUtils.isEmpty(info.getFaceUrl())) {
                ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions mOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .error(R.mipmap.icon_user_header)
                        .placeholder(R.mipmap.icon_user_header);
                Glide.with(context)
                        .asBitmap()
                        .load(info.getFaceUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(mOptions)
                        .into(new BitmapImageViewTarget(ivHeader) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivHeader.setImageDrawable(circularBitmapDrawable);
                            }
                        });

            } else {
                // Without a face URL, the default icon is set directly and no Glide request is
                // made.
                ivHeader.setImageResource(R.mipmap.icon_user_header);

            }

            tvName.setText(info.getTeacher());
            ivFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Only the values 1 and 0 change the selected state; any other value leaves the icon
            // in the state it had before this bind.
            if (info.getIsThumbUp() == 1) {
                iv_thumbs.setSelected(true);
            } else if (info.getIsThumbUp() == 0) {
                iv_thumbs.setSelected(false);
            }
            // Zero counts use INVISIBLE rather than GONE, so each counter keeps its space in the
            // layout.
            if (info.getThumbsUpNumber() == 0) {
                tv_thumbs.setVisibility(View.INVISIBLE);
            } else {
                tv_thumbs.setVisibility(View.VISIBLE);
            }

            if (info.getRemarksNumber() == 0) {
                tv_comment.setVisibility(View.INVISIBLE);
            } else {
                tv_comment.setVisibility(View.VISIBLE);
            }

            tv_thumbs.setText(info.getThumbsUpNumber() + "");
            tv_comment.setText(info.getRemarksNumber() + "");
            tv_share.setText(info.getForwardNumber() + "");
            // Each share tap builds a new OperateVideoShare1 and hands it the whole item.
            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OperateVideoShare1 shareCourse = new OperateVideoShare1(context);
                    shareCourse.shareCourse(info);
                }
            });

            // Uses the same routing as the preview callback, except that the course screen gets no
            // isBeginning extra and the video intent uses the clicked view's context.
            comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转课程详情界面
                    if(info.getIsWike() == 0 ){
                        Intent intent =new Intent(context, CourseDetailActivity.class);
                        intent.putExtra("course_id",info.getCId());
                        intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else if(info.getIsWike() == 5 || info.getIsWike() == 6){
                        Intent intent =new Intent(v.getContext(), VideoDetailActivity.class);
                        intent.putExtra("course_id",info.getCId());
                        intent.putExtra("isAdapterView",isAdapterView);
                        intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(intent);
                    }
                }
            });
            // The counter is made visible before the call, because bind hides a zero count with
            // INVISIBLE.
            thumbs_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_thumbs.setVisibility(View.VISIBLE);

                    operateCourse.thumbsupcourse(iv_thumbs, tv_thumbs, info);
                }
            });


        }
    }
}
