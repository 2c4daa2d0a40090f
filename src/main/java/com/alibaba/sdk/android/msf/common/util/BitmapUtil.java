/*
 * Turns an image URI into JPEG bytes in stages. It decodes twice, first for bounds only and then
 * with a power-of-two sample size. It then rotates and scales exactly with a matrix, and finally
 * lowers JPEG quality until the output fits the size limit.
 */
package com.alibaba.sdk.android.msf.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.alibaba.sdk.android.msf.util.ImgUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩
 */
public class BitmapUtil {

    // 上传的每张图片不超过100KB（见 MsfServiceImpl.isSizeTooLarge）
    private static final int MAX_KB = 100;
    /**
     * Upper bound, in pixels, on the longer side of the final bitmap.
     */
    private static final int MAX_SIDE = 1024;

    /**
     * 读取 uri 对应的图片，按拍摄方向摆正，长边缩到 1024 以内，JPEG 压到 100KB 以内
     *
     * @return JPEG 数据，读不到图片时返回 null
     */
    public static byte[] compIns(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int sample = 1;
        // Doubles the sample while the long side divided by twice the sample is still at least
        // 1024. Example: for a 4000x3000 image, 4000/2=2000 passes and 4000/4=1000 stops, so the
        // sample is 2 and the decode is 2000x1500; the matrix later scales that to 1024x768.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            return null;
        }
        // EXIF rotation is only read for file URIs, because readPictureDegree takes a path;
        // content URIs are left unrotated.
        int degree = "file".equals(uri.getScheme()) ? ImgUtils.readPictureDegree(uri.getPath()) : 0;
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Skips the extra bitmap copy when neither rotation nor shrinking is needed.
        if (degree != 0 || scale < 1f) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            matrix.postScale(scale, scale);
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same instance, which must not be recycled in that case.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps quality down by 10 from 90 and stops at 10 whatever the size. Integer division
        // means any output under 101*1024 bytes, up to 103423 bytes, already counts as fitting.
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        return out.toByteArray();
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
