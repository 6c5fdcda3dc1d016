/*
 * Binds ShareIconBean items to item_share_icon rows, each showing only the bean's picture. The
 * base adapter asks for the layout id and a holder for each view type, then bind fills the holder,
 * reusing the constructor's context for every Glide request.
 */
package com.mivefen.student.widget.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;

public class ShareIconAdapter extends RecyclerViewAdapter<ShareIconBean> {
    private Context context;

    public ShareIconAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.item_share_icon;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new ShareIconAdapter.AllCourseViewHolder(view);
    }

    class AllCourseViewHolder extends DefaultRecyclerViewBodyViewHolder<ShareIconBean> {

        @ViewInject(R.id.iv_icon)
        private ImageView iv_icon;

        public AllCourseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View view, ShareIconBean data, int position) {

            // Glide loads getPic() into this row's image view, so a recycled row is given the
            // current item's picture rather than the one it showed before.
            Glide.with(context).load(data.getPic()).into(iv_icon);


        }

    }
}
