package com.garneno.transport.ui.driver.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garneno.transport.AppTestBase;
import com.garneno.transport.R;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the driver home tests: the home with its tabs, list rows, pickers, started screens.
 */
abstract class HomeTestBase extends AppTestBase {

    static final String ME = "13800138000";

    /** Runs the main looper with its clock moved on, so posted and delayed work runs. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Logs the driver in and opens the home as the login screen does. */
    IndexActivity home() {
        login(ME);
        return start(IndexActivity.class, new Intent().putExtra("selectRole", 3));
    }

    /** Taps a tab of the home (or any view) and lets the fragment change run. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.list_recycle_view);
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Waits for the list to hold n rows. */
    static void waitRows(RecyclerView rv, int n) {
        waitFor(n + " rows", () -> count(rv) == n);
    }

    /** The laid-out view of one row. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2400);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Scrolls to the last row and stops there, as a driver does to load the next page. */
    static void loadMore(RecyclerView rv) {
        row(rv, count(rv) - 1);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The first row whose text view id shows text containing the given part. */
    static View row(RecyclerView rv, int id, String part) {
        for (int i = 0; i < count(rv); i++) {
            View r = row(rv, i);
            if (text(r, id).contains(part)) {
                return r;
            }
        }
        throw new AssertionError("no row with " + part);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static View find(View root, Predicate<View> p) {
        if (p.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The wheels of the picker dialog shown last. */
    static List<NumberPicker> wheels() {
        List<NumberPicker> out = new ArrayList<>();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> {
            if (v instanceof NumberPicker) {
                out.add((NumberPicker) v);
            }
            return false;
        });
        return out;
    }

    /** Turns the wheels of the picker shown last to the given positions and presses 确定. */
    static void pick(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels();
        for (int i = 0; i < values.length; i++) {
            NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(values[i]);
            NumberPicker.OnValueChangeListener l = shadowOf(w).getOnValueChangeListener();
            if (l != null) {
                l.onValueChange(w, old, values[i]);
            }
        }
        find(d.getWindow().getDecorView(), v -> v instanceof TextView
                && "确定".equals(((TextView) v).getText().toString())).performClick();
    }

    /** The last screen of that class the app started since the previous call, or null. */
    static Intent started(Class<?> cls) {
        Intent found = null;
        Intent i;
        while ((i = nextStarted()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found = i;
            }
        }
        return found;
    }

    /** Answers the screen the activity started for a result (also one a fragment started). */
    static void answer(Activity activity, Intent request, int code, Intent data) {
        shadowOf(activity).receiveResult(request, code, data);
        idle(0);
    }

    /** Opens the detail of a child waybill as the lists do and waits for it to show. */
    DriverOrderDetailActivity detail(String child) {
        DriverOrderDetailActivity a = start(DriverOrderDetailActivity.class, new Intent()
                .putExtra("wayBillMainCode", String.valueOf(row("childWaybills", "child_code", child).get("main_code")))
                .putExtra("wayBillChildCode", child));
        idle(300);
        waitFor("the detail", () -> a.findViewById(R.id.loadbg_layout).getVisibility() == View.GONE);
        return a;
    }
}
