/*
 * Renders the profile question screen as the view half of a presenter pair. onCreate builds a
 * ProfileQuestionPresenterImpl that hands itself back through attachPresenter. onViewCreated binds
 * the widgets and adapter and then calls presenter.start to load the questions, and onDestroy
 * stops the presenter. Saving sends the adapter's list, with the selections already stored in it,
 * to the presenter, and confirming the success dialog closes the screen through the presenter. The
 * other methods are thin callbacks that toggle visibility or enablement or show toasts as the
 * presenter instructs.
 */
package com.prirenia.wallet.presentation.profilequestion;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.Config;
import com.prirenia.wallet.domain.usecase.DeleteBatchUseCase;
import com.prirenia.wallet.domain.usecase.LoadByIndex;

import java.util.List;

public class ProfileQuestionFragment extends BaseFragment implements ProfileQuestionView {

    private static final String ARGS_CATEGORY_ID = "arg_category_id";

    private Button saveButton;
    private ProgressBar saveProgress;
    private ProgressBar loadProgress;

    private ProfileQuestionAdapter adapter;
    private ProfileQuestionPresenter presenter;

    private void onSaveClicked(View view) {
        // Passes the adapter's live list; the selections made in the rows are already written into
        // these Config objects.
        presenter.saveAnswers(adapter.getItems());
    }

    private void onSaveSuccessConfirmed(DialogInterface dialogInterface, int i) {
        // The presenter answers by calling closeScreen, which finishes the host activity.
        presenter.onCloseRequested();
    }

    public static ProfileQuestionFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        // Carries the id that the activity read from its intent, including -1 when none was given.
        args.putInt(ARGS_CATEGORY_ID, categoryId);
        ProfileQuestionFragment fragment = new ProfileQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter registers itself with this view in its constructor.
        new ProfileQuestionPresenterImpl(
                this,
                getArguments().getInt(ARGS_CATEGORY_ID),
                new LoadByIndex(),
                new DeleteBatchUseCase()
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_question, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions, so pending load or save results no longer call
        // back into this fragment.
        presenter.stop();
    }

    @Override
    public void setSaveButtonVisible(boolean visible) {
        saveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadProgressVisible(boolean visible) {
        loadProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadError() {
        Toast.makeText(getContext(), getString(R.string.error_load_profile_questions), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setFormEnabled(boolean enabled) {
        // Enablement is expressed only through setFinishOnDismiss; the question rows themselves
        // are not disabled here.
        setFinishOnDismiss(enabled);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        saveProgress = (ProgressBar) view.findViewById(R.id.progressSave);
        loadProgress = (ProgressBar) view.findViewById(R.id.progressLoad);
        saveButton = (Button) view.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this::onSaveClicked);
        RecyclerView listQuestions = (RecyclerView) view.findViewById(R.id.listQuestions);
        listQuestions.setLayoutManager(new LinearLayoutManager(getContext()));
        listQuestions.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter exists only from this point, so showQuestions and onSaveClicked depend on
        // onViewCreated having run.
        listQuestions.setAdapter(adapter = new ProfileQuestionAdapter());
        // Must come after the widgets and adapter are assigned, because the presenter's callbacks
        // write to them.
        presenter.start();
    }

    @Override
    public void attachPresenter(ProfileQuestionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void closeScreen() {
        getActivity().finish();
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    @Override
    public void showSaveError() {
        Toast.makeText(getContext(), getString(R.string.error_save_profile), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setSaveProgressVisible(boolean visible) {
        saveProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showQuestions(List<Config> questions) {
        adapter.setItems(questions);
    }

    @Override
    public void showSaveSuccess() {
        // Not cancelable, so the OK button, which closes the screen, is the only way out.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.profile_save_success)
                .setMessage(R.string.profile_saved)
                .setPositiveButton(R.string.ok, this::onSaveSuccessConfirmed)
                .setCancelable(false)
                .show();
    }
}
