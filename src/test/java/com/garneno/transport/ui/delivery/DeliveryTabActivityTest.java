/*
 * Exercises the delivery home as the launcher starts it: its tabs, the task list and the actions
 * on each row. startTabs logs in, gets the activity from courierHome and waits until the list's
 * adapter has rows. rowOf then finds a train row by the end of its car number text, after shown
 * has laid the list out tall enough for every row to be a child. Tests change server rows with
 * put, or with rows under the server's lock, then tap row views and check the toasts, the started
 * intents or the stored train row.
 */
package com.garneno.transport.ui.delivery;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garneno.transport.R;
import com.garneno.transport.ui.activity.deilvery.DeliveryMainActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryTabActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryWaybillActivity;
import com.garneno.transport.ui.activity.driver.CarListActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 42 and 43: the delivery home (from its launcher entry) with its tabs and the task list with its row actions. */
public class DeliveryTabActivityTest extends DeliveryTestBase {

    /**
     * Set by startTabs, which every test here calls except emptyListSaysSo.
     */
    private DeliveryTabActivity tab;
    private RecyclerView list;

    private void startTabs() {
        loginStaff();
        tab = courierHome();
        list = tab.findViewById(R.id.list_recycle_view);
        waitFor("the task list", () -> list.getAdapter().getItemCount() > 0);
    }

    private View rowOf(String trainCode) {
        // Returns null when no shown row ends with the code; the caller's next findViewById then
        // throws and fails the test.
        for (View r : shown(list)) {
            if (text(r, R.id.delivery_car_num_tv).endsWith(trainCode)) {
                return r;
            }
        }
        return null;
    }

    private void callPermission() {
        // The permission is granted on the application's shadow before the screen starts, so a tap
        // on a contact dials instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void tabsShowHomeTasksAndMine() {
        startTabs();
        // The middle tab, the task list, is selected on launch.
        assertTrue(tab.findViewById(R.id.btn_middle).isSelected());
        tab.onTabClicked(tab.findViewById(R.id.btn_first));
        // Idling the main looper lets the tab switch apply before the visibility checks.
        shadowOf(tab.getMainLooper()).idle();
        View car = tab.findViewById(R.id.delivery_car_tv);
        assertTrue(car.isShown());
        assertFalse(list.isShown());
        car.performClick();
        assertEquals(CarListActivity.class.getName(), nextStarted().getComponent().getClassName());

        tab.onTabClicked(tab.findViewById(R.id.btn_mine));
        shadowOf(tab.getMainLooper()).idle();
        assertTrue(tab.findViewById(R.id.mine_setting_tv).isShown());
        assertFalse(car.isShown());
        assertTrue(tab.findViewById(R.id.btn_mine).isSelected());
    }

    @Test
    public void listShowsTrainsWithTheirActions() {
        startTabs();
        View fresh = rowOf(TRAIN_NEW);
        assertEquals("苏州城配物流有限公司", text(fresh, R.id.delivery_main_name_tv));
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.aggre_tv).getVisibility());
        View running = rowOf(TRAIN_RUN);
        assertEquals("已接单", text(running, R.id.delivery_main_status_tv));
        assertEquals(View.GONE, running.findViewById(R.id.delivery_main_action_view).getVisibility());
        // TRAIN_RUN has two waybills, and both appear in the row's nested list.
        assertEquals(2, shown((RecyclerView) running.findViewById(R.id.delivery_way_rv)).size());
    }

    @Test
    public void waybillsKeepTheirOrderWhenRowsRebind() {
        startTabs();
        // The second pass runs after notifyDataSetChanged, so it checks that rebinding the nested
        // list keeps ...0101 ahead of ...0102.
        for (int pass = 0; pass < 2; pass++) {
            List<View> waybills = shown((RecyclerView) rowOf(TRAIN_NEW).findViewById(R.id.delivery_way_rv));
            assertEquals("运单号：PS202507020101", text(waybills.get(0), R.id.delivery_waybill_num_tv));
            assertEquals("运单号：PS202507020102", text(waybills.get(1), R.id.delivery_waybill_num_tv));
            list.getAdapter().notifyDataSetChanged();
        }
    }

    @Test
    public void agreeMovesTheTrainOn() {
        startTabs();
        rowOf(TRAIN_NEW).findViewById(R.id.aggre_tv).performClick();
        // The reloaded row shows arrive_tv once the train has moved from "3" to "4".
        waitFor("the list reloaded", () -> rowOf(TRAIN_NEW).findViewById(R.id.arrive_tv).getVisibility() == View.VISIBLE);
        Map<String, Object> train = row("trains", "trainCode", TRAIN_NEW);
        assertEquals("4", train.get("runStatus"));
        assertEquals("0", train.get("agree"));
        assertEquals("操作成功", latestToast());
    }

    @Test
    public void refusedConfirmToastsTheServerMessage() {
        startTabs();
        // The row is loaded as "3", but the server now holds "5", so the confirm is refused and
        // the agree button stays.
        put("trains", "trainCode", TRAIN_NEW, "runStatus", "5");
        rowOf(TRAIN_NEW).findViewById(R.id.aggre_tv).performClick();
        waitFor("the answer", () -> "当前状态不能进行此操作".equals(latestToast()));
        assertEquals(View.VISIBLE, rowOf(TRAIN_NEW).findViewById(R.id.aggre_tv).getVisibility());
    }

    @Test
    public void rowOpensTheTrainAndItsWaybill() {
        startTabs();
        View running = rowOf(TRAIN_RUN);
        running.findViewById(R.id.delivery_main_view).performClick();
        Intent detail = nextStarted();
        assertEquals(DeliveryMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(TRAIN_RUN, detail.getStringExtra("DeliveryTrainListVoTrainCode"));

        View waybill = shown((RecyclerView) running.findViewById(R.id.delivery_way_rv)).get(0);
        waybill.findViewById(R.id.delivery_main_view).performClick();
        // A waybill row starts its screen for a result, while the train row above uses a plain
        // start.
        ShadowActivity.IntentForResult open = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(DeliveryWaybillActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(TRAIN_RUN, open.intent.getStringExtra("DeliveryTrainListVoTrainCode"));
        assertEquals("PS202507010201", open.intent.getStringExtra("DeliveryWaybillListVoMainCode"));
    }

    @Test
    public void contactWithoutPermissionOnlyAsksForIt() {
        startTabs();
        rowOf(TRAIN_NEW).findViewById(R.id.fh_contactor_tv).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(tab).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Only the low 16 bits of the request code are compared.
        assertEquals(1047, asked.requestCode & 0xffff);
        shadowOf(tab).getNextStartedActivityForResult();   // the permission request itself
        // Nothing was started after the permission request, so no call was made.
        assertNull(shadowOf(tab).getNextStartedActivityForResult());
    }

    @Test
    public void numberPickerDialsFromTheTappedRow() {
        callPermission();
        // Each train gets numbers separated by "/", two on one and three on the other. The picked
        // number must come from the row that was tapped, not from the list shown earlier.
        put("trains", "trainCode", TRAIN_NEW, "contactPhone", "13012345670/13012345679");
        put("trains", "trainCode", TRAIN_RUN, "contactPhone", "13112345670/13112345671/13112345672");
        startTabs();
        rowOf(TRAIN_NEW).findViewById(R.id.fh_contactor_tv).performClick();
        choose(1);
        assertEquals("13012345679", confirmCall(tab));
        rowOf(TRAIN_RUN).findViewById(R.id.fh_contactor_tv).performClick();
        choose(2);
        assertEquals("13112345672", confirmCall(tab));
    }

    @Test
    public void laterPagesAppendAndRefreshStartsAgain() {
        for (int i = 0; i < 9; i++) {
            // Copying into a new HashMap keeps each copy from sharing the seed row's map.
            JSONObject copy = new JSONObject(new HashMap<>(row("trains", "trainCode", TRAIN_NEW)));
            copy.put("trainCode", "T90000" + i);
            copy.put("runStatus", "7");
            // The lock is held because the server reads the same list from its own thread.
            synchronized (server) {
                rows("trains").add(copy);
            }
        }
        startTabs();
        // Page one shows 10 rows.
        assertEquals(10, shown(list).size());
        // An idle scroll state with the last row laid out asks for the next page, which adds one
        // row.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 11);
        ((LRecyclerView) list).refresh();
        // refresh reloads page one only, so the count drops back to 10.
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void emptyListSaysSo() {
        synchronized (server) {
            // The list is cleared before the screen starts, so the first load already comes back
            // empty.
            rows("trains").clear();
        }
        loginStaff();
        tab = start(DeliveryTabActivity.class);
        waitFor("the empty view", () -> "任务列表为空".equals(text(tab.findViewById(R.id.fragment_container), R.id.no_data_layout)));
    }
}
