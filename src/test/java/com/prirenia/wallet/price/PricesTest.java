/*
 * Robolectric tests of the hub's Prices tab and of the price detail screen. The package-visible
 * static helpers log in and open the tab, read one column of the price rows laid out on screen,
 * and open a row's detail from the intent its click fires. The tests edit the stub backend's State
 * beforehand to shape each case, such as a coin already reacted to or a supported coin removed so
 * the load fails. The class runs on a 4000 dp tall screen, since the helpers read only rows that
 * exist as child views.
 */
package com.prirenia.wallet.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.presentation.price.pricedetail.PriceDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.State;

/** The hub's Prices tab and a coin's price detail. */
@Config(qualifiers = "h4000dp")
public class PricesTest extends AppTestCase {

    /** Logs in and opens the Prices tab. */
    static MenuActivity pricesTab() throws Exception {
        // Tab 2 is Prices.
        MenuActivity hub = start(MenuActivity.class, logIn("alice@example.com", "Alice123!"));
        ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(2).select();
        return hub;
    }

    /** The text of this view in each row of the price list on screen. */
    static List<String> column(Activity hub, int id) {
        RecyclerView list = hub.findViewById(R.id.list_prices);
        List<String> texts = new ArrayList<>();
        // Reads only the child views laid out. A missing list gives an empty result, so callers
        // can poll the size before the list exists.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int chartPoints(Activity detail) {
        LineChart chart = detail.findViewById(R.id.chart_prices);
        // Returns 0 while the chart has no data, so waits on a point count can start before the
        // data arrives.
        return chart.getData() == null ? 0 : chart.getData().getEntryCount();
    }

    /** Opens the detail of the row for this coin, as a tap on it does. */
    static PriceDetailActivity openDetail(MenuActivity hub, String symbol) {
        RecyclerView list = hub.findViewById(R.id.list_prices);
        // indexOf finds the first row with the symbol, so a coin listed in both sections opens
        // from the supported block. A missing symbol gives -1, and getChildAt(-1) returns null,
        // which fails on performClick.
        list.getChildAt(column(hub, R.id.text_symbol).indexOf(symbol)).performClick();
        return start(PriceDetailActivity.class, nextStarted(hub));
    }

    /**
     * J21: the supported coins come first, with charts (price, not supply), then every coin; a row
     * opens the detail, whose chart follows the range; the converter; react after the reCAPTCHA
     * check, and share the referral link.
     */
    @Test
    public void pricesDetailConvertAndReact() throws Exception {
        MenuActivity hub = pricesTab();
        // 17 rows in all: the 7 supported coins first, then the 10 coins of the full list.
        waitUntil(() -> column(hub, R.id.text_symbol).size() == 17);
        List<String> symbols = column(hub, R.id.text_symbol);
        // Only which coins are in the supported block is checked, not their order; the full list
        // after it has a fixed order.
        assertTrue(symbols.subList(0, 7).containsAll(Arrays.asList("BTC", "ETH", "INSTAR", "DOGE", "SOL", "AXS", "SHIB")));
        assertEquals(Arrays.asList("BTC", "ETH", "USDT", "SOL", "ADA", "DOGE", "SHIB", "LTC", "AXS", "INSTAR"),
                symbols.subList(7, 17));
        List<String> prices = column(hub, R.id.text_price);
        assertEquals("43,250.12", prices.get(symbols.indexOf("BTC")));
        assertEquals("Bitcoin", column(hub, R.id.text_name).get(symbols.indexOf("BTC")));

        PriceDetailActivity detail = openDetail(hub, "DOGE");
        // The default range gives 24 chart points, and each range tap below changes the count.
        waitUntil(() -> chartPoints(detail) == 24);
        assertEquals("1 DOGE = $0.08", text(detail, R.id.text_conversion_rate));
        tap(detail, R.id.text_one_week);
        waitUntil(() -> chartPoints(detail) == 42);
        tap(detail, R.id.text_three_months);
        waitUntil(() -> chartPoints(detail) == 45);

        detail.findViewById(R.id.input_converter_currency).requestFocus();
        type(detail, R.id.input_converter_currency, "2");
        // 0.1624 is not 2 × 0.08, so the converter works from a price finer than the two decimals
        // of the rate line.
        assertEquals("0.1624", text(detail, R.id.input_converter_usd));
        type(detail, R.id.input_converter_currency, "two");
        // Input that is not a number clears the USD field instead of keeping the last result.
        assertEquals("", text(detail, R.id.input_converter_usd));

        // The CORE balance is read before reacting, so the 0.25 reward can be checked as a
        // difference.
        BigDecimal before = backend().balance("alice@example.com", State.CORE);
        // The reaction buttons stay disabled until the reCAPTCHA box is checked.
        assertFalse(detail.findViewById(R.id.btn_good_reaction).isEnabled());
        tap(detail, R.id.checkbox_recaptcha);
        waitUntil(() -> detail.findViewById(R.id.btn_good_reaction).isEnabled());
        tap(detail, R.id.btn_good_reaction);
        waitUntil(() -> detail.findViewById(R.id.layout_react_success).getVisibility() == View.VISIBLE);
        assertEquals(before.add(new BigDecimal("0.25")), backend().balance("alice@example.com", State.CORE));
        // The reaction is recorded per coin in reactedCoins, and the second test relies on that
        // record to get a refusal.
        assertTrue(backend().user("alice@example.com").reactedCoins.contains("DOGE"));
        String link = text(detail, R.id.text_referral_link);
        // Only the end of the link is checked, /r/ followed by Alice's account name; the host part
        // is left open.
        assertTrue(link, link.endsWith("/r/alicewallet1"));
        tap(detail, R.id.btn_share);
        // Share starts a chooser whose EXTRA_INTENT holds the send intent carrying the link.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        tap(detail, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A coin reacted to once refuses a second reaction: the error shows and the check is undone. */
    @Test
    public void secondReactionIsRefused() throws Exception {
        // Preloading DOGE here makes the backend refuse the reaction below.
        backend().user("alice@example.com").reactedCoins.add("DOGE");
        MenuActivity hub = pricesTab();
        waitUntil(() -> column(hub, R.id.text_symbol).size() == 17);
        PriceDetailActivity detail = openDetail(hub, "DOGE");
        waitUntil(() -> chartPoints(detail) == 24);
        tap(detail, R.id.checkbox_recaptcha);
        waitUntil(() -> detail.findViewById(R.id.btn_good_reaction).isEnabled());
        tap(detail, R.id.btn_bad_reaction);
        waitUntil(() -> detail.getString(R.string.error_reacting).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the check is cleared and the button is disabled again, so a new check
        // is needed before reacting.
        assertFalse(((CheckBox) detail.findViewById(R.id.checkbox_recaptcha)).isChecked());
        assertFalse(detail.findViewById(R.id.btn_bad_reaction).isEnabled());
    }

    /** A supported coin that fails to load shows the retry panel; retry loads the list. */
    @Test
    public void failedLoadOffersRetry() throws Exception {
        // Removing a supported coin makes the tab's load fail; the removed coin is kept so it can
        // be put back.
        State.Coin axs = backend().coins.remove("AXS");
        MenuActivity hub = pricesTab();
        waitUntil(() -> hub.findViewById(R.id.group_retry) != null
                && hub.findViewById(R.id.group_retry).getVisibility() == View.VISIBLE);
        // The pull-to-refresh spinner must have stopped by the time the retry panel shows.
        assertFalse(((SwipeRefreshLayout) hub.findViewById(R.id.swipe_refresh)).isRefreshing());
        backend().coins.put("AXS", axs);
        tap(hub, R.id.btn_retry);
        waitUntil(() -> column(hub, R.id.text_symbol).size() == 17);
        // After the retry, the list is visible again and the retry panel is gone.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.list_prices).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.group_retry).getVisibility());
    }
}
