package com.garneno.transport.ui.delivery;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.transport.AppTestBase;
import com.garneno.transport.ui.activity.deilvery.DeliveryTabActivity;
import com.lzy.imagepicker.bean.ImageItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the delivery staff's tests (user 13700137000 of the seed). */
abstract class DeliveryTestBase extends AppTestBase {

    static final String TRAIN_NEW = "T202507020001";   // runStatus 3, waybills PS...0101/0102 at 3
    static final String TRAIN_RUN = "T202507010002";   // runStatus 6, waybills PS...0201 at 7, PS...0202 at 10

    void loginStaff() {
        login("13700137000");
    }

    /** The courier home as Android's launcher starts it, from the manifest's 城市配送 entry. */
    static DeliveryTabActivity courierHome() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo entry : pm.queryIntentActivities(main, 0)) {
            if ("城市配送".contentEquals(entry.loadLabel(pm))) {
                main.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
                return Robolectric.buildActivity(DeliveryTabActivity.class, main).setup().get();
            }
        }
        throw new AssertionError("no 城市配送 launcher entry");
    }

    /** The rows a RecyclerView shows, after a tall layout pass. */
    static List<View> shown(RecyclerView rv) {
        layOut(rv, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** Confirms the call dialog the host opened and returns the number then dialled (once). */
    static String confirmCall(Activity host) {
        confirm(host);
        List<String> calls = new ArrayList<>();
        for (Intent i; (i = shadowOf(host).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CALL.equals(i.getAction())) {
                calls.add(i.getData().getSchemeSpecificPart());
            }
        }
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    /** A picture in the device's pictures folder, as the picker returns it. */
    static ImageItem picture(String name) {
        return item(writePhoto(new File(picturesDir(), name)).getAbsolutePath());
    }

    void put(String table, String key, Object value, String field, Object newValue) {
        synchronized (server) {
            Map<String, Object> r = row(table, key, value);
            r.put(field, newValue);
        }
    }
}
