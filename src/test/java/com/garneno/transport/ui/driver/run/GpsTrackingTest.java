/*
 * Exercises the background location chain for a load in progress. running makes a seed waybill the
 * helper's current one. Fixes fed to TransportHelper.onLocationChanged are then kept in the local
 * store that storedFixes counts. alarm calls LocationReciever.onReceive directly to upload them to
 * the server's gps rows and drop the local copies. Other tests check that the loading step starts
 * BgLocationService and the receiving step stops it, that idle or failed fixes are not stored,
 * that a failed upload keeps its fixes, and that the keep-alive services stop themselves when no
 * load runs.
 */
package com.garneno.transport.ui.driver.run;

import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.brivono.BgLocationService;
import com.brivono.LocationReciever;
import com.brivono.PlayerMusicService;
import com.garneno.transport.TransportApp;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.ui.activity.driver.DriverProcessConfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;

import static com.garneno.transport.ui.driver.run.DriverProcessConfirmActivityTest.storedFixes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: arrival at loading starts the track; while a load runs its fixes are kept in SQLite and the alarm's receiver uploads them. */
public class GpsTrackingTest extends RunTestBase {

    /**
     * getInstance returns one shared helper, so its current waybill and last location carry over
     * between the calls within a test.
     */
    private final TransportHelper helper = TransportHelper.getInstance();

    /**
     * Sets the current waybill directly, without the step screen, so later fixes count as
     * belonging to a running load.
     */
    private void running() {
        login(DRIVER);
        helper.setCurrentChildWaybillVo(waybill("C202507010008"));
    }

    /**
     * Calls the receiver by hand with an empty intent instead of waiting for the scheduled alarm
     * to fire.
     */
    private static void alarm() {
        new LocationReciever().onReceive(TransportApp.INSTANCE, new Intent());
    }

    @Test
    public void fixesOfARunningLoadAreStoredAndUploaded() {
        running();
        // Starting the chain should start both services in this order and schedule an alarm whose
        // pending intent targets LocationReciever.
        helper.startUpLocService();
        assertEquals(BgLocationService.class.getName(), startedService());
        assertEquals(PlayerMusicService.class.getName(), startedService());
        assertEquals(LocationReciever.class.getName(), shadowOf(shadowOf(TransportApp.INSTANCE.getSystemService(
                android.app.AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        helper.onLocationChanged(fix(31.21, 121.51));
        helper.onLocationChanged(fix(31.22, 121.52));
        // Both fixes stay in the local store until an upload.
        assertEquals(2, storedFixes());
        alarm();
        waitFor("the upload", () -> rows("gps").size() == 2);
        // Rows keep the order they arrived in, so index 1 is the second fix. Values are compared
        // as the strings the server stored.
        Map<String, Object> point = rows("gps").get(1);
        assertEquals("C202507010008", point.get("child_code"));
        assertEquals("31.22", point.get("gps_lat"));
        assertEquals("12.0", point.get("gps_speed"));
        // Local copies are dropped only after the upload succeeds, so this wait comes after the
        // server check.
        waitFor("the local copy dropped", () -> storedFixes() == 0);
    }

    @Test
    public void arrivingAtLoadingStartsTheTrackAndAtTheReceivingPlaceStopsIt() {
        login(DRIVER);
        DriverProcessConfirmActivity load = start(DriverProcessConfirmActivity.class, with(waybill("C202507010006")));
        // Confirming the step on the waiting waybill makes it the current one and starts the
        // location service before the step's answer finishes the screen.
        load.confirmPick(load.findViewById(R.id.check_btn));
        assertEquals("C202507010006", helper.getCurrentChildWaybillVo().getChild_code());
        assertEquals(BgLocationService.class.getName(), startedService());
        waitFor("the step", load::isFinishing);

        // Confirming the step of the running waybill clears the current waybill and stops
        // BgLocationService.
        DriverProcessConfirmActivity end = start(DriverProcessConfirmActivity.class, with(waybill("C202507010008")));
        end.confirmPick(end.findViewById(R.id.check_btn));
        assertNull(helper.getCurrentChildWaybillVo());
        assertEquals(BgLocationService.class.getName(),
                shadowOf(TransportApp.INSTANCE).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void onlyGoodFixesOfARunningLoadAreStored() {
        login(DRIVER);
        AMapLocation idle = fix(31.2, 121.5);
        // With no load running, the fix still becomes mCurrentLocation but is not stored.
        helper.onLocationChanged(idle);
        assertSame(idle, helper.mCurrentLocation);
        running();
        AMapLocation failed = fix(0, 0);
        // A fix carrying an error code must leave mCurrentLocation at the earlier fix and add
        // nothing to the local store.
        failed.setErrorCode(12);
        helper.onLocationChanged(failed);
        assertSame(idle, helper.mCurrentLocation);
        assertEquals(0, storedFixes());
    }

    @Test
    public void failedUploadKeepsTheFixes() {
        running();
        helper.onLocationChanged(fix(31.21, 121.51));
        serverDown(true);
        alarm();
        // With the server down there is no answer to wait on, so the test lets 1.5 seconds pass
        // before it checks that the fix was kept.
        long end = System.currentTimeMillis() + 1500;
        waitFor("the refusal", () -> System.currentTimeMillis() > end);
        assertEquals(1, storedFixes());

        // Once the server is back, the next alarm sends the kept fix.
        serverDown(false);
        alarm();
        waitFor("the upload", () -> rows("gps").size() == 1);
    }

    @Test
    public void keepAliveServicesRunOnlyWhileALoadRuns() {
        login(DRIVER);
        // With no load running, startCommand makes the service stop itself.
        ServiceController<BgLocationService> idle = Robolectric.buildService(BgLocationService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(idle.get()).isStoppedBySelf());

        running();
        ServiceController<BgLocationService> bg = Robolectric.buildService(BgLocationService.class).create().startCommand(0, 1);
        assertFalse(shadowOf(bg.get()).isStoppedBySelf());
        assertNotNull(shadowOf(bg.get()).getLastForegroundNotification());
        // Destroying the service while a load runs starts it again.
        bg.destroy();
        assertEquals(BgLocationService.class.getName(), startedService());
        // The media info provider gives the shadow player info for any source, so the music
        // service can set one up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ServiceController<PlayerMusicService> music = Robolectric.buildService(PlayerMusicService.class).create().startCommand(0, 1);
        // The music service posts its foreground notification on the jztDriver channel.
        assertEquals("jztDriver", shadowOf(music.get()).getLastForegroundNotification().getChannelId());
    }
}
