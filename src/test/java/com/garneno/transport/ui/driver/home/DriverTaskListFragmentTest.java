/*
 * Drives the driver home's task tab against seeded waybills and checks each row's buttons. Every
 * test first calls openTab, which fills the shared home and rv fields. task and tapOpens then find
 * rows by their waybill code. Some tests edit store rows before the tab loads to change what a row
 * allows. Others answer a started dialog or picker to drive a row action through to the store.
 */
package com.garneno.transport.ui.driver.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.activity.driver.DriverFeeConfirmActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderExceptionListActivity;
import com.garneno.transport.ui.activity.driver.DriverProcessConfirmActivity;
import com.garneno.transport.ui.activity.driver.DriverProcessUploadExceptionActivity;
import com.garneno.transport.ui.activity.driver.DriverTreatyConfirmActivity;
import com.garneno.transport.ui.activity.driver.SelectCarActivity;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.fragment.driver.DriverTaskListFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 19: the task list tab and the actions of its rows. */
public class DriverTaskListFragmentTest extends HomeTestBase {

    private IndexActivity home;
    private RecyclerView rv;

    /**
     * Logs in, opens the home, switches to the task tab and waits for its eight seeded rows. Tests
     * must call this before task or tapOpens, because those read rv.
     */
    private void openTab() {
        home = home();
        tap(home, R.id.btn_middle_right);
        rv = list(fragment(home, DriverTaskListFragment.class));
        waitRows(rv, 8);
    }

    /**
     * Matches the first row whose code text contains the given code. It fails with an
     * AssertionError if no row has it, so a missing load fails loudly instead of returning null.
     */
    private View task(String child) {
        return row(rv, R.id.way_bill_code_tv, child);
    }

    /** Taps a row's button and tells which waybill the screen it opened got. */
    private String tapOpens(String child, int button, Class<?> screen) {
        task(child).findViewById(button).performClick();
        Intent i = started(screen);
        // Returns null when the tap started no screen of that class, which the permission test
        // relies on. Otherwise it reads the child code from the serialized waybill the row passed
        // under "wayBillDetail".
        return i == null ? null : ((ChildWaybillVo) i.getSerializableExtra("wayBillDetail")).getChild_code();
    }

    @Test
    public void taskListShowsMyLoadsAndARowOpensItsDetail() {
        openTab();
        View contract = task("C202507010005");
        // C202507010005 is a contract offer, so its row shows the expected-fee title, 2400元 and
        // both accept and reject buttons. C202507010006 shows the won-bid title instead.
        assertEquals("预期费用：", text(contract, R.id.price_tit_tv));
        assertEquals("2400元", text(contract, R.id.my_price_tv));
        assertTrue(shown(contract, R.id.aggre_tv) && shown(contract, R.id.reject_tv));
        assertEquals("中标费用：", text(task("C202507010006"), R.id.price_tit_tv));
        assertTrue(shown(task("C202507010014"), R.id.look_exception_tv));

        // A tap on the row body, not on a button, opens the detail, and the code travels as a
        // plain string extra rather than a serialized waybill.
        task("C202507010008").performClick();
        assertEquals("C202507010008", started(DriverOrderDetailActivity.class).getStringExtra("wayBillChildCode"));
    }

    @Test
    public void rowButtonsOpenTheirScreensForTheirWaybill() {
        openTab();
        // Each button must open its own screen and pass that row's waybill, not a neighbour's, so
        // every call checks the code that came back.
        assertEquals("C202507010005", tapOpens("C202507010005", R.id.aggre_tv, DriverTreatyConfirmActivity.class));
        assertEquals("C202507010006", tapOpens("C202507010006", R.id.arrive_tv, DriverProcessConfirmActivity.class));
        assertEquals("C202507010008", tapOpens("C202507010008", R.id.upload_exception_tv,
                DriverProcessUploadExceptionActivity.class));
        assertEquals("C202507010014", tapOpens("C202507010014", R.id.look_exception_tv,
                DriverOrderExceptionListActivity.class));
        assertEquals("C202507010010", tapOpens("C202507010010", R.id.check_fee_tv, DriverFeeConfirmActivity.class));
    }

    @Test
    public void feeAndNavigationAreOnlyForTheirAccounts() {
        // The store rows are edited before openTab so the list loads them with fee and navigation
        // accounts that differ from the logged-in one.
        row("childWaybills", "child_code", "C202507010010").put("checkFeeAccount", "13600136000");
        row("childWaybills", "child_code", "C202507010008").put("selectDriverAccount", "13600136000");
        openTab();
        // null means no fee screen opened; the row only toasted its refusal.
        assertNull(tapOpens("C202507010010", R.id.check_fee_tv, DriverFeeConfirmActivity.class));
        assertEquals("非接单账号无权限操作", latestToast());
        task("C202507010008").findViewById(R.id.navi_tv).performClick();
        assertEquals("请登录接单司机账户再进行导航操作！", latestToast());
    }

    @Test
    public void rejectingAContractFromItsRowDropsItFromTheList() {
        openTab();
        task("C202507010005").findViewById(R.id.reject_tv).performClick();
        Intent ask = started(AlertDialog.class);
        // The reason typed in the dialog comes back under "edittext", and a RESULT_OK answer is
        // what sends the rejection.
        answer(home, ask, Activity.RESULT_OK, new Intent().putExtra("edittext", "已有安排"));
        // The list drops from 8 to 7 rows once the refusal is stored, and the store marks the
        // waybill with status "1".
        waitRows(rv, 7);
        assertEquals("1", row("childWaybills", "child_code", "C202507010005").get("status"));
    }

    @Test
    public void carChangeIsSentOnlyForAnotherCar() {
        openTab();
        CarVo car = new CarVo();
        car.setCarNumber("苏E12345");
        // The first pick repeats the plate the load already has, so only a toast follows and
        // nothing is awaited.
        task("C202507010008").findViewById(R.id.update_car_num_tv).performClick();
        answer(home, started(SelectCarActivity.class), Activity.RESULT_OK, new Intent().putExtra("driverSelectCar", car));
        assertEquals("两次车牌号一致", latestToast());
        car.setCarNumber("苏E67890");
        task("C202507010008").findViewById(R.id.update_car_num_tv).performClick();
        answer(home, started(SelectCarActivity.class), Activity.RESULT_OK, new Intent().putExtra("driverSelectCar", car));
        // The second plate differs, so the change is sent; the store is polled because it is
        // updated after the answer returns.
        waitFor("the change", () -> "苏E67890".equals(row("childWaybills", "child_code", "C202507010008").get("selectCarNumber")));
    }
}
