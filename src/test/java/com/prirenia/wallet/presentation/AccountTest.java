/*
 * Exercises the account screens. Each test logs in (or signs up), starts a screen directly from
 * its createIntent, and fills and taps fields through type and tap. It then checks the toasts,
 * dialogs, field errors and started intents on screen, and the stub backend's user record.
 * waitForToast and waitForDialog poll for asynchronous results. tapRow finds a settings row by
 * scrolling, and open follows an intent to whichever activity it names.
 */
package com.prirenia.wallet.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.R;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.presentation.changepassword.ChangePasswordActivity;
import com.prirenia.wallet.presentation.deleteaccount.DeleteAccountActivity;
import com.prirenia.wallet.presentation.editprofile.EditProfileActivity;
import com.prirenia.wallet.presentation.emailnotifications.EmailNotificationsActivity;
import com.prirenia.wallet.presentation.main.MainActivity;
import com.prirenia.wallet.presentation.settings.SettingsActivity;
import com.prirenia.wallet.presentation.verifyemail.VerifyEmailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;

/** The account screens: log out and a lost session, verify e-mail, change password, delete, e-mails. */
public class AccountTest extends AppTestCase {

    /**
     * Starts the activity named by the intent's component, so a test can follow a navigation
     * without naming the target. The intent must be explicit, or getComponent() is null.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * The string is resolved through the application, so no activity is needed.
     * ShadowToast.showedToast matches any toast shown so far, not only the latest one.
     */
    private static void waitForToast(int text) {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        waitUntil(() -> ShadowToast.showedToast(expected));
    }

    /**
     * All three must hold: a dialog exists, it is showing, and its message equals the expected
     * text.
     */
    private static void waitForDialog(String expected) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && expected.equals(dialogMessage()));
    }

    /**
     * Returns null when the layout has no error; changePasswordChecks relies on this to see that
     * an error was cleared.
     */
    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /** Scrolls the settings list down to the row with this label and taps it. */
    private static void tapRow(Activity activity, int label) {
        // Only laid-out children are searched, so the list is scrolled until the row comes on
        // screen.
        RecyclerView list = activity.findViewById(R.id.list_settings);
        String text = activity.getString(label);
        // A one-element array lets the polling lambda hand the found row back, since a lambda
        // cannot assign a local variable.
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // A row only matches if the child itself is a TextView whose text equals the
                // label; a row that wraps its label in another view would never match.
                if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                    row[0] = child;
                    return true;
                }
            }
            // When the row is not found, the list scrolls half its height and the next poll looks
            // again. A row that is never found keeps the wait scrolling.
            list.scrollBy(0, list.getHeight() / 2);
            return false;
        });
        row[0].performClick();
    }

    /** J4: log out from Settings, confirmed, returns to the launcher logged out. */
    @Test
    public void logOutFromSettings() throws Exception {
        logIn("alice@example.com", "Alice123!");
        Activity settings = start(SettingsActivity.class, SettingsActivity.createIntent(RuntimeEnvironment.getApplication()));
        tapRow(settings, R.string.settings_option_logout);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    /** J4: a 401 while the app is in the foreground logs out and opens the launcher with the server's message. */
    @Test
    public void lostSessionReturnsToTheLauncher() throws Exception {
        // A device starts the manifest's content providers with the app, Robolectric does not; this
        // one lets WalletApp know when it is in the foreground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        logIn("alice@example.com", "Alice123!");
        // Tokens issued before this instant become invalid. Moving it a second past the login
        // makes the next request fail with a 401.
        backend().userByEmail("alice@example.com").tokensValidAfter = Instant.now().plusSeconds(1);
        Activity screen = start(EmailNotificationsActivity.class,
                EmailNotificationsActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The notifications screen loads data when it opens, and that request hits the 401. The
        // app should then start the launcher.
        Intent main = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // Starting the launcher with the intent it was given shows the server's message in a
        // dialog.
        start(MainActivity.class, main);
        assertEquals("Your session has ended, please log in again", dialogMessage());
    }

    /** J5: verify e-mail after sign up: send the mail again, check (not yet), confirm, check → sign-up profile. */
    @Test
    public void verifyEmail() throws Exception {
        Activity main = launch();
        type(main, R.id.input_email, "erin@example.com");
        type(main, R.id.input_password, "Erin1234!");
        tap(main, R.id.btn_sign_up);
        // After sign-up the app opens the verify screen, whichever class the intent names.
        Activity verify = open(nextStarted(main));
        assertTrue(verify instanceof VerifyEmailActivity);

        tap(verify, R.id.btn_request_email);
        waitForToast(R.string.email_sent);
        // After one resend the backend holds two mails to erin, so sign-up sent the first one.
        assertEquals(2, backend().mails.stream().filter(m -> m.to.equals("erin@example.com")).count());
        tap(verify, R.id.btn_is_verify);
        waitForToast(R.string.email_not_verified);

        // Confirms the address directly in the backend, so the next check should succeed.
        backend().userByEmail("erin@example.com").emailConfirmed = true;
        tap(verify, R.id.btn_is_verify);
        waitForToast(R.string.email_verified);
        // Once verified, the app continues to the profile screen of sign-up.
        assertEquals(EditProfileActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
    }

    /** J6: change password (old, new, confirm) → the backend holds the new one. */
    @Test
    public void changePassword() throws Exception {
        logIn("alice@example.com", "Alice123!");
        Activity screen = start(ChangePasswordActivity.class, ChangePasswordActivity.createIntent(RuntimeEnvironment.getApplication()));
        type(screen, R.id.input_old_password, "Alice123!");
        type(screen, R.id.input_new_password, "Alice456!");
        type(screen, R.id.input_confirm_password, "Alice456!");
        tap(screen, R.id.btn_change_password);
        waitForToast(R.string.change_password_success);
        assertTrue(screen.isFinishing());
        // The backend stores the new password as typed.
        assertEquals("Alice456!", backend().userByEmail("alice@example.com").password);
    }

    /** J6: the form's checks (empty old, weak new, mismatch) and a wrong old password (400). */
    @Test
    public void changePasswordChecks() throws Exception {
        logIn("alice@example.com", "Alice123!");
        Activity screen = start(ChangePasswordActivity.class, ChangePasswordActivity.createIntent(RuntimeEnvironment.getApplication()));
        // With the old password left empty and a weak new one, a single tap shows both errors. The
        // new-password message is literal text, not a resource.
        type(screen, R.id.input_new_password, "short");
        tap(screen, R.id.btn_change_password);
        assertEquals(screen.getString(R.string.error_old_password), error(screen, R.id.input_layout_old_password));
        assertEquals("The new password is not valid", error(screen, R.id.input_layout_new_password));

        type(screen, R.id.input_old_password, "Wrong123!");
        type(screen, R.id.input_new_password, "Alice456!");
        // The confirmation differs by one character, so the mismatch error is shown and no request
        // is sent.
        type(screen, R.id.input_confirm_password, "Alice457!");
        tap(screen, R.id.btn_change_password);
        assertEquals(screen.getString(R.string.error_confirm_password), error(screen, R.id.input_layout_confirm_password));
        // A valid new password clears that field's earlier error.
        assertNull(error(screen, R.id.input_layout_new_password));

        type(screen, R.id.input_confirm_password, "Alice456!");
        tap(screen, R.id.btn_change_password);
        // With the form valid, the server rejects the wrong old password, and the app shows the
        // credential error in a dialog.
        waitForDialog(screen.getString(R.string.error_credential));
        // A refused change leaves the stored password as it was.
        assertEquals("Alice123!", backend().userByEmail("alice@example.com").password);
    }

    /** J7: delete the account with its password → the launcher, logged out, the account gone; a wrong password is refused. */
    @Test
    public void deleteAccount() throws Exception {
        logIn("bob@example.com", "Bob12345!");
        Activity screen = start(DeleteAccountActivity.class, DeleteAccountActivity.createIntent(RuntimeEnvironment.getApplication()));
        type(screen, R.id.edit_text_input, "Bob99999!");
        tap(screen, R.id.btn_delete);
        // A wrong password is refused with the same credential error dialog as on the password
        // screen.
        waitForDialog(screen.getString(R.string.error_credential));
        // Closes the error dialog before the retry with the correct password.
        ShadowDialog.getLatestDialog().dismiss();

        type(screen, R.id.edit_text_input, "Bob12345!");
        tap(screen, R.id.btn_delete);
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The user record is removed from the backend, not just flagged.
        assertNull(backend().userByEmail("bob@example.com"));
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    /** J8: e-mail notifications: the button offers the opposite of the stored choice and flips it. */
    @Test
    public void emailNotifications() throws Exception {
        logIn("alice@example.com", "Alice123!");
        Activity screen = start(EmailNotificationsActivity.class, EmailNotificationsActivity.createIntent(RuntimeEnvironment.getApplication()));
        Button submit = screen.findViewById(R.id.btn_submit);
        String unsubscribe = screen.getString(R.string.btn_unsubscribe);
        // The stored choice loads asynchronously. The test waits for the button to offer
        // "unsubscribe", which shows alice starts subscribed.
        waitUntil(() -> unsubscribe.contentEquals(submit.getText()));
        tap(screen, R.id.btn_submit);
        waitForToast(R.string.emails_unsubscribed_success);
        assertFalse(backend().userByEmail("alice@example.com").subscribedEmails);
        // After a change the button offers the opposite choice.
        assertEquals(screen.getString(R.string.btn_subscribe), submit.getText().toString());
        tap(screen, R.id.btn_submit);
        waitForToast(R.string.emails_subscribed_success);
        assertTrue(backend().userByEmail("alice@example.com").subscribedEmails);
    }
}
