/*
 * Full-screen QR code scanner: the camera preview shows on a SurfaceView under a ViewfinderView,
 * preview frames are decoded on a background thread, and the first readable code ends the activity
 * with its text. The camera opens only once the activity is resumed and the surface exists,
 * whichever comes last. Each frame comes from a one-shot request and is decoded off the main
 * thread; after a failure, the next frame is requested from the main thread, so at most one frame
 * is in flight. onPause releases the camera and the decode thread, and onResume recreates them.
 */
package com.ralrarex.framework.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralrarex.framework.zxing.camera.CameraManager;
import com.ralrarex.framework.zxing.view.ResultPointAdapter;
import com.ralrarex.framework.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码。结果经 setResult 返回：extras 中 result_type 为 1（成功，result_string 为内容）或 2（失败）
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Extras keys and values read by the caller. Both outcomes return with RESULT_OK, so the
     * caller tells them apart by result_type.
     */
    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_STRING = "result_string";
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;

    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume starts the camera
     * itself or waits for the callback.
     */
    private boolean hasSurface;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Set once a result is sent, so results still queued from earlier frames are dropped instead
     * of finishing again or requesting new frames.
     */
    private volatile boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewfinderView 绘制时要用到 CameraManager
        CameraManager.init(getApplication());
        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewfinderView = new ViewfinderView(this, null);
        root.addView(viewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Only QR codes are looked for, and their text is read as UTF-8. The result point
        // callback, which wraps the viewfinder, receives the candidate points the reader finds.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointAdapter(viewfinderView));
        // Hints are set once here, so decodeWithState can reuse them for every frame.
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh decode thread is made on each resume, because onPause quits the previous one.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface survived the pause, the camera starts now; otherwise surfaceCreated
        // starts it.
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Stopping the preview first clears any pending one-shot callback before the camera is
        // released.
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        // The callback is registered only while waiting for a surface, so it is removed only in
        // that case.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void startCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException e) {
            // If the camera fails to open, the user sees a message and the caller gets result_type
            // 2.
            Toast.makeText(this, "相机打开失败，请检查相机权限", Toast.LENGTH_SHORT).show();
            finishWith(RESULT_FAILED, null);
            return;
        }
        CameraManager.get().startPreview();
        // Asks for the first frame; later frames are requested only after a failed decode.
        CameraManager.get().requestPreviewFrame(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against starting the camera twice when onResume has already done so.
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will wait for surfaceCreated again.
        hasSurface = false;
    }

    /**
     * 收到一帧：转成竖向后在解码线程识别，失败则再取下一帧
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final Point resolution = CameraManager.get().getCameraResolution();
        Handler handler = decodeHandler;
        // After onPause the handler is null, and the frame is dropped.
        if (handler == null || resolution == null || data == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, resolution.x, resolution.y);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result may already have been sent, in which case this one is ignored.
                        if (finished) {
                            return;
                        }
                        if (text != null) {
                            finishWith(RESULT_SUCCESS, text);
                        } else {
                            // No code was found, so the next frame is requested; it comes back to
                            // this method.
                            CameraManager.get().requestPreviewFrame(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Synchronized because the reader is shared and reset after each use; a decode already running
     * on a thread that was quit can still overlap one on the new thread.
     */
    private synchronized String decode(byte[] data, int width, int height) {
        // 相机数据为横向，旋转 90 度成竖向（只需要 Y 分量）
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) of the landscape frame lands at row x, column height-1-y of the
                // portrait image, whose rows are height long. With width 4 and height 3, pixel (0,
                // 0) goes to index 2, the top-right corner. Only the first width*height bytes of
                // data are read.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(rotated, height, width)));
            Result result = reader.decodeWithState(bitmap);
            return result.getText();
        } catch (ReaderException e) {
            // Any ReaderException, such as no code being found, means the next frame is tried.
            return null;
        } finally {
            // Clears the reader's state after every attempt, whether it succeeded or not.
            reader.reset();
        }
    }

    private void finishWith(int type, String text) {
        // Marked before finish so that queued frame results are ignored.
        finished = true;
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_TYPE, type);
        if (text != null) {
            bundle.putString(RESULT_STRING, text);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
