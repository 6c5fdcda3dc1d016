/*
 * Binds follower notifications to rows of the fans item layout: each row gets the follower's
 * avatar through Fresco and a name line made of the nickname plus a fixed followed-you suffix. The
 * creation time is formatted into tv_content while tv_time is hidden, so the row shows two text
 * lines rather than three.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.talent.model.MessageInfo;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class MyFansListAdapter extends Adapter<MessageInfo> {

    public MyFansListAdapter(Context context, List<MessageInfo> datas) {
        super(context, datas);
    }

    @Override
    public IHolder<MessageInfo> getHolder() {
        return new MyFansListAdapter.MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_fans_list_item;
    }

    class MoreCourseHolder implements IHolder<MessageInfo> {

        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_time)
        private TextView tv_time;

        @ViewInject(R.id.tv_content)
        private TextView tv_content;


        @Override
        public void bind(View view, MessageInfo messageInfo, int pos) {
            if (messageInfo != null) {
                FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, messageInfo.getFaceUrl());
                // The suffix is appended even when getNickName() returns null, in which case
                // string concatenation prints "null" before it.
                tv_name.setText(messageInfo.getNickName() + " 关注了你");

                // Hidden on every bind, since the time goes into tv_content below instead.
                tv_time.setVisibility(View.GONE);
                tv_content.setText(DateUtil.format(messageInfo.getCreateTime()));
            }
        }
    }
}
