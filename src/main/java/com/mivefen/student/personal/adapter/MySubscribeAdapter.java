/*
 * Shows a user's subscriptions as rows. Each row has a 16:9 cover sized to the screen width, a
 * name, and a line with a course count and a view count; its wording and the type icon depend on
 * the subscription type. Row layouts and holders come through the inherited Adapter via
 * getContentViewId and getHolder.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.personal.model.MySubscribeInfo;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MySubscribeAdapter extends Adapter<MySubscribeInfo> {

    private Context context;
    public MySubscribeAdapter(Context context, List<MySubscribeInfo> items) {
        super(context, items);
        this.context=context;
    }

    @Override
    public IHolder<MySubscribeInfo> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_subscribe_list_item;
    }

    class MoreCourseHolder implements IHolder<MySubscribeInfo>{
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.iv_type)
        ImageView iv_type;


        @Override
        public void bind(View view, MySubscribeInfo data, int position) {
            if (data !=null){
                // Cover width is the screen width less 10dp, and height is 9/16 of that in integer
                // math. On a 1080px-wide screen at density 3, the cover is 1080-30=1050 wide and
                // 9450/16=590 high.
                int with = DensityUtil.getScreenWidth() - DensityUtil.dip2px(10);
                int height = with * 9 / 16;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(with, height);
                simpleDraweeView.setLayoutParams(layoutParams);
                FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView,data.getFaceUrl());
                tv_title.setText(data.getName());
                // Type 1 reads as courses with the topic icon, and type 3 as live sessions with
                // the column icon; other types leave tv_name and iv_type as previously bound.
                if(data.getType() == 1){
                    tv_name.setText(data.getCourseCount()+"门课程 · "+data.getViveNumber()+"看过");
                    iv_type.setImageResource(R.mipmap.ic_zhuangti);
                }else if(data.getType() == 3){
                    tv_name.setText(data.getCourseCount()+"个直播 · "+data.getViveNumber()+"看过");
                    iv_type.setImageResource(R.mipmap.ic_zhuanglan);
                }
            }
        }
    }
}
