// Stand-in for PictureSelector 2.x (com.luck.picture.lib): reads the system picker's answer into
// LocalMedia. Content URIs are copied into the app's cache so callers get file paths; images are
// compressed with Luban when the picker was asked to compress. The list read is stored back into
// the Intent, so reading the same result again gives the same files.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Builds the selection from the system picker's reply and merges it with the media passed in as
 * already selected, where the library fills EXTRA_RESULT_SELECTION from its own picker screen and
 * obtainMultipleResult only reads that extra back.
 */
final class PickedMediaReader {

    private static final String CACHE_DIR = "PictureSelector";

    private PickedMediaReader() {
    }

    @SuppressWarnings("unchecked")
    static List<LocalMedia> read(Intent data) {
        Serializable stored = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (stored instanceof List) {
            return (List<LocalMedia>) stored;
        }
        PictureSelectionModel options = PictureSelectionModel.lastStarted;
        Context context = options == null ? null : options.appContext;

        List<LocalMedia> picked = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    addIfRead(picked, context, uri);
                }
            }
        } else if (data.getData() != null) {
            addIfRead(picked, context, data.getData());
        } else if (context != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // The camera without an output file answers with a small bitmap.
            File photo = saveBitmap(context, (Bitmap) data.getExtras().get("data"));
            if (photo != null) {
                picked.add(new LocalMedia(photo.getAbsolutePath(), 0, PictureMimeType.ofImage(), "image/jpeg"));
            }
        }

        ArrayList<LocalMedia> result = new ArrayList<>();
        if (options != null) {
            for (LocalMedia old : options.selectionMedia) {
                if (!containsPath(picked, old.getPath())) {
                    result.add(old);
                }
            }
            result.addAll(picked);
            // Over the limit, the oldest picks give way to the new ones.
            while (result.size() > Math.max(options.maxSelectNum, 1)) {
                result.remove(0);
            }
            if (options.compress && context != null) {
                for (LocalMedia media : result) {
                    if (!media.isCompressed() && media.getMimeType() == PictureMimeType.ofImage()) {
                        compress(context, media, options.compressMaxKB);
                    }
                }
            }
        } else {
            result.addAll(picked);
        }
        data.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
        return result;
    }

    private static boolean containsPath(List<LocalMedia> list, String path) {
        for (LocalMedia media : list) {
            if (media.getPath() != null && media.getPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static void addIfRead(List<LocalMedia> picked, Context context, Uri uri) {
        LocalMedia media = toLocalMedia(context, uri);
        if (media != null) {
            picked.add(media);
        }
    }

    private static LocalMedia toLocalMedia(Context context, Uri uri) {
        String path;
        String pictureType;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            if (context == null) {
                return null;
            }
            ContentResolver resolver = context.getContentResolver();
            pictureType = resolver.getType(uri);
            File copy = copyToCache(context, uri, displayName(resolver, uri));
            if (copy == null) {
                return null;
            }
            path = copy.getAbsolutePath();
        } else {
            path = uri.getPath();
            if (path == null) {
                return null;
            }
            pictureType = null;
        }
        if (pictureType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            pictureType = extension == null ? null
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        if (pictureType == null) {
            pictureType = "image/jpeg";
        }
        int kind = PictureMimeType.isPictureType(pictureType);
        long duration = kind == PictureMimeType.ofImage() ? 0 : readDuration(path);
        return new LocalMedia(path, duration, kind, pictureType);
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no name offered; a generated one is used
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String last = uri.getLastPathSegment();
        return last == null ? "media" : last.replace('/', '_').replace(':', '_');
    }

    private static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File copyToCache(Context context, Uri uri, String name) {
        File target = new File(cacheDir(context), System.currentTimeMillis() + "_" + name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return target;
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    private static File saveBitmap(Context context, Bitmap bitmap) {
        File target = new File(cacheDir(context), System.currentTimeMillis() + "_camera.jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return target;
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    private static void compress(Context context, LocalMedia media, int maxKB) {
        try {
            File file = Luban.with(context).load(media.getPath()).get().get(0);
            if (maxKB > 0 && file.length() > maxKB * 1024L) {
                File smaller = shrinkTo(context, file, maxKB * 1024L);
                if (smaller != null) {
                    file = smaller;
                }
            }
            media.setCompressPath(file.getAbsolutePath());
            media.setCompressed(true);
        } catch (IOException e) {
            // left uncompressed; callers then use the original path
        }
    }

    /** Re-encodes at falling JPEG quality until the file fits, or quality 10 is reached. */
    private static File shrinkTo(Context context, File file, long maxBytes) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        File target = new File(cacheDir(context), System.currentTimeMillis() + "_small.jpg");
        try {
            for (int quality = 90; quality >= 10; quality -= 10) {
                OutputStream out = new FileOutputStream(target);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                } finally {
                    out.close();
                }
                if (target.length() <= maxBytes) {
                    break;
                }
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
