/*
 * Binds Message items for a list built on the shared base Adapter, which gets a new holder from
 * getHolder and the row layout from getContentViewId. Holder fields and the checkbox click are
 * wired through xUtils annotations rather than findViewById. An edit flag decides whether each row
 * shows a selection checkbox. Checkbox taps write the selection back into the Message and report
 * it to the registered listener.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.home.model.Message;
import com.mivefen.student.utils.DateUtil;

import java.util.List;

public class MessageAdapter extends Adapter<Message> {
    private boolean isEdit;
    OnMessageStatusChanageListener onMessageStatusChanageListener;

    /**
     * Only stores the flag; rows pick it up the next time they are bound, so the caller must
     * refresh the list for the checkboxes to appear or disappear.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setOnMessageStatusChanageListener(OnMessageStatusChanageListener onMessageStatusChanageListener) {
        this.onMessageStatusChanageListener = onMessageStatusChanageListener;
    }

    public MessageAdapter(Context context, List<Message> datas) {
        super(context, datas);
    }

    @Override
    public IHolder<Message> getHolder() {
        return new BrowseHistoryHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.home_message_item;
    }

    public interface OnMessageStatusChanageListener {
        void onMessageStatusChanage(CompoundButton checkBox, Message info, boolean isChecked);
    }

    private class BrowseHistoryHolder implements IHolder<Message> {

        @ViewInject(R.id.cb_selected)
        private CheckBox cbSelected;

        @ViewInject(R.id.iv_read_mark)
        private ImageView ivRedMark;

        @ViewInject(R.id.tv_content)
        private TextView tvContent;

        @ViewInject(R.id.tv_name)
        private TextView tvName;

        @ViewInject(R.id.tv_time)
        private TextView tvTime;

        @Override
        public void bind(View itemView, Message data, int position) {

            // The tag carries the bound Message so the click handler can find it; outside edit
            // mode the tag is not updated and the checkbox stays hidden.
            if (isEdit) {
                cbSelected.setVisibility(View.VISIBLE);
                cbSelected.setChecked(data.isSelected());
                cbSelected.setTag(data);
            } else {
                cbSelected.setVisibility(View.GONE);
            }
            // Bus types not listed in the cases, such as 5, keep this default label.
            String typeName = "系统消息";
            switch (data.getBusType()) {
                case 1:
                    typeName = "课程上架";
                    break;
                case 2:
                    typeName = "微课上架";
                    break;
                case 3:
                    typeName = "活动";
                    break;
                case 4:
                    typeName = "版本更新";
                    break;
                case 6:
                    typeName = "课程专题上架";
                    break;
                case 12:
                    typeName = "直播";
                    break;
                case 20:
                    typeName = "学号过期通知";
                    break;
                case 21:
                    typeName = "续费成功通知";
                    break;
                case 32:
                    typeName = "知识点上架";
                    break;
                case 33:
                    typeName = "活动访谈";
                    break;
                case 41:
                    typeName = "直播专栏";
                    break;
                case 42:
                    typeName = "名家专题";
                    break;
                case 43:
                    typeName = "动态删除";
                    break;
                case 44:
                    typeName = "动态红包退款通知";
                    break;
                case 45:
                    typeName = "动态话题";
                    break;

            }
            tvName.setText(typeName);
            tvContent.setText(data.getContent());
            // sendTime is formatted with the pattern held in the format_date_2 string resource, so
            // the shown format comes from resources rather than code.
            tvTime.setText(DateUtil.formatDateToString(data.sendTime, mContext.getString(R.string.format_date_2)));
        }

        @OnClick(R.id.cb_selected)
        public void onCheckBoxClick(CheckBox checkBox) {
            // The Message comes from the tag set in bind; it is null if the row was never bound in
            // edit mode.
            Message info = (Message) checkBox.getTag();
            // Without a listener the Message is not updated, so the next bind resets the checkbox
            // to data.isSelected(); the checkbox has already toggled its own checked state when
            // this runs.
            if (onMessageStatusChanageListener != null && info != null) {
                info.setSelected(checkBox.isChecked());
                onMessageStatusChanageListener.onMessageStatusChanage(checkBox, info, checkBox.isChecked());
            }
        }
    }
}
