/*
 * Shows one account's posts in a scrolling list and forwards each post action to a host listener.
 * The host pushes data in through setPosts, which goes straight to the adapter. onViewCreated
 * wires the list to an EndlessScrollListener whose load-more signal becomes listener.loadMore. The
 * host then calls setPostsLoading to toggle the adapter's loading row. setListener must run before
 * any post action or scroll, because listener is used without a null check.
 */
package com.prirenia.wallet.presentation.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.PostViewHolder;
import com.prirenia.wallet.sharepost.SharePostDialog;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.feed.UserAdapter;
import com.prirenia.wallet.ui.EndlessScrollListener;

import java.util.List;

public class PostsFragment extends Fragment implements PostViewHolder.PostActionListener {

    /**
     * Built with the fragment itself as the action listener, at construction, so setPosts can be
     * called before the view exists and the list shows that data once it is attached in
     * onViewCreated.
     */
    private final UserAdapter postsAdapter = new UserAdapter(this);

    private PostsListener listener;
    /**
     * Stays null until onViewCreated, which is why setPostsLoading checks it before use.
     */
    private EndlessScrollListener scrollListener;

    private void onLoadMore() {
        listener.loadMore();
    }

    public static PostsFragment newInstance() {
        Bundle bundle = new Bundle();
        PostsFragment fragment = new PostsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void sharePost(String url) {
        // Sharing is handled here rather than by the host; getActivity() is only non-null while
        // the fragment is attached.
        SharePostDialog.showIfAbsent(getActivity().getSupportFragmentManager(), url);
    }

    @Override
    public void flagPost(long postId) {
        listener.flagPost(postId);
    }

    @Override
    public void openProfile(String accountName) {
        listener.openProfile(accountName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_posts_tab, container, false);
    }

    public void setPosts(List<Person> posts) {
        postsAdapter.submitUsers(posts);
    }

    @Override
    public void likePost(long postId) {
        listener.likePost(postId);
    }

    public void setListener(PostsListener listener) {
        this.listener = listener;
    }

    public void setPostsLoading(boolean loading) {
        // The scroll listener is reset only once a load has finished, so it can ask for the next
        // page instead of firing again during a load.
        if (scrollListener != null && !loading) {
            scrollListener.reset();
        }

        postsAdapter.setLoadMore(loading);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView postsList = view.findViewById(R.id.list_posts);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        scrollListener = new EndlessScrollListener(layoutManager);
        scrollListener.setOnLoadMoreListener(this::onLoadMore);

        postsList.setLayoutManager(layoutManager);
        postsList.setAdapter(postsAdapter);
        postsList.addOnScrollListener(scrollListener);
    }

    @Override
    public void openComments(long postId) {
        listener.openComments(postId);
    }

    /**
     * Extends the post actions with loadMore so a single host object receives both row actions and
     * paging requests.
     */
    public interface PostsListener extends PostViewHolder.PostActionListener {
        void loadMore();
    }
}
