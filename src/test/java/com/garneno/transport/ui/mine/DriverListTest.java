/*
 * Checks the driver list of a logged-in account against the server's "drivers" rows: listing,
 * opening a driver's details, the audit remark of a rejected driver, and deletion.
 */
package com.garneno.transport.ui.mine;

import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.driver.AddDriverActivity;
import com.garneno.transport.ui.activity.driver.DriverListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DriverListTest extends MineTestBase {

    private DriverListActivity drivers() {
        login("13800138000");
        DriverListActivity a = start(DriverListActivity.class);
        waitRows(a, 2);
        return a;
    }

    private AddDriverActivity view(DriverListActivity list, int pos) {
        click(list, pos, R.id.click_item_view);
        // Under Robolectric a started activity is only recorded, so the form is started by hand
        // with the intent the list sent.
        return start(AddDriverActivity.class, nextStarted());
    }

    @Test
    public void driverIsListedAndOpensInTheView() {
        DriverListActivity list = drivers();
        assertEquals("13800138000", text(list, 0, R.id.driver_mobile_tv));
        AddDriverActivity a = view(list, 0);
        assertEquals("张建国", ((TextView) a.findViewById(R.id.auth_driver_name_et)).getText().toString());
        assertEquals("A2", ((TextView) a.findViewById(R.id.driver_license_type_tv)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.audit_err_tv).getVisibility());
    }

    @Test
    public void rejectedDriverShowsTheAuditOpinion() {
        AddDriverActivity a = view(drivers(), 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.audit_err_tv).getVisibility());
        // Row 1 is server id 52. Its audit opinion is shown after a fixed prefix, while row 0
        // keeps the remark view hidden.
        assertEquals("审核未通过备注：" + row("drivers", "id", 52).get("auditOpinion"),
                ((TextView) a.findViewById(R.id.audit_err_tv)).getText().toString());
    }

    @Test
    public void deletedDriverLeavesTheList() {
        DriverListActivity list = drivers();
        click(list, 1, R.id.btnDelete);
        confirm(list);
        waitRows(list, 1);
        assertNull(row("drivers", "id", 52));
    }
}
