/*
 * Robolectric tests for DriverOrderDetailActivity, the detail of one load, and for the bid
 * withdrawal, contract rejection, car change, phone call and geocode lookup started from it.
 * detail(code) opens a seeded load. actions reads which of the fourteen buttons in ACTIONS are
 * shown, and ids builds expected lists the same way, so the two compare as sorted lists. A case
 * table ties each seeded load to its exact button set. Other tests change seeded rows, then check
 * what the screen sends to the server and the result it returns to its opener.
 */
package com.garneno.transport.ui.driver.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.garneno.transport.R;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.ui.activity.auth.LoginActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.activity.driver.DriverTbActivity;
import com.garneno.transport.ui.activity.driver.DriverTreatyConfirmActivity;
import com.garneno.transport.ui.activity.driver.ProxyDetailActivity;
import com.garneno.transport.ui.activity.driver.SelectCarActivity;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.util.widgets.photoView.PhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15 (the load's detail, its buttons by state) and the bid cancel and contract reject it starts. */
public class DriverOrderDetailActivityTest extends HomeTestBase {

    /**
     * Every action button the detail can show. actions looks only at these ids, so a button left
     * out here is never seen by any assertion.
     */
    private static final int[] ACTIONS = {R.id.tender_btn, R.id.confirm_treaty_tv, R.id.cancel_treaty_tv, R.id.arrive_tv,
            R.id.update_car_number_tv, R.id.pick_success_tv, R.id.navi_tv, R.id.upload_exception_tv, R.id.upload_sign_tv,
            R.id.check_fee_tv, R.id.comment_tv, R.id.look_exception_tv, R.id.look_cancel_tv, R.id.arrival_reception_tv};

    /** The action buttons shown, as a sorted list of ids. */
    private static List<Integer> actions(Activity a) {
        // Filters by shown() on the decor view, then boxes and sorts. The result therefore depends
        // only on which buttons are visible, not on their order in ACTIONS.
        Integer[] shown = Arrays.stream(ACTIONS).filter(id -> shown(a.getWindow().getDecorView(), id)).boxed().sorted()
                .toArray(Integer[]::new);
        return Arrays.asList(shown);
    }

    private static List<Integer> ids(int... ids) {
        // Sorts the expected ids the same way actions does. For example, ids(R.id.comment_tv) is a
        // one-item list, and a call with no ids gives an empty list.
        return Arrays.asList(Arrays.stream(ids).boxed().sorted().toArray(Integer[]::new));
    }

    @Test
    public void detailShowsTheLoadWithMaskedPhonesGoodsPhotosAndCarrierLink() {
        login(ME);
        DriverOrderDetailActivity a = detail("C202507010002");
        assertEquals("C202507010002", text(a, R.id.way_bill_code_tv));
        assertEquals("杭州服装南下专线", text(a, R.id.xm_name_tv));
        assertEquals("浙江天宇运输有限公司", text(a, R.id.cys_comp_name_tv));
        assertEquals("¥7600元", text(a, R.id.hw_yunfei_tv));
        // On this open load the shipper, receiver and carrier phone fields all read "****". The
        // contract load C202507010005 further down shows the shipper number in full.
        for (int id : new int[]{R.id.fh_comp_user_mobile_tv, R.id.sh_comp_user_mobile_tv, R.id.cys_contactor_phone_tv}) {
            assertEquals("****", text(a, id));
        }
        assertEquals(ids(R.id.tender_btn), actions(a));
        assertEquals("goods-M202507010002.pdf", text(a, R.id.hw_qingdan_tv));

        RecyclerView photos = a.findViewById(R.id.hw_img_recycler_view);
        assertEquals(1, count(photos));
        // The single goods photo opens PhotoActivity with one full address, built from
        // server.url() and the file path.
        row(photos, 0).findViewById(R.id.publish_image_add).performClick();
        assertArrayEquals(new String[]{server.url() + "/files/seed/goods-M202507010002.png"},
                started(PhotoActivity.class).getStringArrayExtra("imgUrls"));

        // goProxyDetail and downloadFile are called with null as their view. The carrier link
        // sends the group code CYS002, and the download is done once a started intent of type
        // application/pdf turns up.
        a.goProxyDetail(null);
        assertEquals("CYS002", started(ProxyDetailActivity.class).getStringExtra("proxyDetailGroupCode"));
        a.downloadFile(null);
        waitFor("the document opened", () -> {
            Intent view = nextStarted();
            return view != null && "application/pdf".equals(view.getType());
        });
    }

    @Test
    public void withoutABidTheButtonsFollowTypeProcessAndFlags() {
        login(ME);
        // Each case pairs a seeded child waybill with the exact set of buttons it must show. The
        // child code also labels a failing assertion, so the message names the load.
        Object[][] cases = {
                {"C202507010005", ids(R.id.confirm_treaty_tv, R.id.cancel_treaty_tv)},
                {"C202507010007", ids(R.id.upload_exception_tv, R.id.pick_success_tv, R.id.update_car_number_tv)},
                {"C202507010008", ids(R.id.navi_tv, R.id.upload_exception_tv, R.id.arrival_reception_tv, R.id.update_car_number_tv)},
                {"C202507010009", ids(R.id.upload_exception_tv, R.id.upload_sign_tv, R.id.update_car_number_tv)},
                {"C202507010010", ids(R.id.check_fee_tv)},
                {"C202507010011", ids(R.id.comment_tv)},
                {"C202507010013", ids(R.id.confirm_treaty_tv, R.id.cancel_treaty_tv, R.id.look_cancel_tv)},
                {"C202507010014", ids(R.id.navi_tv, R.id.upload_exception_tv, R.id.arrival_reception_tv,
                        R.id.update_car_number_tv, R.id.look_exception_tv)},
        };
        for (Object[] c : cases) {
            DriverOrderDetailActivity a = detail((String) c[0]);
            assertEquals((String) c[0], c[1], actions(a));
        }
        // C202507010005 shows the shipper phone unmasked. The comment button's text differs
        // between C202507010011 and C202507010012, one asking for a rating and one offering to
        // view it.
        DriverOrderDetailActivity contract = detail("C202507010005");
        assertEquals("13912345601", text(contract, R.id.fh_comp_user_mobile_tv));
        assertEquals("去评价", text(detail("C202507010011"), R.id.comment_tv));
        assertEquals("查看评价", text(detail("C202507010012"), R.id.comment_tv));
    }

    @Test
    public void withABidTheButtonsFollowTheBidState() {
        login(ME);
        // A withdrawn bid turns the tender button into bidding again, and a pending bid turns it
        // into withdrawing, with the bid code shown.
        DriverOrderDetailActivity withdrawn = detail("C202507010001");
        assertEquals("已撤标", text(withdrawn, R.id.tb_result_tv));
        assertEquals("重新投标", text(withdrawn, R.id.tender_btn));

        DriverOrderDetailActivity pending = detail("C202507010003");
        assertEquals("待选标", text(pending, R.id.tb_result_tv));
        assertEquals("TB202507010001", text(pending, R.id.tb_code_tv));
        assertEquals("撤销投标", text(pending, R.id.tender_btn));
        // Setting the pending bid's zbAction to "1" makes a freshly opened detail report it as not
        // won, so the result text follows zbAction.
        row("bids", "bid_code", "TB202507010001").put("zbAction", "1");
        assertEquals("未中标", text(detail("C202507010003"), R.id.tb_result_tv));

        DriverOrderDetailActivity won = detail("C202507010006");
        assertEquals("已中标", text(won, R.id.tb_result_tv));
        // A won bid shows only exception upload and arrive.
        assertEquals(ids(R.id.upload_exception_tv, R.id.arrive_tv), actions(won));
    }

    @Test
    public void aStepDoneHereTellsTheOpenerToReload() {
        login(ME);
        DriverOrderDetailActivity a = detail("C202507010006");
        // Arriving moves C202507010006's childProcess to "5" and sets RESULT_OK, so the opener can
        // tell it must reload.
        a.arrive(a.findViewById(R.id.arrive_tv));
        waitFor("the step's answer", () -> shadowOf(a).getResultCode() == Activity.RESULT_OK);
        assertEquals("5", row("childWaybills", "child_code", "C202507010006").get("childProcess"));
    }

    @Test
    public void cancellingAPendingBidWithdrawsItAndCloses() {
        login(ME);
        DriverOrderDetailActivity a = detail("C202507010003");
        // For a pending bid, the tender button asks for confirmation through the AlertDialog
        // activity. Answering RESULT_OK sets the bid's status to "1", finishes the detail and
        // returns RESULT_OK.
        a.tenderOrder(a.findViewById(R.id.tender_btn));
        Intent ask = started(AlertDialog.class);
        assertEquals("是否确认取消投标?", ask.getStringExtra("msg"));
        answer(a, ask, Activity.RESULT_OK, new Intent());
        waitFor("the withdrawal", a::isFinishing);
        assertEquals("1", row("bids", "bid_code", "TB202507010001").get("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void bidAndContractButtonsOpenTheirScreens() {
        login(ME);
        DriverOrderDetailActivity open = detail("C202507010002");
        open.tenderOrder(open.findViewById(R.id.tender_btn));
        assertEquals("C202507010002", ((ChildWaybillVo) started(DriverTbActivity.class)
                .getSerializableExtra("wayBillDetail")).getChild_code());
        DriverOrderDetailActivity contract = detail("C202507010005");
        contract.aggreTreaty(null);
        assertEquals("C202507010005", ((ChildWaybillVo) started(DriverTreatyConfirmActivity.class)
                .getSerializableExtra("wayBillDetail")).getChild_code());
    }

    @Test
    public void rejectingAContractSendsTheRemarkAndCloses() {
        login(ME);
        DriverOrderDetailActivity a = detail("C202507010005");
        // Rejection starts the dialog with its edit text shown. The "edittext" answer is stored as
        // the cancel reason, the waybill's status becomes "1", and the detail finishes.
        a.cancelTreaty(null);
        Intent ask = started(AlertDialog.class);
        assertTrue(ask.getBooleanExtra("editTextShow", false));
        answer(a, ask, Activity.RESULT_OK, new Intent().putExtra("edittext", "车辆故障"));
        waitFor("the rejection", a::isFinishing);
        Map<String, Object> w = row("childWaybills", "child_code", "C202507010005");
        assertEquals("1", w.get("status"));
        assertEquals("车辆故障", ((Map<?, ?>) w.get("cancel")).get("cancelReason"));
    }

    @Test
    public void guestSeesTheLoadButBiddingAsksForLogin() {
        // As a guest the load still shows, but the carrier link starts nothing, and bidding starts
        // LoginActivity and finishes the detail.
        DriverOrderDetailActivity a = detail("C202507010002");
        assertEquals("杭州服装南下专线", text(a, R.id.xm_name_tv));
        a.goProxyDetail(null);
        assertNull(started(ProxyDetailActivity.class));
        a.tenderOrder(a.findViewById(R.id.tender_btn));
        assertTrue(started(LoginActivity.class) != null && a.isFinishing());
    }

    @Test
    public void failedLoadShowsTheHint() {
        login(ME);
        // M0 and C0 match no seeded load, so the failed fetch puts the failure hint in
        // no_data_layout.
        DriverOrderDetailActivity a = start(DriverOrderDetailActivity.class, new Intent()
                .putExtra("wayBillMainCode", "M0").putExtra("wayBillChildCode", "C0"));
        idle(300);
        waitFor("the hint", () -> "获取当前运单失败，请稍后再试".equals(text(a, R.id.no_data_layout)));
    }

    @Test
    public void callAfterThePermissionGrantDialsTheTappedNumber() {
        login(ME);
        // With CALL_PHONE denied, goTel must first ask for it with request code 1047. Only the
        // grant leads to the dial dialog carrying the tapped number.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        DriverOrderDetailActivity a = detail("C202507010005");
        a.goTel(a.findViewById(R.id.fh_comp_user_mobile_tv));
        assertEquals(1047, shadowOf(a).getLastRequestedPermission().requestCode);
        granted(a);
        assertEquals("13912345601", started(AlertDialog.class).getStringExtra("dialTelNum"));

        // Two numbers joined by a full-width comma make the grant bring up a picker that lists
        // both, and choose(1) dials the second one.
        row("mainWaybills", "main_code", "M202507010001").put("fhLxdh", "13912345601，13912345609");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        DriverOrderDetailActivity b = detail("C202507010005");
        b.goTel(b.findViewById(R.id.fh_comp_user_mobile_tv));
        granted(b);
        assertArrayEquals(new String[]{"13912345601", "13912345609"}, pickerTexts());
        choose(1);
        assertEquals("13912345609", started(AlertDialog.class).getStringExtra("dialTelNum"));
    }

    /** The system grants CALL_PHONE and then answers request 1047. */
    private static void granted(DriverOrderDetailActivity a) {
        // The permission is granted in the shadow before the callback, so a permission check made
        // inside onRequestPermissionsResult also finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(1047, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    static GeocodeResult found(String... names) {
        // Builds one GeocodeAddress per name, with coordinates 30+i and 120+i. Called with no
        // names it gives an empty address list.
        GeocodeAddress[] list = new GeocodeAddress[names.length];
        for (int i = 0; i < names.length; i++) {
            list[i] = new GeocodeAddress();
            list[i].setFormatAddress(names[i]);
            list[i].setLatLonPoint(new LatLonPoint(30 + i, 120 + i));
        }
        return new GeocodeResult(new GeocodeQuery("天河路385号", "广州市"), Arrays.asList(list));
    }

    static String[] texts(GeocodeResult r) {
        // Returns the formatted addresses in list order, which is the order the destination picker
        // is expected to show.
        return r.getGeocodeAddressList().stream().map(GeocodeAddress::getFormatAddress).toArray(String[]::new);
    }

    @Test
    public void eachGeocodeAnswerOffersItsOwnDestinations() {
        login(ME);
        DriverOrderDetailActivity a = detail("C202507010008");
        // After the first dialog is dismissed, a second answer with code 1000 must list its own
        // three addresses. An empty answer gives the parse-error toast.
        a.onGeocodeSearched(found("广州市天河路385号", "广州市天河路385号B座"), 1000);
        ShadowDialog.getLatestDialog().dismiss();
        GeocodeResult second = found("深圳市福田区", "深圳市南山区", "深圳市宝安区");
        a.onGeocodeSearched(second, 1000);
        assertArrayEquals(texts(second), pickerTexts());
        a.onGeocodeSearched(found(), 1000);
        assertEquals("地址解析错误", latestToast());
    }

    @Test
    public void carChangeReloadsTheDetailOnlyAfterTheServerTookIt() {
        login(ME);
        DriverOrderDetailActivity a = detail("C202507010008");
        // updateCarNum starts SelectCarActivity. The seeded addUser is changed before the answer,
        // so seeing it in cys_contactor_tv shows the detail was fetched again after the server
        // stored the new car. RESULT_OK is then set.
        a.updateCarNum(null);
        Intent pick = started(SelectCarActivity.class);
        CarVo car = new CarVo();
        car.setCarNumber("苏E67890");
        row("childWaybills", "child_code", "C202507010008").put("addUser", "调度员小钱");
        answer(a, pick, Activity.RESULT_OK, new Intent().putExtra("driverSelectCar", car));
        waitFor("the reload", () -> "调度员小钱".equals(text(a, R.id.cys_contactor_tv)));
        assertEquals("苏E67890", row("childWaybills", "child_code", "C202507010008").get("selectCarNumber"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        DriverOrderDetailActivity b = detail("C202507010014");
        // Giving C202507010014 another user_id before the change makes the server refuse it. The
        // refusal toast shows, RESULT_OK is not set, and loadbg_layout stays GONE.
        row("childWaybills", "child_code", "C202507010014").put("user_id", "13500135000");
        b.updateCarNum(null);
        answer(b, started(SelectCarActivity.class), Activity.RESULT_OK, new Intent().putExtra("driverSelectCar", car));
        waitFor("the refusal", () -> "记录不存在或已删除".equals(latestToast()));
        assertNotEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertEquals(View.GONE, b.findViewById(R.id.loadbg_layout).getVisibility());
    }
}
