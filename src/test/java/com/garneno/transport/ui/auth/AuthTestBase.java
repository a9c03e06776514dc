package com.garneno.transport.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.AppTestBase;
import com.garneno.transport.model.entity.YyLineVo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the auth screens' tests share: pictures the OCR stand-in reads, and the answers of the
 * screens a form opens (gallery, camera, line choice).
 */
public abstract class AuthTestBase extends AppTestBase {

    /** A 1x1 PNG in the device's files; with json, a tEXt "ocr" entry the OCR stand-in answers. */
    protected static File png(String json) {
        try {
            return writePng(File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getFilesDir()), json);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** All text shown in a view tree (e.g. a dialog's). */
    protected static String texts(View root) {
        StringBuilder b = new StringBuilder();
        for (View v : views(root)) {
            if (v instanceof TextView) {
                b.append(((TextView) v).getText()).append('\n');
            }
        }
        return b.toString();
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
        answer(a, opened(a, cls).intent, resultCode, data);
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
