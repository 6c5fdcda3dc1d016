/*
 * Draws interest-category tiles from CoursecatagoryInfo items, each with a circular icon and a
 * name styled by the item's selected flag. The holder loads getIconUrl through Glide as a
 * center-cropped bitmap and clips it to a circle by overriding setResource. Selected items get a
 * green background with white text; unselected items get a white shape with tab_black_color text.
 * Because bind reads isSelected every time a tile is drawn, changing a model's flag and redrawing
 * the list is what changes that tile's look.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.personal.model.CoursecatagoryInfo;

import java.util.List;

public class InterestManageAdapter extends Adapter<CoursecatagoryInfo> {

    /**
     * Keeps no context of its own; bind uses the mContext inherited from Adapter.
     */
    public InterestManageAdapter(Context context, List<CoursecatagoryInfo> list) {
        super(context, list);
    }


    @Override
    public IHolder<CoursecatagoryInfo> getHolder() {
        return new ProductHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_interest_manage_item;
    }

    class ProductHolder implements IHolder<CoursecatagoryInfo> {
        @ViewInject(R.id.iv_header)
        private ImageView iv_header;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.course_layout)
        private LinearLayout course_layout;


        public void bind(View contentView, final CoursecatagoryInfo model, int position) {
            Glide.with(mContext).asBitmap().load(model.getIconUrl()).apply(RequestOptions.centerCropTransform()).into(new BitmapImageViewTarget(iv_header) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Replaces the plain bitmap with a circular drawable so the category icon
                    // appears clipped to a circle.
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    iv_header.setImageDrawable(circularBitmapDrawable);
                }
            });
            tv_name.setText(model.getCategoryName());
            // Both branches set the background and the text colour, so a tile switching state is
            // fully restyled either way.
            if(model.isSelected()){//选中   绿色背景 白色字体
                course_layout.setBackground(ContextCompat.getDrawable(mContext,R.drawable.home_green_bg));
                tv_name.setTextColor(ContextCompat.getColor(mContext,R.color.color_white));
            }else{//未选中   白色背景 正常颜色字体
                course_layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_white_shape_bg2));
                tv_name.setTextColor(ContextCompat.getColor(mContext,R.color.tab_black_color));
            }
        }
    }
}
