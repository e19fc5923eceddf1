/*
 * Binds one feed post, read from a Person, to an avatar, names, a time, text, an optional image
 * and an optional video, and sends each tap to PostActionListener. The holder owns at most one
 * ExoPlayer at a time. Each bind releases the previous player before building one for the new
 * post. Click handlers capture the bound Person, so they are set on every bind to follow
 * recycling.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;
import com.prirenia.wallet.GlideApp;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.UserPostItem;
import com.prirenia.wallet.common.state.UploadState;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostViewHolder extends BaseViewHolder {

    private final PostActionListener listener;
    private final CircleImageView avatarView;
    private final TextView nameView;
    private final TextView accountNameView;
    private final TextView timeView;
    private final TextView postTextView;
    private final ImageView postImage;
    private final StyledPlayerView videoView;
    private final MaterialButton likesButton;
    private final TextView commentPrompt;
    private final MaterialButton commentsButton;
    private final MaterialButton shareButton;
    private final MaterialButton flagButton;
    /**
     * This is null while the bound post has no video source. Otherwise bind creates and prepares
     * it, and the next bind releases it.
     */
    private SimpleExoPlayer player;

    /**
     * Post ids come from getId, shared text from getBio and profile lookups from getNickname, all
     * on the bound Person.
     */
    public interface PostActionListener {
        void openProfile(String nickname);

        void likePost(long postId);

        void openComments(long postId);

        void sharePost(String postText);

        void flagPost(long postId);
    }

    public PostViewHolder(View itemView, PostActionListener listener) {
        super(itemView);
        this.avatarView = itemView.findViewById(R.id.img_profile);
        this.nameView = itemView.findViewById(R.id.text_name);
        this.accountNameView = itemView.findViewById(R.id.text_account_name);
        this.timeView = itemView.findViewById(R.id.text_time);
        this.postTextView = itemView.findViewById(R.id.text_post);
        this.postImage = itemView.findViewById(R.id.img_post);
        this.videoView = itemView.findViewById(R.id.video_post);
        this.likesButton = itemView.findViewById(R.id.btn_likes);
        this.commentPrompt = itemView.findViewById(R.id.text_create_comment);
        this.commentsButton = itemView.findViewById(R.id.btn_comments);
        this.shareButton = itemView.findViewById(R.id.btn_share);
        this.flagButton = itemView.findViewById(R.id.btn_flag);
        this.listener = listener;
    }

    private void onAvatarClick(Person userPost, View view) {
        listener.openProfile(userPost.getNickname());
    }

    private void onNameClick(Person userPost, View view) {
        listener.openProfile(userPost.getNickname());
    }

    private void onAccountClick(Person userPost, View view) {
        listener.openProfile(userPost.getNickname());
    }

    private void onLikeClick(Person userPost, View view) {
        listener.likePost(userPost.getId());
    }

    private void onCommentsClick(Person userPost, View view) {
        listener.openComments(userPost.getId());
    }

    private void onCommentPromptClick(Person userPost, View view) {
        listener.openComments(userPost.getId());
    }

    private void onShareClick(Person userPost, View view) {
        listener.sharePost(userPost.getBio());
    }

    private void onFlagClick(Person userPost, View view) {
        listener.flagPost(userPost.getId());
    }

    @Override
    public void bind(RowItem item) {
        Person userPost = ((UserPostItem) item).getUserPost();

        // A null getEmail, or one containing ".svg", falls back to the bundled logo; any other
        // value is loaded as the avatar.
        if (userPost.getEmail() != null && !userPost.getEmail().contains(".svg")) {
            GlideApp.with(itemView)
                    .load(userPost.getEmail())
                    .into(avatarView);
        } else {
            GlideApp.with(itemView)
                    .load(R.drawable.ic_logo)
                    .into(avatarView);
        }
        avatarView.setOnClickListener( view -> onAvatarClick(userPost, view));

        // Accounts scoring at least 250 get a star after their name
        boolean influencer = Double.compare(userPost.getScore(), 250.0) >= 0;
        // When a full name exists it becomes the main line and the nickname moves to the account
        // line. Otherwise the nickname is the main line and the account line is hidden.
        String fullName = userPost.hasFullName() ? userPost.getFullName() : userPost.getNickname();
        // The suffix goes on the main line only when there is no full name, because the account
        // line that would carry it is hidden. With a full name it appears on the account line
        // instead, so it is shown once. Double.compare ranks a NaN score above 250.
        if (!userPost.hasFullName() && influencer) {
            fullName += " \uD83D\uDCAB";
        }
        nameView.setText(fullName);
        nameView.setOnClickListener( view -> onNameClick(userPost, view));

        String accountName = userPost.getNickname();
        if (influencer) {
            accountName += " \uD83D\uDCAB";
        }

        accountNameView.setText(accountName);
        accountNameView.setOnClickListener( view -> onAccountClick(userPost, view));
        accountNameView.setVisibility(userPost.hasFullName() ? View.VISIBLE : View.GONE);

        // getBirthday is shown as a relative time, and getPhone as the post body.
        timeView.setText(DateUtils.formatRelativeTime(userPost.getBirthday()));
        postTextView.setText(userPost.getPhone());

        // Any non-null getAddress is loaded and shown, and null hides the image view.
        if (userPost.getAddress() != null) {
            GlideApp.with(itemView)
                    .load(userPost.getAddress())
                    .into(postImage);
            postImage.setVisibility(View.VISIBLE);
        } else {
            postImage.setVisibility(View.GONE);
        }

        // The player is detached from the view before release so the view never holds a released
        // player. Without this step, each rebind of a recycled row would leave the earlier player
        // unreleased.
        if (player != null) {
            videoView.setPlayer(null);
            player.release();
            player = null;
        }
        // A player is built and prepared for any non-null getNotes, even when the video view below
        // stays hidden.
        if (userPost.getNotes() != null) {
            player = new SimpleExoPlayer.Builder(itemView.getContext())
                    .build();
            videoView.setPlayer(player);

            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(userPost.getNotes()));
            player.setMediaItem(mediaItem);
            player.prepare();
        }

        // Visible only when getCategory is COMPLETED and getNotes set up a player.
        videoView.setVisibility(userPost.getCategory() == UploadState.COMPLETED && player != null ? View.VISIBLE : View.GONE);

        // isActive picks either the filled icon with red tint or the outlined one with dark tint.
        // getAge supplies the like count and getRank the comment count.
        likesButton.setIconResource(userPost.isActive() ? R.drawable.ic_liked : R.drawable.ic_likes);
        likesButton.setIconTintResource(userPost.isActive() ? R.color.red : R.color.colorPrimaryDark);
        likesButton.setText(String.valueOf(userPost.getAge()));
        likesButton.setOnClickListener( view -> onLikeClick(userPost, view));

        commentsButton.setText(String.valueOf(userPost.getRank()));
        commentsButton.setOnClickListener( view -> onCommentsClick(userPost, view));
        // The comments button and the comment prompt both open comments for the same id.
        commentPrompt.setOnClickListener( view -> onCommentPromptClick(userPost, view));
        shareButton.setOnClickListener( view -> onShareClick(userPost, view));
        flagButton.setOnClickListener( view -> onFlagClick(userPost, view));
    }
}
