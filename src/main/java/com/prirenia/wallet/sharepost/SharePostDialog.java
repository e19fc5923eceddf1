/*
 * Shows a bottom sheet for sharing a link. The link passed in the arguments goes to a share
 * chooser, while referral details are fetched when the dialog is built and written into three text
 * views. onCreateDialog binds the views and buttons, then starts loadReferral; a successful
 * response fills the link, description and share message, and a failed response or an error shows
 * a toast. onDestroyView disposes the pending request so its callbacks no longer touch the views.
 */
package com.prirenia.wallet.sharepost;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prirenia.wallet.R;
import com.prirenia.wallet.common.state.NotificationChannel;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.data.models.MemoPayment;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.utils.KeyboardUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SharePostDialog extends BottomSheetDialogFragment {

    /**
     * Tag used by showIfAbsent to detect an attached sheet and to show a new one.
     */
    private static final String DIALOG_SHARE_POSTS = "DIALOG_SHARE_POSTS";
    private static final String ARG_SHARE_LINK = "arg_share_link";

    private String shareLink;
    private String referralLink;
    private MemoPayment referral;

    private TextView linkView;
    private TextView descriptionView;
    private TextView referralLinkView;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Does nothing if a sheet with this tag is already attached, so repeated calls open only one
     * sheet.
     */
    public static void showIfAbsent(FragmentManager fm, String link) {
        SharePostDialog dialog = (SharePostDialog) fm.findFragmentByTag(DIALOG_SHARE_POSTS);
        if (dialog == null) {
            dialog = newInstance(link);
            dialog.show(fm, DIALOG_SHARE_POSTS);
        }
    }

    private void showError() {
        String errorString = getString(R.string.error_loading_referral);
        Toast.makeText(getContext(), errorString, Toast.LENGTH_SHORT).show();
    }

    /**
     * The body is cast to Promotion. Its terms URL becomes the copyable link, the reward memo
     * becomes the description, and the reward amount text and party code fill the two placeholders
     * of share_link_with_friends.
     */
    private void onReferralLoaded(ApiResponse<?> response) throws Exception {
        if (response.isSuccessful()) {
            Promotion promotion = (Promotion) response.getBody();
            referralLink = promotion.getTermsUrl();
            referral = promotion.getReferralReward();

            referralLinkView.setText(referralLink);
            descriptionView.setText(referral.getMemo());

            String referrerAmount = referral.getAmountText();
            String referrerSymbol = referral.getParty().getCode();
            String shareLinkMessage = getString(R.string.share_link_with_friends, referrerAmount, referrerSymbol);
            linkView.setText(shareLinkMessage);
        } else {
            showError();
        }
    }

    private void onReferralError(Throwable error) throws Exception {
        Log.e("SharePostFragment", "Error loading referral", error);
        showError();
    }

    private void onCloseClicked(@SuppressWarnings("unused") View view) {
        dismiss();
    }

    private void onSelectAppClicked(@SuppressWarnings("unused") View view) {
        // Shares the link from the arguments, not the loaded referral link.
        KeyboardUtils.shareVia(getActivity(), NotificationChannel.ALL, shareLink);
    }

    private void onCopyClicked(@SuppressWarnings("unused") View view) {
        String copyLabel = getString(R.string.referral_copy_link_label);
        // Copies whatever the view shows, so before a successful load it copies the layout's
        // initial text rather than a referral link.
        String copyValue = referralLinkView.getText().toString();
        KeyboardUtils.copyToClipboard(getContext(), copyLabel, copyValue);
        String message = getString(R.string.link_copied);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void loadReferral() {
        // Runs from onCreateDialog, so each time the dialog is built it fetches again; the
        // subscription is kept so onDestroyView can dispose it.
        Disposable disposable = new ToggleSettingUseCase()
                .executeWith(false)
                .subscribe(this::onReferralLoaded, this::onReferralError);
        disposables.add(disposable);
    }

    public static SharePostDialog newInstance(final String sharePostsLink) {
        Bundle args = new Bundle();
        args.putString(ARG_SHARE_LINK, sharePostsLink);
        SharePostDialog fragment = new SharePostDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(@SuppressWarnings("unused") Bundle savedInstanceState) {
        // Read here rather than in a field initializer, because newInstance sets the arguments
        // only after the constructor has run.
        shareLink = getArguments().getString(ARG_SHARE_LINK);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_share_post, null, false);

        ImageButton closeButton = contentView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this::onCloseClicked);

        Button selectAppButton = contentView.findViewById(R.id.btn_select_app);
        selectAppButton.setOnClickListener(this::onSelectAppClicked);

        linkView = contentView.findViewById(R.id.text_share_referral_link);

        descriptionView = contentView.findViewById(R.id.text_referral_description);
        referralLinkView = contentView.findViewById(R.id.text_referral_link);

        Button copyButton = contentView.findViewById(R.id.btn_copy);
        copyButton.setOnClickListener(this::onCopyClicked);

        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        dialog.setContentView(contentView);
        dialog.getBehavior().setDraggable(false);
        dialog.getBehavior().setState(3);

        // Started after the text views are bound, since the success callback writes to them.
        loadReferral();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Disposes the referral request, so its callbacks cannot write to the views of a destroyed
        // dialog.
        disposables.clear();
        super.onDestroyView();
    }


}
