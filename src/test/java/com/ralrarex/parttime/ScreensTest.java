/*
 * Reads the activity names from the main manifest as text and starts each one as a logged-in
 * master of role 1. Screens that need intent extras in onCreate get them from a switch on the
 * simple class name. A failure or an empty content view is collected rather than thrown, so a
 * single assertion at the end reports every broken screen with its stack trace.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.bean.GetBlockBean;
import com.ralrarex.parttime.bean.GoodInfoBean;
import com.ralrarex.parttime.bean.RepairAccessoryInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/** Every Activity of the manifest starts (logged in) and its layout inflates and binds. */
public class ScreensTest extends AppTest {

    @Test
    public void everyActivityOfTheManifestStarts() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000001");
        String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()),
                StandardCharsets.UTF_8);
        // Takes the android:name of each activity tag as written, so it must be a full class name
        // for Class.forName.
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        List<String> failed = new ArrayList<>();
        int count = 0;
        while (m.find()) {
            count++;
            String name = m.group(1);
            // This lookup sits outside the try: an unknown name ends the test at once instead of
            // joining the failure list.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            addExtras(name, intent);
            // Setup runs create, start and resume; any throw there lands in the catch below.
            try {
                Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                        .setup().get();
                // what the screen posts while it starts runs too
                ShadowLooper.idleMainLooper();
                // A screen that starts but never set a layout has an empty content frame.
                ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                if (content.getChildCount() == 0) {
                    failed.add(name + ": no layout");
                }
            } catch (Throwable e) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                failed.add(name + ": " + sw);
            }
        }
        // The message carries the activity count, the failure count and each failure, separated by
        // blank lines.
        assertTrue(count + " activities; failed " + failed.size() + ":\n" + join(failed), failed.isEmpty());
    }

    /** The extras each screen reads in onCreate where it can't do without them. */
    private static void addExtras(String name, Intent intent) {
        // The switch keys on the part after the last dot.
        String simple = name.substring(name.lastIndexOf('.') + 1);
        Bundle bundle = new Bundle();
        switch (simple) {
            case "SelectRepairAccessoriesCostActivity":
            case "SelectFloorActivity":
                // An empty repair-goods entry and an order number are enough for these two screens
                // to bind.
                intent.putExtra("list", new RepairAccessoryInfoBean.DataEntity());
                intent.putExtra("no", "5001");
                break;
            case "OrderListActivity":
                intent.putExtra("type", "待抢单");
                break;
            case "AddFixPartActivity":
            case "DownloadView":
                // These screens read a "bundle" extra; an empty one is given.
                intent.putExtra("bundle", bundle);
                break;
            case "AddRepairListActivity":
                // The goods info is put inside the bundle extra, not on the intent itself.
                bundle.putSerializable("good_info", new GoodInfoBean("G1", "空调", 1, "0", "挂机", "P1", "", "u1", 1));
                intent.putExtra("bundle", bundle);
                break;
            case "SelectTimeCalendarActivity":
                intent.putExtra("work_id", "5001");
                intent.putExtra("reason_entity", new GetBlockBean.DataEntity.OptionListEntity());
                break;
            case "BillOrderDetailsActivity":
                intent.putExtra("work_id", "5001");
                break;
            case "SettingResidentPointActivity":
                intent.putExtra("city", "北京市");
                intent.putExtra("district", "海淀区");
                intent.putExtra("adCode", "110108");
                break;
            case "MyWalletActivity":
                intent.putExtra("wait_pay_money", "0");
                intent.putExtra("paid_money", "0");
                break;
            // Every other screen starts with no extras.
            default:
        }
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) sb.append(s).append("\n\n");
        return sb.toString();
    }
}
