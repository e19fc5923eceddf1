/*
 * Hosts the email-notification fragment in layout_content under a toolbar. createIntent builds the
 * intent that opens this screen. When a fragment is present, a back press is handed to its
 * finishHostActivity; otherwise the default back behaviour runs.
 */
package com.prirenia.wallet.presentation.emailnotifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;

public class EmailNotificationsActivity extends ToolbarActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, EmailNotificationsActivity.class);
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
        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.email_notifications_title);

        // The fragment is added only when the container is empty, so after recreation the restored
        // fragment is kept rather than replaced by a new instance.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            EmailNotificationsFragment fragment = EmailNotificationsFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.layout_content, fragment);
            fragmentTransaction.commit();
        }
    }
}
