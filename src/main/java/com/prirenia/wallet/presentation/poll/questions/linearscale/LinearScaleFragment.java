/*
 * Shows a linear-scale poll question as a stepped seek bar with a text label at each end. onCreate
 * builds the presenter, which attaches itself; onViewCreated finds the views, installs the
 * progress listener and calls start, which sets the range, labels and enabled state. Progress
 * changes go straight to the inherited optionsListener rather than through the presenter. On every
 * resume the presenter's submit moves the bar to the stored selection, if there is one.
 */
package com.prirenia.wallet.presentation.poll.questions.linearscale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.LinearScale;
import com.prirenia.wallet.presentation.poll.s.PollFragment;
import com.xw.repo.BubbleSeekBar;

public class LinearScaleFragment extends PollFragment implements LinearScaleView {

    private LinearScalePresenter presenter;
    private TextView minLabel;
    private TextView maxLabel;
    private BubbleSeekBar seekBar;

    public static LinearScaleFragment newInstance(final LinearScale question) {
        final Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putSerializable("arg_question", question);

        LinearScaleFragment fragment = new LinearScaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_linear_scale, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter constructor calls attachPresenter, so presenter is set before onViewCreated calls
        // start.
        new LinearScalePresenterImpl(this, (LinearScale) getArguments().getSerializable("arg_question"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        minLabel = view.findViewById(R.id.text_label_min);
        maxLabel = view.findViewById(R.id.text_label_max);
        seekBar = view.findViewById(R.id.seekbar_value);
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The value i is forwarded only when b is set, but submit is enabled on every
                // progress callback whatever b is.
                if (b) {
                    optionsListener.onOptionSelected(i);
                }

                optionsListener.setSubmitEnabled(true);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }
        });

        presenter.start();
    }

    @Override
    public void setSeekBarEnabled(boolean enabled) {
        // Enabled only when the presenter reports the question as required.
        seekBar.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.submit();
    }

    @Override
    public void attachPresenter(LinearScalePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void configureRange(final int min, final int max) {
        com.xw.repo.BubbleConfigBuilder configBuilder = seekBar.getConfigBuilder();
        configBuilder.max(max);
        configBuilder.min(min);
        // One section per step, so a range of 1 to 5 gives 4 sections and five stops the thumb can
        // land on.
        configBuilder.sectionCount(max - min);
        // build applies the collected max, min and section count to the bar together.
        configBuilder.build();
    }

    @Override
    public void setLabels(String start, String end) {
        minLabel.setText(start);
        maxLabel.setText(end);
    }

    @Override
    public void setProgress(int progress) {
        // Called from submit only with a selection of zero or more.
        seekBar.setProgress(progress);
    }
}
