/*
 * Hosts the panel registration screen. createIntent packs a RegistrationPanel into the start
 * intent. onCreate sets up the toolbar layout and, on first creation, places a
 * PanelRegistrationFragment built from that panel into layout_content. Back presses go to the
 * hosted fragment's finishHostActivity rather than the default handling.
 */
package com.prirenia.wallet.presentation.panelregistration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.data.models.RegistrationPanel;

public class PanelRegistrationActivity extends ToolbarActivity {

    private static final String EXTRA_PANEL_REGISTRATION = "com.prirenia.wallet.extras.extra_panel_registration";

    /**
     * onCreate reads the panel back with getSerializableExtra under this same key, so both sides
     * must keep using EXTRA_PANEL_REGISTRATION.
     */
    public static Intent createIntent(Context context, RegistrationPanel panel) {
        Intent intent = new Intent(context, PanelRegistrationActivity.class);
        intent.putExtra(EXTRA_PANEL_REGISTRATION, panel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_text_toolbar_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.panel_registration_title);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);

        // After a configuration change the FragmentManager restores the earlier fragment itself,
        // so a new one is added only when none exists; this avoids two stacked instances.
        if (fragment == null) {
            PanelRegistrationFragment newInstance = PanelRegistrationFragment.newInstance((RegistrationPanel) getIntent().getSerializableExtra(EXTRA_PANEL_REGISTRATION));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, newInstance);
            transaction.commit();
        }

    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);

        if (fragment != null) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.finishHostActivity();

        } else {
            super.onBackPressed();
        }
    }
}
