/*
 * Hosts the success screen: createIntent stores a Serializable Payment reward in an extra, and
 * onCreate passes it to a new SuccessFragment in layout_content. Back presses are ignored, so the
 * screen is left through the fragment's close menu item.
 */
package com.prirenia.wallet.presentation.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.data.models.Payment;

public class SuccessActivity extends ToolbarActivity {

    public static Intent createIntent(Context context, Payment reward) {
        Intent intent = new Intent(context, SuccessActivity.class);
        intent.putExtra("com.prirenia.wallet.extras.extra_reward", reward);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(false);
        setTitleRes(R.string.success_title);

        // The fragment is created only on first launch; after recreation the manager restores the
        // existing one with its arguments.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            SuccessFragment fragment = SuccessFragment.newInstance(
                    (Payment) getIntent().getSerializableExtra("com.prirenia.wallet.extras.extra_reward")
            );

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.layout_content, fragment);
            transaction.commit();
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() { }
}
