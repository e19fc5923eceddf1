/*
 * Hosts the account-deletion screen: a toolbar with the deletion title above a container that
 * holds one DeleteAccountFragment, with back presses handed to that fragment.
 */
package com.prirenia.wallet.presentation.deleteaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;

public class DeleteAccountActivity extends ToolbarActivity {
    /**
     * Intent for starting this screen; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, DeleteAccountActivity.class);
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // While a fragment sits in the container, back goes to its finishHostActivity instead of
        // the default handling; the cast assumes that fragment is a BaseFragment.
        if (fragment != null) {
            ((BaseFragment) fragment).finishHostActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.delete_account_title);
        // Create the fragment
        DeleteAccountFragment fragment = (DeleteAccountFragment) getSupportFragmentManager()
                .findFragmentById(R.id.layout_content);
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // only added on first creation, which avoids a second copy.
        if (fragment == null) {
            fragment = DeleteAccountFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.layout_content, fragment);
            transaction.commit();
        }
    }
}
