/*
 * Drives the mine tab of the home screen as a logged-in user. It checks the shown contact name and
 * that tapping the avatar starts the image grid for a result. A picked picture must end up as the
 * user's stored headIcon under the server's /files/ path. The car-management entry must open the
 * car list, while the role entry only shows a toast.
 */
package com.garneno.transport.ui.mine;

import android.content.Intent;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.activity.driver.CarListActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverMineTest extends MineTestBase {

    /**
     * Logs in, opens the home screen and switches to the mine tab, then waits until the avatar
     * view can be found so callers can use the page's views at once.
     */
    private IndexActivity mine() {
        login("13800138000");
        IndexActivity home = start(IndexActivity.class);
        home.onTabClicked(home.findViewById(R.id.btn_mine));
        waitFor("the mine page", () -> home.findViewById(R.id.comp_icon_iv) != null);
        return home;
    }

    @Test
    public void minePageShowsTheUserAndUploadsANewAvatar() {
        IndexActivity home = mine();
        assertEquals("张建国", ((TextView) home.findViewById(R.id.comp_contactor_tv)).getText().toString());
        home.findViewById(R.id.comp_icon_iv).performClick();
        assertEquals(ImageGridActivity.class.getName(),
                shadowOf(home).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        // The grid's result is answered on home, the activity that started it for a result, and
        // the upload is then awaited through the stored user row.
        picked(home, picture("avatar", null));
        waitFor("the new avatar", () -> String.valueOf(row("users", "user_id", "13800138000").get("headIcon"))
                .startsWith(server.url() + "/files/"));
    }

    @Test
    public void mineEntriesOpenTheirScreens() {
        IndexActivity home = mine();
        home.findViewById(R.id.manager_car_tv).performClick();
        Intent next = nextStarted();
        // Other activities may be queued as started before the car list, so starts are skipped
        // until one names CarListActivity; a null means the queue ran out without it.
        while (next != null && !CarListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        assertTrue(next != null);
        home.findViewById(R.id.manager_role_tv).performClick();
        assertEquals("敬请期待", latestToast());
    }
}
