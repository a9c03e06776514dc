/*
 * Checks the home's bottom tabs for each role. It covers the labels the driver sees, the page each
 * tab shows and the reload of the current waybill tab. It also covers the shipper and carrier
 * homes started with selectRole 1 and 2, and a carrier home rebuilt through recreate that shows
 * its tender pages again.
 */
package com.garneno.transport.ui.driver.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.fragment.OwnerPagerFragment;
import com.garneno.transport.ui.fragment.ProxyPagerFragment;
import com.garneno.transport.ui.fragment.driver.DriverCurrentChildBillFragment;
import com.garneno.transport.ui.fragment.driver.DriverFindFragment;
import com.garneno.transport.ui.fragment.driver.DriverMineBakFragment;
import com.garneno.transport.ui.fragment.driver.DriverTaskListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 13: the home's tabs by role. */
public class HomeTabsTest extends HomeTestBase {

    @Test
    public void driverHomeShowsFourTabsEachWithItsPage() {
        IndexActivity home = home();
        assertEquals("找货", text(home.getWindow().getDecorView(), R.id.btn_first));
        assertEquals("当前运单", text(home.getWindow().getDecorView(), R.id.btn_middle));
        assertEquals("我的任务", text(home.getWindow().getDecorView(), R.id.btn_middle_right));
        assertEquals("我的", text(home.getWindow().getDecorView(), R.id.btn_mine));
        // The find tab is the one open at start, so its list loads without a tap.
        waitRows(list(fragment(home, DriverFindFragment.class)), 4);

        tap(home, R.id.btn_middle_right);
        waitRows(list(fragment(home, DriverTaskListFragment.class)), 8);
        assertTrue(home.findViewById(R.id.btn_middle_right).isSelected());
        assertFalse(fragment(home, DriverFindFragment.class).isVisible());

        tap(home, R.id.btn_mine);
        assertTrue(fragment(home, DriverMineBakFragment.class).isVisible());
        // Opened as a tab, the mine page hides its back button.
        assertFalse(fragment(home, DriverMineBakFragment.class).getView().findViewById(R.id.layout_back).isShown());
    }

    @Test
    public void currentWaybillTabReloadsEachTimeItIsShown() {
        IndexActivity home = home();
        tap(home, R.id.btn_middle);
        DriverCurrentChildBillFragment current = fragment(home, DriverCurrentChildBillFragment.class);
        waitRows(list(current), 4);
        // The stored process changes while the tab is shown. Leaving the tab and coming back must
        // reload it, and the status text is compared with the helper's label for process "7".
        row("childWaybills", "child_code", "C202507010008").put("childProcess", "7");

        tap(home, R.id.btn_first);
        tap(home, R.id.btn_middle);
        waitFor("the new state", () -> text(row(list(current), 0), R.id.way_bill_status_tv)
                .equals(TransportHelper.getInstance().showProcessStr("7")));
    }

    @Test
    public void shipperAndCarrierHomesShowThreePlaceholderTabs() {
        login(ME);
        for (int role : new int[]{1, 2}) {
            IndexActivity home = start(IndexActivity.class, new Intent().putExtra("selectRole", role));
            // These two roles hide the fourth tab, so only three remain; the first tab's label and
            // page depend on the role.
            assertEquals(View.GONE, home.findViewById(R.id.btn_middle_right_view).getVisibility());
            assertEquals(role == 1 ? "我的运单" : "招标", text(home.getWindow().getDecorView(), R.id.btn_first));
            assertEquals("发布", text(home.getWindow().getDecorView(), R.id.btn_middle));
            Class<? extends Fragment> first = role == 1 ? OwnerPagerFragment.class : ProxyPagerFragment.class;
            assertNotNull(fragment(home, first));
            tap(home, R.id.btn_mine);
            assertTrue(home.findViewById(R.id.btn_mine).isSelected());
        }
    }

    @Test
    public void carrierTenderPagesShowAgainWhenTheHomeIsRecreated() {
        login(ME);
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("selectRole", 2)).setup();
        home.recreate();
        idle(2000);
        // The tender tab the new home adds is the last one, drawn on top.
        ProxyPagerFragment tender = null;
        // The loop keeps the last ProxyPagerFragment it meets, which is the one the rebuilt home
        // added.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ProxyPagerFragment) {
                tender = (ProxyPagerFragment) f;
            }
        }
        ViewPager pages = tender.getView().findViewById(R.id.list_page);
        assertEquals(2, pages.getChildCount());
        // The first tender page must show 13 rows again after the rebuild.
        assertEquals(13, count(pages.getChildAt(0).findViewById(R.id.list_recycle_view)));
    }
}
