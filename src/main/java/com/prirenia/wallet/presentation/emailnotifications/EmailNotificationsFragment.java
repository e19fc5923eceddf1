/*
 * Email-notification screen: a single subscribe/unsubscribe button and a progress bar that
 * EmailNotificationsPresenterImpl drives through the view methods. The presenter is created in
 * onCreate, started in onViewCreated once the widgets are looked up, and stopped in onDestroyView.
 * Button clicks go to submitSubscription, and the presenter's state callbacks set visibility,
 * enablement, the button label and messages.
 */
package com.prirenia.wallet.presentation.emailnotifications;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.domain.usecase.IsEnabled;
import com.prirenia.wallet.domain.usecase.SendNotification;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class EmailNotificationsFragment extends BaseFragment implements EmailNotificationsView {

    private EmailNotificationsPresenter presenter;

    private Button submitButton;
    private ProgressBar progressBar;

    public static EmailNotificationsFragment newInstance() {
        // The screen takes no arguments, so the bundle stays empty.
        Bundle args = new Bundle();
        EmailNotificationsFragment fragment = new EmailNotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_email_notifications, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not kept here. Its constructor calls attachPresenter, which stores
        // it in the presenter field.
        new EmailNotificationsPresenterImpl(this, new IsEnabled(), new SendNotification());
    }

    @Override
    public void attachPresenter(EmailNotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this::onSubmitClicked);
        // Started only after the widgets are found, since the presenter's state callbacks use
        // submitButton and progressBar at once.
        presenter.start();
    }

    private void onSubmitClicked(View view) {
        presenter.submitSubscription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping clears the presenter's subscriptions, so no further callbacks reach the views
        // of the destroyed layout.
        presenter.stop();
    }

    @Override
    public void setLoadingVisible(boolean loadingVisible) {
        Log.d("EmailNotifications", "Load visibility changed:" + loadingVisible);
        // While loading, the button is hidden and the shared progress bar shown.
        // setSubmitProgressVisible uses the same bar but leaves the button visible.
        submitButton.setVisibility(loadingVisible ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadError() {
        Toast.makeText(getContext(), getString(R.string.error_loading_content), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setContentVisible(boolean contentVisible) {
        // The presenter passes false while a submit is in flight and true otherwise, and that flag
        // goes to setFinishOnDismiss.
        setFinishOnDismiss(contentVisible);
    }

    @Override
    public void setSubmitProgressVisible(boolean submitProgressVisible) {
        Log.d("EmailNotifications", "Submit visibility changed:" + submitProgressVisible);
        progressBar.setVisibility(submitProgressVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubmitEnabled(boolean submitEnabled) {
        submitButton.setEnabled(submitEnabled);
    }

    @Override
    public void setSubscribedState(boolean subscribed) {
        // The label names the action available: Unsubscribe when subscribed, Subscribe when not.
        submitButton.setText(subscribed ? R.string.btn_unsubscribe : R.string.btn_subscribe);
    }

    @Override
    public void showSubmitError() {
        // The OK button has no listener, so it only dismisses the dialog.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(getString(R.string.error_unknown))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showSubscribedSuccess() {
        Toast.makeText(getContext(), getString(R.string.emails_subscribed_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUnsubscribedSuccess() {
        Toast.makeText(getContext(), getString(R.string.emails_unsubscribed_success), Toast.LENGTH_SHORT).show();
    }
}
