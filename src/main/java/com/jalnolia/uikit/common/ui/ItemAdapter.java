/*
 * The given list supplies the count and the items. The ItemTypeProvider decides, for each
 * position, which BaseViewHolder class draws the row, whether the row is enabled, and how many
 * view types exist. The list is held by reference, so callers change it and then call
 * notifyDataSetChanged.
 */
package com.jalnolia.uikit.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter whose rows are drawn by BaseViewHolder subclasses: the ItemTypeProvider names the
 * holder class for each position, a holder is made once per row view (kept as its tag) and bound
 * again on reuse.
 */
public class ItemAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;
    protected final ItemTypeProvider provider;
    protected final LayoutInflater inflater;
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();

    public ItemAdapter(Context context, List<T> items, ItemTypeProvider provider) {
        this.context = context;
        this.items = items;
        this.provider = provider;
        this.inflater = LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past getCount yields null rather than an exception. With a null list
        // the count is 0, so every item is null.
        return position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs at least one view type, which is why the value is never below 1. The
        // provider's count must cover every holder class, because classes are numbered from 0
        // upward: three classes get 0, 1 and 2, so the count must be at least 3.
        return Math.max(1, provider.getItemViewTypeCount());
    }

    /** Each holder class gets the next free type number, in the order they are first met. */
    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = provider.getHolderClass(position);
        // A class's number depends on the order in which positions are first asked about, not on
        // the class itself. Once given, it stays fixed for the adapter's life.
        Integer type = viewTypes.get(clazz);
        if (type == null) {
            type = viewTypes.size();
            viewTypes.put(clazz, type);
        }
        return type;
    }

    @Override
    public boolean isEnabled(int position) {
        return provider.isItemEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        // A recycled view is reused only when its tag is a holder. ListView hands back views of
        // the same view type, so that holder is of the class this position maps to.
        if (convertView == null || !(convertView.getTag() instanceof BaseViewHolder)) {
            holder = createHolder(position);
            convertView = holder.createView(inflater);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        // The position is set before onReset and bindData so both can read it. onReset clears what
        // the previous row left in the reused view.
        holder.setPosition(position);
        holder.onReset();
        holder.bindData(getItem(position));
        return convertView;
    }

    private BaseViewHolder createHolder(int position) {
        try {
            // newInstance needs an accessible no-argument constructor. If there is none, the
            // failure is rethrown as an IllegalStateException that names the row.
            BaseViewHolder holder = provider.getHolderClass(position).newInstance();
            holder.setContext(context);
            holder.setAdapter(this);
            return holder;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot make the view holder for row " + position, e);
        }
    }
}
