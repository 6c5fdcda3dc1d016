/*
 * Shows one job posting, fetched by the id passed in the launching intent, and lets the user share
 * it, open the company page or submit a resume. initView reads the id and creates the HomeLogic,
 * and loadData then uses that HomeLogic, so initView has to run first. initView also records a
 * browse entry when a user is stored locally. The detail response fills the views and is kept in
 * positionInfo, which the share and company clicks read later. Resume delivery checks the stored
 * user and resume count, asks for confirmation only the first time on this device, and on success
 * greys out and disables the delivery button.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.PositionDetailInfo;
import com.mivefen.student.home.model.PostInfo;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.FlowLayout;
import com.mivefen.student.widget.share.ShareDialog;

/**
 * 岗位详情页
 */
public class PositionDetailsActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.iv_header)
    private ImageView iv_header;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.flowlayout_tag)
    private FlowLayout flowlayout_tag;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_company_tro)
    private TextView tv_company_tro;//描述
    @ViewInject(R.id.tv_company_name)
    private TextView tv_company_name;//公司名称
    @ViewInject(R.id.tv_job_position)
    private TextView tv_job_position;//职位
    @ViewInject(R.id.tv_conditions)
    private TextView tv_conditions;//描述
    @ViewInject(R.id.tv_money)
    private TextView tv_money;//薪资
    @ViewInject(R.id.tv_time)
    private TextView tv_time;//时间
    @ViewInject(R.id.tv_job_responsibility)
    private TextView tv_job_responsibility;//岗位职责
    @ViewInject(R.id.tv_job_specification)
    private TextView tv_job_specification;//任职资格
    @ViewInject(R.id.tv_delivery)
    private TextView tv_delivery;//是否投递

    private HomeLogic homeLogic;
    /**
     * Last detail response received. It stays null until onSuccess gets a non-null info, and
     * onShareClick and onCompanyClick both depend on it.
     */
    private PositionDetailInfo positionInfo;
    /**
     * Job id from the postId intent extra. It is 0 when the extra is absent, and that 0 is still
     * sent to the detail, browse and delivery requests.
     */
    private int postId;
    /**
     * Refreshed from the stored user on every delivery click. Only its sign matters: a value above
     * zero allows delivery.
     */
    private int resumeNum;
    private int position;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_position_details;
    }

    @Override
    public void initView() {
        tvTitle.setText("职位详情");
        // The top-right search icon is reused as the share button, and onShareClick is bound to
        // the same view id.
        iv_search.setImageResource(R.mipmap.icon_topic_share);
        postId = getIntent().getIntExtra("postId", 0);
        homeLogic = new HomeLogic(this);
        // The id is sent as a string, so a postId of 57 becomes "57".
        saveMdZpBrower(postId + "");
    }

    @Override
    public void loadData() {
        super.loadData();
        homeLogic.getPositionDetail(postId, onResponseListener);

    }

    /**
     * Fills the page from the detail response. A null info leaves every view untouched. A non-null
     * info without a post fills only the company block and then stops, so the job fields, tags and
     * delivery button keep their layout defaults.
     */
    private ResponseListener<PositionDetailInfo> onResponseListener = new ResponseListener<PositionDetailInfo>() {
        @Override
        public void onFinished() {
            super.onFinished();
        }

        @Override
        public void onSuccess(int code, PositionDetailInfo info) {
            if (info != null) {
                positionInfo = info;
                tv_address.setText(info.getAddr());
                // Joins three company fields with single spaces. A null field appears as the text
                // "null", because string concatenation converts it that way.
                tv_company_tro.setText(info.getNature() + " " + info.getScale() + " " + info.getBusinessScope());
                GlideUtils.loadImg(PositionDetailsActivity.this, iv_header, info.getLogo(), R.mipmap.icon_company_logo, R.mipmap.icon_company_logo);
                tv_company_name.setText(info.getEnterName());

                PostInfo post = info.getPost();
                if (post == null) {
                    return;
                }
                tv_job_position.setText(post.getPost());
                // Workplace, working time and education, separated by " | ", giving text such as
                // "A | B | C".
                tv_conditions.setText(post.getWorkPlace() + " | " + post.getWorkTime() + " | " + post.getEducation());
                tv_money.setText(post.getTreatment());
                // Only the month and day of the update time are shown.
                tv_time.setText(DateUtil.formatDateToString(post.getUpdateTime(), "MM月dd日"));


                // Related posts become tag chips. Old chips are removed first, so a repeated
                // response does not duplicate them; a null or empty list skips this block and
                // leaves any earlier chips in place.
                if (info.getRelationPost() != null && info.getRelationPost().size() > 0) {
                    flowlayout_tag.removeAllViews();
                    for (int i = 0; i < info.getRelationPost().size(); i++) {

                        // With attachToRoot false the item gets the FlowLayout's layout params but
                        // is not added yet; the next line adds it explicitly.
                        View itemLayout = LayoutInflater.from(PositionDetailsActivity.this).inflate(R.layout.item_tag_more_lable, flowlayout_tag, false);
                        flowlayout_tag.addView(itemLayout);

                        // 标签容器。
                        TextView ivContent = (TextView) itemLayout.findViewById(R.id.tv_content);
                        ivContent.setText(info.getRelationPost().get(i).getPostName());
                        ivContent.setTextColor(ContextCompat.getColor(PositionDetailsActivity.this, R.color.text_color_gray));
                        // The single-argument setTextSize uses scaled pixels, so 14 means 14sp.
                        ivContent.setTextSize(14);
                        ivContent.setBackground(ContextCompat.getDrawable(PositionDetailsActivity.this, R.drawable.home_gray_bg));
                    }
                }

                tv_job_responsibility.setText(post.getResponsibilities());
                tv_job_specification.setText(post.getQualification());
                // Only 0 enables the button. Any other value shows the gray background and blocks
                // clicks.
                int delivery = post.getIsDelivery();//0可以投递
                if (delivery == 0) {
                    tv_delivery.setBackground(ContextCompat.getDrawable(PositionDetailsActivity.this, R.drawable.home_green_round2));
                    tv_delivery.setClickable(true);
                } else {
                    tv_delivery.setBackground(ContextCompat.getDrawable(PositionDetailsActivity.this, R.drawable.home_gray_round2));
                    tv_delivery.setClickable(false);
                }
            }

        }

        @Override
        public void onFailed(String message) {
            // Only a toast is shown; views filled by an earlier response keep their content.
            showToast(message);
        }
    };

    @OnClick(R.id.iv_back)
    public void btnBackClick(View view) {
        finish();
    }

    //点击分享
    @OnClick(R.id.iv_search)
    public void onShareClick(View view) {
        // Sharing needs the post title and qualification, which exist only after a detail load
        // that returned a post.
        if (positionInfo == null || positionInfo.getPost() == null) {
            return;
        }
        ShareDialog dialog = new ShareDialog(this);
        // Passes the post id, post title, company logo and qualification text; the trailing 12 is
        // passed as given.
        dialog.share(postId, positionInfo.getPost().getPost(), positionInfo.getLogo(), positionInfo.getPost().getQualification(), 12);
        dialog.show();
    }

    //点击投递简历
    @OnClick(R.id.tv_delivery)
    public void onDeliveryClick(View view) {
        // The locally stored user is the only login check, so no request is made without it.
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo == null) {
            showToast("您当前还未登录，请先登录");
            return;
        }

        resumeNum = userInfo.getResumeNum();
        if (resumeNum > 0) {
            // The first delivery on this device sets the isDelivery flag and shows a confirmation
            // dialog; later deliveries go straight to the request. The flag is set before the user
            // answers, so dismissing the dialog still uses up the first-time prompt.
            if (!SharedPreferencesUtil.newInstance(mContext).getBoolean("isDelivery")) {
                SharedPreferencesUtil.newInstance(mContext).putBoolean("isDelivery", true);

                new CommonDialogUtils().showRecruitmentDialog(PositionDetailsActivity.this, new CommonDialogUtils.OnDialogItemClickListener() {
                    @Override
                    public void onItemClickPositon(int position) {
                        // Only the item at position 0 submits the resume; any other choice does
                        // nothing.
                        if (position == 0) {
                            homeLogic.getDeliveryResume(postId, onDeliveryResponseListener);
                        }
                    }
                });

            } else {
                homeLogic.getDeliveryResume(postId, onDeliveryResponseListener);
            }
        } else {
            showToast("您还没有简历");
        }
    }
    
    /**
     * On success the button gets the same gray, unclickable state as a post with isDelivery other
     * than 0, which stops a second submission while the page stays open.
     */
    private ResponseListener<Object> onDeliveryResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object result) {
            new CommonDialogUtils().showRecruitSuccessDialog();
            tv_delivery.setBackground(ContextCompat.getDrawable(PositionDetailsActivity.this, R.drawable.home_gray_round2));
            tv_delivery.setClickable(false);
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    //进入企业简介页面
    @OnClick(R.id.ll_company)
    public void onCompanyClick(View view) {
        Intent intent = new Intent(this, CompanyIntroActivity.class);
        // Passes the whole detail object, so PositionDetailInfo must be Parcelable or Serializable
        // for an Intent extra to accept it.
        intent.putExtra("positionInfo", positionInfo);
        startActivity(intent);
    }

    /**
     * Records that the stored user viewed this post, with type code "2", and does nothing for
     * guests. A plain ResponseListener is passed, so the result is not handled here. homeLogic
     * must already exist, which is why initView creates it before this call.
     */
    public void saveMdZpBrower(String id) {
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo == null) {
           return;
        }

        homeLogic.saveMdZpBrower(id, "2", new ResponseListener<Object>());
    }
}
