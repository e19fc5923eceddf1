package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.prirenia.wallet.R;

/**
 * Stand-in for MaterialSearchView (not served here): a search bar, hidden until its menu item is
 * tapped, built in code. Its top bar, a RelativeLayout with the app's id search_top_bar, holds in
 * this order: the back button (closes the search), the query field, the voice button (hidden:
 * there is no voice search here), the close button (clears the query) and the divider line under
 * the bar. Every edit of the query goes to onQueryTextChange; the keyboard's search or enter key
 * goes to onQueryTextSubmit, and the search closes when that returns false. Showing and closing
 * are reported to the SearchViewListener. search_top_bar is declared in the app's resources, as
 * only they are compiled here.
 */
public class MaterialSearchView extends FrameLayout {

    private final RelativeLayout topBar;
    private final ImageButton backButton;
    private final EditText queryText;
    private final ImageButton voiceButton;
    private final ImageButton closeButton;
    private final View divider;

    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private boolean searchOpen;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        int button = (int) (48 * density);

        topBar = new RelativeLayout(context);
        topBar.setId(R.id.search_top_bar);

        backButton = new ImageButton(context);
        backButton.setId(View.generateViewId());
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setContentDescription("Back");
        backButton.setOnClickListener(view -> closeSearch());
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(button, button);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topBar.addView(backButton, backParams);

        closeButton = new ImageButton(context);
        closeButton.setId(View.generateViewId());
        voiceButton = new ImageButton(context);
        voiceButton.setId(View.generateViewId());

        queryText = new EditText(context);
        queryText.setId(View.generateViewId());
        queryText.setSingleLine(true);
        queryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryText.setBackgroundColor(Color.TRANSPARENT);
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        queryText.setOnEditorActionListener((view, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                submitQuery();
                return true;
            }
            return false;
        });
        RelativeLayout.LayoutParams queryParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, button);
        queryParams.addRule(RelativeLayout.END_OF, backButton.getId());
        queryParams.addRule(RelativeLayout.START_OF, voiceButton.getId());
        queryParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topBar.addView(queryText, queryParams);

        voiceButton.setBackgroundColor(Color.TRANSPARENT);
        voiceButton.setContentDescription("Voice search");
        voiceButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams voiceParams = new RelativeLayout.LayoutParams(button, button);
        voiceParams.addRule(RelativeLayout.START_OF, closeButton.getId());
        voiceParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topBar.addView(voiceButton, voiceParams);

        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setContentDescription("Clear");
        closeButton.setOnClickListener(view -> queryText.setText(""));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(button, button);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topBar.addView(closeButton, closeParams);

        divider = new View(context);
        divider.setBackgroundColor(Color.rgb(221, 221, 221));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) density));
        dividerParams.addRule(RelativeLayout.BELOW, queryText.getId());
        topBar.addView(divider, dividerParams);

        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
    }

    public void setCloseIcon(Drawable drawable) {
        closeButton.setImageDrawable(drawable);
    }

    public void setBackIcon(Drawable drawable) {
        backButton.setImageDrawable(drawable);
    }

    /** Tapping the item opens the search. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    private void showSearch() {
        if (searchOpen) {
            return;
        }
        searchOpen = true;
        setVisibility(View.VISIBLE);
        queryText.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    private void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchOpen = false;
        queryText.setText("");
        queryText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(queryText.getWindowToken(), 0);
        }
        setVisibility(View.GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    private void submitQuery() {
        String query = queryText.getText().toString();
        if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    public interface OnQueryTextListener {

        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {

        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
