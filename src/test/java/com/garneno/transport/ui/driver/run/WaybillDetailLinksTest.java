/*
 * Drives a driver's running-load detail screen through two links: dialling a shipper number and
 * opening the goods document. Both tests open the same load through detail(), so any seed edit
 * must come before it for the screen to read it. The dial path runs through a number picker, a
 * confirm dialog started for result and then a call intent. The document path ends in a view
 * intent whose type follows the file.
 */
package com.garneno.transport.ui.driver.run;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.dialog.AlertDialog;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 29 (call a contact) and 30 (goods document), from a running load's detail. */
public class WaybillDetailLinksTest extends RunTestBase {

    private DriverOrderDetailActivity detail() {
        login(DRIVER);
        DriverOrderDetailActivity a = start(DriverOrderDetailActivity.class, new Intent()
                .putExtra("wayBillMainCode", "M202507010001").putExtra("wayBillChildCode", "C202507010008"));
        idle(200);
        // Waits until the shipper mobile field shows a number, the sign that the load detail has
        // been read.
        waitFor("the detail", () -> text(a, R.id.fh_comp_user_mobile_tv).startsWith("139"));
        return a;
    }

    @Test
    public void callingOneOfTheShippersNumbers() {
        // The shipper contact holds two numbers split by a full-width comma; the picker is
        // expected to list both, and choose(1) takes the second.
        row("mainWaybills", "main_code", "M202507010001").put("fhLxdh", "13912345601，13912345609");
        shadowOf(TransportApp.INSTANCE).grantPermissions(Manifest.permission.CALL_PHONE);
        DriverOrderDetailActivity a = detail();
        a.goTel(a.findViewById(R.id.fh_comp_user_mobile_tv));
        assertArrayEquals(new String[]{"13912345601", "13912345609"}, pickerTexts());
        choose(1);

        Intent confirm = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(AlertDialog.class.getName(), confirm.getComponent().getClassName());
        assertEquals("13912345609", confirm.getStringExtra("dialTelNum"));
        // Answering the dialog with RESULT_OK and the same number is what lets the detail go on to
        // place the call.
        answer(a, Activity.RESULT_OK, new Intent().putExtra("dialTelNum", confirm.getStringExtra("dialTelNum")));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13912345609", call.getDataString());
    }

    @Test
    public void goodsDocumentIsDownloadedAndOpenedByItsType() {
        DriverOrderDetailActivity a = detail();
        assertEquals("goods-M202507010001.pdf", text(a, R.id.hw_qingdan_tv));
        a.downloadFile(a.findViewById(R.id.hw_qingdan_tv));
        // A one-element array, because a lambda can only capture effectively final locals, yet the
        // wait must hand back the intent it found.
        Intent[] view = new Intent[1];
        waitFor("the document", () -> (view[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        assertTrue(view[0].getDataString().endsWith("/goods-M202507010001.pdf"));
    }
}
