/*
 * Renders a settings menu of header, profile-value and setting rows whose content comes from a
 * SettingsMenuBuilder. submitSettings swaps in the built rows wholesale and redraws the whole
 * list, and the two clickable holder types share the one Callback given at construction.
 */
package com.prirenia.wallet.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.adapter.viewholders.CategoryViewHolder;
import com.prirenia.wallet.adapter.viewholders.EarnViewHolder;
import com.prirenia.wallet.adapter.viewholders.HeaderViewHolder;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.SettingItem;
import com.prirenia.wallet.presentation.settings.SettingsMenuBuilder;
import com.prirenia.wallet.ui.Callback;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<RowItem> items = new ArrayList<>();

    /**
     * Given to EarnViewHolder and CategoryViewHolder; HeaderViewHolder is built without it.
     */
    private final Callback<SettingItem> listener;

    public SettingsAdapter(@NonNull final Callback<SettingItem> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view = inflater.inflate(viewType, parent, false);

        switch (viewType) {
            // These layout ids must match the ones reported by the items SettingsMenuBuilder
            // builds, or creation throws below.
            case R.layout.row_setting_header:
                return new HeaderViewHolder(view);
            case R.layout.row_setting_profile_values:
                return new EarnViewHolder(view, listener);
            case R.layout.row_setting_item:
                return new CategoryViewHolder(view, listener);
            default:
                throw new IllegalArgumentException("Unknown view type for Settings Adapter: " + viewType);
        }
    }


    /**
     * Unlike the other adapters here, no diff is taken: the list is replaced outright and
     * notifyDataSetChanged rebinds every visible row, with no per-item change animations.
     */
    public void submitSettings(SettingsMenuBuilder builder) {
        this.items.clear();
        this.items.addAll(builder.buildItems());

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutResId();
    }
}
