/*
 * Opens the carrier detail for group code CYS002 and checks its header fields, then both pages of
 * its pager. On the first page, tapping a listed waybill starts the driver order detail with that
 * waybill's child and main codes. The second page lists the carrier's single rating text.
 */
package com.garneno.transport.ui.driver.run;

import android.content.Intent;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.activity.driver.ProxyDetailActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: a carrier's detail with its latest waybills and its ratings. */
public class ProxyDetailActivityTest extends RunTestBase {

    @Test
    public void carrierDetailShowsItsWaybillsAndRatings() {
        login(DRIVER);
        ProxyDetailActivity a = start(ProxyDetailActivity.class, new Intent().putExtra("proxyDetailGroupCode", "CYS002"));
        waitFor("the carrier", () -> text(a, R.id.comp_name_tv).equals("浙江天宇运输有限公司"));
        assertEquals("联系人：tianyu", text(a, R.id.comp_contactor_tv));
        assertEquals("4.0", text(a, R.id.comp_level_tv));
        assertEquals("信用分：85", text(a, R.id.comp_credit_score_tv));

        // page also selects the pager tab, so each list is shown before its rows are waited on.
        LRecyclerView orders = list(page(a, R.id.list_page, 0));
        waitFor("the waybills", () -> orders.getChildCount() == 4);
        orders.getChildAt(0).performClick();
        // The order detail is started for a result and carries both codes as string extras.
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(DriverOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C202507010002", detail.getStringExtra("wayBillChildCode"));
        assertEquals("M202507010002", detail.getStringExtra("wayBillMainCode"));

        LRecyclerView ratings = list(page(a, R.id.list_page, 1));
        waitFor("the ratings", () -> ratings.getChildCount() == 1);
        assertEquals("货源稳定，推荐", ((TextView) ratings.getChildAt(0).findViewById(R.id.evaluation_content_tv)).getText().toString());
    }
}
