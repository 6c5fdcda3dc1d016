/*
 * Bitmap compositing helpers that return a new RGB_565 bitmap, or null when either input is null
 * or recycled. mergeBitmap scales a base image to a target size and draws a second image into a
 * given rectangle on a copy of it. The _TB and _LR variants first match the two images' widths or
 * heights, then stack them vertically or side by side. The inputs are never recycled here, so
 * callers keep ownership of them.
 */
package com.mivefen.student.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * 合并bitmap
 * 
 */
public class BitmapMergeUtils {
	/**
	 * 
	 * 根据 dst 创建一个新的Bitmap,将 src 指定区域覆盖到 新bitmap上
	 * 
	 * @param dst
	 *            创建新 bitmap 所依据的源图
	 * @param width
	 *            新bitmap宽
	 * @param height
	 *            新bitmap高
	 * @param src
	 *            被覆盖的源图
	 * @param srcX
	 *            覆盖到 新bitmap上的 左上角坐标X
	 * @param srcY
	 *            覆盖到 新bitmap上的 左上角坐标Y
	 * @param srcW
	 *            被覆盖的源图绘制 的宽
	 * @param srcH
	 *            被覆盖的源图绘制 的高
	 * @return 新的bitmap
	 */
	public static Bitmap mergeBitmap(Bitmap dst, int width, int height, Bitmap src, int srcX, int srcY, int srcW,
			int srcH) {
		if (dst == null || dst.isRecycled() || src == null || src.isRecycled()) {
			return null;
		}

		// Scales x and y separately, so the aspect ratio can change; for example 200x100 resized
		// to 400x400 scales by 2 in x and 4 in y.
		if (dst.getWidth() != width || dst.getHeight() != height) {

			int w = dst.getWidth();
			int h = dst.getHeight();

			float scaleWidht = ((float) width / w);
			float scaleHeight = ((float) height / h);

			Matrix matrix = new Matrix();

			matrix.postScale(scaleWidht, scaleHeight);

			dst = Bitmap.createBitmap(dst, 0, 0, w, h, matrix, true);
		}

		// A mutable copy is needed for Canvas to draw on; RGB_565 has no alpha channel, so any
		// transparency in dst is lost.
		Bitmap newBitmap = dst.copy(Config.RGB_565, true);

		Canvas canvas = new Canvas(newBitmap);
		// The whole of src is scaled into the srcW by srcH rectangle at (srcX, srcY); any part
		// that falls outside the new bitmap is clipped.
		Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		Rect rect2 = new Rect(srcX, srcY, srcW + srcX, srcH + srcY);

		canvas.drawBitmap(src, rect, rect2, null);

		return newBitmap;
	}

	/***
	 * 上下合并
	 *
	 * @param bmp1
	 * @param bmp2
	 * @param isSamMiddle
	 * @return
	 */

	public static Bitmap mergeBitmap_TB(Bitmap bmp1, Bitmap bmp2, boolean isSamMiddle) {
		if (bmp1 == null || bmp1.isRecycled() || bmp2 == null || bmp2.isRecycled()) {
			return null;
		}
		// The common width is the larger of the two widths when isSamMiddle is true, otherwise the
		// smaller. Example: widths 300 and 500 give w=500 when true and w=300 when false.
		int w = !isSamMiddle ? 0 : (bmp1.getWidth() > bmp2.getWidth() ? bmp1.getWidth() : bmp2.getWidth());
		w = !isSamMiddle ? (bmp1.getWidth() < bmp2.getWidth() ? bmp1.getWidth() : bmp2.getWidth()) : w;
		// w always equals one image's width, so at most one image is rescaled, and it keeps its
		// aspect ratio. Example: 300x150 brought to w=500 gets height (int)(0.5*500)=250.
		if (bmp1.getWidth() != w) {
			int h1 = (int) (1f * bmp1.getHeight() / bmp1.getWidth() * w);
			bmp1 = Bitmap.createScaledBitmap(bmp1, w, h1, false);
		} else if (bmp2.getWidth() != w) {
			int h2 = (int) (1f * bmp2.getHeight() / bmp2.getWidth() * w);
			bmp2 = Bitmap.createScaledBitmap(bmp2, w, h2, false);
		}
		int h = bmp1.getHeight() + bmp2.getHeight();
		Bitmap bitMap = Bitmap.createBitmap(w, h, Config.RGB_565);
		Canvas canvas = new Canvas(bitMap);
		Rect rect = new Rect(0, 0, bmp1.getWidth(), bmp1.getHeight());

		Rect rect2 = new Rect(0, 0, bmp2.getWidth(), bmp2.getHeight());
		// bmp2 fills the band below bmp1 across the full width w.
		Rect rect3 = new Rect(0, bmp1.getHeight(), w, h);
		canvas.drawBitmap(bmp1, rect, rect, null);
		canvas.drawBitmap(bmp2, rect2, rect3, null);
		return bitMap;
	}

	/***
	 * 左右合并
	 *
	 * @param bmp1
	 * @param bmp2
	 * @param isSamMiddle
	 * @return
	 */
	public static Bitmap mergeBitmap_LR(Bitmap bmp1, Bitmap bmp2, boolean isSamMiddle) {
		if (bmp1 == null || bmp1.isRecycled() || bmp2 == null || bmp2.isRecycled()) {
			return null;
		}
		// Same rule as mergeBitmap_TB applied to heights: the larger height when isSamMiddle is
		// true, otherwise the smaller. Only the other image is rescaled, keeping its aspect ratio,
		// and bmp2 is then placed to the right of bmp1.
		int h = !isSamMiddle ? 0 : (bmp1.getHeight() > bmp2.getHeight() ? bmp1.getHeight() : bmp2.getHeight());
		h = !isSamMiddle ? (bmp1.getHeight() < bmp2.getHeight() ? bmp1.getHeight() : bmp2.getHeight()) : h;
		if (bmp1.getHeight() != h) {
			int w1 = (int) (1f * bmp1.getWidth() / bmp1.getHeight() * h);
			bmp1 = Bitmap.createScaledBitmap(bmp1, w1, h, false);
		} else if (bmp2.getHeight() != h) {
			int w2 = (int) (1f * bmp2.getWidth() / bmp2.getHeight() * h);
			bmp2 = Bitmap.createScaledBitmap(bmp2, w2, h, false);
		}
		int w = bmp1.getWidth() + bmp2.getWidth();
		Bitmap bitMap = Bitmap.createBitmap(w, h, Config.RGB_565);
		Canvas canvas = new Canvas(bitMap);
		Rect rect = new Rect(0, 0, bmp1.getWidth(), bmp1.getHeight());

		Rect rect2 = new Rect(0, 0, bmp2.getWidth(), bmp2.getHeight());
		Rect rect3 = new Rect(bmp1.getWidth(), 0, w, h);
		canvas.drawBitmap(bmp1, rect, rect, null);
		canvas.drawBitmap(bmp2, rect2, rect3, null);
		return bitMap;
	}
}
