package com.garneno.transport.ui.driver.run;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.garneno.transport.AppTestBase;
import com.garneno.transport.R;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.ui.activity.driver.MyWaybillActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the load-run tests: the seed driver's waybills as the lists hand them on, the
 * rows a list shows, option pickers, results of started screens and location fixes.
 */
@Config(qualifiers = "w411dp-h1600dp")
abstract class RunTestBase extends AppTestBase {

    static final String DRIVER = "13800138000";

    /** The seed waybill as a list row hands it to the next screen. */
    ChildWaybillVo waybill(String childCode) {
        return JSON.parseObject(JSON.toJSONString(row("childWaybills", "child_code", childCode)), ChildWaybillVo.class);
    }

    static Intent with(ChildWaybillVo vo) {
        return new Intent().putExtra("wayBillDetail", vo);
    }

    /** Shows tab i of My waybills and gives its list fragment. */
    static Fragment tab(MyWaybillActivity a, int i) {
        return page(a, R.id.info_list_view_pager, i);
    }

    /** Shows page i of a fragment pager and gives its fragment. */
    static Fragment page(Activity a, int pagerId, int i) {
        ViewPager pager = a.findViewById(pagerId);
        pager.setCurrentItem(i);
        shadowOf(getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    static LRecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.list_recycle_view);
    }

    /** The waybill codes of the rows a list fragment shows once it has answered (none under its message). */
    static List<String> codes(Fragment f) {
        waitFor("the list", () -> list(f).getChildCount() > 0 || f.getView().findViewById(R.id.no_data_layout).isShown());
        List<String> codes = new ArrayList<>();
        if (f.getView().findViewById(R.id.no_data_layout).isShown()) {
            return codes;
        }
        LRecyclerView rv = list(f);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView code = rv.getChildAt(i).findViewById(R.id.way_bill_code_tv);
            codes.add(code.getText().toString().replace("订单号：", ""));
        }
        return codes;
    }

    /** Taps the button of the row showing the given waybill. */
    static void tapRow(Fragment f, String childCode, int buttonId) {
        LRecyclerView rv = list(f);
        int i = codes(f).indexOf(childCode);
        rv.getChildAt(i).findViewById(buttonId).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Chooses option i of the option picker on screen and presses 确定. */
    static void pick(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(i);
                break;
            }
        }
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    static String[] pickerTexts() {
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof NumberPicker) {
                return ((NumberPicker) v).getDisplayedValues();
            }
        }
        return null;
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The screen host started last for a result; it answers with resultCode and data. */
    static Intent answer(Activity host, int resultCode, Intent data) {
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(request, resultCode, data);
        shadowOf(getMainLooper()).idle();
        return request;
    }

    /** Lets the screen's delayed work (postDelayed) come due. */
    static void later(long millis) {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    static AMapLocation fix(double lat, double lng) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(0);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAddress("上海市浦东新区张江路200号");
        location.setSpeed(12f);
        return location;
    }
}
