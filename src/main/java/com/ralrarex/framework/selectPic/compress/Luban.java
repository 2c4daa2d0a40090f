/*
 * Shrinks an image file in three stages. It decodes at a power-of-two sample size, rotates by the
 * EXIF orientation and scales down to the width and height limits, then re-encodes at falling
 * quality until the result fits the size limit, writing it to a new file in the cache directory.
 * The limits are the defaults unless the gear is CUSTOM_GEAR. All work happens in compressNow,
 * which runs only when the Observable from asObservable is subscribed, on an IO thread with
 * results delivered on the main thread.
 */
package com.ralrarex.framework.selectPic.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片压缩：限制宽高后按质量递减压到不超过 maxSize(KB)，保持拍摄方向，输出到缓存目录。
 * compress(context, path, listener) 在后台压缩、主线程回调；compress(context, file) 返回可设置参数的压缩器。
 */
public class Luban {

    public interface CompressListener {
        void onComplete(String path);

        void onError(Throwable e);
    }

    // 自定义档：使用 setMaxSize/setMaxWidth/setMaxHeight 设置的限制
    public static final int CUSTOM_GEAR = 4;
    private static final int DEFAULT_MAX_SIZE = 200;
    private static final int DEFAULT_MAX_WIDTH = 1080;
    private static final int DEFAULT_MAX_HEIGHT = 1920;

    private final Context context;
    private final File file;
    private int gear;
    private int maxSize = DEFAULT_MAX_SIZE;
    private int maxWidth = DEFAULT_MAX_WIDTH;
    private int maxHeight = DEFAULT_MAX_HEIGHT;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    private Luban(Context context, File file) {
        // Keeps the application context when one is available, so an instance does not hold on to
        // an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.file = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    public static void compress(Context context, String path, final CompressListener listener) {
        // Subscribes at once; success and failure both reach the listener on the main thread.
        compress(context, new File(path)).asObservable()
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File result) {
                        listener.onComplete(result.getAbsolutePath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        listener.onError(throwable);
                    }
                });
    }

    /**
     * Like the two setters below, this only takes effect together with putGear(CUSTOM_GEAR).
     */
    public Luban setMaxSize(int maxSizeKb) {
        this.maxSize = maxSizeKb;
        return this;
    }

    public Luban setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Luban setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public Luban setCompressFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /**
     * 后台线程压缩，主线程收到结果文件
     */
    public Observable<File> asObservable() {
        // Nothing runs until subscription, and each subscription compresses again into a new file.
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compressNow();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private File compressNow() throws IOException {
        if (!file.exists()) {
            throw new IOException("file not found: " + file.getAbsolutePath());
        }
        int limitSize = gear == CUSTOM_GEAR ? maxSize : DEFAULT_MAX_SIZE;
        int limitWidth = gear == CUSTOM_GEAR ? maxWidth : DEFAULT_MAX_WIDTH;
        int limitHeight = gear == CUSTOM_GEAR ? maxHeight : DEFAULT_MAX_HEIGHT;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample while halving again would still meet a limit: a 4000 by 3000 image
        // with 1080 by 1920 limits gets sample 2 and decodes at about 2000 by 1500.
        while (options.outWidth / (sample * 2) >= limitWidth || options.outHeight / (sample * 2) >= limitHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + file.getAbsolutePath());
        }

        // 按 EXIF 方向旋转，并缩到限制以内
        int degree = readDegree(file.getAbsolutePath());
        // For quarter turns the width and height swap, so the limits are checked against the
        // rotated shape.
        boolean swap = degree == 90 || degree == 270;
        int outWidth = swap ? bitmap.getHeight() : bitmap.getWidth();
        int outHeight = swap ? bitmap.getWidth() : bitmap.getHeight();
        // Never enlarges; continuing the example, scale is min(1, 0.54, 1.28) = 0.54, giving about
        // 1080 by 810.
        float scale = Math.min(1f, Math.min((float) limitWidth / outWidth, (float) limitHeight / outHeight));
        Matrix matrix = new Matrix();
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        if (degree != 0 || scale < 1f) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The source is recycled only when createBitmap returned a different bitmap.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(format, quality, stream);
        // Quality drops from 90 in steps of 10, to 10 at the lowest. The size test uses whole
        // kilobytes, so 200.9 KB passes a 200 KB limit. PNG skips the loop because it ignores
        // quality.
        while (stream.size() / 1024 > limitSize && quality > 10 && format != Bitmap.CompressFormat.PNG) {
            stream.reset();
            quality -= 10;
            bitmap.compress(format, quality, stream);
        }
        bitmap.recycle();

        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : (format == Bitmap.CompressFormat.WEBP ? ".webp" : ".jpg");
        // Names combine the current time in milliseconds with a random number from 0 to 999, so
        // each call writes a separate file.
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + suffix);
        FileOutputStream fos = new FileOutputStream(out);
        try {
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        return out;
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and unknown orientations map to 0, as does any failure to read the file.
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
        } catch (IOException e) {
            return 0;
        }
    }
}
