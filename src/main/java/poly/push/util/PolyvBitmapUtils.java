/*
 * Blurs a bitmap with RenderScript and writes the result as a JPEG in the app's cache directory.
 * saveBitmap picks the directory through getDiskCacheDir, blurs at radius 25 and compresses at
 * quality 50, returning the file path or null.
 */
package poly.push.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PolyvBitmapUtils {

	public static String saveBitmap(Bitmap start, Context ctx) {
		FileOutputStream fos = null;
		File endImgFile = null;
		boolean isSave = false;
		try {
			// The name is fixed, so each call overwrites the previous end.jpg.
			endImgFile = new File(getDiskCacheDir(ctx), "end.jpg");
			fos = new FileOutputStream(endImgFile);

			// 25 is the largest radius ScriptIntrinsicBlur accepts.
			Bitmap end = blur(ctx, start, 25);
			isSave = end.compress(Bitmap.CompressFormat.JPEG, 50, fos);

		} catch (Exception e) {
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}

		// isSave stays false when any exception is thrown before or during compress, so those
		// cases return null.
		return isSave ? endImgFile.getAbsolutePath() : null;
	}

	private static File getDiskCacheDir(Context ctx) {
		File cacheDir;
		// External cache is used when storage is mounted or built in; otherwise internal cache.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable())
			cacheDir = ctx.getExternalCacheDir();
		else
			cacheDir = ctx.getCacheDir();
		return cacheDir;
	}

	@SuppressLint("NewApi")
	public static Bitmap blur(Context context, Bitmap inBitmap, float radius) {
		// downscale first so the blur is cheaper
		float scaleRatio = 0.4f;
		// For example, a 1000x600 input becomes 400x240 before blurring, so the returned bitmap is
		// also 400x240.
		int width = Math.round(inBitmap.getWidth() * scaleRatio);
		int height = Math.round(inBitmap.getHeight() * scaleRatio);
		inBitmap = Bitmap.createScaledBitmap(inBitmap, width, height, false);

		// outBitmap only gives the blur output its size and config; its pixels are replaced by
		// copyTo.
		Bitmap outBitmap = Bitmap.createBitmap(inBitmap);
		RenderScript rs = RenderScript.create(context);
		ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		Allocation tmpIn = Allocation.createFromBitmap(rs, inBitmap);
		Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
		theIntrinsic.setRadius(radius);
		theIntrinsic.setInput(tmpIn);
		theIntrinsic.forEach(tmpOut);
		tmpOut.copyTo(outBitmap);
		return outBitmap;
	}

}
