/*
 * Builds a QR code bitmap from text. The writer produces a module matrix already scaled to the
 * requested size, each cell becomes an opaque black or white pixel, and an optional logo is drawn
 * scaled into the centre.
 */
package com.ralrarex.framework.zxing.activity;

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
 * 生成二维码图片
 */
public class QrCodeEncoder {

    /**
     * @param text   二维码内容
     * @param width  宽(px)
     * @param height 高(px)
     * @param logo   画在中间的图标，可为 null
     * @return 二维码，内容为空或生成失败时返回 null
     */
    public static Bitmap createQrCode(String text, int width, int height, Bitmap logo) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 有图标时用较高纠错级别，遮挡中间后仍可识别
            hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
            // Leaves a quiet zone one module wide around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout, matching setPixels with a stride equal to width.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                addLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure yields null, the same as empty text.
            e.printStackTrace();
            return null;
        }
    }

    // 图标占二维码宽度的 1/5，居中
    private static void addLogo(Bitmap qr, Bitmap logo) {
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-sized logo would make the scale divide by zero, so nothing is drawn.
        if (logoWidth == 0 || logoHeight == 0) {
            return;
        }
        // This scale makes the logo one fifth of the code width: a 500-wide code with a 200-wide
        // logo gives 0.5, so the logo shows 100 px wide, and its height shrinks by the same ratio.
        float scale = qr.getWidth() / 5f / logoWidth;
        Canvas canvas = new Canvas(qr);
        canvas.save();
        // Scaling about the bitmap centre keeps a logo that is centred in unscaled coordinates
        // still centred after scaling.
        canvas.scale(scale, scale, qr.getWidth() / 2f, qr.getHeight() / 2f);
        canvas.drawBitmap(logo, (qr.getWidth() - logoWidth) / 2f, (qr.getHeight() - logoHeight) / 2f, null);
        canvas.restore();
    }
}
