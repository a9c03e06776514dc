/*
 * Drives the driver's exception screens through the app's activities against the seed server. A
 * report filed from the waiting tab must mark the waybill and then appear in that waybill's
 * exception list. A report with no type or no remark must be refused with a toast, and a photo
 * thumbnail in the list must open the photo viewer, which closes on a tap. Each test logs in the
 * seed driver, builds each next screen from the intent the previous one asked to start, and uses
 * waitFor for answers before it reads the server's records.
 */
package com.garneno.transport.ui.driver.run;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.driver.DriverOrderExceptionListActivity;
import com.garneno.transport.ui.activity.driver.DriverProcessUploadExceptionActivity;
import com.garneno.transport.ui.activity.driver.MyWaybillActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.util.widgets.photoView.PhotoActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22 (report an exception and list them) and 32 (photo viewer from a thumbnail). */
public class ExceptionReportTest extends RunTestBase {

    @Test
    public void reportedExceptionIsListedOnTheWaybill() {
        login(DRIVER);
        MyWaybillActivity a = start(MyWaybillActivity.class);
        Fragment waiting = tab(a, 2);
        tapRow(waiting, "C202507010006", R.id.upload_exception_tv);
        // The report screen is built from the intent My waybills asked to start for a result, so
        // it gets the same waybill extra the row sent.
        DriverProcessUploadExceptionActivity report = start(DriverProcessUploadExceptionActivity.class,
                shadowOf(a).peekNextStartedActivityForResult().intent);
        report.selectExceType(null);
        // The third picker entry is read before choose(2) taps it, so the type shown later in the
        // list is compared with the picker's own text, not a fixed string.
        String type = pickerTexts()[2];
        choose(2);
        ((EditText) report.findViewById(R.id.remark_et)).setText("外箱挤压变形");
        // After this call the list row is expected to read 货物异常 in its goods field.
        report.checkHwAbnormal(null);
        report.confirmPick(report.findViewById(R.id.check_btn));
        // The screen finishes only after the server has answered, so the record check below runs
        // on the saved report.
        waitFor("the report", report::isFinishing);
        Map<String, Object> wb = row("childWaybills", "child_code", "C202507010006");
        assertEquals("1", wb.get("exceptionFlag"));

        // Handing the report's result code back to My waybills makes the list reload, and the
        // waiting row then shows a view-exceptions button.
        answer(a, shadowOf(report).getResultCode(), null);
        waitFor("the reload", () -> list(waiting).getChildAt(0).findViewById(R.id.look_exception_tv).isShown());
        tapRow(waiting, "C202507010006", R.id.look_exception_tv);
        DriverOrderExceptionListActivity exceptions = start(DriverOrderExceptionListActivity.class,
                shadowOf(a).peekNextStartedActivityForResult().intent);
        LRecyclerView rows = exceptions.findViewById(R.id.list_recycle_view);
        waitFor("the exceptions", () -> rows.getChildCount() > 0);
        // One row is expected, because only the report just filed belongs to this waybill.
        assertEquals(1, rows.getChildCount());
        assertEquals("外箱挤压变形", text(rows.getChildAt(0), R.id.ex_content_tv));
        assertEquals(type, text(rows.getChildAt(0), R.id.ex_type_tv));
        assertEquals("货物异常", text(rows.getChildAt(0), R.id.ex_hw_normal_tv));
    }

    @Test
    public void exceptionNeedsATypeAndAReason() {
        login(DRIVER);
        DriverProcessUploadExceptionActivity report = start(DriverProcessUploadExceptionActivity.class, with(waybill("C202507010006")));
        // With no type chosen, the check button is refused before the remark is looked at.
        report.confirmPick(report.findViewById(R.id.check_btn));
        assertEquals("请选择异常类型", latestToast());
        report.selectExceType(null);
        choose(0);
        report.confirmPick(report.findViewById(R.id.check_btn));
        // A chosen type with an empty remark is refused as well.
        assertEquals("请提交异常原因", latestToast());
        // The exceptions table still holds one record, so neither refused attempt added a row on
        // the server.
        assertEquals(1, rows("exceptions").size());
    }

    @Test
    public void thumbnailOpensThePhotoViewer() {
        login(DRIVER);
        DriverOrderExceptionListActivity exceptions = start(DriverOrderExceptionListActivity.class, with(waybill("C202507010014")));
        LRecyclerView rows = exceptions.findViewById(R.id.list_recycle_view);
        // This waybill's exception is expected to have one photo, so one row and one thumbnail are
        // checked.
        waitFor("the exception", () -> rows.getChildCount() == 1);
        RecyclerView photos = rows.getChildAt(0).findViewById(R.id.content_img_recycle_view);
        photos.getChildAt(0).performClick();
        Intent viewer = nextStarted();
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets absolute URLs built from the test server's base, one for each photo.
        String url = server.url() + "/files/seed/damage-1.png";
        assertArrayEquals(new String[]{url}, viewer.getStringArrayExtra("imgUrls"));

        PhotoActivity photo = start(PhotoActivity.class, viewer);
        // The pager is taken as the first child of the content frame, which expects PhotoActivity
        // to set a bare ViewPager as its content.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Tapping the single page closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(photo.isFinishing());
    }
}
