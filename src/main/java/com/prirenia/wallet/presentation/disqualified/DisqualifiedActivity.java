/*
 * Shows a toolbar screen titled from disqualified_title that hosts one DisqualifiedFragment in
 * layout_content. Callers get the launch intent from getStartIntent. The back key is swallowed, so
 * the user leaves this screen only through the fragment's button.
 */
package com.prirenia.wallet.presentation.disqualified;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class DisqualifiedActivity extends ToolbarActivity {
    public static Intent getStartIntent(Context context) {
        return new Intent(context, DisqualifiedActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_toolbar_fragment);

        setupDefaultToolbar(false);
        setTitleRes(R.string.disqualified_title);
        // The fragment is added only when none exists, so after a configuration change the
        // restored fragment is kept instead of a second one being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            DisqualifiedFragment fragment = DisqualifiedFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Do nothing - user cannot navigate back
    }
}
