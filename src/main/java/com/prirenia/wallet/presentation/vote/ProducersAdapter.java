/*
 * Lists producers as checkable rows and reports which ones are selected. setProducers wraps each
 * Item in a ProducerItem and applies a DiffUtil diff, and each row's layout resource doubles as
 * its view type. The vote flag lives on the Item itself: row and checkbox clicks set it and call
 * VoteListener.onVoteChanged, and getSelectedProducers reads it back.
 */
package com.prirenia.wallet.presentation.vote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.data.models.Item;
import com.prirenia.wallet.adapter.items.ProducerItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.ui.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class ProducersAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  private final VoteListener listener;
  private List<RowItem> items = new ArrayList<>();

  ProducersAdapter(VoteListener listener) {
    this.listener = listener;
  }

  /**
   * Collects the account names of voted producers in list order and skips rows with another
   * layout; for example, rows A (voted), B and C (voted) give {"A", "C"}. A new array is built on
   * every call.
   */
  public String[] getSelectedProducers() {
    List<String> producers = new ArrayList<>();
    for (RowItem item : items) {
      if (item.getLayoutResId() == R.layout.row_producer) {
        ProducerItem producerItem = (ProducerItem)item;
        if (producerItem.getProducer().isVoted()) {
          producers.add(producerItem.getProducer().getAccountName());
        }
      }
    }
    return producers.toArray(new String[producers.size()]);
  }

  @Override public void onBindViewHolder(BaseViewHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // viewType is the layout id returned by getItemViewType, so it is inflated directly; every
    // type gets a ProducerViewHolder.
    View itemView = inflater.inflate(viewType, parent, false);
    return new ProducerViewHolder(itemView, listener);
  }

  public void setProducers(List<Item> producers) {
    List<RowItem> newItems = new ArrayList<>();
    for (Item producer : producers) {
      newItems.add(new ProducerItem(producer));
    }
    // The diff is computed before items is cleared, because ItemDiffCallback receives this same
    // list object as its old list.
    DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(items, newItems));
    items.clear();
    items.addAll(newItems);
    result.dispatchUpdatesTo(this);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    return items.get(position).getLayoutResId();
  }

  static class ProducerViewHolder extends BaseViewHolder {

    private final VoteListener listener;
    private CheckBox voteCheckbox;
    private TextView nameText;
    private TextView linkText;
    private TextView percentText;

    ProducerViewHolder(View itemView, VoteListener listener) {
      super(itemView);
      voteCheckbox = itemView.findViewById(R.id.checkbox_vote);
      nameText = itemView.findViewById(R.id.text_name);
      linkText = itemView.findViewById(R.id.text_link);
      percentText = itemView.findViewById(R.id.text_percent_votes);
      this.listener = listener;
    }

    private void onCheckChanged(Item producer, View v) {
      // The checkbox has already toggled itself by the time its click fires, so isChecked is the
      // new value.
      producer.setVoted(((CheckBox)v).isChecked());
      listener.onVoteChanged();
    }

    private void onRowClick(Item producer, View v) {
      // A row tap toggles the checkbox in code, then copies the checkbox state to the producer.
      voteCheckbox.toggle();
      producer.setVoted(voteCheckbox.isChecked());
      listener.onVoteChanged();
    }

    @Override public void bind(RowItem rowItem) {
      Item producer = ((ProducerItem)rowItem).getProducer();
      nameText.setText(producer.getAccountName());
      linkText.setText(producer.getLink());
      percentText.setText(itemView.getContext().getString(R.string.vote_percent_format,
          producer.getPercentage()));
      voteCheckbox.setChecked(producer.isVoted());
      // Listeners are reset on every bind because holders are recycled; each lambda captures the
      // producer of the current row.
      voteCheckbox.setOnClickListener(v -> onCheckChanged(producer, v));
      itemView.setOnClickListener(v -> onRowClick(producer, v));
    }
  }

  interface VoteListener {
    void onVoteChanged();
  }
}
