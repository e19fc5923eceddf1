/*
 * Hosts ProfileFragment under a toolbar with the profile title and passes it the sign-up flag from
 * the launching intent.
 */
package com.prirenia.wallet.presentation.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class ProfileActivity extends ToolbarActivity {
    /**
     * This intent sets no extras, so the sign-up flag read in onCreate falls back to false.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.profile_title);

        // After recreation the fragment manager already holds the restored fragment, so a new one
        // is added only on first creation.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content,
                    ProfileFragment.newInstance(getIntent().getBooleanExtra("com.prirenia.wallet.extras.extra_is_sign_up", false)));
            transaction.commit();
        }
    }
}
