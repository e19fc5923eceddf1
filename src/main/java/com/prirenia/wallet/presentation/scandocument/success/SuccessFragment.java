/*
 * Shows the completion screen with a value fetched by its presenter, plus a done button. The
 * presenter is built in onCreate from the arg_is_sign_up argument, started in onViewCreated once
 * passIdText is bound, and stopped in onDestroyView. The button's click goes to onContinue, which
 * calls back into either openMenu or close.
 */
package com.prirenia.wallet.presentation.scandocument.success;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.presentation.menu.MenuActivity;

public class SuccessFragment extends BaseFragment implements SuccessView, View.OnClickListener {

    public static SuccessFragment newInstance(boolean isSignUp){
        final Bundle args = new Bundle();
        args.putBoolean("arg_is_sign_up", isSignUp);

        final SuccessFragment fragment = new SuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SuccessPresenter presenter;
    private TextView passIdText;

    public SuccessFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; a fragment made with the bare constructor
        // has none.
        presenter = new SuccessPresenterImpl(this,
                getArguments().getBoolean("arg_is_sign_up"), new ToggleSettingUseCase());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_success_sign_up, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.stop();
    }

    @Override
    public void attachPresenter(SuccessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPassId(@NonNull String passId) {
        // The value is inserted into the instar_pass_id format string.
        passIdText.setText(getString(R.string.instar_pass_id, passId));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Button done = view.findViewById(R.id.btn_done);
        done.setOnClickListener(this);

        // Bound before presenter.start so that showPassId has its target when the fetch result
        // arrives.
        passIdText = view.findViewById(R.id.text_instar_pass_id);

        presenter.start();
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    @Override
    public void openMenu() {
        // Opens the menu without finishing this activity.
        final Intent intent = MenuActivity.createIntent(getContext());
        startActivity(intent);
    }

    @Override public void onClick(View view) {
        presenter.onContinue();
    }
}
