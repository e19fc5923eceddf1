/*
 * Shows the detail screen for one receipt. It sets up the toolbar layout. On first creation it
 * places a ReceiptDetailFragment in layout_content, built from the receipt carried in the
 * launching intent's extra. A back press goes to the current fragment's finishHostActivity instead
 * of the default handling.
 */
package com.prirenia.wallet.presentation.receiptdetail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.data.models.ReceiptItem;

public class ReceiptDetailActivity extends ToolbarActivity {
    @Override public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);

        // The cast assumes any fragment found in layout_content is a BaseFragment. A different
        // fragment type there would throw ClassCastException.
        if (currentFragment != null) {
            ((BaseFragment) currentFragment).finishHostActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_toolbar_fragment);

        setupDefaultToolbar(true);
        setTitleRes(R.string.receipt_detail_title);

        // After recreation the fragment manager has already restored the earlier fragment.
        // Replacing it again would swap the restored fragment for a fresh one.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            Fragment receiptDetailFragment =
                    ReceiptDetailFragment.newInstance(
                            (ReceiptItem) getIntent().getSerializableExtra("com.prirenia.wallet.extras.extra_receipt"));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, receiptDetailFragment);
            transaction.commit();
        }
    }
}
