/*
 * Binds WikeClass items into list rows that show a status icon with a count, a cover image, the
 * title and the teacher. The base Adapter gets the layout from getContentViewId and a new
 * LiveListHolder from getHolder for each row. Each holder receives the adapter's wike type, and on
 * construction it looks up the stored user in the database to keep that user's org id.
 */
package com.mivefen.student.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class NewLiveAdapter extends Adapter<WikeClass> {

    private int mWikeType;

    public NewLiveAdapter(Context context, List<WikeClass> list, int wikeType) {
        super(context, list);
        mWikeType = wikeType;
    }

    @Override
    public IHolder<WikeClass> getHolder() {
        // Every call builds a new holder, and each holder's constructor runs a user database
        // lookup.
        return new LiveListHolder(mContext, mWikeType);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_live_list_new_item;
    }

    class LiveListHolder implements IHolder<WikeClass> {

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.iv_type)
        private ImageView iv_type;
        @ViewInject(R.id.tv_state)
        TextView mTvState;
        @ViewInject(R.id.tv_title)
        private TextView mTvTitle;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_person)
        TextView tv_person;
        private int wikeType;
        private String orgId;

        public LiveListHolder(Context context, int wiketype) {
            wikeType = wiketype;
            // If no user is stored, orgId stays null.
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (userInfo != null) {
                orgId = userInfo.getOrgId();
            }
        }

        @Override
        public void bind(View convertView, WikeClass wikeClass, final int position) {
            // Status 1 shows the student count with "预约", status 2 the hots with "在看", and status
            // 3 the hots with "看过"; any other status leaves the icon and count from the previous
            // binding.
            if (wikeClass.getStatus() == 1) {
                iv_type.setImageResource(R.mipmap.icon_begin_living);
                tv_person.setText(wikeClass.getStudents() + "预约");
            } else if (wikeClass.getStatus() == 2) {
                iv_type.setImageResource(R.mipmap.icon_is_living);
                tv_person.setText(wikeClass.getHots() + "在看");
            } else if (wikeClass.getStatus() == 3) {
                iv_type.setImageResource(R.mipmap.icon_look_back);
                tv_person.setText(wikeClass.getHots() + "看过");
            }
            // Cover, title and teacher are set whatever the status.
            FrescoImagetUtil.imageViewLoaderList2(simpleDraweeView, wikeClass.getFaceUrl());
            mTvTitle.setText(wikeClass.getCTitle());
            tv_name.setText(wikeClass.getTeacher());
        }
    }
}
