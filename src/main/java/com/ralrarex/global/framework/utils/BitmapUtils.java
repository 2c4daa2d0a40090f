/*
 * Image helpers: compressImage reads a photo at a reduced sample size, turns it upright using
 * readExifRotation and rotateBitmap, shrinks it with scaleBitmap toward roughly 100 KB, and writes
 * it with saveBitmap into the temp directory. If any step fails, it returns the input path
 * instead.
 */
package com.ralrarex.global.framework.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Writes bm to filePath at quality 80, overwriting any existing file; returns false for a null
     * bitmap, an empty path, an unopenable file or a failed close, since the return in finally
     * then replaces compress's result.
     */
    public static boolean saveBitmap(Bitmap bm, String filePath, CompressFormat format) {
        if (bm == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        FileOutputStream fos = null;// 本地图片
        try {
            // 有就删除原有的
            fos = new FileOutputStream(filePath, false);
            return bm.compress(format, 80, fos);
        } catch (FileNotFoundException e) {
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    return false;
                }
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bm, double newWidth, double newHeight) {
        // 获得图片的宽高
        float width = bm.getWidth();
        float height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height, matrix, true);
        return newBitMap;
    }

    public static String compressImage(String newPath) {
        try {
            Logger.log("test", "beigin:" + newPath);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and decodeFile
            // returns null, so no pixel memory is used.
            opts.inJustDecodeBounds = true;// 关键代码
            Bitmap bitmap = BitmapFactory.decodeFile(newPath, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            int allowWidth = 400;
            int allowHeight = 400;
            int inSampleSize = 1;
            // Halves both sides while each half stays at least 400, doubling the sample size each
            // time: 3000 by 4000 goes to 1500 by 2000, then 750 by 1000, and stops there with
            // inSampleSize 4.
            while (width / 2 >= allowWidth && height / 2 >= allowHeight) {
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inDither = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFile(newPath, opts);

            int rotate = readExifRotation(newPath);
            bitmap = rotateBitmap(bitmap, rotate);
            double scale = 1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // This quality-100 JPEG is only measured, in KB; at 100 KB or more, scale is that size
            // divided by 100.
            bitmap.compress(CompressFormat.JPEG, 100, baos);
            int contentLength = baos.toByteArray().length / 1024;//最大为100K
            if (contentLength < 100) {
                scale = 1;
            } else {
                scale = (double) contentLength / 100.0;
            }
            // Dividing each side by the square root of scale cuts the pixel area by scale, so 400
            // KB gives scale 4 and halves both sides.
            double newWidth = bitmap.getWidth() / Math.sqrt(scale);
            double newHeight = bitmap.getHeight() / Math.sqrt(scale);
            bitmap = scaleBitmap(bitmap, newWidth, newHeight);
            String path = StoragePaths.tempPath + System.currentTimeMillis() + "info.jpg";
            // The final file is written by saveBitmap at quality 80 under a millisecond-stamped
            // name.
            boolean bool = saveBitmap(bitmap, path, CompressFormat.JPEG);
            bitmap.recycle();
            if (bool) {
                Logger.log("test", "true-b1:" + path);
                return path;
            } else {
                Logger.log("test", "false-b1:" + newPath);
                return newPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return newPath;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bm, float orientationDegree) {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(orientationDegree);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * 读取文件原始方向数据
     */
    public static int readExifRotation(String path) {
        int orientation = 0;
        try {
            ExifInterface ei = new ExifInterface(path);
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        // Maps the EXIF orientation tag to 90, 180 or 270 degrees; normal, mirrored or missing
        // values and read errors all give 0.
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
    }
}
