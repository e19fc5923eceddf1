/*
 * Opens DocumentVerificationActivity for a result on first creation and, when it returns
 * RESULT_OK, shows SuccessFragment in layout_content; any other result closes this activity. The
 * sign-up flag travels from the launching intent to both the verification activity and the success
 * fragment.
 */
package com.prirenia.wallet.presentation.scandocument;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.presentation.scandocument.documentverification.DocumentVerificationActivity;
import com.prirenia.wallet.presentation.scandocument.success.SuccessFragment;

/**
 * The identity-document flow: DocumentVerificationActivity takes the front, back and selfie and
 * uploads them; once it reports success, the pass id is shown here. Leaving the upload ends the flow.
 */
public class ScanDocumentActivity extends ToolbarActivity {

    private static final String EXTRA_IS_SIGN_UP = "com.prirenia.wallet.extras.extra_is_sign_up";
    private static final int REQUEST_DOCUMENTS = 1;

    public static Intent createIntent(Context context) {
        return new Intent(context, ScanDocumentActivity.class);
    }

    public static Intent createSignUpIntent(Context context) {
        return createIntent(context).putExtra(EXTRA_IS_SIGN_UP, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(false);
        setTitleRes(R.string.settings_option_verify_identity);

        // Only on first creation: after a configuration change or a restore, the verification
        // screen has already been started, and its result still comes back to onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(DocumentVerificationActivity.createIntent(this, isSignUp()), REQUEST_DOCUMENTS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the superclass call above.
        if (requestCode != REQUEST_DOCUMENTS) return;
        if (resultCode == Activity.RESULT_OK) {
            // replace rather than add, so a repeated success still shows a single fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_content, SuccessFragment.newInstance(isSignUp()))
                    .commit();
        } else {
            finish();
        }
    }

    private boolean isSignUp() {
        // An intent from createIntent carries no extra, so the flag defaults to false.
        return getIntent().getBooleanExtra(EXTRA_IS_SIGN_UP, false);
    }
}
