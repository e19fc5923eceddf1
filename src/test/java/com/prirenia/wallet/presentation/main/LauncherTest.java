package com.prirenia.wallet.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;
import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.presentation.verifyemail.VerifyEmailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.State;

/** The launcher's version gate, log-in errors, sign up and forgot password. */
public class LauncherTest extends AppTestCase {

    /** The text of the dialog shown last, once it says what is expected. */
    private static void waitForDialog(Activity activity, int expected) {
        String text = activity.getString(expected);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(dialogMessage()));
    }

    private static CharSequence error(Activity activity, int layout) {
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    /** J1: a normal start passes the version gate; a logged-in user starting again goes on to the hub. */
    @Test
    public void startPassesTheVersionGate() throws Exception {
        logIn("alice@example.com", "Alice123!");
        assertEquals(MenuActivity.class.getName(), nextStarted(launch()).getComponent().getClassName());
    }

    /** J1: the gate's refusals, 400 (update required) and 503 (maintenance), close the launcher. */
    @Test
    public void versionGateRefusals() throws Exception {
        backend().minAppVersion = 1;
        Activity main = launch();
        waitForDialog(main, R.string.error_update_version);
        ShadowDialog.getLatestDialog().dismiss();

        backend().minAppVersion = 0;
        backend().maintenance = true;
        main = launch();
        waitForDialog(main, R.string.error_maintenance_mode);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(main::isFinishing);
    }

    /** J2: a wrong password shows the server's answer (403 mapped); an empty field the code's own message. */
    @Test
    public void logInErrors() throws Exception {
        Activity main = launch();
        type(main, R.id.input_email, "alice@example.com");
        type(main, R.id.input_password, "Wrong123!");
        tap(main, R.id.btn_log_in);
        waitForDialog(main, R.string.error_login_credentials);

        type(main, R.id.input_password, "");
        tap(main, R.id.btn_log_in);
        assertEquals(main.getString(R.string.error_password), error(main, R.id.input_layout_password).toString());
    }

    /** J3: sign up creates the account and opens the verify-email screen for sign-up. */
    @Test
    public void signUpOpensVerifyEmail() throws Exception {
        Activity main = launch();
        type(main, R.id.input_email, "erin@example.com");
        type(main, R.id.input_password, "Erin1234!");
        tap(main, R.id.btn_sign_up);
        Intent next = nextStarted(main);
        assertEquals(VerifyEmailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("com.prirenia.wallet.extras.extra_is_sign_up", false));
        State.User erin = backend().userByEmail("erin@example.com");
        assertEquals("Erin1234!", erin.password);
        assertFalse(erin.emailConfirmed);
    }

    /** J3: sign up refuses a weak password (the code's check) and a taken e-mail (409). */
    @Test
    public void signUpChecks() throws Exception {
        Activity main = launch();
        type(main, R.id.input_email, "alice@example.com");
        type(main, R.id.input_password, "password");
        tap(main, R.id.btn_sign_up);
        assertEquals(main.getString(R.string.error_sign_up_bad_password), error(main, R.id.input_layout_password).toString());

        type(main, R.id.input_password, "Alice999!");
        tap(main, R.id.btn_sign_up);
        waitForDialog(main, R.string.error_sign_up_user_exists);
        assertEquals("Alice123!", backend().userByEmail("alice@example.com").password);
    }

    /** J3: forgot password sends the reset mail; an unknown address gets the 404 message. */
    @Test
    public void forgotPassword() throws Exception {
        Activity main = launch();
        type(main, R.id.input_email, "bob@example.com");
        tap(main, R.id.btn_forgot_password);
        waitForDialog(main, R.string.reset_password_sent);
        assertTrue(backend().mails.stream().anyMatch(m -> m.to.equals("bob@example.com")
                && m.body.contains("/password/reset?token=")));

        type(main, R.id.input_email, "nobody@example.com");
        tap(main, R.id.btn_forgot_password);
        waitForDialog(main, R.string.error_reset_password_not_exist);
    }
}
