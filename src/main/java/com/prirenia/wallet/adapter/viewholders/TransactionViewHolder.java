/*
 * Shows one transfer as a row with a direction-specific title and description, a formatted amount
 * and an icon, and passes the underlying transfer to the callback when tapped.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.TransferItem;
import com.prirenia.wallet.common.state.TransferDirection;
import com.prirenia.wallet.data.models.Transaction2;
import com.prirenia.wallet.ui.Callback;
import com.prirenia.wallet.utils.AmountFormatter;
import com.prirenia.wallet.utils.TransferIcons;

public class TransactionViewHolder extends BaseViewHolder {

    private final Callback<Transaction2> listener;
    private TextView titleView;
    private TextView descriptionView;
    private TextView amountView;
    private ImageView transferIcon;

    public TransactionViewHolder(View itemView, Callback<Transaction2> listener) {
        super(itemView);
        this.listener = listener;
        this.titleView = itemView.findViewById(R.id.text_title);
        this.descriptionView = itemView.findViewById(R.id.text_description);
        this.amountView = itemView.findViewById(R.id.text_amount);
        this.transferIcon = itemView.findViewById(R.id.img_transfer_type);
    }

    private void onItemClick(TransferItem transferItem, View view) {
        listener.accept(transferItem.getTransfer());
    }

    @Override
    public void bind(RowItem item) {
        TransferItem transferItem = (TransferItem) item;
        // Only RECEIVED counts as incoming. Every other direction, null included, takes the sent
        // branch below.
        TransferDirection direction = transferItem.getTransfer().getStatus();

        itemView.setOnClickListener( view -> onItemClick(transferItem, view));

        String description;
        // The received description is formatted with getRecipient, and the sent description with
        // getSender.
        if (direction == TransferDirection.RECEIVED) {
            titleView.setText(R.string.transfer_received);
            description = itemView.getContext().getString(R.string.transfer_received_description,
                    transferItem.getTransfer().getRecipient());
        } else {
            titleView.setText(R.string.transfer_sent);
            description = itemView.getContext().getString(R.string.transfer_sent_description,
                    transferItem.getTransfer().getSender());
        }

        descriptionView.setText(description);
        // The amount goes through AmountFormatter and is then wrapped in the transfer_amount
        // string, so its final text depends on both.
        amountView.setText(itemView.getContext().getString(R.string.transfer_amount,
                AmountFormatter.format(transferItem.getTransfer().getAmount())));

        int transferIconId = TransferIcons.getIconResId(transferItem.getTransfer().getStatus());
        // Only a positive id is applied. A zero or negative id leaves the view's current image,
        // which on a recycled row is the previous transfer's.
        if (transferIconId > 0) {
            transferIcon.setImageResource(transferIconId);
        }

        int transferBgId = TransferIcons.getBackgroundResId(transferItem.getTransfer().getStatus());
        // The background follows the same rule: a non-positive id keeps whatever background the
        // view already has.
        if (transferBgId > 0) {
            transferIcon.setBackgroundResource(transferBgId);
        }
    }
}
