package com.garneno.transport.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.auth.AuthProxyActivity;
import com.garneno.transport.ui.activity.auth.SelectDriverLineActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests the carrier application form. filled() fills the company fields, region, licence and two
 * yard photos, and leaves routes to each test. Tests check the stored carrier row after a full
 * send, after reloading and resending a rejected form, without a route, and after a yard photo is
 * deleted in the preview. The yard field links filled() to the preview test, which opens the
 * preview by the first yard photo's path.
 */
public class AuthProxyActivityTest extends AuthTestBase {

    /**
     * The yard photo files from the last filled(), in the order they were picked.
     */
    private File[] yard;

    /** The form filled in with its licence and two yard photos; lines left to the test. */
    private AuthProxyActivity filled() {
        login("13900139000");
        AuthProxyActivity a = start(AuthProxyActivity.class);
        waitFor("the dictionary", () -> true);
        type(a, R.id.auth_proxy_username_et, "赵调度");
        type(a, R.id.auth_proxy_phone_et, "0512-65880000");
        type(a, R.id.auth_proxy_group_name_et, "苏州快运物流有限公司");
        type(a, R.id.auth_proxy_license_no_et, "91320500MA1YYYYY2");
        type(a, R.id.auth_proxy_addr_et, "吴中大道1号");
        a.selectAddr(null);
        choose(2, 0, 0);
        a.pickBusinessLicenseI(null);
        answer(a, ImageGridActivity.class, ImagePicker.RESULT_CODE_ITEMS, gallery(png(null)));
        a.openPickImage(null);
        yard = new File[]{png(null), png(null)};
        answer(a, ImageGridActivity.class, ImagePicker.RESULT_CODE_ITEMS, gallery(yard));
        return a;
    }

    private static void addLine(AuthProxyActivity a) {
        a.addLine(null);
        // Answers the route screen with a single route, which the tests expect back as mainLine.
        answer(a, SelectDriverLineActivity.class, Activity.RESULT_OK, line("320500-310100"));
    }

    @Test
    public void carrierApplicationIsSentWithLinesAndPhotos() {
        AuthProxyActivity a = filled();
        addLine(a);
        a.checkAuth(new View(a));
        waitFor("the form to close", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Map<String, Object> c = row("carriers", "user_id", "13900139000");
        assertEquals("苏州快运物流有限公司", c.get("groupName"));
        assertEquals("320500-310100", c.get("mainLine"));
        assertEquals("南京市", c.get("cityName"));
        assertNotNull(c.get("groupLicensePhoto"));
        // Two yard photos were added, so the second photo field is filled.
        assertNotNull(c.get("photoSrc2"));
        // cysAuth moves to "1" once the application is sent.
        assertEquals("1", row("users", "user_id", "13900139000").get("cysAuth"));
    }

    @Test
    public void aRejectedFormComesBackWithItsLinesAndIsSentAgain() {
        AuthProxyActivity a = filled();
        addLine(a);
        a.checkAuth(new View(a));
        waitFor("the form to close", a::isFinishing);
        // Marking the carrier rejected and logging in again makes the new form load the stored
        // application.
        row("users", "user_id", "13900139000").put("cysAuth", "2");
        login("13900139000");
        AuthProxyActivity again = start(AuthProxyActivity.class);
        waitFor("the stored form", () -> "苏州快运物流有限公司".equals(text(again, R.id.auth_proxy_group_name_et)));
        // No route is added here, so the stored route has to come back with the form for the send
        // to pass.
        again.checkAuth(new View(again));
        waitFor("the form to close", again::isFinishing);
        assertEquals("320500-310100", row("carriers", "user_id", "13900139000").get("mainLine"));
    }

    @Test
    public void withoutLineNothingIsSent() {
        AuthProxyActivity a = filled();
        a.checkAuth(new View(a));
        // With no route the submit stops locally and no carrier row exists.
        assertEquals("请选择运输路线", latestToast());
        assertNull(row("carriers", "user_id", "13900139000"));
    }

    /** Issue 11 item 4: a photo deleted in the preview is not uploaded. */
    @Test
    @SuppressWarnings("unchecked")
    public void photoDeletedInPreviewIsNotUploaded() {
        AuthProxyActivity a = filled();
        addLine(a);
        ImageItem first = new ImageItem();
        first.path = yard[0].getAbsolutePath();
        // Passing an item opens the preview for it instead of the gallery.
        a.openPickImage(first);
        Intent preview = shadowOf(a).peekNextStartedActivityForResult().intent;
        // The list is copied so that removing the first photo leaves the intent's extra untouched.
        ArrayList<ImageItem> left = new ArrayList<>((ArrayList<ImageItem>) preview.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS));
        left.remove(0);
        // The preview returns the shortened list with RESULT_CODE_BACK, as its back button would.
        answer(a, ImagePreviewDelActivity.class, ImagePicker.RESULT_CODE_BACK,
                new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, left));
        a.checkAuth(new View(a));
        waitFor("the form to close", a::isFinishing);
        Map<String, Object> c = row("carriers", "user_id", "13900139000");
        assertNotNull(c.get("photoSrc1"));
        // Only one yard photo remains, so the first photo field is filled and the second stays
        // empty.
        assertNull(c.get("photoSrc2"));
    }
}
