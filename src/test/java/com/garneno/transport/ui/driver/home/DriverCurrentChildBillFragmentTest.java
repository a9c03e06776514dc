/*
 * Robolectric tests for the driver's current-waybill tab inside IndexActivity, opened with
 * selectRole 3 and the btn_middle tap. They check the rows of a running load and its steps. They
 * also check that only a load at the running step is stored in TransportHelper and has
 * BgLocationService started for it. Other cases cover the tap through to btn_first when nothing is
 * current, which account may confirm a fee, a car change that is made and then reverted, and how
 * geocode answers become destination choices.
 */
package com.garneno.transport.ui.driver.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.geocoder.GeocodeResult;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.brivono.BgLocationService;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.activity.driver.DriverFeeConfirmActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.fragment.driver.DriverCurrentChildBillFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 18: the current waybill tab, its steps and the tracking of a running load. */
public class DriverCurrentChildBillFragmentTest extends HomeTestBase {

    /**
     * Set by openTab and read in later steps, so each test calls openTab before it touches home or
     * current.
     */
    private IndexActivity home;
    private DriverCurrentChildBillFragment current;

    /**
     * Role 3 plus the btn_middle tap brings up the fragment. Its RecyclerView is returned for the
     * row checks.
     */
    private RecyclerView openTab() {
        home = start(IndexActivity.class, new Intent().putExtra("selectRole", 3));
        tap(home, R.id.btn_middle);
        current = fragment(home, DriverCurrentChildBillFragment.class);
        return list(current);
    }

    @Test
    public void runningLoadIsShownWithItsStepsAndTracked() {
        login(ME);
        RecyclerView rv = openTab();
        waitRows(rv, 4);
        assertEquals("运单号：C202507010008", text(row(rv, 0), R.id.way_bill_code_tv));
        assertTrue(shown(row(rv, 0), R.id.navi_tv));
        assertTrue(text(row(rv, 1), R.id.process_status_tv).endsWith("-装货完成"));
        assertTrue(text(row(rv, 3), R.id.process_status_tv).endsWith("-确认合同"));
        // A load at this step becomes TransportHelper's current child waybill, and
        // BgLocationService is the service that is started.
        assertEquals("C202507010008", TransportHelper.getInstance().getCurrentChildWaybillVo().getChild_code());
        assertEquals(BgLocationService.class.getName(), startedService());

        // Tapping the row's content_layout opens the detail with "wayBillChildCode" set to the
        // row's child code.
        row(rv, 0).findViewById(R.id.content_layout).performClick();
        assertEquals("C202507010008", started(DriverOrderDetailActivity.class).getStringExtra("wayBillChildCode"));
    }

    @Test
    public void loadPastRunningIsShownButNotTracked() {
        login(ME);
        // Setting C202507010008's childProcess to "7" before opening moves it past the tracked
        // step. It is still listed with an upload-sign action, but no current waybill is stored
        // and no service is started.
        row("childWaybills", "child_code", "C202507010008").put("childProcess", "7");
        RecyclerView rv = openTab();
        waitRows(rv, 4);
        assertTrue(shown(row(rv, 0), R.id.upload_sign_tv));
        assertNull(TransportHelper.getInstance().getCurrentChildWaybillVo());
        assertNull(startedService());
    }

    @Test
    public void withoutACurrentLoadATapGoesToFind() {
        // This account has no current load. The tab shows the empty hint, and tapping
        // loadbg_layout selects btn_first.
        login("13900139000");
        openTab();
        waitFor("the hint", () -> "当前没有运单，赶紧去投标中心看看".equals(text(current.getView(), R.id.no_data_layout)));
        current.getView().findViewById(R.id.loadbg_layout).performClick();
        // idle(0) runs the posted work, so the tab switch has happened before isSelected is
        // checked.
        idle(0);
        assertTrue(home.findViewById(R.id.btn_first).isSelected());
    }

    @Test
    public void feeConfirmationIsForTheFeeAccount() {
        login(ME);
        openTab();
        ChildWaybillVo w = JSON.parseObject(JSON.toJSONString(row("childWaybills", "child_code", "C202507010010")),
                ChildWaybillVo.class);
        // First case: only selectDriverAccount names another account, and the fee screen still
        // opens. Second case: checkFeeAccount is that other account while the selected driver is
        // the logged-in user, and onConfirmFee refuses with a toast and starts no screen.
        w.setSelectDriverAccount("13600136000");
        current.onConfirmFee(w);
        assertNotNull(started(DriverFeeConfirmActivity.class));
        w.setCheckFeeAccount("13600136000");
        w.setSelectDriverAccount(ME);
        current.onConfirmFee(w);
        assertEquals("非接单账号无权限操作", latestToast());
        assertNull(started(DriverFeeConfirmActivity.class));
    }

    @Test
    public void theChangedCarIsKeptSoTheOldOneCanBeChosenAgain() {
        login(ME);
        waitRows(openTab(), 4);
        CarVo car = new CarVo();
        car.setCarNumber("苏E67890");
        // Request code 11111 with a "driverSelectCar" extra is fed in as the car picker's answer,
        // and the seeded row must take the new number. A second answer with the earlier number
        // must be accepted as well.
        current.onActivityResult(11111, Activity.RESULT_OK, new Intent().putExtra("driverSelectCar", car));
        waitFor("the change", () -> "苏E67890".equals(row("childWaybills", "child_code", "C202507010008").get("selectCarNumber")));
        waitFor("the message", () -> "操作成功".equals(latestToast()));
        car.setCarNumber("苏E12345");
        current.onActivityResult(11111, Activity.RESULT_OK, new Intent().putExtra("driverSelectCar", car));
        waitFor("the change back", () -> "苏E12345".equals(row("childWaybills", "child_code", "C202507010008").get("selectCarNumber")));
    }

    @Test
    public void eachGeocodeAnswerOffersItsOwnDestinations() {
        login(ME);
        waitRows(openTab(), 4);
        // After the first answer's dialog is dismissed, a second answer with code 1000 must list
        // its own three addresses, not the first list. The same answer with code 1001 gives the
        // address-error toast instead.
        current.onGeocodeSearched(DriverOrderDetailActivityTest.found("广州市天河路385号", "广州市天河路385号B座"), 1000);
        ShadowDialog.getLatestDialog().dismiss();
        GeocodeResult second = DriverOrderDetailActivityTest.found("深圳市福田区", "深圳市南山区", "深圳市宝安区");
        current.onGeocodeSearched(second, 1000);
        assertArrayEquals(DriverOrderDetailActivityTest.texts(second), pickerTexts());
        current.onGeocodeSearched(second, 1001);
        assertEquals("地址错误", latestToast());
    }
}
