/*
 * Tests the msf plug-in bundled in the app from outside: its content provider at TASKS and
 * DBHandler, the MTop call classes against the server, the MsfService that MsfComponent registers,
 * the verify page that service opens, and MMasterChecker's version gate. Helpers start the plug-in
 * with a minimal AppContext that captures the registered service, open the verify page as a sign
 * call does, and read the last entry of a server collection by reflection to check what a call
 * stored. Anything using MsfService must go through startPlugin first, because the service is only
 * reachable through that registration.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.app.AppContext;
import com.alibaba.sdk.android.msf.activity.VerifyBySdkActivity;
import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.alibaba.sdk.android.msf.common.db.DBHandler;
import com.alibaba.sdk.android.msf.common.db.PreHandler;
import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.top.HeartBeatMTopImp;
import com.alibaba.sdk.android.msf.net.top.IdentifyMTopImp;
import com.alibaba.sdk.android.msf.net.top.LoginMTopImp;
import com.alibaba.sdk.android.msf.net.top.RegisterMTopImp;
import com.alibaba.sdk.android.msf.net.top.SignMTopImp;
import com.alibaba.sdk.android.msf.net.top.UploadPicTureMTopImp;
import com.alibaba.sdk.android.msf.plugin.MsfService;
import com.alibaba.sdk.android.msf.plugin.impl.MsfComponent;
import com.alibaba.sdk.android.registry.ServiceRegistration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrarex.parttime.ui.upgrade.DownloadMMasterActivity;
import com.ralrarex.parttime.utils.MMasterChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The msf plug-in the app carries, its ContentProvider and MTop calls. */
public class MsfPluginTest extends AppTest {

    /**
     * Content URI of the task table. Single rows are addressed by appending the id as a path
     * segment.
     */
    private static final Uri TASKS = Uri.parse("content://com.ralrarex.parttime.com.alibaba.sdk.android.msf.provider/usertask");

    /**
     * Shows the provider and DBHandler share one table. A row inserted by URI is listed by
     * DBHandler, updated there, read back by URI, then deleted.
     */
    @Test
    public void rowInsertedThroughTheProviderIsReadBack() throws Exception {
        // the host starts the plug-in, the master is known to it by his mobile
        MsfSdk.init(RuntimeEnvironment.getApplication());
        MsfUserDTO user = new MsfUserDTO();
        user.setMobile("13800000001");
        // The user is stored in preferences as JSON, as the host would, before the table is
        // touched.
        PreHandler.saveStringValue(RuntimeEnvironment.getApplication(), PreHandler.KEY_USER, JSON.toJSONString(user));

        // a verification task written by another caller through the provider's URI
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put("imsi", "860000000000001");
        row.put("mobile", "13800000001");
        row.put("lot", "113.9535");
        row.put("lat", "22.5405");
        row.put("ctime", "1797400000");
        row.put("imgb64", "aGVsbG8=");
        // insert returns the row URI, whose last segment is the new id.
        Uri inserted = resolver.insert(TASKS, row);
        long id = Long.parseLong(inserted.getLastPathSegment());

        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        List<MsfIdentifyDTO> tasks = db.getMsfIdentifyDTOS();
        assertEquals(1, tasks.size());
        assertEquals(id, tasks.get(0).getId());
        // The stored text latitude comes back as a double, hence the tolerance.
        assertEquals(22.5405, tasks.get(0).getIdentifyLatitude(), 1e-9);
        // A new row has flag 0. The update below sets the code and flag 1.
        assertEquals(0, tasks.get(0).getFlag());

        db.updateVcodeMsfIdentifyDTOS(id, "123456", 1);
        // The appended id selects the one row, and only the two named columns are asked for.
        Cursor c = resolver.query(Uri.withAppendedPath(TASKS, String.valueOf(id)), new String[]{"vcode", "flag"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("123456", c.getString(0));
        assertEquals(1, c.getInt(1));
        c.close();

        db.deleteMsfIdentifyDTOS(id);
        assertTrue(db.getMsfIdentifyDTOS().isEmpty());
        // an address the provider doesn't serve is refused
        try {
            // A path the provider doesn't serve throws IllegalArgumentException. The fail()
            // catches the case where it returns instead.
            resolver.query(Uri.parse("content://com.ralrarex.parttime.com.alibaba.sdk.android.msf.provider/other"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
            // uri Illegal
        }
    }

    /**
     * Runs one sign from MsfService through the verify page to a returned code.
     */
    @Test
    public void signThroughMsfServiceReachesTheServer() throws Exception {
        final Activity verify = openVerifyPage().get();
        final Button action = button(verify.getWindow().getDecorView());
        // The sign call stored a record on the server, and its code must appear on the page.
        JsonObject sign = last("msf_signs");
        assertEquals("O1001", sign.get("outerId").getAsString());
        assertTrue(texts(verify.getWindow().getDecorView()).contains("核销码：" + sign.get("identifyCode").getAsString()));

        // the master takes the photo; the verification goes to the server and the caller gets the code back
        action.performClick();
        // The photo button starts the camera for a result. The test plays the camera by writing
        // the file, then returns RESULT_OK with no data intent.
        Intent camera = shadowOf(verify).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writePhoto(verify);
        shadowOf(verify).receiveResult(camera, Activity.RESULT_OK, null);
        waitForToast("核销成功");
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(sign.get("identifyCode").getAsString(), shadowOf(verify).getResultIntent().getStringExtra("identifyCode"));
        // sign is the JsonObject held in the server's collection, so its used field shows the
        // later update.
        assertEquals(1, sign.get("used").getAsInt());
        assertEquals("T1001", last("msf_identifies").get("orderIds").getAsString());
    }

    @Test
    public void verifyCodeAndPhotoSurviveRecreationWhileTheCameraIsInFront() throws Exception {
        // Recreation must keep the code and photo path, so the new instance can finish the
        // verification.
        ActivityController<VerifyBySdkActivity> controller = openVerifyPage();
        final Activity verify = controller.get();
        String code = last("msf_signs").get("identifyCode").getAsString();
        button(verify.getWindow().getDecorView()).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(verify).getNextStartedActivityForResult();
        writePhoto(verify);

        // the system destroys the page while the camera app is in front; the new one gets the photo
        Activity again = controller.recreate().get();
        // Delivers the result to the recreated instance with the request code the first one used.
        // The photo sits at the path chosen before recreation.
        shadowOf(again).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        waitForToast("核销成功");
        assertEquals(code, shadowOf(again).getResultIntent().getStringExtra("identifyCode"));
    }

    /**
     * Calls each MTop class straight against the server, covering success and each refusal
     * message.
     */
    @Test
    public void mtopCallsAndTheirRefusals() throws Exception {
        MsfUserDTO user = new MsfUserDTO();
        user.setUserName("张师傅");
        user.setMobile("13800000011");
        user.setSystem("android");
        ResultSdk<?> registered = new RegisterMTopImp().register(user);
        assertTrue(registered.isSuccess());
        // The same mobile cannot register twice, and the message says why.
        assertFalse(new RegisterMTopImp().register(user).isSuccess());
        assertEquals("该手机号已注册", new RegisterMTopImp().register(user).getErrorMessage());

        ResultSdk<MsfUserDTO> login = new LoginMTopImp().login(user);
        assertTrue(login.isSuccess());
        assertEquals("张师傅", login.getObject().getUserName());
        MsfUserDTO stranger = new MsfUserDTO();
        stranger.setMobile("13800000099");
        assertFalse(new LoginMTopImp().login(stranger).isSuccess());

        IdentifyCodeReqDTO req = new IdentifyCodeReqDTO();
        req.setOuterId("O1002");
        req.setOrderIds("T1002");
        String code = new SignMTopImp().sign(req).getObject();
        assertNotNull(code);
        MsfIdentifyDTO identify = new MsfIdentifyDTO();
        identify.setIdentifyCode(code);
        // Without imgStr the identify is refused. With it the code works once, then a reuse and an
        // unknown code each get their own message.
        assertEquals("请拍照后再核销", new IdentifyMTopImp().identify(identify).getErrorMessage());
        identify.setImgStr("aGVsbG8=");
        assertTrue(new IdentifyMTopImp().identify(identify).isSuccess());
        assertEquals("该核销码已使用", new IdentifyMTopImp().identify(identify).getErrorMessage());
        identify.setIdentifyCode("000000");
        assertEquals("核销码无效", new IdentifyMTopImp().identify(identify).getErrorMessage());

        assertTrue(new HeartBeatMTopImp().hearBeat(new HeartBeatRequestDTO()).isSuccess());
        // An upload returns a .jpg name, and an empty image is refused.
        ResultSdk<String> picture = new UploadPicTureMTopImp().uploadPic("aGVsbG8=");
        assertTrue(picture.isSuccess());
        assertTrue(picture.getObject().endsWith(".jpg"));
        assertFalse(new UploadPicTureMTopImp().uploadPic("").isSuccess());

        // the service's own checks, before any call
        MsfService msf = startPlugin();
        try {
            // An empty outerId is rejected before anything is sent, with a message naming the
            // field.
            msf.sign(Robolectric.buildActivity(Activity.class).setup().get(), "", "T1", "tp", 1);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Parameters of illegal ：outerId", expected.getMessage());
        }
    }

    @Test
    public void withoutTheMasterAppItsDownloadIsOffered() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // With no master app package installed, the checker returns false and shows the download
        // dialog.
        assertFalse(MMasterChecker.checkMMasterVersion(screen));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先下载喵师傅APP！"));
        clickView(R.id.tv_confirm);
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadMMasterActivity.class.getName(), download.getComponent().getClassName());
        // the plug-in app is downloaded and handed to the installer
        Activity downloading = Robolectric.buildActivity(DownloadMMasterActivity.class, download).setup().get();
        // The download screen starts an install intent with the APK MIME type and finishes itself.
        Intent install = waitForStarted(downloading);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(downloading.isFinishing());

        // an old version asks for an update; a current one lets the msf:// link go
        PackageInfo app = new PackageInfo();
        app.packageName = "com.tmall.mmaster";
        app.versionCode = 1600;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // Version 1600 is refused with the upgrade message, and 1618 passes.
        assertFalse(MMasterChecker.checkMMasterVersion(screen));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("喵师傅APP版本较低，请升级到最新版本！"));
        app.versionCode = 1618;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        Object shown = ShadowDialog.getLatestDialog();
        assertTrue(MMasterChecker.checkMMasterVersion(screen));
        // The latest dialog is unchanged, so the passing check showed none.
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    // ---- helpers ----

    /** Opens the verify page as the plugin's sign call starts it, once it shows the code. */
    private static ActivityController<VerifyBySdkActivity> openVerifyPage() throws Exception {
        MsfService msf = startPlugin();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The final argument is the request code. The page is started for result from host.
        msf.sign(host, "O1001", "T1001", "tp1", 1, 77);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(VerifyBySdkActivity.class.getName(), started.getComponent().getClassName());
        // The controller is returned so a caller can recreate the page.
        ActivityController<VerifyBySdkActivity> controller = Robolectric.buildActivity(VerifyBySdkActivity.class, started).setup();
        final Activity verify = controller.get();
        // The page fetches its code from the server after starting, so the test waits for the
        // label.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(verify.getWindow().getDecorView()).contains("核销码：");
            }
        });
        return controller;
    }

    /** The SDK host starts the plug-in, which registers its MsfService. */
    private static MsfService startPlugin() {
        // registerService stores the service in this array. getService returns null for every
        // type, so the plug-in gets no other services.
        final Object[] registered = new Object[1];
        new MsfComponent().start(new AppContext() {
            public String getAppKey() {
                return "23000000";
            }

            public <T> T getService(Class<T> type, Map<String, String> filter) {
                return null;
            }

            public ServiceRegistration registerService(Class<?>[] types, Object service, Map<String, String> properties) {
                registered[0] = service;
                return null;
            }
        }, null);
        return (MsfService) registered[0];
    }

    private static JsonObject last(String collection) throws Exception {
        // Same reflective path to the server's root JsonObject. get(size - 1) throws if the
        // collection is empty.
        Field stateField = StandInServer.class.getDeclaredField("state");
        stateField.setAccessible(true);
        Object state = stateField.get(server);
        Field root = state.getClass().getDeclaredField("root");
        root.setAccessible(true);
        JsonArray list = ((JsonObject) root.get(state)).getAsJsonArray(collection);
        return list.get(list.size() - 1).getAsJsonObject();
    }

    /** The camera app's part: the photo lands in the file the page asked for. */
    private static void writePhoto(Activity verify) throws Exception {
        // Reads the private photoPath the page chose for the camera output.
        Field path = VerifyBySdkActivity.class.getDeclaredField("photoPath");
        path.setAccessible(true);
        File file = new File((String) path.get(verify));
        // Creates missing folders so the stream can open.
        file.getParentFile().mkdirs();
        // A 64x48 bitmap written as JPEG at quality 90 gives the page a real photo file to read.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static Button button(View view) {
        // Depth-first, the first Button found wins, so the page's first Button in tree order is
        // taken as its action.
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = button(((ViewGroup) view).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
