/*
 * Runs My waybills and its list fragments against the seed server. The tab checks read row codes
 * through tab and codes. The action tests tap a row's button with tapRow, answer the screen that
 * opens with answer, and then wait for the server record or the reloaded list. Paging is checked
 * by adding copies of a waiting waybill, and the empty and failed states by another account and
 * serverDown. An expired session is checked by flagging every session record. Some tests change
 * seed rows before a request so that its answer sees the change.
 */
package com.garneno.transport.ui.driver.run;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.constant.ParamConst;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.auth.LoginActivity;
import com.garneno.transport.ui.activity.driver.DriverCancelReasonActivity;
import com.garneno.transport.ui.activity.driver.DriverProcessConfirmActivity;
import com.garneno.transport.ui.activity.driver.MyWaybillActivity;
import com.garneno.transport.ui.activity.driver.SelectCarActivity;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.fragment.driver.DriverMineFragment;
import com.garneno.transport.util.ShareStoreManager;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 (my waybills), 23 (change the car of a running load), 26 (cancel reason), and the list rules. */
public class MyWaybillActivityTest extends RunTestBase {

    /**
     * Logs in the seed driver and opens My waybills with no extras.
     */
    private MyWaybillActivity open() {
        login(DRIVER);
        return start(MyWaybillActivity.class);
    }

    @Test
    public void tenStatusTabsListTheDriversWaybills() {
        MyWaybillActivity a = open();
        ViewPager pager = a.findViewById(R.id.info_list_view_pager);
        // There are ten pages, titled in order from ParamConst.DRIVER_PAGE_TITS.
        assertEquals(10, pager.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(ParamConst.DRIVER_PAGE_TITS[i], pager.getAdapter().getPageTitle(i));
        }
        assertEquals(Collections.singletonList("C202507010005"), codes(tab(a, 0)));
        Fragment tendered = tab(a, 1);
        // The tendered tab is checked by its adapter count of three instead of by codes.
        waitFor("the bids", () -> list(tendered).getAdapter().getItemCount() == 3);
        // The same waybill code is expected both on tab 3 and on tab 9, so a waybill can be listed
        // under more than one tab.
        assertEquals(Arrays.asList("C202507010008", "C202507010014"), codes(tab(a, 3)));
        assertEquals(Collections.singletonList("C202507010012"), codes(tab(a, 7)));
        assertEquals(Collections.singletonList("C202507010013"), codes(tab(a, 8)));
        assertEquals(Collections.singletonList("C202507010014"), codes(tab(a, 9)));
    }

    /**
     * The 600dp height replaces the base class's 1600dp screen, so the rows no longer fit at once
     * and scrolling reaches the end of the list.
     */
    @Test
    @Config(qualifiers = "w411dp-h600dp")
    public void laterPagesAppendAndAShortPageEndsTheList() {
        // Nine copies plus the two seed waiting waybills make eleven: a first page of ten items
        // and a second page of one.
        addWaiting(9);
        Fragment waiting = tab(open(), 2);
        LRecyclerView rv = list(waiting);
        waitFor("page 1", () -> rv.getAdapter().getItemCount() == 10);
        rv.scrollBy(0, 100000);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 11);
        // The second page was shorter than ten, which ended the list. So ten records added now
        // must not be fetched by scrolling again, and after 1.5 seconds the count is still 11.
        addWaiting(10);
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
        long end = System.currentTimeMillis() + 1500;
        waitFor("a while", () -> System.currentTimeMillis() > end);
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    /**
     * Each copy is an ordered JSONObject holding all the fields of one waiting seed waybill, with
     * only the child code replaced.
     */
    private void addWaiting(int n) {
        for (int i = 0; i < n; i++) {
            JSONObject copy = new JSONObject(true);
            copy.putAll(row("childWaybills", "child_code", "C202507010006"));
            // The new code is a fixed prefix followed by the table's current size. For example,
            // with 15 rows the copy ends in 15, and since each add grows the table, every copy's
            // code is distinct.
            copy.put("child_code", "C2025070300" + rows("childWaybills").size());
            rows("childWaybills").add(copy);
        }
    }

    @Test
    public void aNewWaybillPagerFragmentShowsItsOwnPages() {
        login(DRIVER);
        // A bare BaseActivity hosts the fragment, so two fresh DriverMineFragment instances can be
        // added one after the other.
        BaseActivity host = start(BaseActivity.class);
        FragmentManager fm = host.getSupportFragmentManager();
        DriverMineFragment first = new DriverMineFragment();
        fm.beginTransaction().add(android.R.id.content, first).commitNow();
        assertEquals(Collections.singletonList("C202507010005"), codes(page(host, R.id.info_list_view_pager, 0)));
        // The first fragment is removed and a new one is added in the same container. The new
        // pager must again show the contracts page with its row.
        fm.beginTransaction().remove(first).commitNow();
        fm.beginTransaction().add(android.R.id.content, new DriverMineFragment()).commitNow();
        assertEquals(Collections.singletonList("C202507010005"), codes(page(host, R.id.info_list_view_pager, 0)));
    }

    @Test
    public void emptyTabSaysSoAndFailedAnswerOffersReload() {
        // This account has no contract waybills in the seed data, so tab 0 shows its empty
        // message.
        login("13900139000");
        MyWaybillActivity a = start(MyWaybillActivity.class);
        Fragment contracts = tab(a, 0);
        // codes is called only to wait until the tab has answered.
        codes(contracts);
        assertEquals("暂时没有待签合同订单", ((TextView) contracts.getView().findViewById(R.id.no_data_layout)).getText().toString());

        // With the server down, the running tab shows the reload hint instead of the empty
        // message.
        serverDown(true);
        Fragment running = tab(a, 3);
        codes(running);
        assertEquals(a.getString(R.string.no_data_reload_hint),
                ((TextView) running.getView().findViewById(R.id.no_data_layout)).getText().toString());
    }

    /** Job 11 through a list: an answer telling the session expired clears it and opens the login screen. */
    @Test
    public void expiredSessionOpensTheLoginScreen() {
        MyWaybillActivity a = open();
        // Marking every session expired makes the next list request answer that the session ended.
        rows("sessions").forEach(s -> s.put("expired", true));
        tab(a, 3);
        waitFor("the login screen", () -> TransportHelper.getInstance().getmLoginData() == null);
        Intent login = started(LoginActivity.class);
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, and the stored LOGIN_DATA is
        // gone.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(ShareStoreManager.getInstance(a).getAppShareStore().getString("LOGIN_DATA"));
    }

    @Test
    public void stepButtonOpensTheStepScreenAndItsResultReloadsTheList() {
        MyWaybillActivity a = open();
        Fragment waiting = tab(a, 2);
        assertEquals(Arrays.asList("C202507010006", "C202507010007"), codes(waiting));
        tapRow(waiting, "C202507010006", R.id.arrive_tv);
        // The record moves on to childProcess 6 before the step screen answers. The reload
        // triggered by the OK result therefore no longer lists it on the waiting tab.
        row("childWaybills", "child_code", "C202507010006").put("childProcess", "6");
        Intent step = answer(a, Activity.RESULT_OK, null);
        assertEquals(DriverProcessConfirmActivity.class.getName(), step.getComponent().getClassName());
        // The step screen gets the row's waybill as the wayBillDetail extra.
        assertEquals("C202507010006", ((ChildWaybillVo) step.getSerializableExtra("wayBillDetail")).getChild_code());
        waitFor("the reload", () -> codes(waiting).size() == 1);
        assertEquals(Collections.singletonList("C202507010007"), codes(waiting));
    }

    @Test
    public void feeAndNavigationAreForTheAccountsOnTheWaybill() {
        // Putting another account on the fee and navigation fields means the logged-in driver is
        // not the one on the waybill. Both taps are then refused with a toast, and no screen
        // opens.
        row("childWaybills", "child_code", "C202507010010").put("checkFeeAccount", "13600136000");
        row("childWaybills", "child_code", "C202507010008").put("selectDriverAccount", "13600136000");
        MyWaybillActivity a = open();
        Fragment payment = tab(a, 5);
        tapRow(payment, "C202507010010", R.id.check_fee_tv);
        assertEquals("非接单账号无权限操作", latestToast());
        Fragment running = tab(a, 3);
        tapRow(running, "C202507010008", R.id.navi_tv);
        assertEquals("请登录接单司机账户再进行导航操作！", latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void rejectingAContractSendsTheRemark() {
        MyWaybillActivity a = open();
        Fragment contracts = tab(a, 0);
        tapRow(contracts, "C202507010005", R.id.reject_tv);
        // The reject tap opens AlertDialog. Its edittext result is sent as the cancel reason,
        // after which the record's status is 1 and the contracts tab is empty.
        Intent dialog = answer(a, Activity.RESULT_OK, new Intent().putExtra("edittext", "车辆临时故障"));
        assertEquals(AlertDialog.class.getName(), dialog.getComponent().getClassName());
        Map<String, Object> wb = row("childWaybills", "child_code", "C202507010005");
        waitFor("the cancel", () -> "1".equals(wb.get("status")));
        assertEquals("车辆临时故障", ((Map<?, ?>) wb.get("cancel")).get("cancelReason"));
        waitFor("the reload", () -> codes(contracts).isEmpty());
    }

    @Test
    public void changingTheCarOfARunningLoad() {
        // With the second car's status set to 0, the car picker lists two cars.
        row("cars", "carNumber", "苏E67890").put("status", "0");
        MyWaybillActivity a = open();
        Fragment running = tab(a, 3);
        tapRow(running, "C202507010008", R.id.update_car_num_tv);
        Intent request = shadowOf(a).peekNextStartedActivityForResult().intent;
        // The picker is started from a copy of the intent My waybills asked for.
        SelectCarActivity select = start(SelectCarActivity.class, new Intent(request));
        LRecyclerView cars = select.findViewById(R.id.list_recycle_view);
        waitFor("the cars", () -> cars.getChildCount() == 2);
        cars.getChildAt(1).performClick();
        Intent picked = shadowOf(select).getResultIntent();
        assertEquals("苏E67890", ((CarVo) picked.getSerializableExtra("driverSelectCar")).getCarNumber());

        // Handing the picked car back sends the change. The record's selectCarNumber follows, and
        // a success toast appears.
        answer(a, Activity.RESULT_OK, picked);
        waitFor("the change", () -> "苏E67890".equals(row("childWaybills", "child_code", "C202507010008").get("selectCarNumber")));
        waitFor("the message", () -> "操作成功".equals(latestToast()));

        tapRow(running, "C202507010008", R.id.update_car_num_tv);
        CarVo back = new CarVo();
        back.setCarNumber("苏E12345");
        // A hand-built CarVo with the first plate changes the car back, so the result extra alone
        // decides what is sent.
        answer(a, Activity.RESULT_OK, new Intent().putExtra("driverSelectCar", back));
        waitFor("the change back", () -> "苏E12345".equals(row("childWaybills", "child_code", "C202507010008").get("selectCarNumber")));
    }

    @Test
    public void pickingTheSameCarSendsNothing() {
        MyWaybillActivity a = open();
        Fragment running = tab(a, 3);
        tapRow(running, "C202507010008", R.id.update_car_num_tv);
        CarVo same = new CarVo();
        same.setCarNumber("苏E12345");
        // Returning the plate already on the waybill is stopped in the app with a toast.
        answer(a, Activity.RESULT_OK, new Intent().putExtra("driverSelectCar", same));
        assertEquals("两次车牌号一致", latestToast());
    }

    @Test
    public void cancelledWaybillShowsWhyItWasCancelled() {
        MyWaybillActivity a = open();
        Fragment cancelled = tab(a, 8);
        tapRow(cancelled, "C202507010013", R.id.look_cancel_tv);
        // The cancel reason screen is not started for a result, so it is taken from nextStarted.
        Intent intent = nextStarted();
        DriverCancelReasonActivity reason = start(DriverCancelReasonActivity.class, intent);
        waitFor("the reason", () -> text(reason, R.id.cancel_reason_tv).contains("客户订单变更"));
        assertTrue(text(reason, R.id.cancel_type_tv).contains("货主取消"));
        assertTrue(text(reason, R.id.cancel_time_tv).contains("2025-07-02 10:15:00"));
    }
}
