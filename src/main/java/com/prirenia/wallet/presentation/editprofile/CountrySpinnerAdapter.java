/*
 * Adapter for a spinner of Flag items that keeps its own copy of the list and labels each row with
 * AmountFormatter.getTitleRes of the flag's value. The constructor passes no items to the base
 * ArrayAdapter, so getItem and getCount are overridden to read the private copy, and the spinner
 * sees exactly the list given at construction.
 */
package com.prirenia.wallet.presentation.editprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.common.state.Flag;
import com.prirenia.wallet.utils.AmountFormatter;

import java.util.ArrayList;
import java.util.List;

public class CountrySpinnerAdapter extends ArrayAdapter<Flag> {
    /**
     * Filled once in the constructor; the order of the list passed in is the order of the spinner
     * rows.
     */
    private List<Flag> items = new ArrayList<>();

    public CountrySpinnerAdapter(Context context, List<Flag> objects) {
        super(context, R.layout.spinner_form_item);
        items.addAll(objects);
    }

    @Override
    public Flag getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its label cached in a ViewHolder stored as the view's tag; a
        // recycled row takes the holder back from the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.spinner_form_item, parent, false);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.text_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Flag item = getItem(position);
        holder.label.setText(AmountFormatter.getTitleRes(item.getValue()));
        return convertView;
    }

    static class ViewHolder {
        TextView label;
    }
}
