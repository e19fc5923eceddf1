/*
 * Shows one transaction's details in an AlertDialog: a type icon and background, a received or
 * sent title, the sender, the formatted amount, the memo, the time and date, and a status label.
 * The dialog must be created through newInstance, because onCreateDialog reads the transaction
 * back from the arguments Bundle and nothing else supplies it.
 */
package com.prirenia.wallet.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.prirenia.wallet.R;
import com.prirenia.wallet.common.state.TransferDirection;
import com.prirenia.wallet.data.models.Transaction2;
import com.prirenia.wallet.utils.AmountFormatter;
import com.prirenia.wallet.utils.DateUtils;
import com.prirenia.wallet.utils.KeyboardUtils;
import com.prirenia.wallet.utils.TransferIcons;

public class TransferDetailDialog extends DialogFragment {

    public static TransferDetailDialog newInstance(Transaction2 transfer) {
        final Bundle args = new Bundle();
        // Keeping the transaction in the arguments instead of a field lets the framework restore
        // it when the dialog is recreated, for example after rotation.
        args.putSerializable("arg_transfer", transfer);

        final TransferDetailDialog dialog = new TransferDetailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Transaction2 transfer = (Transaction2) getArguments().getSerializable("arg_transfer");

        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_transfer_detail, null, false);
        final ImageView image = view.findViewById(R.id.img_transfer_type);
        final int iconId = TransferIcons.getIconResId(transfer.getStatus());
        // When the result is not positive, the image is left as the layout defines it; the
        // background below follows the same rule.
        if (iconId > 0) {
            image.setImageResource(iconId);
        }

        // Set transfer type background
        final int bgId = TransferIcons.getBackgroundResId(transfer.getStatus());
        if (bgId > 0) {
            image.setBackgroundResource(bgId);
        }

        final TextView title = view.findViewById(R.id.text_dialog_title);
        // Any value other than RECEIVED gets the sent title.
        final int titleId = transfer.getStatus() == TransferDirection.RECEIVED ? R.string.transfer_received : R.string.transfer_sent;
        title.setText(titleId);

        final TextView wallet = view.findViewById(R.id.text_to_value);
        wallet.setText(transfer.getSender());

        final TextView amount = view.findViewById(R.id.text_amount_value);
        amount.setText(getString(R.string.transfer_amount, AmountFormatter.format(transfer.getAmount())));

        final TextView note = view.findViewById(R.id.text_memo_value);
        String noteText = transfer.getNote();
        // When the note is empty, a default memo string is shown instead of a blank field.
        if (KeyboardUtils.isEmpty(noteText)) {
            noteText = getString(R.string.transfer_default_memo);
        }
        note.setText(noteText);

        final TextView date = view.findViewById(R.id.text_date_value);
        date.setText(DateUtils.formatTimeAndDate(transfer.getDate()));

        final TextView status = view.findViewById(R.id.text_status_value);
        // The status label and its background come from getType, while the icon and title above
        // come from getStatus.
        final int statusId = AmountFormatter.statusText(transfer.getType());
        if (statusId > 0) {
            status.setText(statusId);
        }

        // Set transfer status background
        final int statusBgId = TransferIcons.statusBackgroundRes(transfer.getType());
        if (statusBgId > 0) {
            status.setBackgroundResource(statusBgId);
        }

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        // The window exists once create() has run, so its background can be replaced here before
        // the dialog is returned.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);

        return dialog;
    }
}
