/*
 * Opens the home screen with selectRole set to 1 and finds the order list fragment nested inside
 * the home's fragments. It checks that the list shows 13 rows after the first load and again after
 * a refresh, so a refresh replaces the rows rather than adding to them.
 */
package com.garneno.transport.ui.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.fragment.InfoContentFragment;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class InfoContentTest extends MineTestBase {

    @Test
    public void shipperOrdersKeepThirteenRowsOnRefresh() {
        login("13800138000");
        IndexActivity home = start(IndexActivity.class, new Intent().putExtra("selectRole", 1));
        waitFor("the order pages", () -> page(home) != null);
        LRecyclerView list = page(home).getView().findViewById(R.id.list_recycle_view);
        // Runs the main looper over two seconds of Robolectric's clock so the load's posted work
        // finishes before the rows are counted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(13, list.getAdapter().getItemCount());
        list.refresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(13, list.getAdapter().getItemCount());
    }

    /**
     * Searches the child fragments of each top-level fragment and returns the first
     * InfoContentFragment whose view exists. It returns null while none is ready, which the
     * waitFor above keeps polling on.
     */
    private static InfoContentFragment page(IndexActivity home) {
        for (Fragment host : home.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof InfoContentFragment && f.getView() != null) {
                    return (InfoContentFragment) f;
                }
            }
        }
        return null;
    }
}
