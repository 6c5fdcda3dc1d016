/*
 * Shows a study-trip detail page: title, optional HTML remark, a long intro image, pricing and an
 * enrolment count. The trip comes either as a serialized YouXueBeanBean in the "youxue" extra or,
 * when that extra is absent, is fetched by "trainId" through HomeLogic. The fetch listener stores
 * the result and calls the same setTrainData. The activity registers with EventBus in initView and
 * unregisters in onDestroy, and in between a TrainEvent updates the count and the buy button. The
 * share and sign-up clicks do nothing until youxueBean is set.
 */
package com.mivefen.student.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.TrainEvent;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.BitMapUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.share.ShareDialog;

import io.rong.eventbus.EventBus;

import java.io.File;

public class TravelDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.scale_image_view)
    private SubsamplingScaleImageView scaleTeacherInfo;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.tv_intro)
    private TextView tv_intro;


    @ViewInject(R.id.tv_buy_num)
    private TextView tv_buy_num;

    @ViewInject(R.id.tv_normal_price)
    private TextView tv_normal_price;

    @ViewInject(R.id.tv_vip_price)
    private TextView tv_vip_price;

    @ViewInject(R.id.tv_course_buy)
    private TextView tv_course_buy;

    public HomeLogic mHomeLogic;
    /**
     * Defaults to 0 when the extra is missing; it is used only when no "youxue" extra was passed.
     */
    private int trainId;
    private YouXueBeanBean youxueBean;


    @Override
    public void initView() {


        iv_search.setVisibility(View.VISIBLE);
        iv_search.setImageResource(R.mipmap.icon_topic_share);
        // The check makes sure this instance is registered at most once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHomeLogic = new HomeLogic(this);
        youxueBean = (YouXueBeanBean) getIntent().getSerializableExtra("youxue");
        if (youxueBean != null) {
            setTrainData();
        } else {

            trainId = getIntent().getIntExtra("trainId", 0);
            loadTrainData();
        }
    }

    private void setTrainData() {
        tvTitle.setText(youxueBean.getTrainName());
        // A null or empty remark hides both the label and the content view.
        if (TextUtils.isEmpty(youxueBean.getRemark())) {
            tv_info.setVisibility(View.GONE);
            tv_intro.setVisibility(View.GONE);
        } else {
            tv_info.setVisibility(View.VISIBLE);
            tv_intro.setVisibility(View.VISIBLE);
            tv_info.setText(Html.fromHtml(youxueBean.getRemark()));
        }

        // The decoded bitmap is not used; its arrival triggers a second load with downloadOnly.
        // That load yields a cached file, which is handed to the subsampling view by URI.
        Glide.with(this).asBitmap().load(youxueBean.getIntroUrl()).into(new SimpleTarget<Bitmap>() {
            @SuppressLint("CheckResult")
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                scaleTeacherInfo.setZoomEnabled(false);
                Glide.with(TravelDetailActivity.this)
                        .load(youxueBean.getIntroUrl())
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {

                                // The value from getImageScale is used as the starting scale, with
                                // centre (0,0) and orientation 0, so the image opens at its
                                // top-left corner at that zoom.
                                float height = BitMapUtil.getImageScale(TravelDetailActivity.this, resource.getAbsolutePath());
                                scaleTeacherInfo.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(height, new PointF(0, 0), 0));

                            }
                        });

            }
        });

        // An exact comparison with 0d marks a free trip. For example, a special price of 0 shows
        // "免费" and a sign-up count. A price of 99.0 shows both prices, with the guidance price
        // struck through, and a purchase count.
        if (youxueBean.getSpecialPrice()==0d) {
            tv_normal_price.setVisibility(View.GONE);
            tv_vip_price.setText("免费");
            tv_buy_num.setText("已有" + youxueBean.getStudents() + "人报名");
        }else{
            tv_normal_price.setVisibility(View.VISIBLE);
            tv_vip_price.setText("￥" +StringUtils.getPriceStr(youxueBean.getSpecialPrice()));
            tv_normal_price.setText("￥" +StringUtils.getPriceStr(youxueBean.getGuidancePrice()));
            // The strike-through marks the guidance price as the original price next to the
            // special price.
            tv_normal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_buy_num.setText("已有" + youxueBean.getStudents() + "人购买");

        }
    }

    private void loadTrainData() {
        mHomeLogic.getTrainDetail(trainId, mResponseListener);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_travel_detail;
    }

    @OnClick(R.id.btn_back)
    public void btnBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_save)
    public void btnSaveClick(View view) {
        // This requires trip data, from the extra or a finished fetch; before then the click is
        // ignored.
        if (youxueBean == null) {
            return;
        }

        if (youxueBean.getSpecialPrice()==0d) {
            Intent intent = new Intent(this, TravelSignUPActivity.class);
            intent.putExtra("youxue", youxueBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, TravelSignUPActivity.class);
            intent.putExtra("youxue", youxueBean);
            startActivity(intent);
        }
    }


    private ResponseListener<YouXueBeanBean> mResponseListener = new ResponseListener<YouXueBeanBean>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(int code, YouXueBeanBean object) {
            // A null result leaves the page as it was and shows no message.
            if (object!=null) {
                youxueBean = object;
                setTrainData();
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }

        @Override
        public void onFinished() {
        }
    };

    /**
     * 购买课程后返回的刷新
     */
    public void onEventMainThread(TrainEvent event) {
        if (event != null) {
            // The count is bumped locally without refetching: 12 stored students displays
            // "已有13人购买".
            tv_buy_num.setText("已有" + (youxueBean.getStudents() + 1) + "人购买");
            tv_course_buy.setText("已报名");
            tv_course_buy.setBackground(ContextCompat.getDrawable(this, R.drawable.home_gray_round2));
        }
    }

    @OnClick(R.id.iv_search)
    public void onShareClick(View view) {
        if (youxueBean == null) {
            return;
        }
        ShareDialog dialog = new ShareDialog(this);
        dialog.share(youxueBean.getId(), youxueBean.getTrainName(), youxueBean.getFaceImage(), youxueBean.getShareDoc(), 11, false, "");
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This mirrors the registration in initView, so the bus stops delivering events to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
