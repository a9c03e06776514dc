package com.garneno.transport.ui.auth;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garneno.transport.R;
import com.garneno.transport.ui.activity.auth.AuthDriverActivity;
import com.garneno.transport.ui.activity.auth.AuthDriverCarActivity;
import com.garneno.transport.ui.activity.auth.SelectDriverLineActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests the driver application form. Pictures are taken with the ID-card camera through shoot(),
 * which carries OCR text that fills the form. The first test reads both ID sides and the licence,
 * adds a qualification photo and a route, submits, and checks that car registration opens and the
 * stored driver row holds the read values. Other tests cover a licence whose number differs from
 * the typed ID, a picture with no readable card, an empty form, and a seeded rejected application
 * whose stored front photo must survive a resend.
 */
public class AuthDriverActivityTest extends AuthTestBase {

    /**
     * Used both as the ID number and as the licence number read by OCR, so the two documents
     * match.
     */
    private static final String ID = "320502199001011234";

    private AuthDriverActivity open() {
        // The form is started with the registering mobile as the driverUserRegMobile extra.
        return start(AuthDriverActivity.class, new Intent().putExtra("driverUserRegMobile", "13900139000"));
    }

    /** Takes a picture with the ID-card camera from the chooser the handler shows. */
    private static void shoot(AuthDriverActivity a, String ocrJson) {
        // Picks the first entry of the chooser, the camera, then answers the camera with request
        // code 18 and a picture carrying the given OCR JSON; null gives a picture with none.
        choose(0);
        answer(a, CameraActivity.class, 18, camera(png(ocrJson)));
    }

    private static void submit(AuthDriverActivity a) {
        a.checkAuth(new View(a));
    }

    @Test
    public void ocrFilledApplicationIsSentAndOpensCarRegistration() {
        login("13900139000");
        AuthDriverActivity a = open();
        a.pickIdFront(null);
        shoot(a, "{\"name\":\"李四\",\"num\":\"" + ID + "\",\"address\":\"江苏省苏州市干将路1号\",\"nationality\":\"汉\"}");
        // The ID number field filling shows the face side was read before the back side is shot.
        waitFor("the ID face read", () -> text(a, R.id.reg_id_no_et).equals(ID));
        a.pickIdBack(null);
        shoot(a, "{\"start_date\":\"20200101\",\"end_date\":\"20400101\",\"issue\":\"苏州市公安局\"}");
        a.pickDriverLicI(null);
        // This licence number equals ID, so the licence is accepted and its fields are filled.
        shoot(a, "{\"num\":\"" + ID + "\",\"name\":\"李四\",\"issue_date\":\"20100520\",\"start_date\":\"20200520\","
                + "\"end_date\":\"20300520\",\"vehicle_type\":\"A2\"}");
        waitFor("the licence read", () -> text(a, R.id.driver_license_type_tv).equals("A2"));
        // The issue date read as 20100520 is shown as 2010-05-20.
        assertEquals("2010-05-20", text(a, R.id.driver_license_issue_date_tv));
        a.pickDriverCertifiedLic(null);
        answer(a, ImageGridActivity.class, ImagePicker.RESULT_CODE_ITEMS, gallery(png(null)));
        a.addLine(null);
        // The intent the form started for routes is kept so its result can be handed back against
        // the same request.
        Intent pick = opened(a, SelectDriverLineActivity.class).intent;
        SelectDriverLineActivity lines = start(SelectDriverLineActivity.class, pick);
        lines.selectStart(null);
        // Index choices in the start and end pickers; the route they give is asserted below as
        // mainLine.
        choose(2, 0);
        lines.selectEnd(null);
        choose(1, 0);
        lines.confirmLine(null);
        // The route screen's result code and data are handed back to the form by hand, as the two
        // activities do not exchange them on their own.
        shadowOf(a).receiveResult(pick, shadowOf(lines).getResultCode(), shadowOf(lines).getResultIntent());
        type(a, R.id.reg_driver_lic_et, "320500199001011234");
        type(a, R.id.reg_driver_lic_org_et, "苏州市公安局交通警察支队");
        submit(a);
        // Submitting is asynchronous, so the test waits until the form has started another
        // activity for a result.
        waitFor("car registration", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        // Car registration must be opened with request code 11001.
        assertEquals(11001, opened(a, AuthDriverCarActivity.class).requestCode);
        Map<String, Object> d = row("drivers", "user_id", "13900139000");
        assertEquals("李四", d.get("driverName"));
        assertEquals("13900139000", d.get("phoneNum"));
        assertEquals("A2", d.get("driverLevel"));
        assertEquals("320100-310100", d.get("mainLine"));
        assertEquals("江苏省苏州市干将路1号", d.get("address"));
        // The back side's end date 20400101 is stored as 2040-01-01.
        assertEquals("2040-01-01", d.get("sfzSxrq"));
        assertNotNull(d.get("userPaperworkObversePhoto"));
        assertNotNull(d.get("userPaperworkPositivePhoto"));
        assertNotNull(d.get("cyzgzPhoto"));
        assertEquals("1", row("users", "user_id", "13900139000").get("driverAuth"));
    }

    @Test
    public void licenceOfAnotherPersonIsNotTaken() {
        login("13900139000");
        AuthDriverActivity a = open();
        type(a, R.id.reg_id_no_et, ID);
        a.pickDriverLicI(null);
        // This licence number differs from the typed ID, so the licence must be refused and none
        // of its fields filled.
        shoot(a, "{\"num\":\"110101198001010000\",\"name\":\"王五\",\"vehicle_type\":\"A2\"}");
        waitFor("the refusal", () -> "请提交驾驶证与身份证一致的证件".equals(latestToast()));
        assertEquals("", text(a, R.id.reg_id_name_et));
        assertEquals("", text(a, R.id.driver_license_type_tv));
    }

    @Test
    public void pictureWithoutReadableCardFallsBackToManualEntry() {
        login("13900139000");
        AuthDriverActivity a = open();
        a.pickIdFront(null);
        // A picture with no OCR data has to fall back to manual entry, leaving the fields empty.
        shoot(a, null);
        waitFor("the fallback", () -> "自动识别暂不能使用，使用手动添加方式".equals(latestToast()));
        assertEquals("", text(a, R.id.reg_id_name_et));
    }

    @Test
    public void emptyFormSendsNothing() {
        login("13900139000");
        AuthDriverActivity a = open();
        submit(a);
        // An empty form fails first on the missing name, and no driver row is created.
        assertEquals("请输入证件姓名", latestToast());
        assertNull(row("drivers", "user_id", "13900139000"));
    }

    /** Issue 11 item 3: the stored front (obverse) photo shows on and stands for the front side. */
    @Test
    public void storedFrontPhotoShowsOnTheFrontAndCountsForIt() {
        // A rejected application is seeded with only a front photo, a route and driverAuth "2"
        // before logging in, so the form loads it on start.
        String front = server.url() + "/files/seed/id-front-9.png";
        JSONObject d = new JSONObject();
        d.put("user_id", "13900139000");
        d.put("accountName", "13900139000");
        d.put("driverName", "李四");
        d.put("driverNum", ID);
        d.put("phoneNum", "13900139000");
        d.put("driverLevel", "B2");
        d.put("cyzgzh", "320500199001011234");
        d.put("firstCertDate", "2010-05-20");
        d.put("driverStart", "2020-05-20");
        d.put("driverEnd", "2030-05-20");
        d.put("driverFzjg", "苏州市公安局交通警察支队");
        d.put("auditOpinion", "请补交身份证国徽面");
        d.put("userPaperworkObversePhoto", front);
        rows("drivers").add(d);
        JSONObject l = new JSONObject();
        l.put("accountName", "13900139000");
        l.put("code", "320500-310100");
        rows("lines").add(l);
        row("users", "user_id", "13900139000").put("driverAuth", "2");
        // Login happens after seeding so the session sees the rejected state.
        login("13900139000");
        AuthDriverActivity a = open();
        waitFor("the stored application", () -> text(a, R.id.reg_id_name_et).equals("李四"));
        // The stored front photo has to show on the front image, not on the back.
        assertEquals(front, shownUrl(a.findViewById(R.id.id_card_front_iv)));
        a.pickIdBack(null);
        choose(1);
        answer(a, ImageGridActivity.class, ImagePicker.RESULT_CODE_ITEMS, gallery(png(null)));
        submit(a);
        // The seeded object itself is watched, so the check relies on the backend updating the row
        // it was given.
        waitFor("the new back photo", () -> d.get("userPaperworkPositivePhoto") != null);
        // Resending with only a new back photo has to leave the stored front photo unchanged.
        assertEquals(front, d.get("userPaperworkObversePhoto"));
    }
}
