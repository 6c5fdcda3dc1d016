/*
 * Bitmap helpers: re-encoding a bitmap as JPEG until it fits a byte limit, computing a width-fit
 * scale from a file's bounds without decoding its pixels, and copying a view's drawing cache into
 * a separate bitmap.
 */
package com.mivefen.student.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers.
 */
public class BitMapUtil {

    /**
     * Compresses the bitmap to at most 32 KB of JPEG (the share-thumbnail limit), shrinking it
     * when quality alone is not enough.
     */
    public static Bitmap ImageCompress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The first pass is at quality 100; each later pass over the limit either lowers quality
        // or halves the image.
        final int maxBytes = 32 * 1024;
        Bitmap current = bitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        current.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > maxBytes) {
            baos.reset();
            // Quality steps 100, 90, … 10; only after it reaches 10 does each pass halve both
            // sides, e.g. 800×600 becomes 400×300.
            if (quality > 10) {
                quality -= 10;
            } else {
                int w = Math.max(1, current.getWidth() / 2);
                int h = Math.max(1, current.getHeight() / 2);
                current = Bitmap.createScaledBitmap(current, w, h, true);
                // Nothing is smaller than 1×1, so the loop stops there even if the bytes are still
                // over the limit.
                if (w == 1 && h == 1) {
                    current.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    break;
                }
            }
            current.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        // Decoding the JPEG bytes gives the compressed result; if decoding fails, the last scaled
        // or original bitmap is returned.
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, null);
        return result != null ? result : current;
    }

    /**
     * The scale at which the image file fills the screen width.
     */
    public static float getImageScale(Context context, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int width = options.outWidth;
        // A missing or unreadable file reports a width of 0 or less, and the scale falls back to
        // 1.
        if (width <= 0) {
            return 1.0f;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // A 1080 px screen and a 540 px wide image give a scale of 2.0.
        return screenWidth * 1.0f / width;
    }

    /**
     * A copy of what the view draws.
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap drawingCache = view.getDrawingCache();
        // The copy is needed because turning caching off next releases the cache bitmap.
        Bitmap bitmap = drawingCache != null ? Bitmap.createBitmap(drawingCache) : null;
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
