/*
 * Runs the receipt submission flow in one activity: category picker, then capture, then review,
 * then success. Each step replaces the fragment in layout_content. Fragments reach the next step
 * through the ReceiptStepsNavigator methods. The category picked at the capture step is remembered
 * in selectedCategory, passed on to the review step, and saved across recreation. No transaction
 * goes on the back stack, so back presses go to the current fragment instead.
 */
package com.prirenia.wallet.presentation.receipts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.presentation.receipts.capture.ReceiptCaptureFragment;
import com.prirenia.wallet.presentation.receipts.categories.CategoriesFragment;
import com.prirenia.wallet.presentation.receipts.review.ReviewFragment;
import com.prirenia.wallet.presentation.receipts.success.ReceiptSuccessFragment;

import java.util.List;

public class ReceiptStepsActivity extends ToolbarActivity implements ReceiptStepsNavigator {
    /**
     * -1 means no category picked yet. showCapture sets it, showReviewImages reads it, and the
     * saved instance state carries it over.
     */
    private int selectedCategory = -1;

    private static final String KEY_SELECTED_CATEGORY = "selected_category";

    public static Intent createIntent(Context context) {
        return new Intent(context, ReceiptStepsActivity.class);
    }

    @Override public void showReviewImages(List<String> images) {
        // The array is sized exactly to the list, so toArray fills it in place. For example, three
        // paths give a length-3 array.
        String[] imagesArray = new String[images.size()];

        Fragment receiptReviewFragment =
                ReviewFragment.newInstance(selectedCategory, images.toArray(imagesArray));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_content, receiptReviewFragment);
        transaction.commit();
    }

    @Override public void showReceiptOverview(Payment payment) {
        Fragment receiptSuccessFragment = ReceiptSuccessFragment.newInstance(payment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_content, receiptSuccessFragment);
        transaction.commit();
    }

    /**
     * Not part of the navigator. onCreate calls it to start a fresh flow.
     */
    public void showCategories() {
        Fragment categoriesFragment = CategoriesFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_content, categoriesFragment);
        transaction.commit();
    }

    @Override public void showCapture(int labelId) {
        // Stored before the capture screen is shown, because the category is only needed later,
        // when review begins.
        selectedCategory = labelId;

        Fragment receiptCaptureFragment = ReceiptCaptureFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_content, receiptCaptureFragment);
        transaction.commit();
    }

    @Override public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);

        // Any fragment in layout_content is assumed to be a BaseFragment, and it decides how
        // leaving works.
        if (currentFragment != null) {
            ((BaseFragment) currentFragment).finishHostActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receipts_steps);

        setupDefaultToolbar(true);
        setTitleRes(R.string.receipts_title);

        // A fresh flow begins at the category picker; a recreated one keeps its restored step.
        if (savedInstanceState == null) {
            showCategories();
        } else {
            // Only the category needs restoring here. The fragment manager brings back the step
            // fragment itself, and -1 is the default if the key is missing.
            selectedCategory = savedInstanceState.getInt(KEY_SELECTED_CATEGORY, -1);
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the category so that a review step reached after recreation still gets it.
        outState.putInt(KEY_SELECTED_CATEGORY, selectedCategory);
    }
}
