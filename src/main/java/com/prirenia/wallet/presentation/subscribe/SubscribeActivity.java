/*
 * Hosts the subscribe screen: createIntent packs an activity id into an extra, and onCreate reads
 * it back (defaulting to -1 when absent) and passes it to a new SubscribeFragment placed in
 * layout_content. Back presses are routed to that fragment's finishHostActivity instead of the
 * default handling.
 */
package com.prirenia.wallet.presentation.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;

public class SubscribeActivity extends ToolbarActivity {

    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra("com.prirenia.wallet.extras.extra_activity_id", id);

        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back goes through the hosted fragment whenever one is present; the cast assumes anything
        // in layout_content is a BaseFragment.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (f != null) {
            ((BaseFragment)f).finishHostActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.subscribe_title);

        // After recreation the fragment manager restores the previous fragment, so a new one is
        // created only on first launch; without this check the screen would get a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            SubscribeFragment fragment = SubscribeFragment.newInstance(
                    getIntent().getIntExtra("com.prirenia.wallet.extras.extra_activity_id", -1)
            );

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.layout_content, fragment);
            transaction.commit();
        }
    }
}
