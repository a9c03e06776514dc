package com.garneno.transport.ui.driver.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.transport.AppTestBase;
import com.garneno.transport.R;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;

/**
 * Shared steps of the driver home tests: the home with its tabs, list rows, started screens.
 */
abstract class HomeTestBase extends AppTestBase {

    static final String ME = "13800138000";

    /** Logs the driver in and opens the home as the login screen does. */
    IndexActivity home() {
        login(ME);
        return start(IndexActivity.class, new Intent().putExtra("selectRole", 3));
    }

    /** Taps a tab of the home (or any view) and lets the fragment change run. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** The laid-out view of one row. */
    static View row(RecyclerView rv, int pos) {
        return row(rv, pos, 1080, 2400);
    }

    /** Scrolls to the last row and stops there, as a driver does to load the next page. */
    static void loadMore(RecyclerView rv) {
        row(rv, count(rv) - 1);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The first row whose text view id shows text containing the given part. */
    static View row(RecyclerView rv, int id, String part) {
        for (int i = 0; i < count(rv); i++) {
            View r = row(rv, i);
            if (text(r, id).contains(part)) {
                return r;
            }
        }
        throw new AssertionError("no row with " + part);
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the detail of a child waybill as the lists do and waits for it to show. */
    DriverOrderDetailActivity detail(String child) {
        DriverOrderDetailActivity a = start(DriverOrderDetailActivity.class, new Intent()
                .putExtra("wayBillMainCode", String.valueOf(row("childWaybills", "child_code", child).get("main_code")))
                .putExtra("wayBillChildCode", child));
        idle(300);
        waitFor("the detail", () -> a.findViewById(R.id.loadbg_layout).getVisibility() == View.GONE);
        return a;
    }
}
