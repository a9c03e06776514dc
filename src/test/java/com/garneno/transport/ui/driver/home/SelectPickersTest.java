/*
 * Opens the car, driver and car-owner pickers in turn and taps each one's first row. picked waits
 * for a row, checks the text it shows, taps it and requires RESULT_OK. The test then reads the car
 * and driver results back from the shadowed result intent.
 */
package com.garneno.transport.ui.driver.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.entity.DriverVo;
import com.garneno.transport.ui.activity.driver.SelectCarActivity;
import com.garneno.transport.ui.activity.driver.SelectDriverAccountActivity;
import com.garneno.transport.ui.activity.driver.SelectDriverActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The car, driver and car-owner pickers the bid and contract screens open. */
public class SelectPickersTest extends HomeTestBase {

    /**
     * The row text is read through the given id, so the same steps fit pickers whose rows lay out
     * different views.
     */
    private static <T extends Activity> T picked(Class<T> cls, int id, String shown) {
        T a = start(cls);
        RecyclerView rv = a.findViewById(R.id.list_recycle_view);
        waitRows(rv, 1);
        assertEquals(shown, text(row(rv, 0), id));
        row(rv, 0).performClick();
        // A tap returns RESULT_OK on that tap, so the result can be read without waiting.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return a;
    }

    @Test
    public void aTappedRowIsReturned() {
        login(ME);
        SelectCarActivity car = picked(SelectCarActivity.class, R.id.car_num_tv, "苏E12345");
        // The car comes back serialized under "driverSelectCar", with its length kept as the
        // string "9.6".
        assertEquals("9.6", ((CarVo) shadowOf(car).getResultIntent().getSerializableExtra("driverSelectCar")).getCarLong());
        SelectDriverActivity driver = picked(SelectDriverActivity.class, R.id.driver_name_tv, "张建国");
        assertEquals(ME, ((DriverVo) shadowOf(driver).getResultIntent().getSerializableExtra("driverSelectDriver"))
                .getAccountName());
        picked(SelectDriverAccountActivity.class, R.id.driver_mobile_tv, ME);
    }
}
