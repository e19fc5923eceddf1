package com.prirenia.wallet.presentation.changepassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;

public class ChangePasswordActivity extends ToolbarActivity {

    /**
     * Create an intent to start this {@link android.app.Activity}
     *
     * @param context A context to use for creating the intent
     * @return The created intent
     */
    public static Intent createIntent(Context context) {

        return new Intent(context, ChangePasswordActivity.class);
    }

    @Override
    public void onBackPressed() {

        // Any fragment in layout_content is cast to BaseFragment, so it must extend it. Back is
        // then handled by finishHostActivity instead of the default.
        Fragment changePasswordFragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (changePasswordFragment != null) {
            ((BaseFragment) changePasswordFragment).finishHostActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_toolbar_fragment);

        // restore existing state if any, otherwise create the change password fragment
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            // create fragment
            ChangePasswordFragment changePasswordFragment = ChangePasswordFragment
                    .newInstance();
            // add fragment to the UI
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.layout_content, changePasswordFragment);
            fragmentTransaction.commit();
        }
    }
}
