/*
 * Shows a topic's introduction and its teacher's introduction, each either as text or as an image
 * loaded from a URL. The CourseBrief is read once, when the view is built, from a host that must
 * be a SpecialTopicActivity. With any other host, or when no brief is available yet, the views
 * stay as the layout defines them.
 */
package com.mivefen.student.course.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.model.CourseBrief;

/**
 * 专题介绍：专题简介和讲师介绍，类型 1 为文字，否则为图片
 */
public class SpecialBriefFragment extends BaseFragment {

    @ViewInject(R.id.tv_intro)
    private TextView tvIntro;
    @ViewInject(R.id.iv_intro)
    private ImageView ivIntro;
    @ViewInject(R.id.tv_teacher_intro)
    private TextView tvTeacherIntro;
    @ViewInject(R.id.iv_teacher_intro)
    private ImageView ivTeacherIntro;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_special_brief;
    }

    @Override
    public void initFragmentView(View view) {
        if (!(getActivity() instanceof SpecialTopicActivity)) {
            return;
        }
        CourseBrief brief = ((SpecialTopicActivity) getActivity()).getCourseBrief();
        if (brief == null) {
            return;
        }
        showIntro(brief.getIntroType(), brief.getBrief(), brief.getIntroUrl(), tvIntro, ivIntro);
        showIntro(brief.getTeacherIntroType(), brief.getTeacherIntroDescription(), brief.getTeacherIntroUrl(),
                tvTeacherIntro, ivTeacherIntro);
    }

    /**
     * Type 1 or an empty URL shows the text and hides the image. Any other type with a URL loads
     * the image and uses the default icon while loading and on error. For example, type 2 with an
     * empty URL still shows text.
     */
    private void showIntro(int type, String text, String url, TextView textView, ImageView imageView) {
        if (type == 1 || TextUtils.isEmpty(url)) {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default);
            Glide.with(this).load(url).apply(options).into(imageView);
        }
    }
}
