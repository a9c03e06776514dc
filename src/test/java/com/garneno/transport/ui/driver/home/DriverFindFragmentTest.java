/*
 * Robolectric tests for the driver's find tab in IndexActivity. They cover the list of open loads,
 * paging through LRecyclerView, the area, car-type and send-time filters, the guest view, and the
 * reload hint after a failed answer. open either starts the home screen as a guest with selectRole
 * 3 or takes it from home(), and keeps the fragment's root view in page for the filter controls.
 * Seeded rows are copied or changed before the screen opens, so the first request already sees
 * them.
 */
package com.garneno.transport.ui.driver.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garneno.transport.R;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.fragment.driver.DriverFindFragment;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 14: the find tab's list of open loads, its paging and filters. */
public class DriverFindFragmentTest extends HomeTestBase {

    private IndexActivity home;
    private View page;

    /**
     * With guest true the screen is started directly with no login; otherwise home() supplies it.
     * Either way page and the returned list belong to the same DriverFindFragment.
     */
    private RecyclerView open(boolean guest) {
        if (guest) {
            home = start(IndexActivity.class, new Intent().putExtra("selectRole", 3));
        } else {
            home = home();
        }
        DriverFindFragment f = fragment(home, DriverFindFragment.class);
        page = f.getView();
        return list(f);
    }

    @Test
    public void listShowsOpenLoadsAndARowOpensItsDetail() {
        RecyclerView rv = open(false);
        waitRows(rv, 4);
        // Rows are looked up by their main_code_tv text, so row order does not matter.
        // C202507010003 carries this user's bid and shows as already bid; C202507010002 offers a
        // quote.
        View mine = row(rv, R.id.main_code_tv, "C202507010003");
        assertEquals("已投标", text(mine, R.id.way_bill_status_tv));
        View other = row(rv, R.id.main_code_tv, "C202507010002");
        assertEquals("去报价", text(other, R.id.way_bill_status_tv));
        assertEquals("杭州服装南下专线", text(other, R.id.xm_name_tv));

        other.performClick();
        Intent detail = started(DriverOrderDetailActivity.class);
        assertEquals("M202507010002", detail.getStringExtra("wayBillMainCode"));
        assertEquals("C202507010002", detail.getStringExtra("wayBillChildCode"));
        // A row without a bid sends main and child codes but no "wayBillBidCode". The bid row
        // sends its bid code TB202507010001.
        assertFalse(detail.hasExtra("wayBillBidCode"));
        row(rv, R.id.main_code_tv, "C202507010003").performClick();
        assertEquals("TB202507010001", started(DriverOrderDetailActivity.class).getStringExtra("wayBillBidCode"));
    }

    @Test
    public void laterPagesAppendAndAShortPageEndsPaging() {
        // Adds eleven copies of C202507010002 as C202507010010 to C202507010020. With the four
        // seeded loads that makes fifteen: a full first page of ten and a short second page of
        // five.
        for (int i = 10; i < 21; i++) {
            JSONObject copy = new JSONObject(new HashMap<>(row("childWaybills", "child_code", "C202507010002")));
            copy.put("child_code", "C2025070100" + i);
            rows("childWaybills").add(copy);
        }
        LRecyclerView rv = (LRecyclerView) open(false);
        waitRows(rv, 10);
        loadMore(rv);
        waitRows(rv, 15);
        // After the short page, paging has ended. A counting listener swapped in must see no call
        // from one more loadMore, and refresh starts over at ten rows.
        int[] asked = {0};
        rv.setOnLoadMoreListener(() -> asked[0]++);
        loadMore(rv);
        assertEquals(0, asked[0]);
        rv.refresh();
        waitRows(rv, 10);
    }

    @Test
    public void areaAndCarFiltersNarrowTheListAndClearingReloadsOnce() {
        LRecyclerView rv = (LRecyclerView) open(false);
        waitRows(rv, 4);
        // choose picks positions in the picker that from_city_tv opened, giving the area text
        // asserted next. Searching with it leaves one load.
        page.findViewById(R.id.from_city_tv).performClick();
        choose(2, 1);
        assertEquals("江苏省苏州市", text(page, R.id.from_city_tv));
        // After a search, right_tv turns into the clear button. Tapping it again empties
        // from_city_tv and brings back all four loads.
        page.findViewById(R.id.right_tv).performClick();
        waitRows(rv, 1);
        assertEquals("清空查询", text(page, R.id.right_tv));
        page.findViewById(R.id.right_tv).performClick();
        waitRows(rv, 4);
        assertEquals("", text(page, R.id.from_city_tv));

        page.findViewById(R.id.car_long_type_tv).performClick();
        choose(6, 0);
        // The car picker's choice sets the length and type text, and the search must leave only
        // C202507010003.
        assertEquals("17.5米/厢式车", text(page, R.id.car_long_type_tv));
        page.findViewById(R.id.right_tv).performClick();
        waitFor("the 17.5 m box load", () -> count(rv) == 1
                && text(row(rv, 0), R.id.main_code_tv).contains("C202507010003"));

        // Counting refresh calls checks that one tap to clear the car filter reloads exactly once
        // and empties the field.
        int[] reloads = {0};
        rv.setOnRefreshListener(() -> reloads[0]++);
        page.findViewById(R.id.right_tv).performClick();
        assertEquals(1, reloads[0]);
        assertEquals("", text(page, R.id.car_long_type_tv));
    }

    @Test
    public void startAndEndDatesBothFilter() {
        RecyclerView rv = open(false);
        waitRows(rv, 4);
        page.findViewById(R.id.fh_time_start_tv).performClick();
        // The two date picks set a window from 00:00:00 to 23:59:59 of the same day. Only
        // C202507010002 falls inside it.
        choose(125, 6, 6, 0, 0, 0);
        page.findViewById(R.id.fh_time_end_tv).performClick();
        choose(125, 6, 6, 23, 59, 59);
        assertEquals("2025-07-07 00:00:00", text(page, R.id.fh_time_start_tv));
        assertEquals("2025-07-07 23:59:59", text(page, R.id.fh_time_end_tv));
        page.findViewById(R.id.right_tv).performClick();
        waitFor("the load sent on the 7th", () -> count(rv) == 1
                && text(row(rv, 0), R.id.main_code_tv).contains("C202507010002"));
    }

    @Test
    public void guestSeesOpenLoadsWithoutBids() {
        RecyclerView rv = open(true);
        waitRows(rv, 4);
        // Without a login no bid is known, so even the load this user bid on offers a quote.
        assertEquals("去报价", text(row(rv, R.id.main_code_tv, "C202507010003"), R.id.way_bill_status_tv));
    }

    @Test
    public void failedAnswerShowsTheReloadHintAndATapReloads() {
        login(ME);
        // The server is down before the tab starts, so the first answer fails and the hint shows.
        // With the server back up, a tap on loadbg_layout loads four rows and sets the layout to
        // GONE.
        serverDown(true);
        home = start(IndexActivity.class, new Intent().putExtra("selectRole", 3));
        DriverFindFragment f = fragment(home, DriverFindFragment.class);
        waitFor("the hint", () -> "暂无数据，点击重新加载".equals(text(f.getView(), R.id.no_data_layout)));
        serverDown(false);
        f.getView().findViewById(R.id.loadbg_layout).performClick();
        waitRows(list(f), 4);
        assertEquals(View.GONE, f.getView().findViewById(R.id.loadbg_layout).getVisibility());
    }
}
