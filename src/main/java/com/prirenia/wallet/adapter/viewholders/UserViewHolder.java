/*
 * Binds a UserSummary from a MessagingUserItem as a user row with an avatar, a display name and
 * the id. The constructor applies the LIGHT theme colours once, including the background of the
 * layout_reward view it looks up directly, while DARK keeps the layout defaults. Row taps reach
 * the callback only when one was given.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.MessagingUserItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.ui.Callback;

public class UserViewHolder extends BaseViewHolder {

    public enum Theme {
        DARK,
        LIGHT,
    }

    private final Callback<UserSummary> listener;

    private final ImageView avatarImage;
    private final TextView userNameText;
    private final TextView accountNameText;

    /**
     * Two-argument form defaults to DARK.
     */
    public UserViewHolder(View itemView, Callback<UserSummary> listener) {
        this(itemView, listener, Theme.DARK);
    }

    public UserViewHolder(View itemView, Callback<UserSummary> listener, Theme theme) {
        super(itemView);
        this.listener = listener;

        avatarImage = itemView.findViewById(R.id.img_user);
        userNameText = itemView.findViewById(R.id.text_user_name);
        accountNameText = itemView.findViewById(R.id.text_account_name);

        if (theme == Theme.LIGHT) {
            itemView.findViewById(R.id.layout_reward).setBackgroundResource(R.drawable.bg_reward_rectangle_dark);
            userNameText.setTextColor(ContextCompat.getColor(itemView.getContext(), android.R.color.white));
            accountNameText.setTextColor(ContextCompat.getColor(itemView.getContext(), android.R.color.secondary_text_dark));
        }
    }

    private void onUserClicked(UserSummary user, View view) {
        listener.accept(user);
    }

    @Override
    public void bind(RowItem item) {
        UserSummary messagingUser = ((MessagingUserItem) item).getMessagingUser();

        // With a non-empty name the id is shown underneath; with a null or empty name the id takes
        // the main line, and the second line is cleared and removed.
        if (messagingUser.getName() != null && !messagingUser.getName().isEmpty()) {
            userNameText.setText(messagingUser.getName());
            accountNameText.setText(messagingUser.getId());
            accountNameText.setVisibility(View.VISIBLE);
        } else {
            userNameText.setText(messagingUser.getId());
            accountNameText.setText(null);
            accountNameText.setVisibility(View.GONE);
        }

        // An avatar containing ".svg" is replaced by the bundled logo; any other avatar loads
        // remotely with a placeholder shown while loading.
        if (messagingUser.getAvatar().contains(".svg")) {
            GlideUtils.with(avatarImage).load(R.drawable.ic_logo).into(avatarImage);
        } else {
            GlideUtils
                    .with(avatarImage)
                    .load(messagingUser.getAvatar())
                    .placeholder(R.drawable.bg_poll_activity)
                    .into(avatarImage);
        }

        // A null listener leaves the row without a click handler from this code.
        if (listener != null) {
            itemView.setOnClickListener(v -> onUserClicked(messagingUser, v));

        }
    }
}
