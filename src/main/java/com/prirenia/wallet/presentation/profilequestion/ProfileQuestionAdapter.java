/*
 * Shows a list of Config entries as questions in a RecyclerView, where each row displays the
 * entry's name, a reward formatted from its weight, and one radio button per tag. The adapter
 * keeps its own list: setItems replaces its contents and redraws every row, and getItems hands out
 * that same list. Rows write the user's chosen option index into each Config's version, so the
 * list returned later carries the answers.
 */
package com.prirenia.wallet.presentation.profilequestion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Config;
import com.prirenia.wallet.utils.AmountFormatter;

import java.util.ArrayList;
import java.util.List;

public class ProfileQuestionAdapter extends RecyclerView.Adapter<ProfileQuestionAdapter.QuestionViewHolder> {

    private final List<Config> items = new ArrayList<>();

    public List<Config> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_profile_question, parent, false);
        return new QuestionViewHolder(view);
    }

    /**
     * Copies references into the internal list, so the caller's list object is not kept, but the
     * Config objects are shared and are mutated by the rows.
     */
    public void setItems(List<Config> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView questionText;
        private RadioGroup radioGroup;
        private TextView rewardText;
        private View rewardLayout;

        QuestionViewHolder(View itemView) {
            super(itemView);
            questionText = (TextView) itemView.findViewById(R.id.textQuestion);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.radio_group);
            rewardText = (TextView) itemView.findViewById(R.id.text_reward);
            rewardLayout = itemView.findViewById(R.id.layout_reward);
        }

        void bind(final Config config) {
            questionText.setText(config.getName());
            // The old listener is detached before clearCheck; otherwise clearing a recycled row
            // would report id -1 to the listener bound to the previous Config and overwrite its
            // stored answer.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.clearCheck();
            // The group reports the checked button's id, which is the tag index set below, so
            // picking the third tag stores version 2.
            radioGroup.setOnCheckedChangeListener((radioGroup, i) -> config.setVersion(i));
            radioGroup.removeAllViews();
            // Answered questions hide the reward and lock their options.
            rewardLayout.setVisibility( config.isEnabled() ? View.GONE : View.VISIBLE);
            rewardText.setText(AmountFormatter.format(config.getWeight()));
            for (int version = 0; version < config.getTags().length; version++) {
                RadioButton radioButton = (MaterialRadioButton) LayoutInflater
                        .from(itemView.getContext())
                        .inflate(R.layout.profile_option, null, false);
                radioButton.setText(config.getTags()[version]);
                radioButton.setId(version);
                // Restores the earlier choice; a version matching no index, such as -1, leaves
                // every button unchecked.
                radioButton.setChecked(config.getVersion() == version);
                // Answered questions keep their options visible but not selectable.
                radioButton.setEnabled(!config.isEnabled());
                radioGroup.addView(radioButton);
            }
        }
    }
}
