/*
 * Drives the delivery step screens under Robolectric against the shared test server and checks
 * what each accepted or refused step leaves in the server's rows. trainStep and waybillStep log in
 * the staff user and start a confirm or exception screen, passing a train or waybill object in the
 * intent extras. addPhotos, submit and finishedOk then act as the user: tap the last photo cell
 * and answer the picker, type a remark, press the check button and wait for the screen to finish
 * with RESULT_OK. Assertions read the train's runStatus, the waybill's process and the newest
 * deliveryProcess row, and located puts a GPS fix in place first when a step must record one.
 */
package com.garneno.transport.ui.delivery;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.request.DeliveryTrainListVo;
import com.garneno.transport.model.request.DeliveryWaybillVo;
import com.garneno.transport.ui.activity.deilvery.DeliveryProcessConfirmActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryProcessUploadExceptionActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryWaybillProcessConfirmActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 45: the delivery steps (arriveStar, bulkLoading, arriveEnd, signing) and reportException. */
public class DeliveryStepsTest extends DeliveryTestBase {

    /**
     * Writes runStatus into the server's train row and into the intent's DeliveryTrainListVo, so
     * the screen and the server start from the same state; the screen picks its step from it,
     * giving arrival at "4" and loading at "5" in the tests below.
     */
    private DeliveryProcessConfirmActivity trainStep(String runStatus) {
        loginStaff();
        put("trains", "trainCode", TRAIN_NEW, "runStatus", runStatus);
        DeliveryTrainListVo vo = new DeliveryTrainListVo();
        vo.setTrainCode(TRAIN_NEW);
        vo.setRunStatus(runStatus);
        return start(DeliveryProcessConfirmActivity.class, new Intent().putExtra("DeliveryTrainListVo", vo));
    }

    /**
     * Generic over the activity class, so the same "DeliveryWaybillDetail" extra starts either the
     * waybill confirm screen or the exception screen. Unlike trainStep it leaves the server row
     * alone, so a caller whose process differs from the seed must put it first.
     */
    private <T extends Activity> T waybillStep(Class<T> cls, String trainCode, String mainCode, String process) {
        loginStaff();
        DeliveryWaybillVo vo = new DeliveryWaybillVo();
        vo.setTrainCode(trainCode);
        vo.setMainCode(mainCode);
        vo.setProcess(process);
        return start(cls, new Intent().putExtra("DeliveryWaybillDetail", vo));
    }

    private static List<View> cells(Activity a) {
        // The photo grid goes through shown's tall layout, so every cell is a child; the add cell
        // comes last.
        return shown((RecyclerView) a.findViewById(R.id.publish_img_recycler_view));
    }

    /** Taps the add cell and answers as the picker grid (or its camera cell) does. */
    private static void addPhotos(Activity a, boolean camera, ImageItem... items) {
        List<View> cells = cells(a);
        // Tapping the last cell opens the picker; tapping an earlier one opens the preview
        // instead.
        cells.get(cells.size() - 1).performClick();
        // Taking the next for-result start both checks that the picker was asked for and removes
        // it from the queue, so the next call sees only its own request.
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), ask.intent.getComponent().getClassName());
        // The fromCamera flag decides how the screen merges the answer: a grid answer replaces the
        // whole selection, and a camera answer appends one picture.
        shadowOf(a).receiveResult(ask.intent, 1004, gallery(items).putExtra("fromCamera", camera));
    }

    private static void submit(Activity a, String remark) {
        // The remark is typed before the click because the check button reads it on submit; an
        // empty remark is still sent.
        type(a, R.id.remark_et, remark);
        a.findViewById(R.id.check_btn).performClick();
    }

    private static void located() {
        AMapLocation here = fix(31.3, 120.62);
        here.setAddress("苏州市吴中大道1188号");
        // The arrival step reads TransportHelper's current location when it sends, so gpsLat
        // "31.3" and the address set here show up in the stored step.
        TransportHelper.getInstance().mCurrentLocation = here;
    }

    private Map<String, Object> lastStep() {
        // Index 0 of deliveryProcess is treated as the step just sent.
        return rows("deliveryProcess").get(0);
    }

    private static void finishedOk(Activity a) {
        // Sending finishes in the background, so this polls isFinishing before it checks the
        // result code.
        waitFor("the step accepted", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void arrivalAtPickupIsSentWithPhotoAndPlace() {
        located();
        DeliveryProcessConfirmActivity a = trainStep("4");
        assertEquals("到达发货地", text(a.getWindow().getDecorView(), R.id.check_btn));
        addPhotos(a, false, picture("dock.png"));
        submit(a, "已到仓库");
        finishedOk(a);
        // An accepted arrival moves the train from "4" to "5".
        assertEquals("5", row("trains", "trainCode", TRAIN_NEW).get("runStatus"));
        Map<String, Object> step = lastStep();
        assertEquals("到达提货点", step.get("actionName"));
        assertEquals("已到仓库", step.get("remarks"));
        assertEquals("31.3", step.get("gpsLat"));
        assertEquals("苏州市吴中大道1188号", step.get("gpsAdd"));
        // The stored name ends in .jpg even though a png was picked, and the folder is any run of
        // digits under the server's /files/.
        assertTrue(String.valueOf(step.get("upPhoto1")).matches(server.url() + "/files/\\d+/dock\\.jpg"));
    }

    @Test
    public void loadingDoneMovesTheTrainAndItsWaybills() {
        DeliveryProcessConfirmActivity a = trainStep("5");
        assertEquals("批量装货", text(a.getWindow().getDecorView(), R.id.title_tv));
        submit(a, "");
        finishedOk(a);
        // Loading moves the train from "5" to "6" and moves its waybill ...0102 to "6" as well.
        // With no photo and no location sent, upPhoto1 and gpsLat stay null.
        assertEquals("6", row("trains", "trainCode", TRAIN_NEW).get("runStatus"));
        assertEquals("6", row("deliveryWaybills", "mainCode", "PS202507020102").get("process"));
        assertNull(lastStep().get("upPhoto1"));
        assertNull(lastStep().get("gpsLat"));
    }

    @Test
    public void refusedStepStaysOpenForAnotherTry() {
        DeliveryProcessConfirmActivity a = trainStep("4");
        // The server row drops to "3" after the screen opened at "4", so the server refuses. The
        // screen must enable the check button again and stay open.
        put("trains", "trainCode", TRAIN_NEW, "runStatus", "3");
        submit(a, "");
        waitFor("the answer", () -> "当前状态不能进行此操作".equals(latestToast()));
        assertTrue(a.findViewById(R.id.check_btn).isEnabled());
        assertFalse(a.isFinishing());
    }

    @Test
    public void photosFollowTheGridTheCameraAndThePreview() {
        DeliveryProcessConfirmActivity a = trainStep("4");
        addPhotos(a, false, picture("p1.png"), picture("p2.png"));
        addPhotos(a, false, picture("p3.png"));                  // the grid answers the whole choice
        addPhotos(a, true, picture("p4.png"));                   // the camera adds one
        // The second grid answer replaces p1 and p2 with p3, and the camera appends p4. That
        // leaves p3, p4 and the add cell: 3 cells.
        assertEquals(3, cells(a).size());
        cells(a).get(0).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.intent.getComponent().getClassName());
        ArrayList<ImageItem> kept = new ArrayList<>(Arrays.asList(picture("p4.png")));
        // The preview hands back only p4, so p3 is dropped and only upPhoto1 is filled.
        shadowOf(a).receiveResult(preview.intent, 1005, new Intent().putExtra("extra_image_items", kept));
        submit(a, "");
        finishedOk(a);
        assertTrue(String.valueOf(lastStep().get("upPhoto1")).endsWith("/p4.jpg"));
        assertNull(lastStep().get("upPhoto2"));
    }

    @Test
    public void arrivalAtDropOffMovesTheWaybill() {
        // The seed has this waybill at "7", so it is moved to "6" to match the intent; acceptance
        // then moves it to "7".
        put("deliveryWaybills", "mainCode", "PS202507010201", "process", "6");
        DeliveryWaybillProcessConfirmActivity a = waybillStep(DeliveryWaybillProcessConfirmActivity.class, TRAIN_RUN, "PS202507010201", "6");
        assertEquals("到达收货地", text(a.getWindow().getDecorView(), R.id.title_tv));
        submit(a, "");
        finishedOk(a);
        assertEquals("7", row("deliveryWaybills", "mainCode", "PS202507010201").get("process"));
        assertEquals("到达收货点", lastStep().get("actionName"));
    }

    @Test
    public void signingTheLastWaybillFinishesTheTrain() {
        DeliveryWaybillProcessConfirmActivity a = waybillStep(DeliveryWaybillProcessConfirmActivity.class, TRAIN_RUN, "PS202507010201", "7");
        assertEquals("确认签收", text(a.getWindow().getDecorView(), R.id.check_btn));
        addPhotos(a, true, picture("sign.png"));
        submit(a, "客户已签");
        finishedOk(a);
        assertEquals("10", row("deliveryWaybills", "mainCode", "PS202507010201").get("process"));
        // Waybill ...0202 of TRAIN_RUN is already at "10", so signing ...0201 leaves no open
        // waybill and the train's runStatus also becomes "10".
        assertEquals("10", row("trains", "trainCode", TRAIN_RUN).get("runStatus"));
        assertTrue(String.valueOf(lastStep().get("upPhoto1")).endsWith("/sign.jpg"));
    }

    @Test
    public void exceptionIsReportedWithTypeStateAndPhoto() {
        DeliveryProcessUploadExceptionActivity a = waybillStep(DeliveryProcessUploadExceptionActivity.class, TRAIN_NEW, "PS202507020101", "3");
        ((View) a.findViewById(R.id.exception_type_tv).getParent()).performClick();
        // The tap target is the parent row of the type text; choose(1) picks the second entry,
        // which is stored as yclx "2".
        choose(1);
        assertEquals("货差", text(a.getWindow().getDecorView(), R.id.exception_type_tv));
        // This tap is what sets ycHwqk to "1" in the stored exception.
        a.findViewById(R.id.hw_abnormal_tv).performClick();
        addPhotos(a, false, picture("short.png"));
        submit(a, "少了两箱");
        finishedOk(a);
        Map<String, Object> ex = rows("deliveryExceptions").get(0);
        assertEquals("2", ex.get("yclx"));
        assertEquals("货差", ex.get("yclxName"));
        assertEquals("1", ex.get("ycHwqk"));
        assertEquals("少了两箱", ex.get("ycyy"));
        assertTrue(String.valueOf(ex.get("upPhoto1")).endsWith("/short.jpg"));
        // A reported exception flags both the waybill and its train.
        assertEquals("1", row("deliveryWaybills", "mainCode", "PS202507020101").get("exceptionFlag"));
        assertEquals("1", row("trains", "trainCode", TRAIN_NEW).get("exceFlag"));
    }

    @Test
    public void exceptionNeedsATypeAndAReason() {
        DeliveryProcessUploadExceptionActivity a = waybillStep(DeliveryProcessUploadExceptionActivity.class, TRAIN_NEW, "PS202507020101", "3");
        // With no type chosen, only a toast appears.
        submit(a, "少了两箱");
        assertEquals("请选择异常类型", latestToast());
        ((View) a.findViewById(R.id.exception_type_tv).getParent()).performClick();
        choose(0);
        // A remark of only a space counts as missing.
        submit(a, " ");
        assertEquals("请提交异常原因", latestToast());
        assertTrue(a.findViewById(R.id.check_btn).isEnabled());
        // The count stays at one row, which shows that neither refused submit reached the server.
        assertEquals(1, rows("deliveryExceptions").size());
    }
}
