/*
 * Drives survey panel registration end to end under Robolectric. A logged-in hub opens the Earn
 * list, and the panel row's intent starts the registration screen. The test taps register, then
 * checks the toast, the stubbed backend's flag and a fresh Earn list without the row.
 */
package com.prirenia.wallet.presentation.panelregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.EarnTestCase;
import com.prirenia.wallet.presentation.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PanelRegistrationTest extends EarnTestCase {

    /** J38: registering for the survey panel from the Earn list; the panel then leaves the list. */
    @Test
    public void registersForThePanel() throws Exception {
        MenuActivity hub = hub("alice@example.com", "Alice123!");
        PanelRegistrationActivity panel = start(PanelRegistrationActivity.class, tapRow(hub, openEarn(hub, 7), "Join the survey panel"));
        // waitUntil polls until the description view exists, so its text is never read before the
        // screen's layout is in place.
        waitUntil(() -> panel.findViewById(R.id.text_description) != null);
        assertEquals("Register once and get survey invitations.", ((TextView) panel.findViewById(R.id.text_description)).getText().toString());
        tap(panel, R.id.btn_register);
        // The screen finishing marks the end of registration, so the toast and the backend flag
        // are read only after it.
        waitUntil(panel::isFinishing);
        assertEquals(panel.getString(R.string.register_panel_success), ShadowToast.getTextOfLatestToast());
        assertTrue(backend().user("alice@example.com").panelRegistered);
        // A new MenuActivity is started from an intent built on the panel screen, so the row's
        // absence is checked on a fresh hub rather than the one opened before registering.
        assertFalse(titles(openEarn(start(MenuActivity.class, MenuActivity.createIntent(panel)), 6)).contains("Join the survey panel"));
    }
}
