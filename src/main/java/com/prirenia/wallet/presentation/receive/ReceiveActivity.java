/*
 * Hosts ReceiveFragment under a toolbar titled from receive_title. It reuses the shared
 * text-toolbar-fragment layout with its background image hidden.
 */
package com.prirenia.wallet.presentation.receive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class ReceiveActivity extends ToolbarActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ReceiveActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.receive_title);
        ImageView backgroundImage = findViewById(R.id.img_background);
        // INVISIBLE rather than GONE, so the image keeps its space in the layout but is not drawn.
        backgroundImage.setVisibility(View.INVISIBLE);
        // After recreation the fragment manager restores the previous fragment into
        // layout_content, so a new fragment is added only on a first launch.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            ReceiveFragment fragment = ReceiveFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.layout_content, fragment);
            fragmentTransaction.commit();
        }
    }
}
