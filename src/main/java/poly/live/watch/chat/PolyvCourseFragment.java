/*
 * Shows the introduction and purchase bar for the item a live or replay screen is tied to: a
 * single course, a course topic, or a live topic. initFragmentView reads the relation type and id
 * from the hosting activity, and loadData requests the matching detail. One of three response
 * listeners then fills the title, cover, teacher and detail text or images, and prices, and sets
 * isBuy. The buy button branches on relation type and isBuy to open a pay dialog, enroll for free,
 * or open a purchase screen; paid orders come back as WeChat pay parameters that weChatPay signs
 * and sends. EventBus purchase events, registered in initFragmentView and released in onDestroy,
 * switch the bar to its bought state.
 */
package poly.live.watch.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.CourseBrief;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.course.model.CourseEvent;
import com.mivefen.student.course.model.TopicBuyEvent;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.LivingBuyEvent;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.activity.CourseBuyActivity;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.personal.activity.PolyLiveBackActivity;
import com.mivefen.student.utils.BitMapUtil;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.VerifyUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import poly.live.watch.PolyvCloudClassHomeActivity;

/**
 * mRelationType, cId and isBuy are shared state. Setup and the response listeners write them, and
 * the click handlers read them, so those handlers act only on whatever the last response left.
 */
public class PolyvCourseFragment extends BaseFragment {

    private static final int MAX_SCALE = 8;
    private static final int MAX_SIZE = 4096;
    /**
     * Assigned only when the host is the live class screen. When the host is the replay screen,
     * liveBackActivity is set instead. For any other host, neither is set.
     */
    PolyvCloudClassHomeActivity activity;
    PolyLiveBackActivity liveBackActivity;
    /**
     * 1 is a course, 3 a course topic and 4 a live topic. Any other relation type leaves this at
     * 0, and then loadData, buyCourseClick and courseDetailClick all do nothing.
     */
    private int mRelationType;//得到的课程类型
    /**
     * Kept as a string, but most uses parse it back to int, so it must hold only digits.
     */
    private String cId;//课程的关联Id
    private CourseDetail courseDetial;//是课程详情
    private CourseBrief courseBrief;//专题详情
    private LiveTopics mLiveTopics;//直播详情
    private CourseLogic courseLogic;//课程逻辑类
    private LiveLogic mLiveLogic;
    private WikeLogic mWikeLogic;
    private PayLogic mPayLogic;
    /**
     * -1 until a detail response arrives, 0 when the item must be paid for, and 1 when it is free,
     * free for this VIP, or already owned. Every pay dialog and the purchase screen open only when
     * this is 0.
     */
    private int isBuy = -1;//是否已经购买


    /**
     * 老师简介图片
     */
    @ViewInject(R.id.scale_image_view)
    private SubsamplingScaleImageView scaleTeacherInfo;
    /**
     * 介绍标题
     */
    @ViewInject(R.id.tv_tab3)
    public TextView tv_tab3;
    /**
     * 课程详情文字
     */
    @ViewInject(R.id.tv_info)
    TextView mTvInfo;//课程详情
    /**
     * 老师简介文字
     */
    @ViewInject(R.id.tv_teacher_brief)
    private TextView mTvTeacherBrief;
    /**
     * 课程详情图片
     */
    @ViewInject(R.id.iv_scale_view)
    private SubsamplingScaleImageView scaleImageView;
    /**
     * 课程购买
     */
    @ViewInject(R.id.tv_course_buy)
    public TextView tv_course_buy;
    /**
     * 课程原本价格
     */
    @ViewInject(R.id.tv_normal_price)
    public TextView tv_normal_price;
    /**
     * 课程vip价格
     */
    @ViewInject(R.id.tv_vip_price)
    public TextView tv_vip_price;
    /**
     * 购买人数
     */
    @ViewInject(R.id.tv_buy_num)
    public TextView tv_buy_num;
    /**
     * 讲师名字
     */
    @ViewInject(R.id.tv_name)
    public TextView tv_name;
    /**
     * 底部布局
     */
    @ViewInject(R.id.bottom_layout)
    public LinearLayout bottom_layout;
    /**
     * 左边图标
     */
    @ViewInject(R.id.iv_preview)
    public ImageView iv_preview;
    /**
     * 课程标题
     */
    @ViewInject(io.rong.imkit.R.id.tv_title)
    private TextView tvTitle;
    /**
     * 嵌套讲师布局
     */
    @ViewInject(R.id.ll_info)
    public RelativeLayout ll_info;

    @Override
    public void initFragmentView(View parentView) {

        // The host is recognised by a substring of its class name before the cast, so the checked
        // strings must match the host classes or no relation data is read.
        if (getActivity().getClass().getName().contains("PolyvCloudClassHomeActivity")) {
            activity = (PolyvCloudClassHomeActivity) getActivity();
            // Relation type 1 takes the course id, while types 3 and 4 take the related topic id.
            // An unlisted type leaves both mRelationType and cId unset.
            if (activity.mWikeClass.getRelationType() == 1) {
                mRelationType = 1;
                cId = activity.courseId + "";
            } else if (activity.mWikeClass.getRelationType() == 3) {
                mRelationType = 3;
                cId = activity.mWikeClass.getRelationTopicId() + "";
            } else if (activity.mWikeClass.getRelationType() == 4) {
                mRelationType = 4;
                cId = activity.mWikeClass.getRelationTopicId() + "";
            }
        } else if (getActivity().getClass().getName().contains("PolyLiveBackActivity")) {
            // The replay host exposes the same data as plain fields, read with the same mapping as
            // the live host.
            liveBackActivity = (PolyLiveBackActivity) getActivity();
            if (liveBackActivity.relationType == 1) {
                mRelationType = 1;
                cId = liveBackActivity.courseId + "";
            } else if (liveBackActivity.relationType == 3) {
                mRelationType = 3;
                cId = liveBackActivity.relationTopicId + "";
            } else if (liveBackActivity.relationType == 4) {
                mRelationType = 4;
                cId = liveBackActivity.relationTopicId + "";
            }
        }
        // The logic helpers are created here, so loadData and any click must come after this
        // method has run.
        mLiveLogic = new LiveLogic(getActivity());
        mWikeLogic = new WikeLogic(getActivity());
        courseLogic = new CourseLogic(getActivity());
        mPayLogic = new PayLogic(getActivity());

        // The guard stops a recreated view from registering the same fragment twice. onDestroy
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_polyv_course;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Exactly one request is sent, chosen by relation type. Its listener later fills the
        // shared views and sets isBuy.
        if (mRelationType == 1) {
            courseLogic.getCourseDetail(cId, onResponseListener);
        } else if (mRelationType == 3) {
            courseLogic.getcoursetopicdetail(cId, onTopicResponseListener);
        } else if (mRelationType == 4) {
            // Live topics take an int id, so cId is parsed here; a non-numeric id throws
            // NumberFormatException.
            mLiveLogic.getTopicIntro(Integer.parseInt(cId), onLiveResponseListener);
        }
    }

    /**
     * 直播详情数据回掉
     */
    private ResponseListener<LiveTopics> onLiveResponseListener = new ResponseListener<LiveTopics>() {

        @Override
        public void onSuccess(int method, LiveTopics liveTopics) {
            // A null result leaves every view and isBuy unchanged, so isBuy stays -1.
            if (liveTopics == null) {
                return;
            }
            mLiveTopics = liveTopics;
            tvTitle.setText(mLiveTopics.getName());
            GlideUtils.loadRoundImg(getActivity(), iv_preview, mLiveTopics.getFaceThumbnailImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);

            // Live topics have no teacher block, buyer count or teacher name, so these views are
            // hidden before prices are handled.
            ll_info.setVisibility(View.GONE);
            tv_buy_num.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);

            // selected 0 means the live topic is not yet chosen. A price of 0 counts as free: the
            // bar hides and isBuy becomes 1. Otherwise the bar shows prices. For example, price 99
            // and discountPrice 49 show ¥49 large above a struck-through ¥99, while equal prices
            // show only ¥49.
            if (mLiveTopics.getSelected() == 0) {
                if (mLiveTopics.getPrice() == 0) {
                    bottom_layout.setVisibility(View.GONE);
                    isBuy = 1;
                } else {
                    bottom_layout.setVisibility(View.VISIBLE);
                    isBuy = 0;
                    if (mLiveTopics.getPrice() == mLiveTopics.getDiscountPrice()) {
                        tv_normal_price.setVisibility(View.GONE);
                    } else {
                        tv_normal_price.setVisibility(View.VISIBLE);
                    }
                    tv_vip_price.setText("¥" + mLiveTopics.getDiscountPrice());
                    tv_vip_price.setTextSize(22);
                    tv_normal_price.setText("¥" + mLiveTopics.getPrice());
                    tv_normal_price.setTextSize(16);
                    tv_normal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                // An already chosen live topic has nothing left to buy, so the bar hides.
                bottom_layout.setVisibility(View.GONE);
                isBuy = 1;
            }
        }

        @Override
        public void onFailed(String msg) {
            // On failure the same three views are hidden as on success, so the layout still fits a
            // live topic without its data.
            ll_info.setVisibility(View.GONE);
            tv_buy_num.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
        }
    };


    private ResponseListener<List<CourseBrief>> onTopicResponseListener = new ResponseListener<List<CourseBrief>>() {
        @Override
        public void onFinished() {
            super.onFinished();
        }

        @Override
        public void onSuccess(int method, List<CourseBrief> list) {
            // A null or empty list changes nothing and leaves isBuy at -1.
            if (list == null || list.size() <= 0) {
                return;
            }
            // Only the first topic in the list is used.
            PolyvCourseFragment.this.courseBrief = list.get(0);
            String topicImage = PolyvCourseFragment.this.courseBrief.getTopicImage();
            //设置图片
            GlideUtils.loadRoundImg(getActivity(), iv_preview, topicImage, R.mipmap.icon_default, R.mipmap.icon_default, 5);
            //设置标题
            tvTitle.setText(PolyvCourseFragment.this.courseBrief.getTopicName());
            //讲师名字
            tv_name.setVisibility(View.GONE);

            //设置老师简介信息
            if (PolyvCourseFragment.this.courseBrief.getTeacherIntroType() == 0) {
                // teacherIntroType 0 means text. The image view hides, and the HTML description is
                // rendered, or the text view hides too when the description is empty. Any type
                // other than 0 or 1 leaves both views as they are.
                mTvTeacherBrief.setVisibility(View.VISIBLE);
                scaleTeacherInfo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(PolyvCourseFragment.this.courseBrief.getTeacherIntroDescription())) {
                    /**老师简介文字*/
                    mTvTeacherBrief.setText(Html.fromHtml(PolyvCourseFragment.this.courseBrief.getTeacherIntroDescription()));
                    mTvTeacherBrief.setVisibility(View.VISIBLE);
                } else {
                    mTvTeacherBrief.setVisibility(View.GONE);
                }
            } else if (PolyvCourseFragment.this.courseBrief.getTeacherIntroType() == 1) {
                // teacherIntroType 1 means an image. Glide first decodes a bitmap only as a
                // readiness signal, and that bitmap is never shown. A second downloadOnly request
                // then gives a local file, which SubsamplingScaleImageView decodes from a file
                // URI.
                mTvTeacherBrief.setVisibility(View.GONE);
                /**老师简介图片*/
                Glide.with(getActivity())
                        .asBitmap()
                        .load(PolyvCourseFragment.this.courseBrief.getTeacherIntroUrl())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                scaleTeacherInfo.setVisibility(View.VISIBLE);
                                // Zoom is switched off so the user cannot change the scale set
                                // once the file arrives.
                                scaleTeacherInfo.setZoomEnabled(false);
                                Glide.with(getActivity()).load(PolyvCourseFragment.this.courseBrief.getTeacherIntroUrl()).downloadOnly(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                        // BitMapUtil derives the starting scale from the
                                        // downloaded file. ImageViewState with center (0,0) and
                                        // orientation 0 applies that scale with the view
                                        // positioned at the image's top-left.
                                        float imageScale = BitMapUtil.getImageScale(getActivity(), resource.getAbsolutePath());
                                        scaleTeacherInfo.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(imageScale, new PointF(0, 0), 0));
                                    }
                                });
                            }
                        });
            }


            //设置课程详情信息
            if (PolyvCourseFragment.this.courseBrief.getIntroType() == 0) {
                // introType 0 renders the HTML brief, or the fixed placeholder text when the brief
                // is empty.
                mTvInfo.setVisibility(View.VISIBLE);
                /**课程详情文字*/
                mTvInfo.setText(!TextUtils.isEmpty(PolyvCourseFragment.this.courseBrief.getBrief()) ? Html.fromHtml(PolyvCourseFragment.this.courseBrief.getBrief()) : "暂无简介");
            } else if (PolyvCourseFragment.this.courseBrief.getIntroType() == 1) {
                // introType 1 loads introUrl into the detail image view with the same two-step
                // bitmap-then-file load as the teacher image.
                mTvInfo.setVisibility(View.GONE);
                /**课程详情图片*/
                Glide.with(getActivity())
                        .asBitmap()
                        .load(PolyvCourseFragment.this.courseBrief.getIntroUrl())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                scaleImageView.setVisibility(View.VISIBLE);
                                scaleImageView.setZoomEnabled(false);
                                Glide.with(getActivity()).load(PolyvCourseFragment.this.courseBrief.getIntroUrl()).downloadOnly(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                        float imageScale = BitMapUtil.getImageScale(getActivity(), resource.getAbsolutePath());
                                        scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(imageScale, new PointF(0, 0), 0));

                                    }
                                });
                            }
                        });


            }
            // Topics hide the buyer count and relabel the intro heading as a topic introduction.
            tv_buy_num.setVisibility(View.GONE);
            tv_tab3.setText("专题介绍: ");
            //界面显示价格
            if (PolyvCourseFragment.this.courseBrief.getPrice() == PolyvCourseFragment.this.courseBrief.getDiscountPrice()) {
                // The struck-through original price shows only when it differs from the discount
                // price. Prices are filled in even if the bar ends up hidden.
                tv_normal_price.setVisibility(View.GONE);
            } else {
                tv_normal_price.setVisibility(View.VISIBLE);
            }
            tv_vip_price.setText("¥" + PolyvCourseFragment.this.courseBrief.getDiscountPrice());
            tv_vip_price.setTextSize(22);
            tv_normal_price.setText("¥" + PolyvCourseFragment.this.courseBrief.getPrice());
            tv_normal_price.setTextSize(16);
            tv_normal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            //判断是否选课
            if (PolyvCourseFragment.this.courseBrief.getSelected() == 0) {
                // For topics, free means a discountPrice of 0, not a price of 0 as for live
                // topics. For example, price 50 and discountPrice 0 on an unselected topic give
                // isBuy 1 and a hidden bar.
                if (PolyvCourseFragment.this.courseBrief.getDiscountPrice() == 0) {
                    PolyvCourseFragment.this.isBuy = 1;
                    PolyvCourseFragment.this.bottom_layout.setVisibility(View.GONE);
                } else {
                    PolyvCourseFragment.this.isBuy = 0;
                    PolyvCourseFragment.this.bottom_layout.setVisibility(View.VISIBLE);
                    // A payable topic shows the buy-now label on the green background.
                    tv_course_buy.setText("立即购买");
                    tv_course_buy.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_round2));
                }

            } else {
                // A selected topic counts as owned whatever its price.
                isBuy = 1;
                bottom_layout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed(String msg) {

        }
    };


    /**
     * 课程详情
     */
    private ResponseListener<CourseDetail> onResponseListener = new ResponseListener<CourseDetail>() {

        @Override
        public void onSuccess(int method, CourseDetail courseDetial) {
            // A null detail leaves every view and isBuy unchanged.
            if (courseDetial == null) {
                return;
            }
            // The detail is kept because buyCourseClick and courseDetailClick read its isWike,
            // selected and prices later.
            PolyvCourseFragment.this.courseDetial = courseDetial;

            GlideUtils.loadRoundImg(getActivity(), iv_preview, courseDetial.getcImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            tvTitle.setText(PolyvCourseFragment.this.courseDetial.getcTitle());
            tv_name.setText(PolyvCourseFragment.this.courseDetial.getTeacher());
            //设置老师简介信息
            if (PolyvCourseFragment.this.courseDetial.getIntroType() == 0) {
                // introType picks the teacher block here: 0 gives HTML teacher text, hidden when
                // empty, and 1 gives the image from introUrl. detailType separately picks the
                // detail block below.
                mTvTeacherBrief.setVisibility(View.VISIBLE);
                scaleTeacherInfo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(PolyvCourseFragment.this.courseDetial.getTeacherInfo())) {
                    /**老师简介文字*/
                    mTvTeacherBrief.setText(Html.fromHtml(PolyvCourseFragment.this.courseDetial.getTeacherInfo()));
                    mTvTeacherBrief.setVisibility(View.VISIBLE);
                } else {
                    mTvTeacherBrief.setVisibility(View.GONE);
                }
            } else if (PolyvCourseFragment.this.courseDetial.getIntroType() == 1) {
                // The teacher image uses the same two-step Glide load as topics: a bitmap as
                // readiness signal, then the file for the scale view.
                mTvTeacherBrief.setVisibility(View.GONE);
                /**老师简介图片*/
                Glide.with(getActivity())
                        .asBitmap()
                        .load(PolyvCourseFragment.this.courseDetial.getIntroUrl())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                scaleTeacherInfo.setVisibility(View.VISIBLE);
                                scaleTeacherInfo.setZoomEnabled(false);
                                Glide.with(getActivity()).load(PolyvCourseFragment.this.courseDetial.getIntroUrl()).downloadOnly(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                        float imageScale = BitMapUtil.getImageScale(getActivity(), resource.getAbsolutePath());
                                        scaleTeacherInfo.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(imageScale, new PointF(0, 0), 0));
                                    }
                                });
                            }
                        });
            }
            //设置课程详情信息
            if (PolyvCourseFragment.this.courseDetial.getDetailType() == 0) {
                // detailType 0 shows the HTML brief or the placeholder. detailType 1 loads
                // detailUrl into the detail image view.
                mTvInfo.setVisibility(View.VISIBLE);
                /**课程详情文字*/
                mTvInfo.setText(!TextUtils.isEmpty(PolyvCourseFragment.this.courseDetial.getBrief()) ? Html.fromHtml(PolyvCourseFragment.this.courseDetial.getBrief()) : "暂无简介");
            } else if (PolyvCourseFragment.this.courseDetial.getDetailType() == 1) {
                mTvInfo.setVisibility(View.GONE);
                /**课程详情图片*/
                Glide.with(getActivity())
                        .asBitmap()
                        .load(PolyvCourseFragment.this.courseDetial.getDetailUrl())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                scaleImageView.setVisibility(View.VISIBLE);
                                scaleImageView.setZoomEnabled(false);
                                Glide.with(getActivity()).load(PolyvCourseFragment.this.courseDetial.getDetailUrl()).downloadOnly(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                        float imageScale = BitMapUtil.getImageScale(getActivity(), resource.getAbsolutePath());
                                        scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(imageScale, new PointF(0, 0), 0));
                                    }
                                });
                            }
                        });
            }

            // Unlike topics and live topics, courses show how many students bought them.
            tv_buy_num.setText("已有" + PolyvCourseFragment.this.courseDetial.getStudents() + "人购买");
            //界面显示价格
            if (PolyvCourseFragment.this.courseDetial.getIsWike() == 2) {
                // isWike 2 marks a live class. courseType 1 counts as free and shows the list
                // price. Otherwise the price shown and tested is vipPrice for VIPs and price for
                // others, and a tested price of 0 makes isBuy 1.
                tv_tab3.setText("直播介绍: ");
                if (PolyvCourseFragment.this.courseDetial.getCourseType() == 1) {
                    isBuy = 1;
                    tv_vip_price.setText("¥" + PolyvCourseFragment.this.courseDetial.getPrice());
                } else {
                    int price;
                    if (VerifyUtils.isVip()) {
                        price = PolyvCourseFragment.this.courseDetial.getVipPrice();
                    } else {
                        price = PolyvCourseFragment.this.courseDetial.getPrice();
                    }
                    if (price == 0) {
                        isBuy = 1;
                    } else {
                        isBuy = 0;
                    }
                    tv_vip_price.setText("¥" + price);
                }
                // Live class button states: paid and selected shows bought (gray), and paid and
                // unselected shows buy now (green). Free and selected shows enrolled (gray), and
                // free and unselected shows enroll now (green).
                if (isBuy == 0) {
                    if (PolyvCourseFragment.this.courseDetial.getSelected() == 1) {
                        tv_course_buy.setText("已购买");
                        tv_course_buy.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_round2));
                    } else {
                        tv_course_buy.setText("立即购买");
                        tv_course_buy.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_round2));
                    }
                } else {
                    //0 未选中  1选中
                    if (PolyvCourseFragment.this.courseDetial.getSelected() == 1) {
                        tv_course_buy.setText("已报名");
                        tv_course_buy.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_round2));
                    } else {
                        tv_course_buy.setText("立即报名");
                        tv_course_buy.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_round2));
                    }
                }
            } else {
                // Plain courses always show the VIP price, and fill the struck-through list price
                // only when it differs. For example, vipPrice 20 and price 40 show ¥20 and a
                // struck-through ¥40.
                tv_tab3.setText("课程介绍: ");
                //界面显示价格
                tv_vip_price.setText("¥" + PolyvCourseFragment.this.courseDetial.getVipPrice());
                if (PolyvCourseFragment.this.courseDetial.getVipPrice() != PolyvCourseFragment.this.courseDetial.getPrice()) {
                    tv_normal_price.setText("¥" + PolyvCourseFragment.this.courseDetial.getPrice());
                    tv_normal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // An empty or zero orgId marks a user without an organisation. Any other orgId
                // must be numeric, because it is parsed.
                UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (TextUtils.isEmpty(info.getOrgId()) || Integer.parseInt(info.getOrgId()) == 0) {
                    // Without an organisation, VIP status comes from rechargeVip on the app-level
                    // user. A value of 1 tests vipPrice; any other value, or no user, tests price.
                    // A tested price of 0 makes isBuy 1.
                    UserInfo userInfo = SoftApplication.newInstance().getUserInfo();
                    if (userInfo != null) {
                        //0是不开通会员  1是开通会员
                        if (userInfo.getRechargeVip() == 1) {
                            if (PolyvCourseFragment.this.courseDetial.getVipPrice() == 0) {
                                isBuy = 1;
                            } else {
                                isBuy = 0;
                            }
                        } else {
                            if (PolyvCourseFragment.this.courseDetial.getPrice() == 0) {
                                isBuy = 1;
                            } else {
                                isBuy = 0;
                            }
                        }
                    } else {
                        if (PolyvCourseFragment.this.courseDetial.getPrice() == 0) {
                            isBuy = 1;
                        } else {
                            isBuy = 0;
                        }
                    }
                } else {
                    //购买课程时判断是否vip
                    int price;
                    // Organisation users take VIP status from VerifyUtils. courseType 1 is free
                    // for everyone and courseType 2 is free for VIPs. Otherwise isBuy is 1 only
                    // when the chosen price is 0; for example, a non-VIP with courseType 0 and
                    // price 30 gets isBuy 0.
                    if (VerifyUtils.isVip()) {
                        price = PolyvCourseFragment.this.courseDetial.getVipPrice();
                    } else {
                        price = PolyvCourseFragment.this.courseDetial.getPrice();
                    }
                    //根据课程类型判断是否需要购买
                    if (PolyvCourseFragment.this.courseDetial.getCourseType() == 2 && VerifyUtils.isVip()) {
                        isBuy = 1;
                    } else if (PolyvCourseFragment.this.courseDetial.getCourseType() == 1) {
                        isBuy = 1;
                    } else {
                        if (VerifyUtils.isVip()) {
                            if (price == 0) {
                                isBuy = 1;
                            } else {
                                isBuy = 0;
                            }
                        } else {
                            if (price == 0) {
                                isBuy = 1;
                            } else {
                                isBuy = 0;
                            }
                        }
                    }
                }


                // Paid courses show bought or buy now according to selected. Free courses always
                // show bought, whatever selected is.
                if (isBuy == 0) {
                    //0 未选中  1选中
                    if (PolyvCourseFragment.this.courseDetial.getSelected() == 1) {
                        tv_course_buy.setText("已购买");
                        tv_course_buy.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_round2));
                    } else {
                        tv_course_buy.setText("立即购买");
                        tv_course_buy.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_round2));
                    }
                } else {
                    tv_course_buy.setText("已购买");
                    tv_course_buy.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_round2));
                }
            }
        }

        @Override
        public void onFailed(String msg) {

        }
    };


    /**
     * 课程直播免费选课接口
     */
    private ResponseListener<Object> baoMingOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int method, Object object) {
            // After a successful free enrollment only the button changes, to the gray enrolled
            // label. isBuy and the stored detail keep their values.
            tv_course_buy.setText("已报名");
            tv_course_buy.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_round2));
        }

        @Override
        public void onFailed(String msg) {

        }
    };

    @OnClick(R.id.tv_course_buy)
    public void buyCourseClick(View v) {
        // Each branch acts only while the item can still be paid for or enrolled in. With isBuy at
        // -1, relation types 3 and 4 do nothing.
        if (mRelationType == 1) {
            // Live classes are paid through the dialog or enrolled for free. Other courses open
            // the purchase screen instead.
            if (courseDetial.getIsWike() == 2) {
                if (isBuy == 0) {
                    if (courseDetial.getSelected() == 0) {
                        // The dialog shows the list price with dialog type 1. Choosing position 1
                        // orders the course by parsed id with an empty second argument, and any
                        // other position does nothing.
                        new CommonDialogUtils().showLivePayDialog(getActivity(), courseDetial.getPrice(), 1, new CommonDialogUtils.OnDialogItemClickListener() {
                            @Override
                            public void onItemClickPositon(int position) {
                                switch (position) {
                                    case 1:
                                        mPayLogic.courseBuy(Integer.parseInt(cId), "", responseListener);
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                    }
                } else if (isBuy == 1) {
                    //免费且未选课时直接报名
                    if (courseDetial.getSelected() == 0) {
                        // Free enrollment sends the price this user would pay, vipPrice for VIPs
                        // and price otherwise, along with the id.
                        int price;
                        if (VerifyUtils.isVip()) {
                            price = courseDetial.getVipPrice();
                        } else {
                            price = courseDetial.getPrice();
                        }
                        mWikeLogic.selectWikeClass(String.valueOf(cId), price, baoMingOnResponseListener);
                    }
                }
            } else {
                if (isBuy == 0) {
                    if (courseDetial.getSelected() == 0) {
                        // Paid plain courses open the purchase screen with the whole CourseDetail
                        // as an extra, which requires CourseDetail to be Serializable or
                        // Parcelable.
                        Intent intent = new Intent(getActivity(), CourseBuyActivity.class);
                        intent.putExtra("course", courseDetial);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    }
                }
            }

        } else if (mRelationType == 3) {
            if (isBuy == 0) {
                // Topics are paid at their discount price with dialog type 2. The last topicBuy
                // argument is 1 here and 2 for live topics; weChatPay stores the same values under
                // buyTopic, and the TopicBuyEvent handler checks for them.
                new CommonDialogUtils().showLivePayDialog(getActivity(), courseBrief.getDiscountPrice(), 2, new CommonDialogUtils.OnDialogItemClickListener() {
                    @Override
                    public void onItemClickPositon(int position) {
                        switch (position) {
                            case 1:
                                mPayLogic.topicBuy(Integer.parseInt(cId), 0, 1, responseListener);
                                break;
                            default:
                                break;
                        }
                    }
                });

            }
        } else if (mRelationType == 4) {
            if (isBuy == 0) {
                // Live topics follow the topic flow with dialog type 3 and order kind 2.
                new CommonDialogUtils().showLivePayDialog(getActivity(), mLiveTopics.getDiscountPrice(), 3, new CommonDialogUtils.OnDialogItemClickListener() {
                    @Override
                    public void onItemClickPositon(int position) {
                        switch (position) {
                            case 1:
                                mPayLogic.topicBuy(Integer.parseInt(cId), 0, 2, responseListener);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * All three order paths share this listener. A non-null order is passed on to weChatPay, a
     * null one is dropped, and a failure shows the server message as a toast.
     */
    private ResponseListener<WeiXinPayBean2> responseListener = new ResponseListener<WeiXinPayBean2>() {
        @Override
        public void onSuccess(int method, WeiXinPayBean2 weiXinPayBean) {
            if (weiXinPayBean == null) {
                return;
            }
            weChatPay(weiXinPayBean);
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };


    /**
     * Builds and sends a WeChat pay request from the server's order. The order context is saved to
     * shared preferences before sending, so it is still available once the pay result returns.
     */
    private void weChatPay(WeiXinPayBean2 val) {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.newInstance(getActivity());
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
        // The SDK client registers the app id taken from the order, which is also stored under
        // myAppId.
        api.registerApp(val.getAppid());
        PayReq payReq = new PayReq();
        sharedPreferencesUtil.putString("myAppId", val.getAppid());
        // Relation type 1 clears buyCourse and sets isLiving. Types 3 and 4 store buyTopic 1 or 2,
        // the same kind passed to topicBuy.
        if (mRelationType == 1) {
            sharedPreferencesUtil.putObject("buyCourse", null);
            sharedPreferencesUtil.putBoolean("isLiving", true);
        } else if (mRelationType == 3) {
            sharedPreferencesUtil.putInt("buyTopic", 1);
        } else if (mRelationType == 4) {
            sharedPreferencesUtil.putInt("buyTopic", 2);
        }
        // The order number is stored so the payment can be matched to its order later.
        sharedPreferencesUtil.putString("myOrderNo", val.getOrderNo());
        // The six signed fields use the pay protocol's lowercase keys, with the fixed package
        // value Sign=WXPay, and PayUtil computes the signature over them.
        Map<String, Object> map = new HashMap<>();
        map.put("appid", val.getAppid());
        map.put("noncestr", val.getNonceStr());
        map.put("package", "Sign=WXPay");
        map.put("partnerid", val.getPartnerid());
        map.put("prepayid", val.getPrepay_id());
        map.put("timestamp", val.getTimeStamp());
        String sign = PayUtil.getSign(map);
        // Each field set on payReq must equal the value signed in the map, or the signature will
        // not match the request.
        payReq.appId = val.getAppid();
        payReq.partnerId = val.getPartnerid();
        payReq.packageValue = "Sign=WXPay";
        payReq.prepayId = val.getPrepay_id();
        payReq.nonceStr = val.getNonceStr();
        payReq.timeStamp = val.getTimeStamp();
        payReq.sign = sign;
        // sendReq hands the request to the WeChat client. The result comes back outside this
        // fragment.
        api.sendReq(payReq);

    }

    public void onEventMainThread(final TopicBuyEvent event) {
        // Named for EventBus main-thread delivery. It hides the bar only for topic purchases of
        // kind 1 or 2, the kinds this fragment orders.
        if (event != null && (event.type == 2 || event.type == 1)) {
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 课程详情购买
     *
     * @param event
     */
    public void onEventMainThread(final CourseEvent event) {
        // Only the BUY action marks the course as owned. isBuy 1 then keeps later clicks out of
        // the pay branches.
        if (event != null && event.getAction() == CourseEvent.BUY) {
            isBuy = 1;
            tv_course_buy.setText("已购买");
            tv_course_buy.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_round2));
        }
    }


    /**
     * 课程详情购买状态
     *
     * @param event
     */
    public void onEventMainThread(final LivingBuyEvent event) {
        // Any non-null live purchase event marks the item owned, without checking which item it
        // refers to.
        if (event != null) {
            isBuy = 1;
            tv_course_buy.setText("已购买");
            tv_course_buy.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_round2));
        }

    }


    @OnClick(R.id.tv_info)
    public void courseDetailClick(View v) {
        // Opens the full detail screen for the related item. Relation type 1 returns early while
        // the course detail has not yet loaded.
        if (mRelationType == 1) {
            if (courseDetial == null) {
                return;
            }
            // Live classes and plain courses open different screens, both keyed by the parsed int
            // id.
            if (courseDetial.getIsWike() == 2) {
                Intent intent = new Intent(getActivity(), WikeClassDetialActivity.class);
                intent.putExtra("wike_class_id", Integer.parseInt(cId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("course_id", Integer.parseInt(cId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }


        } else if (mRelationType == 3) {
            Intent intent = new Intent(getActivity(), SpecialTopicActivity.class);
            // Course topics pass topic_id as a String, while live topics pass an int under the
            // same key, so each receiving screen must read its own type.
            intent.putExtra("topic_id", cId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);

        } else if (mRelationType == 4) {
            Intent intent = new Intent(getActivity(), LiveColumnActivity.class);
            intent.putExtra("topic_id", Integer.parseInt(cId));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initFragmentView so the bus keeps no reference to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
