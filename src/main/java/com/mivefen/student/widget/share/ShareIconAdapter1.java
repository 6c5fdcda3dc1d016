/*
 * Binds ShareIconBean items to item_share_icon1 rows, each showing the bean's picture and title.
 * Every view type gets the same layout and the same holder type, and bind loads the picture
 * through Glide with the stored context before setting the title text.
 */
package com.mivefen.student.widget.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;

public class ShareIconAdapter1 extends RecyclerViewAdapter<ShareIconBean> {


    private Context context;

    public ShareIconAdapter1(Context context) {
        this.context=context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new ShareIconAdapter1.AllCourseViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.item_share_icon1;
    }
    class AllCourseViewHolder extends DefaultRecyclerViewBodyViewHolder<ShareIconBean> {

        @ViewInject(R.id.iv_icon)
        private ImageView iv_icon;
        /**
         * This field is package-private, unlike iv_icon, but xUtils still fills it from
         * R.id.tv_icon.
         */
        @ViewInject(R.id.tv_icon)
        TextView tv_icon;

        public AllCourseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind( View view ,ShareIconBean data, int position) {

            Glide.with(context).load(data.getPic()).into(iv_icon);
            // A null title is passed straight to setText, which leaves the label empty.
            tv_icon.setText(data.getTitle());
        }

    }


}
