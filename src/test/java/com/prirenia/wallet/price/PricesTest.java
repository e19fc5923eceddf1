package com.prirenia.wallet.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.presentation.price.pricedetail.PriceDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@Config(qualifiers = "h4000dp")
public class PricesTest extends AppTestCase {

    static List<String> rows(Activity hub, int id) {
        RecyclerView list = hub.findViewById(R.id.list_prices);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int points(Activity detail) {
        LineChart chart = detail.findViewById(R.id.chart_prices);
        return chart.getData() == null ? 0 : chart.getData().getEntryCount();
    }

    /** J21: the Prices tab lists the supported coins with charts and all coins; a row opens its detail. */
    @Test
    public void pricesListAndDetail() throws Exception {
        MenuActivity hub = start(MenuActivity.class, logIn("alice@example.com", "Alice123!"));
        ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(2).select();
        waitUntil(() -> rows(hub, R.id.text_symbol).size() == 17);
        System.out.println("ROWS " + rows(hub, R.id.text_symbol) + rows(hub, R.id.text_price));
        RecyclerView list = hub.findViewById(R.id.list_prices);
        list.getChildAt(0).performClick();
        Intent intent = nextStarted(hub);
        PriceDetailActivity detail = start(PriceDetailActivity.class, intent);
        waitUntil(() -> points(detail) == 24);
        System.out.println("DETAIL " + text(detail, R.id.text_price) + " " + text(detail, R.id.text_conversion_rate));
        tap(detail, R.id.text_one_week);
        waitUntil(() -> points(detail) == 42);
        tap(detail, R.id.text_three_months);
        waitUntil(() -> points(detail) == 45);
        View input = detail.findViewById(R.id.input_converter_currency);
        input.requestFocus();
        type(detail, R.id.input_converter_currency, "2");
        System.out.println("USD " + text(detail, R.id.input_converter_usd));
        tap(detail, R.id.checkbox_recaptcha);
        waitUntil(() -> detail.findViewById(R.id.btn_good_reaction).isEnabled());
        tap(detail, R.id.btn_good_reaction);
        waitUntil(() -> detail.findViewById(R.id.layout_react_success).getVisibility() == View.VISIBLE);
        System.out.println("SUCCESS " + text(detail, R.id.text_react_success_message) + " " + text(detail, R.id.text_success_reward) + " " + text(detail, R.id.text_referral_link));
        tap(detail, R.id.btn_share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        System.out.println("SHARE " + share + " " + share.getExtras());
    }
}
