package com.mivefen.student.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GlideUtils {

    /**
     * 加载图片
     *
     * @param context
     * @param iv
     * @param url
     * @param imgId
     * @param placeId
     */
    public static void loadRoundImg(Context context, ImageView iv, String url, @DrawableRes int imgId, @DrawableRes int placeId, int radius) {
        // Memory cache is skipped while disk caching is kept, so each display reads and rounds
        // again from the disk cache.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(imgId)
                .error(placeId)
                .transform(new GlideRoundTransform(context, radius));
        // The second thumbnail call replaces the first one, so only the placeId thumbnail takes
        // effect.
        Glide.with(context).asDrawable()
                .load(url)
                .apply(options)
                .thumbnail(loadTransform(context, imgId, radius))
                .thumbnail(loadTransform(context, placeId, radius))
                .into(iv);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param iv
     * @param url
     * @param imgId
     * @param placeId
     */
    public static void loadRoundImg(Context context, ImageView iv, String url, @DrawableRes int imgId, @DrawableRes int placeId, int radius, int width, int height) {
        // Here radius is the corner size in dp and width/height are the override size in pixels.
        RequestOptions options = new RequestOptions()
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(imgId)
                .error(placeId)
                .transform(new GlideRoundTransform(context, radius));
        Glide.with(context).asDrawable()
                .load(url)
                .apply(options)
                .thumbnail(loadTransform(context, imgId, radius))
                .thumbnail(loadTransform(context, placeId, radius))
                .into(iv);
    }

    public static RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int resId, int radius) {

        // Each call constructs its own GlideRoundTransform with this radius.
        return Glide.with(context).load(resId).apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, radius)));
    }

    /**
     * 加载图片
     *
     * @param context
     * @param iv
     * @param url
     * @param imgId
     * @param placeId
     */
    public static void loadImg(Context context, ImageView iv, String url,
                               @DrawableRes int placeId, @DrawableRes int imgId) {
        Log.e("GlideUtils", "url=" + url);
        // No rounding transform is applied; placeId is shown while loading and imgId on failure.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeId)
                .error(imgId);
        Glide.with(context).asDrawable().load(url).apply(options).into(iv);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param iv
     * @param url
     * @param imgId
     * @param placeId
     */
    public static void loadImg(Context context, ImageView iv, String url,
                               @DrawableRes int placeId, @DrawableRes int imgId, int width, int height) {
        Log.e("GlideUtils", "url=" + url);
        RequestOptions options = new RequestOptions()
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeId)
                .error(imgId);
        // Unlike the overload above, this does not call asDrawable() and uses load directly.
        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * 预加载图片
     *
     * @param context
     * @param url
     */
    public static void downloadImage(final Context context, final String url) {
        // downloadOnly with a size blocks until the file is fetched, so it runs off the main
        // thread; failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 清除磁盘
     */
    public static void GuideClearDiskCache(Context context) {
        // clearDiskCache must not run on the main thread.
        Glide.get(context).clearDiskCache();
    }

    /**
     * 清除内存
     */
    public static void GuideClearMemory(Context context) {
        // clearMemory must run on the main thread.
        Glide.get(context).clearMemory();
    }
}
