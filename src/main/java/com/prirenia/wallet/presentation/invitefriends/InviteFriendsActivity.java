/*
 * Hosts the invite-friends screen: it sets up the toolbar and title and places one
 * InviteFriendsFragment into the content container. Other screens obtain the launching intent from
 * newIntent, which carries no extras.
 */
package com.prirenia.wallet.presentation.invitefriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class InviteFriendsActivity extends ToolbarActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, InviteFriendsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.invite_friends_title);

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on the first creation.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            InviteFriendsFragment fragment = InviteFriendsFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, fragment);
            transaction.commit();
        }
    }
}
