/*
 * Covers the two-step password reset. The first screen shows a captcha image; the test reads that
 * image's key from the Glide request and fetches the matching code from the server. With a correct
 * code, the first screen finishes and starts the second. The second screen takes the SMS code and
 * the new password twice, and writes the password to the user row. Other tests check a wrong
 * captcha, the delay between captcha refreshes, and mismatched passwords.
 */
package com.garneno.transport.ui.auth;

import android.content.Intent;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.auth.ForgetPwdActivity;
import com.garneno.transport.ui.activity.auth.ForgetPwdPreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ForgetPwdActivityTest extends AuthTestBase {

    private static final String USER = "13800138000";

    /** The captcha key the screen asked the server to draw (and shows). */
    private String shownCaptcha(ForgetPwdPreActivity a) {
        // The image URL ends in key=<key>; the greedy regex removes everything up to the last
        // key=. The server is polled for that key because the image loads asynchronously.
        String key = String.valueOf(shownUrl(a.findViewById(R.id.verify_code_iv))).replaceAll(".*key=", "");
        waitFor("the captcha image", () -> server.captchaCode(key) != null);
        return server.captchaCode(key);
    }

    @Test
    public void captchaThenSmsCodeResetsThePassword() {
        ForgetPwdPreActivity pre = start(ForgetPwdPreActivity.class);
        type(pre, R.id.txt_mobile_et, USER);
        type(pre, R.id.txt_sms_code_et, shownCaptcha(pre));
        pre.resetPwd(new View(pre));
        waitFor("the second step", pre::isFinishing);
        Intent next = nextStarted();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        ForgetPwdActivity a = start(ForgetPwdActivity.class, next);
        type(a, R.id.txt_sms_code_et, server.lastSmsCode(USER));
        type(a, R.id.reset_pwd_et, "newpass1");
        type(a, R.id.reset_pwd_again_et, "newpass1");
        a.resetPwd(new View(a));
        waitFor("the reset", a::isFinishing);
        assertEquals("密码修改成功，请用新密码登录", latestToast());
        assertEquals("newpass1", row("users", "user_id", USER).get("user_password"));
    }

    @Test
    public void wrongCaptchaStaysOnTheFirstStep() {
        ForgetPwdPreActivity pre = start(ForgetPwdPreActivity.class);
        type(pre, R.id.txt_mobile_et, USER);
        // Whichever of 2222 and 3333 differs from the real code is typed, so the guess is wrong
        // every time.
        type(pre, R.id.txt_sms_code_et, shownCaptcha(pre).equals("2222") ? "3333" : "2222");
        pre.resetPwd(new View(pre));
        waitFor("the refusal", () -> "请检查账号信息后再试".equals(latestToast()));
        assertFalse(pre.isFinishing());
    }

    @Test
    public void newCaptchaAtMostEveryFourSeconds() {
        ForgetPwdPreActivity pre = start(ForgetPwdPreActivity.class);
        Object first = shownUrl(pre.findViewById(R.id.verify_code_iv));
        // The captcha image is itself the refresh control.
        View refresh = pre.findViewById(R.id.verify_code_iv);
        pre.resetCode(refresh);
        assertNotEquals(first, shownUrl(refresh));
        assertFalse(refresh.isEnabled());
        // The button is disabled right after a refresh; advancing the main looper four seconds
        // turns it back on.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void differentPasswordsSendNothing() {
        login(USER);
        ForgetPwdActivity a = start(ForgetPwdActivity.class);
        type(a, R.id.txt_sms_code_et, "123456");
        type(a, R.id.reset_pwd_et, "newpass1");
        type(a, R.id.reset_pwd_again_et, "newpass2");
        a.resetPwd(new View(a));
        assertEquals("两次密码输入不一致", latestToast());
        // The stored password is still the 123456 the login used, so the mismatch was caught
        // before any request.
        assertEquals("123456", row("users", "user_id", USER).get("user_password"));
    }
}
