/*
 * Renders a Person from a CommentItem as a comment with an avatar, display name, text, relative
 * time, like button and like count. Likes are reported by id through LikeListener. The holder
 * never changes its own like state, which only changes on the next bind.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.CommentItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentViewHolder extends BaseViewHolder {

    public interface LikeListener {
        void onLike(long commentId);
    }

    private final CircleImageView avatarImage;
    private final TextView nameText;
    private final TextView commentText;
    private final TextView timeText;
    private final TextView likeButton;
    private final TextView likesText;
    private final LikeListener likeListener;

    public CommentViewHolder(View itemView, LikeListener likeListener) {
        super(itemView);
        this.likeListener = likeListener;

        avatarImage = itemView.findViewById(R.id.img_avatar);
        nameText = itemView.findViewById(R.id.text_name);
        commentText = itemView.findViewById(R.id.text_comment);
        timeText = itemView.findViewById(R.id.text_comment_time);
        likeButton = itemView.findViewById(R.id.btn_like);
        likesText = itemView.findViewById(R.id.text_likes);
    }

    private void onLikeClicked(Person comment, View view) {
        likeListener.onLike(comment.getId());
    }

    @Override
    public void bind(RowItem item) {
        Person comment = ((CommentItem) item).getComment();

        // A null value or one containing ".svg" falls back to the bundled logo; any other value is
        // loaded by Glide as the avatar.
        if (comment.getEmail() == null || comment.getEmail().contains(".svg")) {
            GlideUtils.with(itemView).load(R.drawable.ic_logo).into(avatarImage);
        } else {
            GlideUtils.with(itemView).load(comment.getEmail()).into(avatarImage);
        }

        // The full name wins when present, else the nickname is used; a score of 250 or more
        // appends a space and a fixed symbol.
        String name = comment.hasFullName() ? comment.getFullName() : comment.getNickname();
        if (Double.compare(comment.getScore(), 250) >= 0) {
            name = name + " \uD83D\uDCAB";
        }
        nameText.setText(name);
        commentText.setText(comment.getPhone());
        likeButton.setOnClickListener(v -> onLikeClicked(comment, v));
        // isActive selects the liked colour; otherwise the primary colour is used.
        likeButton.setTextColor(ContextCompat.getColor(itemView.getContext(), comment.isActive() ? R.color.colorCommentLiked : R.color.colorPrimary));

        // The count is hidden for zero or negative values, but its text is still set.
        likesText.setVisibility(comment.getAge() > 0 ? View.VISIBLE : View.GONE);
        likesText.setText(String.valueOf(comment.getAge()));
        timeText.setText(DateUtils.formatRelativeTime(comment.getBirthday()));
    }
}
