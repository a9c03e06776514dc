/*
 * Checks the driver's money lists against server data. Pending payments show an order number and
 * price, and trades show a two-line remark with a two-decimal amount. A user with no pending
 * payments sees the empty hint. A failed trade load shows a reload hint whose tap loads three rows
 * once the server is back up.
 */
package com.garneno.transport.ui.mine;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.driver.PaymentOrderListActivity;
import com.garneno.transport.ui.activity.driver.TradeListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MoneyListTest extends MineTestBase {

    @Test
    public void pendingPaymentsAreListed() {
        login("13800138000");
        PaymentOrderListActivity a = start(PaymentOrderListActivity.class);
        waitRows(a, 2);
        assertEquals("订单号：C202507010010", text(a, 0, R.id.way_bill_code_tv));
        assertEquals("¥7600元", text(a, 0, R.id.my_price_tv));
    }

    @Test
    public void tradesAreListedWithTheirRemarkLines() {
        login("13800138000");
        TradeListActivity a = start(TradeListActivity.class);
        waitRows(a, 3);
        assertEquals("运单号:C202507010012\n说明:运费结算", text(a, 0, R.id.hw_detail_tv));
        assertEquals("¥12500.00元", text(a, 0, R.id.my_price_tv));
    }

    @Test
    public void noPaymentsShowTheEmptyHint() {
        login("13900139000");
        PaymentOrderListActivity a = start(PaymentOrderListActivity.class);
        waitFor("the empty hint", () -> "暂时没有待付款".equals(text(a, R.id.no_data_layout)));
    }

    @Test
    public void failedListOffersAReloadThatWorks() {
        login("13800138000");
        serverDown(true);
        TradeListActivity a = start(TradeListActivity.class);
        waitFor("the reload hint", () -> a.getString(R.string.no_data_reload_hint).equals(text(a, R.id.no_data_layout)));
        serverDown(false);
        // The tap only loads rows because serverDown(false) came first; with the server still down
        // the hint would stay.
        a.findViewById(R.id.loadbg_layout).performClick();
        waitRows(a, 3);
    }
}
