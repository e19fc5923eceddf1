/*
 * Hosts EditProfileFragment in either sign-up or edit mode. The mode is a boolean intent extra
 * that the two static factories set and onCreate forwards to the fragment. While a fragment is
 * present, back presses are handed to its finishHostActivity instead of the default behaviour.
 */
package com.prirenia.wallet.presentation.editprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;

public class EditProfileActivity extends ToolbarActivity {
    private static String EXTRA_IS_SIGN_UP = "com.prirenia.wallet.extras.extra_is_sign_up";

    public static Intent getSignUpIntent(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra(EXTRA_IS_SIGN_UP, true);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so the
        // sign-up profile screen becomes the root of a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent getEditIntent(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra(EXTRA_IS_SIGN_UP, false);
        return intent;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);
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
        // When the extra is missing, the screen defaults to edit mode (false).
        boolean isSignUp = getIntent().getBooleanExtra(EXTRA_IS_SIGN_UP, false);

        // This step is skipped when the fragment manager has restored a fragment, so the mode
        // passed at first creation is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, EditProfileFragment.newInstance(isSignUp));
            transaction.commit();
        }
    }
}
