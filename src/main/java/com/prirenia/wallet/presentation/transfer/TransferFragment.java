/*
 * Renders the transfer form and forwards user actions to a TransferPresenter, which calls back
 * through the TransferView methods to update widgets and show dialogs. The presenter is built in
 * onCreate from the Device in the arguments, started at the end of onViewCreated once the widgets
 * are bound, and stopped in onDestroyView. Submitting opens an OTP dialog, and the entered code
 * goes back to the presenter, which runs the transfer. The OK button of the success or failure
 * dialog closes the host activity. QR scans go out through IntentIntegrator and come back through
 * onActivityResult.
 */
package com.prirenia.wallet.presentation.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.Device;
import com.prirenia.wallet.domain.usecase.UpdateRecord;
import com.prirenia.wallet.presentation.qrcode.ScanQrActivity;
import com.prirenia.wallet.ui.InlineInputView;
import com.prirenia.wallet.ui.OtpDialogFragment;
import com.prirenia.wallet.utils.KeyboardUtils;

public class TransferFragment extends BaseFragment implements TransferView {

    private InlineInputView accountInput;
    private TextView currencyLabel;
    private Button transferButton;
    private EditText amountInput;
    private EditText memoInput;
    private TextView createAccountMessage;
    private TextView createAccountUrl;
    private ImageButton addressInfoButton;
    private ProgressBar progressBar;
    private CheckBox noMemoCheckBox;

    /**
     * Read only by onPrepareOptionsMenu. It starts false, so the QR menu item stays hidden until
     * the presenter calls setScanQrEnabled in start.
     */
    private boolean scanQrEnabled;

    /**
     * Assigned in onCreate. The presenter's constructor also stores itself here through
     * attachPresenter.
     */
    private TransferPresenter presenter;

    /**
     * Shared by the success and failure dialogs, so dismissing either one ends in closeScreen and
     * finishes the activity.
     */
    private DialogInterface.OnClickListener okClickListener = (dialog, which) -> onSuccessDialogOk(dialog, which);

    private void onSuccessDialogOk(DialogInterface dialog, int which) {
        presenter.onTransferSuccessDismissed();
    }

    private View.OnClickListener transferClickListener = (v) -> onTransferClicked(v);

    private void onTransferClicked(View v) {
        KeyboardUtils.hideKeyboard(v);
        // Values go to the presenter as raw text and are validated there. An empty memo is sent
        // while the no-memo box is checked.
        presenter.submitTransfer(accountInput.getText(), amountInput.getText().toString(), noMemoCheckBox.isChecked() ? "" : memoInput.getText().toString());
    }

    private final View.OnClickListener networkFeeClickListener = (v) -> onNetworkFeeClicked(v);

    private void onNetworkFeeClicked(View v) {
        presenter.onNetworkFeeClick();
    }

    /**
     * A checked box disables the memo field, and onTransferClicked then sends an empty memo
     * whatever the field still holds.
     */
    private void onNoMemoToggled(CompoundButton buttonView, boolean isChecked) {
        memoInput.setEnabled(!isChecked);
    }

    private void onAddressInfoClicked(View v) {
        presenter.showAddressInfo();
    }

    private void onUseMaxClicked(View v) {
        presenter.useMax();
    }


    /**
     * The Device is stored under "arg_wallet", the key onCreate reads, so it comes back when the
     * fragment is recreated from its arguments.
     */
    public static TransferFragment newInstance(Device Wallet) {
        Bundle args = new Bundle();
        args.putSerializable("arg_wallet", Wallet);
        TransferFragment fragment = new TransferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showTransferSuccess(String accountNumber) {
        // The dialog is not cancelable, so only OK dismisses it, and OK always leads to closing
        // the screen.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.transfer_success_title)
                .setMessage(accountNumber)
                .setPositiveButton(R.string.ok, okClickListener)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment.
        setHasOptionsMenu(true);
        // The presenter must exist before onViewCreated calls start, and onCreate always runs
        // first.
        presenter = new TransferPresenterImpl(this, (Device) getArguments().getSerializable("arg_wallet"), new UpdateRecord());
    }

    @Override
    public void setAccountEnabled(boolean enabled) {
        accountInput.setEnabled(enabled);
    }

    @Override
    public void showScanError() {
        Toast.makeText(getContext(), getString(R.string.scan_qr_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.transfer, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Counterpart of presenter.start() at the end of onViewCreated.
        presenter.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_qr_code) {
            presenter.onScanQrClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setCurrency(String currencyAcronym) {
        currencyLabel.setText(currencyAcronym);
    }

    @Override
    public void showScanSuccess() {
        Toast.makeText(getContext(), getString(R.string.scan_qr_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setScanQrEnabled(boolean enabled) {
        // The flag is only read when the menu is prepared in onPrepareOptionsMenu. Invalidating the menu is what
        // makes the QR item appear or disappear.
        scanQrEnabled = enabled;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after each invalidateOptionsMenu. The item comes from R.menu.transfer, which
        // onCreateOptionsMenu inflates.
        menu.findItem(R.id.menu_qr_code).setVisible(scanQrEnabled);
    }

    @Override
    public void setTransferButtonEnabled(boolean enabled) {
        transferButton.setEnabled(enabled);
    }

    @Override
    public void setAccountText(String account) {
        accountInput.setText(account);
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFormEnabled(boolean enabled) {
        // The presenter sends false while a transfer is LOADING and true otherwise. The flag goes
        // to BaseFragment's setFinishOnDismiss, not to the input widgets.
        setFinishOnDismiss(enabled);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every widget field must be bound before presenter.start() at the end, because start
        // immediately calls setters such as setCurrency, setAccountText and setNoMemoVisible that
        // use them.
        progressBar = view.findViewById(R.id.progress_bar);

        TextView networkFeeTextView = view.findViewById(R.id.text_network_fee);
        Drawable networkFeeDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_network_info, null);
        // Puts the info icon at the end of the fee label. Tapping the label opens the network fee
        // dialog through the presenter.
        networkFeeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, networkFeeDrawable, null);
        networkFeeTextView.setOnClickListener(networkFeeClickListener);

        transferButton = view.findViewById(R.id.btn_transfer);
        transferButton.setOnClickListener(transferClickListener);

        memoInput = view.findViewById(R.id.input_memo);
        noMemoCheckBox = view.findViewById(R.id.checkbox_no_memo);
        noMemoCheckBox.setOnCheckedChangeListener(this::onNoMemoToggled);


        accountInput = view.findViewById(R.id.input_transfer_account);
        amountInput = view.findViewById(R.id.edit_text_amount);

        currencyLabel = view.findViewById(R.id.text_label_currency);
        createAccountMessage = view.findViewById(R.id.text_create_account_message);
        createAccountUrl = view.findViewById(R.id.text_create_account_url);

        addressInfoButton = view.findViewById(R.id.btn_info_address);
        addressInfoButton.setOnClickListener(this::onAddressInfoClicked);

        Button maxButton = view.findViewById(R.id.btn_use_max);
        maxButton.setOnClickListener(this::onUseMaxClicked);

        // Kept last because start writes to the widgets bound above and subscribes to the transfer
        // state, which renders straight away.
        presenter.start();
    }

    @Override
    public void closeScreen() {
        // Reached from the OK button of the success or failure dialog through
        // onTransferSuccessDismissed.
        getActivity().finish();
    }

    @Override
    public void clearAccountInput() {
        // Called at the start of each validation, so an account error from an earlier submit does
        // not linger.
        accountInput.clearError();
    }

    @Override
    public void showInvalidAccount() {
        accountInput.setError(getString(R.string.error_transfer_account));
    }

    @Override
    public void showTransferFailed() {
        // Used when the server reports success with a code other than 201. Its OK button closes
        // the screen too.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(R.string.error_unknown)
                .setPositiveButton(R.string.ok, okClickListener)
                .setCancelable(false)
                .show();
    }

    @Override
    public void setAmount(String amount) {
        amountInput.setText(amount);
    }

    @Override
    public void setCreateAccountMessage(String message) {
        createAccountMessage.setText(message);
    }

    @Override
    public void showConnectionError() {
        // Shown when the transfer call itself fails. This dialog can be cancelled, and OK only
        // dismisses it.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(R.string.error_connection)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void attachPresenter(TransferPresenter presenter) {
        // Called from the TransferPresenterImpl constructor with that presenter, the same instance
        // onCreate assigns.
        this.presenter = presenter;
    }

    @Override
    public void showError(String message) {
        // No dialog is shown when getContext() is null or isStateSaved() is true. An empty message is replaced with
        // the generic unknown-error text.
        if(getContext() != null && !isStateSaved()) {
            new MaterialAlertDialogBuilder(getContext())
                    .setTitle(R.string.error_generic_title)
                    .setMessage(KeyboardUtils.isEmpty(message) ? getString(R.string.error_unknown) : message)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    @Override
    public void openQrScanner() {
        // forSupportFragment routes the scanner result to this fragment's onActivityResult rather
        // than to the activity's.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setDesiredBarcodeFormats("QR_CODE");
        integrator.setCaptureActivity(ScanQrActivity.class);
        // Request code 1 is matched in onActivityResult
        integrator.setRequestCode(1);
        integrator.initiateScan();
    }

    @Override
    public void showAddressInfoDialog() {
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.info_address_title)
                .setMessage(R.string.info_address_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showInvalidAmount() {
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(R.string.error_transfer_amount)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void setCreateAccountUrl(String url) {
        createAccountUrl.setText(url);
    }

    @Override
    public void showNetworkFeeInfo() {
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.network_fee)
                .setMessage(R.string.network_fee_info)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showOtpDialog() {
        // The tag lookup in the activity's fragment manager means a repeated submit reuses an OTP
        // dialog that is already showing instead of stacking a second one.
        OtpDialogFragment dialog = (OtpDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("DIALOG_OTP");
        // DialogFragment.show commits a fragment transaction, which is not allowed after state is
        // saved, so the request is dropped at that point.
        if (dialog == null && ! this.isStateSaved()) {
            dialog = OtpDialogFragment.newInstance();
            dialog.setCallback(new OtpDialogFragment.OtpCallback() {
                @Override
                public void onOtpCancelled(String error) {
                    // A cancelled OTP goes to showError, where an empty error text becomes the
                    // generic unknown-error message.
                    TransferFragment.this.showError(error);
                }

                @Override
                public void onOtpEntered(String code) {
                    // Entering the code runs the actual transfer with the request that
                    // submitTransfer stored.
                    TransferFragment.this.presenter.confirmWithOtp(code);
                }
            });

            dialog.show(getActivity().getSupportFragmentManager(), "DIALOG_OTP");
        }


    }

    @Override
    public void setAddressInfoVisible(boolean visible) {
        addressInfoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code is handled here. Other results are passed to super
        // alone.
        if (requestCode == 1) {
            // The presenter treats a result whose getContents() is null as a failed scan.
            com.google.zxing.integration.android.IntentResult scanResult = IntentIntegrator.parseActivityResult(resultCode, data);
            presenter.onQrScanResult(scanResult);
        }
    }

    @Override
    public void setNoMemoVisible(boolean visible) {
        // The presenter shows the checkbox only when the wallet has no preset account.
        noMemoCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
