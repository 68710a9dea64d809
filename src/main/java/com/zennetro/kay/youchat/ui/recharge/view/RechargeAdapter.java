/*
 * Backs the package list with the given DiamondBean list, making one row per entry that shows the
 * entry's amount and cost.
 */
package com.zennetro.kay.youchat.ui.recharge.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.DiamondBean;
import com.zennetro.kay.youchat.ui.BaseActivity;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

    private List<DiamondBean> diamonds;
    BaseActivity activity;

    public RechargeAdapter(BaseActivity activity, List<DiamondBean> diamonds) {
        // The list is held by reference rather than copied, so row count and item lookup read the
        // caller's list directly.
        this.diamonds = diamonds;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return diamonds.size();
    }

    @Override
    public Object getItem(int i) {
        return diamonds.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so an item's id changes if the list order changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.recharge_item, null);
            holder.priceText = (TextView) view.findViewById(R.id.tv_rc_price);
            holder.priceIcon = (ImageView) view.findViewById(R.id.btn_rc_price);
            holder.buttonText = (TextView) view.findViewById(R.id.tv_rc_btn_price);
            view.setTag(holder);
        } else {
                holder = (ViewHolder) view.getTag();
        }
        // The amount is turned into a String before setText, so a numeric amount is shown as text
        // rather than taken as a resource id.
        holder.priceText.setText(""+diamonds.get(position).getAmount());
        holder.buttonText.setText(diamonds.get(position).getCost_money());
        return view;
    }

    public static class ViewHolder {
        ImageView priceIcon;
        TextView priceText;
        TextView buttonText;
    }
}
