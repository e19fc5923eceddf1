/*
 * Shows a user's media posts in a three-column grid and opens MediaPostsActivity for a tapped
 * item. Posts arrive through showPosts, which may run before or after the view exists. The adapter
 * is created with the fragment, so it can take data at any time. The empty-state flag is stored so
 * onViewCreated can apply it once the text view has been found, and the account name from the
 * latest showPosts call is reused when a post is selected.
 */
package com.prirenia.wallet.presentation.user.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.MediaViewHolder;
import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.feed.MediaPostAdapter;
import com.prirenia.wallet.presentation.mediaposts.MediaPostsActivity;

import java.util.List;

public class MediaTabFragment extends Fragment implements MediaViewHolder.MediaListener {

  private final MediaPostAdapter adapter = new MediaPostAdapter(this);
  /**
   * Null until showPosts has run, so onViewCreated leaves the empty text's visibility alone when
   * no posts have been delivered yet.
   */
  private Boolean isEmpty = null;
  /**
   * Starts empty, so a selection before any showPosts call passes "" as the account name.
   */
  private String accountName = "";
  private TextView emptyText;

  public static MediaTabFragment newInstance() {
    Bundle bundle = new Bundle();
    MediaTabFragment instance = new MediaTabFragment();
    instance.setArguments(bundle);
    return instance;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_media_tab, container, false);
  }

  @Override public void onMediaSelected(Entity media) {
    Intent intent = MediaPostsActivity.newIntent(getContext(), accountName, media.getId());
    startActivity(intent);
  }

  public void showPosts(List<Entity> posts, String accountName) {
    this.accountName = accountName;
    isEmpty = posts.isEmpty();
    // emptyText is still null when showPosts runs before onViewCreated; in that case onViewCreated
    // applies the stored isEmpty instead.
    if (emptyText != null) {
      emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
    adapter.submitMedia(posts);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    RecyclerView mediaPostList = view.findViewById(R.id.list_media_posts);
    mediaPostList.setLayoutManager(new GridLayoutManager(getContext(), 3));
    mediaPostList.setAdapter(adapter);
    emptyText = view.findViewById(R.id.text_empty);
    if (isEmpty != null) {
      emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
  }
}
