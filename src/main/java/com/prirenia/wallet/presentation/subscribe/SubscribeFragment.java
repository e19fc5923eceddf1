/*
 * Renders the subscribe screen and forwards user actions to a SubscribePresenter. onCreate builds
 * the presenter from the activity id in the arguments, onViewCreated binds the views and calls
 * start(), and onDestroyView calls stop(); in between, the presenter drives the screen through the
 * SubscribeView callbacks. The subscribe button only asks for confirmation, the dialog's positive
 * button sends the subscription, and the retry button reloads the activity. Loading, content and
 * retry are shown as mutually exclusive view groups.
 */
package com.prirenia.wallet.presentation.subscribe;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.repository.ActivityRepositoryImpl;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.ui.ConfirmDialogFragment;

public class SubscribeFragment extends BaseFragment implements SubscribeView {

    private SubscribePresenter presenter;

    private ProgressBar contentProgressBar;
    private Group contentGroup;
    private Group retryGroup;

    private TextView descriptionText;
    private ImageView activityImage;
    private TextView rewardText;
    private Button subscribeButton;
    private ProgressBar imageProgressBar;

    /**
     * The subscribe button only opens the confirmation; the request itself is sent from
     * confirmClickListener, which is attached to each dialog's positive button.
     */
    private View.OnClickListener subscribeClickListener = v -> onSubscribeClicked(v);
    private View.OnClickListener confirmClickListener = v -> onConfirmClicked(v);

    private void onSubscribeClicked(View view) {
        presenter.requestSubscription();
    }

    private void onConfirmClicked(View v) {
        presenter.subscribe();
    }

    private void onRetryClicked(View view) {
        presenter.loadActivity();
    }

    /**
     * The id goes into the fragment arguments, so it is kept across recreation. onCreate reads it back
     * with getInt.
     */
    public static SubscribeFragment newInstance(int activityId) {
        Bundle args = new Bundle();
        // The int is autoboxed to an Integer, which Bundle.getInt can read back.
        args.putSerializable("arg_activity_id", activityId);
        SubscribeFragment fragment = new SubscribeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Every dialog gets the confirm listener, so its positive action calls presenter.subscribe()
     * even for the already-subscribed notice, where subscribe() returns early because the activity
     * is urgent. A call made while a "dialog" fragment is attached is dropped, not queued.
     */
    private void showDialog(String title, String msg, String postText, Payment payment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // Only one dialog at a time
        if (getActivity().getSupportFragmentManager().findFragmentByTag("dialog") == null) {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(title, msg, postText, payment);
            dialogFragment.setPositiveListener(this.confirmClickListener);
            dialogFragment.show(transaction, "dialog");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here so it exists before onViewCreated calls start(). Its constructor
        // registers itself back through attachPresenter.
        this.presenter = new SubscribePresenterImpl(this, getArguments().getInt("arg_activity_id"), ActivityRepositoryImpl.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.contentGroup = view.findViewById(R.id.group_content);
        this.retryGroup = view.findViewById(R.id.group_retry);

        this.contentProgressBar = view.findViewById(R.id.progress_bar_load);

        this.descriptionText = view.findViewById(R.id.text_description);
        // ScrollingMovementMethod lets a long description scroll inside its TextView.
        descriptionText.setMovementMethod(new ScrollingMovementMethod());

        this.rewardText = view.findViewById(R.id.text_reward);

        this.subscribeButton = view.findViewById(R.id.btn_subscribe);
        subscribeButton.setOnClickListener(subscribeClickListener);

        this.activityImage = view.findViewById(R.id.img_activity);

        this.imageProgressBar = view.findViewById(R.id.progress_bar);

        Button retryButton = view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(v -> onRetryClicked(v));

        // All views must be bound before this call, because start() immediately replays the IDLE
        // states into setLoading and setButtonEnabled.
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposes the presenter's subscriptions so no callback touches these views after they are
        // gone; the presenter itself survives, and start() subscribes again when the view is
        // recreated.
        presenter.stop();
    }

    @Override
    public void showConfirmDialog(String tokenName, Payment payment) {
        showDialog(getString(R.string.confirm), tokenName, getString(R.string.btn_subscribe), payment);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The retry group is hidden in both cases, so a retry goes straight from the retry group
        // to the progress bar.
        contentGroup.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        contentProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

        retryGroup.setVisibility(View.GONE);
    }

    @Override
    public void setButtonEnabled(boolean buttonEnabled) {
        subscribeButton.setEnabled(buttonEnabled);
    }

    @Override
    public void showRetry() {
        contentGroup.setVisibility(View.GONE);
        contentProgressBar.setVisibility(View.GONE);

        retryGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void setImageLoading(boolean loading) {
        // This second progress bar is shown by the presenter while a subscription request is
        // running.
        imageProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingState(boolean loading) {
        // The presenter passes false while a subscription request is running and true otherwise;
        // the flag goes to BaseFragment's setFinishOnDismiss.
        setFinishOnDismiss(loading);
    }

    @Override
    public void close() {
        // Called after a successful subscription; it finishes the host activity rather than
        // popping the fragment.
        getActivity().finish();
    }

    @Override
    public void attachPresenter(SubscribePresenter presenter) {
        // Called from the presenter's constructor, so it reassigns the same instance that onCreate
        // stores.
        this.presenter = presenter;
    }

    @Override
    public void showSubscribed() {
        // Used both after a successful subscribe and when the loaded activity is urgent; only the
        // label and background change, and the button is not disabled here.
        subscribeButton.setText(R.string.btn_subscribed);
        subscribeButton.setBackgroundResource(R.drawable.bg_button_color_disabled);
    }

    @Override
    public void showError() {
        // A new dialog is shown for each failure; the presenter calls this for an unsuccessful
        // response and for a stream error alike.
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(R.string.error_connection)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showDescription(String description) {
        descriptionText.setText(description);
    }

    @Override
    public void showAlreadySubscribed() {
        showDialog(
                getString(R.string.already_subscribed_title),
                getString(R.string.already_subscribed_msg),
                getString(R.string.ok),
                null
        );
    }

    @Override
    public void showSubscribeButton() {
        // Sets the label for an activity that is not urgent; the background is not changed here.
        subscribeButton.setText(R.string.btn_subscribe);
    }

    @Override
    public void loadImage(String logo) {
        // The presenter passes the activity's token symbol as the source; Glide crops it to a
        // circle and shows the placeholder until it loads.
        GlideUtils.with(activityImage)
                .load(logo)
                .circleCrop()
                .placeholder(R.drawable.ic_img_load_large)
                .into(activityImage);
    }

    @Override
    public void showReward(String amount) {
        rewardText.setText(amount);
    }
}
