/*
 * Lists searchable users and returns the one tapped to the calling activity. onCreate builds
 * CreateChatPresenterImpl, onViewCreated binds the list, swipe refresh and status text before
 * starting the presenter, and onDestroyView stops it. Queries arrive from the hosting activity
 * through onQueryChanged, pull-to-refresh asks for a retry, and a tap goes through the presenter
 * back to finishWithResult.
 */
package com.prirenia.wallet.presentation.messaging.createchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.domain.usecase.LoadEntries;
import com.prirenia.wallet.feed.MessagingContactsAdapter;
import com.prirenia.wallet.repository.WalletRepository;

import java.util.List;

public class CreateChatFragment extends BaseFragment implements CreateChatView {

    /**
     * One TextView serves both the empty-list and the no-results message; whichever method ran
     * last decides its text.
     */
    private TextView emptyText;
    private SwipeRefreshLayout swipeRefresh;
    private MessagingContactsAdapter usersAdapter;

    private CreateChatPresenter presenter;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so it exists before onViewCreated calls presenter.start().
        this.presenter = new CreateChatPresenterImpl(this,
                new LoadEntries(WalletRepository.getInstance()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_chat, container, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the presenter's subscriptions; the presenter object lives on, and start runs
        // again when a new view is created.
        presenter.stop();
    }

    private void onRefresh() {
        presenter.retrySearch();
    }

    private void onUserPicked(UserSummary user) {
        presenter.onUserSelected(user);
    }

    /**
     * The bundle stays empty because the fragment reads no arguments.
     */
    public static CreateChatFragment newInstance() {
        Bundle args = new Bundle();
        CreateChatFragment fragment = new CreateChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by CreateChatActivity on every search text change; the presenter does the debouncing.
     */
    public void onQueryChanged(String query) {
        presenter.searchUsers(query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showEmptyState(boolean shouldShow) {
        // Also resets the text to the empty-list message, replacing any no-results text set by
        // showNoResults.
        emptyText.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        emptyText.setText(R.string.empty_chat_users_msg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showNoResults() {
       emptyText.setVisibility(View.VISIBLE);
       emptyText.setText(R.string.no_search_msg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView usersList = view.findViewById(R.id.list_chat_users);
        usersList.setLayoutManager(new LinearLayoutManager(getContext()));

        usersAdapter = new MessagingContactsAdapter();
        usersAdapter.setListener(user -> onUserPicked(user));
        usersList.setAdapter(usersAdapter);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(() -> onRefresh());

        // All three views are bound before start, since start subscribes to a state subject that
        // already holds a value and so reaches setRefreshing.
        emptyText = view.findViewById(R.id.text_list_status);

        presenter.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attachPresenter(CreateChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showUsers(List<UserSummary> users) {
        usersAdapter.submitContacts(users);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finishWithResult(UserSummary result) {
        // The caller receives RESULT_OK with the picked user under the result extra key, and the
        // activity finishes right after.
        Intent data = new Intent();
        data.putExtra("com.prirenia.wallet.extras.extra_result_data", result);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showSearchError() {
        Toast.makeText(getContext(), getString(R.string.error_searching_users), Toast.LENGTH_SHORT).show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRefreshing(boolean isRefreshing){
        swipeRefresh.setRefreshing(isRefreshing);
    }
}
