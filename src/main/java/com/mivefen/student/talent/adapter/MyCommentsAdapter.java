/*
 * Binds each comment message to a row of the comment item layout: the holder fills the avatar,
 * nickname, comment text and formatted creation time, then shows either a thumbnail of the
 * message's picture or its right-hand text. A null message leaves the row untouched. The Context
 * kept by the constructor is what the Glide helper uses to load the thumbnail.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class MyCommentsAdapter extends Adapter<MessageInfo> {

    /**
     * Held only for GlideUtils.loadRoundImg in bind; the avatar goes through Fresco, which is
     * given no Context here.
     */
    private Context context;

    public MyCommentsAdapter(Context context, List<MessageInfo> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public IHolder<MessageInfo> getHolder() {
        return new MyCommentsAdapter.MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_comment_list_item;
    }

    class MoreCourseHolder implements IHolder<MessageInfo> {

        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_content)
        private TextView tv_content;

        @ViewInject(R.id.tv_time)
        private TextView tv_time;


        @ViewInject(R.id.iv_pic)
        private ImageView ivPic; //评论图片

        @ViewInject(R.id.tv_comment)
        private TextView tv_comment;



        @Override
        public void bind(View view, MessageInfo messageInfo, int pos) {
            if (messageInfo != null) {
                FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, messageInfo.getFaceUrl());
                tv_name.setText(messageInfo.getNickName());

                tv_content.setText(messageInfo.getComment());

                tv_time.setText(DateUtil.format(messageInfo.getCreateTime()));
                // Picture and text share one spot: with a non-empty picture the image is shown and
                // tv_comment hidden, otherwise the reverse, so both branches set both views and
                // nothing from an earlier bind survives.
                if (!TextUtils.isEmpty(messageInfo.getPicture())) {
                    ivPic.setVisibility(View.VISIBLE);
                    tv_comment.setVisibility(View.GONE);
                    String validation = messageInfo.getPicture();
                    /** 布局的第一张图 **/
                    if (null != validation){
                        // The picture field may hold several URLs joined by commas, and only the
                        // first is loaded: for "a.jpg,b.jpg" split gives ["a.jpg", "b.jpg"] and
                        // arr[0] is "a.jpg", while a value with no comma is passed whole.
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
