/*
 * Tests the courier's mine tab and the my-waybills screen. mine logs staff in, opens the courier
 * home and switches to the mine tab. myWaybills starts the waybill screen with the given intent,
 * whose selectWaybillType extra chooses the starting pager tab. currentList waits on the current
 * page until it has loaded or shows its empty layout, and tests count the rows shown in its
 * RecyclerView. Other tests cover the counts, the links, recreation, calling a contact and
 * uploading a cropped head icon.
 */
package com.garneno.transport.ui.delivery;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.SettingActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryMyWaybillActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryTabActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 46: the mine tab (counts, links, head icon) and my delivery waybills by status. */
public class DeliveryMineTest extends DeliveryTestBase {

    private DeliveryTabActivity mine() {
        loginStaff();
        DeliveryTabActivity tab = courierHome();
        tab.onTabClicked(tab.findViewById(R.id.btn_mine));
        // The tab switch is completed on the main looper before the tab's views are read.
        shadowOf(tab.getMainLooper()).idle();
        return tab;
    }

    private DeliveryMyWaybillActivity myWaybills(Intent in) {
        loginStaff();
        return start(DeliveryMyWaybillActivity.class, in);
    }

    /** The list of the pager's current tab, once loaded. */
    private static View currentList(DeliveryMyWaybillActivity a) {
        ViewPager pager = a.findViewById(R.id.info_list_view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // The page is the view of the fragment the adapter returns for the current position.
        View page = adapter.getItem(pager.getCurrentItem()).getView();
        // Either condition ends the wait: the loading layout hidden means rows arrived, and the
        // empty layout shown means there are none.
        waitFor("the tab's list", () -> page.findViewById(R.id.loadbg_layout).getVisibility() == View.GONE
                || page.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void countsAreShown() {
        DeliveryTabActivity tab = mine();
        waitFor("the counts", () -> "1".equals(text(tab.getWindow().getDecorView(), R.id.delivery_ex_count_tv)));
        assertEquals("2", text(tab.getWindow().getDecorView(), R.id.delivery_unfinish_count_tv));
        assertEquals("0", text(tab.getWindow().getDecorView(), R.id.delivery_finish_count_tv));
    }

    @Test
    public void linksOpenMyWaybillsAndSettings() {
        DeliveryTabActivity tab = mine();
        tab.findViewById(R.id.delivery_finish_v).performClick();
        Intent finished = nextStarted();
        assertEquals(DeliveryMyWaybillActivity.class.getName(), finished.getComponent().getClassName());
        // The finished-count link opens the waybills with selectWaybillType 1.
        assertEquals(1, finished.getIntExtra("selectWaybillType", -1));
        tab.findViewById(R.id.mine_setting_tv).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void myWaybillsOpenOnTheChosenTab() {
        DeliveryMyWaybillActivity a = myWaybills(new Intent().putExtra("selectWaybillType", Integer.valueOf(2)));
        // selectWaybillType 2 opens pager position 3, and 1 opens position 2 below, so the extra
        // is not the position itself.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.info_list_view_pager)).getCurrentItem());
        RecyclerView rv = currentList(a).findViewById(R.id.list_recycle_view);
        assertEquals(1, shown(rv).size());
        assertTrue(text(shown(rv).get(0), R.id.delivery_car_num_tv).endsWith(TRAIN_RUN));
    }

    @Test
    public void myWaybillsKeepTheirTabsWhenRecreated() {
        loginStaff();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DeliveryMyWaybillActivity.class)
                .putExtra("selectWaybillType", Integer.valueOf(2));
        // After recreate the fragment manager restores the pages, so the visible one is found
        // among its fragments by the user-visible hint instead of through the adapter.
        DeliveryMyWaybillActivity a = Robolectric.buildActivity(DeliveryMyWaybillActivity.class, in).setup().recreate().get();
        View page = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                page = f.getView();
            }
        }
        RecyclerView rv = page.findViewById(R.id.list_recycle_view);
        // Waiting for at least one row covers the restored page reloading its list.
        waitFor("the tab's list", () -> count(rv) > 0);
        assertEquals(1, shown(rv).size());
        assertTrue(text(shown(rv).get(0), R.id.delivery_car_num_tv).endsWith(TRAIN_RUN));
    }

    @Test
    public void inTransitListsEveryAcceptedUnfinishedTrain() {
        // runStatus 4 on the new train puts it in the in-transit tab beside the running one, so
        // that tab lists two rows.
        put("trains", "trainCode", TRAIN_NEW, "runStatus", "4");
        DeliveryMyWaybillActivity a = myWaybills(new Intent());
        ((ViewPager) a.findViewById(R.id.info_list_view_pager)).setCurrentItem(1);
        assertEquals(2, shown((RecyclerView) currentList(a).findViewById(R.id.list_recycle_view)).size());
    }

    @Test
    public void finishedTabWithoutTrainsSaysSo() {
        // With no finished trains, position 2 shows the empty text.
        DeliveryMyWaybillActivity a = myWaybills(new Intent().putExtra("selectWaybillType", Integer.valueOf(1)));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.info_list_view_pager)).getCurrentItem());
        assertEquals("任务列表为空", text(currentList(a), R.id.no_data_layout));
    }

    @Test
    public void contactIsCalledFromMyWaybills() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DeliveryMyWaybillActivity a = myWaybills(new Intent());
        RecyclerView rv = currentList(a).findViewById(R.id.list_recycle_view);
        assertTrue(text(shown(rv).get(0), R.id.delivery_car_num_tv).endsWith(TRAIN_NEW));
        shown(rv).get(0).findViewById(R.id.fh_contactor_tv).performClick();
        assertEquals("13012345670", confirmCall(a));
    }

    @Test
    public void headIconIsPickedCroppedAndUploaded() {
        DeliveryTabActivity tab = mine();
        ImagePicker.getInstance().setMultiMode(true);          // as a photo screen left it
        ImagePicker.getInstance().setCrop(false);
        tab.findViewById(R.id.comp_icon_iv).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), ask.intent.getComponent().getClassName());
        // Clicking the icon resets the shared picker to single choice with cropping, whatever
        // state the singleton had before.
        assertFalse(ImagePicker.getInstance().isMultiMode());
        assertTrue(ImagePicker.getInstance().isCrop());
        // The picker answers with one gallery picture, and fromCamera false marks it as not taken
        // with the camera.
        shadowOf(tab).receiveResult(ask.intent, ImagePicker.RESULT_CODE_ITEMS, gallery(picture("me.png")).putExtra("fromCamera", false));
        // The upload shows a progress dialog and hides it once answered, so both the dialog type
        // and its hidden state are required.
        waitFor("the upload answered", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        // The stored headIcon path ends with the uploaded file's name.
        assertTrue(String.valueOf(row("users", "user_id", "13700137000").get("headIcon")).endsWith("/me.png"));
    }
}
