/*
 * Hosts the help screen: it sets up the toolbar and title and places one HelpFragment into the
 * content container.
 */
package com.prirenia.wallet.presentation.help;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class HelpActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.help_title);

        // After recreation the fragment manager restores the existing fragment, so this check
        // avoids adding a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            HelpFragment fragment = HelpFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, fragment);
            transaction.commit();
        }
    }
}
