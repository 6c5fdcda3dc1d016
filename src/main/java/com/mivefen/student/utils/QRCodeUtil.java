/*
 * Draws a QR code into a bitmap. ZXing encodes the text into a module grid already scaled to the
 * requested size, the grid is copied pixel by pixel, and an optional logo is painted over the
 * centre.
 */
package com.mivefen.student.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

    /**
     * A black-on-white QR code of the text at the given size, with the logo (may be null) drawn at
     * a fifth of the width in its centre; null when the text cannot be encoded.
     */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        // Empty text or a non-positive size returns null before any encoding.
        if (text == null || text.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H keeps the code readable with part of it covered, which leaves room for the
        // centre logo; margin 1 keeps a one-module quiet zone.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The pixel array is row-major, so pixel (x, y) sits at y * width + x, and it is
                // black where the module is set.
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // This scale makes the logo a fifth of the width: width 500 and a 200-wide logo give
            // 0.5, so the logo is drawn 100 wide. The height uses the same factor, which keeps the
            // logo's aspect.
            float scale = width / 5f / logo.getWidth();
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            // Scaling about the bitmap centre and drawing the logo centred in unscaled coordinates
            // keeps it centred after scaling.
            canvas.scale(scale, scale, width / 2f, height / 2f);
            canvas.drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
            canvas.restore();
        }
        return bitmap;
    }
}
