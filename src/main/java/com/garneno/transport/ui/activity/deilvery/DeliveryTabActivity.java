/*
 * Hosts the courier's three-tab home screen, where three tab labels and three fragments share one
 * index space (0 home, 1 task, 2 mine). A tab tap maps the clicked view to that index and hands it
 * to switchIndex. onCreate must run initView, initViewData, then initFragment, because the text
 * setup reads mTabs and tab switching reads fragments. The task tab starts selected and shown.
 * Fragments are hidden and shown rather than replaced, so each keeps its state, and the mine
 * fragment is added only on its first switch.
 */
package com.garneno.transport.ui.activity.deilvery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.deilvery.fragment.DeliveryMineFragment;
import com.garneno.transport.ui.activity.deilvery.fragment.DeliveryTaskFragment;
import com.garneno.transport.ui.activity.deilvery.fragment.HomeFragment;
import com.garneno.transport.ui.fragment.driver.DriverCurrentChildBillFragment;

/**
 * 快递员首页容器
 */
public class DeliveryTabActivity extends BaseActivity {
    private Fragment[] fragments;
    private TextView[] mTabs;
    private int index;
    /**
     * Starts at 1 so the task tab is the first one selected; initView and initFragment both rely
     * on this matching the fragment they show.
     */
    private int currentTabIndex = 1;
    public int roleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initViewData();
        initFragment();

    }

    /**
     * Called for the three tab views; an id outside the three cases leaves index at its previous
     * value, so the last tab is selected again.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_first:
                index = 0;
                break;
            case R.id.btn_middle:
                index = 1;
                break;
            case R.id.btn_mine:
                index = 2;
                break;
        }
        switchIndex(index);
    }

    public void switchIndex(int i) {
        index = i;
        // Tapping the current tab again skips the transaction but still runs the selection and
        // refresh steps below.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Only fragments 0 and 1 are added in initFragment, so fragment 2 is added here on
            // first use; the check stops a fragment from being added twice.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // Clears the old tab before setting the new one; when both indexes are equal, the tab ends
        // up selected again.
        mTabs[currentTabIndex].setSelected(false);
        //把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
        if (roleId == 3 && index == 1) {
            DriverCurrentChildBillFragment driverCurrentChildBillFragment = (DriverCurrentChildBillFragment) fragments[index];
            driverCurrentChildBillFragment.refresh();
        }
    }

    private void initViewData() {
        mTabs[0].setText(R.string.delivery_home);
        mTabs[1].setText(R.string.delivery_task);
        mTabs[2].setText(R.string.tab_driver_mine);

        mTabs[0].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_driver_find_selector, 0, 0);
        mTabs[1].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_driver_waybill_selector, 0, 0);
        mTabs[2].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_mine_selector, 0, 0);
    }

    private void initView() {
        mTabs = new TextView[3];

        mTabs[0] = findViewById(R.id.btn_first);
        mTabs[1] = findViewById(R.id.btn_middle);
        mTabs[2] = findViewById(R.id.btn_mine);

        mTabs[currentTabIndex].setSelected(true);
        findViewById(R.id.btn_middle_right_view).setVisibility(View.GONE);
    }

    private void initFragment() {
        fragments = new Fragment[3];
        fragments[0] = new HomeFragment();
        fragments[1] = new DeliveryTaskFragment();
        fragments[2] = new DeliveryMineFragment();
        // Adds the first two fragments but shows only the task fragment, so the home fragment is
        // ready without being visible.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragments[0])
                .add(R.id.fragment_container, fragments[1])
                .hide(fragments[0]).show(fragments[1])
                .commit();
    }

}
