/*
 * Hosts the wallet screen: a horizontally paged list of balance cards and a vertical transfer
 * history, both driven by WalletPresenterImpl. The fragment builds the presenter in onCreate,
 * starts the presenter's state subscriptions once the views exist, asks for fresh data on each
 * resume and stops the presenter on pause. Row clicks from both adapters and period choices from
 * the chart come back here and go straight to the presenter. The presenter then calls the
 * WalletView methods to update progress bars and lists, show dialogs or open another screen.
 */
package com.prirenia.wallet.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.data.models.Device;
import com.prirenia.wallet.data.models.Transaction2;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.presentation.receive.ReceiveActivity;
import com.prirenia.wallet.presentation.transfer.TransferActivity;
import com.prirenia.wallet.ui.Callback;
import com.prirenia.wallet.utils.PageIndicatorDecoration;

import java.util.List;

public class WalletFragment extends BaseFragment implements WalletView, Callback<Transaction2>, BalanceAdapter.BalanceActionListener {

    private ProgressBar balanceProgress;

    private RecyclerView balancesList;

    private TransferAdapter transfersAdapter;

    private ProgressBar transfersProgress;

    private BalanceAdapter balancesAdapter;

    private WalletPresenter presenter;

    /**
     * True between onPause and the next onResume. It keeps onResume from starting the presenter a
     * second time right after onViewCreated has already started it.
     */
    private boolean stopped;

    public static WalletFragment newInstance() {
        final Bundle args = new Bundle();
        final WalletFragment fragment = new WalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        balanceProgress = view.findViewById(R.id.progress_bar_balance);
        transfersProgress = view.findViewById(R.id.progress_bar_transfers);

        balancesList = view.findViewById(R.id.list_balances);
        balancesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        balancesAdapter = new BalanceAdapter(this);

        // Snapping makes the horizontal list settle on one card at a time, and the decoration
        // draws the page indicator for it.
        final androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        snapHelper.attachToRecyclerView(balancesList);

        balancesList.addItemDecoration(new PageIndicatorDecoration());
        balancesList.setAdapter(balancesAdapter);

        final RecyclerView historyList = view.findViewById(R.id.list_transfers);
        // The chart row's period choice goes to onPeriodSelected, and transaction row clicks go to
        // accept on this fragment.
        transfersAdapter = new TransferAdapter(this::onPeriodSelected, this);
        historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        historyList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        historyList.setAdapter(transfersAdapter);

        stopped = false;
        // start subscribes to the load states before any load runs. The first loadData call
        // happens in onResume, which runs after this method.
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause ends the presenter's subscriptions. onResume then restarts them and
        // starts a fresh load.
        presenter.stop();
        stopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume stopped is false, so only loadData runs. After a pause it is true,
        // so the cleared subscriptions are rebuilt first and the load states reach the views
        // again.
        if (stopped) {
            stopped = false;
            presenter.start();
        }
        presenter.loadData();
    }

    @Override
    public void showBalances(List<Device> balances) {
        balancesAdapter.setBalances(balances);
    }

    @Override
    public void showError() {
        Toast.makeText(getContext(), getString(R.string.load_wallet_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void attachPresenter(WalletPresenter presenter) {
        // Called from the WalletPresenterImpl constructor, so during onCreate this field is set
        // with the same object that onCreate assigns.
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which calls start on this presenter.
        presenter = new WalletPresenterImpl(this,
                WalletRepository.getInstance(),
                new ToggleSettingUseCase());
    }

    @Override
    public void showTransfers(List<Transaction2> transfers, String range) {
        transfersAdapter.setItems(transfers, range);
    }

    @Override
    public void openTransferScreen(Device device) {
        startActivity(TransferActivity.createIntent(getContext(), device));
    }

    @Override
    public void accept(Transaction2 transaction) {
        // Implements Callback for transaction rows; the presenter decides what to show, which here
        // is the detail dialog.
        presenter.onTransferItemClicked(transaction);
    }

    @Override
    public void openReceiveScreen() {
        startActivity(ReceiveActivity.createIntent(getContext()));
    }

    @Override
    public void showBalanceProgress(boolean isLoading) {
        balanceProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // The balance list is hidden while loading, so the spinner takes its place instead of
        // sitting over old cards.
        balancesList.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTransfersProgress(boolean isLoading) {
        transfersProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showReceiveComingSoon(String currency) {
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.coming_soon)
                .setMessage(getString(R.string.receive_coming_soon, currency))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showTransferComingSoon(String currency) {
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.coming_soon)
                .setMessage(getString(R.string.transfer_coming_soon, currency))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showTransferDetail(Transaction2 transaction) {
        final String TAG = "transfer_dialog";

        // Looking up the tag first keeps a second tap on a row from stacking another detail dialog
        // while one is already shown.
        final TransferDetailDialog currentDialog = (TransferDetailDialog) getActivity().getSupportFragmentManager().findFragmentByTag(TAG);
        if (currentDialog == null) {
            final TransferDetailDialog dialog = TransferDetailDialog.newInstance(transaction);
            dialog.show(getActivity().getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onReceiveClick(Device balance) {
        presenter.onReceiveClicked(balance);
    }

    @Override
    public void onTransferClick(Device balance) {
        presenter.onTransferClicked(balance);
    }

    /**
     * Reloads only the history for the chosen period and leaves the balances alone.
     */
    private void onPeriodSelected(String period) {
        presenter.loadTransfers(period);
    }
}
