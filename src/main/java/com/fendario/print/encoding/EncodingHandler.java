/*
 * Turns text into black-on-white barcode images with ZXing. Each public method asks
 * MultiFormatWriter for a BitMatrix of the requested size and passes it to toBitmap, which paints
 * set modules opaque black and the rest opaque white. The two entry points handle failure
 * differently: createCode128 swallows every error and returns null, while createQRCode lets
 * WriterException reach the caller. Only the QR path sets a UTF-8 character-set hint.
 */
package com.fendario.print.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 条码/二维码生成，白底黑码（不透明）。
 */
public class EncodingHandler {

    /**
     * 生成CODE128条码，失败返回null
     */
    public static Bitmap createCode128(int width, int height, String content) {
        try {
            return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成size×size的二维码
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints));
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The row-major index y*w+x matches the stride w passed to setPixels below.
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
