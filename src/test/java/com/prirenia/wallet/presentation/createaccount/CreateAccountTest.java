/*
 * Drives a logged-in user through the account-creation screen and checks its name and key rules.
 * createAccountScreen confirms Dave's e-mail in the backend, logs in from the launcher and starts
 * whatever screen log in opens, so each test begins on the name step. Both tests then type into
 * fields and wait on the small error and canContinue helpers. Name availability answers
 * asynchronously, so those steps are wrapped in waitUntil, while format and key checks are
 * asserted at once.
 */
package com.prirenia.wallet.presentation.createaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.prirenia.wallet.R;
import com.prirenia.wallet.wallet.WalletTestCase;

import org.junit.Test;

import stubs.backend.Backend;

/** Creating the chain account, the step a confirmed user without one is sent to after log in. */
public class CreateAccountTest extends WalletTestCase {

    /**
     * A well-formed public key; the invalid-key case drops its first character.
     */
    static final String KEY = "EOS6MRyAjQq8ud7hVNYcfnVPJqcVpscN5So8BhtHuGYqET5GDW5CV";

    /**
     * Confirming the e-mail first is what makes log in lead to this screen rather than to e-mail
     * verification; nextStarted(main) is the intent the launcher fired after the tap.
     */
    static Activity createAccountScreen() throws Exception {
        backend().confirmEmail("dave@example.com");
        Activity main = launch();
        type(main, R.id.input_email, "dave@example.com");
        type(main, R.id.input_password, "Dave1234!");
        tap(main, R.id.btn_log_in);
        return start(CreateAccountActivity.class, nextStarted(main));
    }

    /**
     * Returns null when the layout shows no error, so callers can wait for a non-null value before
     * comparing the text.
     */
    static String error(Activity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * The Continue button's enabled state stands for the screen's judgement that the current step
     * is valid.
     */
    static boolean canContinue(Activity screen) {
        return screen.findViewById(R.id.btn_continue).isEnabled();
    }

    /** J16: an available name, a public key, the cost to confirm; the account is created. */
    @Test
    public void createAccount() throws Exception {
        Activity screen = createAccountScreen();
        type(screen, R.id.input_account, "daveaccount1");
        // The availability check answers later, so Continue is only awaited, not asserted.
        waitUntil(() -> canContinue(screen));
        tap(screen, R.id.btn_continue);
        type(screen, R.id.input_key, KEY);
        // The key's format check runs as it is typed, so no wait is needed here.
        assertTrue(canContinue(screen));
        tap(screen, R.id.btn_continue);
        // The confirm step shows the cost once it has loaded; the test waits for the text "0.2003"
        // before reading the name and key it repeats.
        waitUntil(() -> text(screen, R.id.text_cost).equals("0.2003"));
        assertEquals("daveaccount1", text(screen, R.id.text_account_name));
        assertEquals(KEY, text(screen, R.id.text_key));
        tap(screen, R.id.btn_continue);
        assertEquals("Your account was created.", dialogMessage());
        // After the dialog the backend's user record holds both the name and the key, proving the
        // creation reached the server.
        assertEquals("daveaccount1", backend().user("dave@example.com").account);
        assertEquals(KEY, backend().user("dave@example.com").publicKey);
    }

    /** The name's checks: format, taken, a random name, an edit after a good name; the key's format; no answer. */
    @Test
    public void nameAndKeyChecks() throws Exception {
        Activity screen = createAccountScreen();
        // The capital A breaks the format, and the error appears without waiting, unlike the taken
        // check below.
        type(screen, R.id.input_account, "daveAccount1");
        assertEquals("The account name must be 12 characters of a–z and 1–5", error(screen, R.id.input_layout_account));
        type(screen, R.id.input_account, "alicewallet1");
        waitUntil(() -> error(screen, R.id.input_layout_account) != null);
        assertEquals("This account name is already taken", error(screen, R.id.input_layout_account));
        tap(screen, R.id.btn_feeling_lucky);
        waitUntil(() -> canContinue(screen));
        // The random name obeys the same format the error states: 12 characters from 1–5 and a–z.
        assertTrue(text(screen, R.id.input_account).matches("[1-5a-z]{12}"));
        // Eleven characters fail the format at once, so Continue is disabled even though the
        // previous name was good.
        type(screen, R.id.input_account, "daveaccount");
        assertFalse(canContinue(screen));
        type(screen, R.id.input_account, "daveaccount1");
        waitUntil(() -> canContinue(screen));
        tap(screen, R.id.btn_continue);
        type(screen, R.id.input_key, KEY);
        // A valid key followed by a one-character-shorter one shows that editing after a good key
        // brings the error back.
        type(screen, R.id.input_key, KEY.substring(1));
        assertEquals("Enter a valid public key", error(screen, R.id.input_layout_key));
        assertFalse(canContinue(screen));
        tap(screen, R.id.btn_back);
        // With the backend stopped, the availability check gets no answer, and the screen reports
        // the name as taken and keeps Continue disabled.
        Backend.stop();
        type(screen, R.id.input_account, "daveaccount2");
        waitUntil(() -> error(screen, R.id.input_layout_account) != null);
        assertEquals("This account name is already taken", error(screen, R.id.input_layout_account));
        assertFalse(canContinue(screen));
    }
}
