/*
 * Fills the feedback form reached from the settings screen and checks three outcomes. A submission
 * with a type and photos closes the screen, toasts thanks and stores the content, the type code
 * and an uploaded photo address in the feedbacks rows. A submission with no type is refused with
 * nothing stored. A camera shot after three picked photos is refused with a limit toast.
 */
package com.garneno.transport.ui.mine;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.garneno.transport.R;
import com.garneno.transport.ui.activity.SettingActivity;
import com.garneno.transport.ui.activity.manager.FeedbackActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 39: feedback, opened from the settings screen. */
public class FeedbackTest extends MineTestBase {

    private FeedbackActivity form() {
        login("13800138000");
        // Robolectric does not launch activities that are started, so the form is built from the
        // intent the settings tap asked for.
        tap(start(SettingActivity.class), "意见反馈");
        FeedbackActivity a = start(FeedbackActivity.class, started(FeedbackActivity.class));
        type(a, R.id.feedback_tit_et, "定位不准");
        type(a, R.id.feedback_et, "装货地定位偏了两公里");
        return a;
    }

    @Test
    public void feedbackWithTypeAndPhotosIsSent() {
        FeedbackActivity a = form();
        a.selectFeedbackType(null);
        // choose(1) picks the second entry of the type list, and the stored yjlx is asserted as
        // "2" below.
        choose(1);
        a.openPickImage(null);
        picked(a, picture("fb1", null), picture("fb2", null));
        // Row 0 of the photo list is laid out in a 480x400 window so its ImageView exists; the
        // wait accepts the picture once it is a TransitionDrawable whose second layer is the
        // loaded GlideDrawable.
        ImageView shown = (ImageView) row(a.findViewById(R.id.publish_img_recycler_view), 0, 480, 400);
        waitFor("the picked photo shown", () -> shown.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) shown.getDrawable()).getDrawable(1) instanceof GlideDrawable);
        tap(a, "提交");
        waitFor("the thanks", a::isFinishing);
        assertEquals("成功提交,谢谢您的意见", latestToast());
        Map<String, Object> sent = rows("feedbacks").get(0);
        assertEquals("装货地定位偏了两公里", sent.get("yjlr"));
        assertEquals("2", sent.get("yjlx"));
        // sbtp2 must hold a server /files/ address, so the photos were uploaded before the
        // feedback row was written.
        assertTrue(String.valueOf(sent.get("sbtp2")).startsWith(server.url() + "/files/"));
    }

    @Test
    public void feedbackNeedsAType() {
        FeedbackActivity a = form();
        tap(a, "提交");
        assertEquals("请选择您要意见类型", latestToast());
        // Besides the toast, the empty feedbacks store shows the refusal happened before anything
        // was saved.
        assertEquals(0, rows("feedbacks").size());
    }

    @Test
    public void cameraShotBeyondThreePhotosIsRefused() {
        FeedbackActivity a = form();
        a.openPickImage(null);
        picked(a, picture("fb1", null), picture("fb2", null), picture("fb3", null));
        a.openPickImage(null);
        // This result is built by hand instead of with picked() because it must carry fromCamera
        // set to true along with the single new item.
        ImageItem shot = new ImageItem();
        shot.path = picture("fb4", null);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(shot);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items).putExtra("fromCamera", true));
        assertEquals("已超出图片数量限制", latestToast());
    }
}
