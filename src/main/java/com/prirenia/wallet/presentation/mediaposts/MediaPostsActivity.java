package com.prirenia.wallet.presentation.mediaposts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.MediaViewHolder;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.domain.usecase.LoadRecords;
import com.prirenia.wallet.feed.MediaPostAdapter;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.request.RecordQuery;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * An account's media posts: the chosen one large, all of them in a grid below to switch between.
 */
public class MediaPostsActivity extends ToolbarActivity implements MediaViewHolder.MediaListener {

    private static final String EXTRA_ACCOUNT_NAME = "com.prirenia.wallet.extras.extra_account_name";
    private static final String EXTRA_MEDIA_ID = "com.prirenia.wallet.extras.extra_media_id";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MediaPostAdapter adapter = new MediaPostAdapter(this);
    private ImageView mediaImage;
    private RecyclerView mediaList;

    public static Intent newIntent(Context context, String accountName, long mediaId) {
        return new Intent(context, MediaPostsActivity.class)
                .putExtra(EXTRA_ACCOUNT_NAME, accountName)
                .putExtra(EXTRA_MEDIA_ID, mediaId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_posts);
        setupDefaultToolbar(true);
        String accountName = getIntent().getStringExtra(EXTRA_ACCOUNT_NAME);
        setTitle(accountName);

        mediaImage = findViewById(R.id.img_media);
        mediaList = findViewById(R.id.list_media_posts);
        // Three columns, as on the profile's media tab.
        mediaList.setLayoutManager(new GridLayoutManager(this, 3));
        mediaList.setAdapter(adapter);
        View progressBar = findViewById(R.id.progress_bar);

        // Page 1, as the profile's media tab loads it.
        disposables.add(new LoadRecords().executeWith(new RecordQuery(accountName, 1))
                .doOnSubscribe(s -> progressBar.setVisibility(View.VISIBLE))
                .doFinally(() -> progressBar.setVisibility(View.GONE))
                .subscribe(this::showMedia, e -> showError()));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private void showMedia(ApiResponse<List<Entity>> response) {
        if (!response.isSuccessful()) {
            showError();
            return;
        }
        List<Entity> media = response.getBody();
        adapter.submitMedia(media);
        long mediaId = getIntent().getLongExtra(EXTRA_MEDIA_ID, -1);
        for (int i = 0; i < media.size(); i++) {
            if (media.get(i).getId() == mediaId) {
                mediaList.scrollToPosition(i);
                onMediaSelected(media.get(i));
            }
        }
    }

    @Override
    public void onMediaSelected(Entity mediaPost) {
        GlideUtils.with(mediaImage).load(mediaPost.getName()).into(mediaImage);
    }

    private void showError() {
        Toast.makeText(this, getString(R.string.error_loading_media_posts), Toast.LENGTH_SHORT).show();
    }
}
