/*
 * Shows a list of user posts with an optional trailing load-more row. submitUsers and setLoadMore
 * rebuild the list and apply it through DiffUtil, while removeUser and markUserLiked change one
 * position and send a single notification. Layout ids double as view types, and every post holder
 * gets the PostActionListener passed to the constructor.
 */
package com.prirenia.wallet.feed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.adapter.viewholders.EmptyViewHolder;
import com.prirenia.wallet.adapter.viewholders.PostViewHolder;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.adapter.items.LoadMoreItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.UserPostItem;
import com.prirenia.wallet.ui.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Holds UserPostItem rows plus whatever load-more rows setLoadMore keeps or adds; casts check
     * the layout id first.
     */
    private final List<RowItem> items = new ArrayList<>();
    private final PostViewHolder.PostActionListener postCallbacks;

    public UserAdapter(PostViewHolder.PostActionListener postCallbacks) {
        this.postCallbacks = postCallbacks;
    }

    /**
     * The new list holds only posts, so a load-more row shown before is dropped; call setLoadMore
     * again afterwards to restore it.
     */
    public void submitUsers(List<Person> experiences) {
        List<RowItem> temp = new ArrayList<>();

        for (Person experience : experiences) {
            temp.add(new UserPostItem(experience));
        }

        // The diff is taken before items is cleared, since the callback is given the live list.
        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, temp));

        items.clear();
        items.addAll(temp);

        diff.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view = inflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.row_user_post:
                return new PostViewHolder(view, postCallbacks);
            case R.layout.row_load_more:
                return new EmptyViewHolder(view);
            default:
                throw new IllegalArgumentException("Unknown viewType for UserAdapter!");
        }
    }

    /**
     * Removes only the first post whose id matches and then breaks; with no match the list and the
     * RecyclerView are left alone.
     */
    public void removeUser(long id) {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLayoutResId() == R.layout.row_user_post) {
                UserPostItem post = (UserPostItem) items.get(i);
                if (post.getUserPost().getId() == id) {
                    index = i;
                    break;
                }
            }
        }

        if (index > -1) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * All posts with the id are rebuilt with active true and age increased by one, e.g. age 0
     * becomes 1; another call raises it again.
     */
    public void markUserLiked(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLayoutResId() == R.layout.row_user_post) {
                final UserPostItem item = (UserPostItem) items.get(i);

                if (item.getUserPost().getId() == id) {
                    Person.PersonBuilder updated = item.getUserPost().toBuilder();
                    updated.setActive(true);
                    updated.setAge(item.getUserPost().getAge() + 1);

                    final Person updatedExp = updated.build();
                    items.set(i, new UserPostItem(updatedExp));
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Keeps every non-load-more row in order; with shouldAdd true any existing load-more rows stay
     * and a new one is appended only if none existed, and with false all are dropped. Example:
     * three posts plus a load-more row, called with false, leaves the three posts and removes one
     * row.
     */
    public void setLoadMore(boolean shouldAdd) {
        List<RowItem> temp = new ArrayList<>();

        boolean hasLoadMore = false;
        for (RowItem item : items) {
            if (item.getLayoutResId() != R.layout.row_load_more) {
                temp.add(item);
            } else {
                if (shouldAdd) {
                    temp.add(item);
                    hasLoadMore = true;
                }
            }
        }

        if (shouldAdd && !hasLoadMore)
            temp.add(new LoadMoreItem());

        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, temp));

        items.clear();
        items.addAll(temp);

        // Dispatched after the swap so getItemCount already matches the changes.
        diff.dispatchUpdatesTo(this);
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
