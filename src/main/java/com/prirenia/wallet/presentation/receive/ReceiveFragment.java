/*
 * Displays the wallet's receiving address as text and as a QR code, with one button that copies
 * the address and confirms the copy. onCreate builds ReceivePresenterImpl with WalletRepository.
 * onViewCreated binds the views and starts the presenter, which calls showAddress and showQrCode
 * once the fetch finishes. onDestroyView stops the presenter so a pending fetch does not write
 * into views that are gone.
 */
package com.prirenia.wallet.presentation.receive;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.repository.WalletRepository;

public class ReceiveFragment extends BaseFragment implements ReceiveView {

    private ReceivePresenter presenter;
    private ImageView qrCodeImage;
    private TextView addressText;

    public static ReceiveFragment newInstance() {
        Bundle args = new Bundle();

        ReceiveFragment fragment = new ReceiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receive, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned both here and through attachPresenter in the presenter's constructor; both
        // refer to the same object.
        presenter = new ReceivePresenterImpl(this, WalletRepository.getInstance());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        qrCodeImage = view.findViewById(R.id.img_qr_code);

        Button shareButton = view.findViewById(R.id.btn_copy_and_share);
        shareButton.setOnClickListener(this::onCopyAndShareClicked);

        addressText = view.findViewById(R.id.text_address);

        presenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with start in onViewCreated: each new view triggers a fresh fetch, and the old
        // fetch is cancelled when its view is destroyed.
        presenter.stop();
    }

    private void onCopyAndShareClicked(View view) {
        // Copies first, and only then lets the presenter show the confirmation toast.
        copyAddressToClipboard();
        presenter.onAddressCopied();
    }

    private void copyAddressToClipboard() {
        ClipboardManager clipboard = (ClipboardManager)getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever the address text view currently shows, so before the fetch completes it
        // copies that view's initial text.
        ClipData clip = ClipData.newPlainText("Address", addressText.getText());
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void attachPresenter(ReceivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAddress(String address) {
        addressText.setText(address);
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        qrCodeImage.setImageBitmap(bitmap);
    }

    @Override
    public void showCopiedToast() {
        Context context = getContext();
        String errorMessage = getString(R.string.copied_to_clipboard);
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
