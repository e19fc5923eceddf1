/*
 * Hosts the document verification screen: it builds the launch intent carrying a sign-up flag,
 * places one DocumentVerificationFragment in the content container, and hands back presses to that
 * fragment.
 */
package com.prirenia.wallet.presentation.scandocument.documentverification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;

public class DocumentVerificationActivity extends ToolbarActivity {

    public static Intent createIntent(Context context, boolean isSignUp){
        return new Intent(context, DocumentVerificationActivity.class)
                .putExtra("com.prirenia.wallet.extras.extra_is_sign_up", isSignUp);
    }

    @Override
    public void onBackPressed() {
        // Any fragment found in the container is treated as a BaseFragment and asked to finish the
        // host activity; the default back behaviour runs only when the container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (fragment != null){
            ((BaseFragment)fragment).finishHostActivity();
        }else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);

        // Skipping this when a fragment is already present keeps the one the fragment manager
        // restores after recreation, instead of stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null){
            // If the extra is missing, the flag defaults to false.
            final boolean isSignUp = getIntent().getBooleanExtra("com.prirenia.wallet.extras.extra_is_sign_up", false);
            final DocumentVerificationFragment fragment =
                    DocumentVerificationFragment.newInstance(isSignUp);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.layout_content, fragment);
            ft.commit();
        }
    }

}
