/*
 * Hosts the price detail screen for one symbol: it reads the symbol from the launching intent and
 * places a PriceDetailFragment in the content area of a layout with a toolbar.
 */
package com.prirenia.wallet.presentation.price.pricedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class PriceDetailActivity extends ToolbarActivity {

    /**
     * Builds the launch intent. The extra key here must match the one onCreate reads, or the
     * fragment gets a null symbol from getStringExtra.
     */
    public static Intent newIntent(Context context, String symbol) {
        final Intent i = new Intent(context, PriceDetailActivity.class);
        i.putExtra("com.prirenia.wallet.extras.extra_symbol", symbol);
        return i;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);

        // After a configuration change the fragment manager restores the existing fragment into
        // layout_content. A new fragment is added only on first creation, so a second copy is
        // never stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            PriceDetailFragment fragment = PriceDetailFragment.newInstance(getIntent().getStringExtra("com.prirenia.wallet.extras.extra_symbol"));
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.layout_content, fragment);
            ft.commit();
        }
    }
}
