package com.garneno.transport.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garneno.transport.AppTestBase;
import com.garneno.transport.R;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the mine-area tests share: dialogs, pickers, pictures and list rows. */
abstract class MineTestBase extends AppTestBase {

    private static long stamp = 1_700_000_000_000L;

    /** Starts the screen host opened for a result, lets act work on it, and hands its result back. */
    protected static <T extends Activity> T answer(Activity host, Class<T> cls, Consumer<T> act) {
        ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(cls, r.intent).setup().get();
        if (act != null) {
            act.accept(started);
        }
        shadowOf(host).receiveResult(r.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        return started;
    }

    /** Taps OK on the confirm dialog host opened. */
    protected static void confirm(Activity host) {
        answer(host, AlertDialog.class, d -> d.ok(null));
    }

    /** Hands back pictures as the image grid does (result 1004, the items under EXTRA_RESULT_ITEMS). */
    protected static void picked(Activity host, String... paths) {
        ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String p : paths) {
            ImageItem item = new ImageItem();
            item.path = p;
            items.add(item);
        }
        shadowOf(host).receiveResult(r.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /** Chooses entry index in the option picker on screen and taps 确定. */
    protected static void choose(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        find(root, NumberPicker.class).setValue(index);
        ArrayList<View> ok = new ArrayList<>();
        root.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }

    /** Taps the view that shows text (a button without an id). */
    protected static void tap(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A PNG in the device's pictures folder, newer than any before it; ocr (if given) rides in a tEXt chunk. */
    protected static String picture(String name, String ocr) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0});
            if (ocr != null) {
                chunk(png, "tEXt", ("ocr\0" + ocr).getBytes(StandardCharsets.UTF_8));
            }
            Deflater z = new Deflater();
            z.setInput(new byte[]{0, 40, 90, (byte) 160});
            z.finish();
            byte[] buf = new byte[64];
            chunk(png, "IDAT", java.util.Arrays.copyOf(buf, z.deflate(buf)));
            chunk(png, "IEND", new byte[0]);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File f = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(png.toByteArray());
            }
            f.setLastModified(stamp += 1000);
            return f.getAbsolutePath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** The list of a list screen, laid out in a 480x400 px window. */
    protected static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.list_recycle_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 400);
        return rv;
    }

    /** The view of row pos, scrolled into the window. */
    protected static View rowView(Activity a, int pos) {
        list(a).scrollToPosition(pos);
        return list(a).getLayoutManager().findViewByPosition(pos);
    }

    protected static int rowCount(Activity a) {
        return a.<RecyclerView>findViewById(R.id.list_recycle_view).getAdapter().getItemCount();
    }

    /** Waits until the list shows n rows. */
    protected static void waitRows(Activity a, int n) {
        waitFor(n + " rows", () -> rowCount(a) == n);
    }

    /** Text of view id in row pos. */
    protected static String text(Activity a, int pos, int id) {
        return ((TextView) rowView(a, pos).findViewById(id)).getText().toString();
    }

    /** Clicks view id in row pos. */
    protected static void click(Activity a, int pos, int id) {
        rowView(a, pos).findViewById(id).performClick();
    }

    protected static String noDataText(Activity a) {
        return ((TextView) a.findViewById(R.id.no_data_layout)).getText().toString();
    }
}
