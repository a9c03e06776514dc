/*
 * Opens my waybills, switches its pager to the tendered tab and withdraws a pending bid from its
 * row after confirming in the dialog. It checks both the refreshed row status and the stored bid
 * status "1", and also that a bid which is no longer pending offers no cancel button.
 */
package com.garneno.transport.ui.driver.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.driver.MyWaybillActivity;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.fragment.driver.DriverTenderedFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 16: withdrawing a pending bid from the tendered tab of my waybills. */
public class DriverTenderedFragmentTest extends HomeTestBase {

    @Test
    public void pendingBidIsWithdrawnFromItsRow() {
        login(ME);
        MyWaybillActivity a = start(MyWaybillActivity.class);
        ((ViewPager) a.findViewById(R.id.info_list_view_pager)).setCurrentItem(1);
        idle(0);
        // The tendered tab is page 1 of the pager; idle lets the page switch attach its fragment
        // before it is looked up.
        RecyclerView rv = list(fragment(a, DriverTenderedFragment.class));
        waitRows(rv, 3);
        // TB202507010002 is not pending, so its row hides the cancel button.
        assertFalse(shown(row(rv, R.id.bid_code_tv, "TB202507010002"), R.id.cancel_bid_tv));
        View pending = row(rv, R.id.bid_code_tv, "TB202507010001");
        assertEquals("待选标", text(pending, R.id.bid_status_tv));

        pending.findViewById(R.id.cancel_bid_tv).performClick();
        Intent ask = started(AlertDialog.class);
        assertEquals("是否确认取消投标?", ask.getStringExtra("msg"));
        answer(a, ask, Activity.RESULT_OK, new Intent());
        // The row text is polled because the list reloads only after the withdrawal is answered.
        waitFor("the withdrawn row", () -> "已撤标".equals(text(row(rv, R.id.bid_code_tv, "TB202507010001"), R.id.bid_status_tv)));
        assertEquals("1", row("bids", "bid_code", "TB202507010001").get("status"));
    }
}
