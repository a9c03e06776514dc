/*
 * Tests the registration form. filled types a name, the password twice and a phone, requests an
 * SMS code, waits for the sent toast and ticks the agreement, leaving the code field to each test.
 * Requesting a code starts a countdown driven by a Timer in the activity's timer field, which the
 * After method cancels. Tests then register with the server's last code, with a wrong code and
 * with the agreement unticked. They also check an invalid phone and open the service agreement
 * page.
 */
package com.garneno.transport.ui.auth;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.ui.activity.WebViewActivity;
import com.garneno.transport.ui.activity.auth.AuthRoleActivity;
import com.garneno.transport.ui.activity.auth.RegActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegActivityTest extends AuthTestBase {

    private static final String PHONE = "13912345678";

    /**
     * JUnit makes a new test object for each test, so this is null unless filled ran; the After
     * method checks for that.
     */
    private RegActivity reg;

    /** The countdown's timer thread would post into the next test: stop it. */
    @After
    public void stopCountdown() throws ReflectiveOperationException {
        // The field is private, so it is read by reflection.
        Field timer = RegActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // timer is also null when the form never requested a code.
        if (reg != null && timer.get(reg) != null) {
            ((Timer) timer.get(reg)).cancel();
        }
    }

    /** The form filled in, the code asked for and the agreement ticked; the code field left to the test. */
    private RegActivity filled() {
        // Assigning reg here lets stopCountdown reach this form.
        RegActivity a = reg = start(RegActivity.class);
        type(a, R.id.reg_login_name_et, "zhaoliu");
        type(a, R.id.reg_pwd_et, "abc123");
        type(a, R.id.reg_pwd_again_et, "abc123");
        type(a, R.id.txt_mobile_et, PHONE);
        a.getCode(a.findViewById(R.id.txt_code_tv));
        waitFor("the code to be sent", () -> "验证码已发送".equals(latestToast()));
        a.agreeProtocol(a.findViewById(R.id.agree_protocol_tv));
        return a;
    }

    @Test
    public void registerWithSmsCodeOpensRoleChoiceWithThePhone() {
        RegActivity a = filled();
        View send = a.findViewById(R.id.txt_code_tv);
        // The send button stays disabled during the countdown; the wait below sees its text end in
        // (59).
        assertFalse(send.isEnabled());
        waitFor("the countdown", () -> text(a, R.id.txt_code_tv).endsWith("(59)"));
        type(a, R.id.txt_sms_code_et, server.lastSmsCode(PHONE));
        a.checkReg(new View(a));
        waitFor("the role choice", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = opened(a, AuthRoleActivity.class);
        // The role screen is opened for a result with code 1001 and carries the phone, and the new
        // user id zhaoliu is logged in.
        assertEquals(1001, next.requestCode);
        assertEquals(PHONE, next.intent.getStringExtra("driverUserRegMobile"));
        assertEquals("zhaoliu", TransportHelper.getInstance().getmLoginData().user_id);
    }

    @Test
    public void wrongSmsCodeIsRefusedByTheServer() {
        RegActivity a = filled();
        // Types whichever of 000000 and 111111 differs from the real code.
        type(a, R.id.txt_sms_code_et, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        a.checkReg(new View(a));
        waitFor("the refusal", () -> "短信验证码错误".equals(latestToast()));
    }

    @Test
    public void withoutAgreementNothingIsSent() {
        RegActivity a = filled();
        // The second call unticks the box that filled had ticked.
        a.agreeProtocol(a.findViewById(R.id.agree_protocol_tv));
        type(a, R.id.txt_sms_code_et, server.lastSmsCode(PHONE));
        a.checkReg(new View(a));
        assertEquals("未同意服务条款", latestToast());
        assertNull(row("users", "user_id", "zhaoliu"));
    }

    @Test
    public void invalidPhoneGetsNoCode() {
        RegActivity a = start(RegActivity.class);
        type(a, R.id.txt_mobile_et, "1391234");
        // A seven-digit number keeps the button disabled, yet calling getCode directly must still
        // only toast, and the server records no code.
        assertFalse(a.findViewById(R.id.txt_code_tv).isEnabled());
        a.getCode(a.findViewById(R.id.txt_code_tv));
        assertEquals("手机号码无效", latestToast());
        assertNull(server.lastSmsCode("1391234"));
    }

    @Test
    public void serviceAgreementOpensInTheWebPage() {
        RegActivity a = start(RegActivity.class);
        a.goProtocol(null);
        Intent page = nextStarted();
        WebViewActivity w = start(WebViewActivity.class, page);
        assertEquals("服务协议", text(w, R.id.title_tv));
        String url = shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/app/reg.html"));
    }
}
