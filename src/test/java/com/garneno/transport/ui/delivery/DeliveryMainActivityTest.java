/*
 * Tests the train detail screen, started with a train-code extra after a staff login. It checks
 * the fields shown once the loading layout hides. An unknown code shows a failure hint, and a tap
 * on the loading area retries. The screen closes when no code is given. Tapping the driver's phone
 * leads to a call once the call is confirmed.
 */
package com.garneno.transport.ui.delivery;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.deilvery.DeliveryMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: the train detail (/app/delivery/trainDetail.json) and calling its driver. */
public class DeliveryMainActivityTest extends DeliveryTestBase {

    private DeliveryMainActivity open(String trainCode) {
        loginStaff();
        DeliveryMainActivity a = start(DeliveryMainActivity.class, new Intent().putExtra("DeliveryTrainListVoTrainCode", trainCode));
        idle(300);
        return a;
    }

    private static boolean loaded(DeliveryMainActivity a) {
        // The detail counts as loaded once the loading layout is gone.
        return a.findViewById(R.id.loadbg_layout).getVisibility() == View.GONE;
    }

    @Test
    public void showsTheTrainDetail() {
        DeliveryMainActivity a = open(TRAIN_NEW);
        waitFor("the detail", () -> loaded(a));
        assertEquals(TRAIN_NEW, text(a.getWindow().getDecorView(), R.id.train_code_tv));
        assertEquals("苏E33221", text(a.getWindow().getDecorView(), R.id.driver_car_num_tv));
        assertEquals("待接单", text(a.getWindow().getDecorView(), R.id.car_run_status_tv));
        assertEquals("1200KG/5.8方", text(a.getWindow().getDecorView(), R.id.car_load_amount_tv));
        assertEquals("无异常", text(a.getWindow().getDecorView(), R.id.car_exception_tv));
        assertEquals("货物正常", text(a.getWindow().getDecorView(), R.id.car_hwsh_status_tv));
        assertEquals("680元", text(a.getWindow().getDecorView(), R.id.pay_money_tv));
    }

    @Test
    public void failureShowsAHintAndATapRetries() {
        DeliveryMainActivity a = open("T404");
        waitFor("the failure", () -> "获取车次详情失败，请稍后再试".equals(text(a.getWindow().getDecorView(), R.id.no_data_layout)));
        // The running train's row is renamed to T404, so the retry finds data, and that train's
        // exception field reads differently from the new train's.
        put("trains", "trainCode", TRAIN_RUN, "trainCode", "T404");
        a.findViewById(R.id.loadbg_layout).performClick();
        waitFor("the detail", () -> loaded(a));
        assertEquals("有异常", text(a.getWindow().getDecorView(), R.id.car_exception_tv));
    }

    @Test
    public void noTrainCodeClosesTheScreen() {
        loginStaff();
        // Without the train-code extra, the screen finishes right away.
        assertTrue(start(DeliveryMainActivity.class).isFinishing());
    }

    @Test
    public void driverIsCalledAfterConfirming() {
        // Granting CALL_PHONE up front means the call is preceded only by the confirm step, with
        // no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DeliveryMainActivity a = open(TRAIN_NEW);
        waitFor("the detail", () -> loaded(a));
        a.goTel(a.findViewById(R.id.driver_phone_tv));
        assertEquals("13700137000", confirmCall(a));
    }
}
