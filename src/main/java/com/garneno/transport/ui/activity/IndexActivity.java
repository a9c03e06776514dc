package com.garneno.transport.ui.activity;

import android.os.Bundle;

/**
 * 登录后的首页：角色取自 int extra "selectRole"（1 货主，2 承运商，3 司机），缺省为司机。
 */
public class IndexActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are built in super.onCreate, so the role must be known before it.
        roleId = getIntent().getIntExtra("selectRole", 3);
        super.onCreate(savedInstanceState);
    }
}
