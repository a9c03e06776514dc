package com.garneno.transport.ui.driver.run;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garneno.transport.AppTestBase;
import com.garneno.transport.R;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.ui.activity.driver.MyWaybillActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the load-run tests: the seed driver's waybills as the lists hand them on, and
 * the rows a list shows.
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
}
