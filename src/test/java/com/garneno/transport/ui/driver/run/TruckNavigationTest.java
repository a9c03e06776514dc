/*
 * Tests truck navigation from the running tab. tapNavi taps the row's navigation button and starts
 * SetTruckParamsActivity from the intent My waybills asked for. checkAuth validates and saves the
 * settings, and the OK result goes back to My waybills. geocoded then builds a GeocodeResult by
 * hand and passes it to the running list fragment's onGeocodeSearched, and the RoutePage shadow
 * records the parameters that would open AMap's route page. Other tests cover the check order on a
 * new truck, saving changed settings, and a save that fails.
 */
package com.garneno.transport.ui.driver.run;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.ui.activity.amapnavi.SetTruckParamsActivity;
import com.garneno.transport.ui.activity.driver.MyWaybillActivity;
import com.garneno.transport.ui.fragment.driver.DriverWaybillListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 27: truck settings, geocode of the receiving address (fed to the list's own listener, as
 * AMap reaches no server here), then the AMap route page, whose call is caught.
 */
@Config(instrumentedPackages = "com.amap.api.navi", shadows = TruckNavigationTest.RoutePage.class)
public class TruckNavigationTest extends RunTestBase {

    /** Catches the call that would open AMap's route page. */
    @Implements(AmapNaviPage.class)
    public static class RoutePage {
        /**
         * Static so that tests can read it after the shadowed call. It is reset to null before
         * each test.
         */
        static AmapNaviParams shown;

        /**
         * The route page call is replaced by recording its params, so no AMap activity starts.
         */
        @Implementation
        protected void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
            shown = params;
        }
    }

    /**
     * Kept across tapNavi calls, so a second navigation in one test reuses the same screen and
     * fragment.
     */
    private MyWaybillActivity host;
    private DriverWaybillListFragment running;

    @Before
    public void noGeocoderHere() {
        RoutePage.shown = null;
        // Privacy consent for the AMap services is set off before each test.
        ServiceSettings.updatePrivacyAgree(TransportApp.INSTANCE, false);
    }

    /** Taps 导航 on the running load C202507010008 and gives the truck settings screen it opens. */
    private SetTruckParamsActivity tapNavi() {
        // Logs in and opens My waybills only on the first call. Later calls tap the same row of
        // the same fragment again.
        if (host == null) {
            login(DRIVER);
            host = start(MyWaybillActivity.class);
            running = (DriverWaybillListFragment) tab(host, 3);
        }
        tapRow(running, "C202507010008", R.id.navi_tv);
        SetTruckParamsActivity set = start(SetTruckParamsActivity.class, shadowOf(host).peekNextStartedActivityForResult().intent);
        idle(200);
        return set;
    }

    /**
     * Builds one GeocodeAddress per latitude-longitude pair, labelled with the pair's start index.
     * For example, (31.1, 121.1, 31.2, 121.2) gives addresses ending in 0 and 2, and no numbers
     * give an empty list.
     */
    private void geocoded(int code, double... latLng) {
        List<GeocodeAddress> list = new ArrayList<>();
        for (int i = 0; i < latLng.length; i += 2) {
            GeocodeAddress address = new GeocodeAddress();
            address.setFormatAddress("上海市浦东新区张江路" + i);
            address.setLatLonPoint(new LatLonPoint(latLng[i], latLng[i + 1]));
            list.add(address);
        }
        // The query's address and city are fixed; only the address list and the code vary.
        running.onGeocodeSearched(new GeocodeResult(new GeocodeQuery("张江路200号", "上海市"), list), code);
    }

    @Test
    public void savedTruckSettingsGoToTheRoutePage() {
        SetTruckParamsActivity set = tapNavi();
        waitFor("the saved settings", () -> "25".equals(text(set, R.id.auth_car_weight_et)));
        assertEquals("18", text(set, R.id.auth_car_net_weight_et));
        set.checkAuth(null);
        Intent result = shadowOf(set).getResultIntent();
        answer(host, Activity.RESULT_OK, result);
        // A result code of 1000 with a single address goes to the route page with no picker.
        geocoded(1000, 31.2, 121.6);

        // The route ends at the geocoded point, and its car info comes from the saved settings,
        // with 25 and 18 read back as 25.0 and 18.0.
        assertEquals(31.2, RoutePage.shown.getEnd().getCoordinate().latitude, 0.0001);
        AMapCarInfo car = RoutePage.shown.getCarInfo();
        assertEquals("苏E12345", car.getCarNumber());
        assertEquals("25.0", car.getVehicleWeight());
        assertEquals("18.0", car.getVehicleLoad());
        assertEquals("4", car.getVehicleSize());
        assertEquals("3", car.getVehicleAxis());
    }

    @Test
    public void eachNavigationPicksFromItsOwnAddresses() {
        SetTruckParamsActivity set = tapNavi();
        waitFor("the saved settings", () -> "25".equals(text(set, R.id.auth_car_weight_et)));
        set.checkAuth(null);
        answer(host, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        geocoded(1000, 31.1, 121.1, 31.2, 121.2);
        // Two addresses bring up a picker of both texts, and choose(1) takes the second one, at
        // latitude 31.2.
        assertArrayEquals(new String[]{"上海市浦东新区张江路0", "上海市浦东新区张江路2"}, pickerTexts());
        choose(1);
        assertEquals(31.2, RoutePage.shown.getEnd().getCoordinate().latitude, 0.0001);

        // The second navigation answers with the first settings result again. Its new addresses
        // must replace the old ones, so index 1 now gives 39.2.
        tapNavi();
        answer(host, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        geocoded(1000, 39.1, 116.1, 39.2, 116.2);
        choose(1);
        assertEquals(39.2, RoutePage.shown.getEnd().getCoordinate().latitude, 0.0001);
    }

    @Test
    public void unknownAddressOpensNoRoute() {
        tapNavi();
        answer(host, Activity.RESULT_OK, new Intent().putExtra("AMAP_NAVI_SET_INFO", new AMapCarInfo()));
        // A code other than 1000 toasts 地址错误, and 1000 with no address toasts 地址解析错误. Neither one
        // opens the route page.
        geocoded(1802, 31.2, 121.6);
        assertEquals("地址错误", latestToast());
        geocoded(1000);
        assertEquals("地址解析错误", latestToast());
        assertNull(RoutePage.shown);
    }

    @Test
    public void newTruckSettingsAreCheckedUnderTheirLabelsAndSaved() {
        login(DRIVER);
        // The CAR_NAVI_SET_INFO extra carries a plate with no saved settings, so the test waits
        // for the screen's toast about that before filling the form.
        SetTruckParamsActivity set = start(SetTruckParamsActivity.class, new Intent().putExtra("CAR_NAVI_SET_INFO", "苏E67890"));
        idle(200);
        waitFor("no saved settings", () -> latestToast() != null);
        set.checkAuth(null);
        // checkAuth stops at the first failing check, in this order: type, length, total weight,
        // then load.
        assertEquals("请选择货车类型", latestToast());
        set.selectCarType(null);
        choose(2);
        set.selectCarAxis(null);
        choose(1);
        type(set, R.id.auth_car_length_et, "30");
        type(set, R.id.auth_car_width_et, "2.3");
        type(set, R.id.auth_car_height_et, "3.2");
        type(set, R.id.auth_car_net_weight_et, "9");
        set.checkAuth(null);
        // A length of 30 is refused, and so is a lone dot, while 6.8 passes.
        assertEquals("请填写正确的货车长度", latestToast());
        type(set, R.id.auth_car_length_et, ".");
        set.checkAuth(null);
        assertEquals("请填写正确的货车长度", latestToast());
        type(set, R.id.auth_car_length_et, "6.8");
        set.checkAuth(null);
        assertEquals("请填写正确的车辆总质量", latestToast());
        // The caption is read from the field's parent, so the toast names the field its label
        // shows.
        assertEquals("总质量(吨)", label(set, R.id.auth_car_weight_et));
        type(set, R.id.auth_car_weight_et, "15");
        type(set, R.id.auth_car_net_weight_et, "");
        set.checkAuth(null);
        assertEquals("请填写正确的车辆载重", latestToast());
        assertEquals("载重(吨)", label(set, R.id.auth_car_net_weight_et));
        // No settings were saved while any check failed.
        assertNull(row("naviSets", "carNumber", "苏E67890"));

        type(set, R.id.auth_car_net_weight_et, "9");
        set.checkAuth(null);
        waitFor("the saved settings", set::isFinishing);
        AMapCarInfo car = shadowOf(set).getResultIntent().getParcelableExtra("AMAP_NAVI_SET_INFO");
        // Numbers come back as decimal strings, so 15 becomes 15.0 and 9 becomes 9.0. Picker index
        // 2 on the type becomes vehicle size 3, and index 1 on the axis is saved as carAxisNums 2.
        assertEquals("15.0", car.getVehicleWeight());
        assertEquals("9.0", car.getVehicleLoad());
        assertEquals("3", car.getVehicleSize());
        Map<String, Object> saved = row("naviSets", "carNumber", "苏E67890");
        assertEquals("15.0", saved.get("carWeight"));
        assertEquals("9.0", saved.get("carLoad"));
        assertEquals("2", saved.get("carAxisNums"));
    }

    @Test
    public void changedSettingsAreSaved() {
        SetTruckParamsActivity set = tapNavi();
        waitFor("the saved settings", () -> "25".equals(text(set, R.id.auth_car_weight_et)));
        // Only the height changes, and both the saved record and the result read 4.0.
        type(set, R.id.auth_car_height_et, "4");
        set.checkAuth(null);
        waitFor("the change", set::isFinishing);
        assertEquals("4.0", row("naviSets", "carNumber", "苏E12345").get("carHeight"));
        AMapCarInfo car = shadowOf(set).getResultIntent().getParcelableExtra("AMAP_NAVI_SET_INFO");
        assertEquals("4.0", car.getVehicleHeight());
    }

    @Test
    public void failedSaveStaysAndIsSentAgain() {
        SetTruckParamsActivity set = tapNavi();
        waitFor("the saved settings", () -> "25".equals(text(set, R.id.auth_car_weight_et)));
        type(set, R.id.auth_car_height_et, "4");
        // With the server down, the save fails with a network toast and the screen stays open with
        // no result. A second check after the server is back saves the change.
        serverDown(true);
        set.checkAuth(null);
        waitFor("the failure", () -> "请求网络错误，请稍后再试".equals(latestToast()));
        assertFalse(set.isFinishing());
        assertNull(shadowOf(set).getResultIntent());
        serverDown(false);
        set.checkAuth(null);
        waitFor("the change", set::isFinishing);
        assertEquals("4.0", row("naviSets", "carNumber", "苏E12345").get("carHeight"));
    }

    /**
     * Expects the field's parent to hold its caption TextView as child 0.
     */
    private static String label(Activity a, int id) {
        return ((android.widget.TextView) ((android.view.ViewGroup) a.findViewById(id).getParent()).getChildAt(0)).getText().toString();
    }
}
