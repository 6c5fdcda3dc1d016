/*
 * Fills the fans item layout with private-letter conversations: row 0 is a fixed system entry, and
 * every other row shows the sender's avatar, nickname, last comment and formatted time. The choice
 * is made by position alone, so whatever item sits first in the list is shown in the system style.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.net.Uri;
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

public class PrivateLetterAdapter extends Adapter<MessageInfo> {

    public PrivateLetterAdapter(Context context, List<MessageInfo> datas) {
        super(context, datas);
    }

    @Override
    public IHolder<MessageInfo> getHolder() {
        return new PrivateLetterAdapter.MoreCourseHolder();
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
                // Row 0 shows only the name and the system icon. Content and time
                // are cleared here, so a recycled row keeps no old text.
                if(pos == 0){
                    tv_name.setText(messageInfo.getNickName());
                    tv_content.setText("");
                    tv_time.setText("");
                    simpleDraweeView.setImageURI(Uri.parse("res:///" + R.mipmap.icon_system));
                }else{
                    // Rows other than 0 reset all four views from the item, which undoes the
                    // cleared text and system icon if this row was earlier bound at position 0.
                    FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, messageInfo.getFaceUrl());
                    tv_name.setText(messageInfo.getNickName());
                    tv_content.setText(messageInfo.getComment());
                    tv_time.setText(DateUtil.format(messageInfo.getCreateTime()));
                }
            }
        }
    }
}
