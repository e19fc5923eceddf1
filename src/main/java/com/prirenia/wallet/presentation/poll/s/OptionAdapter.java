/*
 * Lists a question's choice options in a RecyclerView, as checkboxes in MULTIPLE mode or radio
 * buttons in SINGLE mode, each with an optional image. setOptions replaces the rows and resets
 * checkedStates, a per-row array kept parallel to options. Clicks in a holder go through
 * changeListener to onOptionChecked, which updates that array, rebinds every row and reports to
 * the OptionSelectionListener. Checkbox rows report the option id while radio rows report the
 * adapter position, and onOptionChecked handles each accordingly. setOptions must run before
 * selectSingle or setSelectedIds, since checkedStates is null until then.
 */
package com.prirenia.wallet.presentation.poll.s;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.ChoiceOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {

  /**
   * Fixed at construction; selects both the row layout and the holder class.
   */
  private ChoiceMode choiceMode;
  private OptionSelectionListener listener;
  private OptionCheckListener changeListener =
      (position, checked) -> onOptionChecked(position, checked);
  private List<ChoiceOption> options;
  /**
   * One flag per row, in the same order as options; recreated all false by setOptions.
   */
  private boolean[] checkedStates;
  /**
   * Read when holders are created and bound; setInteractive rebinds the rows to apply a change.
   */
  private boolean interactive;
  private boolean showImages;

  public OptionAdapter(ChoiceMode choiceMode, OptionSelectionListener listener) {
    this.choiceMode = choiceMode;
    this.listener = listener;
    options = new ArrayList<>();
  }

  abstract class OptionHolder extends RecyclerView.ViewHolder {

    OptionHolder(View itemView, boolean interactive, OptionCheckListener onCheckListener) {
      super(itemView);
      // The whole row's enabled state is set only here, at creation; bind sets the child controls
      // on every bind.
      itemView.setEnabled(interactive);
    }

    public abstract void bind(ChoiceOption option, boolean isChecked, boolean showImages);
  }

  class CheckboxHolder extends OptionHolder {

    private ImageView imageView;
    private AppCompatCheckBox checkBox;

    CheckboxHolder(View itemView, boolean interactive, OptionCheckListener onCheckListener) {
      super(itemView, interactive, onCheckListener);
      this.imageView = itemView.findViewById(R.id.img_option);
      this.checkBox = itemView.findViewById(R.id.checkbox);
    }

    /**
     * Clicking the image does not touch the checkbox, so it is toggled here before the new state
     * is reported.
     */
    private void onImageClicked(ChoiceOption option, View view) {
      checkBox.toggle();
      changeListener.onCheckChanged(option.getId(), checkBox.isChecked());
    }

    private void onCheckboxClicked(ChoiceOption option, View view) {
      // The checkbox has already toggled itself on click, so its current state is what gets
      // reported.
      changeListener.onCheckChanged(option.getId(), checkBox.isChecked());
    }

    @Override
    public void bind(ChoiceOption option, boolean isChecked, boolean showImages) {
      boolean isVisible = showImages;
      imageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
      // A missing or empty image value shows the loading drawable; otherwise the URL loads with
      // loading and error drawables. Images load even when hidden.
      if (option.getValue() == null || option.getValue().isEmpty()) {
        GlideUtils.with(imageView)
            .load(R.drawable.bg_loading_img)
            .centerCrop()
            .into(imageView);
      } else {
        GlideUtils.with(imageView)
            .load(option.getValue())
            .placeholder(R.drawable.bg_loading_img)
            .error(R.drawable.bg_error_img)
            .centerCrop()
            .into(imageView);
      }
      checkBox.setChecked(isChecked);
      checkBox.setText(option.getLabel());
      checkBox.setEnabled(interactive);
      imageView.setEnabled(interactive);
      imageView.setOnClickListener(v -> onImageClicked(option, v));
      checkBox.setOnClickListener(v -> onCheckboxClicked(option, v));
    }
  }

  class RadioHolder extends OptionHolder {

    private ImageView imageView;
    private AppCompatRadioButton radioButton;
    private View container;

    RadioHolder(View itemView, boolean interactive, OptionCheckListener onCheckListener) {
      super(itemView, interactive, onCheckListener);
      this.imageView = itemView.findViewById(R.id.img_option);
      this.radioButton = itemView.findViewById(R.id.radio_button);
      this.container = itemView.findViewById(R.id.container);
    }

    private void onRadioImageClicked(View view) {
      // The row position is reported as selected; selectSingle then rebinds every row so the
      // others appear unchecked.
      radioButton.setChecked(true);
      changeListener.onCheckChanged(getAdapterPosition(), true);
    }

    private void onRadioClicked(View view) {
      changeListener.onCheckChanged(getAdapterPosition(), true);
    }

    @Override
    public void bind(ChoiceOption option, boolean isChecked, boolean showImages) {
      boolean isVisible = showImages;
      imageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
      if (option.getValue() == null || option.getValue().isEmpty()) {
        GlideUtils.with(imageView)
            .load(R.drawable.bg_loading_img)
            .centerCrop()
            .into(imageView);
      } else {
        GlideUtils.with(imageView)
            .load(option.getValue())
            .placeholder(R.drawable.bg_loading_img)
            .error(R.drawable.bg_error_img)
            .centerCrop()
            .into(imageView);
      }
      radioButton.setChecked(isChecked);
      radioButton.setText(option.getLabel());
      // The container background marks the selected row.
      container.setBackgroundResource(isChecked ? R.drawable.bg_radio_button_selected_bg : R.drawable.bg_radio_button_bg);
      radioButton.setEnabled(interactive);
      imageView.setEnabled(interactive);
      imageView.setOnClickListener(v -> onRadioImageClicked(v));
      radioButton.setOnClickListener(v -> onRadioClicked(v));
    }
  }

  @Override
  public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // The view type is the layout resource id from getItemViewType, so it is inflated directly.
    View view = inflater.inflate(viewType, parent, false);
    switch (choiceMode) {
      case MULTIPLE:
        return new CheckboxHolder(view, interactive, changeListener);
      case SINGLE:
        return new RadioHolder(view, interactive, changeListener);
    }
    // Reached only for a choiceMode other than SINGLE and MULTIPLE.
    throw new IllegalArgumentException("Unknown choice type: " + choiceMode);
  }

  @Override
  public void onBindViewHolder(OptionHolder holder, int position) {
    // Needs checkedStates to be as long as options, which setOptions keeps.
    holder.bind(options.get(position), checkedStates[position], showImages);
  }

  @Override
  public int getItemCount() {
    return options.size();
  }

  @Override
  public int getItemViewType(int position) {
    switch (choiceMode) {
      case MULTIPLE:
        return R.layout.view_checkbox_option;
      case SINGLE:
        return R.layout.view_radio_option;
      default:
        return super.getItemViewType(position);
    }
  }

  private void onOptionChecked(int position, boolean isChecked) {
    // In SINGLE mode position is a row index: that row becomes the only checked one, and
    // findCheckedIndex hands the same index to the listener.
    if (choiceMode == ChoiceMode.SINGLE) {
      selectSingle(position);
      listener.onSingleSelected(findCheckedIndex());
    }
    if (choiceMode == ChoiceMode.MULTIPLE) {
      // checkbox holders report the option id, so look up its row
      int index = -1;
      // Example: for options with ids 10, 20, 30, a report of id 20 gives index 1; an id not in
      // the list leaves the states unchanged, but the listener is still told.
      for (int i = 0; i < options.size(); i++) {
        if (position == options.get(i).getId()) {
          index = i;
          break;
        }
      }
      if (index != -1) {
        checkedStates[index] = isChecked;
        notifyDataSetChanged();
      }
      // The listener receives the option id, not the row index.
      listener.onOptionToggled(position, isChecked);
    }
  }

  public void setOptions(ChoiceOption[] newOptions, boolean hasImages) {
    options.clear();
    options.addAll(Arrays.asList(newOptions));
    // Every row starts unchecked, so earlier selections are discarded.
    checkedStates = new boolean[options.size()];
    showImages = hasImages;
    notifyDataSetChanged();
  }

  public void setInteractive(boolean interactive) {
    this.interactive = interactive;
    notifyDataSetChanged();
  }

  /**
   * Returns the first checked row, or -1 when none is checked.
   */
  private int findCheckedIndex() {
    for (int i = 0; i < checkedStates.length; i++) {
      if (checkedStates[i]) {
        return i;
      }
    }
    return -1;
  }

  public void selectSingle(int position) {
    Arrays.fill(checkedStates, false);
    // position must be a valid row index, or this throws ArrayIndexOutOfBoundsException.
    checkedStates[position] = true;
    notifyDataSetChanged();
  }

  public void setSelectedIds(List<Integer> selectedIndices) {
    Arrays.fill(checkedStates, false);
    for (int i = 0; i < options.size(); i++) {
      // A row is checked when its option id is in the list, e.g. [20] over ids 10, 20, 30 checks
      // only row 1; an empty list clears every row.
      checkedStates[i] = selectedIndices.contains(options.get(i).getId());
    }
    notifyDataSetChanged();
  }

  public interface OptionSelectionListener {
    void onSingleSelected(int position);

    void onOptionToggled(int position, boolean isChecked);
  }

  public enum ChoiceMode {
    SINGLE, MULTIPLE
  }

  interface OptionCheckListener {
    void onCheckChanged(int position, boolean isChecked);
  }
}
