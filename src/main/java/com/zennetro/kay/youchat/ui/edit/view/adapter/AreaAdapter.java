package com.zennetro.kay.youchat.ui.edit.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

import java.util.List;

/**
 * Backs the area picker list: one province or city name per row. The list is the caller's own, so
 * the caller refills it in place and calls notifyDataSetChanged.
 */
public class AreaAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    public AreaAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.area_list_item, parent, false);
            nameView = (TextView) convertView.findViewById(R.id.tv_area_name);
            convertView.setTag(nameView);
        } else {
            nameView = (TextView) convertView.getTag();
        }
        nameView.setText(items.get(position));
        return convertView;
    }
}
