/*
 * Starts every launcher entry this app declares and saves a picture of each first screen. Entries
 * are found through the package manager, and each one is built with its own launch intent. Any
 * entry other than the login screen needs a courier session, so logInAsCourier runs before that
 * entry is built. The login screen is drawn once its update-check dialog has appeared and been
 * dismissed. Other screens are given a fixed time for their first answers before draw renders the
 * window into a PNG.
 */
package com.garneno.transport;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garneno.transport.ui.activity.auth.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The README's start command: launches each launcher entry of the manifest through the real
 * Application against the backend stand-in, and writes a picture of each first screen to
 * target/start-<activity>.png. The courier home (城市配送) is started after logging in once as the
 * seed's courier through the login screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    /**
     * Login name typed into the login screen before any screen that is not the login screen
     * starts.
     */
    private static final String COURIER = "13700137000";

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Limiting the query to this package keeps launcher entries of other installed apps out of
        // the loop.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo entry : pm.queryIntentActivities(main, 0)) {
            // The cast is unchecked because the class is known only by name; Class.forName throws
            // if the name is not on the classpath.
            Class<Activity> launcher = (Class<Activity>) Class.forName(entry.activityInfo.name);
            boolean app = LoginActivity.class.getName().equals(launcher.getName());
            if (!app) {
                // A fresh login is made for every such entry, not once per run.
                logInAsCourier();
            }
            Intent launch = new Intent(main).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            // setup() carries the activity through create, start and resume, so its window is laid
            // out before it is drawn.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            if (app) {
                waitFor("the update check to answer", () -> ShadowDialog.getLatestDialog() != null);
                ShadowDialog.getLatestDialog().dismiss();
            } else {
                // The deadline is fixed before polling starts, so the condition turns true about
                // 1.5 seconds later however often waitFor checks it.
                long end = System.currentTimeMillis() + 1500;
                waitFor("the first answers", () -> System.currentTimeMillis() > end);
            }
            // Files are named by the simple class name, so the login entry becomes
            // target/start-LoginActivity.png.
            String file = "target/start-" + launcher.getSimpleName() + ".png";
            draw(activity, file);
            System.out.println("start: " + entry.loadLabel(pm) + " (" + launcher.getName() + ") drawn to " + file);
        }
    }

    /**
     * Logs in through the real login screen and returns only once that screen has finished.
     */
    private static void logInAsCourier() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name_et, COURIER);
        type(login, R.id.login_pwd_et, "123456");
        // goLogin is given the name field as the clicked view.
        login.goLogin(login.findViewById(R.id.login_name_et));
        waitFor("the courier logged in", login::isFinishing);
    }

    private static void draw(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so the window must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
