/*
 * Dialog that shows, for a CPU or NET resource, the total staked amount and the share staked by
 * others. newInstance packs the kind and both amounts into serializable arguments. onCreateDialog
 * reads them back under the same keys, sums the two amounts for the total and binds the text; the
 * OK button only dismisses.
 */
package com.prirenia.wallet.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.prirenia.wallet.R;
import com.prirenia.wallet.common.state.ResourceKind;
import com.prirenia.wallet.utils.AmountFormatter;

import java.math.BigDecimal;

public class ResourceInfoDialogFragment extends DialogFragment {

    private void onOkClicked(View v) {

        dismiss();
    }

    /**
     * The keys here must match those read in onCreateDialog; values kept in the arguments Bundle
     * survive fragment recreation, while plain fields would not.
     */
    public static ResourceInfoDialogFragment newInstance(ResourceKind kind, BigDecimal staked, BigDecimal others) {
        Bundle args = new Bundle();

        args.putSerializable("arg_type", kind);
        args.putSerializable("arg_self", staked);
        args.putSerializable("arg_others", others);

        ResourceInfoDialogFragment fragment = new ResourceInfoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_resource_info, null, false);

        ResourceKind kind = (ResourceKind)getArguments().getSerializable("arg_type");
        BigDecimal self = (BigDecimal)getArguments().getSerializable("arg_self");
        BigDecimal others = (BigDecimal)getArguments().getSerializable("arg_others");

        TextView textView = view.findViewById(R.id.text_title);
        TextView totalStaked = view.findViewById(R.id.text_staked_total);
        TextView othersStaked = view.findViewById(R.id.text_staked_others);
        Button buttonOk = view.findViewById(R.id.btn_ok);

        // Any kind other than CPU, including null, gets the NET title.
        textView.setText(kind == ResourceKind.CPU ? R.string.cpu : R.string.net);
        // The total is self plus others: for example, 10.5 staked by self and 2 by others shows
        // 12.5, formatted by AmountFormatter. Both amounts must be non-null, or add throws.
        totalStaked.setText(getString(R.string.text_staked_total_format, AmountFormatter.formatAmount(self.add(others))));
        othersStaked.setText(getString(R.string.text_staked_others_format, AmountFormatter.formatAmount(others)));

        buttonOk.setOnClickListener(this::onOkClicked);

        Dialog dialog = new MaterialAlertDialogBuilder(getContext())
                .setView(view)
                .create();
        // The background is set after create, once the dialog has a window.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_dark);

        return dialog;
    }
}
