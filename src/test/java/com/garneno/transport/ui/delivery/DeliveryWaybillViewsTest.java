/*
 * Robolectric tests for the delivery waybill's track, exception-list and rating screens. Each
 * screen is opened for a staff login with a DeliveryWaybillVo that carries a train code and a main
 * code under the "DeliveryWaybillDetail" extra. open builds that extra and starts the activity.
 * listed waits until the screen's list_recycle_view adapter holds enough items and returns the
 * rows shown. Tests read seeded server rows, add to them, or take the server or the network down
 * to check the empty, offline and failed-page states.
 */
package com.garneno.transport.ui.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garneno.transport.R;
import com.garneno.transport.model.request.DeliveryWaybillVo;
import com.garneno.transport.ui.activity.deilvery.DeliveryEvaluateActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryExceptionListActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryTrackActivity;
import com.util.widgets.photoView.PhotoActivity;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 44: the waybill's track, exceptions and rating screens. */
public class DeliveryWaybillViewsTest extends DeliveryTestBase {

    /**
     * Logs in as staff first, so the screen's first request is made for that user. The detail
     * always carries process "10". The idle(300) after start gives the first load time to run
     * before the caller reads any view.
     */
    private <T extends Activity> T open(Class<T> cls, String trainCode, String mainCode) {
        loginStaff();
        DeliveryWaybillVo detail = new DeliveryWaybillVo();
        detail.setTrainCode(trainCode);
        detail.setMainCode(mainCode);
        detail.setProcess("10");
        T a = start(cls, new Intent().putExtra("DeliveryWaybillDetail", detail));
        idle(300);
        return a;
    }

    /**
     * Waits on the adapter's item count rather than on the views, so a slow answer does not fail
     * the test early. The rows come from shown(rv), so callers also check their size.
     */
    private static List<View> listed(Activity a, int min) {
        RecyclerView rv = a.findViewById(R.id.list_recycle_view);
        waitFor("the list", () -> rv.getAdapter().getItemCount() >= min);
        return shown(rv);
    }

    @Test
    public void trackShowsTheWaybillThenItsSteps() {
        // Four rows are expected. Row 0 is the waybill header with its code. The step rows follow,
        // and row 1 holds the completed sign-off step with its date.
        DeliveryTrackActivity a = open(DeliveryTrackActivity.class, TRAIN_RUN, "PS202507010202");
        List<View> rows = listed(a, 4);
        assertEquals(4, rows.size());
        assertEquals("运单号：PS202507010202", text(rows.get(0), R.id.way_bill_code_tv));
        assertEquals("已完成-签收", text(rows.get(1), R.id.process_status_tv));
        assertEquals("2025-07-01", text(rows.get(1), R.id.process_time_date_tv));

        // Clicking the first uploaded image of that step must start PhotoActivity. Its first
        // "imgUrls" entry is the full address, built from server.url() plus the file path.
        shown((RecyclerView) rows.get(1).findViewById(R.id.upload_img_list)).get(0).performClick();
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(server.url() + "/files/seed/sign-ps202.png", photo.getStringArrayExtra("imgUrls")[0]);
    }

    @Test
    public void trackWithoutStepsSaysSo() {
        // Train and main codes with no seeded steps leave only the empty-view message to wait for.
        DeliveryTrackActivity a = open(DeliveryTrackActivity.class, "T-NONE", "PS-NONE");
        waitFor("the empty view", () -> "当前运单没有进度".equals(text(a, R.id.no_data_layout)));
    }

    @Test
    public void exceptionsAreListed() {
        DeliveryExceptionListActivity a = open(DeliveryExceptionListActivity.class, TRAIN_RUN, "PS202507010201");
        List<View> rows = listed(a, 1);
        assertEquals(1, rows.size());
        assertEquals("货损", text(rows.get(0), R.id.ex_type_tv));
        assertEquals("两箱生鲜泡沫箱破裂", text(rows.get(0), R.id.ex_content_tv));
        assertEquals("司机", text(rows.get(0), R.id.ex_group_type_tv));
        assertEquals("货物异常", text(rows.get(0), R.id.ex_hw_normal_tv));
    }

    @Test
    public void noExceptionsSaysSo() {
        DeliveryExceptionListActivity a = open(DeliveryExceptionListActivity.class, TRAIN_NEW, "PS202507020101");
        waitFor("the empty view", () -> "暂时没有异常信息".equals(text(a, R.id.no_data_layout)));
    }

    @Test
    public void offlineExceptionsOfferAReloadThatWorks() {
        // The current active network is kept so it can be restored later. Setting it to null makes
        // the screen see itself offline when it opens, so no_data_layout is visible instead of the
        // list.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowConnectivityManager net = shadowOf(cm);
        net.setActiveNetworkInfo(null);
        DeliveryExceptionListActivity a = open(DeliveryExceptionListActivity.class, TRAIN_RUN, "PS202507010201");
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data_layout).getVisibility());
        // The network is restored before the tap on loadbg_layout, so the reload must reach the
        // server and fill in the one seeded exception row.
        net.setActiveNetworkInfo(online);
        a.findViewById(R.id.loadbg_layout).performClick();
        assertEquals(1, listed(a, 1).size());
    }

    @Test
    public void failedLaterPageOfExceptionsIsAskedForAgain() {
        // Adds ten copies of seeded exception row 161 with ids 170 to 179. With the original row
        // that makes eleven for this waybill, so page 1 fills with ten and one row is left for
        // page 2. Each copy goes through a new HashMap, so changing its id leaves row 161 as it
        // was.
        for (int i = 0; i < 10; i++) {
            JSONObject copy = new JSONObject(new HashMap<>(row("deliveryExceptions", "id", 161)));
            copy.put("id", 170 + i);
            synchronized (server) {
                rows("deliveryExceptions").add(copy);
            }
        }
        DeliveryExceptionListActivity a = open(DeliveryExceptionListActivity.class, TRAIN_RUN, "PS202507010201");
        assertEquals(10, listed(a, 10).size());
        RecyclerView rv = a.findViewById(R.id.list_recycle_view);
        // With the server down, an idle scroll state asks for page 2 and that request fails. The
        // wait reads the list's private loadingData flag by reflection until the failed request
        // has ended.
        serverDown(true);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor("the failed page 2", () -> !ReflectionHelpers.<Boolean>getField(rv, "loadingData"));
        serverDown(false);
        // layOut sizes the list at 1080 by 20000, so the next idle scroll must ask for page 2
        // again instead of treating the failed page as loaded. Eleven items means the retried page
        // arrived.
        layOut(rv, 1080, 20000).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void ratingScreenSurvivesRecreation() {
        loginStaff();
        DeliveryWaybillVo detail = new DeliveryWaybillVo();
        detail.setTrainCode(TRAIN_RUN);
        detail.setMainCode("PS202507010202");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DeliveryEvaluateActivity.class).putExtra("DeliveryWaybillDetail", detail);
        // setup() followed by recreate() destroys and rebuilds the activity. The header texts and
        // the fetched remark must come back after recreation from the same intent extra and a
        // fresh load.
        DeliveryEvaluateActivity a = Robolectric.buildActivity(DeliveryEvaluateActivity.class, in).setup().recreate().get();
        assertEquals("运单号：PS202507010202", text(a.getWindow().getDecorView(), R.id.way_bill_code_tv));
        assertEquals("车次号：" + TRAIN_RUN, text(a.getWindow().getDecorView(), R.id.xm_name_tv));
        waitFor("the rating", () -> "送货准时，服务态度好".equals(text(a.getWindow().getDecorView(), R.id.remark_et)));
    }

    @Test
    public void ratingIsShownLocked() {
        // The rating already given for PS202507010202 must show a service score of exactly 4 and
        // its remark. The remark field and the other rating bar are disabled, and check_btn is
        // INVISIBLE, so nothing can be resubmitted.
        DeliveryEvaluateActivity a = open(DeliveryEvaluateActivity.class, TRAIN_RUN, "PS202507010202");
        waitFor("the rating", () -> "送货准时，服务态度好".equals(text(a.getWindow().getDecorView(), R.id.remark_et)));
        assertEquals(4f, ((ScaleRatingBar) a.findViewById(R.id.fwtd_ratingbar)).getRating(), 0f);
        assertFalse(a.findViewById(R.id.remark_et).isEnabled());
        assertFalse(a.findViewById(R.id.ydap_ratingbar).isEnabled());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.check_btn).getVisibility());
    }
}
