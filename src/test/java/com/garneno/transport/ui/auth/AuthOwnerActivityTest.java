package com.garneno.transport.ui.auth;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.DictBean;
import com.garneno.transport.ui.activity.auth.AuthOwnerActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests the shipper application form. filled() logs in, types the company fields and answers the
 * address, industry and staff-size pickers by index, but adds no licence photo. Tests add the
 * licence and check the stored shipper row, leave it out and expect a refusal, or seed a rejected
 * application and resend it. Industry and staff-size codes are checked against the dictionary held
 * in TransportHelper.
 */
public class AuthOwnerActivityTest extends AuthTestBase {

    private AuthOwnerActivity filled() {
        login("13900139000");
        AuthOwnerActivity a = start(AuthOwnerActivity.class);
        waitFor("the dictionary", () -> true);
        type(a, R.id.auth_owner_name_et, "陈经理");
        type(a, R.id.auth_owner_phone_et, "13912345601");
        type(a, R.id.auth_owner_group_name_et, "苏州华芯电子有限公司");
        type(a, R.id.auth_owner_license_no_et, "91320500MA1XXXXX1");
        type(a, R.id.auth_owner_addr_et, "珠江路88号");
        a.selectAddr(null);
        // Indexes into the region picker; the city they select is asserted as cityName.
        choose(2, 0, 0);
        a.selectCompClass(null);
        // The second child of the first industry, matched below as industry.get(0).child.get(1).
        choose(0, 1);
        a.selectCompUserNum(null);
        // The second staff-size entry, matched below as user_num_class.get(1).
        choose(1);
        return a;
    }

    @Test
    public void shipperApplicationIsSentWithItsLicence() {
        AuthOwnerActivity a = filled();
        a.pickBusinessLicenseBack(null);
        // The licence photo comes straight from the gallery with no chooser step.
        answer(a, ImageGridActivity.class, ImagePicker.RESULT_CODE_ITEMS, gallery(png(null)));
        a.checkAuth(new View(a));
        waitFor("the form to close", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Map<String, Object> s = row("shippers", "user_id", "13900139000");
        assertEquals("苏州华芯电子有限公司", s.get("groupName"));
        assertEquals("陈经理", s.get("groupAccountName"));
        assertEquals("南京市", s.get("cityName"));
        DictBean.Dict dict = ((DictBean) TransportHelper.getInstance().getmDictRes().data).dict;
        assertEquals(dict.industry.get(0).child.get(1).code, s.get("industryType"));
        assertEquals(dict.user_num_class.get(1).code, s.get("groupPeople"));
        assertNotNull(s.get("groupLicensePhoto"));
        // hzAuth moves to "1" once the application is sent.
        assertEquals("1", row("users", "user_id", "13900139000").get("hzAuth"));
    }

    @Test
    public void withoutLicencePhotoNothingIsSent() {
        AuthOwnerActivity a = filled();
        a.checkAuth(new View(a));
        // Without a licence photo the submit stops locally and no shipper row exists.
        assertEquals("请提交企业营业执照照片", latestToast());
        assertNull(row("shippers", "user_id", "13900139000"));
    }

    @Test
    public void rejectedApplicationIsShownAndResentWithItsStoredLicence() {
        // A stored rejected application with a licence URL and an audit note, seeded before login
        // together with hzAuth "2".
        JSONObject s = new JSONObject();
        s.put("user_id", "13900139000");
        s.put("groupName", "苏州华芯电子有限公司");
        s.put("groupAccountName", "陈经理");
        s.put("groupTel", "13912345601");
        s.put("groupLicenseNo", "91320500MA1XXXXX1");
        s.put("groupAddress", "珠江路88号");
        s.put("city", "320500");
        s.put("industry", "01");
        s.put("groupLicensePhoto", server.url() + "/files/seed/licence-hz.png");
        s.put("auditOpinion", "营业执照不清晰");
        rows("shippers").add(s);
        row("users", "user_id", "13900139000").put("hzAuth", "2");
        login("13900139000");
        AuthOwnerActivity a = start(AuthOwnerActivity.class);
        // The audit note appearing shows the stored application has been loaded.
        waitFor("the stored application", () -> text(a, R.id.audit_err_tv).equals("营业执照不清晰"));
        assertEquals("陈经理", text(a, R.id.auth_owner_name_et));
        type(a, R.id.auth_owner_group_name_et, "苏州华芯电子股份有限公司");
        // No new licence is picked, so the resend has to go through on the stored licence URL.
        a.checkAuth(new View(a));
        waitFor("the form to close", a::isFinishing);
        // The seeded object itself changes, so the resend updates the existing row.
        assertEquals("苏州华芯电子股份有限公司", s.get("groupName"));
        // Still one row: resending must not add a second shipper.
        assertEquals(1, rows("shippers").size());
    }
}
