/*
 * Shows the reward earned for an uploaded receipt and offers two actions: sharing it and uploading
 * another receipt. onCreate reads a Payment from the arguments and builds
 * ReceiptSuccessPresenterImpl, whose constructor hands itself back through attachPresenter.
 * onViewCreated binds the views and calls presenter.start, which pushes the reward into
 * showReward. Button clicks go to the presenter, which calls back into shareText, showShareError
 * or navigateToSteps, and onDestroy stops it.
 */
package com.prirenia.wallet.presentation.receipts.success;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.common.state.NotificationChannel;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.domain.usecase.GetAuthToken;
import com.prirenia.wallet.presentation.receipts.ReceiptStepsActivity;
import com.prirenia.wallet.utils.KeyboardUtils;

public class ReceiptSuccessFragment extends BaseFragment implements ReceiptSuccessView {

    /**
     * Not assigned directly in this class; it arrives through attachPresenter, which the
     * presenter's constructor calls inside onCreate.
     */
    private ReceiptSuccessPresenter presenter;
    private ImageView rewardLogo;
    private TextView rewardText;

    /**
     * The reward travels as a Serializable under arg_reward, and onCreate reads it back with the same
     * key, so both places must match.
     */
    public static ReceiptSuccessFragment newInstance(Payment reward) {
        Bundle args = new Bundle();
        args.putSerializable("arg_reward", reward);

        ReceiptSuccessFragment fragment = new ReceiptSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receipt_success, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        Payment payment = (Payment)bundle.getSerializable("arg_reward");
        // The new instance is not stored here: its constructor calls attachPresenter(this), which
        // fills the presenter field, so this must run before onViewCreated uses presenter.
        new ReceiptSuccessPresenterImpl(this, new GetAuthToken(), payment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rewardText = view.findViewById(R.id.text_reward);
        rewardLogo = view.findViewById(R.id.img_currency_logo);

        Button shareFriendsButton = view.findViewById(R.id.btn_share_friends);
        // The vector icon is loaded through VectorDrawableCompat from the support library.
        // Relative bounds place it at the start edge: the left in left-to-right layouts and the
        // right in right-to-left ones.
        Drawable shareIconDrawable = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(
                getResources(), R.drawable.ic_share, null);
        shareFriendsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                shareIconDrawable, null, null, null);
        shareFriendsButton.setOnClickListener(this::onShareClicked);

        Button uploadAnotherButton = view.findViewById(R.id.btn_upload_another);
        uploadAnotherButton.setOnClickListener(this::onUploadAnotherClicked);

        // Needs the presenter attached from onCreate and the reward views bound above.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with presenter.start() in onViewCreated.
        presenter.stop();
    }

    private void onUploadAnotherClicked(View view) {
        presenter.uploadAnother();
    }

    private void onShareClicked(View view) {
        presenter.shareReward();
    }

    @Override
    public void attachPresenter(ReceiptSuccessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void navigateToSteps() {
        // Opens the steps screen first and then finishes the hosting activity, so pressing back
        // from the steps screen does not return to this success screen.
        Intent intent = ReceiptStepsActivity.createIntent(getContext());
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void shareText(String text) {
        KeyboardUtils.shareVia(getActivity(), NotificationChannel.ALL, text);
    }

    @Override
    public void showShareError() {
        Context context = getContext();
        String errorMessage = getString(R.string.error_share);
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showReward(Payment reward) {
        // Fills both reward views, so it relies on onViewCreated having bound them. The logo comes
        // from the payment's party logo URL and the label from its preformatted amount text.
        GlideUtils.with(rewardLogo)
                .load(reward.getParty().getLogoUrl())
                .into(rewardLogo);
        rewardText.setText(reward.getAmountText());
    }
}
