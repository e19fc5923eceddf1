/*
 * Lists the receipt categories as rows and hands the chosen category id to the host activity. When
 * the view is created it subscribes to LoadAll, and the progress bar shows from subscription until
 * the stream ends either way. The result fills categoriesLayout with one row per category; a
 * failed response or a stream error shows a toast instead. The subscription lives in disposables,
 * cleared in onDestroyView, and navigator is set in onAttach and cleared in onDetach, so row
 * clicks act only while the fragment is attached.
 */
package com.prirenia.wallet.presentation.receipts.categories;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.PendingItem;
import com.prirenia.wallet.domain.usecase.LoadAll;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.presentation.receipts.ReceiptStepsNavigator;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Receipt step 1: the receipt categories from the server; picking one goes on to the capture step.
 */
public class CategoriesFragment extends BaseFragment {

    /**
     * Holds the load subscription; clear() in onDestroyView disposes it but leaves the container
     * usable, so a recreated view can add a new one.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ReceiptStepsNavigator navigator;
    private ViewGroup categoriesLayout;
    private View progressBar;

    public static CategoriesFragment newInstance() {
        CategoriesFragment fragment = new CategoriesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ReceiptStepsNavigator.
        navigator = (ReceiptStepsNavigator) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receipt_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoriesLayout = view.findViewById(R.id.layout_categories);
        progressBar = view.findViewById(R.id.progress_bar);
        // A new LoadAll runs on every view creation, so coming back to this fragment with a fresh
        // view loads the categories again.
        disposables.add(new LoadAll().execute()
                .doOnSubscribe(s -> progressBar.setVisibility(View.VISIBLE))
                .doFinally(() -> progressBar.setVisibility(View.GONE))
                .subscribe(this::showCategories, e -> showError(getString(R.string.error_load_data))));
    }

    @Override
    public void onDestroyView() {
        // Disposes the load before the views go away, so a late result never reaches
        // categoriesLayout; doFinally still runs on disposal and hides the progress bar.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the activity once detached.
        navigator = null;
    }

    private void showCategories(ApiResponse<List<PendingItem>> response) {
        // A response that arrives but is not successful shows the server's own message, whereas a
        // stream error shows the generic load error.
        if (!response.isSuccessful()) {
            showError(response.getMessage());
            return;
        }
        // Old rows go first, so a repeated load replaces the list rather than appending to it.
        categoriesLayout.removeAllViews();
        for (PendingItem category : response.getBody()) {
            // Inflated with the parent for its layout params but not attached, since addView below
            // attaches it.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.row_receipt_category, categoriesLayout, false);
            ImageView image = row.findViewById(R.id.img_category);
            GlideUtils.with(image).load(category.getImage()).into(image);
            ((TextView) row.findViewById(R.id.text_category_name)).setText(category.getName());
            ((TextView) row.findViewById(R.id.text_category_details)).setText(
                    getString(R.string.format_receipt_category, String.valueOf(category.getMultiplier()), category.getRemaining()));
            // The lambda captures this row's category, so a click passes that category's id;
            // navigator is read at click time, not when the row is built.
            row.setOnClickListener(v -> navigator.showCapture(category.getId()));
            categoriesLayout.addView(row);
        }
    }

    private void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
