/*
 * Drives the process confirm screen for steps of a running load: arriving at the receiving place,
 * signing, loading and a refused step. Each test builds the screen from a seeded waybill. It then
 * taps confirm and checks the stored waybill, its process record, the GPS rows, the toasts and,
 * for signing and loading, the location tracking state. Signing is checked from two fixes stored
 * locally to the track being sent, the local table emptied, the current load cleared and the
 * location and music services stopped in that order.
 */
package com.garneno.transport.ui.driver.run;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.brivono.BgLocationService;
import com.brivono.PlayerMusicService;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.sqllite.DbOpenHelper;
import com.garneno.transport.ui.activity.driver.DriverProcessConfirmActivity;
import com.garneno.transport.ui.activity.driver.MyWaybillActivity;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21 (process steps) and the signing end of job 31 (the rest of the track is sent, tracking stops). */
public class DriverProcessConfirmActivityTest extends RunTestBase {

    private DriverProcessConfirmActivity confirm(String childCode) {
        login(DRIVER);
        return start(DriverProcessConfirmActivity.class, with(waybill(childCode)));
    }

    private static void tapConfirm(DriverProcessConfirmActivity s) {
        s.confirmPick(s.findViewById(R.id.check_btn));
    }

    /**
     * Counts the fixes kept in the local running-GPS table, before they are sent.
     */
    static long storedFixes() {
        DbOpenHelper db = DbOpenHelper.getInstance(TransportApp.INSTANCE);
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), db.TABLE_RUNNING_GPS);
    }

    @Test
    public void arrivingAtTheReceivingPlaceMovesTheLoadToTheReceiptList() {
        login(DRIVER);
        MyWaybillActivity a = start(MyWaybillActivity.class);
        Fragment running = tab(a, 3);
        tapRow(running, "C202507010008", R.id.arrival_reception_tv);
        // The location is set before the screen starts, so the step it records carries latitude
        // 31.2.
        TransportHelper.getInstance().mCurrentLocation = fix(31.2, 121.6);
        DriverProcessConfirmActivity s = start(DriverProcessConfirmActivity.class,
                shadowOf(a).peekNextStartedActivityForResult().intent);
        assertEquals("抵达收货地", ((TextView) s.findViewById(R.id.title_tv)).getText().toString());
        ((EditText) s.findViewById(R.id.remark_et)).setText("已到达卸货口");
        tapConfirm(s);
        waitFor("the step", s::isFinishing);

        assertEquals("7", row("childWaybills", "child_code", "C202507010008").get("childProcess"));
        Map<String, Object> step = row("childProcess", "actionName", "抵达收货地");
        assertEquals("已到达卸货口", step.get("remarks"));
        assertEquals("31.2", step.get("gpsLat"));
        waitFor("the position", () -> rows("gps").size() == 1);
        assertEquals("C202507010008", rows("gps").get(0).get("child_code"));

        // Passing the screen's result code back makes the running list reload, after which only
        // C202507010014 is left.
        answer(a, shadowOf(s).getResultCode(), null);
        waitFor("the reload", () -> codes(running).size() == 1);
        assertEquals(Collections.singletonList("C202507010014"), codes(running));
        Fragment receipts = tab(a, 4);
        // The receipts tab is refreshed explicitly; it does not pick up the moved load by itself.
        list(receipts).refresh();
        waitFor("the receipt list", () -> codes(receipts).contains("C202507010008"));
    }

    @Test
    public void signingNeedsAPhotoOfTheReceipt() {
        DriverProcessConfirmActivity s = confirm("C202507010009");
        tapConfirm(s);
        assertEquals("请上传签收单拍照", latestToast());
        // A signing without a photo only toasts; the button stays enabled and the process stays
        // "7".
        assertTrue(s.findViewById(R.id.check_btn).isEnabled());
        assertFalse(s.isFinishing());
        assertEquals("7", row("childWaybills", "child_code", "C202507010009").get("childProcess"));
    }

    @Test
    public void signingUploadsThePhotoSendsTheTrackAndStopsTracking() throws IOException {
        login(DRIVER);
        TransportHelper helper = TransportHelper.getInstance();
        helper.setCurrentChildWaybillVo(waybill("C202507010009"));
        helper.startUpLocService();
        // Two fixes arrive while the load is current, so both are kept locally.
        helper.onLocationChanged(fix(36.01, 120.11));
        helper.onLocationChanged(fix(36.02, 120.12));
        assertEquals(2, storedFixes());

        DriverProcessConfirmActivity s = start(DriverProcessConfirmActivity.class, with(waybill("C202507010009")));
        s.openPickImage(null);
        ImageItem photo = new ImageItem();
        photo.path = writePhoto(new File(TransportApp.INSTANCE.getCacheDir(), "receipt.png")).getPath();
        // 1004 is the request code the photo pick is answered on, and the picked items come back
        // as a list under "extra_result_items".
        answer(s, 1004, new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(photo))));
        tapConfirm(s);
        waitFor("the signing", s::isFinishing);

        assertEquals("8", row("childWaybills", "child_code", "C202507010009").get("childProcess"));
        assertTrue(String.valueOf(row("childProcess", "actionName", "签收回单").get("upPhoto1")).contains("/files/"));
        // The server's GPS table is polled until it holds three rows, and the local table until it
        // is empty.
        waitFor("the track", () -> rows("gps").size() == 3);
        waitFor("the local track cleared", () -> storedFixes() == 0);
        assertNull(helper.getCurrentChildWaybillVo());
        assertEquals(Arrays.asList(BgLocationService.class.getName(), PlayerMusicService.class.getName()),
                Arrays.asList(stopped().getComponent().getClassName(), stopped().getComponent().getClassName()));
        helper.onLocationChanged(fix(36.03, 120.13));
        // After signing there is no current load, so a new fix is not stored.
        assertEquals(0, storedFixes());
    }

    @Test
    public void loadedStepStartsTrackingTheCurrentLoad() {
        DriverProcessConfirmActivity s = confirm("C202507010007");
        tapConfirm(s);
        waitFor("the step", s::isFinishing);
        assertTrue(ShadowToast.showedToast("请在运输过程中点击导航按钮，并保持导航到目的地"));
        assertEquals("6", row("childWaybills", "child_code", "C202507010007").get("childProcess"));
        // The current load is set some time after the screen finishes, hence the idle and the
        // wait.
        idle(3000);
        waitFor("the current load", () -> TransportHelper.getInstance().getCurrentChildWaybillVo() != null);
        assertEquals(BgLocationService.class.getName(), shadowOf(TransportApp.INSTANCE).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void refusedStepStaysOnTheScreen() {
        DriverProcessConfirmActivity s = confirm("C202507010006");
        // The stored process moves to "5" after the screen opened, so the server refuses the step.
        row("childWaybills", "child_code", "C202507010006").put("childProcess", "5");
        tapConfirm(s);
        waitFor("the answer", () -> "当前状态不能进行此操作".equals(latestToast()));
        assertFalse(s.isFinishing());
        assertTrue(s.findViewById(R.id.check_btn).isEnabled());
    }

    private static Intent stopped() {
        return shadowOf(TransportApp.INSTANCE).getNextStoppedService();
    }
}
