/*
 * Accepts a contract load through its detail's accept action and the confirm screen that opens.
 * open waits for the default car and driver, bank supplies the payee card, and confirmOrder sends
 * the answer. The tests check the stored waybill, its process record and payee, and the toasts.
 * They also cover the screen staying open when the server or a missing payee stops it.
 */
package com.garneno.transport.ui.driver.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garneno.transport.R;
import com.garneno.transport.model.entity.BankVo;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.activity.driver.DriverTreatyConfirmActivity;
import com.garneno.transport.ui.activity.manager.CardListActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: accepting a contract (its rejection is in the detail's test). */
public class DriverTreatyConfirmActivityTest extends HomeTestBase {

    private DriverTreatyConfirmActivity confirm;

    private View open() {
        login(ME);
        DriverOrderDetailActivity d = detail("C202507010005");
        d.aggreTreaty(null);
        // The confirm screen gets the intent the detail actually started, so it sees the same
        // waybill extras.
        confirm = start(DriverTreatyConfirmActivity.class, started(DriverTreatyConfirmActivity.class));
        idle(0);
        View page = confirm.getWindow().getDecorView();
        // Every test relies on the car and driver defaults filling in before it acts, so open
        // waits for both.
        waitFor("the defaults", () -> "苏E12345".equals(text(page, R.id.select_car_tv))
                && "张建国".equals(text(page, R.id.select_driver_tv)));
        return page;
    }

    private void bank() {
        confirm.selectBank(null);
        BankVo b = new BankVo();
        b.setId(72L);
        b.setCodeBankName("中国建设银行");
        b.setBankId("6217001180012345678");
        answer(confirm, started(CardListActivity.class), Activity.RESULT_OK, new Intent().putExtra("driverSelectBank", b));
    }

    @Test
    public void acceptingAContractStartsTheLoadWithTheChosenCarAndDriver() {
        View page = open();
        assertEquals("运单号：C202507010005", text(page, R.id.way_bill_code_tv));
        bank();
        ((EditText) page.findViewById(R.id.driver_confirm_remark_et)).setText("按时到达");
        View btn = new View(confirm);
        // A fresh View stands for the tapped button, since confirmOrder takes the view it may
        // disable.
        confirm.confirmOrder(btn);
        waitFor("the answer", confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        Map<String, Object> w = row("childWaybills", "child_code", "C202507010005");
        // Acceptance moves the load on from process "3" to "4" and stores the car and driver that
        // were shown as defaults.
        assertEquals("4", w.get("childProcess"));
        assertEquals("苏E12345", w.get("selectCarNumber"));
        assertEquals(ME, w.get("selectDriverAccount"));
        assertEquals("按时到达", row("childProcess", "child_code", "C202507010005").get("remarks"));
    }

    @Test
    public void payeeTakesTheExactShareRoundedHalfUp() {
        row("childWaybills", "child_code", "C202507010005").put("carMoney", "1000.05");
        open();
        bank();
        confirm.confirmOrder(new View(confirm));
        waitFor("the answer", confirm::isFinishing);
        JSONObject payee = ((JSONArray) row("childWaybills", "child_code", "C202507010005").get("payee")).getJSONObject(0);
        // 1000.05 × 0.7 is exactly 700.035, which rounds half up to 700.04. The same product in
        // double arithmetic can land just under .035 and round down to 700.03.
        assertEquals(700.04, payee.getDoubleValue("payeeMoney"), 0);
    }

    @Test
    public void theLoggedInDriverIsPreferredAndACardPaidContractNeedsAPayee() {
        Map<String, Object> other = row("drivers", "id", 52);
        other.put("status", "0");
        rows("drivers").remove(other);
        // Another driver is put first in the store and given status "0". The default shown must
        // still be the logged-in driver, which open waits for.
        rows("drivers").add(0, other);
        View page = open();
        // This contract is paid to a card, so the payee row is shown and confirming without a card
        // only toasts. The process stays "3".
        assertEquals(View.VISIBLE, page.findViewById(R.id.select_bank_v).getVisibility());
        confirm.confirmOrder(new View(confirm));
        assertEquals("请选择收款账号", latestToast());
        assertEquals("3", row("childWaybills", "child_code", "C202507010005").get("childProcess"));
    }

    @Test
    public void refusedConfirmationToastsAndStays() {
        open();
        bank();
        // The process is advanced behind the screen's back, so the server refuses the
        // confirmation.
        row("childWaybills", "child_code", "C202507010005").put("childProcess", "4");
        View btn = new View(confirm);
        confirm.confirmOrder(btn);
        // The button is disabled while the request runs and enabled again once the refusal
        // arrives, so the driver can retry.
        assertFalse(btn.isEnabled());
        waitFor("the refusal", () -> "当前状态不能进行此操作".equals(latestToast()));
        assertTrue(btn.isEnabled());
        assertFalse(confirm.isFinishing());
    }
}
