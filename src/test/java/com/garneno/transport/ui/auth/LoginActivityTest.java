/*
 * Exercises the login screen. The tests fill the name and password fields, call goLogin, then
 * check which screen started, which toast appeared and what session TransportHelper holds. On
 * first start the screen asks for privacy consent for a result with code 1003, requests location
 * permission and shows an update dialog. An unverified account is sent to role choice with request
 * code 11001 after a dictionary refresh. A registration result's phone is passed on to role
 * choice.
 */
package com.garneno.transport.ui.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.activity.auth.AuthRoleActivity;
import com.garneno.transport.ui.activity.auth.LoginActivity;
import com.garneno.transport.ui.activity.auth.RegActivity;
import com.garneno.transport.ui.dialog.ShowPrivacyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AuthTestBase {

    /**
     * Each call starts a new login screen, so the filled fields never carry over from another
     * test.
     */
    private LoginActivity fill(String name, String pwd) {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.login_name_et, name);
        type(activity, R.id.login_pwd_et, pwd);
        return activity;
    }

    @Test
    public void loginOpensTheDriverHome() {
        LoginActivity activity = fill("13800138000", "123456");
        // Any view can serve as the click source.
        activity.goLogin(activity.findViewById(R.id.login_name_et));
        waitFor("the driver home", () -> activity.isFinishing());
        assertEquals(IndexActivity.class.getName(), started(IndexActivity.class).getComponent().getClassName());
        assertEquals("13800138000", TransportHelper.getInstance().getmLoginData().user_id);
    }

    @Test
    public void wrongPasswordToastsAndKeepsNoSession() {
        LoginActivity activity = fill("13800138000", "bad");
        activity.goLogin(activity.findViewById(R.id.login_name_et));
        waitFor("the answer", () -> "账号或密码错误，请确认后再试".equals(latestToast()));
        // Null login data means the failed attempt left no session behind.
        assertNull(TransportHelper.getInstance().getmLoginData());
    }

    @Test
    public void emptyPasswordSendsNothing() {
        // The password is a single space, and the screen must still refuse it before any request,
        // leaving the sessions table empty.
        LoginActivity activity = fill("13800138000", " ");
        activity.goLogin(activity.findViewById(R.id.login_name_et));
        assertEquals("请输入密码", latestToast());
        assertEquals(0, rows("sessions").size());
    }

    @Test
    public void firstStartAsksConsentOnceThenPermissionsAndUpdate() {
        LoginActivity a = start(LoginActivity.class);
        assertEquals("版本 V 1.0.0-1", text(a, R.id.version_tv));
        ShadowActivity.IntentForResult consent = opened(a, ShowPrivacyDialog.class);
        assertEquals(1003, consent.requestCode);
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("有最新版本 1.0.1"));
        // The consent screen is started from the intent the login screen sent, its ok is pressed,
        // and its result code and data are fed back. A second login screen then opens no consent
        // screen, so the agreement outlives the first screen.
        ShowPrivacyDialog dialog = start(ShowPrivacyDialog.class, consent.intent);
        dialog.ok(null);
        shadowOf(a).receiveResult(consent.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        LoginActivity again = start(LoginActivity.class);
        assertNull(opened(again, ShowPrivacyDialog.class));
    }

    @Test
    public void unverifiedDriverGetsRoleChoiceAndTheNewerDictionary() {
        // dictVersion 2 for this user makes the login fetch a newer dictionary; the old object is
        // kept so its replacement can be detected by identity.
        row("users", "user_id", "13900139000").put("dictVersion", "2");
        HttpRes<?> dict = TransportHelper.getInstance().getmDictRes();
        LoginActivity activity = fill("13900139000", "123456");
        activity.goLogin(activity.findViewById(R.id.login_name_et));
        waitFor("the dictionary", () -> TransportHelper.getInstance().getmDictRes() != dict);
        assertEquals(11001, opened(activity, AuthRoleActivity.class).requestCode);
    }

    /** Issue 11 item 2: the phone a registration hands back reaches the role choice. */
    @Test
    public void registrationResultHandsThePhoneOn() {
        LoginActivity a = start(LoginActivity.class);
        a.goReg(null);
        ShadowActivity.IntentForResult reg = opened(a, RegActivity.class);
        // Registration answers RESULT_OK with the phone, and the login screen must forward that
        // extra to the role screen.
        shadowOf(a).receiveResult(reg.intent, Activity.RESULT_OK, new Intent().putExtra("driverUserRegMobile", "13912345678"));
        Intent role = nextStarted();
        assertEquals(AuthRoleActivity.class.getName(), role.getComponent().getClassName());
        assertEquals("13912345678", role.getStringExtra("driverUserRegMobile"));
    }
}
