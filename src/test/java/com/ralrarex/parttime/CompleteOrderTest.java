/*
 * Robolectric tests that drive order completion end to end against the test server that the base
 * class starts. Each test opens a screen for an order, taps through the completion,
 * quality-assurance or exception-report dialogs, and then reads the work record from the server to
 * check its status and photos. Photos are added through the camera or gallery helpers and appear
 * in the grid only once uploaded. Repeated taps on one button are spaced by at least 500 ms,
 * because the buttons ignore a quick second tap.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.adapter.ImageGridAdapter;
import com.ralrarex.parttime.CompletePicActivity;
import com.ralrarex.parttime.ui.order.abnormal.AbnormalActivity;
import com.ralrarex.parttime.view.NewVerificationCodeInput;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complete an order with photos, photo take and upload, exception reports. */
public class CompleteOrderTest extends OrderScreenTest {

    @Test
    public void completeWithTakenPhotoAndCustomerCode() throws Exception {
        Activity detail = openDetail("W5004");
        detail.findViewById(R.id.tv_status).performClick();
        // The completion panel is read as the latest dialog, so it must be captured before
        // anything else opens a dialog.
        Dialog complete = ShadowDialog.getLatestDialog();
        addPhoto(detail, complete, R.id.fl_take_photo);
        // the photo opens large and closes on a tap
        final GridView pics = (GridView) complete.findViewById(R.id.gridview_pic);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Two cells means the uploaded photo followed by the add cell.
                return pics.getChildCount() == 2;
            }
        });
        pics.getChildAt(0).findViewById(R.id.iv_show_pic).performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big instanceof ImgDialog && big.isShowing());
        big.findViewById(R.id.image_view).performClick();
        assertTrue(!big.isShowing());

        // Clearing toasts stops an earlier success toast, such as the one from logging in, from
        // satisfying the wait below.
        ShadowToast.reset();
        complete.findViewById(R.id.btn_countdown).performClick();
        waitForToast("发送成功");
        // The server records the code it sent under verify:W5004, and typeCode fills one box per
        // digit.
        typeCode((NewVerificationCodeInput) complete.findViewById(R.id.verificationCodeInput), server.code("verify:W5004"));
        complete.findViewById(R.id.ll_commit).performClick();
        waitForShown("完工成功");

        // The server record shows the completion: work_status is 401 and exactly one photo URL is
        // stored.
        JsonObject finished = serverWork("W5004");
        assertEquals(401, finished.get("work_status").getAsInt());
        JsonArray urls = finished.getAsJsonArray("finish_pics");
        assertEquals(1, urls.size());
        String url = urls.get(0).getAsString();
        assertTrue(url, url.matches("http://pic\\.service\\.example/parttime/1003_\\d+\\.jpg"));
        // the stored file is served back at that URL (the ApiRedirect setting sends the host to the server)
        Response served = new OkHttpClient().newCall(new Request.Builder()
                .url(url.replace("pic.service.example", "127.0.0.1:" + server.port())).build()).execute();
        assertEquals(200, served.code());
        assertTrue(served.body().bytes().length > 0);
    }

    @Test
    public void completeChecksAndWrongCodeRefused() throws Exception {
        Activity detail = openDetail("W5005");
        // a sid-4 order asks first whether the items match the order; 异常反馈 opens the feedback page instead
        detail.findViewById(R.id.tv_status).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("完工提醒"));
        clickView(R.id.tv_cancel);
        // Cancelling the reminder starts a web-page screen, and its url extra must carry this work
        // and order.
        String page = nextStarted(detail).getStringExtra("url");
        assertTrue(page, page.contains("/abnormal-feedback.html") && page.endsWith("&work_id=W5005&order_id=O5005"));
        // Pauses so the status button accepts the next tap.
        Thread.sleep(500);
        detail.findViewById(R.id.tv_status).performClick();
        clickView(R.id.tv_confirm);
        Dialog complete = ShadowDialog.getLatestDialog();
        View commit = complete.findViewById(R.id.ll_commit);
        // A commit with nothing filled in is refused for the missing code.
        commit.performClick();
        waitForToast("请填写核销码");

        ShadowToast.reset();
        complete.findViewById(R.id.btn_countdown).performClick();
        waitForToast("发送成功");
        String sent = server.code("verify:W5005");
        typeCode((NewVerificationCodeInput) complete.findViewById(R.id.verificationCodeInput),
                String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        Thread.sleep(500);
        commit.performClick();
        // Although the code is wrong, the refusal here is for the missing photo.
        waitForToast("请至少上传一张完工图片");

        // this time from the gallery
        galleryHasPhoto();
        addPhoto(detail, complete, R.id.fl_select_photo);
        Thread.sleep(500);
        commit.performClick();
        // Now only the code is wrong; the record stays at 302 with no photos, so a refused
        // completion stores nothing.
        waitForToast("核销码错误");
        JsonObject work = serverWork("W5005");
        assertEquals(302, work.get("work_status").getAsInt());
        assertEquals(0, work.getAsJsonArray("finish_pics").size());
    }

    @Test
    public void verifiedTmallOrderFinishesWithoutPhotos() throws Exception {
        Activity detail = openDetail("W5008");
        // W5008 opens no panel: a single tap finishes it without a photo or code.
        detail.findViewById(R.id.tv_status).performClick();
        // the order was verified in the msf app: FinishWorkUtils posts finish-work with status 302 at once
        waitForShown("完工成功");
        assertEquals(401, serverWork("W5008").get("work_status").getAsInt());
    }

    @Test
    public void olderCompletePicScreenFinishesTheTask() throws Exception {
        // The role is set before logging in so that the login screen does not send the user to the
        // role choice.
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000003");
        // the older screen, started as its callers did: by task, without a work id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletePicActivity.class)
                .putExtra("task_id", "T5011").putExtra("order_id", "O5011").putExtra("work_status", 302);
        // No work id is passed, yet the assertions below read W5011 from the server.
        final Activity screen = Robolectric.buildActivity(CompletePicActivity.class, intent).setup().get();
        View commit = screen.findViewById(R.id.ll_commit);
        commit.performClick();
        // This screen uses its own wording for the missing-photo refusal.
        waitForToast("请上传至少一张完工图片");

        final GridView pics = (GridView) screen.findViewById(R.id.gridview_pic);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pics.getChildCount() > 0;
            }
        });
        // While there is no photo, the first grid cell is the add cell.
        pics.getChildAt(0).findViewById(R.id.ll_add_pic).performClick();
        clickView(R.id.fl_take_photo);
        cameraTakesPhoto(screen);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits on the adapter's list of uploaded URLs rather than on grid cells, since a
                // URL is present only after the upload.
                return ((ImageGridAdapter) pics.getAdapter()).getPicUrls().size() == 1;
            }
        });
        Thread.sleep(500);
        commit.performClick();
        waitForShown("图片上传成功,订单已完成!");
        JsonObject work = serverWork("W5011");
        assertEquals(401, work.get("work_status").getAsInt());
        assertTrue(work.getAsJsonArray("finish_pics").get(0).getAsString().startsWith("http://pic.example/parttime/1003_"));
        // After success the screen finishes itself.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    @Test
    public void qualityAssuranceCompletionNeedsReason() throws Exception {
        // W5006's status button opens a quality-assurance dialog that needs a reason.
        Activity detail = openDetail("W5006");
        detail.findViewById(R.id.tv_status).performClick();
        Dialog qa = ShadowDialog.getLatestDialog();
        View confirm = qa.findViewById(R.id.tv_confirm);
        confirm.performClick();
        waitForToast("请输入质保原因！");
        // The refusal leaves the server status at 302.
        assertEquals(302, serverWork("W5006").get("work_status").getAsInt());

        ((EditText) qa.findViewById(R.id.editText)).setText("用户家中水压不足，已告知质保事项");
        Thread.sleep(500);
        confirm.performClick();
        // With a reason, the same confirm succeeds and the status becomes 401.
        waitForShown("提交成功");
        assertEquals(401, serverWork("W5006").get("work_status").getAsInt());
    }

    @Test
    public void exceptionReportFromTheFeedbackPageShowsInHistory() throws Exception {
        openDetail("W5005");
        // the detail's 异常反馈 opens the H5 page, whose toAbnormalActivity(work_id, id) takes the route /order/abnormal
        // with these extras (ARouter keeps the first test's Application as its context, so the screen is built here)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbnormalActivity.class)
                .putExtra("work_id", "W5005").putExtra("BundleInputKey_OrderId", "O5005");
        final Activity abnormal = Robolectric.buildActivity(AbnormalActivity.class, intent).setup().get();
        final TextView category = (TextView) abnormal.findViewById(R.id.tv_category);
        // Waits until the category field shows 其他, which the report then carries.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "其他".equals(category.getText().toString());
            }
        });
        View commit = abnormal.findViewById(R.id.tv_commit);
        // Empty content is refused before any confirmation dialog appears.
        commit.performClick();
        waitForToast("请填写异常内容!");

        ((EditText) abnormal.findViewById(R.id.et_exception_content)).setText("客户家中水管型号不符");
        Thread.sleep(500);
        commit.performClick();
        // The commit asks for confirmation in a dialog, and confirming sends the report.
        clickView(R.id.tv_confirm);
        final ListView history = (ListView) abnormal.findViewById(R.id.list_abnormal);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return history.getAdapter().getCount() == 1;
            }
        });
        // and a photo of it, a moment later
        Thread.sleep(500);
        // The picture button sends a photo report through the same chooser dialog that the
        // completion panel uses.
        abnormal.findViewById(R.id.iv_pic).performClick();
        clickView(R.id.fl_take_photo);
        cameraTakesPhoto(abnormal);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return history.getAdapter().getCount() == 2;
            }
        });
        String shown = texts(history);
        // Each row lists the category and then the content, one text per line as texts() collects
        // them.
        assertTrue(shown, shown.contains("其他\n客户家中水管型号不符"));

        Thread.sleep(500);
        // The server's list must hold both reports in order: the text report first, then the photo
        // report with its image URL.
        JsonArray reports = serverPost("v3/work-exception/exception-list", "work_id", "W5005").getAsJsonArray("data");
        assertEquals(2, reports.size());
        assertEquals("客户家中水管型号不符", reports.get(0).getAsJsonObject().get("desc").getAsString());
        assertTrue(reports.get(1).getAsJsonObject().getAsJsonArray("img").get(0).getAsString().startsWith("https://pic.service.example/parttime/1003_"));

        // refreshing twice at once: the server throttles the second
        Thread.sleep(500);
        abnormal.findViewById(R.id.iv_right_title_button).performClick();
        abnormal.findViewById(R.id.iv_right_title_button).performClick();
        waitForToast("您的刷新过于频繁,请稍后再试!");
    }

    // ---- helpers ----

    /** Adds a photo to the completion panel: 添加 → 拍照 (camera) or 从相册选择 (gallery) → compressed, uploaded, shown. */
    private static void addPhoto(Activity detail, Dialog complete, int way) throws Exception {
        // Counts the uploaded URLs first, waits until the grid has a cell past them (the add
        // cell), taps it, chooses the way, and then waits for exactly one more URL.
        final GridView pics = (GridView) complete.findViewById(R.id.gridview_pic);
        final int before = ((ImageGridAdapter) pics.getAdapter()).getPicUrls().size();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pics.getChildCount() > before;
            }
        });
        pics.getChildAt(before).findViewById(R.id.ll_add_pic).performClick();
        clickView(way);
        // way is the chooser's view id: fl_take_photo goes to the camera, and any other id goes to
        // the gallery.
        if (way == R.id.fl_take_photo) {
            cameraTakesPhoto(detail);
        } else {
            pickFromGallery(detail);
        }
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageGridAdapter) pics.getAdapter()).getPicUrls().size() == before + 1;
            }
        });
    }

    /** Types the code into the four boxes of the code input. */
    private static void typeCode(ViewGroup input, String code) {
        // The code must not be longer than the number of child boxes in the input.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }
}
