package com.garneno.transport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.LoginData;
import com.garneno.transport.sqllite.DbOpenHelper;
import com.garneno.transport.util.FastJsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.backend.BackendServer;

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
}
