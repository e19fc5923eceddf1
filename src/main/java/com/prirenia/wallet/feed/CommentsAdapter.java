/*
 * Shows a list of comment rows in a RecyclerView, each row wrapping one Person in a CommentItem.
 * submitComments replaces the whole list and lets DiffUtil work out the changes, while
 * prependComment and updateCommentLikes edit single rows in place and notify only those positions.
 * Each row's layout resource id doubles as its view type, so onCreateViewHolder inflates that id
 * directly and maps it to a holder.
 */
package com.prirenia.wallet.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.adapter.viewholders.CommentViewHolder;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.adapter.items.CommentItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.ui.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Only CommentItem rows are ever added here, and getItemCount, getItemViewType and
     * onBindViewHolder all read this one list.
     */
    private final List<RowItem> items = new ArrayList<>();
    private final CommentViewHolder.LikeListener callbacks;

    public CommentsAdapter(CommentViewHolder.LikeListener callbacks) {
        this.callbacks = callbacks;
    }

    public void prependComment(Person comment) {
        // Inserting at index 0 shifts every existing row down by one, which is exactly what
        // notifyItemInserted(0) reports to the RecyclerView.
        items.add(0, new CommentItem(comment));
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view = inflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.row_comment:
                return new CommentViewHolder(view, callbacks);
            default:
                throw new IllegalArgumentException("Unknown viewType for CommentsAdapter!");
        }
    }

    /**
     * Rebuilds every row whose Person id matches, with active set to true and age raised by one,
     * e.g. age 4 becomes 5. The loop has no break, so duplicates of an id all change, and each
     * further call adds one again.
     */
    public void updateCommentLikes(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLayoutResId() == R.layout.row_comment) {
                final CommentItem item = (CommentItem) items.get(i);

                if (item.getComment().getId() == id) {
                    Person.PersonBuilder updated = item.getComment().toBuilder();
                    updated.setActive(true);
                    updated.setAge(item.getComment().getAge() + 1);

                    final Person updatedExp = updated.build();
                    items.set(i, new CommentItem(updatedExp));
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void submitComments(List<Person> comments) {
        final List<RowItem> temp = new ArrayList<>();

        for (Person person : comments) {
            temp.add(new CommentItem(person));
        }

        // The callback is given the live items list, so the diff must be computed before that list
        // is cleared below.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, temp));

        this.items.clear();
        this.items.addAll(temp);

        // Dispatching after the swap keeps getItemCount in step with the notifications the
        // RecyclerView receives.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutResId();
    }
}
