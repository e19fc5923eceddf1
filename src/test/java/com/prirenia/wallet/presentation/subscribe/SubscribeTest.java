/*
 * Robolectric test of the token sale screen, reached from the Earn list. It subscribes once and
 * checks the bonus in the backend balance. It then opens the screen again to see the subscribed
 * state refuse a second subscription. Confirmation dialogs are read and accepted through a
 * DialogFragment found by its tag.
 */
package com.prirenia.wallet.presentation.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.EarnTestCase;
import com.prirenia.wallet.presentation.menu.MenuActivity;

import org.junit.Test;

import java.math.BigDecimal;

public class SubscribeTest extends EarnTestCase {

    /** J36: the token sale from the Earn list, subscribed after confirming; the bonus is paid and a second visit says so. */
    @Test
    public void subscribesOnce() throws Exception {
        MenuActivity hub = hub("bob@example.com", "Bob12345!");
        SubscribeActivity sale = startScreen(SubscribeActivity.class, tapRow(hub, openEarn(hub, 9), "Prirenia Token Sale"));
        // The reward loads after the screen starts, and the view lookup guards against the layout
        // not being there yet.
        waitUntil(() -> sale.findViewById(R.id.text_reward) != null && "3.0".equals(text(sale, R.id.text_reward)));
        assertEquals("Subscribe to the first PRN token sale and get a bonus.", text(sale, R.id.text_description));
        tap(sale, R.id.btn_subscribe);
        assertEquals("Confirm\nSubscribe to the PRN token sale?", confirm(sale));
        waitUntil(sale::isFinishing);
        // Bob's INSTAR balance of 250 plus the 3.0 bonus gives 253.0000.
        assertEquals(new BigDecimal("253.0000"), backend().balance("bob@example.com", "INSTAR"));

        SubscribeActivity again = startScreen(SubscribeActivity.class, tapRow(hub, openEarn(hub, 9), "Prirenia Token Sale"));
        // On the second visit, the button text switches to the subscribed label once the state has
        // loaded.
        waitUntil(() -> again.findViewById(R.id.btn_subscribe) != null && again.getString(R.string.btn_subscribed).equals(text(again, R.id.btn_subscribe)));
        tap(again, R.id.btn_subscribe);
        assertEquals("Already subscribed\n" + again.getString(R.string.already_subscribed_msg), confirm(again));
        // Confirming the already-subscribed dialog leaves the screen open, while the first
        // subscription finished it.
        assertTrue(!again.isFinishing());
    }

    /**
     * The cast is unchecked, so the id must name a TextView.
     */
    private static String text(SubscribeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Reads the confirm dialog's title and message and taps its positive button. */
    private static String confirm(SubscribeActivity activity) {
        // The dialog is attached asynchronously, under the tag "dialog".
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // Title and message are joined with a newline, so one string comparison checks both.
        String message = ((TextView) dialog.getDialog().findViewById(R.id.text_dialog_title)).getText() + "\n"
                + ((TextView) dialog.getDialog().findViewById(R.id.text_message)).getText();
        // The text is captured before the click, since the click acts on the dialog the text is
        // read from.
        dialog.getDialog().findViewById(R.id.btn_positive).performClick();
        return message;
    }
}
