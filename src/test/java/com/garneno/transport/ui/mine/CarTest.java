/*
 * Exercises the vehicle screens of a logged-in account: the car list with enable, disable and
 * delete, the add and edit form with licence recognition and its checks, the read-only view, and
 * paging of the list ten at a time. Tests act on the views, then read the server's "cars" rows to
 * see what was saved. The add test follows the form's order: front licence, back licence, other
 * photos, pickers, a driver picked in a child screen, free-text fields, then checkAuth.
 */
package com.garneno.transport.ui.mine;

import android.widget.EditText;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.driver.AddCarActivity;
import com.garneno.transport.ui.activity.driver.CarListActivity;
import com.garneno.transport.ui.activity.driver.SelectDriverAccountActivity;
import com.lzy.okgo.OkGo;
import com.wildma.idcardcamera.camera.CameraActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CarTest extends MineTestBase {

    /**
     * The list counts as ready once the two seed cars show.
     */
    private CarListActivity cars() {
        login("13800138000");
        CarListActivity a = start(CarListActivity.class);
        waitRows(a, 2);
        return a;
    }

    @Test
    public void carsAreListedAndCanBeDisabledAndEnabled() {
        CarListActivity a = cars();
        assertEquals("苏E12345", text(a, 0, R.id.car_num_tv));
        assertEquals("已启用", text(a, 0, R.id.car_status_tv));
        click(a, 0, R.id.disable_btn);
        confirm(a);
        // Row 0 is server id 41; disabling sets status "3" and enabling sets "0". The second wait
        // checks that the list reloaded.
        waitFor("the disabled car", () -> "3".equals(row("cars", "id", 41).get("status")));
        waitFor("the list again", () -> "已禁用".equals(text(a, 0, R.id.car_status_tv)));
        click(a, 0, R.id.enable_btn);
        confirm(a);
        waitFor("the enabled car", () -> "0".equals(row("cars", "id", 41).get("status")));
    }

    @Test
    public void deletedCarLeavesTheList() {
        CarListActivity a = cars();
        click(a, 1, R.id.btnDelete);
        confirm(a);
        waitRows(a, 1);
        assertNull(row("cars", "id", 42));
    }

    @Test
    public void newCarIsReadFromTheLicenceAndSaved() {
        login("13800138000");
        AddCarActivity a = start(AddCarActivity.class);
        // The JSON given with the face picture is the recognition result the front fields are
        // checked against; for example, register_date 20200110 is expected to show as 2020-01-10.
        picture("face", "{\"plate_num\":\"苏E88888\",\"owner\":\"王五\",\"use_character\":\"货运\",\"vin\":\"LVIN01\","
                + "\"engine_num\":\"EN01\",\"register_date\":\"20200110\",\"issue_date\":\"20200115\"}");
        a.pickCarLicI(a.findViewById(R.id.id_car_license_iv));
        // choose(0) takes the first option of the photo-source picker before the camera screen
        // answers.
        choose(0);
        answer(a, CameraActivity.class, null);
        waitFor("the front OCR", () -> "苏E88888".equals(text(a, R.id.auth_car_num_et)));
        // From the back result, the load "1495KG" is expected as 1495, and the height as 1950, the
        // last of the three parts of "4995X1860X1950mm".
        picture("back", "{\"approved_load\":\"1495KG\",\"gross_mass\":\"4500kg\",\"overall_dimension\":\"4995X1860X1950mm\"}");
        a.pickCarLicBack(a.findViewById(R.id.id_car_lic_back_iv));
        choose(0);
        answer(a, CameraActivity.class, null);
        waitFor("the back OCR", () -> "1495".equals(text(a, R.id.auth_car_weight_et)));
        assertEquals("2020-01-10", text(a, R.id.car_lic_reg_date_tv));
        assertEquals("1950", text(a, R.id.auth_car_height_et));

        a.pickRoadTransportLicenseBack(null);
        picked(a, picture("road", null));
        a.openPickImage(null);
        picked(a, picture("side", null));
        a.selectCarType(null);
        choose(0);
        a.selectCarColor(null);
        choose(1);
        a.selectCarOilType(null);
        choose(1);
        a.selectCarBrand(null);
        choose(0);
        a.selectCarLong(null);
        choose(0);
        a.selectCarQuickType(null);
        choose(0);
        a.selectCarDriverAccount(null);
        // The driver comes from a child list; clicking its first row is expected to give the
        // session's own account, which is saved as accountName.
        answer(a, SelectDriverAccountActivity.class, s -> {
            waitRows(s, 1);
            rowView(s, 0).performClick();
        });
        ((EditText) a.findViewById(R.id.auth_car_volume_et)).setText("30");
        ((EditText) a.findViewById(R.id.car_road_lic_et)).setText("320500998877");
        ((EditText) a.findViewById(R.id.car_lic_publish_org_et)).setText("苏州市公安局");
        a.checkAuth(a.findViewById(R.id.check_btn));
        waitFor("the saved car", a::isFinishing);
        Map<String, Object> car = row("cars", "carNumber", "苏E88888");
        // Picker choices are saved as codes: the first car type is expected as "H01" and the
        // second colour as "2".
        assertEquals("1495", car.get("carLoad"));
        assertEquals("H01", car.get("carClass"));
        assertEquals("2", car.get("carColor"));
        assertEquals("13800138000", car.get("accountName"));
        assertTrue(String.valueOf(car.get("drivingPhoto")).startsWith(server.url() + "/files/"));
        assertTrue(String.valueOf(car.get("carPhoto1")).startsWith(server.url() + "/files/"));
    }

    @Test
    public void editedCarIsSavedAndTheListReloads() {
        CarListActivity list = cars();
        click(list, 0, R.id.click_item_view);
        answer(list, AddCarActivity.class, a -> {
            waitFor("the car and its driver", () -> "张建国".equals(text(a, R.id.car_driver_account_tv)));
            assertEquals("苏E12345", text(a, R.id.auth_car_num_et));
            ((EditText) a.findViewById(R.id.auth_car_weight_et)).setText("17500");
            a.checkAuth(a.findViewById(R.id.check_btn));
            waitFor("the saved car", a::isFinishing);
        });
        assertEquals("17500", row("cars", "id", 41).get("carLoad"));
        // The list shows the load with a KG suffix, so the reload is seen when row 0 ends in
        // 17500KG.
        waitFor("the reloaded list", () -> text(list, 0, R.id.car_weight_length_tv).endsWith("17500KG"));
    }

    @Test
    public void licencePhotoGoneBeforeSubmitIsLeftOut() {
        CarListActivity list = cars();
        Object roadPhoto = row("cars", "id", 41).get("dlysjyxkzPhoto");
        click(list, 0, R.id.click_item_view);
        answer(list, AddCarActivity.class, a -> {
            waitFor("the car and its driver", () -> "张建国".equals(text(a, R.id.car_driver_account_tv)));
            a.pickRoadTransportLicenseBack(null);
            String road = picture("road", null);
            picked(a, road);
            // The picked road licence file is deleted before submit. The save must still go
            // through and keep the old photo URL rather than fail on the missing file.
            new File(road).delete();
            ((EditText) a.findViewById(R.id.auth_car_weight_et)).setText("17500");
            a.checkAuth(a.findViewById(R.id.check_btn));
            waitFor("the saved car", a::isFinishing);
        });
        assertEquals("17500", row("cars", "id", 41).get("carLoad"));
        assertEquals(roadPhoto, row("cars", "id", 41).get("dlysjyxkzPhoto"));
    }

    @Test
    public void newCarNeedsTheLicencePhotoFirst() {
        login("13800138000");
        AddCarActivity a = start(AddCarActivity.class);
        a.checkAuth(a.findViewById(R.id.check_btn));
        assertEquals("请提交行驶证正本照片", latestToast());
        // Submitting an empty form stops at the licence photo toast, and the server keeps its two
        // cars.
        assertEquals(2, rows("cars").size());
    }

    @Test
    public void loadOutsideOneTo99999IsRefused() {
        CarListActivity list = cars();
        click(list, 0, R.id.click_item_view);
        answer(list, AddCarActivity.class, a -> {
            waitFor("the car and its driver", () -> "张建国".equals(text(a, R.id.car_driver_account_tv)));
            ((EditText) a.findViewById(R.id.auth_car_weight_et)).setText("100000");
            a.checkAuth(a.findViewById(R.id.check_btn));
            assertEquals("汽车载重请输入1-99999的整数", latestToast());
        });
        assertEquals("18000", row("cars", "id", 41).get("carLoad"));
    }

    @Test
    public void licenceWithoutTextFallsBackToManualEntry() {
        login("13800138000");
        AddCarActivity a = start(AddCarActivity.class);
        // A picture with no recognition result makes the form fall back to manual entry, with a
        // toast and an empty plate field.
        picture("plain", null);
        a.pickCarLicI(null);
        choose(0);
        answer(a, CameraActivity.class, null);
        waitFor("the OCR answer", () -> "自动识别暂不能使用，使用手动添加方式".equals(latestToast()));
        assertEquals("", text(a, R.id.auth_car_num_et));
    }

    @Test
    public void disabledCarOpensReadOnly() {
        CarListActivity list = cars();
        click(list, 1, R.id.click_item_view);
        // Row 1 opens with the view title and no submit button.
        AddCarActivity a = answer(list, AddCarActivity.class, null);
        assertEquals(a.getString(R.string.show_car), text(a, R.id.title_tv));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.check_btn).getVisibility());
    }

    /** The list of the two seed cars and ten more, showing its first page. */
    private CarListActivity twelveCars() {
        login("13800138000");
        for (int i = 0; i < 10; i++) {
            // Each extra car copies the first row's fields into a new HashMap, so changing id and
            // plate leaves the seed row as it was; ids 500 to 509 and plates ending 0 to 9 keep
            // the copies apart.
            Map<String, Object> car = new JSONObject(new HashMap<>(rows("cars").get(0)));
            car.put("id", 500 + i);
            car.put("carNumber", "苏A0000" + i);
            rows("cars").add(car);
        }
        CarListActivity a = start(CarListActivity.class);
        // The first page shows ten of the twelve cars.
        waitRows(a, 10);
        return a;
    }

    @Test
    public void carListPagesByTen() {
        CarListActivity a = twelveCars();
        // Scrolling to the end loads the second page: 2 seeds plus 10 copies make 12 rows, and the
        // last one, index 11, is the copy made with i = 9.
        list(a).scrollBy(0, 100000);
        waitRows(a, 12);
        assertEquals("苏A00009", text(a, 11, R.id.car_num_tv));
    }

    @Test
    public void failedLaterPageCanBeLoadedAgain() {
        CarListActivity a = twelveCars();
        serverDown(true);
        list(a).scrollBy(0, 100000);
        // Waits until OkGo has no call in flight, so the failed page request has ended before the
        // server comes back.
        waitFor("the failed page", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        serverDown(false);
        // Scrolling up a little and then down again triggers load-more a second time, and the
        // retry must add the missing two rows.
        list(a).scrollBy(0, -50);
        list(a).scrollBy(0, 100000);
        waitRows(a, 12);
        assertEquals("苏A00009", text(a, 11, R.id.car_num_tv));
    }
}
