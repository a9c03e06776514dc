/*
 * Home screen that picks its tab set from roleId: roles 1 and 2 get three tabs, any other value
 * gets the four driver tabs, and the view, text and fragment setup all branch the same way so the
 * two arrays match in length. onCreate must run initView before initViewData, since the latter
 * writes into mTabs, and initFragment adds only the fragment at currentTabIndex. Later taps go
 * through onTabClicked into switchIndex, which hides and shows fragments in one transaction and
 * moves the selected state between tab views.
 */
package com.garneno.transport.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.fragment.OwnerMineFragment;
import com.garneno.transport.ui.fragment.OwnerPagerFragment;
import com.garneno.transport.ui.fragment.OwnerPublishFragment;
import com.garneno.transport.ui.fragment.ProxyMineFragment;
import com.garneno.transport.ui.fragment.ProxyPagerFragment;
import com.garneno.transport.ui.fragment.ProxyPublishFragment;
import com.garneno.transport.ui.fragment.driver.DriverCurrentChildBillFragment;
import com.garneno.transport.ui.fragment.driver.DriverFindFragment;
import com.garneno.transport.ui.fragment.driver.DriverMineBakFragment;
import com.garneno.transport.ui.fragment.driver.DriverTaskListFragment;

/**
 * 首页容器：按角色显示底部标签页。1 货主，2 承运商，3 司机（四个标签，其余角色三个）。
 */
public class MainActivity extends BaseActivity {
    /**
     * fragments and mTabs are parallel arrays: tab i always shows fragment i.
     */
    private Fragment[] fragments;
    private TextView[] mTabs;
    /**
     * Starts at 0, so the first tab is the one selected and the one added when the screen opens.
     */
    private int currentTabIndex = 0;
    /**
     * 1 货主，2 承运商，3 司机。Subclasses set it before super.onCreate builds the tabs.
     */
    public int roleId = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the tab views.
        setContentView(R.layout.activity_main);
        initView();
        // Needs mTabs from initView; in the other order it would write into a null array.
        initViewData();
        initFragment();
    }

    /**
     * The last tab is always btn_mine; btn_middle_right is the third tab of the driver only.
     */
    public void onTabClicked(View view) {
        // An unknown view id leaves index at the current tab, so switchIndex only re-marks the
        // selection and, for the driver's tab 1, refreshes it.
        int index = currentTabIndex;
        switch (view.getId()) {
            case R.id.btn_first:
                index = 0;
                break;
            case R.id.btn_middle:
                index = 1;
                break;
            case R.id.btn_middle_right:
                index = 2;
                break;
            case R.id.btn_mine:
                // Length-based so the same button works for both sizes: index 2 with three tabs,
                // index 3 with four.
                index = mTabs.length - 1;
                break;
        }
        switchIndex(index);
    }

    /**
     * Hides the current fragment and shows the target, adding it on first use. The driver's
     * current-waybill tab (1) reloads each time it is shown.
     */
    public void switchIndex(int index) {
        // A tap on the current tab skips the transaction, since hiding and showing the same
        // fragment would change nothing.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // isAdded keeps a fragment from being added to the container a second time on later
            // visits.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // Runs even when index is unchanged, deselecting and then reselecting the same view, so
        // the tab ends selected either way.
        mTabs[currentTabIndex].setSelected(false);
        //把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
        // Example: a driver on tab 0 taps btn_middle; fragment 1 is added and shown, the pending
        // transaction is run, then refresh reloads it. A later tap on the same tab makes no
        // transaction but still refreshes.
        if (roleId == 3 && index == 1) {
            // refresh touches the fragment's views, so the add above must have run first.
            getSupportFragmentManager().executePendingTransactions();
            ((DriverCurrentChildBillFragment) fragments[index]).refresh();
        }
    }

    private void initViewData() {
        // Any roleId besides 1 and 2 takes the else branch, which writes mTabs[3]; this only works
        // because initView gave those roles four tabs.
        if (roleId == 1) {
            mTabs[0].setText(R.string.tab_my_waybill);
            mTabs[1].setText(R.string.tab_publish);
            mTabs[2].setText(R.string.tab_mine);
        } else if (roleId == 2) {
            mTabs[0].setText(R.string.tab_tender);
            mTabs[1].setText(R.string.tab_publish);
            mTabs[2].setText(R.string.tab_mine);
        } else {
            mTabs[0].setText(R.string.tab_find);
            mTabs[1].setText(R.string.tab_current_waybill);
            mTabs[2].setText(R.string.tab_my_contact);
            mTabs[3].setText(R.string.tab_driver_mine);
        }
        // The first two tabs use the driver icons for every role; only the third and the last
        // differ by tab count.
        mTabs[0].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_driver_find_selector, 0, 0);
        mTabs[1].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_driver_waybill_selector, 0, 0);
        // With three tabs, index 2 is the last one and gets its icon from the line below instead.
        if (mTabs.length == 4) {
            mTabs[2].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_driver_waybill_selector, 0, 0);
        }
        mTabs[mTabs.length - 1].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_mine_selector, 0, 0);
    }

    private void initView() {
        if (roleId == 1 || roleId == 2) {
            mTabs = new TextView[3];
            mTabs[0] = findViewById(R.id.btn_first);
            mTabs[1] = findViewById(R.id.btn_middle);
            mTabs[2] = findViewById(R.id.btn_mine);
            // The wrapper of the unused third button is hidden, leaving three visible buttons for
            // these roles.
            findViewById(R.id.btn_middle_right_view).setVisibility(View.GONE);
        } else {
            mTabs = new TextView[4];
            mTabs[0] = findViewById(R.id.btn_first);
            mTabs[1] = findViewById(R.id.btn_middle);
            mTabs[2] = findViewById(R.id.btn_middle_right);
            mTabs[3] = findViewById(R.id.btn_mine);
        }
        // Marks the starting tab; switchIndex clears it when another tab is chosen.
        mTabs[currentTabIndex].setSelected(true);
    }

    private void initFragment() {
        if (roleId == 1) {
            fragments = new Fragment[3];
            fragments[0] = new OwnerPagerFragment();
            fragments[1] = new OwnerPublishFragment();
            fragments[2] = new OwnerMineFragment();
        } else if (roleId == 2) {
            fragments = new Fragment[3];
            fragments[0] = new ProxyPagerFragment();
            fragments[1] = new ProxyPublishFragment();
            fragments[2] = new ProxyMineFragment();
        } else {
            // Index order matches initView: position 1 is DriverCurrentChildBillFragment, which
            // switchIndex casts by position before calling refresh.
            fragments = new Fragment[4];
            fragments[0] = new DriverFindFragment();
            fragments[1] = new DriverCurrentChildBillFragment();
            fragments[2] = new DriverTaskListFragment();
            fragments[3] = new DriverMineBakFragment();
        }
        // Only the first tab is added here; the others are added by switchIndex on first use.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragments[currentTabIndex])
                .show(fragments[currentTabIndex])
                .commit();
    }

}
