/*
 * Fills the info tab of a live replay from a WikeClass: title, a time line with an attendance
 * count, teacher name, title and avatar, teacher introduction, course description and price.
 * initFragmentView does nothing here, so all content comes from setDate, which reads the injected
 * views and needs them in place. Images load asynchronously through Glide. A tall course detail
 * picture is moved from the plain ImageView to a SubsamplingScaleImageView that reads the
 * downloaded file instead of the decoded bitmap. Empty text falls back to fixed placeholder
 * strings.
 */
package com.mivefen.student.personal.fragment;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.utils.BitMapUtil;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.VerifyUtils;

import java.io.File;

public class PolyLiveBackInfoFragment extends BaseFragment {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_teacher)
    private TextView tvTeacher;
    @ViewInject(R.id.tv_teacher_intro)
    private TextView tvTeacherIntro;
    @ViewInject(R.id.tv_teacher_info)
    private TextView tvTeacherInfo;
    @ViewInject(R.id.tv_wike_desc)
    private TextView tvWikeDesc;
    @ViewInject(R.id.tv_mianfei)
    private TextView tvPrice;
    @ViewInject(R.id.tv_price1)
    private TextView tvPrice1;
    @ViewInject(R.id.iv_teacher_pic)
    private ImageView ivTeacher;
    @ViewInject(R.id.iv_course_post)
    private ImageView ivCoursePost;
    @ViewInject(R.id.iv_teacher_post)
    private ImageView ivTeacherPost;
    @ViewInject(R.id.iv_scale_view)
    private SubsamplingScaleImageView scaleImageView;
    @Override
    public int getFragmentContentView() {
        return R.layout.frag_live_back_info;
    }

    @Override
    public void initFragmentView(View inflate) {

    }

    public void setDate(WikeClass wikeClass) {
        // A null class leaves every view as it was.
        if (null == wikeClass) return;
        tvTitle.setText(wikeClass.getCTitle());
        // Status picks the count shown after the date: 1 shows the enrolled student count, while 2
        // and 3 show getHots() with different labels. Any other status leaves tvTime unchanged.
        if (wikeClass.getStatus() == 1) {
            tvTime.setText("上课时间： " + DateUtil.formatDateToString(wikeClass.getStartTime(), getString(R.string.format_date3)) + "  |  " +
                    wikeClass.getStudents() + "人已报名");
        } else if (wikeClass.getStatus() == 2) {
            tvTime.setText("上课时间： " + DateUtil.formatDateToString(wikeClass.getStartTime(), getString(R.string.format_date3)) + "  |  " + wikeClass.getHots() + "人已在看");
        } else if (wikeClass.getStatus() == 3) {
            tvTime.setText("上课时间： " + DateUtil.formatDateToString(wikeClass.getStartTime(), getString(R.string.format_date3)) + "  |  " + wikeClass.getHots() + "人已看过");
        }
        tvTeacher.setText(wikeClass.getTeacher());
        // There are four cases: no title and zero fans gives an empty line, no title gives only
        // "N粉丝", zero fans gives only the title, and otherwise the line is "title | N粉丝".
        if (TextUtils.isEmpty(wikeClass.getTeacherTitle())) {
            if (wikeClass.getSubscribeTeacherNumber() == 0) {
                tvTeacherIntro.setText("");
            } else {
                tvTeacherIntro.setText(wikeClass.getSubscribeTeacherNumber() + "粉丝");
            }
        } else {
            if (wikeClass.getSubscribeTeacherNumber() == 0) {
                tvTeacherIntro.setText(wikeClass.getTeacherTitle());
            } else {
                tvTeacherIntro.setText(wikeClass.getTeacherTitle() + " | " + wikeClass.getSubscribeTeacherNumber() + "粉丝");
            }
        }
        // The avatar loads through a SimpleTarget that sets the bitmap itself. An empty URL shows
        // the default header image rather than the not-logged-in icon, which serves only as the
        // placeholder and error image.
        if (!TextUtils.isEmpty(wikeClass.getTeacherUrl())) {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_not_login_avatar)
                    .placeholder(R.mipmap.icon_not_login_avatar);
            Glide.with(this).asBitmap().load(wikeClass.getTeacherUrl()).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ivTeacher.setImageBitmap(resource);
                }
            });
        } else {
            ivTeacher.setImageResource(R.mipmap.icon_user_header);
        }
        // introType 0 shows HTML text and 1 shows a remote image; any other value changes neither
        // view.
        if (wikeClass.getIntroType() == 0) {
            tvTeacherInfo.setVisibility(View.VISIBLE);
            ivTeacherPost.setVisibility(View.GONE);
            // The emptiness check and the display both run on the HTML-parsed text.
            tvTeacherInfo.setText(TextUtils.isEmpty(wikeClass.getTeacherIntro()) || TextUtils.isEmpty(Html.fromHtml(wikeClass.getTeacherIntro()).toString().trim()) ? "暂无教师简介" : Html.fromHtml(wikeClass.getTeacherIntro()));
        } else if (wikeClass.getIntroType() == 1) {
            tvTeacherInfo.setVisibility(View.GONE);
            ivTeacherPost.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(wikeClass.getIntroUrl()).into(ivTeacherPost);
        }
        if (wikeClass.getDetailType() == 0) {
            ivCoursePost.setVisibility(View.GONE);
            tvWikeDesc.setVisibility(View.VISIBLE);
            // Unlike the teacher intro, the parsed text is checked without trimming, so
            // whitespace-only HTML is shown instead of the placeholder.
            tvWikeDesc.setText(TextUtils.isEmpty(Html.fromHtml(wikeClass.getIntroduction())) ? "暂无直播简介" : Html.fromHtml(wikeClass.getIntroduction()));
        } else if (wikeClass.getDetailType() == 1) {
            tvWikeDesc.setVisibility(View.GONE);
            Glide.with(getActivity()).asBitmap().load(wikeClass.getDetailUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int height = resource.getHeight();
                    int width = resource.getWidth();
                    // very tall images go to the subsampling view instead of a plain ImageView
                    if (height >= MAX_SIZE || height / width > MAX_SCALE) {
                        ivCoursePost.setVisibility(View.GONE);
                        scaleImageView.setVisibility(View.VISIBLE);
                        // Pinch zoom is disabled; the scale comes only from the ImageViewState
                        // below.
                        scaleImageView.setZoomEnabled(false);
                        // The same URL is fetched again as a file, because the subsampling view
                        // reads from a file URI rather than from the decoded bitmap.
                        Glide.with(getActivity()).load(wikeClass.getDetailUrl()).downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                float scaleValue = BitMapUtil.getImageScale(getActivity(), resource.getAbsolutePath());
                                // Starts at the scale from BitMapUtil.getImageScale, anchored at
                                // the top-left corner with orientation 0.
                                scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(scaleValue, new PointF(0, 0), 0));
                            }
                        });
                    } else {
                        ivCoursePost.setVisibility(View.VISIBLE);
                        scaleImageView.setVisibility(View.GONE);
                        ivCoursePost.setImageBitmap(resource);
                    }
                }
            });
        }
        // courseType 1 is always free. Otherwise a VIP sees getVipPrice() and others see
        // getPrice(), and a price of 0 also shows the 免费 label. Example: a non-VIP with price 199
        // sees "￥199".
        if (wikeClass.getCourseType() == 1) {
            tvPrice.setVisibility(View.GONE);
            tvPrice1.setVisibility(View.VISIBLE);
            tvPrice1.setText("免费");
        } else {
            int price = VerifyUtils.isVip() ? wikeClass.getVipPrice() : wikeClass.getPrice();
            if (price == 0) {
                tvPrice.setVisibility(View.GONE);
                tvPrice1.setVisibility(View.VISIBLE);
                tvPrice1.setText("免费");
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice1.setVisibility(View.GONE);
                tvPrice.setText("￥" + String.valueOf(price));
            }
        }
    }
    /**
     * Bitmap height in pixels at or above which the subsampling view is used.
     */
    private static final int MAX_SIZE = 4096;
    /**
     * Height-to-width ratio, compared after integer division, above which the subsampling view is
     * used.
     */
    private static final int MAX_SCALE = 8;
}
