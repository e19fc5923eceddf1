/*
 * Shows a single-answer poll question as a grid of options and reports the picked option to the
 * inherited optionsListener. onCreate builds the presenter, which attaches itself; onViewCreated
 * creates the adapter in SINGLE mode and calls start, which lays out the options and sets whether
 * they accept input. A tap goes from the adapter to onSingleSelected and straight to
 * optionsListener, bypassing the presenter. On every resume, submit reselects the stored index and
 * enables submit if one exists.
 */
package com.prirenia.wallet.presentation.poll.questions.multiplechoice;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.ChoiceOption;
import com.prirenia.wallet.data.models.MultipleChoice;
import com.prirenia.wallet.presentation.poll.s.OptionAdapter;
import com.prirenia.wallet.presentation.poll.s.PollFragment;
import com.prirenia.wallet.utils.GridSpacingDecoration;

public class MultipleChoiceFragment extends PollFragment implements MultipleChoiceView, OptionAdapter.OptionSelectionListener {
    private MultipleChoicePresenter presenter;

    private OptionAdapter optionAdapter;
    private RecyclerView optionList;

    public static MultipleChoiceFragment newInstance(final MultipleChoice question) {
        final Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putSerializable("arg_question", question);

        MultipleChoiceFragment fragment = new MultipleChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multiple_choice, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter constructor calls attachPresenter, so presenter is set here before onViewCreated
        // calls start.
        new MultipleChoicePresenterImpl(this, (MultipleChoice) getArguments().getSerializable("arg_question"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before presenter.start, since start calls showOptions and
        // setInteractive on it.
        optionAdapter = new OptionAdapter(OptionAdapter.ChoiceMode.SINGLE, this);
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
        optionsListener.onOptionSelected(id);
        // Any pick is enough to allow submit.
        optionsListener.setSubmitEnabled(true);
    }

    @Override
    public void onOptionToggled(int id, boolean checked) {
        // Not used
    }

    @Override
    public void attachPresenter(MultipleChoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showOptions(ChoiceOption[] options, boolean withLabel) {
        // Two columns when any option carries a label, otherwise one; the decoration is given the
        // same count so its spacing matches the grid.
        optionList.setLayoutManager(new GridLayoutManager(getContext(), withLabel ? 2 : 1));
        optionList.addItemDecoration(new GridSpacingDecoration(withLabel ? 2 : 1,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()),
                false));

        optionAdapter.setOptions(options, withLabel);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Lets the presenter enable submit through the same listener the taps use.
        optionsListener.setSubmitEnabled(enabled);
    }

    @Override
    public void setInteractive(boolean interactive) {
        optionAdapter.setInteractive(interactive);
    }

    @Override
    public void setSelectedIndex(int index) {
        // Marks the stored index in the adapter's single-choice selection.
        optionAdapter.selectSingle(index);
    }
}
