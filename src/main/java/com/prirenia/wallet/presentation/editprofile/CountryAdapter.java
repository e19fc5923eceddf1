/*
 * Supplies Country rows to a dropdown input and shows each country's name in two layouts:
 * spinner_form_item for the closed field and the platform's simple dropdown item for the open
 * list. The constructor copies the given countries into a private list, and getItem and getCount
 * read only that list, so both view methods and callers that look up positions see the same data.
 * Each inflated row keeps a CountryViewHolder in its tag, so recycled rows skip findViewById.
 */
package com.prirenia.wallet.presentation.editprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends ArrayAdapter<Country> {
    /**
     * This is the adapter's own copy, so later changes to the list passed to the constructor are
     * not seen here.
     */
    private List<Country> countries = new ArrayList<>();

    public CountryAdapter(Context context, List<Country> countries) {
        // ArrayAdapter's internal item list stays empty, and positions are served by the getItem
        // and getCount overrides below; ArrayAdapter.addAll on a null list would throw.
        super(context, R.layout.spinner_form_item);
        this.countries.addAll(countries);
    }

    @Override
    public Country getItem(int position) {
        return countries.get(position);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder viewHolder;
        // A null convertView means a fresh row, which is inflated and given a holder; otherwise
        // the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    android.R.layout.simple_spinner_dropdown_item,
                    parent,
                    false
            );

            viewHolder = new CountryViewHolder();
            //noinspection ConstantConditions
            viewHolder.nameText = convertView.findViewById(android.R.id.text1);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CountryViewHolder) convertView.getTag();
        }

        Country country = getItem(position);
        //noinspection ConstantConditions
        viewHolder.nameText.setText(country.getName());

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.spinner_form_item,
                    parent,
                    false
            );

            viewHolder = new CountryViewHolder();
            viewHolder.nameText = convertView.findViewById(R.id.text_item_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CountryViewHolder) convertView.getTag();
        }

        Country country = getItem(position);
        //noinspection ConstantConditions
        viewHolder.nameText.setText(country.getName());

        return convertView;
    }

    static class CountryViewHolder {
        TextView nameText;
    }
}
