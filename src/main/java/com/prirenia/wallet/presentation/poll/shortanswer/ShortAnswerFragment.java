/*
 * Shows one short-answer question in an InputView and reports the typed text, with a flag for
 * whether it may be submitted, to the optionsListener inherited from PollFragment. The question
 * arrives as a serialized argument, and onCreate builds the presenter, which hands itself back
 * through attachPresenter. onViewCreated binds the input, forwards every edit to the presenter and
 * then calls presenter.start to apply the hint, label, length limit and enabled state. onResume
 * asks the presenter to write the stored answer back into the field.
 */
package com.prirenia.wallet.presentation.poll.shortanswer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.ShortAnswer;
import com.prirenia.wallet.presentation.poll.s.PollFragment;
import com.prirenia.wallet.ui.InputView;

public class ShortAnswerFragment extends PollFragment implements ShortAnswerView {
    /**
     * Bundle key that newInstance and onCreate must share.
     */
    private static final String ARG_QUESTION = "arg_question";

    private ShortAnswerPresenter presenter;
    private InputView inputView;

    public static ShortAnswerFragment newInstance(ShortAnswer question) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_QUESTION, question);
        ShortAnswerFragment fragment = new ShortAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance; otherwise
        // getArguments returns null and this line throws.
        ShortAnswer question = (ShortAnswer) getArguments().getSerializable(ARG_QUESTION);

        // The constructor registers itself through attachPresenter, so no reference is kept here.
        new ShortAnswerPresenterImpl(this, question);
    }

    @Override
    public void showAnswer(String answer, boolean valid) {
        // The presenter has already judged validity, so this only relays the text and the submit
        // flag to the host.
        optionsListener.onTextChanged(answer);
        optionsListener.setSubmitEnabled(valid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_short_answer, container, false);
    }

    @Override
    public void setMaxLength(int maxLength) {
        inputView.setMaxLength(maxLength);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter was set during onCreate, so it is non-null by the time onDestroy runs.
        presenter.stop();
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        inputView.setEnabled(enabled);
    }

    @Override
    public void setText(String text) {
        inputView.setText(text);
    }

    @Override
    public void setLabel(String label) {
        inputView.setLabel(label);
    }

    @Override
    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so inputView is already bound when the stored answer is
        // written back.
        presenter.restoreAnswer();
    }

    @Override
    public void attachPresenter(ShortAnswerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be bound before presenter.start, because start calls the setters that use
        // inputView.
        inputView = view.findViewById(R.id.input_short_answer);
        inputView.addTextWatcher(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is sent, not the changed range, so the presenter can
                // validate from scratch on each edit.
                presenter.onTextChanged(s.toString());
            }
        });

        // Called last, once inputView and its watcher exist.
        presenter.start();
    }
}
