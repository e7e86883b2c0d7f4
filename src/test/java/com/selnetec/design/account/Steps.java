package com.selnetec.design.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.app.intent.ApiService;
import com.selnetec.design.app.intent.RetrofitUtil;
import com.selnetec.design.index.view.IndexActivity;

import java.util.ArrayList;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share: the Mine tab, taps on views without their own listener, pulls, toasts. */
final class Steps {
    private Steps() {
    }

    /** The app from its start, on the Mine tab. */
    static IndexActivity mine() {
        IndexActivity index = AppDriver.start();
        // The Mine button is a radio button, so it is tapped with performClick rather than through
        // a click listener.
        tap(index.findViewById(R.id.index_mine_btn));
        return index;
    }

    /** A click on a view that may have no click listener of its own (radio buttons). */
    static void tap(View view) {
        view.performClick();
        // performClick runs listeners right away, but work they post (fragment changes, for one)
        // runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's own client, for the server state other screens would make (works, collections). */
    static ApiService api() {
        return RetrofitUtil.getApiService();
    }

    /** The view with that id inside the shown fragment of that class (ids repeat across the tabs). */
    static <T extends View> T in(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                // Only a visible fragment of the given type is searched. A hidden tab with the
                // same ids would otherwise answer first.
                return f.requireView().findViewById(id);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The row view at position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        // The view holder exists only after layout. Once the wait passes, the second lookup is
        // non-null.
        AppDriver.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the latest dialog whose text is label. */
    static View dialogButton(String label) {
        ArrayList<View> found = new ArrayList<>();
        // Only the latest dialog is searched, and the first view with that text wins.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no " + label + " in the dialog");
        }
        return found.get(0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger drag on a refresh layout: down (dy > 0) refreshes, up (dy < 0) loads more. */
    static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        // Every event is at the horizontal centre, starting from the vertical centre.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10, 10 ms apart, so the layout sees a drag. For dy = 300 the finger goes
        // 30, 60 … 300 px over 100 ms, then lifts at 110 ms.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling starts the refresh or load-more that the release triggers.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
