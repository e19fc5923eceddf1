/*
 * Shows the home feed of posts in a swipe-to-refresh list and turns user actions into presenter
 * calls or dialogs. A HomePresenterImpl built in onCreate attaches itself through attachPresenter,
 * is started in onStart and stopped in onStop, and calls back through the HomeView methods to fill
 * the adapter, toggle the refresh and load-more indicators and show toasts. The scroll listener
 * and refresh layout are only set in onViewCreated, so the view callbacks that touch them need the
 * view to exist first. Post actions from the adapter open report, tip, share, comment, profile and
 * filter dialogs, several of which look up an existing fragment by tag before showing a new one.
 */
package com.prirenia.wallet.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.FilterViewHolder;
import com.prirenia.wallet.adapter.viewholders.PostViewHolder;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.createpost.CreatePostFragment;
import com.prirenia.wallet.data.models.MemoPayment;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.domain.usecase.LoadSummaries;
import com.prirenia.wallet.domain.usecase.RemoveEntryUseCase;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.feed.HomeAdapter;
import com.prirenia.wallet.postfilter.PostFiltersDialog;
import com.prirenia.wallet.presentation.user.UserActivity;
import com.prirenia.wallet.sharepost.SharePostDialog;
import com.prirenia.wallet.ui.EndlessScrollListener;
import com.prirenia.wallet.ui.TipDialogFragment;
import com.prirenia.wallet.ui.comments.CommentsDialogFragment;

import java.util.List;

public class HomeFragment extends BaseFragment implements HomeView, PostViewHolder.PostActionListener,
        View.OnClickListener, CreatePostFragment.PostCreatedListener, FilterViewHolder.FilterListener, PostFiltersDialog.OnFiltersSelectedListener {

    private HomePresenter presenter;

    /**
     * Index of the report reason chosen in the open report dialog; -1 means none chosen, and it is
     * set back to -1 after each confirmed report.
     */
    private int reportReasonIndex = -1;

    private EndlessScrollListener scrollListener;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Created once per fragment instance with this fragment for all three listener arguments, and
     * attached to a new list each time onViewCreated runs.
     */
    private final HomeAdapter postsAdapter = new HomeAdapter(this, this, this);

    /**
     * Handles report reason selected
     */
    private void onReasonSelected(DialogInterface dialog, int which) {
        // Enables the Report button only once a reason is tapped, so onReportConfirmed always
        // finds an index from 0 upward rather than -1.
        reportReasonIndex = which;
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    }

    /**
     * Handles report confirmed
     */
    private void onReportConfirmed(long id, DialogInterface dialog, int which) {
        // The reason sent is read from the same string array the dialog lists, so the tapped
        // position maps straight to its text; picking the second entry sends reasons[1].
        String[] reasons = getResources().getStringArray(R.array.report_reasons);
        presenter.flagPost(id, reasons[reportReasonIndex]);
        reportReasonIndex = -1;
    }

    /**
     * Handles refresh action
     */
    private void onRefresh() {
        presenter.reload();
    }

    /**
     * Handles load more action
     */
    private void onLoadMore() {
        presenter.loadMore();
    }

    /**
     * Creates a new instance of the fragment
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void sharePost(String id) {
        SharePostDialog.showIfAbsent(getActivity().getSupportFragmentManager(), id);
    }

    @Override
    public void showLoadMoreError() {
        Toast.makeText(getContext(), getString(R.string.error_load_more_posts), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not assigned here: its constructor calls attachPresenter(this), which
        // sets the presenter field. Two separate LoadSummaries instances are passed, one for the
        // first page and one for further pages, so each has its own state listener.
        new HomePresenterImpl(this, new ToggleSettingUseCase(),
                new LoadSummaries(), new LoadSummaries(), new RemoveEntryUseCase());
    }

    @Override
    public void showLoadMore(boolean show) {
        // The endless scroll listener is reset whenever the load-more row is hidden, whether the
        // page finished, failed or went idle.
        if (!show) scrollListener.reset();
        postsAdapter.setLoadMore(show);
    }

    @Override
    public void flagPost(long id) {
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.report_post_title)
                .setSingleChoiceItems(R.array.report_reasons, -1, (dialog1, which) -> onReasonSelected(dialog1, which))
                .setPositiveButton(R.string.btn_report, (x, which) -> onReportConfirmed(id, x, which))
                .setNegativeButton(R.string.cancel, null)
                .show();

        // Disabled right after show() because the dialog's button exists only once it is shown;
        // onReasonSelected enables it again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    public void openProfile(String userId) {
        // Request code 9 is matched in onActivityResult to refresh the feed when the profile
        // screen finishes with RESULT_OK.
        startActivityForResult(UserActivity.newIntent(getContext(), userId), 9);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onCreated() {
        Toast.makeText(getContext(), getString(R.string.post_created), Toast.LENGTH_SHORT).show();
        // A new post triggers reload, which merges the fresh first page into the cached posts
        // instead of clearing them.
        presenter.reload();
    }

    @Override
    public void showPosts(List<Person> posts, List<Integer> hiddenIds, MemoPayment pageInfo, String pageToken) {
        postsAdapter.submitFeed(posts, hiddenIds, pageInfo, pageToken);
        // Runs for full lists and also for the empty lists sent after a filter change or refresh.
        scrollListener.reset();
    }

    @Override
    public void onFiltersSelected(List<Integer> ids) {
        // The presenter compares these ids with the current ones and only clears and reloads when
        // they differ.
        presenter.setHiddenIds(ids);
    }

    @Override
    public void likePost(final long id) {
        TipDialogFragment dialog = (TipDialogFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("dialog_tip");

        // Shows at most one tip dialog: one already present under the same tag is left alone, and
        // nothing is shown once state is saved, since showing a dialog fragment then throws
        // IllegalStateException.
        if(dialog == null && !isStateSaved()) {

            dialog = TipDialogFragment.newInstance(id);
            dialog.setListener(new TipDialogFragment.TipListener() {
                @Override
                public void onTipSubmitted(String tipAmount) {
                    showLikeError();
                }

                @Override
                public void onTipDismissed() {
                    showLikeSuccess(id);
                }
            });

            dialog.show(getActivity().getSupportFragmentManager(), "dialog_tip");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // refresh, unlike reload, also clears the hidden ids and the cached posts before loading.
        if(requestCode == 9 && resultCode == Activity.RESULT_OK) presenter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting here and stopping in onStop ties requests and state subscriptions to
        // visibility; each start fetches the referral data and first page again.
        presenter.start();
    }

    @Override
    public void onFilterChanged(List<Integer> ids) {
        // Opens the filter dialog with the current ids unless one is already shown; the chosen ids
        // come back through onFiltersSelected.
        PostFiltersDialog.showIfAbsent(getParentFragmentManager(), this, ids);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView postsList = view.findViewById(R.id.list_home);

        // Given the same layout manager the list uses; a new listener is made with each view,
        // replacing the one used by showLoadMore and showPosts.
        scrollListener = new EndlessScrollListener(layoutManager);
        scrollListener.setOnLoadMoreListener(this::onLoadMore);

        postsList.setLayoutManager(layoutManager);
        postsList.setAdapter(postsAdapter);
        postsList.addOnScrollListener(scrollListener);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
    }

    /**
     * Called from the HomePresenterImpl constructor during onCreate.
     */
    @Override
    public void attachPresenter(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public void showLikeError() {
        Toast.makeText(getContext(), getString(R.string.like_post_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPostReported(long id) {
        Toast.makeText(getContext(), getString(R.string.success_report_post),
                Toast.LENGTH_SHORT).show();
        // Removes the reported post from the shown list; the presenter separately drops it from
        // its cache.
        postsAdapter.removePost(id);
    }

    public void showLikeSuccess(long id) {
        Toast.makeText(getContext(), getString(R.string.like_post_success),
                Toast.LENGTH_SHORT).show();
        postsAdapter.markPostLiked(id);
    }

    @Override
    public void showReportError() {
        Toast.makeText(getContext(), getString(R.string.error_report_post), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        CreatePostFragment dialog = (CreatePostFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("create_post");

        // Only one create-post dialog is shown at a time; this fragment is its listener so
        // onCreated runs after a post is made.
        if(dialog == null) {
            dialog = CreatePostFragment.newInstance();
            dialog.setListener(this);
            dialog.show(getActivity().getSupportFragmentManager(), "create_post");
        }
    }

    @Override
    public void openComments(long postId) {
        CommentsDialogFragment dialog = (CommentsDialogFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("dialog_comments");

        // A comments dialog already open is left as is, so a tap on another post does not replace
        // it.
        if(dialog == null) {
            dialog = CommentsDialogFragment.newInstance(postId);
            dialog.show(getActivity().getSupportFragmentManager(), "dialog_comments");
        }
    }

    @Override
    public void showLoadPostsError() {
        Toast.makeText(getContext(), getString(R.string.error_load_posts), Toast.LENGTH_SHORT).show();
    }
}
