/*
 * Lets the user pick producers and submit votes. VotePresenterImpl is built in onCreate and
 * attaches itself. onViewCreated builds a new adapter and starts the presenter, onResume and
 * pull-to-refresh reload the list, and onDestroyView stops the presenter. Checkbox changes come
 * back through onVoteChanged, which shows the vote button only while something is selected, and a
 * click submits the adapter's selection. The menu item for already-voted producers follows a flag
 * the presenter sets.
 */
package com.prirenia.wallet.presentation.vote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.Item;

import java.util.List;

public class VoteFragment extends BaseFragment implements VoteView, ProducersAdapter.VoteListener {

  private ProducersAdapter adapter;
  private ExtendedFloatingActionButton voteButton;
  private VotePresenter presenter;
  private SwipeRefreshLayout swipeRefresh;
  private AlertDialog loadingDialog;
  private boolean menuVoteVisible = false;

  public static VoteFragment newInstance(String[] votedProducers) {
    Bundle bundle = new Bundle();
    bundle.putStringArray("arg_voted_producers", votedProducers);
    VoteFragment fragment = new VoteFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Called by the adapter after each row change and by showProducers after each new list; with 0
   * selected the button is disabled and hidden.
   */
  @Override public void onVoteChanged() {
    String[] selected = adapter.getSelectedProducers();
    voteButton.setEnabled(selected.length > 0);
    voteButton.setVisibility(selected.length > 0 ? View.VISIBLE : View.GONE);
  }

  private void onRefresh() {
    presenter.loadProducers();
  }

  private void onVoteClick(View v) {
    // The selection is read from the adapter at click time, and the presenter ignores an empty
    // array.
    String[] votedProducers = adapter.getSelectedProducers();
    presenter.submitVotes(votedProducers);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    String[] votedProducers = getArguments().getStringArray("arg_voted_producers");
    // The instance is not kept here; its constructor calls attachPresenter, which sets the
    // presenter field.
    new VotePresenterImpl(this, votedProducers);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.vote_producers, menu);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_vote, container, false);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_voted_producers:
        presenter.showVotedProducers();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void showVoteSuccess() {
    Toast.makeText(getContext(), R.string.vote_success, Toast.LENGTH_SHORT).show();
  }

  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem round = menu.findItem(R.id.menu_voted_producers);
    // Reads the flag stored by setMenuVoteVisible, whose invalidateOptionsMenu call makes this run
    // again.
    round.setVisible(menuVoteVisible);
  }

  @Override public void showProducers(List<Item> producers) {
    adapter.setProducers(producers);
    onVoteChanged();
  }

  @Override public void onResume() {
    super.onResume();
    // Reloads the producers on every resume, not only the first.
    presenter.loadProducers();
  }

  @Override public void onDestroyView() {
    // Stops the presenter before the view is torn down, which clears its subscriptions;
    // onViewCreated starts it again.
    presenter.stop();
    super.onDestroyView();
  }

  @Override public void showLoadError() {
    Toast.makeText(getContext(), R.string.error_load_producers, Toast.LENGTH_SHORT).show();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    swipeRefresh = view.findViewById(R.id.swipe_refresh);
    swipeRefresh.setOnRefreshListener(this::onRefresh);
    RecyclerView producersList = view.findViewById(R.id.list_producers);
    // A new adapter is made for each view, so it stays empty until showProducers runs.
    adapter = new ProducersAdapter(this);
    producersList.setLayoutManager(new LinearLayoutManager(getContext()));
    producersList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    producersList.setAdapter(adapter);
    voteButton = view.findViewById(R.id.btn_vote);
    voteButton.setOnClickListener(this::onVoteClick);
    presenter.start();
  }

  @Override public void setRefreshing(boolean refreshing) {
    swipeRefresh.setRefreshing(refreshing);
  }

  @Override public void attachPresenter(VotePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void close() {
    getActivity().finish();
  }

  @Override public void setSubmitEnabled(boolean enabled) {
    voteButton.setEnabled(enabled);
  }

  @Override public void showVoteError() {
    Toast.makeText(getContext(), R.string.error_vote_producers, Toast.LENGTH_SHORT).show();
  }

  @Override public void showVotedProducersDialog(String[] producers) {
    // The items have no click listener, so the dialog only lists the names.
    new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext()).setItems(producers, null).setTitle(R.string.voted_producers)
        .setPositiveButton(R.string.ok, null).show();
  }

  @Override public void setLoadingDialog(boolean visible) {
    // Any showing dialog is dismissed first, so at most one loading dialog exists; the new one
    // cannot be cancelled by the user.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    if (visible) {
      loadingDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
          .setView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_vote_load, null, false))
          .setCancelable(false).show();
    }
  }

  @Override public void setMenuVoteVisible(boolean visible) {
    // The flag is stored because the menu may be built later; invalidating the menu reapplies it
    // through onPrepareOptionsMenu.
    menuVoteVisible = visible;
    getActivity().invalidateOptionsMenu();
  }
}
