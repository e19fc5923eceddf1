/*
 * Runs a three-step account-creation wizard (name, key, confirm) by swapping one step fragment at
 * a time into the content container, while a presenter performs the actual creation. The activity
 * holds the entered name and key, which arrive through setAccountName and setKey, and builds each
 * new step fragment from them. Continue moves forward a step and, on the confirm step, hands both
 * values to the presenter. The presenter then drives the loading bar, the back-press lock and the
 * result dialogs through CreateAccountScreen. The presenter attaches itself during onCreate and is
 * started only after the views are bound.
 */
package com.prirenia.wallet.presentation.createaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.domain.usecase.ChangePassword;
import com.prirenia.wallet.presentation.createaccount.confirm.ConfirmAccountFragment;
import com.prirenia.wallet.presentation.createaccount.publickey.KeyFragment;
import com.prirenia.wallet.presentation.createaccount.pickaccount.AccountNameFragment;

public class CreateAccountActivity extends ToolbarActivity implements CreateAccountFormView, CreateAccountScreen {

  private Button continueButton;
  private Button backButton;
  private ProgressBar progressBar;
  private CreateAccountPresenter presenter;
  /**
   * Current wizard input, starting empty and overwritten by setAccountName and setKey; each step
   * fragment is rebuilt from these values whenever it is shown.
   */
  private String accountName = "";
  private String key = "";
  private CreateAccountActivity.Step step;
  /**
   * Gates the system back press; the presenter clears it while creation is loading, so the user
   * cannot leave during the request.
   */
  private boolean backEnabled = true;

  public CreateAccountActivity() {
    this.step = CreateAccountActivity.Step.ACCOUNT;
  }

  /**
   * Steps back one screen: CONFIRM goes to KEY, and KEY goes to ACCOUNT and hides the back button
   * because the first step has nothing before it. On ACCOUNT it does nothing.
   */
  private void onBackClicked(View v) {
    if (step == Step.KEY) {
      showAccountStep(accountName);
      step = Step.ACCOUNT;
      backButton.setVisibility(View.GONE);
    } else if (step == Step.CONFIRM) {
      showKeyStep(key);
      step = Step.KEY;
      backButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Moves forward one step, rebuilding the next fragment from the stored values, e.g. ACCOUNT →
   * KEY → CONFIRM; only a press while on CONFIRM submits through the presenter.
   */
  private void onContinueClicked(View v) {
    if (step == Step.ACCOUNT) {
      showKeyStep(key);
      step = Step.KEY;
      backButton.setVisibility(View.VISIBLE);
    } else if (step == Step.KEY) {
      showConfirmStep(accountName, key);
      step = Step.CONFIRM;
      backButton.setVisibility(View.VISIBLE);
    } else {
      presenter.createAccount(accountName, key);
    }
  }

  private void onSuccessOk(DialogInterface dialog, int which) {
    finish();
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, CreateAccountActivity.class);
  }

  private void showConfirmStep(String accountName, String key) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // replace removes whatever step was showing, so only one step fragment occupies layout_content
    // at a time.
    transaction.replace(R.id.layout_content, ConfirmAccountFragment.newInstance(accountName, key));
    transaction.commit();
  }

  private void showAccountStep(String accountName) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.layout_content, AccountNameFragment.newInstance(accountName));
    transaction.commit();
  }

  private void showKeyStep(String generatedKey) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.layout_content, KeyFragment.newInstance(generatedKey));
    transaction.commit();
  }

  @Override
  public void setContinueEnabled(boolean enabled) {
    continueButton.setEnabled(enabled);
  }

  @Override
  public void setAccountName(String value) {
    accountName = value;
  }

  @Override
  public void showCreateError() {
    new MaterialAlertDialogBuilder(this)
        .setTitle(R.string.error_generic_title)
        .setMessage(R.string.error_creating_account)
        .setPositiveButton(R.string.ok, null)
        .show();
  }

  @Override
  public void attachPresenter(CreateAccountPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void setLoading(boolean loading) {
    // Both buttons are disabled while loading, so a second submit or a step change cannot start
    // during the request.
    continueButton.setEnabled(!loading);
    backButton.setEnabled(!loading);
    progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setKey(String key) {
    this.key = key;
  }

  @Override
  public void setBackEnabled(boolean backEnabled) {
    this.backEnabled = backEnabled;
  }

  @Override
  public void onBackPressed() {
    if (backEnabled) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_account);
    // The constructor calls attachPresenter, which sets the presenter field used below and in
    // onDestroy; the returned object is not kept here.
    new CreateAccountPresenterImpl(this, new ChangePassword());
    setupDefaultToolbar(true);
    setTitleRes(R.string.create_account_title);
    progressBar = findViewById(R.id.progress_bar);
    continueButton = findViewById(R.id.btn_continue);
    backButton = findViewById(R.id.btn_back);
    backButton.setOnClickListener(v -> onBackClicked(v));
    continueButton.setOnClickListener(v -> onContinueClicked(v));
    showAccountStep(accountName);
    // Started last because the state stream it subscribes to calls setLoading and setBackEnabled,
    // which need the buttons and progress bar found above.
    presenter.start();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the presenter's subscriptions so no state change or request result reaches this
    // destroyed activity.
    presenter.stop();
  }

  @Override
  public void showSuccess() {
    // Not cancelable, so the user must press OK, which finishes the activity and closes the
    // wizard.
    new MaterialAlertDialogBuilder(this)
        .setTitle(R.string.success_title)
        .setMessage(R.string.success_creating_account)
        .setCancelable(false)
        .setPositiveButton(R.string.ok, (dialog, which) -> onSuccessOk(dialog, which))
        .show();
  }

  /**
   * Wizard position, listed in the order that onContinueClicked walks forward.
   */
  private enum Step {
    ACCOUNT,
    KEY,
    CONFIRM
  }
}
