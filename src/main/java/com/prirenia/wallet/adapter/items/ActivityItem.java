/*
 * Wraps a BaseRequest as an activity row. Rows match by request id, and content matches when
 * title, description, visibility party code, amount text and note all agree. Both checks first
 * require the same layout.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.BaseRequest;

import java.util.Objects;

public class ActivityItem extends RowItem {

    private BaseRequest activity;

    public ActivityItem(final BaseRequest activity) {
        this.activity = activity;
    }

    /**
     * Each check clears a flag instead of returning early, so all of them run even after a
     * mismatch. The single & evaluates both equals calls, and a's title and description must be
     * non-null.
     */
    private boolean isSameDetails(final BaseRequest a, final BaseRequest b) {
        boolean same = true;
        if (!(a.getTitle().equals(b.getTitle()) & a.getDescription().equals(b.getDescription()))) {
            same = false;
        }

        // A null visibility on either side counts as changed, even when both sides are null.
        if ((a.getVisibility() == null) || (b.getVisibility() == null)) {
            same = false;
        } else {
            if (a.getVisibility().getParty().getCode() != b.getVisibility().getParty().getCode()) {
                same = false;
            }
            if (!a.getVisibility().getAmountText().equals(b.getVisibility().getAmountText())) {
                same = false;
            }
        }

        // If both notes are null we continue.
        if (!Objects.equals(a.getNote(), b.getNote())) {
            same = false;
        }

        return same;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        return isSameDetails(activity, ((ActivityItem) item).activity);
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        // The id is compared with equals, so it must be non-null on this side.
        return activity.getId().equals(((ActivityItem) item).activity.getId());
    }

    public BaseRequest getActivity() {
        return activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_activity;
    }

}
