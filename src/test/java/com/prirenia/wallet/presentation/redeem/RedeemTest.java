/*
 * Robolectric tests of the code redemption screen, run through the EarnTestCase helpers against
 * the stub backend. One test redeems a code and checks the reward in the balance. The other goes
 * through the refusals: an empty form, an unknown code, and a code already used.
 */
package com.prirenia.wallet.presentation.redeem;

import static org.junit.Assert.assertEquals;


import android.widget.TextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.EarnTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

public class RedeemTest extends EarnTestCase {

    /** J40: a code is redeemed once for its reward; the screen is titled as such. */
    @Test
    public void redeemsACode() throws Exception {
        RedeemActivity redeem = start(RedeemActivity.class, RedeemActivity.createIntent(hub("bob@example.com", "Bob12345!")));
        assertEquals("Redeem", ((TextView) redeem.findViewById(R.id.text_title)).getText().toString());
        typeInput(redeem, R.id.input_code, "WELCOME10");
        tap(redeem, R.id.btn_redeem);
        assertEquals("Code redeemed. Your reward is 10.0.", dialogMessage());
        // Bob's INSTAR balance starts at 250 (the transfer test in WalletTest gets 252.5 after he
        // receives 2.5), so the reward of 10 gives 250 + 10 = 260.0000.
        assertEquals(new BigDecimal("260.0000"), backend().balance("bob@example.com", "INSTAR"));
    }

    /** J40: an empty code is refused on the form; the backend's 404 and 409 show its message. */
    @Test
    public void refusesBadCodes() throws Exception {
        RedeemActivity redeem = start(RedeemActivity.class, RedeemActivity.createIntent(hub("alice@example.com", "Alice123!")));
        tap(redeem, R.id.btn_redeem);
        // With no code typed, the refusal shows inline in text_error rather than in a dialog.
        assertEquals(redeem.getString(R.string.error_redeem_code), ((TextView) redeem.findViewById(R.id.text_error)).getText().toString());
        typeInput(redeem, R.id.input_code, "NOPE");
        tap(redeem, R.id.btn_redeem);
        assertEquals("This code does not exist", dialogMessage());
        // Dismissing this dialog means the next latest dialog read below belongs to the next
        // refusal, not to this one.
        ShadowDialog.getLatestDialog().dismiss();
        // Marking WELCOME10 as used directly in the stub state makes the backend treat Alice's
        // next attempt as a repeat, giving the 409 answer.
        backend().user("alice@example.com").redeemedCodes.add("WELCOME10");
        typeInput(redeem, R.id.input_code, "WELCOME10");
        tap(redeem, R.id.btn_redeem);
        // The earlier dialog was the latest until now, so the test waits for the new one to show
        // before it reads the message.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("You already redeemed this code", dialogMessage());
    }
}
