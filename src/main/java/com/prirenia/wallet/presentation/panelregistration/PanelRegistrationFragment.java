/*
 * Shows one registration panel and lets the user register for it, as the view half of a presenter
 * pair. onCreate builds PanelRegistrationPresenterImpl from the serialized panel argument.
 * onViewCreated binds the widgets and then starts the presenter, which draws the panel and replays
 * load states that toggle the button and the progress bar. A register tap goes to the presenter,
 * which answers with a success toast and closing the activity, or with an error dialog.
 * onDestroyView stops the presenter so its subscriptions end with the view.
 */
package com.prirenia.wallet.presentation.panelregistration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.RegistrationPanel;
import com.prirenia.wallet.domain.usecase.ClearCacheUseCase;
import com.prirenia.wallet.utils.KeyboardUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class PanelRegistrationFragment extends BaseFragment implements PanelRegistrationView {

    private static final String ARG_PANEL_REGISTRATION = "arg_panel_registration";

    private PanelRegistrationPresenter presenter;

    private ImageView imageView;
    private TextView titleText;
    private TextView descriptionText;

    private Button registerButton;
    private ProgressBar progressBar;

    /**
     * The panel is kept in the arguments Bundle rather than a field, so the framework can recreate
     * the fragment with the same panel after a restart; onCreate reads it back under the same key.
     */
    public static PanelRegistrationFragment newInstance(RegistrationPanel registrationPanel) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_PANEL_REGISTRATION, registrationPanel);

        PanelRegistrationFragment fragment = new PanelRegistrationFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void onRegisterClicked(View view) {
        presenter.register();
    }

    @Override
    public void showRegisterSuccess() {
        Toast.makeText(getContext(), getString(R.string.register_panel_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter's constructor calls attachPresenter, which assigns this same instance a
        // second time.
        presenter = new PanelRegistrationPresenterImpl(this, new ClearCacheUseCase(), (RegistrationPanel) getArguments().getSerializable(ARG_PANEL_REGISTRATION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_panel_registration, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stop clears the presenter's subscriptions, so state updates or a late registration
        // result never reach widgets of a destroyed view; if a new view is created, onViewCreated
        // calls start and subscribes again.
        presenter.stop();
    }

    @Override
    public void setRegisterEnabled(boolean enabled) {
        registerButton.setEnabled(enabled);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // GONE also removes the bar from the layout, unlike INVISIBLE.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attachPresenter(PanelRegistrationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setInputBlocked(boolean blocked) {
        setFinishOnDismiss(blocked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageView = view.findViewById(R.id.img_activity);
        progressBar = view.findViewById(R.id.progress_bar);

        registerButton = view.findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this::onRegisterClicked);

        titleText = view.findViewById(R.id.text_title);
        descriptionText = view.findViewById(R.id.text_description);

        // This must come after the findViewById calls, because start calls showPanel right away,
        // and showPanel writes to imageView and both text views.
        presenter.start();
    }

    @Override
    public void closeScreen() {
        getActivity().finish();
    }

    @Override
    public void showPanel(RegistrationPanel registrationPanel) {
        // The image URL is the panel's getNote value, loaded and center-cropped to fill the view.
        GlideUtils.with(imageView)
                .load(registrationPanel.getNote())
                .centerCrop()
                .into(imageView);

        descriptionText.setText(registrationPanel.getDescription());
        titleText.setText(registrationPanel.getTitle());
    }

    @Override
    public void showError(String message) {
        // Falls back to a generic message when the server sent none
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(KeyboardUtils.isBlank(message) ? getString(R.string.error_unknown) : message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
