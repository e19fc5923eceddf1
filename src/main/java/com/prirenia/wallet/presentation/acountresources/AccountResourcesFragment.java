/*
 * Hosts the account resources list. This fragment is both the display side that the presenter
 * calls and the adapter's AccountListener. A row tap reaches this fragment, goes to the presenter
 * held in the view field, and comes back as an open* or show* call here. The presenter is created
 * in onCreate and started in onViewCreated once the refresh layout and adapter exist. It reloads
 * on every resume and swipe, and stops in onDestroy.
 */
package com.prirenia.wallet.presentation.acountresources;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.common.state.ResourceKind;
import com.prirenia.wallet.data.models.Transaction;
import com.prirenia.wallet.presentation.acountresources.managebandwidth.ManageBandwidthActivity;
import com.prirenia.wallet.presentation.acountresources.manageram.ManageRamActivity;
import com.prirenia.wallet.presentation.vote.VoteActivity;
import com.prirenia.wallet.ui.ResourceInfoDialogFragment;

import java.math.BigDecimal;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class AccountResourcesFragment extends BaseFragment implements AccountResourcesPresenter, AccountAdapter.AccountListener {

    /**
     * Holds the AccountResourcesView given to attachPresenter, so it stays null until onCreate has
     * run.
     */
    private AccountResourcesView view;
    private SwipeRefreshLayout swipeRefresh;
    private AccountAdapter adapter;

    /**
     * The spinner is not stopped here; the presenter turns it off through setRefreshing when the
     * load state changes.
     */
    private void refreshAccount() {
        this.view.reloadAccount();
    }

    /**
     * The arguments bundle is empty; it is set only so getArguments is not null.
     */
    public static AccountResourcesFragment newInstance() {
        final Bundle args = new Bundle();
        final AccountResourcesFragment fragment = new AccountResourcesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor calls attachPresenter(this), which is how the view field gets assigned. The
        // instance is not kept here.
        new AccountResourcesPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_resources, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this::refreshAccount);

        adapter = new AccountAdapter(this);
        final RecyclerView accountList = view.findViewById(R.id.list_account);
        accountList.setLayoutManager(new LinearLayoutManager(getContext()));
        accountList.setAdapter(adapter);

        // start subscribes to the load state, which calls setRefreshing, so it runs only after
        // swipeRefresh and adapter are assigned.
        this.view.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the presenter's subscriptions and its reward timer.
        this.view.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onViewCreated, so this is also the
        // initial load.
        this.view.reloadAccount();
    }

    @Override
    public void attachPresenter(AccountResourcesView view) {
        this.view = view;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
    }

    @Override
    public void manageRam(boolean create) {
        this.view.manageRam(create);
    }

    @Override
    public void manageCpu(boolean create) {
        this.view.manageCpu(create);
    }

    @Override
    public void manageBandwidth(boolean create) {
        this.view.manageBandwidth(create);
    }

    @Override
    public void showLoadError() {
        Toast.makeText(getContext(), getString(R.string.error_load_account), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openManageBandwidth(boolean create) {
        startActivity(ManageBandwidthActivity.createIntent(getContext(), create));
    }

    @Override
    public void openManageRam(boolean create) {
        startActivity(ManageRamActivity.createIntent(getContext(), create));
    }

    @Override
    public void showAccount(Transaction account) {
        adapter.updateAccount(account);
    }

    @Override
    public void refund() {
        this.view.refund();
    }

    @Override
    public void showRefundSuccess() {
        Toast.makeText(getContext(), R.string.refund_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLifetimeRewards(BigDecimal accruedInterest) {
        // Updates only the rewards row, in place.
        adapter.updateRewards(accruedInterest);
    }

    @Override
    public void openVote() {
        this.view.requestVote();
    }

    @Override
    public void openVoteActivity(String[] votedProducers) {
        startActivity(VoteActivity.createIntent(getContext(), votedProducers));
    }

    @Override
    public void showResourceInfo(ResourceKind owner, BigDecimal staked, BigDecimal available) {
        // The dialog is shown only if none with this tag is already showing and the state has not
        // been saved. Showing a fragment after onSaveInstanceState throws IllegalStateException.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("dialog_resource_info") == null) {
            if (!isStateSaved()) {
                final ResourceInfoDialogFragment fragment = ResourceInfoDialogFragment.newInstance(owner, staked, available);
                fragment.show(getActivity().getSupportFragmentManager(), "dialog_resource_info");
            }
        }
    }

    @Override
    public void showError(String message) {
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(message == null ? getString(R.string.error_unknown) : message)
                .setPositiveButton(R.string.ok, null).show();
    }
}
