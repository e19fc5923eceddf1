/*
 * Base activity that locks its screens to portrait and installs a toolbar as the support action
 * bar. The toolbar's built-in title is replaced by a separate text_title view, and the toolbar's
 * home button is mapped to back navigation.
 */
package com.prirenia.wallet.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.prirenia.wallet.R;

public abstract class ToolbarActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    private TextView titleText;

    protected void setTitleRes(int titleRes) {
        setTitle(getString(titleRes));
    }

    /**
     * Overloads Activity.setTitle for String and only updates text_title, so the call does nothing
     * until setupToolbar has found that view.
     */
    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    protected void setupToolbar(Toolbar toolbar, boolean displayHomeUp) {
        this.toolbar = toolbar;
        if (this.toolbar != null) {
            // text_title is searched in the whole activity layout, not only inside the toolbar, so
            // setContentView must run before setupToolbar.
            titleText = findViewById(R.id.text_title);
            setSupportActionBar(this.toolbar);
            ActionBar actionBar = getSupportActionBar();
            // The built-in title is hidden so the title shows only through text_title.
            actionBar.setDisplayShowTitleEnabled(false);
            if (displayHomeUp) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    protected void setupDefaultToolbar(boolean displayHomeUp) {
        setupToolbar(findViewById(R.id.toolbar), displayHomeUp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
