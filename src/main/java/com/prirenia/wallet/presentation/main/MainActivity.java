/*
 * Gates the app on a version check, then lets a logged-out user log in, sign up or ask for a
 * password reset. Each action reads and checks the inputs, gets a reCAPTCHA token where needed and
 * hands a use case request to run, which shows the shared progress bar and sends the response to a
 * per-action handler. All subscriptions go into one CompositeDisposable that is disposed in
 * onDestroy. Any path that reaches the hub goes through openMenu, which finishes this screen.
 */
package com.prirenia.wallet.presentation.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.material.textfield.TextInputLayout;
import com.prirenia.wallet.AnalyticsHelper;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.data.models.AccountLabel;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.data.models.TargetRef;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.domain.usecase.RegisterDevice;
import com.prirenia.wallet.domain.usecase.RemoveTokenUseCase;
import com.prirenia.wallet.domain.usecase.ScheduleSync;
import com.prirenia.wallet.domain.usecase.SignInUseCase;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.presentation.createaccount.CreateAccountActivity;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.presentation.verifyemail.VerifyEmailActivity;
import com.prirenia.wallet.request.CredentialsRequest;
import com.prirenia.wallet.request.PasswordEmailRequest;
import com.prirenia.wallet.request.VersionRequest;
import com.prirenia.wallet.ui.Callback;
import com.prirenia.wallet.utils.ValidationUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The launcher: the logged-out screen that log out and a 401 return to. It first passes the
 * version gate, then opens the hub for a finished account or offers log in, sign up and a password
 * reset.
 */
public class MainActivity extends ToolbarActivity {

    /**
     * Key for an optional message that onCreate shows once in a cancelable dialog.
     */
    private static final String EXTRA_MESSAGE = "extra_message";

    /**
     * Holds every request started through run, so onDestroy can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private View progressBar;

    /** Starts a new task, so the application context can start it too. */
    public static Intent createIntent(Context context) {
        // CLEAR_TASK removes the activities already in the task, so back cannot return to screens
        // from the earlier session.
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static Intent newIntentWithMessage(Context context, String message) {
        return createIntent(context).putExtra(EXTRA_MESSAGE, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupDefaultToolbar(false);
        setTitleRes(R.string.app_name);

        emailLayout = findViewById(R.id.input_layout_email);
        passwordLayout = findViewById(R.id.input_layout_password);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.btn_log_in).setOnClickListener(v -> onLogInClicked());
        findViewById(R.id.btn_sign_up).setOnClickListener(v -> onSignUpClicked());
        findViewById(R.id.btn_forgot_password).setOnClickListener(v -> onForgotPasswordClicked());

        // The message is shown before the version check starts, so both dialogs can be on screen
        // at once.
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        if (message != null) {
            showMessage(message, false);
        }
        checkVersion();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * POST /version/android: a refused version (400 update, 503 maintenance) shows the message and
     * closes the app; otherwise a logged-in user whose sign-up is done goes on to the hub.
     */
    private void checkVersion() {
        // A missing package info sends version 0 instead of aborting the check.
        long versionCode;
        try {
            versionCode = PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        run(new ScheduleSync().executeWith(new VersionRequest(versionCode)), response -> {
            if (!response.isSuccessful()) {
                showMessage(response.getMessage(), true);
            } else if (SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().getSignUpProgress() == 3) {
                openMenu();
            }
        });
    }

    private void onLogInClicked() {
        String email = readEmail();
        // Both readers run before the null check, so an empty email and an empty password are
        // flagged together.
        char[] password = readPassword();
        if (email == null || password == null) return;
        // The sign-in request is sent only from the reCAPTCHA success callback, with the token
        // paired with the credentials.
        requestRecaptcha(token -> run(new SignInUseCase().executeWith(new TargetRef(new PasswordEmailRequest(password, email), token)),
                this::onSignedIn));
    }

    private void onSignedIn(ApiResponse<Boolean> response) {
        if (!response.isSuccessful()) {
            showMessage(response.getMessage(), false);
            return;
        }
        AnalyticsHelper.logLogin();
        // A true body goes straight to the hub; false falls through to the extra lookup below.
        if (response.getBody()) {
            openMenu();
            return;
        }
        // Not ready yet: an unconfirmed email is verified first, a confirmed one still needs its
        // blockchain account.
        run(new ToggleSettingUseCase().executeWith(false), wallet -> {
            Promotion promotion = wallet.getBody();
            if (!wallet.isSuccessful()) {
                showMessage(wallet.getMessage(), false);
            } else if (promotion.isEnabled()) {
                startActivity(CreateAccountActivity.createIntent(this));
            } else {
                startActivity(VerifyEmailActivity.createIntent(this, false));
            }
        });
    }

    private void onSignUpClicked() {
        String email = readEmail();
        char[] password = readPassword();
        if (email == null || password == null) return;
        // The password rule is checked only on sign-up; log in accepts any non-empty password.
        if (!ValidationUtils.isValidPassword(password)) {
            passwordLayout.setError(getString(R.string.error_sign_up_bad_password));
            return;
        }
        // Credentials are built before the reCAPTCHA call, so the token callback only adds the
        // token.
        CredentialsRequest credentials = new CredentialsRequest.CredentialsBuilder()
                .setEmail(email).setPassword(password).build();
        requestRecaptcha(token -> run(new RegisterDevice().executeWith(new AccountLabel(credentials, token)), response -> {
            if (response.isSuccessful()) {
                AnalyticsHelper.logSignUp();
                startActivity(VerifyEmailActivity.createIntent(this, true));
            } else {
                showMessage(response.getMessage(), false);
            }
        }));
    }

    private void onForgotPasswordClicked() {
        // The password field is not used here, so an earlier password error is cleared and only
        // the email is required; no reCAPTCHA token is requested.
        passwordLayout.setError(null);
        String email = readEmail();
        if (email == null) return;
        run(new RemoveTokenUseCase().executeWith(email), response -> showMessage(
                response.isSuccessful() ? getString(R.string.reset_password_sent) : response.getMessage(), false));
    }

    private String readEmail() {
        // Trimming means an email of only spaces counts as empty.
        String email = emailLayout.getEditText().getText().toString().trim();
        emailLayout.setError(email.isEmpty() ? getString(R.string.error_email) : null);
        return email.isEmpty() ? null : email;
    }

    private char[] readPassword() {
        EditText input = passwordLayout.getEditText();
        // The password is copied into a char array with getChars instead of being turned into a
        // String.
        char[] password = new char[input.length()];
        input.getText().getChars(0, input.length(), password, 0);
        passwordLayout.setError(password.length == 0 ? getString(R.string.error_password) : null);
        return password.length == 0 ? null : password;
    }

    private void requestRecaptcha(Callback<String> onToken) {
        // The listeners are scoped to this activity, so they are dropped when it stops; on failure
        // only a toast shows and onToken is never called, so no request is sent.
        SafetyNet.getClient(this)
                .verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
                .addOnSuccessListener(this, result -> onToken.accept(result.getTokenResult()))
                .addOnFailureListener(this, e -> Toast.makeText(this, getString(R.string.error_recaptcha), Toast.LENGTH_SHORT).show());
    }

    /** Shows the progress while the request runs; the response goes to onResult on the main thread. */
    private <T> void run(Flowable<ApiResponse<T>> request, Consumer<ApiResponse<T>> onResult) {
        // doFinally hides the bar after success, error or disposal; with two requests in flight
        // the first to end hides it. A thrown error gets the generic message instead of the
        // response text.
        disposables.add(request
                .doOnSubscribe(s -> progressBar.setVisibility(View.VISIBLE))
                .doFinally(() -> progressBar.setVisibility(View.INVISIBLE))
                .subscribe(onResult, e -> showMessage(getString(R.string.error_unknown), false)));
    }

    private void showMessage(String message, boolean closeApp) {
        // With closeApp the dialog cannot be dismissed by back or outside taps, and OK finishes
        // the activity; otherwise OK just closes it.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(!closeApp)
                .setPositiveButton(R.string.ok, closeApp ? (dialog, which) -> finish() : null)
                .show();
    }

    private void openMenu() {
        // finish removes this screen, so back from the hub does not return to the login form.
        startActivity(MenuActivity.createIntent(this));
        finish();
    }
}
