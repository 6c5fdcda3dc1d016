package com.mivefen.student.widget.cycleviewpager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Makes the image views of a banner (CycleViewPager2/3), each loading its picture with Glide.
 */
public class ViewFactory {
    /** Home tag id whose banner is inset from the screen edges and drawn with rounded corners. */
    private static final int FLAG_INSET_BANNER = 4;

    /**
     * @param isRound rounded corners on the picture
     * @param flag    home tag id of the page; the inset banner (4) is rounded as well
     */
    public ImageView getImageView(Context context, String url, boolean isRound, int flag) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without rounding, the default options apply along with the view's CENTER_CROP.
        RequestOptions options = new RequestOptions();
        // Either isRound or the inset-banner flag rounds the picture.
        if (isRound || flag == FLAG_INSET_BANNER) {
            // The radius is 5dp, e.g. 15 px at density 3.
            int radius = Math.round(5 * context.getResources().getDisplayMetrics().density);
            // CenterCrop comes first, so the corners are cut on the cropped picture.
            options = options.transforms(new CenterCrop(), new RoundedCorners(radius));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
        return imageView;
    }
}
