package com.prirenia.wallet.presentation.externalsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.EarnTestCase;
import com.prirenia.wallet.presentation.menu.MenuActivity;

import org.junit.Test;

public class ExternalSurveyTest extends EarnTestCase {

    /**
     * J37: each partner survey opens in the WebView the URL its provider's session gives (the
     * survey router's link, or the Pollfish router with the session); Robolectric's WebView
     * fetches nothing.
     */
    @Test
    public void opensTheProvidersSurvey() throws Exception {
        MenuActivity hub = hub("alice@example.com", "Alice123!");
        assertEquals("https://wallet-service.example/cint/start?uid=alicewallet1",
                loadedUrl(start(ExternalSurveyActivity.class, tapRow(hub, openEarn(hub, 7), "Partner surveys"))));
        assertTrue(loadedUrl(start(ExternalSurveyActivity.class, tapRow(hub, openEarn(hub, 7), "Quick surveys")))
                .startsWith("https://api.backend.example/pollfish/survey_router/pf-alicewallet1-"));
    }

    /** J37: surveys closed for the user after the list was shown: the refusal (403) ends in the error dialog. */
    @Test
    public void refusalIsShown() throws Exception {
        MenuActivity hub = hub("alice@example.com", "Alice123!");
        androidx.recyclerview.widget.RecyclerView list = openEarn(hub, 7);
        backend().user("alice@example.com").surveysEnabled = false;
        ExternalSurveyActivity survey = start(ExternalSurveyActivity.class, tapRow(hub, list, "Partner surveys"));
        assertEquals(survey.getString(R.string.error_unknown), dialogMessage());
        assertEquals(null, shadowOf((WebView) survey.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static String loadedUrl(ExternalSurveyActivity survey) {
        WebView web = survey.findViewById(R.id.web_view);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }
}
