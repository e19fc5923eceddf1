package com.prirenia.wallet.presentation.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

/**
 * The launcher: the logged-out screen that log out and a 401 return to.
 */
public class MainActivity extends ToolbarActivity {

    private static final String EXTRA_MESSAGE = "extra_message";

    /** Starts a new task, so the application context can start it too. */
    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static Intent newIntentWithMessage(Context context, String message) {
        return createIntent(context).putExtra(EXTRA_MESSAGE, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupDefaultToolbar(false);
        setTitleRes(R.string.app_name);
    }
}
