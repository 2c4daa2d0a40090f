package com.ralrarex.parttime;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.ui.main.MainService;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.view.clander_view.CalendarAdapter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the order-action tests share: an order's detail screen as master 王师傅 (13800000003, seeded for these tests), the server's view of an order, toasts. */
public abstract class OrderScreenTest extends AppTest {

    /**
     * On a phone external storage stays where it is; Robolectric moves it for every test while the app's
     * StoragePaths (and the file provider's root) keep the place they first saw. Keep it where the app saw it.
     */
    @Before
    public void externalStorageStays() {
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.externalStorageRoot).toPath());
    }

    /** The home screen's MainService loads the server's config (sign-in distance limits...) into pref "config". */
    static void loadConfig() throws Exception {
        Robolectric.buildService(MainService.class).create().get().loadConfig();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return AppPreferences.getInstance().getConfig() != null;
            }
        });
    }

    /** The order as the server now holds it (its detail endpoint, with the logged-in token). */
    static JsonObject serverWork(String workId) throws Exception {
        return serverPost("v3/work/detail", "work_id", workId).getAsJsonObject("data");
    }

    /** A form POST to the server as the logged-in master; the whole envelope. */
    static JsonObject serverPost(String path, String name, String value) throws Exception {
        return post(AppPreferences.getInstance().getAccessToken(), path, name, value);
    }

    static Activity openDetail(String workId) throws Exception {
        final Activity detail = openDetailAs("13800000003", 1, workId);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                TextView status = (TextView) detail.findViewById(R.id.tv_status);
                return status != null && status.isShown() && status.getText().length() > 0;
            }
        });
        return detail;
    }

    /** The order's detail screen (a list row opens it) for a master of that role (as chosen on the role screen). */
    static Activity openDetailAs(String mobile, int role, String workId) throws Exception {
        AppPreferences.getInstance().setMasterRole(role);
        loginAs(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallOrderDetailActivity.class).putExtra("work_id", workId);
        return Robolectric.buildActivity(InstallOrderDetailActivity.class, intent).setup().get();
    }

    /** The first selectable day of a calendar grid. */
    static int firstDay(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!"".equals(((CalendarAdapter) adapter).getDateAt(i))) return i;
        }
        throw new AssertionError("no day");
    }

    @SuppressWarnings("unchecked")
    static <T> T waitForView(final Activity activity, final int id) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(id) != null && activity.findViewById(id).isShown();
            }
        });
        return (T) activity.findViewById(id);
    }

    /** The next screen started by the activity or, for screens started from a plain context, by the application. */
    static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                if (started[0] == null) started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits for a toast showing this text, plain or in the app's own toast view. */
    static void waitForShown(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                if (text.equals(ShadowToast.getTextOfLatestToast())) return true;
                android.widget.Toast t = ShadowToast.getLatestToast();
                return t != null && t.getView() != null && texts(t.getView()).contains(text);
            }
        });
    }

    /** The camera app (outside the app) writes its photo where the app asked (EXTRA_OUTPUT) and returns. */
    static void cameraTakesPhoto(Activity host) throws Exception {
        ShadowActivity.IntentForResult camera = cameraRequest(host);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // (the file provider's "external" root is external storage as the app saw it at start, res/xml/file_paths.xml)
        assertEquals("external", output.getPathSegments().get(0));
        File photo = new File(StoragePaths.externalStorageRoot, output.getPath().substring("/external/".length()));
        OutputStream out = new FileOutputStream(photo);
        out.write(jpeg());
        out.close();
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    static ShadowActivity.IntentForResult startedForResult(final Activity activity) throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivityForResult();
                return started[0] != null;
            }
        });
        return started[0];
    }

    static ShadowActivity.IntentForResult cameraRequest(final Activity activity) throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        final StringBuilder others = new StringBuilder();
        try {
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    started[0] = shadowOf(activity).getNextStartedActivityForResult();
                    if (started[0] != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(started[0].intent.getAction())) {
                        others.append(started[0].intent).append(' ');
                        started[0] = null;
                    }
                    return started[0] != null;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no camera; started: " + others);
        }
        return started[0];
    }

    /** A small photo, as a camera writes it. */
    static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, x * 4 << 16 | y * 5 << 8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", bytes);
        return bytes.toByteArray();
    }

    /** The phone's gallery (the system's media store, outside the app) holds one photo. */
    static void galleryHasPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/IMG_0001.jpg");
        photo.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(photo);
        out.write(jpeg());
        out.close();
        Gallery.photo = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The media store's image table, as the system answers it: one photo. */
    public static class Gallery extends ContentProvider {
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{photo, 64, 48, "image/jpeg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** After 从相册选择: the app's own picture screen opens for a result; the first photo is tapped and handed back. */
    static void pickFromGallery(Activity host) throws Exception {
        final ShadowActivity.IntentForResult request = startedForResult(host);
        assertEquals(PictureSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        final Activity selector = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        final RecyclerView grid = (RecyclerView) selector.findViewById(R.id.recyclerview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        grid.getChildAt(0).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return selector.isFinishing();
            }
        });
        shadowOf(host).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }
}
