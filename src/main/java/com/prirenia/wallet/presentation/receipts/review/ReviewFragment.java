/*
 * Shows the review step for one category and one set of receipt images given in the arguments.
 * When the view is created it loads opinions through ListPending and builds a checkable item for
 * each, tagged with its index. submit then gathers the checked tags, the rating, the comment, the
 * category and the images into a QuestionResult and sends it through ValidateInput. A successful
 * reply passes the resulting Payment to the host's navigator, and failures show an alert.
 * Subscriptions sit in disposables, cleared with the view, and navigator is held only between
 * onAttach and onDetach.
 */
package com.prirenia.wallet.presentation.receipts.review;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.IndexedLabel;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.QuestionResult;
import com.prirenia.wallet.domain.usecase.ListPending;
import com.prirenia.wallet.domain.usecase.ValidateInput;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.presentation.receipts.ReceiptStepsNavigator;
import com.prirenia.wallet.ui.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Receipt step 3: a rating, the opinions from the server and a comment; submitting uploads them
 * with the receipt photos and goes on to the reward.
 */
public class ReviewFragment extends BaseFragment {

    /**
     * Argument keys; submit reads both back from getArguments, so the fragment has to be created
     * through newInstance.
     */
    private static final String ARG_CATEGORY = "arg_category";
    private static final String ARG_IMAGES = "arg_images";

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The opinion items in display order; showOpinions refills it and submit reads each item's
     * checked state.
     */
    private final List<AppCompatCheckedTextView> opinionViews = new ArrayList<>();
    private ReceiptStepsNavigator navigator;
    private FlowLayout opinionsGroup;
    private RatingBar ratingBar;
    private EditText feedbackInput;
    private View submitButton;
    private View progressBar;

    public static ReviewFragment newInstance(int category, String[] images) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_CATEGORY, category);
        arguments.putStringArray(ARG_IMAGES, images);
        ReviewFragment fragment = new ReviewFragment();
        fragment.setArguments(arguments);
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
        return inflater.inflate(R.layout.fragment_receipt_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        opinionsGroup = view.findViewById(R.id.group_opinions);
        ratingBar = view.findViewById(R.id.rating);
        feedbackInput = view.findViewById(R.id.input_feedback);
        progressBar = view.findViewById(R.id.progress_bar);
        submitButton = view.findViewById(R.id.btn_submit);
        // The button works before the opinions arrive; a submit at that point sends an empty
        // opinion array.
        submitButton.setOnClickListener(v -> submit());
        // Unlike the submit request, this load shows no progress indicator.
        disposables.add(new ListPending().execute()
                .subscribe(this::showOpinions, e -> showError(getString(R.string.error_load_data))));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigator = null;
    }

    /** Each opinion is a checkable item; its index is what the server gets. */
    private void showOpinions(ApiResponse<List<IndexedLabel>> response) {
        if (!response.isSuccessful()) {
            showError(response.getMessage());
            return;
        }
        // Views and list are cleared together so they stay in step when the opinions load again.
        opinionsGroup.removeAllViews();
        opinionViews.clear();
        for (IndexedLabel opinion : response.getBody()) {
            AppCompatCheckedTextView opinionView = (AppCompatCheckedTextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_opinion, opinionsGroup, false);
            opinionView.setText(opinion.getLabel());
            // The index is stored as the tag, and submit casts it back with (Integer), so the tag
            // has to stay an Integer.
            opinionView.setTag(opinion.getIndex());
            // toggle flips the checked state in place; the views themselves are the only record of
            // the selection.
            opinionView.setOnClickListener(v -> opinionView.toggle());
            opinionViews.add(opinionView);
            opinionsGroup.addView(opinionView);
        }
    }

    private void submit() {
        // Collects the tags of checked items in display order: with items indexed 4, 7 and 9 and
        // the first and last checked, the list is [4, 9].
        List<Integer> checked = new ArrayList<>();
        for (AppCompatCheckedTextView opinionView : opinionViews) {
            if (opinionView.isChecked()) checked.add((Integer) opinionView.getTag());
        }
        // withIndexes takes an int[], so the boxed values are copied into one.
        int[] opinions = new int[checked.size()];
        for (int i = 0; i < opinions.length; i++) {
            opinions[i] = checked.get(i);
        }
        // The int cast truncates the rating, so 3.5 stars is sent as 3; the category and the image
        // strings come unchanged from the arguments.
        QuestionResult review = new QuestionResult.QuestionResultBuilder()
                .withIndex(getArguments().getInt(ARG_CATEGORY))
                .withIndexes(opinions)
                .withCount((int) ratingBar.getRating())
                .withText(feedbackInput.getText().toString())
                .withTexts(getArguments().getStringArray(ARG_IMAGES))
                .build();
        // While the request runs, the progress bar shows and the button is disabled, which blocks
        // a second submit; doFinally restores both on success, error or disposal.
        disposables.add(new ValidateInput().executeWith(review)
                .doOnSubscribe(s -> setLoading(true))
                .doFinally(() -> setLoading(false))
                .subscribe(this::onSubmitted, e -> showError(getString(R.string.error_unknown))));
    }

    private void onSubmitted(ApiResponse<Payment> response) {
        if (response.isSuccessful()) {
            navigator.showReceiptOverview(response.getBody());
        } else {
            showError(response.getMessage());
        }
    }

    private void setLoading(boolean loading) {
        // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
        progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        submitButton.setEnabled(!loading);
    }

    private void showError(String message) {
        // An alert with a generic title and the given message; the OK button only dismisses it.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
