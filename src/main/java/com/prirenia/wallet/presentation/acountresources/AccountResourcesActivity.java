/*
 * Hosts AccountResourcesFragment in the layout_content container of a toolbar screen titled with
 * the account resources title.
 */
package com.prirenia.wallet.presentation.acountresources;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class AccountResourcesActivity extends ToolbarActivity {

    /**
     * The intent carries no extras; the fragment loads everything itself.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AccountResourcesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.account_resources_title);

        // The fragment is added only when the container is empty. After recreation the fragment
        // manager restores the existing one, and adding another would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            final AccountResourcesFragment fragment = AccountResourcesFragment.newInstance();
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, fragment);
            transaction.commit();
        }
    }
}
