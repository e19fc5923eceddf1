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

/**
 * Acts as the screen for the logic object and as the adapter's row listener. Row clicks are
 * forwarded to view.
 */
public class AccountResourcesFragment extends BaseFragment implements AccountResourcesPresenter, AccountAdapter.AccountListener {

    private AccountResourcesView view;
    private SwipeRefreshLayout swipeRefresh;
    private AccountAdapter adapter;

    private void refreshAccount() {
        this.view.reloadAccount();
    }

    public static AccountResourcesFragment newInstance() {
        final Bundle args = new Bundle();
        final AccountResourcesFragment fragment = new AccountResourcesFragment();
        fragment.J7(args);
        return fragment;
    }

    @Override
    public void D6(@Nullable Bundle savedInstanceState) {
        super.D6(savedInstanceState);
        // The constructor calls setView(this), which is how the view field gets assigned. The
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
        accountList.setLayoutManager(new LinearLayoutManager(O5()));
        accountList.setAdapter(adapter);

        // Runs after the adapter and swipeRefresh exist, because state updates call setRefreshing
        // straight away.
        this.view.start();
    }

    @Override
    public void I6() {
        super.I6();
        this.view.stop();
    }

    @Override
    public void Y6() {
        super.Y6();
        this.view.reloadAccount();
    }

    @Override
    public void setView(AccountResourcesView view) {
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
        Toast.makeText(O5(), g6(R.string.error_load_account), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openManageBandwidth(boolean create) {
        S7(ManageBandwidthActivity.createIntent(O5(), create));
    }

    @Override
    public void openManageRam(boolean create) {
        S7(ManageRamActivity.createIntent(O5(), create));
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
        Toast.makeText(O5(), R.string.refund_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLifetimeRewards(BigDecimal accruedInterest) {
        adapter.updateRewards(accruedInterest);
    }

    @Override
    public void openVote() {
        this.view.requestVote();
    }

    @Override
    public void openVoteActivity(String[] votedProducers) {
        S7(VoteActivity.createIntent(O5(), votedProducers));
    }

    @Override
    public void showResourceInfo(ResourceKind owner, BigDecimal staked, BigDecimal available) {
        // The lookup and the show call must use the same tag string for the duplicate check to
        // hold.
        if (H5().u3().X("dialog_resource_info") == null) {
            if (!s6()) {
                final ResourceInfoDialogFragment fragment = ResourceInfoDialogFragment.newInstance(owner, staked, available);
                fragment.j8(H5().u3(), "dialog_resource_info");
            }
        }
    }

    @Override
    public void showError(String message) {
        // A null message, as sent by onRefundError, falls back to error_unknown.
        new c.d.a.b.t.b_2(O5())
                .z(R.string.error_generic_title)
                .u(message == null ? g6(R.string.error_unknown) : message)
                .setPositiveButton(R.string.ok, null).k();
    }
}
