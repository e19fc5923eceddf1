/*
 * The view half of a presenter pair for changing the password. onCreate builds
 * ChangePasswordPresenterImpl, whose constructor hands itself back through attachPresenter.
 * onViewCreated binds the views before calling the presenter's start, and onDestroyView calls
 * stop, so each view lifetime gets one start/stop pair. Both the submit button and the keyboard's
 * Done action forward the three field texts to changePassword. The presenter then drives progress,
 * form enablement, per-field errors, dialogs and closing through this class's view methods.
 */
package com.prirenia.wallet.presentation.changepassword;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirenia.wallet.R;
import com.prirenia.wallet.domain.usecase.DeleteAccount;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.utils.KeyboardUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Fragment for changing User Password implemented according MVP pattern
 */
public class ChangePasswordFragment extends BaseFragment implements ChangePasswordView,
        View.OnClickListener {

    /**
     * Assigned in onCreate and again, to the same object, by attachPresenter from the presenter's
     * constructor.
     */
    private ChangePasswordPresenter mPresenter;

    private ProgressBar mProgressBar;

    private TextInputEditText mOldPasswordInput;
    private TextInputEditText mNewPasswordInput;
    private TextInputEditText mConfirmPasswordInput;
    private Button mSubmitButton;

    private TextInputLayout mOldPasswordLayout;
    private TextInputLayout mNewPasswordLayout;
    private TextInputLayout mConfirmPasswordLayout;

    /**
     * Create an instance of {@link ChangePasswordFragment}.
     */
    public static ChangePasswordFragment newInstance() {

        // create fragment
        Bundle arguments = new Bundle();

        // The bundle is empty, since this screen needs no arguments.
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void showConfirmPasswordError() {

        // The presenter calls this when the new and confirm passwords differ, once the new
        // password is valid.
        mConfirmPasswordLayout.setError(getString(R.string.error_confirm_password));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //create presenter
        mPresenter = new ChangePasswordPresenterImpl(this,
                new DeleteAccount());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onDestroyView() {

        // After the view is destroyed, the presenter's subscriptions are cleared so no state
        // callback touches unbound views. A later onViewCreated starts them again.
        super.onDestroyView();

        // stop your presenter
        mPresenter.stop();
    }

    @Override
    public void showProgress(boolean show) {

        // INVISIBLE keeps the bar's space, so the form doesn't jump while loading.
        mProgressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Presenter methods
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void attachPresenter(ChangePasswordPresenter presenter) {

        // Called from the presenter's constructor during onCreate.
        this.mPresenter = presenter;
    }

    /**
     * Enable/Disable the form input items.
     */
    @Override
    public void setFormEnabled(boolean enabled) {

        // The inputs are toggled here. The flag is also forwarded to setFinishOnDismiss.
        mOldPasswordInput.setEnabled(enabled);
        // The submit button is toggled separately through setSubmitEnabled.
        mNewPasswordInput.setEnabled(enabled);
        mConfirmPasswordInput.setEnabled(enabled);
        setFinishOnDismiss(enabled);
    }

    @Override
    public void showOldPasswordField(boolean enabled) {
        // GONE removes the field's space entirely. The presenter's start passes true.
        mOldPasswordLayout.setVisibility(enabled? View.VISIBLE: View.GONE);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // View methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        //bind all views
        mProgressBar = view.findViewById(R.id.progress_bar);
        mSubmitButton = view.findViewById(R.id.btn_change_password);
        // The fragment is its own listener, so the click lands in onClick.
        mSubmitButton.setOnClickListener(this);

        mNewPasswordLayout = view.findViewById(R.id.input_layout_new_password);
        mOldPasswordLayout = view.findViewById(R.id.input_layout_old_password);
        mConfirmPasswordLayout = view.findViewById(R.id.input_layout_confirm_password);

        mNewPasswordInput = view.findViewById(R.id.input_new_password);
        mOldPasswordInput = view.findViewById(R.id.input_old_password);
        mConfirmPasswordInput = view.findViewById(R.id.input_confirm_password);

        //bind listener to ime action
        mConfirmPasswordInput.setOnEditorActionListener(this::onEditorAction);

        // start your presenter
        mPresenter.start();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only Done triggers a submit and returns true to consume it. Other actions return false
        // and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(v);
            mPresenter.changePassword(mOldPasswordInput.getText().toString(),
                    mNewPasswordInput.getText().toString(),
                    mConfirmPasswordInput.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * Closes the hosting activity.
     */
    @Override
    public void closeScreen() {

        // showSuccess is called just before this, so the toast is shown while the activity
        // finishes.
        getActivity().finish();
    }

    @Override
    public void showError(String errorMessage) {

        final String defaultErrorMessage = getString(R.string.error_unknown);
        // On unexpected errors the presenter passes null, and KeyboardUtils.isEmpty decides when
        // the generic error text replaces the message.
        final String message = KeyboardUtils.isEmpty(errorMessage) ?
                defaultErrorMessage : errorMessage;

        // The null listener on OK simply dismisses the dialog.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {

        mSubmitButton.setEnabled(enabled);
    }

    @Override
    public void clearErrors() {

        //clear all errors from views
        mOldPasswordLayout.setError(null);
        // Passing null removes the error text from each layout.
        mNewPasswordLayout.setError(null);
        mConfirmPasswordLayout.setError(null);
    }

    @Override
    public void showNewPasswordError(int error) {

        // The int is passed to the string as a format argument.
        mNewPasswordLayout.setError(getString(R.string.error_new_password, error));
    }

    @Override
    public void onClick(View v) {

        KeyboardUtils.hideKeyboard(v);
        // This does the same as the Done action, so both submit paths run the same validation.
        mPresenter.changePassword(mOldPasswordInput.getText().toString(),
                mNewPasswordInput.getText().toString(),
                mConfirmPasswordInput.getText().toString());
    }

    @Override
    public void showSuccess() {

       Toast.makeText(getContext(), getString(R.string.change_password_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOldPasswordError() {

        // The presenter calls this when the old password is empty.
        mOldPasswordLayout.setError(getString(R.string.error_old_password));
    }
}
