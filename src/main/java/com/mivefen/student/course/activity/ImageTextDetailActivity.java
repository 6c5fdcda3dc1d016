/*
 * Shows one picture-and-text course. It reads the course id and name from the launching intent,
 * fetches the course detail through CourseLogic, and binds the cover, title, teacher and collect
 * and thumbs-up state when the response arrives. The body is shown as text, as a loaded image or
 * as a web page, but only when canRead allows it; otherwise a purchase tip and a buy button take
 * its place. The activity registers on EventBus in initView and unregisters in onDestroy, and a
 * BUY event re-runs loadData so the body appears after purchase. Share, collect, thumbs-up and buy
 * clicks hand the loaded courseDetail to OperateCourse or the share widget.
 */
package com.mivefen.student.course.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.logic.OperateCourse;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.course.model.CourseEvent;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.widget.share.OperateCourseShare1;

import io.rong.eventbus.EventBus;

/**
 * 图文课程详情：课程详情为文字（detailType 1）、图片（3）或文档地址；付费且未购买时只显示购买提示
 */
public class ImageTextDetailActivity extends BaseActivity {

    /**
     * Values of getDetailType that choose the body view; any other type with a non-empty URL goes
     * to the WebView.
     */
    private static final int DETAIL_TEXT = 1;
    private static final int DETAIL_IMAGE = 3;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.iv_cover)
    private ImageView ivCover;
    @ViewInject(R.id.tv_course_title)
    private TextView tvCourseTitle;
    @ViewInject(R.id.tv_teacher)
    private TextView tvTeacher;
    @ViewInject(R.id.tv_content)
    private TextView tvContent;
    @ViewInject(R.id.iv_detail)
    private ImageView ivDetail;
    @ViewInject(R.id.web_detail)
    private WebView webDetail;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;
    @ViewInject(R.id.tv_course_collect)
    private TextView tvCollect;
    @ViewInject(R.id.tv_course_thumbsup)
    private TextView tvThumbsup;
    @ViewInject(R.id.tv_course_buy)
    private TextView tvBuy;

    /**
     * Comes from the "course_id" extra, which defaults to 0 when absent, and is sent as a string
     * with the detail request.
     */
    private int mCourseId;
    /**
     * Null until the first successful response with a non-null detail; canRead and
     * bindCourseDetail run only after it is set.
     */
    private CourseDetail courseDetail;
    private CourseLogic courseLogic;
    private OperateCourse operateCourse;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_image_text_detail;
    }

    @Override
    public void initView() {
        mCourseId = getIntent().getIntExtra("course_id", 0);
        tvTitle.setText(getIntent().getStringExtra("course_name"));
        courseLogic = new CourseLogic(this);
        operateCourse = new OperateCourse(this);
        // The guard prevents a second registration if initView runs again; onDestroy undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // Without a network connection no request is made, and the screen shows only the title
        // taken from the intent.
        if (isNetworkConnected()) {
            courseLogic.getCourseDetail(String.valueOf(mCourseId), onResponseListener);
        }
    }

    /**
     * A loading dialog covers the request from start to finish. A null detail on success leaves
     * the current state unchanged, and a failure only shows its message.
     */
    private ResponseListener<CourseDetail> onResponseListener = new ResponseListener<CourseDetail>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }

        @Override
        public void onSuccess(int code, CourseDetail detail) {
            if (detail != null) {
                courseDetail = detail;
                bindCourseDetail();
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    /**
     * 免费、已购买，或会员看会员课程时可以阅读全文
     */
    private boolean canRead() {
        // A member reading a member-only course (type 2) is let through without any price check.
        if (courseDetail.getCourseType() == 2 && VerifyUtils.isVip()) {
            return true;
        }
        // Otherwise the price that applies to this viewer decides. For example, a course with
        // price 30 and vipPrice 0 is readable for a member but locked for others. Being selected
        // (1) or already bought also unlocks it.
        int price = VerifyUtils.isVip() ? courseDetail.getVipPrice() : courseDetail.getPrice();
        return price == 0 || courseDetail.getSelected() == 1 || courseDetail.isBuyCourse();
    }

    private void bindCourseDetail() {
        tvTitle.setText(courseDetail.getcTitle());
        tvCourseTitle.setText(courseDetail.getcTitle());
        tvTeacher.setText(courseDetail.getTeacher());
        RequestOptions options = new RequestOptions().error(R.mipmap.icon_default).placeholder(R.mipmap.icon_default);
        Glide.with(this).load(courseDetail.getcImage()).apply(options).into(ivCover);
        tvCollect.setSelected(courseDetail.getFollowed() == 1);
        tvThumbsup.setSelected(courseDetail.getIsThumbUp() == 1);

        // All three body views are hidden first, so a rebind after purchase leaves at most one of
        // them visible.
        tvContent.setVisibility(View.GONE);
        ivDetail.setVisibility(View.GONE);
        webDetail.setVisibility(View.GONE);
        // A locked course stops here and keeps its title, cover and counters but shows no body.
        if (!canRead()) {
            tvTip.setVisibility(View.VISIBLE);
            tvBuy.setVisibility(View.VISIBLE);
            return;
        }
        tvTip.setVisibility(View.GONE);
        tvBuy.setVisibility(View.GONE);
        // Text type, or any type without a URL, falls back to the plain detail text; for example,
        // type 3 with an empty URL still shows text.
        if (courseDetail.getDetailType() == DETAIL_TEXT || TextUtils.isEmpty(courseDetail.getDetailUrl())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(courseDetail.getDetail());
        } else if (courseDetail.getDetailType() == DETAIL_IMAGE) {
            ivDetail.setVisibility(View.VISIBLE);
            Glide.with(this).load(courseDetail.getDetailUrl()).apply(options).into(ivDetail);
        } else {
            // Any other type is treated as a document address and opened in the WebView.
            webDetail.setVisibility(View.VISIBLE);
            webDetail.loadUrl(courseDetail.getDetailUrl());
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.iv_share)
    public void shareClick(View view) {
        // Sharing is ignored until the detail has loaded.
        if (courseDetail == null) {
            return;
        }
        new OperateCourseShare1(this, 1).shareCourse(courseDetail);
    }

    @OnClick(R.id.tv_course_collect)
    public void collectClick(View view) {
        operateCourse.collectCourse(view, courseDetail);
    }

    @OnClick(R.id.tv_course_thumbsup)
    public void thumbsupClick(View view) {
        if (courseDetail == null) {
            return;
        }
        operateCourse.thumbsupcourse(view, courseDetail);
    }

    @OnClick(R.id.tv_course_buy)
    public void buyClick(View view) {
        operateCourse.buyCourse(view, courseDetail, false);
    }

    /**
     * 购买成功后重新加载详情
     */
    public void onEventMainThread(CourseEvent event) {
        // Only BUY actions matter here. Reloading fetches the detail again, so canRead is
        // evaluated with the new purchase state.
        if (event != null && event.getAction() == CourseEvent.BUY) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initView, so the destroyed activity stops receiving events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
