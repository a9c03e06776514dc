package com.garneno.transport.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.DictBean;
import com.garneno.transport.ui.activity.auth.AuthDriverCarActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests the vehicle registration form. filled() fills it as a user would: both licence sides are
 * read from camera pictures carrying OCR data, then dictionary pickers are chosen by index and
 * text fields and photos are added. Tests submit that form and check the stored car row, or change
 * one input and check that nothing is stored. Picker indexes are checked against the dictionary
 * held in TransportHelper, so the assertions follow whatever dictionary the backend serves.
 */
public class AuthDriverCarActivityTest extends AuthTestBase {

    /** Fills the form the way a user does: both licence sides read by OCR, pickers, photos. */
    private AuthDriverCarActivity filled() {
        login("13900139000");
        AuthDriverCarActivity a = start(AuthDriverCarActivity.class);
        // The condition is true from the start, so this call returns at its first check; anything
        // it achieves comes from waitFor itself.
        waitFor("the dictionary", () -> true);
        a.pickCarLicI(null);
        choose(0);
        // The face side carries plate, owner and dates; register_date 20200101 is later expected
        // as zcrq 2020-01-01.
        answer(a, CameraActivity.class, 18, camera(png("{\"plate_num\":\"苏E99999\",\"owner\":\"李四\",\"use_character\":\"货运\","
                + "\"vin\":\"LFWSRXSJ1M1A99999\",\"engine_num\":\"CA6DM2-99\",\"register_date\":\"20200101\",\"issue_date\":\"20200105\"}")));
        waitFor("the licence face read", () -> text(a, R.id.auth_car_num_et).equals("苏E99999"));
        a.pickCarLicBack(null);
        choose(0);
        // Units are stripped: 9800KG becomes load 9800 and 18000kg becomes total mass 18000. Of
        // 9600X2400X2700mm, the first figure becomes the length and the third the height, 2700.
        answer(a, CameraActivity.class, 18, camera(png("{\"approved_load\":\"9800KG\",\"gross_mass\":\"18000kg\","
                + "\"overall_dimension\":\"9600X2400X2700mm\"}")));
        waitFor("the licence back read", () -> text(a, R.id.auth_car_height_et).equals("2700"));
        a.pickRoadTransportLicenseBack(null);
        // The road transport licence comes from the gallery with no chooser step in between.
        answer(a, ImageGridActivity.class, ImagePicker.RESULT_CODE_ITEMS, gallery(png(null)));
        a.selectCarType(null);
        // Each picker is answered by index; type 1, oil type 1 and length 4 are matched against
        // the dictionary lists in the first test.
        choose(1);
        a.selectCarColor(null);
        choose(1);
        a.selectCarOilType(null);
        choose(1);
        a.selectCarBrand(null);
        choose(0);
        a.selectCarLong(null);
        choose(4);
        a.selectCarQuickType(null);
        choose(0);
        type(a, R.id.auth_car_volume_et, "58");
        type(a, R.id.car_road_lic_et, "320500112299");
        type(a, R.id.car_lic_publish_org_et, "苏州市公安局交通警察支队");
        a.openPickImage(null);
        // Two vehicle photos, so the second photo field must be filled as well.
        answer(a, ImageGridActivity.class, ImagePicker.RESULT_CODE_ITEMS, gallery(png(null), png(null)));
        return a;
    }

    @Test
    public void ocrFilledCarIsRegistered() {
        AuthDriverCarActivity a = filled();
        a.checkAuth(new View(a));
        waitFor("the form to close", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Map<String, Object> car = row("cars", "carNumber", "苏E99999");
        assertEquals("李四", car.get("carName"));
        // The dictionary is read from the response TransportHelper keeps, the same one the pickers
        // were built from.
        DictBean.Dict dict = ((DictBean) TransportHelper.getInstance().getmDictRes().data).dict;
        assertEquals(dict.car_type.get(1).code, car.get("carClass"));
        assertEquals(dict.car_long.get(4).code, car.get("carLongType"));
        assertEquals("9800", car.get("carLoad"));
        assertEquals("18000", car.get("zzl"));
        assertEquals("9600", car.get("carLong"));
        assertEquals("2020-01-01", car.get("zcrq"));
        // The oil-type picker's choice is stored as the energy-type code.
        assertEquals(dict.car_energy_type.get(1).code, car.get("rylxdm"));
        assertNotNull(car.get("drivingFbPhoto"));
        assertNotNull(car.get("carPhoto2"));
    }

    @Test
    public void loadThatIsNotAWholeNumberIsRefused() {
        AuthDriverCarActivity a = filled();
        // 9.8 is not a whole number in 1-99999, so the submit is refused locally.
        type(a, R.id.auth_car_weight_et, "9.8");
        a.checkAuth(new View(a));
        assertEquals("汽车载重请输入1-99999的整数", latestToast());
        assertNull(row("cars", "carNumber", "苏E99999"));
    }

    @Test
    public void licenceShotWithoutAFileIsAskedForAgain() {
        AuthDriverCarActivity a = filled();
        a.pickCarLicI(null);
        choose(0);
        // The camera answers with an empty image_path, so the face photo taken earlier no longer
        // counts.
        answer(a, CameraActivity.class, 18, new Intent().putExtra("image_path", ""));
        View submit = new View(a);
        // The view passed to checkAuth is kept so the test can see it is left enabled after the
        // refusal.
        a.checkAuth(submit);
        assertEquals("请提交行驶证正本照片", latestToast());
        assertTrue(submit.isEnabled());
        assertNull(row("cars", "carNumber", "苏E99999"));
    }

    @Test
    public void missingLicencePhotoSendsNothing() {
        login("13900139000");
        // A fresh form with no photos fails on its first photo check.
        AuthDriverCarActivity a = start(AuthDriverCarActivity.class);
        a.checkAuth(new View(a));
        assertEquals("请提交行驶证正本照片", latestToast());
    }
}
