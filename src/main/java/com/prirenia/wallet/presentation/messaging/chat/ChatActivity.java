/*
 * Opens a chat screen for one Form: createIntent packs the Form into the intent, and onCreate
 * reads it back under the same key, titles the toolbar with it and hosts a MessageFragment built
 * from it.
 */
package com.prirenia.wallet.presentation.messaging.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.data.models.Form;

public class ChatActivity extends ToolbarActivity {

    public static Intent createIntent(Context context, Form chat) {
        return new Intent(context, ChatActivity.class)
                .putExtra("com.prirenia.wallet.extras.extra_chat", chat);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);

        // The intent must carry the chat, as createIntent provides, because it is dereferenced
        // below without a null check.
        Form chat = (Form) getIntent().getSerializableExtra("com.prirenia.wallet.extras.extra_chat");

        // The slug wins when it is non-null and non-empty; a slug of "" falls back to the
        // description.
        String title = (chat.getSlug() != null && ! chat.getSlug().isEmpty()) ? chat.getSlug() : chat.getDescription();

        setTitle(title);

        // After recreation the restored fragment already fills layout_content, so a new fragment
        // is added only the first time.
        if(getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            MessageFragment fragment = MessageFragment.newInstance(chat);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, fragment);
            transaction.commit();
        }

    }
}
