/*
 * Covers the fee confirmation screen and the carrier rating screen, each opened through open,
 * which logs in the seed driver and passes the waybill extra a list row would send. The fee tests
 * check the paid amount and change reason shown, the confirm dialog round trip, and the refusal
 * when the seed record has no payment. The rating tests fill the form through rate and then read
 * the server's evaluation record, the waybill's childProcess, the toasts and the button state.
 * Another test recreates the activity to prove the form still submits, and a waybill that already
 * has a rating must show it read-only.
 */
package com.garneno.transport.ui.driver.run;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.driver.DriverFeeConfirmActivity;
import com.garneno.transport.ui.activity.driver.DriverProcessEvaluateActivity;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24 (fee confirmation) and 25 (rate the carrier, view a rating). */
public class FeeAndRatingTest extends RunTestBase {

    /**
     * Logs in before starting, so the requests of the screen it opens carry the driver's session.
     */
    private <T extends Activity> T open(Class<T> cls, String childCode) {
        login(DRIVER);
        return start(cls, with(waybill(childCode)));
    }

    @Test
    public void confirmingTheReceivedFee() {
        DriverFeeConfirmActivity fee = open(DriverFeeConfirmActivity.class, "C202507010010");
        assertEquals("费用确认", text(fee, R.id.title_tv));
        // Waiting on the exact formatted amount shows the payment answer has been applied, so the
        // remark field is already filled.
        waitFor("the payment", () -> text(fee, R.id.real_fee_tv).equals("实际支付：¥7400元"));
        assertEquals("变化原因：卸货延误两小时，扣减200元", text(fee, R.id.check_fee_remark_tv));
        fee.confirmPick(fee.findViewById(R.id.check_btn));
        // Confirm opens AlertDialog for a result. Answering it OK sends the confirmation, and
        // answer returns the intent of the dialog it answered.
        Intent dialog = answer(fee, Activity.RESULT_OK, new Intent());
        assertEquals(AlertDialog.class.getName(), dialog.getComponent().getClassName());
        waitFor("the confirmation", fee::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fee).getResultCode());
        // A confirmed fee moves the waybill's childProcess to 9.
        assertEquals("9", row("childWaybills", "child_code", "C202507010010").get("childProcess"));
    }

    @Test
    public void unpaidFeeCannotBeConfirmed() {
        // Removing money from the seed record makes the fee unpaid. This has to happen before open
        // so that the first answer already lacks it.
        row("childWaybills", "child_code", "C202507010010").remove("money");
        DriverFeeConfirmActivity fee = open(DriverFeeConfirmActivity.class, "C202507010010");
        // Waits on a field the answer fills, so the payment check runs on loaded data.
        waitFor("the fee", () -> text(fee, R.id.th_time_tv).contains("2025-07-07"));
        fee.confirmPick(fee.findViewById(R.id.check_btn));
        assertEquals("您的承运商还没有支付", latestToast());
        // No dialog was asked for, so nothing reached the confirm step.
        assertNull(shadowOf(fee).getNextStartedActivityForResult());
    }

    /**
     * Shared by the rating tests: opens the form for a waybill awaiting a rating, waits until the
     * first bar reads 5, fills the form and taps submit. It returns the activity without waiting
     * for any answer.
     */
    private DriverProcessEvaluateActivity rate(String remark) {
        DriverProcessEvaluateActivity a = open(DriverProcessEvaluateActivity.class, "C202507010011");
        waitFor("the rating form", () -> ((ScaleRatingBar) a.findViewById(R.id.ydap_ratingbar)).getRating() == 5);
        // The second bar is set to 3.5 and is later stored as "3", so the half step is dropped
        // when the rating is sent.
        type(a, R.id.remark_et, remark);
        ((ScaleRatingBar) a.findViewById(R.id.hwbz_ratingbar)).setRating(3.5f);
        a.findViewById(R.id.check_btn).performClick();
        return a;
    }

    @Test
    public void ratingTheCarrier() {
        DriverProcessEvaluateActivity a = rate("装卸安排合理");
        assertEquals("去评价", text(a, R.id.title_tv));
        waitFor("the rating", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // A sent rating moves childProcess to 10 and stores one evaluation with the remark, both
        // scores and the carrier's group code CYS001.
        assertEquals("10", row("childWaybills", "child_code", "C202507010011").get("childProcess"));
        Map<String, Object> given = row("evaluations", "childCode", "C202507010011");
        assertEquals("装卸安排合理", given.get("pjlr"));
        assertEquals("5", given.get("pjpf1"));
        assertEquals("3", given.get("pjpf2"));
        assertEquals("CYS001", given.get("groupCode"));
    }

    @Test
    public void blankCommentIsNotSent() {
        // A single space counts as blank: the form refuses it with a toast, keeps the button
        // enabled and stores no evaluation.
        DriverProcessEvaluateActivity a = rate(" ");
        assertEquals("请输入评论内容", latestToast());
        assertTrue(a.findViewById(R.id.check_btn).isEnabled());
        assertNull(row("evaluations", "childCode", "C202507010011"));
    }

    @Test
    public void refusedRatingCanBeSentAgain() {
        // With childProcess already at 10, the server refuses the rating. The screen must stay
        // open with its button enabled so the driver can send again.
        row("childWaybills", "child_code", "C202507010011").put("childProcess", "10");
        DriverProcessEvaluateActivity a = rate("装卸安排合理");
        waitFor("the refusal", () -> "当前状态不能进行此操作".equals(latestToast()));
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.check_btn).isEnabled());
    }

    @Test
    public void ratingFormWorksAfterARotation() {
        login(DRIVER);
        // The intent gets an explicit class so the Robolectric controller can build the activity
        // from it directly.
        Intent intent = with(waybill("C202507010011")).setClass(RuntimeEnvironment.getApplication(), DriverProcessEvaluateActivity.class);
        ActivityController<DriverProcessEvaluateActivity> c = Robolectric.buildActivity(DriverProcessEvaluateActivity.class, intent).setup();
        waitFor("the first answer", () -> ((ScaleRatingBar) c.get().findViewById(R.id.ydap_ratingbar)).getRating() == 5);
        // recreate replaces the activity the way a configuration change would, and the new
        // instance is waited on again before its form is used.
        DriverProcessEvaluateActivity a = c.recreate().get();
        waitFor("the rating form", () -> ((ScaleRatingBar) a.findViewById(R.id.ydap_ratingbar)).getRating() == 5);
        type(a, R.id.remark_et, "装卸安排合理");
        a.findViewById(R.id.check_btn).performClick();
        waitFor("the rating", a::isFinishing);
        assertEquals("装卸安排合理", row("evaluations", "childCode", "C202507010011").get("pjlr"));
    }

    @Test
    public void givenRatingIsShownReadOnly() {
        // This waybill already has an evaluation, so the same screen opens titled 查看评价, shows the
        // rating and the reply, disables the remark and hides the submit button.
        DriverProcessEvaluateActivity a = open(DriverProcessEvaluateActivity.class, "C202507010012");
        assertEquals("查看评价", text(a, R.id.title_tv));
        waitFor("the rating", () -> text(a, R.id.remark_et).equals("调度及时，结算准时"));
        assertEquals("感谢您的认可", text(a, R.id.remark_reply_et));
        assertEquals(4f, ((ScaleRatingBar) a.findViewById(R.id.hwbz_ratingbar)).getRating(), 0f);
        assertFalse(a.findViewById(R.id.remark_et).isEnabled());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.check_btn).getVisibility());
    }
}
