package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrarex.parttime.view.NewVerificationCodeInput;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 17: complete an order with photos (job 9), photo take and upload (job 27), exception reports (job 10). */
public class CompleteOrderTest extends OrderScreenTest {

    @Test
    public void completeWithTakenPhotoAndCustomerCode() throws Exception {
        final Activity detail = openDetail("W1006");
        detail.findViewById(R.id.tv_status).performClick();
        final Dialog complete = ShadowDialog.getLatestDialog();
        final GridView pics = (GridView) complete.findViewById(R.id.gridview_pic);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pics.getChildCount() > 0;
            }
        });
        pics.getChildAt(0).findViewById(R.id.ll_add_pic).performClick();
        clickView(R.id.fl_take_photo);

        // the camera app writes its photo where the app asked and returns
        ShadowActivity.IntentForResult camera = cameraRequest(detail);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // (the file provider's "external" root is external storage, see res/xml/file_paths.xml)
        assertEquals("external", output.getPathSegments().get(0));
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        OutputStream out = new FileOutputStream(photo);
        out.write(jpeg());
        out.close();
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((com.ralrarex.parttime.adapter.ImageGridAdapter) pics.getAdapter()).getPicUrls().size() == 1;
            }
        });

        complete.findViewById(R.id.btn_countdown).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.code("verify:W1006") != null;
            }
        });
        typeCode((NewVerificationCodeInput) complete.findViewById(R.id.verificationCodeInput), server.code("verify:W1006"));
        complete.findViewById(R.id.ll_commit).performClick();
        waitForShown("完工成功");

        JsonObject finished = serverWork("W1006");
        assertEquals(401, finished.get("work_status").getAsInt());
        JsonArray urls = finished.getAsJsonArray("finish_pics");
        assertEquals(1, urls.size());
        String url = urls.get(0).getAsString();
        assertTrue(url, url.matches("http://pic\\.service\\.example/parttime/1001_\\d+\\.jpg"));
        // the stored file is served back at that URL (the ApiRedirect setting sends the host to the server)
        Response served = new OkHttpClient().newCall(new Request.Builder()
                .url(url.replace("pic.service.example", "127.0.0.1:" + server.port())).build()).execute();
        assertEquals(200, served.code());
        assertTrue(served.body().bytes().length > 0);
    }

    // ---- helpers ----

    private static ShadowActivity.IntentForResult cameraRequest(final Activity activity) throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivityForResult();
                return started[0] != null;
            }
        });
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started[0].intent.getAction());
        return started[0];
    }

    /** A small photo, as a camera writes it. */
    private static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, x * 4 << 16 | y * 5 << 8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", bytes);
        return bytes.toByteArray();
    }

    /** Types the code into the four boxes of the code input. */
    private static void typeCode(ViewGroup input, String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }
}
