package com.garneno.transport.ui.auth;

import android.widget.EditText;

import com.garneno.transport.AppTestBase;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.activity.auth.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity fill(String name, String pwd) {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.login_pwd_et)).setText(pwd);
        return activity;
    }

    @Test
    public void loginOpensTheDriverHome() {
        LoginActivity activity = fill("13800138000", "123456");
        activity.goLogin(activity.findViewById(R.id.login_name_et));
        waitFor("the driver home", () -> activity.isFinishing());
        assertEquals(IndexActivity.class.getName(), lastStartedOf(IndexActivity.class));
        assertEquals("13800138000", TransportHelper.getInstance().getmLoginData().user_id);
    }

    @Test
    public void wrongPasswordToastsAndKeepsNoSession() {
        LoginActivity activity = fill("13800138000", "bad");
        activity.goLogin(activity.findViewById(R.id.login_name_et));
        waitFor("the answer", () -> "账号或密码错误，请确认后再试".equals(latestToast()));
        assertNull(TransportHelper.getInstance().getmLoginData());
    }

    @Test
    public void emptyPasswordSendsNothing() {
        LoginActivity activity = fill("13800138000", " ");
        activity.goLogin(activity.findViewById(R.id.login_name_et));
        assertEquals("请输入密码", latestToast());
        assertEquals(0, rows("sessions").size());
    }

    private static String lastStartedOf(Class<?> cls) {
        android.content.Intent i;
        while ((i = nextStarted()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return cls.getName();
            }
        }
        return null;
    }
}
