/*
 * Settings screen whose button handlers show the version, start a manual update check, open
 * feedback and log out.
 */
package com.garneno.transport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.ui.activity.auth.LoginActivity;
import com.garneno.transport.ui.activity.manager.FeedbackActivity;
import com.garneno.transport.util.AppUtil;

/**
 * 设置：版本号、检查更新、意见反馈、退出登录。
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, in the same order the list base class needs.
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Version data is read for the application's own package. For example, name "1.2" and code
        // 5 display as "版本 V 1.2-5".
        String pkg = TransportApp.INSTANCE.getPackageName();
        int versionCode = AppUtil.getAppVersionCode(TransportApp.INSTANCE, pkg);
        String versionName = AppUtil.getAppVersionName(TransportApp.INSTANCE, pkg);
        ((TextView) findViewById(R.id.version_tv)).setText("版本 V " + versionName + "-" + versionCode);
    }

    /**
     * A manual check: unlike the start-up check, it is not silent.
     */
    public void checkUpdate(View view) {
        TransportHelper.getInstance().checkUpdate(false);
    }

    public void feedback(View view) {
        open(FeedbackActivity.class);
    }

    /**
     * Clears the session and starts the login screen in a new task, so back cannot return here.
     */
    public void logout(View view) {
        // The stored login data is cleared before the login screen starts, so it opens with no
        // session.
        TransportHelper.getInstance().setmLoginData(null);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish also closes this screen for the case where the task flags did not remove it.
        finish();
    }
}
