/*
 * Supplies country rows to a list view from a List of Country held by reference. setCountries
 * swaps in another list and asks the view to redraw, while getView recycles row views through a
 * ViewHolder kept in each view's tag.
 */
package com.zennetro.kay.youchat.ui.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

import java.util.List;

/**
 * Backs the country picker list, one Country per row: its name on the left, its code on the right.
 */
public class CountryAdapter extends BaseAdapter {
    private Context context;
    private List<Country> countries;

    public CountryAdapter(Context context, List<Country> countries) {
        this.context = context;
        // The list is stored, not copied, so changes the caller makes to it show up once
        // notifyDataSetChanged runs.
        this.countries = countries;
    }

    /**
     * Shows the given list; the rows are redrawn at once.
     */
    public void setCountries(List<Country> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when the list is swapped or reordered.
        return position;
    }

    static class ViewHolder {
        TextView nameView;
        TextView codeView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched for its two TextViews; a recycled row gets its
        // holder back from the tag, which skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.country_list_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_country_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.tv_country_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Country country = countries.get(position);
        // Both texts are set on every call, so a recycled row never keeps the previous country's
        // name or code.
        holder.nameView.setText(country.name);
        holder.codeView.setText(country.code);
        return convertView;
    }
}
