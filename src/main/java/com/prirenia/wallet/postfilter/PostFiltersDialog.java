/*
 * Shows a non-draggable bottom sheet of filter checkboxes, pre-checked from an integer list passed
 * in the arguments, and returns the checked set as integers when Apply is pressed. showIfAbsent
 * builds the sheet with newArguments, sets the listener and shows it under a fixed tag, so a
 * second call while one is attached does nothing. onCreateDialog binds each checkbox and its click
 * handler, and the handlers keep the all box exclusive of the specific filters. applyFilters maps
 * the checked boxes to the same integer values onCreateDialog reads, gives them to the listener or
 * to a host fragment it finds, then dismisses the sheet.
 */
package com.prirenia.wallet.postfilter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prirenia.wallet.R;

import java.util.ArrayList;
import java.util.List;

public class PostFiltersDialog extends BottomSheetDialogFragment {

    /**
     * Fragment tag used both to find a sheet that is already shown and to show a new one.
     */
    private static final String DIALOG_POST_FILTERS = "DIALOG_POST_FILTERS";
    private static final String ARG_SELECTED_FILTERS = "arg_selected_filters";

    private CheckBox premiumCheckBox;
    private CheckBox allCheckBox;
    private CheckBox philippinesCheckBox;
    private CheckBox brazilCheckBox;
    private CheckBox usaCheckBox;
    /**
     * Set through setListener before showing. It is not kept in the arguments, so after recreation
     * it is null until applyFilters looks up a host.
     */
    private OnFiltersSelectedListener listener;

    /**
     * Precondition: selectedFilters is non-null and an ArrayList, because newArguments casts it
     * and onCreateDialog calls isEmpty and contains on it.
     */
    public static void showIfAbsent(FragmentManager fragmentManager, OnFiltersSelectedListener listener, List<Integer> selectedFilters) {
        PostFiltersDialog existing = (PostFiltersDialog) fragmentManager.findFragmentByTag(DIALOG_POST_FILTERS);
        if (existing == null) {
            PostFiltersDialog dialog = PostFiltersDialog.newArguments(selectedFilters);
            dialog.setListener(listener);
            dialog.show(fragmentManager, DIALOG_POST_FILTERS);
        }
    }

    /**
     * The list order always follows the checks below: premium, Philippines, Brazil, USA, so
     * premium plus Brazil gives [-1, 76]. The all box is not read. When it is checked,
     * onAllChecked has cleared the others, so the list is empty; an empty list is also sent when
     * nothing at all is checked.
     */
    private void applyFilters(@SuppressWarnings("unused") View view) {
        List<Integer> filters = new ArrayList<>();

        // -1 marks premium posts, the other values are numeric country codes
        if (premiumCheckBox.isChecked()) {
            filters.add(-1);
        }
        if (philippinesCheckBox.isChecked()) {
            filters.add(608);
        }
        if (brazilCheckBox.isChecked()) {
            filters.add(76);
        }
        if (usaCheckBox.isChecked()) {
            filters.add(840);
        }

        // The found host is stored in the field, so later applies reuse it without another lookup.
        if (listener == null) {
            listener = findHostListener();
        }
        if (listener != null) {
            listener.onFiltersSelected(filters);
        }

        // Dismisses even when no listener was found, in which case the selection is dropped.
        dismiss();
    }

    public void setListener(OnFiltersSelectedListener listener) {
        this.listener = listener;
    }

    // A sheet restored after recreation has no listener; its host shares the sheet's manager.
    private OnFiltersSelectedListener findHostListener() {
        // Returns the first fragment in the parent manager's list that implements the interface.
        // This sheet does not implement it, so it is never picked itself.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof OnFiltersSelectedListener) {
                return (OnFiltersSelectedListener) fragment;
            }
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(@SuppressWarnings("unused") Bundle savedInstanceState) {
        // These are the same integer values applyFilters writes, so reopening with its last result
        // restores the same checks; a value not listed here checks no box.
        List<Integer> selectedFilters = getArguments().getIntegerArrayList(ARG_SELECTED_FILTERS);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_post_filters, null, false);

        Button applyButton = contentView.findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(this::applyFilters);

        allCheckBox = contentView.findViewById(R.id.checkbox_all);
        // An empty list checks only the all box; for example [608] checks Philippines and leaves
        // all unchecked.
        allCheckBox.setChecked(selectedFilters.isEmpty());
        premiumCheckBox = contentView.findViewById(R.id.checkbox_premium);
        premiumCheckBox.setChecked(selectedFilters.contains(-1));
        philippinesCheckBox = contentView.findViewById(R.id.checkbox_philippines);
        philippinesCheckBox.setChecked(selectedFilters.contains(608));
        brazilCheckBox = contentView.findViewById(R.id.checkbox_brazil);
        brazilCheckBox.setChecked(selectedFilters.contains(76));
        usaCheckBox = contentView.findViewById(R.id.checkbox_usa);
        usaCheckBox.setChecked(selectedFilters.contains(840));

        // Click listeners fire only on user taps, not on setChecked, so the setChecked calls above
        // and inside the handlers do not trigger each other.
        allCheckBox.setOnClickListener(this::onAllChecked);
        premiumCheckBox.setOnClickListener(this::onPremiumChecked);
        philippinesCheckBox.setOnClickListener(this::onPhilippinesChecked);
        brazilCheckBox.setOnClickListener(this::onBrazilChecked);
        usaCheckBox.setOnClickListener(this::onUsaChecked);

        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        dialog.setContentView(contentView);
        dialog.getBehavior().setDraggable(false);
        dialog.getBehavior().setState(3);
        return dialog;
    }

    /**
     * Checking all clears every specific box; unchecking it leaves them as they are.
     */
    private void onAllChecked(@SuppressWarnings("unused") View view) {
        if (allCheckBox.isChecked()) {
            premiumCheckBox.setChecked(false);
            philippinesCheckBox.setChecked(false);
            brazilCheckBox.setChecked(false);
            usaCheckBox.setChecked(false);
        }
    }

    /**
     * Each specific box clears all only when it becomes checked. Unchecking it does not re-check
     * all, so every box can end up unchecked.
     */
    private void onPremiumChecked(@SuppressWarnings("unused") View view) {
        if (premiumCheckBox.isChecked()) {
            allCheckBox.setChecked(false);
        }
    }

    private void onPhilippinesChecked(@SuppressWarnings("unused") View view) {
        if (philippinesCheckBox.isChecked()) {
            allCheckBox.setChecked(false);
        }
    }

    private void onBrazilChecked(@SuppressWarnings("unused") View view) {
        if (brazilCheckBox.isChecked()) {
            allCheckBox.setChecked(false);
        }
    }

    private void onUsaChecked(@SuppressWarnings("unused") View view) {
        if (usaCheckBox.isChecked()) {
            allCheckBox.setChecked(false);
        }
    }

    /**
     * Builds the dialog with the filters stored in its arguments Bundle, which the fragment
     * manager keeps across recreation, unlike the listener field.
     */
    private static PostFiltersDialog newArguments(List<Integer> selectedFilters) {
        Bundle args = new Bundle();
        args.putIntegerArrayList(ARG_SELECTED_FILTERS, (ArrayList<Integer>) selectedFilters);
        PostFiltersDialog dialog = new PostFiltersDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Receives the checked filter values; an empty list means either the all box or nothing was
     * selected.
     */
    public interface OnFiltersSelectedListener {
        void onFiltersSelected(List<Integer> selectedFilters);
    }
}
