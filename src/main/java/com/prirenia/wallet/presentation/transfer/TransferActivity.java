/*
 * Hosts the transfer screen. createIntent packs a Device into the launch intent, and onCreate
 * reads it back under the same key and hands it to a TransferFragment placed in layout_content.
 * Back presses go to that fragment's finishHostActivity when one is present, and to the default
 * behaviour otherwise.
 */
package com.prirenia.wallet.presentation.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.data.models.Device;

public class TransferActivity extends ToolbarActivity {

    /**
     * The extra key written here must match the one onCreate reads. The Device travels as a
     * Serializable extra.
     */
    public static Intent createIntent(Context context, Device Wallet) {
        Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra("com.prirenia.wallet.extras.extra_wallet", Wallet);
        return intent;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // With no fragment in layout_content, the activity's default back handling applies.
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
        setTitleRes(R.string.transfer_title);

        ((ImageView) findViewById(R.id.img_background)).setVisibility(View.INVISIBLE);

        // Only add the fragment on first creation; it is restored otherwise
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            // getSerializableExtra returns null when the extra is absent, so a launch without
            // createIntent hands a null Device to the fragment.
            TransferFragment fragment = TransferFragment.newInstance((Device) getIntent().getSerializableExtra("com.prirenia.wallet.extras.extra_wallet"));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, fragment);
            transaction.commit();
        }
    }
}
