/*
 * Checks the settings screen's update check, logout and update download. The server offers version
 * 1.0.1 against the installed 1.0.0-1. Pressing ok in the dialog downloads the package into the
 * app's own files folder. The installer is then started with a file-provider URI for that package.
 */
package com.garneno.transport.ui.auth;

import android.content.Intent;

import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.ui.activity.SettingActivity;
import com.garneno.transport.ui.activity.auth.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends AuthTestBase {

    @Test
    public void updateCheckOffersTheNewVersionAndLogoutEndsTheSession() {
        login("13800138000");
        SettingActivity a = start(SettingActivity.class);
        assertEquals("版本 V 1.0.0-1", text(a, R.id.version_tv));
        a.checkUpdate(null);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("有最新版本 1.0.1"));
        ShadowDialog.getLatestDialog().dismiss();
        a.logout(null);
        assertNull(TransportHelper.getInstance().getmLoginData());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK is checked through a mask, so other flags may be set alongside it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadedUpdateIsKeptInTheAppsOwnFolderAndInstalledFromThere() {
        login("13800138000");
        SettingActivity a = start(SettingActivity.class);
        a.checkUpdate(null);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("有最新版本 1.0.1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the last intent. Each poll consumes a started
        // intent, and intents are skipped until one with ACTION_VIEW appears.
        waitFor("the installer", () -> (install[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertTrue(new File(TransportApp.INSTANCE.getFilesDir(), "jztDriver/ihefei_1.0.1.apk").isFile());
        // The URI's files segment stands for the app's files folder, which matches the path
        // checked just above.
        assertEquals("content://com.garneno.transport.fileProvider/files/jztDriver/ihefei_1.0.1.apk",
                install[0].getData().toString());
    }
}
