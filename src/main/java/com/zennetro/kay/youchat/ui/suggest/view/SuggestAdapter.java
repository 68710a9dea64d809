/*
 * RecyclerView adapter that renders each suggested anchor with a nickname, an icon and a checkbox,
 * and records the checked state per list position in a map that SuggestActivity reads when
 * following. Clicking the icon toggles the checkbox, and the checkbox listener writes the new
 * value into the map. Binding restores the box from the map, so recycled holders show the stored
 * state.
 */
package com.zennetro.kay.youchat.ui.suggest.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.SuggestBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestAdapter extends RecyclerView.Adapter {
    private SuggestActivity activity;
    private List<SuggestBean.ListBean> beans;
    /**
     * Keyed by adapter position; getCheckedStates hands out this map itself, so callers see later
     * changes and can make their own.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<>();

    public SuggestAdapter(SuggestActivity activity, List<SuggestBean.ListBean> beanList) {
        this.beans = beanList;
        this.activity = activity;
        initCheckedStates();
    }

    // Every initially suggested anchor starts out checked
    private void initCheckedStates(){
        for (int i = 0; i < beans.size(); i++) {
            checkedMap.put(i, true);
        }
    }

    public Map<Integer, Boolean> getCheckedStates(){
        return checkedMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout attributes are not applied against
        // the RecyclerView.
        View view = View.inflate(activity, R.layout.suggest_list_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        try {
            holder.nickname.setText(beans.get(position).getNickname());
            ImageLoader.loadAnchorIconInActivity(activity,beans.get(position).getIcon(),holder.icon);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calling setChecked also fires the checkbox listener set below, which writes
                    // the same value again, so both paths keep the map in step.
                    if (holder.checkBox.isChecked()){
                        holder.checkBox.setChecked(false);
                        checkedMap.put(position, false);
                    }else {
                        holder.checkBox.setChecked(true);
                        checkedMap.put(position, true);
                    }
                }
            });
            // Replaced before setChecked runs, so restoring the box writes the stored value back
            // for this position and not for a recycled holder's old position.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    checkedMap.put(position, b);
                }
            });
            // Items appended after construction have no entry until first bound and default here
            // to unchecked, e.g. an item at position 7 added by a later load is shown unchecked.
            if (checkedMap.get(position)==null){
                checkedMap.put(position,false);
            }
            holder.checkBox.setChecked(checkedMap.get(position));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        CheckBox checkBox;
        TextView nickname;
        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_suggested_anchor_icon);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_anchor_checked);
            nickname = (TextView) itemView.findViewById(R.id.tv_anchor_nickname);
        }
    }
}
