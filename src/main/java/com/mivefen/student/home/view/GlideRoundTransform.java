/*
 * A Glide bitmap transformation that first center-crops the image to the requested size through
 * CenterCrop, then repaints the result with rounded corners. The repaint goes onto an ARGB_8888
 * bitmap taken from the pool or newly allocated. The corner radius is fixed per instance from a dp
 * value and the system display density. It feeds getId, which drives hashCode and the disk cache
 * key, so cached results differ by radius.
 */
package com.mivefen.student.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideRoundTransform extends CenterCrop {

    /**
     * Per-instance corner radius in pixels, set once at construction.
     */
    private float radius = 10.0f;

    public GlideRoundTransform(Context context) {
        // Defaults to a 10 dp corner.
        this(context, 10);
    }

    public GlideRoundTransform(Context context, int dp) {
        // Example: with system density 2.0 and dp 10 the radius is 20 pixels.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The parent class does the center crop to outWidth by outHeight before any rounding.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the cropped size when one is free, otherwise allocates one;
        // ARGB_8888 carries the alpha needed for the cut-off corners.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps source pixels onto the canvas in place, and drawRoundRect over the
        // full bounds paints only the area inside the rounded corners.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getId() {
        // Built from this instance's radius, so instances created with different dp report
        // different ids.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Uses the rounded radius, so two instances that are equal by radius give the same hash.
        return getId().hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Puts the id into the disk cache key, so each radius gets its own cached transformed
        // result.
        messageDigest.update(getId().getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }
}
