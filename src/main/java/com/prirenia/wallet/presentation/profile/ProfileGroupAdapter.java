/*
 * Adapts a list of Progress groups to rows. Each row shows a title, current-of-total progress,
 * either a completion mark or a reward amount, and a category image loaded with Glide. The adapter
 * owns its list, which setGroups replaces wholesale. Each holder reports clicks through the
 * callback given to the adapter.
 */
package com.prirenia.wallet.presentation.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Progress;
import com.prirenia.wallet.ui.Callback;
import com.prirenia.wallet.utils.AmountFormatter;

import java.util.ArrayList;
import java.util.List;

public class ProfileGroupAdapter extends RecyclerView.Adapter<ProfileGroupAdapter.GroupViewHolder> {
    /**
     * Owned copy that setGroups fills; it is never handed out.
     */
    private final List<Progress> groups;
    private final Callback<Progress> onItemClickListener;

    ProfileGroupAdapter(Callback<Progress> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        groups = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.bind(groups.get(position));
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_profile_group, parent, false);
        // Every holder receives the same adapter-level callback.
        return new GroupViewHolder(view, onItemClickListener);
    }

    public void setGroups(List<Progress> profileGroups) {
        // Copies the entries into the owned list, so later edits to the caller's list do not reach
        // the adapter. notifyDataSetChanged then rebinds every row.
        groups.clear();
        groups.addAll(profileGroups);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageComplete, imageCategory;
        private TextView titleText;
        private TextView progressText;
        private TextView rewardText;
        private View rewardLayout;
        private final Callback<Progress> clickListener;

        GroupViewHolder(View itemView, Callback<Progress> clickListener) {
            super(itemView);
            imageComplete = itemView.findViewById(R.id.imgComplete);
            imageCategory = itemView.findViewById(R.id.img_category);
            titleText = itemView.findViewById(R.id.textGroupTitle);
            progressText = itemView.findViewById(R.id.textGroupProgress);
            rewardLayout = itemView.findViewById(R.id.layout_reward);
            rewardText = itemView.findViewById(R.id.text_reward);
            this.clickListener = clickListener;
        }

        void bind(Progress profileGroup) {
            // The completion mark and the reward layout use opposite visibility, so a row shows
            // exactly one of them.
            imageComplete.setVisibility(profileGroup.isComplete() ? View.VISIBLE : View.GONE);
            titleText.setText(profileGroup.getName());
            progressText.setText(itemView.getContext()
                    .getString(R.string.format_group_progress, profileGroup.getCurrent(),
                            profileGroup.getTotal()));

            rewardLayout.setVisibility(profileGroup.isComplete() ? View.GONE : View.VISIBLE);
            rewardText.setText(AmountFormatter.format(profileGroup.getRatio()));
            // The listener is set again on each bind because holders are recycled and must report
            // the group currently bound.
            itemView.setOnClickListener((View clickedView) -> onItemClicked(profileGroup, clickedView));

            // The image source is the group's label value.
            GlideUtils.with(imageCategory)
                    .load(profileGroup.getLabel())
                    .into(imageCategory);
        }

        private void onItemClicked(Progress profileGroup, View view) {
            clickListener.accept(profileGroup);
        }
    }
}
