/*
 * Drives the bid screen the way a driver reaches it: from an open load's detail, through the
 * tender button. open waits for the default car and driver to fill in. price and bank then set the
 * amount and the payee card, and bid taps submit and returns the confirmation dialog it started.
 * Results are checked in the bids store and in the screen's toasts and finish state.
 */
package com.garneno.transport.ui.driver.home;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garneno.transport.R;
import com.garneno.transport.model.entity.BankVo;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.activity.driver.DriverTbActivity;
import com.garneno.transport.ui.activity.driver.SelectCarActivity;
import com.garneno.transport.ui.activity.manager.CardListActivity;
import com.garneno.transport.ui.dialog.AlertDialog;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: a bid on an open load (defaults, payee, price warnings). */
public class DriverTbActivityTest extends HomeTestBase {

    private DriverTbActivity tb;

    /** Opens the bid screen from the load's detail, as the driver does. */
    private DriverTbActivity open(boolean waitDefaults) {
        // The bid screen is started with the exact intent the detail's tender button produced, so
        // it gets the same extras the app would pass.
        login(ME);
        DriverOrderDetailActivity d = detail("C202507010002");
        d.tenderOrder(d.findViewById(R.id.tender_btn));
        tb = start(DriverTbActivity.class, started(DriverTbActivity.class));
        idle(0);
        // Skipped when a test has made the default car unusable, since the car text would then
        // never fill in and the wait would fail.
        if (waitDefaults) {
            waitFor("the defaults", () -> "苏E12345".equals(text(tb.getWindow().getDecorView(), R.id.select_car_tv))
                    && "张建国".equals(text(tb.getWindow().getDecorView(), R.id.select_driver_tv)));
        }
        return tb;
    }

    private void price(String p) {
        type(tb, R.id.driver_toubiao_price_et, p);
    }

    private void bank() {
        // The card list must open in select mode, or it would not hand a card back. The returned
        // BankVo becomes the payee shown on the screen.
        tb.selectBank(null);
        Intent cards = started(CardListActivity.class);
        assertTrue(cards.getBooleanExtra("isSelectMode", false));
        BankVo b = new BankVo();
        b.setId(71L);
        b.setCodeBankName("中国工商银行");
        b.setBankId("6222021102004567891");
        answer(tb, cards, Activity.RESULT_OK, new Intent().putExtra("driverSelectBank", b));
    }

    /** Taps 投标 and gives back the confirmation it asks. */
    private Intent bid() {
        tb.tenderOrder(null);
        // Returns null when the screen refused before confirming, for example with no payee
        // chosen.
        return started(AlertDialog.class);
    }

    @Test
    public void bidWithTheDefaultCarAndDriverAndAPayeeIsRecorded() {
        open(true);
        price("5600");
        bank();
        // The price changes again after the card is picked. The bid records 7600, while the payee
        // money is 5320, which is 95% of the 5600 typed when the card was chosen.
        price("7600");
        assertEquals("中国工商银行----6222021102004567891", text(tb.getWindow().getDecorView(), R.id.select_bank_tv));
        Intent ask = bid();
        assertEquals("确认以'7600'报价提交?", ask.getStringExtra("msg"));
        answer(tb, ask, Activity.RESULT_OK, new Intent());
        // The screen finishes only after the bid is stored, and then it reports RESULT_OK.
        waitFor("the bid", tb::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tb).getResultCode());
        Map<String, Object> b = rows("bids").get(0);
        assertEquals("C202507010002", b.get("child_code"));
        assertEquals("7600", b.get("tbzje"));
        assertEquals("苏E12345", b.get("carNumber"));
        assertEquals(ME, b.get("driverAccount"));
        JSONObject payee = ((JSONArray) b.get("payee")).getJSONObject(0);
        assertEquals(5320.0, payee.getDoubleValue("payeeMoney"), 0);
        assertEquals(71, payee.getIntValue("id"));
        // A single payee takes the whole share, so its portion is 100.
        assertEquals(100, payee.getIntValue("payeePortion"));
    }

    @Test
    public void aPriceMoreThanAFifthOffTheOfferAsksToConfirmIt() {
        open(true);
        // 6000 and 9200 fall on either side of the band that 7600 stays inside. Each gets its own
        // warning text in the confirmation instead of the plain price message.
        price("6000");
        bank();
        assertEquals("确认以低于20%报价提交?", bid().getStringExtra("msg"));
        price("9200");
        assertEquals("确认以高于20%报价提交?", bid().getStringExtra("msg"));
    }

    @Test
    public void carDriverPriceAndPayeeAreNeededBeforeAnythingIsSent() {
        // With car 41 given status "3" no default car is filled in, so open cannot wait for the
        // car and the test waits for the driver alone.
        row("cars", "id", 41).put("status", "3");
        open(false);
        waitFor("the default driver", () -> "张建国".equals(text(tb.getWindow().getDecorView(), R.id.select_driver_tv)));
        // Each missing field is reported by a toast, in order: car, then price. The card picker
        // also refuses to open until a price exists.
        tb.tenderOrder(null);
        assertEquals("请选择车辆", latestToast());
        tb.selectCar(null);
        CarVo car = new CarVo();
        car.setCarNumber("苏E67890");
        answer(tb, started(SelectCarActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("driverSelectCar", car));
        assertEquals("苏E67890", text(tb.getWindow().getDecorView(), R.id.select_car_tv));
        tb.tenderOrder(null);
        assertEquals("请输入竞标价格", latestToast());
        tb.selectBank(null);
        assertEquals("请先输入竞标价格", latestToast());
        price("7600");
        assertNull(bid());
        assertEquals("请选择收款账号", latestToast());
        // The bids store still holds only its seeded rows, so none of the refused taps sent
        // anything.
        assertEquals(3, rows("bids").size());
    }

    @Test
    public void refusedBidToastsAndStays() {
        open(true);
        price("7600");
        bank();
        // Removing the waybill after the screen loaded makes the server refuse the bid; the screen
        // must show the server's message and stay open.
        rows("childWaybills").remove(row("childWaybills", "child_code", "C202507010002"));
        answer(tb, bid(), Activity.RESULT_OK, new Intent());
        waitFor("the refusal", () -> "运单不存在：C202507010002".equals(latestToast()));
        assertFalse(tb.isFinishing());
    }
}
