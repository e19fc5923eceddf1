/*
 * Holds the verification steps as a fixed list of rows, each wrapping an Attachment tagged with an
 * ImageSide, and binds each row into one of two view holder classes chosen by the row's layout id.
 * The constructor seeds the rows in the order FRONT, BACK, SELFIE and gives every holder the same
 * submit and retake callbacks. The screen later changes a row by side through setDocumentPath and
 * setDocumentFlag, which edit the matching Attachment in place and rebind only that position,
 * while isLastStep tells callers when the final row has been submitted.
 */
package com.prirenia.wallet.presentation.scandocument.documentverification;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.VerificationItem;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.adapter.viewholders.DocumentViewHolder;
import com.prirenia.wallet.adapter.viewholders.MediaViewHolder2;
import com.prirenia.wallet.common.state.ImageSide;
import com.prirenia.wallet.data.models.Attachment;
import com.prirenia.wallet.ui.Callback;

import java.util.ArrayList;
import java.util.List;

public class DocumentStepAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Row order is step order; position-based binding and isLastStep both depend on it.
     */
    private final List<RowItem> steps = new ArrayList<>();

    @NonNull
    private final Callback<Attachment> onSubmit;
    @NonNull
    private final Callback<Attachment> onRetake;

    DocumentStepAdapter(@NonNull Callback<Attachment> onSubmit,
                        @NonNull Callback<Attachment> onRetake) {
        super();
        this.onSubmit = onSubmit;
        this.onRetake = onRetake;

        // The seeding order sets the flow: FRONT at position 0, BACK at 1, SELFIE at 2.
        steps.add(new VerificationItem(new Attachment(ImageSide.FRONT)));
        steps.add(new VerificationItem(new Attachment(ImageSide.BACK)));
        steps.add(new VerificationItem(new Attachment(ImageSide.SELFIE)));
    }

    /**
     * Compares the side against the owner of the final row, so with the seeded rows only SELFIE
     * returns true; every row must be a VerificationItem for the cast.
     */
    public boolean isLastStep(@NonNull ImageSide side) {
        final VerificationItem lastStep = (VerificationItem) steps.get(steps.size() - 1);
        return lastStep.getVerification().getOwner() == side;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(steps.get(position));
    }

    @NonNull
    @Override
    @SuppressLint("NonConstantResourceId")
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is a layout resource id, as returned by getItemViewType, so it can be inflated
        // directly before the holder class is chosen.
        final View itemView = inflater.inflate(viewType, parent, false);

        BaseViewHolder viewHolder;
        // The lint suppression above allows layout ids as case labels; any layout other than these
        // two throws.
        switch (viewType) {
            case R.layout.row_document_verification:
                viewHolder = new DocumentViewHolder(itemView, onSubmit, onRetake);
                break;
            case R.layout.row_selfie:
                viewHolder = new MediaViewHolder2(itemView, onSubmit, onRetake);
                break;
            default:
                throw new IllegalStateException("Unknown view tpe for DocumentStepAdapter!");
        }

        return viewHolder;
    }

    /**
     * Scans the rows in order and updates only the first whose attachment owner equals side; if
     * none matches, nothing changes and no rebind is requested. Example: for BACK the scan stops
     * at position 1, stores the path as that attachment's name and rebinds position 1.
     */
    void setDocumentPath(@NonNull ImageSide side, @NonNull String path) {
        for (int i = 0; i < steps.size(); i++) {
            final Attachment verification = ((VerificationItem) steps.get(i)).getVerification();
            if (side == verification.getOwner()) {
                verification.setName(path);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Uses the same first-match scan as setDocumentPath, but stores the selected flag, which the
     * screen uses to mark a row as processing.
     */
    void setDocumentFlag(@NonNull ImageSide side, boolean selected) {
        for (int i = 0; i < steps.size(); i++) {
            final Attachment verification = ((VerificationItem) steps.get(i)).getVerification();
            if (side == verification.getOwner()) {
                verification.setSelected(selected);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    /**
     * onCreateViewHolder() inflates this value as a layout and switches on it, so it must be one of the two layouts
     * handled there.
     */
    @Override
    public int getItemViewType(int position) {
        return steps.get(position).getLayoutResId();
    }

}
