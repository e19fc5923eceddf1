/*
 * Hosts VerifyEmailFragment in a toolbar layout and passes the sign-up flag from its launch intent
 * into the fragment's arguments. Whenever a fragment is present, back presses go to that
 * fragment's finishHostActivity instead of the default back handling.
 */
package com.prirenia.wallet.presentation.verifyemail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;

public class VerifyEmailActivity extends ToolbarActivity {

  public static Intent createIntent(Context context, boolean isSignUp) {
    return new Intent(context, VerifyEmailActivity.class)
        .putExtra("com.prirenia.wallet.extras.extra_is_sign_up", isSignUp);
  }

  @Override public void onBackPressed() {
    // The fragment in layout_content is cast to BaseFragment, so whatever is placed there must
    // extend it.
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);
    if (fragment != null) {
      ((BaseFragment)fragment).finishHostActivity();
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_text_toolbar_fragment);
    setupDefaultToolbar(false);
    // Adds the fragment only when the container is empty, so a recreated activity keeps the
    // restored fragment instead of stacking a second one.
    if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
      // A missing extra reads as false, so the flow is treated as not sign-up.
      boolean isSignUp = getIntent().getBooleanExtra("com.prirenia.wallet.extras.extra_is_sign_up", false);
      VerifyEmailFragment verifyEmailFragment = VerifyEmailFragment.newInstance(isSignUp);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.layout_content, verifyEmailFragment);
      transaction.commit();
    }
  }
}
