/*
 * Helps correct a photo's orientation. getPath turns a picked uri into a file path,
 * readPictureDegree reads that file's EXIF orientation as degrees, and rotaingImageView turns a
 * bitmap by those degrees. Used in that order, a missing path gives 0 degrees and the bitmap comes
 * back unturned.
 */
package com.mivefen.student.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Photo orientation helpers.
 */
public class PhotoBitmapUtils {

    /**
     * The file path behind a content:// or file:// uri; null when unknown.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                // An empty result, or a provider without the DATA column, falls through to null.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } finally {
                // This runs on every exit, including the early return of the path, so the cursor
                // is always closed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * The rotation, in degrees, that the photo's EXIF orientation asks for; 0 when unknown.
     */
    public static int readPictureDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; mirrored or transposed orientations
            // and a missing tag all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as unrotated instead of failing the caller.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The bitmap turned by the given degrees.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // For a zero angle or a null bitmap, the argument itself is returned, not a copy.
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Builds a new, filtered bitmap from the whole source and leaves the source as it is; at
        // 90 or 270 the sides swap, so 400×300 becomes 300×400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
