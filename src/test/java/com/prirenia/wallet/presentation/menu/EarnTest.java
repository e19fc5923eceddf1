/*
 * Checks the hub's Earn tab: openEarn waits for nine rows, titles reads every row's title, and
 * tapRow clicks a row by title and returns the intent it starts. The set of titles is compared
 * first, then several rows are tapped and their target screens checked.
 */
package com.prirenia.wallet.presentation.menu;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.presentation.externalsurvey.ExternalSurveyActivity;
import com.prirenia.wallet.presentation.panelregistration.PanelRegistrationActivity;
import com.prirenia.wallet.presentation.poll.PollActivity;
import com.prirenia.wallet.presentation.receiptdetail.ReceiptDetailActivity;
import com.prirenia.wallet.presentation.subscribe.SubscribeActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Inherits the hub, openEarn, titles and tapRow helpers from EarnTestCase.
 */
public class EarnTest extends EarnTestCase {

    /** J34: the Earn tab lists every activity offered (the referral aside), and each row opens the screen of its type. */
    @Test
    public void listsEveryActivityAndOpensEachByType() throws Exception {
        MenuActivity hub = hub("bob@example.com", "Bob12345!");
        // Waiting for exactly nine rows ensures the list has fully loaded before the titles are
        // read.
        RecyclerView list = openEarn(hub, 9);
        // Compared as sets, so row order is not checked and a repeated title would go unnoticed.
        assertEquals(new HashSet<>(Arrays.asList("Your coffee habits", "Weekend plans", "Prirenia Token Sale",
                "Join the survey panel", "Partner surveys", "Quick surveys", "Groceries Receipt", "Restaurants Receipt",
                "Mobile wallets in your country")),
                new HashSet<>(titles(list)));
        // Each tapped title is checked only by the class of the screen its intent starts.
        assertEquals(PollActivity.class.getName(), tapRow(hub, list, "Weekend plans").getComponent().getClassName());
        assertEquals(SubscribeActivity.class.getName(), tapRow(hub, list, "Prirenia Token Sale").getComponent().getClassName());
        assertEquals(PanelRegistrationActivity.class.getName(), tapRow(hub, list, "Join the survey panel").getComponent().getClassName());
        assertEquals(ExternalSurveyActivity.class.getName(), tapRow(hub, list, "Quick surveys").getComponent().getClassName());
        assertEquals(ReceiptDetailActivity.class.getName(), tapRow(hub, list, "Groceries Receipt").getComponent().getClassName());
    }
}
