/*
 * Binds each child space of a list-detail bean into one row: a rounded banner image, the space
 * name, and a nested WxListView of that space's goods. The base RecyclerViewAdapter takes its row
 * layout from getContentViewLayoutResouceId and its holder from getViewHolder. The holder's
 * @ViewInject fields are then filled from that layout. Tapping the banner opens ImageActivity to
 * show that one image.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.home.model.QingDanDeitalBean;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.utils.ImageActivity;
import com.mivefen.student.widget.WxListView;

import java.util.ArrayList;

public class ProgramGoodListAdapter extends RecyclerViewAdapter<QingDanDeitalBean.ChildSpaceBean> {
    /**
     * Kept for building the nested goods adapter and for starting the image viewer from a click,
     * so it must be able to start an activity.
     */
    private Context context;

    public ProgramGoodListAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public int getContentViewLayoutResouceId(int i) {
        // The layout is the same for every view type; the type argument is ignored.
        return R.layout.item_program_good_list;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View v, int viewtype) {
        return new ProgramGoodListAdapter.HomeNewCourseItemViewHolde(v);
    }

    public class HomeNewCourseItemViewHolde extends DefaultRecyclerViewBodyViewHolder<QingDanDeitalBean.ChildSpaceBean> {
        @ViewInject(R.id.xlv_good)
        WxListView xlv_good;
        @ViewInject(R.id.iv_banner)
        private ImageView iv_banner;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;


        public HomeNewCourseItemViewHolde(View view) {
            super(view);
        }

        @Override
        public void bind(View view, QingDanDeitalBean.ChildSpaceBean info, final int position) {
            GlideUtils.loadRoundImg(itemView.getContext(), iv_banner, info.getSpaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            tv_name.setText(info.getSpaceName());
            // A fresh nested adapter is built on every bind, so a recycled row shows only the
            // goods of the space it is now bound to.
            MoreGoodListAdapter adapter = new MoreGoodListAdapter(context, info.getGoods());
            xlv_good.setAdapter(adapter);
            iv_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra("pagerPosition", position);
                    intent.putExtra("type", "1");
                    // The viewer gets a list holding only this space's image URL, together with
                    // the row position and a type of "1".
                    ArrayList<String> list = new ArrayList<>();
                    list.add(info.getSpaceUrl());
                    intent.putStringArrayListExtra("imgUrls", list);
                    context.startActivity(intent);
                }
            });

        }
    }


}
