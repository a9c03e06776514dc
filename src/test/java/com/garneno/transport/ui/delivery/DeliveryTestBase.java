package com.garneno.transport.ui.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garneno.transport.AppTestBase;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.lzy.imagepicker.bean.ImageItem;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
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

    /** Runs the screens' 200 ms delayed first loads. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The rows a RecyclerView shows, after a tall layout pass. */
    static List<View> shown(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Chooses option index in the picker dialog on screen and confirms it. */
    static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        find(root, NumberPicker.class).setValue(index);
        for (View v : all(root)) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the call dialog the host opened and returns the number then dialled (once). */
    static String confirmCall(Activity host) {
        ShadowActivity.IntentForResult ask = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AlertDialog.class.getName(), ask.intent.getComponent().getClassName());
        AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, ask.intent).setup().get();
        dialog.ok(null);
        shadowOf(host).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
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
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }

    /** The picker's answer (result code 1004, items under extra_result_items). */
    static Intent picked(boolean fromCamera, ImageItem... items) {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (ImageItem i : items) {
            list.add(i);
        }
        return new Intent().putExtra("extra_result_items", list).putExtra("fromCamera", fromCamera);
    }

    void put(String table, String key, Object value, String field, Object newValue) {
        synchronized (server) {
            Map<String, Object> r = row(table, key, value);
            r.put(field, newValue);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> cls) {
        for (View v : all(root)) {
            if (cls.isInstance(v)) {
                return (T) v;
            }
        }
        return null;
    }

    static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    out.add(g.getChildAt(j));
                }
            }
        }
        return out;
    }
}
