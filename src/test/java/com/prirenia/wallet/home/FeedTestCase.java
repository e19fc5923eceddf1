package com.prirenia.wallet.home;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.MenuActivity;

import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.State;

/** AppTestCase for the feed's tests: the hub's Home tab seen as rows on a tall screen. */
@Config(qualifiers = "h2000dp")
public abstract class FeedTestCase extends AppTestCase {

    static final List<String> SEEDED = Arrays.asList("Anyone up for a chat about SOL?",
            "Tip: receipts from restaurants earn 1.5x this month.", "Hello from Manila! First post here.",
            "Sunset over Rio today.", "Just staked some INSTAR for the new producers. Who else is voting?");

    /** Logs in and opens the hub, whose first tab is the feed; waits for the seeded posts. */
    static MenuActivity feed(String email, String password) throws Exception {
        MenuActivity hub = start(MenuActivity.class, logIn(email, password));
        waitUntil(() -> !postTexts(hub).isEmpty());
        return hub;
    }

    /** The texts of the post rows on screen, top to bottom. */
    static List<String> postTexts(MenuActivity hub) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(hub, R.id.text_post)) {
            texts.add(((TextView) row.findViewById(R.id.text_post)).getText().toString());
        }
        return texts;
    }

    /** The feed's rows on screen that hold a view with this id. */
    static List<View> rows(MenuActivity hub, int id) {
        RecyclerView list = hub.findViewById(R.id.list_home);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The post row on screen showing this text. */
    static View postRow(MenuActivity hub, String text) {
        for (View row : rows(hub, R.id.text_post)) {
            if (((TextView) row.findViewById(R.id.text_post)).getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** Waits for the dialog fragment under this tag to show its dialog. */
    static Dialog dialog(MenuActivity hub, String tag) {
        waitUntil(() -> {
            DialogFragment f = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return ((DialogFragment) hub.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static State.Post post(String email, String text, Duration ago) {
        State s = backend();
        State.Post p = new State.Post();
        p.id = s.nextPostId();
        p.author = s.user(email).id;
        p.text = text;
        p.time = s.now().minus(ago);
        s.posts.put(p.id, p);
        return p;
    }

    /** Drags down from the top of the list until the spinner shows, as a finger pulls to refresh. */
    static void pullToRefresh(MenuActivity hub) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = hub.findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 1000; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(layout.isRefreshing());
        // The layout calls its listener when the spinner's animation ends, on a frame Robolectric
        // does not draw.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

}
