/*
 * Builds a confirmation dialog from a title, a message, a button text and an optional Payment
 * reward. All four are passed through the fragment arguments so they survive recreation.
 * onCreateDialog reads them back, fills the inflated layout, and shows or hides the reward row.
 * The positive listener lives only in a field that the caller sets after newInstance.
 */
package com.prirenia.wallet.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Payment;

/**
 * The positive button runs positiveListener, then dismiss, which is also what the negative button
 * calls.
 */
public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Optional; a null value is allowed and is checked in onClick.
     */
    private View.OnClickListener positiveListener;

    private void onNegativeClicked(View view) {
        dismiss();
    }

    public static ConfirmDialogFragment newInstance(String title, String message, String buttonText, Payment reward) {
        Bundle args = new Bundle();
        args.putString("arg_title", title);
        args.putString("arg_message", message);
        args.putString("arg_btn_text", buttonText);
        // The reward key is written only for a non-null Payment. getSerializable then returns null
        // for the absent key, which sends onCreateDialog to the branch that hides the reward
        // views.
        if (reward != null) {
            args.putSerializable("arg_reward", reward);
        }

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Expects the arguments set by newInstance; a fragment created without them fails on the first
     * getArguments call.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("arg_title");
        String message = getArguments().getString("arg_message");
        String button = getArguments().getString("arg_btn_text");
        Payment reward = (Payment) getArguments().getSerializable("arg_reward");

        // Inflated with a null root because AlertDialog.Builder.setView supplies the parent later.
        View dialogContent = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_subscription, null, false);
        TextView titleText = dialogContent.findViewById(R.id.text_dialog_title);
        titleText.setText(title);
        TextView messageText = dialogContent.findViewById(R.id.text_message);
        messageText.setText(message);

        Button positiveButton = dialogContent.findViewById(R.id.btn_positive);
        // The fragment itself handles the positive button, so its onClick reads the stored
        // listener at tap time and picks up a listener set after the dialog was built.
        positiveButton.setOnClickListener(this);

        Button negativeButton = dialogContent.findViewById(R.id.btn_negative);
        negativeButton.setOnClickListener(this::onNegativeClicked);

        ImageView currencyLogoView = dialogContent.findViewById(R.id.img_currency_logo);
        TextView rewardText = dialogContent.findViewById(R.id.text_reward);
        if (reward != null) {
            rewardText.setText(reward.getAmountText());
            // Loads the logo URL of reward.getParty() into the image view through GlideUtils.
            GlideUtils.with(currencyLogoView).load(reward.getParty().getLogoUrl()).into(currencyLogoView);
        } else {
            rewardText.setVisibility(View.GONE);
            currencyLogoView.setVisibility(View.GONE);
        }

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogContent).create();
        // Swaps the window background for bg_dialog; getWindow is available once create has built
        // the dialog.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);

        return dialog;
    }

    /**
     * Not kept in the arguments, so after the system recreates the fragment it is null and onClick
     * only calls dismiss.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (positiveListener != null) {
            positiveListener.onClick(view);
        }
        dismiss();
    }
}
