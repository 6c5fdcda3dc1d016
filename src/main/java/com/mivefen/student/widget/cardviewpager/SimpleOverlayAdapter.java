/*
 * Supplies the two card hooks of BaseOverlayPageAdapter. Each card is a full-size, centre-cropped
 * ImageView, and Glide loads the url into it, cropping it to the view and then rounding its
 * corners by 6dp.
 */
package com.mivefen.student.widget.cardviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Overlay banner whose cards are image views with rounded corners, loaded with Glide.
 */
public class SimpleOverlayAdapter extends BaseOverlayPageAdapter {

    public SimpleOverlayAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    protected void bindItemView(View itemView, String url) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped picture and
        // fall on the card's edges.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(dp(6)));
        Glide.with(context).load(url).apply(options).into((ImageView) itemView);
    }
}
