/*
 * Hosts the settings screen in a toolbar activity with a back-enabled toolbar and a title, and
 * places a SettingsFragment in the content container.
 */
package com.prirenia.wallet.presentation.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class SettingsActivity extends ToolbarActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instars_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.instars_site);
        // The fragment is added only when the container is empty, so after recreation the restored
        // fragment stays instead of being replaced by a new one.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            final androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, SettingsFragment.newInstance());
            transaction.commit();
        }
    }
}
