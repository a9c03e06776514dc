package com.garneno.transport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.LoginData;
import com.garneno.transport.sqllite.DbOpenHelper;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.util.FastJsonUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh backend stand-in, and the app (the real TransportApp from the manifest)
 * is pointed at it with the transport.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        System.setProperty("transport.server", server.url());
        TransportHelper.getInstance().mCurrentLocation = null;
        TransportHelper.getInstance().setCurrentChildWaybillVo(null);
        // AMap's consent and FileProvider's roots are static: start each test without a leftover of the last
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), false);
        ServiceSettings.updatePrivacyAgree(RuntimeEnvironment.getApplication(), false);
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("transport.server");
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with the stand-in and keeps the session as LoginActivity does. */
    protected LoginData login(String userId) {
        String body = post("/app/login.json", "{\"data\":{\"user_id\":\"" + userId + "\",\"user_password\":\"123456\"}}");
        HttpRes<LoginData> res = FastJsonUtils.parseObject(body, new TypeReference<HttpRes<LoginData>>() {
        });
        TransportHelper.getInstance().setmLoginData(res.data);
        return res.data;
    }

    /** Points the app at a closed port, so its requests fail, or back at the stand-in. */
    protected void serverDown(boolean down) {
        System.setProperty("transport.server", down ? "http://localhost:1" : server.url());
    }

    /** Posts a raw request to the stand-in (test set-up only). */
    protected String post(String path, String json) {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                    .post(RequestBody.create(MediaType.parse("application/json"), json)).build())
                    .execute().body().string();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Map<String, Object> row(String table, String field, Object value) {
        for (Map<String, Object> r : server.table(table)) {
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                return r;
            }
        }
        return null;
    }

    protected List<Map<String, Object>> rows(String table) {
        return server.table(table);
    }

    // ---- steps the areas' tests share ----

    /** Runs the main looper with its clock moved on ms, so posted and delayed (postDelayed) work runs. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The views of a tree, root first, depth first. */
    protected static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The wheels of the picker dialog shown last. */
    private static List<NumberPicker> wheels() {
        List<NumberPicker> out = new ArrayList<>();
        for (View v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (v instanceof NumberPicker) {
                out.add((NumberPicker) v);
            }
        }
        return out;
    }

    /** Turns the wheels of the picker dialog shown last to the given positions, taps its 确定 and lets that run. */
    protected static void choose(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels();
        for (int i = 0; i < values.length; i++) {
            NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(values[i]);
            NumberPicker.OnValueChangeListener l = shadowOf(w).getOnValueChangeListener();
            if (l != null) {
                l.onValueChange(w, old, values[i]);
            }
        }
        for (View v : views(d.getWindow().getDecorView())) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the first wheel of the picker dialog shown last offers (null without one). */
    protected static String[] pickerTexts() {
        List<NumberPicker> wheels = wheels();
        return wheels.isEmpty() ? null : wheels.get(0).getDisplayedValues();
    }

    /** Answers the screen the activity started with request (also one a fragment started) and lets that run. */
    protected static void answer(Activity activity, Intent request, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen host started last for a result; gives that screen's request. */
    protected static Intent answer(Activity host, int resultCode, Intent data) {
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        answer(host, request, resultCode, data);
        return request;
    }

    /** Starts the screen (of class cls) host opened last for a result, lets act work on it, and hands its result back. */
    protected static <T extends Activity> T answer(Activity host, Class<T> cls, Consumer<T> act) {
        ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(cls, r.intent).setup().get();
        if (act != null) {
            act.accept(started);
        }
        answer(host, r.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        return started;
    }

    /** Taps OK on the confirm dialog host opened. */
    protected static void confirm(Activity host) {
        answer(host, AlertDialog.class, d -> d.ok(null));
    }

    /** The last screen of that class the app started since the previous call, or null. */
    protected static Intent started(Class<?> cls) {
        Intent found = null;
        Intent i;
        while ((i = nextStarted()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found = i;
            }
        }
        return found;
    }

    /** The class of the next service the app started, or null. */
    protected static String startedService() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The list of a list fragment. */
    protected static LRecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.list_recycle_view);
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Waits for the list to hold n rows. */
    protected static void waitRows(RecyclerView rv, int n) {
        waitFor(n + " rows", () -> count(rv) == n);
    }

    /** Lays the list out in a width x height px window. */
    protected static <T extends RecyclerView> T layOut(T rv, int width, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, width, height);
        return rv;
    }

    /** The view of row pos, scrolled into the list laid out in a width x height px window. */
    protected static View row(RecyclerView rv, int pos, int width, int height) {
        rv.scrollToPosition(pos);
        layOut(rv, width, height);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The device's pictures folder (where the camera stand-in takes its photo from). */
    protected static File picturesDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    /** Writes a 1x1 PNG to file; ocr (if given) rides in a tEXt "ocr" chunk, which the OCR stand-in answers. */
    protected static File writePng(File file, String ocr) {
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
            chunk(png, "IDAT", Arrays.copyOf(buf, z.deflate(buf)));
            chunk(png, "IEND", new byte[0]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png.toByteArray());
            }
            return file;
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

    /** Writes a 40x30 photo (a PNG drawn by Bitmap) to file. */
    protected static File writePhoto(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** A picture as the image picker lists it. */
    protected static ImageItem item(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        return item;
    }

    /** What the image picker hands back (with result code 1004): the items under EXTRA_RESULT_ITEMS. */
    protected static Intent gallery(ImageItem... items) {
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(items)));
    }

    protected static Intent gallery(File... files) {
        return gallery(Arrays.stream(files).map(f -> item(f.getAbsolutePath())).toArray(ImageItem[]::new));
    }

    protected static Intent gallery(String... paths) {
        return gallery(Arrays.stream(paths).map(AppTestBase::item).toArray(ImageItem[]::new));
    }

    /** A good GPS fix at (lat, lng), 12 m/s, in Zhangjiang. */
    protected static AMapLocation fix(double lat, double lng) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(0);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAddress("上海市浦东新区张江路200号");
        location.setSpeed(12f);
        return location;
    }
}
