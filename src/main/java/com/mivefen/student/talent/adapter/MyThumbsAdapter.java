/*
 * Binds like notifications into the same item layout used for comments, switching it to its likes
 * mode: the comments block is hidden, the thumbs block shown, and the name and time go into that
 * block's own tv_name2 and tv_time2 views. The row shows the liker's avatar, nickname with a
 * liked-you suffix and formatted time, plus either a thumbnail of the first picture or the
 * right-hand text.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.talent.model.MessageInfo;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class MyThumbsAdapter extends Adapter<MessageInfo> {

    private Context context;

    public MyThumbsAdapter(Context context, List<MessageInfo> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public IHolder<MessageInfo> getHolder() {
        return new MyThumbsAdapter.MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_comment_list_item;
    }

    class MoreCourseHolder implements IHolder<MessageInfo> {

        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;

        /**
         * Bound to tv_name2 inside the thumbs block, not to the comment block's tv_name, although
         * the field name matches the one in MyCommentsAdapter.
         */
        @ViewInject(R.id.tv_name2)
        private TextView tv_name;

        @ViewInject(R.id.tv_content)
        private TextView tv_content;

        @ViewInject(R.id.tv_time2)
        private TextView tv_time;


        @ViewInject(R.id.iv_pic)
        private ImageView ivPic; //评论图片

        @ViewInject(R.id.tv_comment)
        private TextView tv_comment;

        @ViewInject(R.id.thumbs_layout)
        private LinearLayout thumbs_layout;

        @ViewInject(R.id.comments_layout)
        private LinearLayout comments_layout;


        @Override
        public void bind(View view, MessageInfo messageInfo, int pos) {
            if (messageInfo != null) {
                // Both blocks are set on each bind, since the layout holds the comment and the
                // like variants together and only one of them may show.
                comments_layout.setVisibility(View.GONE);
                thumbs_layout.setVisibility(View.VISIBLE);
                FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, messageInfo.getFaceUrl());
                tv_name.setText(messageInfo.getNickName() + "赞了你");

                // tv_content is hidden on every like row, leaving the name line and time as the
                // only text apart from tv_comment.
                tv_content.setVisibility(View.GONE);
                tv_time.setText(DateUtil.format(messageInfo.getCreateTime()));
                if (!TextUtils.isEmpty(messageInfo.getPicture())) {
                    ivPic.setVisibility(View.VISIBLE);
                    tv_comment.setVisibility(View.GONE);
                    String validation = messageInfo.getPicture();
                    /** 布局的第一张图 **/
                    if (null != validation){
                        // Comma-separated picture lists load only their first entry, so "p1,p2"
                        // loads "p1"; a value with no comma is loaded whole.
                        if (validation.contains(",")) {
                            String[] arr = validation.split(",");
                            GlideUtils.loadRoundImg(context, ivPic, arr[0], R.mipmap.icon_default, R.mipmap.icon_default, 5);
                        }else{
                            GlideUtils.loadRoundImg(context, ivPic, messageInfo.getPicture(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
                        }
                    }
                } else {
                    ivPic.setVisibility(View.GONE);
                    tv_comment.setVisibility(View.VISIBLE);
                    tv_comment.setText(messageInfo.getRightContent());
                }

            }

        }
    }
}
