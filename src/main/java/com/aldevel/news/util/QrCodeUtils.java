/*
 * Renders text as a square QR bitmap with ZXing. Dark modules get either a flat highlight color or
 * the matching pixel of a foreground image scaled to the same square; light modules get the normal
 * color. createQrCode checks its input, builds the encode hints, turns the BitMatrix into an
 * ARGB_8888 bitmap and, if a logo is given, passes it to overlayLogo. Empty content, a
 * non-positive side length or a WriterException yields null.
 */
package com.aldevel.news.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {
    @Nullable
    public static Bitmap createQrCode(@Nullable String content,
                                      int sideLength,
                                      @Nullable String characterSet,
                                      @Nullable String errorCorrectionLevelName,
                                      @Nullable String margin,
                                      @ColorInt int highlightColor,
                                      @ColorInt int normalColor,
                                      @Nullable Bitmap foregroundImage,
                                      @Nullable Bitmap centerLogo,
                                      float logoScale) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (sideLength <= 0) {
            return null;
        }

        try {
            // Only non-empty options are put in the hints, so absent ones leave ZXing's defaults.
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrectionLevelName)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevelName);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sideLength, sideLength, hints);

            if (foregroundImage != null) {
                // Scaling to the QR side makes each (x, y) below a valid pixel of the foreground;
                // false selects unfiltered scaling.
                foregroundImage = Bitmap.createScaledBitmap(foregroundImage, sideLength, sideLength, false);
            }

            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[sideLength * sideLength];
            for (int y = 0; y < sideLength; y++) {
                for (int x = 0; x < sideLength; x++) {
                    // true marks a dark module, which takes the foreground pixel or the highlight
                    // color.
                    if (matrix.get(x, y)) {
                        if (foregroundImage != null) {
                            pixels[y * sideLength + x] = foregroundImage.getPixel(x, y);
                        } else {
                            pixels[y * sideLength + x] = highlightColor;
                        }
                    } else {
                        pixels[y * sideLength + x] = normalColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888);
            // The stride equals sideLength because each row in pixels is exactly one bitmap row.
            bitmap.setPixels(pixels, 0, sideLength, 0, 0, sideLength, sideLength);

            if (centerLogo != null) {
                bitmap = overlayLogo(bitmap, centerLogo, logoScale);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    private static Bitmap overlayLogo(@Nullable Bitmap qrCodeBmp, @Nullable Bitmap logoBmp, float logoScale) {

        if (qrCodeBmp == null) {
            return null;
        }

        if (logoBmp == null) {
            return qrCodeBmp;
        }

        // A scale outside 0..1 is replaced by 0.2, so the logo spans a fifth of the QR on each
        // axis.
        if (logoScale < 0 || logoScale > 1) {
            logoScale = 0.2f;
        }

        int qrCodeWidth = qrCodeBmp.getWidth();
        int qrCodeHeight = qrCodeBmp.getHeight();

        int logoWidth = logoBmp.getWidth();
        int logoHeight = logoBmp.getHeight();

        // mutable bitmap
        Bitmap mergedBmp = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergedBmp);
        canvas.drawBitmap(qrCodeBmp, 0, 0, null);

        int canvasHalfWidth = qrCodeWidth/2;
        int canvasHalfHeight = qrCodeHeight/2;

        // scale to limit size
        float scaleX = logoScale * qrCodeWidth / logoWidth;
        float scaleY = logoScale * qrCodeHeight / logoHeight;
        // Scaling about the center pivot keeps the centered logo centered. In the example it is
        // drawn at 100..200, and scaling around 150 maps that to 120..180.
        canvas.scale(scaleX, scaleY, canvasHalfWidth, canvasHalfHeight);

        canvas.drawBitmap(logoBmp, canvasHalfWidth - logoWidth/2, canvasHalfHeight - logoHeight/2, null);

        return mergedBmp;
    }
}
