/*
 * Hosts CreateChatFragment under a toolbar with a MaterialSearchView. onCreate adds or reuses the
 * fragment and styles the search bar, and onCreateOptionsMenu ties the search menu item to that
 * view and forwards every query text change to the fragment, which runs the search.
 */
package com.prirenia.wallet.presentation.messaging.createchat;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class CreateChatActivity extends ToolbarActivity {

    /**
     * Assigned in onCreate; onCreateOptionsMenu, which runs after it, dereferences it.
     */
    private MaterialSearchView searchView = null;
    /**
     * Kept so query changes can be forwarded; after recreation it is the restored instance,
     * otherwise a new one.
     */
    private CreateChatFragment searchFragment;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_toolbar_fragment);
        setupDefaultToolbar(true);
        setTitleRes(R.string.create_chat_title);

        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // first and created only when absent.
        searchFragment = (CreateChatFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if(searchFragment == null) {
            searchFragment = CreateChatFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, searchFragment);
            transaction.commit();
        }

        searchView = findViewById(R.id.search_view);
        Resources r = getResources();

        searchView.setCloseIcon(VectorDrawableCompat.create(r, R.drawable.ic_search_close, null));
        searchView.setBackground(r.getDrawable(R.drawable.bg_search_bar));
        searchView.setBackIcon(VectorDrawableCompat.create(r, R.drawable.ic_search_back, null));
        // Hides the child at index 4 of the view group found as search_top_bar inside the search
        // view.
        View view = ((ViewGroup) searchView.findViewById(R.id.search_top_bar)).getChildAt(4);
        view.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.messaging_menu, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Every text change is forwarded as is; CreateChatPresenterImpl debounces before
                // searching.
                if (searchFragment != null)
                    searchFragment.onQueryChanged(s);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit does nothing extra here; searches come only from text changes.
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // The search menu item is hidden by onSearchViewShown and shown again by onSearchViewClosed.
                item.setVisible(false);
            }

            @Override
            public void onSearchViewClosed() {
                item.setVisible(true);
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

}
