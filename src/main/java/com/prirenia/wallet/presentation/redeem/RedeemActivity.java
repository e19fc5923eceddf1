/*
 * Hosts RedeemFragment under a toolbar titled from redeem_title, and routes the back button to
 * that fragment whenever one is present.
 */
package com.prirenia.wallet.presentation.redeem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;

public class RedeemActivity extends ToolbarActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, RedeemActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.redeem_title);

        // A fragment restored after recreation is reused; a new one is committed only when
        // layout_content is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            RedeemFragment fragment = RedeemFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.layout_content,
                    fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Any fragment in the container is cast to BaseFragment and asked to finishHostActivity in
        // place of the default back handling. The default runs only when the container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (fragment != null) {
            ((BaseFragment)fragment).finishHostActivity();
        } else {
            super.onBackPressed();
        }
    }
}
