/*
 * Filter button row bound from a PostFiltersItem. A badge is shown whenever the item holds any
 * filters, and tapping the button passes that item's current filter list to the FilterListener.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.PostFiltersItem;
import com.prirenia.wallet.adapter.items.RowItem;

import java.util.List;

public class FilterViewHolder extends BaseViewHolder {

    public interface FilterListener {
        void onFilterChanged(List<Integer> filters);
    }

    private final MaterialButton filterButton;
    private final View badgeView;
    private final FilterListener listener;

    public FilterViewHolder(View itemView, FilterListener listener) {
        super(itemView);

        filterButton = itemView.findViewById(R.id.btn_filter);
        badgeView = itemView.findViewById(R.id.img_badge);
        this.listener = listener;
    }

    /**
     * The list is read at tap time from the item captured in bind.
     */
    private void onFilterClicked(PostFiltersItem filterItem, View view) {
        listener.onFilterChanged(filterItem.getFilters());
    }

    @Override
    public void bind(RowItem item) {
        PostFiltersItem filterItem = (PostFiltersItem) item;
        // An empty list hides the badge entirely; one or more filters show it, whatever their
        // count.
        badgeView.setVisibility(filterItem.getFilters().isEmpty() ? View.GONE : View.VISIBLE);

        filterButton.setOnClickListener(v -> onFilterClicked(filterItem, v));
    }
}
