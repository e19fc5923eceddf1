/*
 * Inflates fragment_disqualified and wires its OK button to open the menu screen. It takes no
 * arguments, and DisqualifiedActivity, which blocks the back key, creates it through newInstance.
 */
package com.prirenia.wallet.presentation.disqualified;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.presentation.menu.MenuActivity;

public class DisqualifiedFragment extends BaseFragment {
    public static DisqualifiedFragment newInstance() {
        Bundle args = new Bundle();
        DisqualifiedFragment fragment = new DisqualifiedFragment();
        // An empty bundle is set, so getArguments returns a bundle rather than null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disqualified, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this::openMenu);
    }

    private void openMenu(View v) {
        // The menu is started without finishing the host, so whether this screen stays underneath
        // depends on the flags MenuActivity.createIntent puts on the intent.
        Intent intent = MenuActivity.createIntent(getContext());
        startActivity(intent);
    }
}
