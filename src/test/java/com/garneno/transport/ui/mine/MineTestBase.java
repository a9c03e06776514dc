package com.garneno.transport.ui.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.AppTestBase;
import com.garneno.transport.R;
import com.lzy.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;

/** What the mine-area tests share: pictures and list rows. */
abstract class MineTestBase extends AppTestBase {

    private static long stamp = 1_700_000_000_000L;

    /** Hands back pictures as the image grid does (result 1004, the items under EXTRA_RESULT_ITEMS). */
    protected static void picked(Activity host, String... paths) {
        answer(host, ImagePicker.RESULT_CODE_ITEMS, gallery(paths));
    }

    /** Taps the view that shows text (a button without an id). */
    protected static void tap(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** A PNG in the device's pictures folder, newer than any before it; ocr (if given) rides in a tEXt chunk. */
    protected static String picture(String name, String ocr) {
        File f = writePng(new File(picturesDir(), name + ".png"), ocr);
        f.setLastModified(stamp += 1000);
        return f.getAbsolutePath();
    }

    /** The list of a list screen, laid out in a 480x400 px window. */
    protected static RecyclerView list(Activity a) {
        return layOut(a.<RecyclerView>findViewById(R.id.list_recycle_view), 480, 400);
    }

    /** The view of row pos, scrolled into the window. */
    protected static View rowView(Activity a, int pos) {
        return row(a.<RecyclerView>findViewById(R.id.list_recycle_view), pos, 480, 400);
    }

    /** Waits until the list shows n rows. */
    protected static void waitRows(Activity a, int n) {
        waitRows(a.<RecyclerView>findViewById(R.id.list_recycle_view), n);
    }

    /** Text of view id in row pos. */
    protected static String text(Activity a, int pos, int id) {
        return ((TextView) rowView(a, pos).findViewById(id)).getText().toString();
    }

    /** Clicks view id in row pos. */
    protected static void click(Activity a, int pos, int id) {
        rowView(a, pos).findViewById(id).performClick();
    }
}
