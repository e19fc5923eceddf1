/*
 * Opens the profile screen of one account. newIntent stores the account name as an extra, and
 * onCreate reads it back to build the UserProfileFragment placed in layout_content.
 */
package com.prirenia.wallet.presentation.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class UserActivity extends ToolbarActivity {

    private static final String EXTRA_ACCOUNT_NAME = "com.prirenia.wallet.extras.extra_account_name";

    public static Intent newIntent(Context context, String accountName) {
        Intent intent = new Intent(context, UserActivity.class);

        intent.putExtra(EXTRA_ACCOUNT_NAME, accountName);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instars_fragment);

        setupDefaultToolbar(true);

        setTitleRes(R.string.instars_site);

        // Only adds the fragment when none is present, so after recreation the restored fragment
        // is kept instead of being replaced by a new one.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, UserProfileFragment.newInstance(getIntent().getStringExtra(EXTRA_ACCOUNT_NAME)));
            transaction.commit();
        }
    }
}
