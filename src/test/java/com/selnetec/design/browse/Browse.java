package com.selnetec.design.browse;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.TemplateDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the browse tests: fragments by class, list cells, pull gestures, popups. */
final class Browse {
    private Browse() {
    }

    /** The added fragment of that class (tabs and pages share one FragmentManager). */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The first fragment of that class wins. A missing one fails with the class name instead
        // of returning null, so callers never check for null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for a list's adapter to hold count items and lays the list out. */
    static void waitCount(String what, RecyclerView list, int count) {
        AppDriver.waitUntil(what + " (" + count + " items)", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The view of item position, scrolled into view first. */
    static View cell(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout. Idling the main looper runs it, or an
        // off-screen position has no holder yet.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no item " + position, holder);
        return holder.itemView;
    }

    /** The titles of a template list's items, in order. */
    @SuppressWarnings("unchecked")
    static List<String> titles(List<?> beans) {
        List<String> out = new ArrayList<>();
        // The cast is unchecked: a list of another bean type fails with ClassCastException only
        // when an element is read. An empty list gives an empty result.
        for (TemplateDetailBean.ListBean.TemplateListBean b : (List<TemplateDetailBean.ListBean.TemplateListBean>) beans) {
            out.add(b.getTitle());
        }
        return out;
    }

    /** Pulls a refresh layout up (load more) at the end of its content, or down (refresh) at its start. */
    static void pull(View refresh, RecyclerView content, boolean up) {
        // An empty list has nothing to scroll, but the drag below is still sent.
        if (content.getAdapter().getItemCount() > 0) {
            content.scrollToPosition(up ? content.getAdapter().getItemCount() - 1 : 0);
            shadowOf(Looper.getMainLooper()).idle();
            // Scrolling far past the edge leaves the list at its very end or start, so it cannot
            // scroll further and the refresh layout takes the drag.
            content.scrollBy(0, up ? 100000 : -100000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f, dir = up ? -1 : 1;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms and 60 px apart, then the up at 200 ms: a 600 px drag, upward when dir
        // is -1 and downward when it is 1.
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dir * i * 60, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dir * 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup shown last. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        // Idled before the content is read, so lists inside the popup are bound and laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return window.getContentView();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown also checks the ancestors, so TextViews under a hidden group are visited but
        // give nothing.
        if (view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown TextView under a view holding exactly that text. */
    static TextView find(View view, String text) {
        // A depth-first search: the first match in layout order wins, and null means none is
        // shown.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps tag tag of group group in the filter popup shown last. */
    static void pickTag(int group, int tag) {
        // group is an adapter position of the popup's group list; tag is a child index in that
        // group's flow layout.
        RecyclerView groups = popup().findViewById(R.id.category_id);
        ViewGroup flow = cell(groups, group).findViewById(R.id.tab_flowlayout);
        AppDriver.click(flow.getChildAt(tag));
    }

    /** The items a BRVAH list shows. */
    static List<?> data(RecyclerView list) {
        // Throws ClassCastException when the adapter is not a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
