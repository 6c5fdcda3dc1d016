/*
 * Renders the user's own notes, replies and likes as rows. Each row first shows the logged-in
 * user's nickname and a circular avatar, read from the local user database. It then picks its
 * content views by thumb type and reply type. Last, it fills the linked course or circle card from
 * the record's image, title, teacher and type. Glide loads the avatar asynchronously and
 * FrescoImagetUtil loads the course image.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.model.MyNotesInfo;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class MyNotesAdapter extends Adapter<MyNotesInfo> {

    private Context context;

    public MyNotesAdapter(Context context, List<MyNotesInfo> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public IHolder<MyNotesInfo> getHolder() {
        // Each call returns a new holder for one row.
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_notes_item;
    }

    class MoreCourseHolder implements IHolder<MyNotesInfo> {
        @ViewInject(R.id.iv_header)
        private ImageView ivHeader;

        @ViewInject(R.id.tv_name)
        public TextView tv_name;

        @ViewInject(R.id.tv_time)
        public TextView tv_time;

        @ViewInject(R.id.tv_thumbs)
        public TextView tv_thumbs;

        @ViewInject(R.id.tv_content)
        private TextView tv_content;//笔记或评论内容

        @ViewInject(R.id.tc_content)
        private TextView tc_content;//回复内容

        @ViewInject(R.id.tc_bg)
        private View tc_bg;

        @ViewInject(R.id.tc_title)
        private TextView tc_title;

        @ViewInject(R.id.tc_name)
        private TextView tc_name;

        @ViewInject(R.id.rl_thumbs)
        private RelativeLayout rl_thumbs;

        @ViewInject(R.id.iv_image_type)
        private ImageView iv_image_type;

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.ll_course_pic)
        private LinearLayout ll_course_pic;

        @ViewInject(R.id.tv_zan)
        private ImageView tv_zan;

        @Override
        public void bind(View rootView, MyNotesInfo data, int position) {
            if (data != null) {
                // The user record is looked up again on every bind. If findUserInfo returns null,
                // getNickname throws.
                UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                tv_name.setText(info.getNickname());

                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.icon_user_header);

                // The bitmap is center-cropped with a default header image on error. The
                // overridden setResource wraps the decoded bitmap in a circular
                // RoundedBitmapDrawable instead of setting it directly, so the avatar is clipped
                // to a circle.
                Glide.with(context).asBitmap().load(info.getFace()).apply(RequestOptions.centerCropTransform()).apply(options).into(new BitmapImageViewTarget(ivHeader) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivHeader.setImageDrawable(circularBitmapDrawable);
                    }
                });

                // The remark time is passed to DateUtil.format as is.
                tv_time.setText(DateUtil.format(data.getRemarkTime()));

                // Thumb type 1 is a note or comment: it shows the text and hides the like icon.
                // Any other value is treated as a like, which hides the text, the count and the
                // reply box and shows tv_zan.
                if(data.getThumbType() == 1){
                    //笔记
                    tv_content.setVisibility(View.VISIBLE);
                    tv_zan.setVisibility(View.GONE);
                    // Reply type 1 is a plain note: the count view shows the thumbs-up number, so
                    // 5 gives "5". Any other reply type is a reply, which hides the count and
                    // renders HTML.
                    if(data.getReplyType() == 1){

                        tv_content.setText(data.getContent());
                        tc_content.setVisibility(View.GONE);
                        tc_bg.setVisibility(View.GONE);

                        rl_thumbs.setVisibility(View.VISIBLE);
                        tv_thumbs.setText(""+data.getThumbsUpNumber());

                    }else{
                        rl_thumbs.setVisibility(View.GONE);

                        // Builds "回复 @name: content" with the name in green #58d68d.
                        // FROM_HTML_MODE_LEGACY is used from API 24, where it was added. Empty
                        // content leaves tv_content's previous text in place.
                        String content = "";
                        Spanned mContent = null;
                        if (!TextUtils.isEmpty(data.getContent())) {
                            content = "回复 <font color='#58d68d'>@" + data.getReplyName() + ": </font>" + data.getContent();
                            if (Build.VERSION.SDK_INT >= 24) {
                                mContent = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
                            } else {
                                mContent = Html.fromHtml(content);
                            }
                            tv_content.setText(mContent);
                        }

                        // The reply box is shown before its content is checked. If the reply
                        // content is empty, the box stays visible with whatever text it held
                        // before.
                        tc_bg.setVisibility(View.VISIBLE);
                        tc_content.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(data.getReplyContent())) {
                            String replyContent = "";
                            replyContent = " <font color='#58d68d'>" + data.getReplyName() + ": </font>" + data.getReplyContent();
                            if (Build.VERSION.SDK_INT >= 24) {
                                mContent = Html.fromHtml(replyContent, Html.FROM_HTML_MODE_LEGACY);
                            } else {
                                mContent = Html.fromHtml(replyContent);
                            }
                            tc_content.setText(mContent);
                        }
                    }
                }else{//点赞
                    rl_thumbs.setVisibility(View.GONE);
                    tv_content.setVisibility(View.GONE);
                    tc_bg.setVisibility(View.GONE);
                    tv_zan.setVisibility(View.VISIBLE);
                }

                // An empty image path hides the course picture; otherwise Fresco loads it.
                if(TextUtils.isEmpty(data.getCImage())){
                    simpleDraweeView.setVisibility(View.GONE);
                }else{
                    simpleDraweeView.setVisibility(View.VISIBLE);
                    FrescoImagetUtil.imageViewLoaderList2(simpleDraweeView, data.getCImage());
                }
                tc_title.setText(data.getCTitle());
                // Type 1 links to a course. getIsWike value 0 labels it a course, 5 a knowledge
                // point and 6 an interview, and any other value leaves tc_name unchanged. Every
                // other type is labelled a circle and hides the image-type icon.
                if(data.getType() == 1){
                    if(data.getIsWike() == 0){
                        tc_name.setText(data.getTeacher()+" · "+"课程");
                    }else if(data.getIsWike() == 5){
                        tc_name.setText(data.getTeacher()+" · "+"知识点");
                    }else if(data.getIsWike() == 6){
                        tc_name.setText(data.getTeacher()+" · "+"活动访谈");
                    }
                    iv_image_type.setVisibility(View.VISIBLE);
                }else{
                    tc_name.setText(data.getTeacher()+" · "+"圈子");
                    iv_image_type.setVisibility(View.GONE);
                }
            }
        }
    }
}
