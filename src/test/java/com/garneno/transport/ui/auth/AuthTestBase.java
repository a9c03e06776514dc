package com.garneno.transport.ui.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garneno.transport.AppTestBase;
import com.garneno.transport.model.entity.YyLineVo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the auth screens' tests share: pictures the OCR stand-in reads, the picker dialogs, and the
 * answers of the screens a form opens (gallery, camera, line choice).
 */
public abstract class AuthTestBase extends AppTestBase {

    /** A 1x1 PNG in the device's files; with json, a tEXt "ocr" entry the OCR stand-in answers. */
    protected static File png(String json) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0});
            if (json != null) {
                chunk(out, "tEXt", ("ocr\0" + json).getBytes(StandardCharsets.UTF_8));
            }
            Deflater deflater = new Deflater();
            deflater.setInput(new byte[]{0, 0});
            deflater.finish();
            byte[] idat = new byte[64];
            chunk(out, "IDAT", java.util.Arrays.copyOf(idat, deflater.deflate(idat)));
            chunk(out, "IEND", new byte[0]);
            File f = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getFilesDir());
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(out.toByteArray());
            }
            return f;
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

    /** Sets the wheels of the picker dialog now showing and taps its 确定. */
    protected static void choose(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        collect(d.getWindow().getDecorView(), views);
        int w = 0;
        for (View v : views) {
            if (v instanceof NumberPicker && w < values.length) {
                ((NumberPicker) v).setValue(values[w++]);
            }
        }
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    /** All text shown in a view tree (e.g. a dialog's). */
    protected static String texts(View root) {
        ArrayList<View> views = new ArrayList<>();
        collect(root, views);
        StringBuilder b = new StringBuilder();
        for (View v : views) {
            if (v instanceof TextView) {
                b.append(((TextView) v).getText()).append('\n');
            }
        }
        return b.toString();
    }

    private static void collect(View v, ArrayList<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The latest screen of class cls the activity opened for a result (null if none). */
    protected static ShadowActivity.IntentForResult opened(Activity a, Class<?> cls) {
        ShadowActivity.IntentForResult sent;
        while ((sent = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (sent.intent.getComponent() != null && sent.intent.getComponent().getClassName().equals(cls.getName())) {
                return sent;
            }
        }
        return null;
    }

    /** Answers the screen of class cls the activity opened for a result with (code, data). */
    protected static void answer(Activity a, Class<?> cls, int resultCode, Intent data) {
        shadowOf(a).receiveResult(opened(a, cls).intent, resultCode, data);
        waitFor("the result to be handled", () -> true);
    }

    /** What the gallery hands back for the given pictures. */
    protected static Intent gallery(File... files) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : files) {
            ImageItem item = new ImageItem();
            item.path = f.getAbsolutePath();
            items.add(item);
        }
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    /** What the ID-card camera hands back (result code 18). */
    protected static Intent camera(File f) {
        return new Intent().putExtra("image_path", f.getAbsolutePath());
    }

    /** What SelectDriverLineActivity hands back. */
    protected static Intent line(String code) {
        YyLineVo line = new YyLineVo();
        line.setCode(code);
        line.setStartName("江苏省苏州市");
        line.setEndName("上海市上海市");
        return new Intent().putExtra("selectDriverLine", line);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The URL Glide was last asked to show in the view (its request is the view's tag). */
    protected static Object shownUrl(View imageView) {
        try {
            Object request = imageView.getTag();
            if (request == null) {
                return null;
            }
            java.lang.reflect.Field f = request.getClass().getDeclaredField("model");
            f.setAccessible(true);
            return f.get(request);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
