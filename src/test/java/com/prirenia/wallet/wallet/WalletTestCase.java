package com.prirenia.wallet.wallet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.MenuActivity;

import org.junit.Before;


/** Helpers of the wallet and chain-account tests. */
public abstract class WalletTestCase extends AppTestCase {

    /** The manifest sets no versionCode, so the app runs as 0: the version gate lets it pass. */
    @Before
    public void letVersionZeroPass() {
        backend().minAppVersion = 0;
    }

    /** Logs in and opens the hub's Wallet tab once its balance cards are drawn. */
    protected static Activity walletTab(String email, String password) throws Exception {
        Activity hub = start(MenuActivity.class, logIn(email, password));
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        tabs.selectTab(tabs.getTabAt(1));
        waitUntil(() -> hub.findViewById(R.id.list_balances) != null);
        RecyclerView list = hub.findViewById(R.id.list_balances);
        waitUntil(() -> list.getChildCount() > 0);
        return hub;
    }

    /** The row of a list at a position, laid out. */
    protected static View row(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        view.measure(0, 0);
        view.layout(0, 0, 4000, 4000);
        view.scrollToPosition(position);
        view.layout(0, 0, 4000, 4000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text field of an input view (or the field itself). */
    protected static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText e = field(((ViewGroup) view).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** Types into an input view (or a plain field). */
    protected static void enter(Activity activity, int id, String text) {
        field(activity.findViewById(id)).setText(text);
    }
}
