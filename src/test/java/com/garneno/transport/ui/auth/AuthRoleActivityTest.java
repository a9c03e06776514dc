/*
 * Drives the role-choice screen against the test server. Each test logs a phone number in, starts
 * the screen and calls its select methods directly with a null view. It then checks which form was
 * opened for a result, which screen was started, or which toast appeared. The account's
 * verification state comes from the user row for that phone, and some tests edit that row before
 * logging in. Results are read with opened, which consumes the queue of for-result starts up to
 * the first match, so each select call is paired with its own opened call.
 */
package com.garneno.transport.ui.auth;

import android.app.Activity;
import android.content.Intent;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.activity.auth.AuthChildAccountDriverActivity;
import com.garneno.transport.ui.activity.auth.AuthDriverActivity;
import com.garneno.transport.ui.activity.auth.AuthDriverCarActivity;
import com.garneno.transport.ui.activity.auth.AuthOwnerActivity;
import com.garneno.transport.ui.activity.auth.AuthProxyActivity;
import com.garneno.transport.ui.activity.auth.AuthRoleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthRoleActivityTest extends AuthTestBase {

    @Test
    public void rolesShowTheirStatusOpenTheirFormsAndReloadAfterOne() {
        // The login comes before start because the labels asserted right after start already
        // reflect this account's statuses.
        login("13900139000");
        AuthRoleActivity a = start(AuthRoleActivity.class);
        assertEquals("货主(待认证)", text(a, R.id.auth_owner_btn));
        assertEquals("司机(待认证)", text(a, R.id.auth_driver_btn));
        a.selectRoleDriver(null);
        assertNotNull(opened(a, AuthDriverActivity.class));
        a.selectRoleOwner(null);
        ShadowActivity.IntentForResult owner = opened(a, AuthOwnerActivity.class);
        // The row is changed only after the owner form has opened, so the screen keeps the old
        // label until the result below makes it load the account again.
        row("users", "user_id", "13900139000").put("hzAuth", "1");
        shadowOf(a).receiveResult(owner.intent, Activity.RESULT_OK, null);
        // The reload goes through the server, so the label is polled rather than read at once;
        // afterwards the login data's hzAuth must also be 1.
        waitFor("the reloaded status", () -> text(a, R.id.auth_owner_btn).equals("货主(审核中)"));
        assertEquals("1", TransportHelper.getInstance().getmLoginData().hzAuth);
    }

    @Test
    public void verifiedDriverEntersTheDriverHome() {
        login("13800138000");
        AuthRoleActivity a = start(AuthRoleActivity.class);
        a.selectRoleDriver(null);
        Intent home = nextStarted();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        // The home is started with selectRole 3; the default of 0 makes a missing extra fail this
        // check.
        assertEquals(3, home.getIntExtra("selectRole", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void driverUnderReviewWithoutCarIsSentToCarRegistration() {
        // driverAuth 1 puts the driver under review: selecting shows the toast at once, and car
        // registration opens only after the car list has come back.
        row("users", "user_id", "13900139000").put("driverAuth", "1");
        login("13900139000");
        AuthRoleActivity a = start(AuthRoleActivity.class);
        a.selectRoleDriver(null);
        assertEquals("资料正在审核中", latestToast());
        // peek does not consume the entry, so opened below can still find it.
        waitFor("the car list", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertNotNull(opened(a, AuthDriverCarActivity.class));
    }

    @Test
    public void subAccountGetsTheSubAccountForm() {
        login("13600136000");
        AuthRoleActivity a = start(AuthRoleActivity.class);
        assertEquals("司机(审核未通过，点击修改)", text(a, R.id.auth_driver_btn));
        a.selectRoleDriver(null);
        assertNotNull(opened(a, AuthChildAccountDriverActivity.class));
    }

    @Test
    public void invalidRoleOpensNothing() {
        // hzAuth 9 gets the invalid label, and selecting that role only shows an error toast.
        row("users", "user_id", "13900139000").put("hzAuth", "9");
        login("13900139000");
        AuthRoleActivity a = start(AuthRoleActivity.class);
        assertEquals("货主(无效)", text(a, R.id.auth_owner_btn));
        a.selectRoleOwner(null);
        assertEquals("当前账号该角色异常", latestToast());
        // getNext rather than peek: null here means nothing at all was started for a result.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    /** Issue 11 item 2: the phone given at registration reaches the forms. */
    @Test
    public void registrationPhoneIsHandedToTheForms() {
        login("13900139000");
        AuthRoleActivity a = start(AuthRoleActivity.class, new Intent().putExtra("driverUserRegMobile", "13912345678"));
        a.selectRoleOwner(null);
        assertEquals("13912345678", opened(a, AuthOwnerActivity.class).intent.getStringExtra("driverUserRegMobile"));
        a.selectRoleProxy(null);
        assertEquals("13912345678", opened(a, AuthProxyActivity.class).intent.getStringExtra("driverUserRegMobile"));
        a.selectRoleDriver(null);
        // The driver form is started with the very intent the role screen sent, so the check
        // covers the phone reaching the form's phone field, not just the extra.
        AuthDriverActivity form = start(AuthDriverActivity.class, opened(a, AuthDriverActivity.class).intent);
        assertEquals("13912345678", text(form, R.id.reg_driver_phone_et));
    }
}
