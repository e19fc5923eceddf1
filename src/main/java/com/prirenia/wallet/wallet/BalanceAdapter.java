/*
 * Shows one card per Device in a RecyclerView, with a title built from its platform name, the
 * platform logo, the token text, and transfer and receive buttons. WalletFragment hands a list to
 * setBalances, which replaces the rows and redraws them all. The adapter passes its listener to
 * every view holder it creates, and each holder sends its button clicks back through that listener
 * with the Device bound to that row.
 */
package com.prirenia.wallet.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Device;

import java.util.ArrayList;
import java.util.List;

public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.BalanceViewHolder> {

    /**
     * Owned by the adapter. setBalances copies into this list instead of keeping the caller's
     * list, so later changes to that list reach the rows only on the next call.
     */
    private final List<Device> balances;

    private final BalanceActionListener listener;

    public BalanceAdapter(BalanceActionListener listener) {
        this.listener = listener;
        balances = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(BalanceViewHolder holder, int position) {
        holder.bind(balances.get(position));
    }

    @Override
    public BalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallet_balance, parent, false);
        return new BalanceViewHolder(view, listener);
    }

    /**
     * Clearing before adding means an empty input leaves no rows. No per-item change is computed,
     * so notifyDataSetChanged rebinds every visible row.
     */
    public void setBalances(List<Device> blances) {
        balances.clear();
        balances.addAll(blances);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return balances.size();
    }

    static class BalanceViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private TextView balanceView;

        private ImageView logoView;

        private Button receiveButton;

        private Button transferButton;

        private final BalanceActionListener listener;

        BalanceViewHolder(View itemView, BalanceActionListener listener) {
            super(itemView);
            this.listener = listener;

            titleView = itemView.findViewById(R.id.text_title);
            transferButton = itemView.findViewById(R.id.btn_transfer);
            receiveButton = itemView.findViewById(R.id.btn_receive);
            logoView = itemView.findViewById(R.id.img_currency_logo);
            balanceView = itemView.findViewById(R.id.text_balance);
        }

        private void onTransferClicked(Device balance, View view) {
            listener.onTransferClick(balance);
        }

        private void onReceiveClicked(Device balance, View view) {
            listener.onReceiveClick(balance);
        }

        /**
         * Runs on every bind, including when a recycled holder is reused for another Device. The
         * click lambdas are set again here so they capture the current row's Device, not the one
         * the holder showed before.
         */
        void bind(Device balance) {
            titleView.setText(titleView.getContext().getString(R.string.format_balance, balance.getPlatform().getName()));

            GlideUtils.with(logoView)
                    .load(balance.getPlatform().getLogoUrl())
                    .into(logoView);

            balanceView.setText(balance.getToken());

            transferButton.setOnClickListener(v -> onTransferClicked(balance, v));
            transferButton.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_transfer, null), null, null, null);

            receiveButton.setOnClickListener(v -> onReceiveClicked(balance, v));
            receiveButton.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_receive, null), null, null, null);
        }
    }

    interface BalanceActionListener {
        void onTransferClick(Device step);

        void onReceiveClick(Device step);
    }
}
