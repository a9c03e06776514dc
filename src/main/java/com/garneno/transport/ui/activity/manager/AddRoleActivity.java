/*
 * Shows the add-role screen: onCreate sets the layout before calling the base onCreate, then
 * initView puts the add-role title into title_tv.
 */
package com.garneno.transport.ui.activity.manager;

import android.os.Bundle;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.BaseActivity;

/**
 * Describe:添加角色
 */

public class AddRoleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_role);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.add_role);
    }
}
