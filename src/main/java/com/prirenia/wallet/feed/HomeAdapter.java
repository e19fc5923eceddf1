/*
 * Builds the home feed as one flat list of typed rows: a create-post row, a filters row, the user
 * posts with referral rows mixed in, and an optional load-more row at the end. submitFeed and
 * setLoadMore each build a fresh list and apply it through DiffUtil, while removePost and
 * markPostLiked change one row and send a single notification. Each row's layout resource id is
 * its view type, and onCreateViewHolder turns it into the holder that receives the matching
 * listener passed in through the constructor.
 */
package com.prirenia.wallet.feed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.ActionViewHolder;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.adapter.viewholders.EmptyViewHolder;
import com.prirenia.wallet.adapter.viewholders.FilterViewHolder;
import com.prirenia.wallet.adapter.viewholders.PostViewHolder;
import com.prirenia.wallet.adapter.viewholders.ReferralViewHolder;
import com.prirenia.wallet.data.models.MemoPayment;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.adapter.items.CreatePostItem;
import com.prirenia.wallet.adapter.items.LoadMoreItem;
import com.prirenia.wallet.adapter.items.PostFiltersItem;
import com.prirenia.wallet.adapter.items.ReferralItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.UserPostItem;
import com.prirenia.wallet.ui.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Mixes several RowItem kinds, so code that casts a row first checks its layout id.
     */
    private final List<RowItem> items = new ArrayList<>();
    private final PostViewHolder.PostActionListener postCallbacks;
    private final View.OnClickListener clickListener;
    private final FilterViewHolder.FilterListener filterListener;

    public HomeAdapter(PostViewHolder.PostActionListener postCallbacks,
                       View.OnClickListener clickListener,
                       FilterViewHolder.FilterListener filterListener) {
        this.postCallbacks = postCallbacks;
        this.clickListener = clickListener;
        this.filterListener = filterListener;
    }

    /**
     * The fixed order is create-post at 0, filters at 1, then posts; e.g. 32 posts yield referral
     * rows after post 15 and post 30, giving 2 + 32 + 2 = 36 rows. No load-more row is added here,
     * so one shown before is dropped and setLoadMore must be called again to restore it.
     */
    public void submitFeed(List<Person> experiences, List<Integer> categories,
                           MemoPayment referral, String numberOfReferrals) {
        List<RowItem> experienceItems = new ArrayList<>();

        experienceItems.add(0, new CreatePostItem());
        experienceItems.add(new PostFiltersItem(categories));

        for (int i = 0; i < experiences.size(); i++) {
            Person person = experiences.get(i);
            experienceItems.add(new UserPostItem(person));

            // A referral row follows every 15 posts
            int current = i + 1;
            // Counting from one makes the first referral land after the fifteenth post rather than
            // before the first, since 0 % 15 is also 0.
            if (current % 15 == 0)
                experienceItems.add(new ReferralItem(referral, numberOfReferrals));
        }

        // ItemDiffCallback is given the live items list, so the diff runs before items is cleared.
        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, experienceItems));

        items.clear();
        items.addAll(experienceItems);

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

        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        final View view = inflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.row_user_post:
                return new PostViewHolder(view, postCallbacks);
            case R.layout.row_create_post:
                return new ActionViewHolder(view, clickListener);
            case R.layout.row_post_filters:
                return new FilterViewHolder(view, filterListener);
            case R.layout.row_load_more:
                return new EmptyViewHolder(view);
            case R.layout.row_share_referral:
                return new ReferralViewHolder(view);
            default:
                // Reached for any layout id not listed above; a new row type needs its own case
                // here.
                throw new IllegalArgumentException("Unknown viewType for HomeAdapter!");
        }
    }

    /**
     * Stops at the first post with the id, so only one row is removed; when none matches, nothing
     * changes and no notification is sent.
     */
    public void removePost(long id) {
        int index = -1;
        for (int i = 0 ; i < items.size(); i++) {
            if (items.get(i).getLayoutResId() == R.layout.row_user_post) {
                // The cast relies on row_user_post rows being UserPostItem instances, which is how
                // submitFeed builds them.
                final UserPostItem item = (UserPostItem) items.get(i);

                if (item.getUserPost().getId() == id) {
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
     * Every post with the id is rebuilt with active true and age plus one, e.g. age 9 becomes 10;
     * a repeated call adds one again.
     */
    public void markPostLiked(long id) {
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
     * Copies every other row in order, keeps existing load-more rows when shouldAdd is true and
     * drops them all when false. A new LoadMoreItem is appended only if none was kept, so calling
     * with true twice leaves a single one.
     */
    public void setLoadMore(boolean shouldAdd) {
        List<RowItem> updated = new ArrayList<>();

        boolean hasLoadMore = false;
        for (RowItem item : items) {
            if (item.getLayoutResId() != R.layout.row_load_more) {
                updated.add(item);
            } else {
                if (shouldAdd) {
                    updated.add(item);
                    hasLoadMore = true;
                }
            }
        }

        if (shouldAdd && !hasLoadMore)
            updated.add(new LoadMoreItem());

        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, updated));

        items.clear();
        items.addAll(updated);

        // Notifies after the swap so item counts match the dispatched changes.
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
