package com.prirenia.wallet.presentation.menu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.R;

import java.util.ArrayList;
import java.util.List;

/** The Earn tab as a user reaches it: log in, the hub, the Earn tab, a row. */
public abstract class EarnTestCase extends AppTestCase {

    /** Opens the hub's Earn tab and waits until its list holds count rows. */
    protected static RecyclerView openEarn(MenuActivity hub, int count) {
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        tabs.selectTab(tabs.getTabAt(3));
        waitUntil(() -> hub.findViewById(R.id.list_activities) != null);
        RecyclerView list = hub.findViewById(R.id.list_activities);
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    protected static MenuActivity hub(String email, String password) throws Exception {
        return start(MenuActivity.class, logIn(email, password));
    }

    /** The titles of the rows, top to bottom. */
    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.text_activity_title)).getText().toString());
        }
        return titles;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Starts a screen while the backend holds its replies until the screen is up: on a device the
     * first layout is done long before a reply comes, under Robolectric it can take longer than the
     * stand-in's reply, and a reply handled mid-layout reorders the screen's load states.
     */
    protected static <T extends android.app.Activity> T startScreen(Class<T> type, Intent intent) {
        synchronized (backend()) {
            return start(type, intent);
        }
    }

    /** Types into the field of an InputView (a label, the EditText, an error line). */
    protected static void typeInput(android.app.Activity activity, int id, String text) {
        ((android.widget.EditText) editText(activity.findViewById(id))).setText(text);
    }

    private static View editText(View view) {
        if (view instanceof android.widget.EditText || !(view instanceof android.view.ViewGroup)) {
            return view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = editText(group.getChildAt(i));
            if (found instanceof android.widget.EditText) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row with this title and returns the intent of the screen it opens. */
    protected static Intent tapRow(MenuActivity hub, RecyclerView list, String title) {
        int position = titles(list).indexOf(title);
        row(list, position).performClick();
        return nextStarted(hub);
    }
}
