package com.prirenia.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.State;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

/** The hub's Home tab: the feed as the user scrolls, pulls and filters it. */
public class FeedTest extends FeedTestCase {

    /** J22: the feed loads newest first, pull to refresh brings a new post, scrolling down loads older ones. */
    @Test
    public void feedLoadsRefreshesAndLoadsMore() throws Exception {
        for (int i = 1; i <= 20; i++) post("carol@example.com", "Old post " + i, Duration.ofDays(10 + i));
        MenuActivity hub = feed("alice@example.com", "Alice123!");
        assertEquals(SEEDED, postTexts(hub).subList(0, 5));

        post("bob@example.com", "Fresh news", Duration.ofMinutes(1));
        // Six fraction digits that, read as milliseconds, would put this post 16 minutes later.
        State.Post older = post("carol@example.com", "Ten minutes ago", Duration.ofSeconds(630));
        older.time = older.time.truncatedTo(ChronoUnit.SECONDS).plusNanos(999_999_000);
        pullToRefresh(hub);
        waitUntil(() -> postTexts(hub).subList(0, 2).equals(Arrays.asList("Fresh news", "Ten minutes ago")));
        assertEquals("10m", ((TextView) postRow(hub, "Ten minutes ago").findViewById(R.id.text_time)).getText().toString());
        waitUntil(() -> !((SwipeRefreshLayout) hub.findViewById(R.id.swipe_refresh)).isRefreshing());

        // A page holds 20 posts, down to "Old post 15"; scrolling near the end loads the older ones.
        RecyclerView list = hub.findViewById(R.id.list_home);
        waitUntil(() -> {
            list.scrollBy(0, 100000);
            List<String> bottom = postTexts(hub);
            return bottom.get(bottom.size() - 1).equals("Old post 20");
        });
    }

    /** J22: filters narrow the feed to the authors' countries, also when the screen turns with the sheet open; "All" clears the others. */
    @Test
    public void filtersNarrowTheFeed() throws Exception {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, logIn("alice@example.com", "Alice123!")).setup();
        waitUntil(() -> !postTexts(controller.get()).isEmpty());
        rows(controller.get(), R.id.btn_filter).get(0).findViewById(R.id.btn_filter).performClick();
        Dialog sheet = dialog(controller.get(), "DIALOG_POST_FILTERS");
        assertTrue(((CheckBox) sheet.findViewById(R.id.checkbox_all)).isChecked());
        sheet.findViewById(R.id.checkbox_brazil).performClick();
        assertFalse(((CheckBox) sheet.findViewById(R.id.checkbox_all)).isChecked());
        controller.recreate();
        MenuActivity hub = controller.get();
        waitUntil(() -> !postTexts(hub).isEmpty());
        sheet = dialog(hub, "DIALOG_POST_FILTERS");
        assertTrue(((CheckBox) sheet.findViewById(R.id.checkbox_brazil)).isChecked());
        sheet.findViewById(R.id.btn_apply).performClick();
        // Bob lives in Brazil.
        waitUntil(() -> postTexts(hub).equals(Arrays.asList("Anyone up for a chat about SOL?", "Sunset over Rio today.")));
        assertEquals(View.VISIBLE, rows(hub, R.id.btn_filter).get(0).findViewById(R.id.img_badge).getVisibility());

        rows(hub, R.id.btn_filter).get(0).findViewById(R.id.btn_filter).performClick();
        sheet = dialog(hub, "DIALOG_POST_FILTERS");
        assertTrue(((CheckBox) sheet.findViewById(R.id.checkbox_brazil)).isChecked());
        sheet.findViewById(R.id.checkbox_all).performClick();
        assertFalse(((CheckBox) sheet.findViewById(R.id.checkbox_brazil)).isChecked());
        sheet.findViewById(R.id.btn_apply).performClick();
        waitUntil(() -> postTexts(hub).equals(SEEDED));
    }
}
