/*
 * Hosts the profile question screen by reading a category id from the launching intent and placing
 * a ProfileQuestionFragment for it in the content container. The fragment is added only when the
 * container is empty, so after recreation the restored fragment is kept rather than duplicated.
 * Back presses go to the hosted fragment's finishHostActivity, with default handling only when no
 * fragment is present.
 */
package com.prirenia.wallet.presentation.profilequestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;

public class ProfileQuestionActivity extends ToolbarActivity {

    /**
     * The category id travels under the same extra key that onCreate reads, so the two strings
     * must stay identical.
     */
    public static Intent newIntent(Context context, int profileCategory) {
        return new Intent(context, ProfileQuestionActivity.class)
                .putExtra("com.prirenia.wallet.extras.extra_category_id", profileCategory);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (fragment != null) {
            ((BaseFragment) fragment).finishHostActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_toolbar_fragment);
        setupDefaultToolbar(true);
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            // -1 stands in when the intent carries no category; newIntent always supplies one.
            int categoryId = getIntent().getIntExtra("com.prirenia.wallet.extras.extra_category_id", -1);
            ProfileQuestionFragment fragment = ProfileQuestionFragment.newInstance(categoryId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, fragment);
            transaction.commit();
        }
    }
}
