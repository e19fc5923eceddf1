/*
 * Shows the reward that led here and an optional referral share action, delegating to a
 * SuccessPresenter. onCreate builds the presenter from the Payment in the arguments and enables
 * the options menu. onViewCreated binds the views and calls start(), which shows the reward and
 * loads the referral data, and onDestroyView calls stop(). The share button asks the presenter for
 * a text that comes back through showShareSheet, and the close menu item leads to the menu screen.
 */
package com.prirenia.wallet.presentation.success;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.common.state.NotificationChannel;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.utils.KeyboardUtils;

public class SuccessFragment extends BaseFragment implements SuccessView {

    private SuccessPresenter presenter;

    private TextView rewardText;
    private TextView shareMessageText;
    private ImageView currencyLogo;
    private Button shareButton;

    private View.OnClickListener shareClickListener = v -> onShareClicked(v);

    private void onShareClicked(View view) {
        this.presenter.share();
    }

    public static SuccessFragment newInstance(Payment reward) {
        Bundle args = new Bundle();
        args.putSerializable("arg_reward", reward);

        SuccessFragment fragment = new SuccessFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // The presenter is built here so it exists before onViewCreated calls start().
        this.presenter = new SuccessPresenterImpl(
                this,
                (Payment) getArguments().getSerializable("arg_reward"),
                WalletRepository.getInstance(),
                new ToggleSettingUseCase());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The close item is handled in onOptionsItemSelected, which forwards it to the presenter.
        inflater.inflate(R.menu.success, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_success, container, false);
    }

    @Override
    public void showShareSheet(String share) {
        // The text is the response body of the presenter's share request, passed on unchanged.
        KeyboardUtils.shareVia(getActivity(), NotificationChannel.ALL, share);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rewardText = view.findViewById(R.id.text_reward);
        shareMessageText = view.findViewById(R.id.text_share_message);

        currencyLogo = view.findViewById(R.id.img_currency_logo);

        shareButton = view.findViewById(R.id.btn_share);
        // The share icon is built through VectorDrawableCompat and placed on the start side, which
        // follows the layout direction.
        shareButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.ic_share, null),
                null,
                null,
                null
        );

        shareButton.setOnClickListener(shareClickListener);

        // All views must be bound before this call, because start() immediately calls showReward.
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending reward and share requests so their callbacks do not reach destroyed
        // views.
        presenter.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_close:
                // Returning true marks the item as handled, so it is not passed on further.
                presenter.onCloseClicked();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showShareError() {
        Toast.makeText(getContext(), getString(R.string.error_share), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setShareMessage(String shareMessage) {
        shareMessageText.setText(shareMessage);
    }

    @Override
    public void attachPresenter(SuccessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void navigateToMenu() {
        // Only starts the menu screen; this activity is not finished here, and back is ignored on
        // it.
        startActivity(MenuActivity.createIntent(getContext()));
    }

    @Override
    public void setShareVisible(boolean visible) {
        // The message and button are toggled together, so a reward that is not positive hides
        // both.
        shareMessageText.setVisibility(visible ? View.VISIBLE : View.GONE);
        shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showReward(Payment reward) {
        // Needs a Payment with a party; the party's logo URL is loaded by Glide with no
        // placeholder.
        rewardText.setText(reward.getAmountText());
        GlideUtils.with(currencyLogo).load(reward.getParty().getLogoUrl()).into(currencyLogo);
    }
}
