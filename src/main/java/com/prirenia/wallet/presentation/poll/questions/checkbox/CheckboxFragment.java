/*
 * Shows a checkbox-style poll question as a grid of options that can each be toggled on or off,
 * and relays the resulting selection to the inherited optionsListener. In onCreate the presenter
 * is built and attaches itself; onViewCreated then creates the adapter in MULTIPLE mode and calls
 * start, which fills the grid through showOptions. Each toggle goes from the adapter to
 * onOptionToggled and on to the presenter, which updates its id list and calls back
 * onSelectionChanged. On every resume, submit pushes the stored selection back into the adapter
 * and reports it again, so the submit state matches the restored checks.
 */
package com.prirenia.wallet.presentation.poll.questions.checkbox;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.CheckboxQuestion;
import com.prirenia.wallet.data.models.ChoiceOption;
import com.prirenia.wallet.presentation.poll.s.OptionAdapter;
import com.prirenia.wallet.presentation.poll.s.PollFragment;
import com.prirenia.wallet.utils.GridSpacingDecoration;

import java.util.List;

public class CheckboxFragment extends PollFragment implements CheckboxView, OptionAdapter.OptionSelectionListener {
    private CheckboxPresenter presenter;

    private OptionAdapter optionAdapter;
    private RecyclerView optionList;

    public static CheckboxFragment newInstance(final CheckboxQuestion question) {
        final Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putSerializable("arg_question", question);

        CheckboxFragment fragment = new CheckboxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_checkbox, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter constructor calls attachPresenter, so presenter is set here before onViewCreated
        // calls start.
        new CheckboxPresenterImpl(this, (CheckboxQuestion) getArguments().getSerializable("arg_question"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before presenter.start, because start calls showOptions and
        // setInteractive, which both use it.
        optionAdapter = new OptionAdapter(OptionAdapter.ChoiceMode.MULTIPLE, this);
        optionList = view.findViewById(R.id.list_options);
        optionList.setAdapter(optionAdapter);

        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.submit();
    }

    @Override
    public void onSingleSelected(int id) {
        // Not used
    }

    @Override
    public void onOptionToggled(int id, boolean checked) {
        presenter.onOptionChecked(id, checked);
    }

    @Override
    public void attachPresenter(CheckboxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showOptions(ChoiceOption[] options, boolean withLabel) {
        // With labels the options sit in two columns, otherwise one; the decoration gets the same
        // column count so its spacing lines up with the grid.
        optionList.setLayoutManager(new GridLayoutManager(getContext(), withLabel ? 2 : 1));
        optionList.addItemDecoration(new GridSpacingDecoration(withLabel ? 2 : 1,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()),
                false));

        optionAdapter.setOptions(options, withLabel);
    }

    @Override
    public void onSelectionChanged(List<Integer> ids, boolean hasSelection) {
        // Submit is allowed only while at least one box is checked.
        optionsListener.setSubmitEnabled(hasSelection);
        optionsListener.onOptionsSelected(ids);
    }

    @Override
    public void setSelectedIds(List<Integer> selectedIds) {
        optionAdapter.setSelectedIds(selectedIds);
    }

    @Override
    public void setInteractive(boolean interactive) {
        optionAdapter.setInteractive(interactive);
    }
}
