/*
 * Screen that shows the masked session email and lets the user request a verification email or
 * check whether the address is verified, with all logic delegated to VerifyEmailPresenterImpl. The
 * presenter is created in onCreate and started in onViewCreated after the buttons are wired. It is
 * asked for a silent status check on every onResume and stopped in onDestroyView. It calls back
 * through the VerifyEmailView methods to toggle progress and buttons, show toasts and open the
 * next screen.
 */
package com.prirenia.wallet.presentation.verifyemail;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.domain.usecase.SessionCheckUseCase;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.presentation.editprofile.EditProfileActivity;
import com.prirenia.wallet.presentation.menu.MenuActivity;

public class VerifyEmailFragment extends BaseFragment implements VerifyEmailView {

  private Button requestButton;
  private Button verifyButton;
  private ProgressBar progressBar;
  private TextView subtitleText;
  private VerifyEmailPresenter presenter;

  public static VerifyEmailFragment newInstance(boolean isSignUp) {
    Bundle args = new Bundle();
    args.putBoolean("arg_is_sign_up", isSignUp);
    VerifyEmailFragment fragment = new VerifyEmailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are read without a null check, so the fragment must be created through
    // newInstance.
    boolean isSignUp = getArguments().getBoolean("arg_is_sign_up");
    // The presenter's constructor also calls attachPresenter, which stores the same instance in
    // this field again.
    presenter = new VerifyEmailPresenterImpl(this, WalletRepository.getInstance(), new SessionCheckUseCase(),
        isSignUp);
  }

  private void onRequestClick(View v) {
    presenter.sendVerificationEmail();
  }

  private void onVerifyClick(View v) {
    presenter.checkVerificationAndReport();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_verify_email, container, false);
  }

  @Override public void onResume() {
    super.onResume();
    // Runs on every resume, so coming back to this screen re-checks verification; a not-verified
    // answer stays silent here.
    presenter.checkVerificationStatus();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    progressBar = view.findViewById(R.id.progress_bar);
    requestButton = view.findViewById(R.id.btn_request_email);
    verifyButton = view.findViewById(R.id.btn_is_verify);
    subtitleText = view.findViewById(R.id.text_subtitle);
    requestButton.setOnClickListener(this::onRequestClick);
    verifyButton.setOnClickListener(this::onVerifyClick);
    // Runs after the views are looked up, because start immediately renders the email text and the
    // initial IDLE state into them.
    presenter.start();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // stop only clears the presenter's subscriptions, so a later onViewCreated can start the same
    // presenter again.
    presenter.stop();
  }

  @Override public void setProgressVisible(boolean visible) {
    progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override public void setVerifyEnabled(boolean enabled) {
    verifyButton.setEnabled(enabled);
  }

  @Override public void setRequestEnabled(boolean enabled) {
    requestButton.setEnabled(enabled);
  }

  @Override public void showEmailSent() {
    Toast.makeText(getContext(), getString(R.string.email_sent), Toast.LENGTH_SHORT).show();
  }

  @Override public void showSendEmailError() {
    Toast.makeText(getContext(), getString(R.string.error_sending_email), Toast.LENGTH_SHORT).show();
  }

  @Override public void attachPresenter(VerifyEmailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void showEmailDescription(String maskedEmail) {
    String text = getString(R.string.verify_email_description, maskedEmail);
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    StyleSpan span = new StyleSpan(Typeface.BOLD);
    // Finds the masked email inside the formatted description to bold only that part; for text
    // "Sent to x@y" and maskedEmail "x@y", spanStart is 8 and spanEnd is 11.
    int spanStart = text.indexOf(maskedEmail);
    int spanEnd = spanStart + maskedEmail.length();
    // SPAN_INCLUSIVE_INCLUSIVE also bolds text inserted at either edge of the span.
    builder.setSpan(span, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    subtitleText.setText(builder);
  }

  @Override public void showNotVerified() {
    Toast.makeText(getContext(), getString(R.string.email_not_verified), Toast.LENGTH_SHORT).show();
  }

  @Override public void showCheckError() {
    Toast.makeText(getContext(), getString(R.string.error_check_verified_email), Toast.LENGTH_SHORT).show();
  }

  @Override public void showEmailVerified() {
    Toast.makeText(getContext(), getString(R.string.email_verified), Toast.LENGTH_SHORT).show();
  }

  @Override public void openEditProfile() {
    // Uses the sign-up intent; the presenter calls this only when it was built with isSignUp true.
    Intent intent = EditProfileActivity.getSignUpIntent(getContext());
    startActivity(intent);
  }

  @Override public void openMenu() {
    Intent intent = MenuActivity.createIntent(getContext());
    startActivity(intent);
  }

  @Override public void setRequestButtonVisible(boolean visible) {
    requestButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
