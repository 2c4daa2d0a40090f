/*
 * Process-wide holder for one camera used for scanning. init creates the single instance and
 * openDriver opens and configures the camera on a surface; startPreview, requestPreviewFrame,
 * stopPreview and closeDriver then follow in that order. The static frame fields set the scan box
 * on screen. getFramingRect turns them into a screen rectangle, and buildLuminanceSource maps that
 * rectangle onto a rotated preview frame so that only the box area is decoded.
 */
package com.ralrarex.framework.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机（竖屏）：打开/关闭相机、预览、取帧，以及屏幕上的扫码框位置
 */
public final class CameraManager {

    // 扫码框尺寸与上边距(px)，由 ViewfinderView 的属性设置；-1 表示未设置
    public static int frameWidth = -1;
    public static int frameHeight = -1;
    public static int frameMarginTop = -1;

    /**
     * Null until init runs, so get returns null before then.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    // 相机预览尺寸（相机坐标，横向）
    private Point cameraResolution;

    private CameraManager(Context context) {
        // Keeps the application context when one is available, so the singleton does not hold on
        // to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        // Later calls keep the first instance and ignore their context.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // If the camera is already open, the current camera and preview surface are kept.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // A failure to open the camera is reported as IOException, so callers handle one
            // exception type.
            throw new IOException("camera unavailable", e);
        }
        if (camera == null) {
            throw new IOException("no camera");
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        // Records the camera's current preview size, which this method does not change;
        // CaptureActivity uses it to read frames.
        cameraResolution = new Point(size.width, size.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only when the device lists it.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // 竖屏显示
        camera.setDisplayOrientation(90);
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Reset so that a camera opened later can start its preview.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot callback so no frame arrives after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            // One-shot: the callback gets a single frame, so each caller must ask again for the
            // next one.
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * 屏幕上扫码框的位置：默认宽高为屏幕宽度的 3/5，水平居中，未设上边距时垂直居中
     */
    public Rect getFramingRect() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // When display metrics are not available, there is no box, and buildLuminanceSource falls
        // back to the whole image.
        if (screenWidth <= 0 || screenHeight <= 0) {
            return null;
        }
        int width = frameWidth > 0 ? frameWidth : screenWidth * 3 / 5;
        // The default height also uses the screen width, so the default box is square: on a
        // 1080x1920 screen it is 648x648 at left 216, top 636.
        int height = frameHeight > 0 ? frameHeight : screenWidth * 3 / 5;
        int left = (screenWidth - width) / 2;
        // A margin of 0 is valid and puts the box at the top; only a negative margin centres it.
        int top = frameMarginTop >= 0 ? frameMarginTop : (screenHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * 由已转成竖向的预览数据构造亮度源，只取扫码框对应的部分
     *
     * @param data   竖向的 Y 数据
     * @param width  竖向宽度（相机预览高度）
     * @param height 竖向高度（相机预览宽度）
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect frame = getFramingRect();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Rect rect = new Rect(0, 0, width, height);
        if (frame != null) {
            // Scales screen coordinates proportionally into the frame: with the 1080x1920 box
            // above and a 720x1280 portrait frame, the crop runs from 144,424 to 576,856.
            rect = new Rect(frame.left * width / dm.widthPixels, frame.top * height / dm.heightPixels,
                    frame.right * width / dm.widthPixels, frame.bottom * height / dm.heightPixels);
            // intersect clips the crop to the frame; no overlap or an empty result falls back to
            // the full frame.
            if (!rect.intersect(0, 0, width, height) || rect.width() <= 0 || rect.height() <= 0) {
                rect = new Rect(0, 0, width, height);
            }
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
