/*
 * Shows the detail page of one live class whose id comes from the "wike_class_id" intent extra.
 * loadData fetches the class and fills the header image, title, time line, teacher block,
 * description, price and main button, and starts a countdown when the start time is still ahead.
 * For a logged-in user it also fetches a channel and a file list, which enterWatchLiving later
 * hands to one of two playback paths chosen by getCreateLiveType. The main button either enrolls
 * the user (selectWikeClass when free, or a pay dialog then a WeChat pay request) or opens
 * playback. EventBus events for purchase, login, status, takedown and internal classes update the
 * page, and most handlers read the shared mWikeClass that loadData sets.
 */
package com.mivefen.student.live.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.model.DownCourseEvent;
import com.mivefen.student.course.model.InnerCourseEvent;
import com.mivefen.student.course.popupwindow.CourseTicketPopupwindow;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.Advert;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.home.view.ScrollSmallViewPager;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.ChannelBean;
import com.mivefen.student.live.model.LiveBuyEvent;
import com.mivefen.student.live.model.LiveFilesBean;
import com.mivefen.student.live.model.LiveSeletedEvent;
import com.mivefen.student.live.model.LiveStatusEvent;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.live.model.WikeEvent;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.personal.activity.PolyLiveBackActivity;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.utils.AdvertUtils;
import com.mivefen.student.utils.BitMapUtil;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.widget.ToastCompat;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.mivefen.student.widget.share.ShareCourseDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

import poly.util.PushLiveUtils;

/**
 * 直播详情页
 */
public class WikeClassDetialActivity extends BaseActivity {
    /**
     * Used as the header image; initView resizes it to screen width and 640/1080 of that width as
     * height before any image is loaded.
     */
    @ViewInject(R.id.simple)
    private ImageView simpleDraweeView; //this view当成直播列表图片使用
    @ViewInject(R.id.iv_course_post)
    private ImageView ivCoursePost;
    /**
     * Only shown when the class detail is an image (getDetailType() == 1); it gets the downloaded
     * file with zoom turned off.
     */
    @ViewInject(R.id.iv_scale_view)
    private SubsamplingScaleImageView scaleImageView;

    @ViewInject(R.id.tv_wike_desc)
    private TextView tvWikeDesc; //资源描述

    @ViewInject(R.id.tv_mianfei)
    private TextView tvPrice; //价格

    @ViewInject(R.id.tv_sure)
    private TextView tvSure; //报名按钮
    @ViewInject(R.id.iv_live_state)
    private ImageView iv_live_state; //相关课程状态
    @ViewInject(R.id.iv_course_ticket)
    private ImageView ivCourseTicket; //领取优惠券

    @ViewInject(R.id.tv_title)
    private TextView tvTitle; //课程标题

    @ViewInject(R.id.tv_time)
    private TextView tvTime; //课程时间

    @ViewInject(R.id.iv_teacher_pic)
    private ImageView ivTeacher; //老师头像

    @ViewInject(R.id.tv_teacher)
    private TextView tvTeacher; //老师名字

    @ViewInject(R.id.tv_teacher_intro)
    private TextView tvTeacherIntro; //老师头衔及粉丝数

    @ViewInject(R.id.iv_teacher_post)
    private ImageView ivTeacherPost; //老师简介图片

    @ViewInject(R.id.tv_teacher_info)
    private TextView tvTeacherInfo; //老师简介文字

    @ViewInject(R.id.iv_add_focus)
    public TextView iv_add_focus;//关注
    /**
     * Hidden unless the class has getIsShowBanner() == 1 and the banner request returns at least
     * one entry.
     */
    @ViewInject(R.id.view_lunbo)
    private ScrollSmallViewPager view_lunbo;//轮播图
    /**
     * Made visible only for a free class (course type 1) with status 3 whose related-course
     * request returns a non-empty list; any other course type hides it.
     */
    @ViewInject(R.id.live_relations)
    private ImageView live_relations;//相关资源
    @ViewInject(R.id.text_day)
    private TextView text_day;
    /**
     * Request code passed to requestPermissions in enterWatchLiving and matched again in doNext to
     * resume entering playback.
     */
    private static final int WRITE_EXTERNAL_REQUEST_CODE = 1;
    private static final int MAX_SCALE = 8;
    private static final int MAX_SIZE = 4096;
    /**
     * Null until the first successful detail response, and set back to null in onDestroy; click
     * handlers and event handlers read it directly.
     */
    private WikeClass mWikeClass;

    /**
     * Set only by a LiveBuyEvent, so after a paid purchase the button label changes to the
     * attend-class text when playback is entered.
     */
    private boolean isBuy; //是否已购买
    /**
     * Set by a LoginEvent before loadData runs again, so that reload skips the loading dialog.
     */
    private boolean isLogined = false;////手机主动登陆
    /**
     * Set from the detail response: course type 1, or a zero effective price (VIP or normal),
     * makes it true; buyWikeClass picks the free or paid path from it.
     */
    private boolean isFree;
    /**
     * Defaults to true when the extra is absent; when false, enterWatchLiving does nothing.
     */
    private boolean isLiveCourse;
    /**
     * When true, a successful enrollment that is still before the start posts a LiveSeletedEvent.
     */
    private boolean isWikeSelected;
    /**
     * Falls back to -1 when the intent carries no id, and that value is still sent to the detail,
     * channel and file requests as a string.
     */
    private int mWikeClassId;

    //倒计时
    private CountDown mCountDown;//用户倒计时
    @ViewInject(R.id.time_layout)
    private LinearLayout time_layout;
    @ViewInject(R.id.tv_day)
    private TextView tv_day;
    @ViewInject(R.id.tv_hour)
    private TextView tv_hour;
    @ViewInject(R.id.tv_min)
    private TextView tv_min;
    @ViewInject(R.id.tv_sec)
    private TextView tv_sec;
    private int contextPrice;
    /**
     * Effective price taken from the VIP or normal price each time buyWikeClass runs and sent with
     * the free enrollment or to the pay dialog.
     */
    private int mPrice;
    private TalentLogic mTalentLogic;
    private WikeLogic mWikeLogic;
    private PayLogic mPayLogic;
    public HomeLogic mHomeLogic;
    private CheckLogined mCheckLogined;
    /**
     * Starts as an empty ChannelBean so the playback paths have an object to read before
     * getChannel replies; it is replaced by the response and never fetched for a user who is not
     * logged in.
     */
    private ChannelBean mChannelBean = new ChannelBean();
    /**
     * Both are copied from the detail response and passed on as extras when LiveActivity or
     * HistoryLiveActivity is opened.
     */
    private String teacherUrl;
    private String title;
    /**
     * getLiveFiles appends to this list and never clears it, so each call of loadData adds another
     * response; polyLive reads only the first entry, while wangyiLive passes the whole list.
     */
    private ArrayList<LiveFilesBean> mLiveFilesBeanList;
    /**
     * Replaced with each non-empty related-course response and shown by relationsClick in a
     * dialog.
     */
    private List<WikeClass> courseList = new ArrayList<>();


   @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_live_detial;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Keeps the header at a 1080:640 ratio; for example a 720 px wide screen gives 720 * 640 /
        // 1080 = 426 px height after integer division.
        int screenWidth = DensityUtil.getScreenWidth();
        int height = screenWidth * 640 / 1080;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
        simpleDraweeView.setLayoutParams(layoutParams);
        mTalentLogic = new TalentLogic(this);
        mWikeLogic = new WikeLogic(this);
        mPayLogic = new PayLogic(this);
        mHomeLogic = new HomeLogic(this);
        mCheckLogined = new CheckLogined(this);
        // The guard avoids registering twice if initView runs again while still registered;
        // onDestroy unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        // All three extras are read once here; later reloads reuse the stored values.
        isLiveCourse = intent.getBooleanExtra("isLiveCourse", true);
        mWikeClassId = intent.getIntExtra("wike_class_id", -1);
        isWikeSelected = intent.getBooleanExtra("isWikeSelected", false);
        mLiveFilesBeanList = new ArrayList<>();
    }

    /**
     * 请求轮播图数据
     */
    public void getLunBoDate() {
        // Requests banner data with the fixed argument 14 and fills the carousel only with entries
        // that have a non-blank image URL; a failure or an empty list hides the carousel.
        mHomeLogic.getLunBoDate(14, new ResponseListener<List<Advert>>() {
            @Override
            public void onSuccess(int code, final List<Advert> bannerBeans) {
                super.onSuccess(code, bannerBeans);
                if (bannerBeans != null && bannerBeans.size() > 0) {
                    view_lunbo.setVisibility(View.VISIBLE);
                    ArrayList<String> list = new ArrayList<>();
                    // shownBanners keeps the entries with an image in carousel order, so the click
                    // position picks the banner that was shown.
                    final ArrayList<Advert> shownBanners = new ArrayList<>();
                    for (int i = 0; i < bannerBeans.size(); i++) {
                        if (!StringUtils.isBlank(bannerBeans.get(i).imageUrl)) {
                            list.add(bannerBeans.get(i).imageUrl);
                            shownBanners.add(bannerBeans.get(i));
                        }
                    }
                    view_lunbo.setDate(list, new ScrollSmallViewPager.OnImageItemCLickLisner() {
                        @Override
                        public void viewPagerItemClick(int position) {
                            AdvertUtils.newInstance().entryUI(WikeClassDetialActivity.this, shownBanners.get(position), false);
                        }
                    });
                    view_lunbo.setImageVisibe();
                } else {
                    view_lunbo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                super.onFailed(errorMsg);
                view_lunbo.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }

    /**
     * 获取网络数据
     */
    @Override
    public void loadData() {
        // Fetches the class by id and, on success, rebuilds every part of the page from the
        // response; it is called at start, after a LoginEvent and after the ticket popup reports
        // an update, so each call redraws the same views again.
        mWikeLogic.getWikeDetail(String.valueOf(mWikeClassId), new ResponseListener<WikeClass>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows a loading dialog except on the reload that follows a login; onFinished
                // dismisses the dialog either way.
                if (!isLogined) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialog();
            }

            @Override
            public void onSuccess(int code, final WikeClass bean) {
                // A null body or a finishing activity leaves the page untouched, so mWikeClass
                // keeps its previous value.
                if (bean != null && !isFinishing()) {
                    mWikeClass = bean;

                    if (mWikeClass.getIsShowBanner() == 1) {
                        getLunBoDate();
                    } else {
                        view_lunbo.setVisibility(View.GONE);
                    }
                    // Prefers the detail image and falls back to the face image when
                    // getLiveDetailUrl is empty; share and replay use the same fallback.
                    if (TextUtils.isEmpty(bean.getLiveDetailUrl())) {
                        GlideUtils.loadImg(mContext, simpleDraweeView,
                                bean.getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default);
                    } else {
                        GlideUtils.loadImg(mContext, simpleDraweeView,
                                bean.getLiveDetailUrl(), R.mipmap.icon_default, R.mipmap.icon_default);
                    }
                    teacherUrl = bean.getTeacherUrl();
                    title = bean.getCTitle();
                    tvTitle.setText(title);
                    // The time line shows start time plus enrolled students for status 1, plus
                    // hots labelled as watching for status 2, and plus hots labelled as already
                    // watched for status 3; other status values leave the previous text.
                    if (bean.getStatus() == 1) {
                        tvTime.setText(DateUtil.formatDateToString(bean.getStartTime(),
                                getString(R.string.format_date3)) + "开播  |  " + bean.getStudents() + "人已报名");
                    } else if (bean.getStatus() == 2) {
                        tvTime.setText(DateUtil.formatDateToString(bean.getStartTime(),
                                getString(R.string.format_date3)) + "开播  |  " + bean.getHots() + "人已在看");
                    } else if (bean.getStatus() == 3) {
                        tvTime.setText(DateUtil.formatDateToString(bean.getStartTime(),
                                getString(R.string.format_date3)) + "开播  |  " + bean.getHots() + "人已看过");
                    }
                    // When the start is ahead, the countdown runs from the remaining milliseconds
                    // with one tick per second; otherwise the row is hidden and every field reads
                    // "00".
                    if (bean.getStartTime() > System.currentTimeMillis()) {//未开始直播
                        long totalTime = bean.getStartTime() - System.currentTimeMillis();
                        mCountDown = new CountDown(totalTime, 1000);//Tick间隔1秒
                        mCountDown.start();
                        time_layout.setVisibility(View.VISIBLE);
                    } else {
                        time_layout.setVisibility(View.GONE);
                        tv_day.setText("00");
                        tv_hour.setText("00");
                        tv_min.setText("00");
                        tv_sec.setText("00");
                    }

                    tvTeacher.setText(bean.getTeacher());

                    // Four label forms: no title and 0 fans gives an empty text, no title and 12
                    // fans gives "12粉丝", a title and 0 fans gives the title only, and a title and
                    // 12 fans gives "title | 12粉丝".
                    if (TextUtils.isEmpty(bean.getTeacherTitle())) {
                        if (bean.getSubscribeTeacherNumber() == 0) {
                            tvTeacherIntro.setText("");
                        } else {
                            tvTeacherIntro.setText(bean.getSubscribeTeacherNumber() + "粉丝");
                        }

                    } else {
                        if (bean.getSubscribeTeacherNumber() == 0) {
                            tvTeacherIntro.setText(bean.getTeacherTitle());

                        } else {
                            tvTeacherIntro.setText(bean.getTeacherTitle() + " | " + bean.getSubscribeTeacherNumber() + "粉丝");

                        }
                    }
                    // The avatar is centre-cropped and then drawn through a circular
                    // RoundedBitmapDrawable; the default header image is used as placeholder and
                    // on error, or at once when the URL is empty.
                    if (!TextUtils.isEmpty(teacherUrl)) {
                        ivTeacher.setScaleType(ImageView.ScaleType.FIT_XY);
                        RequestOptions options = new RequestOptions().error(R.mipmap.icon_user_header).placeholder(R.mipmap.icon_user_header);
                        Glide.with(WikeClassDetialActivity.this).asBitmap().load(teacherUrl).apply(RequestOptions.centerCropTransform()).apply(options).into(new BitmapImageViewTarget(ivTeacher) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivTeacher.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    } else {
                        ivTeacher.setImageResource(R.mipmap.icon_user_header);
                    }
                    // The click reads mWikeClass when it happens, not the bean captured here, so
                    // it opens the teacher page of the most recently loaded class.
                    ivTeacher.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WikeClassDetialActivity.this, PersonalActivity.class);
                            intent.putExtra("teacherId", String.valueOf(mWikeClass.getTeacherId()));
                            startActivity(intent);
                        }
                    });
                    // The follow button is hidden when the user already follows the teacher;
                    // focusTrendOnResponseListener hides it after a follow succeeds.
                    if (mWikeClass.getIsSubscribeTeacher() == 1) {
                        iv_add_focus.setVisibility(View.GONE);
                    } else {
                        iv_add_focus.setVisibility(View.VISIBLE);
                    }

                    //图片
                    String introSize = bean.getIntroSize();

                    // 如果数据不存在，不显示也不加载
                    if (introSize != null && introSize.contains("*")) {
                        // introSize is read as "width*height"; for example "750*1200" on a 1080 px
                        // screen gives a minimum height of 1080 * 1200 / 750 = 1728 px, so the
                        // teacher image keeps its ratio before it loads.
                        String[] split = introSize.split("\\*");
                        if (split.length == 2) {
                            int ScreenWidth = DensityUtil.getScreenWidth();
                            int secondHeight = Integer.parseInt(split[1]);//图片高
                            int firstWidth = Integer.parseInt(split[0]);//图片宽
                            int imageHeight = ScreenWidth * secondHeight / firstWidth;
                            ivTeacherPost.setMinimumWidth(ScreenWidth);
                            ivTeacherPost.setMinimumHeight(imageHeight);
                        }
                    }

                    // Intro type 0 shows text and type 1 shows an image; any other value leaves
                    // both views as they were.
                    if (bean.getIntroType() == 0) {//文字
                        tvTeacherInfo.setVisibility(View.VISIBLE);
                        ivTeacherPost.setVisibility(View.GONE);
                        // The placeholder text is used when the raw intro is empty or when its
                        // HTML-stripped, trimmed text is empty, such as a value made only of tags.
                        tvTeacherInfo.setText(TextUtils.isEmpty(bean.getTeacherIntro()) || TextUtils.isEmpty(Html.fromHtml(bean.getTeacherIntro()).toString().trim()) ?
                                "暂无教师简介" : Html.fromHtml(bean.getTeacherIntro()));

                    } else if (bean.getIntroType() == 1) {//图片
                        tvTeacherInfo.setVisibility(View.GONE);
                        ivTeacherPost.setVisibility(View.VISIBLE);
                        Glide.with(WikeClassDetialActivity.this).load(bean.getIntroUrl()).into(ivTeacherPost);
                    }

                    // Detail type 0 shows the HTML description or a placeholder; type 1 first
                    // loads the image as a bitmap and, once that succeeds, downloads it as a file
                    // for the subsampling view.
                    if (bean.getDetailType() == 0) {//文字
                        ivCoursePost.setVisibility(View.GONE);
                        tvWikeDesc.setVisibility(View.VISIBLE);
                        tvWikeDesc.setText(TextUtils.isEmpty(Html.fromHtml(bean.getIntroduction())) ?
                                "暂无直播简介" : Html.fromHtml(bean.getIntroduction()));

                    } else if (bean.getDetailType() == 1) {//图片
                        tvWikeDesc.setVisibility(View.GONE);
                        Glide.with(WikeClassDetialActivity.this).asBitmap().load(bean.getDetailUrl()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ivCoursePost.setVisibility(View.GONE);
                                scaleImageView.setVisibility(View.VISIBLE);
                                scaleImageView.setZoomEnabled(false);
                                // The file goes to the subsampling view, which decodes large
                                // images in tiles; its start scale comes from
                                // BitMapUtil.getImageScale for that file and its origin is the
                                // top-left corner.
                                Glide.with(WikeClassDetialActivity.this).load(bean.getDetailUrl()).downloadOnly(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(File resource, Transition<? super File> transition) {
                                        float bitmapScale = BitMapUtil.getImageScale(WikeClassDetialActivity.this, resource.getAbsolutePath());
                                        ImageViewState imageViewState = new ImageViewState(bitmapScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0);
                                        scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), imageViewState);
                                    }
                                });
                            }
                        });
                    }

                    // Course type 1 is always labelled free; any other type uses the VIP price for
                    // VIP users and the normal price for others, and a value of 0 also counts as
                    // free.
                    if (bean.getCourseType() == 1) {
                        tvPrice.setText("免费");
                        isFree = true;
                        if (bean.getStatus() == 3) {
                            loadRelations();
                        }
                    } else {
                        live_relations.setVisibility(View.GONE);
                        int priceLevel = 0;
                        if (VerifyUtils.isVip()) {
                            priceLevel = bean.getVipPrice();
                        } else {
                            priceLevel = bean.getPrice();
                        }
                        if (priceLevel == 0) {
                            tvPrice.setText("免费");
                            isFree = true;
                        } else {
                            tvPrice.setText("¥" + String.valueOf(priceLevel));
                            isFree = false;
                        }
                    }

                    // For status 1 the button offers enrollment or shows a greyed waiting label;
                    // for other status values it is green and shows the attend label when enrolled
                    // or free, else the enroll label.
                    if (bean.getStatus() == 1) {
                        if (bean.getSelected() == 0) {
                            tvSure.setText("立即报名");
                            tvSure.setBackground(ContextCompat.getDrawable(WikeClassDetialActivity.this, R.drawable.home_green_bg));
                        } else {
                            tvSure.setText("即将开课");
                            tvSure.setBackground(ContextCompat.getDrawable(WikeClassDetialActivity.this, R.drawable.home_gray_dark_bg));
                        }
                    } else {
                        if (bean.getSelected() == 1) {
                            tvSure.setText(R.string.btn_attend_class2);

                        } else {
                            if (isFree) {
                                tvSure.setText(R.string.btn_attend_class2);//不收费时
                            } else {
                                tvSure.setText("立即报名");
                            }
                        }
                        tvSure.setBackground(ContextCompat.getDrawable(WikeClassDetialActivity.this, R.drawable.home_green_bg));
                    }
                    // The ticket icon needs getIsListen() == 1, a course type other than 4 and a
                    // user not yet enrolled.
                    if (bean.getIsListen() == 1 && bean.getCourseType() != 4 && bean.getSelected() != 1) {
                        //优惠券是否显示
                        ivCourseTicket.setVisibility(View.VISIBLE);
                    } else {
                        ivCourseTicket.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
        // Channel and file data are fetched only for a logged-in user and in parallel with the
        // detail request, so they may arrive in any order relative to it.
        if (SoftApplication.newInstance().getUserInfo() != null) {
            //获得直播通道号
            getChannel(String.valueOf(mWikeClassId), 1);
            getLiveFiles(String.valueOf(mWikeClassId));
        }
    }

    /**
     * 获取相关课程
     */
    private void loadRelations() {
        // Fetches related courses; a non-empty result is stored, shown, and opened at once through
        // performClick, which runs relationsClick.
        mWikeLogic.pushCourseList(new ResponseListener<List<WikeClass>>() {
            @Override
            public void onSuccess(int code, List<WikeClass> liveClassList) {
                super.onSuccess(code, liveClassList);
                if (liveClassList != null && liveClassList.size() > 0) {
                    live_relations.setVisibility(View.VISIBLE);
                    courseList.clear();
                    courseList.addAll(liveClassList);
                    live_relations.performClick();
                } else {
                    live_relations.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 不足两位时前面补零
     *
     * @param value
     * @return
     */
    private String getTvTime(long value) {

        // Pads to two digits for the countdown: 7 gives "07", 0 gives "00", and 12 stays "12".
        StringBuilder stringBuilder = new StringBuilder();

        if (value >= 10) {
            stringBuilder.append(value);
        } else {
            stringBuilder.append("0");
            stringBuilder.append(value);
        }

        return stringBuilder.toString();
    }

    /**
     * 查看相关课程
     *
     * @param view
     */
    @OnClick(R.id.live_relations)
    public void relationsClick(View view) {
        // Opens the dialog with the current courseList and makes iv_live_state visible; a
        // LiveStatusEvent hides it again.
        new CommonDialogUtils().showRelationListDilog(this, courseList, null);
        iv_live_state.setVisibility(View.VISIBLE);
    }

    /**
     * 添加关注
     *
     * @param view
     */
    @OnClick(R.id.iv_add_focus)
    public void addFocusClick(View view) {
        // Does nothing before the detail has loaded; otherwise it sends a follow request with type
        // 1 for the class teacher.
        if (mWikeClass != null)
            mTalentLogic.setFollowTrend(mWikeClass.getTeacherId(), 1, focusTrendOnResponseListener);
    }

    /**
     * 获得直播通道
     *
     * @param cId
     * @param type
     */
    private void getChannel(String cId, int type) {
        // Requests the channel for the class; a success replaces mChannelBean, while a failure
        // only logs and keeps the previous bean.
        mWikeLogic.addChannel(cId, type, new ResponseListener<ChannelBean>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFinished() {
                super.onFinished();

            }

            @Override
            public void onFailed(String errorMsg) {
                Log.e("log", errorMsg);
            }

            @Override
            public void onSuccess(int code, ChannelBean bean) {
                mChannelBean = bean;
            }
        });
    }

    /**
     * 拿到PPT的Url集合
     *
     * @param cId
     */
    private void getLiveFiles(String cId) {
        // Requests files for the class with arguments 1, 0 and 10 and appends the result to
        // mLiveFilesBeanList; a failure only logs.
        mWikeLogic.getLiveFiles(cId, 1, 0, 10, new ResponseListener<List<LiveFilesBean>>() {
            @Override
            public void onStart() {
                super.onFinished();
            }

            @Override
            public void onSuccess(int code, List<LiveFilesBean> list) {
                mLiveFilesBeanList.addAll(list);
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.e("log", errorMsg);
            }
        });

    }

    /**
     * On success the fan count is redrawn locally as the loaded count plus one, for example 12
     * becomes "13粉丝", without fetching the class again; a failure shows the server message.
     */
    private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int i, Object o) {
            showToast("关注成功");
            iv_add_focus.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mWikeClass.getTeacherTitle())) {
                tvTeacherIntro.setText((mWikeClass.getSubscribeTeacherNumber() + 1) + "粉丝");
            } else {
                tvTeacherIntro.setText(mWikeClass.getTeacherTitle() + " | " + (mWikeClass.getSubscribeTeacherNumber() + 1) + "粉丝");
            }
        }

        @Override
        public void onFailed(String e) {
            super.onFailed(e);
            showToast(e);
        }
    };

    /**
     * Checks the network, then login through mCheckLogined, then branches on status and
     * enrollment: status 1 enrolls or shows a wait message, and any other status enrolls when not
     * enrolled or enters playback when selected is 1.
     */
    @OnClick(R.id.tv_sure)
    public void signupClick(View view) {
        if (!isNetworkConnected()) {
            showToast("当前未检测到网络，请重新设置网络");
            return;
        }
        if (mWikeClass != null) {
            // The flow continues only when isLogined returns true; the message string is handed to
            // CheckLogined for the not-logged-in case.
            if (mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_buy_wike))) {
                if (mWikeClass.getStatus() == 1) //未开播
                {
                    if (mWikeClass.getSelected() == 0)  //用户未报名
                    {
                        buyWikeClass();
                    } else  //用户已报名
                    {
                        showToast("该直播未到开播时间，请耐心等待");
                    }
                } else  //已开播
                {
                    if (mWikeClass.getSelected() == 0)  //用户未报名
                    {
                        buyWikeClass();
                    } else if (mWikeClass.getSelected() == 1)  //用户已报名
                    {
                        enterWatchLiving();
                    }
                }
            }
        }
    }

    /**
     * Enrolls through selectWikeClass when the class is free; otherwise it shows a pay dialog, and
     * only position 1 in that dialog starts a course purchase whose response goes to
     * responseListener.
     */
    private void buyWikeClass() {
        if (getUserInfo() == null) {
            showToast("请先登录");
            return;
        }
        // The price is read again here instead of reusing loadData's value, so the current VIP
        // state decides the amount.
        if (VerifyUtils.isVip()) {

            mPrice = mWikeClass.getVipPrice();
        } else {
            mPrice = mWikeClass.getPrice();
        }
        if (isFree) //不收费
        {
            mWikeLogic.selectWikeClass(String.valueOf(mWikeClass.getCId()), mPrice, onResponseListener);
        } else {
            new CommonDialogUtils().showLivePayDialog(this,
                    mPrice, 1, new CommonDialogUtils.OnDialogItemClickListener() {
                        @Override
                        public void onItemClickPositon(int position) {
                            switch (position) {
                                case 1:
                                    mPayLogic.courseBuy(mWikeClass.getCId(), "", responseListener);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Passes a non-null order bean to weChatPay and ignores a null body; a failure shows the error
     * text.
     */
    private ResponseListener<WeiXinPayBean2> responseListener = new ResponseListener<WeiXinPayBean2>() {
        @Override
        public void onSuccess(int code, WeiXinPayBean2 bean) {
            if (bean != null) {
                weChatPay(bean);
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Builds and sends a WeChat pay request from the order bean; the API is registered with the
     * order's app id before the request is sent.
     */
    private void weChatPay(WeiXinPayBean2 bean) {
        SharedPreferencesUtil sup = SharedPreferencesUtil.newInstance(WikeClassDetialActivity.this);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(WikeClassDetialActivity.this, null);
        msgApi.registerApp(bean.getAppid());
        PayReq request = new PayReq();
        // Shared preferences receive the app id and order number, and buyCourse and isLiving are
        // reset, before the request goes out.
        sup.putString("myAppId", bean.getAppid());
        sup.putObject("buyCourse", null);
        sup.putBoolean("isLiving", false);//只注册一次，依靠此设置区别，直播购买
        sup.putString("myOrderNo", bean.getOrderNo());
        // The signed map and the PayReq fields carry the same six values, including the fixed
        // package "Sign=WXPay", so the signature matches what is sent.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appid", bean.getAppid());
        params.put("noncestr", bean.getNonceStr());
        params.put("package", "Sign=WXPay");
        params.put("partnerid", bean.getPartnerid());
        params.put("prepayid", bean.getPrepay_id());
        params.put("timestamp", bean.getTimeStamp());
        String sign = PayUtil.getSign(params);
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.packageValue = "Sign=WXPay";
        request.prepayId = bean.getPrepay_id();
        request.nonceStr = bean.getNonceStr();
        request.timeStamp = bean.getTimeStamp();
        request.sign = sign;
        msgApi.sendReq(request);
    }

    /**
     * Handles the free enrollment result: it marks the class selected, adds one student, posts a
     * WikeEvent with the updated bean, then shows the waiting state for status 1 or enters
     * playback for any other status.
     */
    private ResponseListener<Object> onResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();

        }

        @Override
        public void onSuccess(int code, Object obj) {
            mWikeClass.setSelected(1);   //更新报名状态
            mWikeClass.setStudents(mWikeClass.getStudents() + 1);
            EventBus.getDefault().post(new WikeEvent(mWikeClass));
            if (mWikeClass.getStatus() == 1) //报名后仍未到开播时间
            {
                tvSure.setText("即将开课");
                tvSure.setBackground(ContextCompat.getDrawable(WikeClassDetialActivity.this, R.drawable.home_gray_dark_bg));
                //如果直接点击相关课程,弹出相关课程框
                if (isWikeSelected) {
                    EventBus.getDefault().post(new LiveSeletedEvent());
                }
            } else //进入直播
            {
                enterWatchLiving();
                // isBuy is set only by a LiveBuyEvent, so after a free enrollment this label
                // change does not happen here.
                if (isBuy) {
                    tvSure.setText(R.string.btn_attend_class2);
                }
            }
        }

        @Override
        public void onFailed(String errorMsg) {
        }
    };

    /**
     * Runs on the main thread after a purchase; it sets isBuy first, then repeats the steps of the
     * free enrollment handler, so the attend label is applied once playback is entered.
     */
    public void onEventMainThread(LiveBuyEvent event) {
        if (event != null) {
            isBuy = true;
            mWikeClass.setSelected(1);   //更新报名状态
            mWikeClass.setStudents(mWikeClass.getStudents() + 1);
            EventBus.getDefault().post(new WikeEvent(mWikeClass));
            if (mWikeClass.getStatus() == 1) //报名后仍未到开播时间
            {
                tvSure.setText("即将开课");
                tvSure.setBackground(ContextCompat.getDrawable(WikeClassDetialActivity.this, R.drawable.home_gray_dark_bg));
                //如果直接点击相关课程,弹出相关课程框
                if (isWikeSelected) {
                    EventBus.getDefault().post(new LiveSeletedEvent());
                }
            } else //进入直播
            {
                enterWatchLiving();
                if (isBuy) {
                    tvSure.setText(R.string.btn_attend_class2);
                }
            }
        }
    }

    /**
     * Needs write-storage permission, checked twice with the same name; when it is missing,
     * permission is requested and doNext calls this method again once it is granted.
     */
    private void enterWatchLiving() {
        if (isLiveCourse) {
            boolean btnFalse = hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (btnFalse) {
                // Live type 0 goes to polyLive and type 1 to wangyiLive; any other value does
                // nothing.
                if (mWikeClass.getCreateLiveType() == 0) {
                    polyLive();
                } else if (mWikeClass.getCreateLiveType() == 1) {
                    wangyiLive();
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_REQUEST_CODE);
            }
        }
    }

    /**
     * 保利威直播
     */
    private void polyLive() {
        // Status 2 opens the live screen through PushLiveUtils only when a channel id is present,
        // passing at most the first file's document URL; any other status goes to the replay
        // screen.
        if (mWikeClass.getStatus() == 2) {
            if (mChannelBean != null && !StringUtils.isBlank(mChannelBean.getChannelid())) {
                //保利威直播界面
                PushLiveUtils.getInstance(WikeClassDetialActivity.this).refreshActiviyt(WikeClassDetialActivity.this);
                ArrayList<String> pptlist = new ArrayList<String>();
                if (mLiveFilesBeanList != null && mLiveFilesBeanList.size() > 0) {
                    pptlist.add(mLiveFilesBeanList.get(0).getDocUrl());
                }

                PushLiveUtils.getInstance(WikeClassDetialActivity.this).loginLive(mChannelBean.getChannelid(),
                        pptlist, mWikeClass.getTeacherId() + "", mWikeClassId + "", mWikeClass.getManagerId() + "", mWikeClass.getCourseId(), mWikeClass.getPptUrl(), mWikeClass);
            }
        } else {
            intentToBackLive(mWikeClass);
        }
    }

    /**
     * Opens the replay screen only when both channel id and polyvVid are non-blank; otherwise it
     * shows a processing message.
     */
    private void intentToBackLive(final WikeClass wikeClass) {
        if (wikeClass != null && !StringUtils.isBlank(wikeClass.getChannelId()) && !StringUtils.isBlank(wikeClass.getPolyvVid())) {
            Intent intent = new Intent(this, PolyLiveBackActivity.class);
            intent.putExtra("channelId", wikeClass.getChannelId());
            intent.putExtra("polyvVid", wikeClass.getPolyvVid());
            intent.putExtra("courseId", wikeClass.getCourseId());
            intent.putExtra("relationTopicId", wikeClass.getRelationTopicId());
            intent.putExtra("relationType", wikeClass.getRelationType());
            intent.putExtra("isRelation", wikeClass.getIsRelation());
            intent.putExtra("cId", mWikeClassId + "");
            intent.putExtra("imagUrl", TextUtils.isEmpty(wikeClass.getLiveDetailUrl()) ? wikeClass.getFaceUrl() : wikeClass.getLiveDetailUrl());
            startActivity(intent);
        } else {
            showToast("视频正在处理中...");
        }
    }


    /**
     * 网易直播
     */
    private void wangyiLive() {
        // A missing RTMP URL is treated as empty and stops with a message; status 2 opens
        // LiveActivity with the user's Rong token, and any other status opens HistoryLiveActivity
        // with the same extras minus that token.
        String pullStream = mChannelBean.getRtmpUrl() == null ? "" : mChannelBean.getRtmpUrl();
        if (TextUtils.isEmpty(pullStream)) {
            showToast("课程未分配地址，请与客服联系");
            return;
        }
        if (mWikeClass.getStatus() == 2) {
            Intent intent = new Intent();
            intent.setClass(this, LiveActivity.class);
            intent.putExtra("pullStream", pullStream);
            intent.putExtra("liveFilesBean", mLiveFilesBeanList);
            intent.putExtra("cId", String.valueOf(mWikeClassId));
            intent.putExtra("teacherId", String.valueOf(mWikeClass.getTeacherId()));
            intent.putExtra("managerId", String.valueOf(mWikeClass.getManagerId()));
            intent.putExtra("teacherUrl", teacherUrl);
            intent.putExtra("title", title);
            intent.putExtra("wikeClass", mWikeClass);
            intent.putExtra("rongToken", getUserInfo().getRongToken());
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, HistoryLiveActivity.class);
            intent.putExtra("pullStream", pullStream);
            intent.putExtra("liveFilesBean", mLiveFilesBeanList);
            intent.putExtra("cId", String.valueOf(mWikeClassId));
            intent.putExtra("teacherId", String.valueOf(mWikeClass.getTeacherId()));
            intent.putExtra("managerId", String.valueOf(mWikeClass.getManagerId()));
            intent.putExtra("teacherUrl", teacherUrl);
            intent.putExtra("title", title);
            intent.putExtra("wikeClass", mWikeClass);
            startActivity(intent);
        }
    }

    /**
     * Returns false at the first permission not granted, and true when every permission is granted
     * or none is given.
     */
    public boolean hasPermission(Context context, String... permissions) {

        for (String permission : permissions) {
            //ContextCompat 新增支持库类
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes the result to doNext after the base class has handled it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_REQUEST_CODE:
                // An empty result array, which Android gives when the request is cancelled, leads
                // to no action.
                if (grantResults.length == 0) {
                    break;
                }
                // Granted: entering playback is tried again; denied: a dialog offers to open the
                // app settings.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    enterWatchLiving();
                } else {
                    showMessageBox("手机存储的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'存储)");
                }
                break;
        }
    }


    /**
     * The positive button opens the app details settings page in a new task; any exception while
     * starting it is caught and printed, so the page stays open.
     */
    private void showMessageBox(String content) {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(content);
        builder.setNegativeButton(getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface mbi) {
                mbi.dismiss();
            }
        });

        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface mbi) {
                try {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    //无法针对权限进行跳转
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        builder.create().show();
    }

    /**
     * 分享直播
     *
     * @param view
     */
    @OnClick(R.id.wikeShare)
    public void wikeShareClik(View view) {
        // Returns early before the detail loads, and blocks sharing for course type 4 when
        // getIsShare() is 0.
        if (mWikeClass != null) {
            if (mWikeClass.getCourseType() == 4 && mWikeClass.getIsShare() == 0) {
                ToastCompat.show(WikeClassDetialActivity.this, "内部直播不能分享", 1500);
                return;
            }
            ShareCourseDialog shareDialog = new ShareCourseDialog(this);
            boolean setPoster;
            // A retail class never offers a poster; otherwise the poster is offered only when
            // getIsSharePoster() is 1.
            if (mWikeClass.getIsRetail() == 1)//可以分销 就不显示海报
            {
                setPoster = false;
            } else {
                setPoster = mWikeClass.getIsSharePoster() == 1 ? true : false;
            }
            shareDialog.share(mWikeClass.getCId(),
                    mWikeClass.getcTitle(),
                    mWikeClass.getTeacherUrl(),
                    mWikeClass.getShareUrl(),
                    mWikeClass.getShareDoc(),
                    mWikeClass.getTeacher(),
                    7, setPoster, mWikeClass.getSharePoster(), mWikeClass.getIsRetail(), mWikeClass.getRetailRate(), mWikeClass.getPrice(),
                    TextUtils.isEmpty(mWikeClass.getLiveDetailUrl()) ? mWikeClass.getFaceUrl() : mWikeClass.getLiveDetailUrl());
            shareDialog.show();
        }
    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.back)
    public void backClike(View view) {
        // Uses finish directly, so unlike onBackPressed no RESULT_OK is set.
        finish();
    }

    /**
     * Reloads the page after login; because the user is now known, loadData also fetches the
     * channel and file list.
     */
    public void onEventMainThread(LoginEvent event) {
        isLogined = true;
        loadData();
    }

    /**
     * Hides the state image that relationsClick made visible.
     */
    public void onEventMainThread(LiveStatusEvent event) {
        iv_live_state.setVisibility(View.GONE);
    }

    /**
     * 弹出下架提示框
     *
     * @param event
     */
    public void onEventMainThread(DownCourseEvent event) {
        // A null event is ignored; otherwise a blocking dialog explains that the course is off
        // sale.
        if (event != null) {
            downCourseMsgBox(event);
        }
    }


    /**
     * 内部直播
     *
     * @param event
     */
    public void onEventMainThread(InnerCourseEvent event) {
        // A null event is ignored; otherwise a blocking dialog explains that the class is
        // internal.
        if (event != null) {
            innerCourseMsgBox(event);
        }
    }

    /**
     * Skipped when the activity is finishing; both buttons finish the page and back press does not
     * dismiss the dialog, so closing the dialog always leaves the page.
     */
    private void downCourseMsgBox(DownCourseEvent event) {
        if (!WikeClassDetialActivity.this.isFinishing()) {
            MessageBox.Builder build = new MessageBox.Builder(WikeClassDetialActivity.this);
            build.setMessage(event.getErrmsg());
            build.setNegativeButton("", new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                    finish();
                }
            });
            build.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                    finish();
                }
            });
            build.setBackPressDismissable(false);
            build.create().show();
        }
    }

    /**
     * 内部直播  针对这个直播点击确认按钮时  判断是否登录  如果未登录进行登录  已经登录点击确认按钮直接finish() 掉此页面
     *
     * @param event
     */
    private void innerCourseMsgBox(InnerCourseEvent event) {
        if (!WikeClassDetialActivity.this.isFinishing()) {
            MessageBox.Builder build = new MessageBox.Builder(WikeClassDetialActivity.this);
            build.setMessage(event.getErrmsg());
            // The user is looked up once when the dialog is built, so both buttons start the login
            // flow or finish based on that snapshot.
            final UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            build.setNegativeButton("", new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                    if (userInfo == null) {
                        new PhoneNumberAuthUtils(WikeClassDetialActivity.this).startLoginActivity();
                    } else {
                        finish();
                    }
                }
            });
            build.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                    if (userInfo == null) {
                        new PhoneNumberAuthUtils(WikeClassDetialActivity.this).startLoginActivity();
                    } else {
                        finish();
                    }
                }
            });
            build.setBackPressDismissable(false);
            build.create().show();
        }
    }

    /**
     * Builds a cancelable two-button box from the given texts and listeners and returns it without
     * showing it.
     */
    private MessageBox createMessageBox(String content, String negativeText,
                                        MessageBoxInterface.OnClickListener negativeLeistener,
                                        String positiveText,
                                        MessageBoxInterface.OnClickListener positiveLeistener) {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(content).setNegativeButton(negativeText, negativeLeistener)
                .setPositiveButton(positiveText, positiveLeistener);
        return builder.create();
    }

    /**
     * Unregisters from EventBus and cancels the countdown so no event or tick reaches this page's
     * views after destruction; the fields are then cleared before the base class runs.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        onResponseListener = null;
        mWikeClass = null;
        mWikeLogic = null;
        simpleDraweeView = null;
        tvWikeDesc = null;
        tvPrice = null;
        mCheckLogined = null;
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }

        super.onDestroy();
    }

    /**
     * 倒计时
     */
    public class CountDown extends CountDownTimer {
        /**
         * Counts down with the given total and tick interval; each tick splits the remaining
         * milliseconds into days, hours, minutes and seconds.
         */
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Hides the countdown row when the start time is reached.
         */
        @Override
        public void onFinish() {
            if (mCountDown != null) {
                mCountDown.cancel();
            }
            time_layout.setVisibility(View.GONE);
        }

        /**
         * For example, 90,061,500 ms left gives 1 day, then 3,661,500 ms gives 1 hour, then 61,500
         * ms gives 1 minute and 1 second, shown as 01 01 01 01; the day fields are hidden while
         * the day count is 0.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            long day = millisUntilFinished / (24 * 60 * 60 * 1000);//单位天
            long last = millisUntilFinished - day * (24 * 60 * 60 * 1000);
            long hour = last / (60 * 60 * 1000);//单位小时
            last = last - hour * (60 * 60 * 1000);
            long minute = last / (60 * 1000);
            long second = (last - minute * (60 * 1000)) / 1000;
            if (day == 0) {
                tv_day.setVisibility(View.GONE);
                text_day.setVisibility(View.GONE);
            } else {
                tv_day.setVisibility(View.VISIBLE);
                text_day.setVisibility(View.VISIBLE);
            }
            tv_day.setText(getTvTime(day));
            tv_hour.setText(getTvTime(hour));
            tv_min.setText(getTvTime(minute));
            tv_sec.setText(getTvTime(second));
        }
    }

    /**
     * Sets RESULT_OK before the default back handling so the caller always receives an OK result
     * on back.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Starts the login flow when no user is stored; otherwise it shows the coupon popup centred on
     * the clicked view for the loaded class, and an update from the popup reloads the whole page.
     */
    @OnClick(R.id.iv_course_ticket)
    @SuppressLint("WrongConstant")
    public void ticketClick(View view) {
        //先判断是否登录
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo == null) {
            new PhoneNumberAuthUtils(this).startLoginActivity();
        } else {
            CourseTicketPopupwindow courseTicketPopupwindow = new CourseTicketPopupwindow(this, mWikeClass.getCId());
            courseTicketPopupwindow.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            courseTicketPopupwindow.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            courseTicketPopupwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            courseTicketPopupwindow.setOnUpdateStateListener(
                    new CourseTicketPopupwindow.OnUpdateStateListener() {
                        @Override
                        public void updateState() {
                            loadData();
                        }
                    });
        }
    }

    private void intentToLive(final WikeClass wikeClass) {
    }
}
