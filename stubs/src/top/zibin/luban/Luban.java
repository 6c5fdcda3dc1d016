// Stand-in for Luban (top.zibin.luban): compresses images synchronously into the app's cache.
// Each image is scaled down (powers of two) until its long side is at most 1280 px, turned
// upright by its EXIF orientation and saved as a JPEG at quality 60. Files of 100 KB or less
// and files that are not decodable images are returned as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Luban {

    private static final String CACHE_DIR = "luban_disk_cache";
    private static final long IGNORE_BYTES = 100 * 1024;
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Only load(String) and get() exist here; Luban's builder also has options such as ignoreBy
     * and setTargetDir, which this stub fixes at 100 KB and the luban_disk_cache folder.
     */
    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Compresses every loaded path, in order, and returns the resulting files. */
        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (String path : paths) {
                results.add(compress(new File(path)));
            }
            return results;
        }

        private File compress(File source) throws IOException {
            if (source.length() <= IGNORE_BYTES) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return source;
            }
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            int sampleSize = 1;
            // The sample size doubles until the long side fits 1280, so a 5000 px side gives 4
            // (1250 px) and a 1500 px side gives 2; Luban instead picks it from the side ratio and
            // long side, and for a 4:3 image of 1500 px it keeps 1.
            while (longSide / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap == null) {
                return source;
            }
            bitmap = rotate(bitmap, readDegrees(source));
            File dir = new File(context.getCacheDir(), CACHE_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        private int readDegrees(File source) {
            try {
                ExifInterface exif = new ExifInterface(source.getAbsolutePath());
                switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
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
                return 0;
            }
        }

        private Bitmap rotate(Bitmap bitmap, int degrees) {
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        }
    }
}
