/*
 * Backs the exchange list with AlipayExchangeCashBean rows, showing each row's bill cost and its
 * amount formatted as RMB text. Rows are recycled through a ViewHolder kept in the view's tag.
 * Each row's button calls the activity's withdraw with that row's id and amount. setItems swaps in
 * a whole new list and triggers a redraw.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.AlipayExchangeCashBean;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCashAdapter extends BaseAdapter {
    /**
     * Caches a row's child views so a recycled row skips the findViewById calls.
     */
    public static class ViewHolder {
        TextView typeView;
        TextView priceView;//rmb
        ImageView buyButton;//兑换
        ImageView leftPicView;
        TextView needBillView;//所需票数
    }

    private ExchangeAlipayCashActivity activity;
    /**
     * Starts empty so getCount returns 0 before setItems runs. Afterwards it refers to the
     * caller's list directly.
     */
    private List<AlipayExchangeCashBean> items = new ArrayList<>();

    public ExchangeCashAdapter(ExchangeAlipayCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public AlipayExchangeCashBean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular record
        // once setItems replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlipayExchangeCashBean rc = items.get(position);
        ViewHolder holder;
        // Inflates the layout and looks up the children only for a new row. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ThirdPlatformManager.getInstance().getLayoutInflater().inflate(R.layout.exchange_cash_item, parent, false);
            holder.needBillView = (TextView) convertView.findViewById(R.id.tv_need_bill);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_rc_price);
            holder.buyButton = (ImageView) convertView.findViewById(R.id.btn_rc_price);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.leftPicView = (ImageView) convertView.findViewById(R.id.iv_pic_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置左边图片
        holder.leftPicView.setVisibility(View.GONE);

        // Concatenates the cost with the txt_tickets text. For example, a cost of 100 shows "100"
        // followed by that string.
        holder.needBillView.setText(rc.getCost_bill() + ThirdPlatformManager.getInstance().getString(R.string.txt_tickets));
        holder.priceView.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.rmb_text), rc.getAmount()));
        // The listener is replaced on each bind, so a recycled row's button acts on the current rc
        // and not on the item the row showed before.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.withdraw(rc.getId(), rc.getAmount());
            }
        });
        return convertView;
    }

    public void setItems(List<AlipayExchangeCashBean> list) {
        // Keeps the given list itself rather than a copy. notifyDataSetChanged makes the ListView
        // query getCount and getView again.
        this.items = list;
        notifyDataSetChanged();
    }
}
