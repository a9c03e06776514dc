/*
 * Drives the single-waybill screen for two TRAIN_RUN waybills: one waiting for signing and one
 * signed and rated. open logs in, starts the activity with the train and waybill codes, idles and
 * then waits until the loading background is gone. Navigation tests pass through naviSettings,
 * which answers the truck settings screen. They then read the destination given to AMap's route
 * page from AmapNaviPage's mParams, while geocoding results are fed straight into
 * onGeocodeSearched. Other tests tap buttons and check the started intents, or change server rows
 * with put before the screen loads or reloads.
 */
package com.garneno.transport.ui.delivery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.request.DeliveryWaybillVo;
import com.garneno.transport.ui.activity.amapnavi.SetTruckParamsActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryEvaluateActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryExceptionListActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryProcessUploadExceptionActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryTrackActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryWaybillActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryWaybillProcessConfirmActivity;
import com.util.widgets.photoView.PhotoActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 44: one delivery waybill (/app/delivery/waybill.json), its navigation, files and linked screens. */
public class DeliveryWaybillActivityTest extends DeliveryTestBase {

    private static final String SIGNING = "PS202507010201";   // process 7, with an exception
    private static final String SIGNED = "PS202507010202";    // process 10, rated

    private DeliveryWaybillActivity open(String mainCode) {
        loginStaff();
        Intent in = new Intent().putExtra("DeliveryTrainListVoTrainCode", TRAIN_RUN).putExtra("DeliveryWaybillListVoMainCode", mainCode);
        DeliveryWaybillActivity a = start(DeliveryWaybillActivity.class, in);
        idle(300);
        // The loading background turns GONE once the waybill has been loaded and bound.
        waitFor("the waybill", () -> a.findViewById(R.id.loadbg_layout).getVisibility() == View.GONE);
        return a;
    }

    private static int shown(Activity a, int id) {
        // Unlike the inherited shown, this overload returns a view's visibility rather than a list
        // of rows.
        return a.findViewById(id).getVisibility();
    }

    /** The destination handed to AMap's route page. */
    private static LatLng destination() {
        // mParams is read by reflection; it holds the latest parameters given to the route page,
        // so reading it after each step shows the current destination.
        AmapNaviParams params = ReflectionHelpers.getField(AmapNaviPage.getInstance(), "mParams");
        return params.getEnd().getCoordinate();
    }

    private static GeocodeResult geocoded(double... lats) {
        List<GeocodeAddress> list = new ArrayList<>();
        // Builds one address per latitude, all at longitude 120.5, with text built from the
        // latitude so picker entries can be matched. Called with no latitudes, it gives an empty
        // list.
        for (double lat : lats) {
            GeocodeAddress address = new GeocodeAddress();
            address.setFormatAddress("狮山路" + lat);
            address.setLatLonPoint(new LatLonPoint(lat, 120.5));
            list.add(address);
        }
        return new GeocodeResult(null, list);
    }

    private static void naviSettings(DeliveryWaybillActivity a, AMapCarInfo car) {
        a.findViewById(R.id.navi_tv).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SetTruckParamsActivity.class.getName(), ask.intent.getComponent().getClassName());
        // The settings screen must receive the car number, and its RESULT_OK answer carries the
        // chosen car into navigation.
        assertEquals("苏E33221", ask.intent.getStringExtra("CAR_NAVI_SET_INFO"));
        shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra("AMAP_NAVI_SET_INFO", car));
    }

    @Test
    public void showsTheWaybillWithItsStageButtons() {
        DeliveryWaybillActivity a = open(SIGNING);
        assertEquals(SIGNING, text(a.getWindow().getDecorView(), R.id.main_code_tv));
        assertEquals("15200元", text(a.getWindow().getDecorView(), R.id.hw_money_amount_tv));
        assertEquals("无", text(a.getWindow().getDecorView(), R.id.remark_tv));
        assertEquals("签收", text(a.getWindow().getDecorView(), R.id.up_sign_txt));
        assertEquals(1, shown((RecyclerView) a.findViewById(R.id.hw_content_list)).size());
        for (int id : new int[]{R.id.navi_tv, R.id.follow_tv, R.id.upload_exception_tv, R.id.upload_sign_tv, R.id.look_exception_tv}) {
            assertEquals(View.VISIBLE, shown(a, id));
        }
        assertEquals(View.GONE, shown(a, R.id.arrival_reception_tv));
        assertEquals(View.GONE, shown(a, R.id.look_comment_tv));
        // Opening the waybill also makes it TransportHelper's current child waybill.
        assertEquals(SIGNING, TransportHelper.getInstance().getCurrentChildWaybillVo().getChild_code());
    }

    @Test
    public void signedWaybillOffersTheRatingOnly() {
        DeliveryWaybillActivity a = open(SIGNED);
        assertEquals(View.VISIBLE, shown(a, R.id.look_comment_tv));
        assertEquals(View.VISIBLE, shown(a, R.id.navi_tv));
        assertEquals(View.GONE, shown(a, R.id.upload_exception_tv));
        assertEquals(View.GONE, shown(a, R.id.upload_sign_tv));
        assertEquals(View.GONE, shown(a, R.id.look_exception_tv));
    }

    @Test
    public void leavingForgetsTheCurrentWaybill() {
        loginStaff();
        Intent in = new Intent().putExtra("DeliveryTrainListVoTrainCode", TRAIN_RUN).putExtra("DeliveryWaybillListVoMainCode", SIGNING);
        in.setClass(RuntimeEnvironment.getApplication(), DeliveryWaybillActivity.class);
        // setup runs the lifecycle through resume, which sets the current waybill. Its main_code
        // holds the train code.
        ActivityController<DeliveryWaybillActivity> c = Robolectric.buildActivity(DeliveryWaybillActivity.class, in).setup();
        assertEquals(TRAIN_RUN, TransportHelper.getInstance().getCurrentChildWaybillVo().getMain_code());
        // Going through destroy clears the current waybill again.
        c.pause().stop().destroy();
        assertNull(TransportHelper.getInstance().getCurrentChildWaybillVo());
    }

    @Test
    public void naviWithStoredCoordinatesOpensTheRoute() {
        DeliveryWaybillActivity a = open(SIGNING);
        AMapCarInfo car = new AMapCarInfo();
        car.setCarNumber("苏E33221");
        naviSettings(a, car);
        // SIGNING has stored coordinates, so the route goes straight to them without geocoding.
        assertEquals(new LatLng(31.30, 120.62), destination());
        AmapNaviParams params = ReflectionHelpers.getField(AmapNaviPage.getInstance(), "mParams");
        assertEquals("苏E33221", params.getCarInfo().getCarNumber());
    }

    @Test
    public void destinationPickerFollowsTheLatestGeocoding() {
        // An empty shgps makes the screen geocode the address instead.
        put("deliveryWaybills", "mainCode", SIGNING, "shgps", "");
        DeliveryWaybillActivity a = open(SIGNING);
        naviSettings(a, new AMapCarInfo());
        // A single result becomes the destination with no picker.
        a.onGeocodeSearched(geocoded(31.1), 1000);
        assertEquals(new LatLng(31.1, 120.5), destination());
        a.onGeocodeSearched(geocoded(31.2, 31.3), 1000);
        // Two results open a picker that shows each address text.
        assertArrayEquals(new String[]{"狮山路31.2", "狮山路31.3"}, pickerTexts());
        choose(1);
        assertEquals(new LatLng(31.3, 120.5), destination());
        a.onGeocodeSearched(geocoded(31.4, 31.5, 31.6), 1000);
        // A third search shows a new list; choose(2) then lands on 31.6, which proves the picker
        // uses the latest results, not an earlier list.
        choose(2);
        assertEquals(new LatLng(31.6, 120.5), destination());
    }

    @Test
    public void failedGeocodingToasts() {
        DeliveryWaybillActivity a = open(SIGNING);
        // A failing code with a null result and a success code with no addresses each give their
        // own toast.
        a.onGeocodeSearched(null, 1802);
        assertEquals("地址错误", latestToast());
        a.onGeocodeSearched(geocoded(), 1000);
        assertEquals("地址解析错误", latestToast());
    }

    @Test
    public void buttonsOpenTrackExceptionsAndRating() {
        DeliveryWaybillActivity a = open(SIGNED);
        assertEquals(View.VISIBLE, shown(a, R.id.track_path_tv));
        a.findViewById(R.id.track_path_tv).performClick();
        opened(a, DeliveryTrackActivity.class);
        a.findViewById(R.id.look_comment_tv).performClick();
        opened(a, DeliveryEvaluateActivity.class);
        // showEx is called directly with null, and it still opens the exception list.
        a.showEx(null);
        opened(a, DeliveryExceptionListActivity.class);
    }

    private static void opened(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Every one of these screens gets the waybill as the "DeliveryWaybillDetail" extra.
        assertEquals(SIGNED, ((DeliveryWaybillVo) i.getSerializableExtra("DeliveryWaybillDetail")).getMainCode());
    }

    @Test
    public void finishedStepTellsTheListAndReloads() {
        DeliveryWaybillActivity a = open(SIGNING);
        // The signing waybill shows the track button too.
        assertEquals(View.VISIBLE, shown(a, R.id.track_path_tv));
        a.findViewById(R.id.upload_exception_tv).performClick();
        ShadowActivity.IntentForResult ex = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DeliveryProcessUploadExceptionActivity.class.getName(), ex.intent.getComponent().getClassName());
        a.findViewById(R.id.upload_sign_tv).performClick();
        ShadowActivity.IntentForResult sign = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DeliveryWaybillProcessConfirmActivity.class.getName(), sign.intent.getComponent().getClassName());
        // The sign screen uses request code 1058, and the result below comes back under that
        // request.
        assertEquals(1058, sign.requestCode);

        // The server moves the waybill to "10" before the result arrives, so the reload shows the
        // signed state.
        put("deliveryWaybills", "mainCode", SIGNING, "process", "10");
        shadowOf(a).receiveResult(sign.intent, Activity.RESULT_OK, null);
        waitFor("the reload", () -> shown(a, R.id.look_comment_tv) == View.VISIBLE);
        // The screen passes RESULT_OK on to its caller so the list can update.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(View.GONE, shown(a, R.id.upload_sign_tv));
    }

    @Test
    public void shipperIsCalledOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DeliveryWaybillActivity a = open(SIGNING);
        a.findViewById(R.id.fh_phone_tv).performClick();
        // confirmCall also checks that exactly one call intent was started.
        assertEquals("13012345670", confirmCall(a));
    }

    @Test
    public void goodsFilesOpen() {
        DeliveryWaybillActivity a = open(SIGNING);
        View goods = shown((RecyclerView) a.findViewById(R.id.hw_content_list)).get(0);
        View pdf = goods.findViewById(R.id.attach_file);
        assertEquals("goods-ps201.pdf", text(goods, R.id.attach_file));
        pdf.performClick();
        waitFor("the viewer", () -> {
            // The viewer starts some time after the tap. peek polls without taking the intent, and
            // the take below clears it so the next intent read is the photo's.
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && "application/pdf".equals(i.getType());
        });
        shadowOf(a).getNextStartedActivity();

        View thumb = shown((RecyclerView) goods.findViewById(R.id.hw_img_list)).get(0);
        thumb.performClick();
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The photo screen receives a single URL, the goods picture on the server.
        assertArrayEquals(new String[]{server.url() + "/files/seed/goods-ps201.png"}, photo.getStringArrayExtra("imgUrls"));
    }
}
