package com.garneno.transport.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.ui.activity.auth.AuthChildAccountDriverActivity;
import com.garneno.transport.ui.activity.auth.LoginActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests the sub-account's driver form against a stored rejected application. loaded() logs in as
 * the sub-account and waits until the stored name has reached the form, so each test starts from
 * the refilled form. The tests then resend with changes, refuse an ID number of the wrong length,
 * and follow an expired session back to the login screen. Outcomes are read from the stored users
 * and drivers rows, where driverAuth is "2" before a resend and "1" after it.
 */
public class AuthChildAccountDriverActivityTest extends AuthTestBase {

    /** The sub-account's rejected application, loaded into the form. */
    private AuthChildAccountDriverActivity loaded() {
        login("13600136000");
        AuthChildAccountDriverActivity a = start(AuthChildAccountDriverActivity.class);
        // The name field fills only after the stored application is answered, so the form is used
        // only after that wait.
        waitFor("the stored application", () -> text(a, R.id.reg_id_name_et).equals("王海"));
        return a;
    }

    @Test
    public void rejectedApplicationIsResentWithNewLicenceAndAddress() {
        AuthChildAccountDriverActivity a = loaded();
        assertEquals("审核备注：驾驶证照片不清晰，请重新上传", text(a, R.id.audit_err_tv));
        assertEquals("江苏省苏州市吴中区东吴北路5号", text(a, R.id.auth_driver_addr_et));
        // This row is fetched before submitting and read again afterwards, so the later checks
        // depend on it being the stored row, not a copy.
        Map<String, Object> d = row("drivers", "accountName", "13600136000");
        // The photo held now lets the test show that the resend replaced it.
        Object oldPhoto = d.get("driverPhoto");
        type(a, R.id.auth_driver_addr_et, "江苏省苏州市吴中区宝带西路9号");
        a.pickDriverLicI(null);
        // The second chooser entry leads to the gallery, which is answered with one new picture.
        choose(1);
        answer(a, ImageGridActivity.class, ImagePicker.RESULT_CODE_ITEMS, gallery(png(null)));
        a.checkAuth(new View(a));
        waitFor("the form to close", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("江苏省苏州市吴中区宝带西路9号", d.get("address"));
        assertNotEquals(oldPhoto, d.get("driverPhoto"));
        // The auth state moves from "2" (rejected) to "1" once the application is sent again.
        assertEquals("1", row("users", "user_id", "13600136000").get("driverAuth"));
    }

    @Test
    public void idNumberOfWrongLengthSendsNothing() {
        AuthChildAccountDriverActivity a = loaded();
        // Fourteen digits is neither 15 nor 18, so validation stops the submit before anything is
        // sent.
        type(a, R.id.reg_id_no_et, "32050619900303");
        a.checkAuth(new View(a));
        assertEquals("请输入15或18位身份证号码", latestToast());
        // driverAuth still "2" shows nothing reached the backend.
        assertEquals("2", row("users", "user_id", "13600136000").get("driverAuth"));
    }

    /** Job 11: an answer telling the session expired clears it and returns to the login screen. */
    @Test
    public void expiredSessionReturnsToLogin() {
        AuthChildAccountDriverActivity a = loaded();
        // Every session is marked expired, so the next request gets an expired-session answer
        // whichever session is in use.
        for (Map<String, Object> s : rows("sessions")) {
            s.put("expired", true);
        }
        a.checkAuth(new View(a));
        // Waiting on the cleared login data ensures the expiry answer has been handled before the
        // started intent is checked.
        waitFor("the login screen", () -> TransportHelper.getInstance().getmLoginData() == null);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK has to be set so the login screen replaces the whole back
        // stack.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(TransportHelper.getInstance().getmLoginData());
        assertEquals("2", row("users", "user_id", "13600136000").get("driverAuth"));
    }
}
