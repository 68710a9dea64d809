/*
 * Feeds the product list to the list view, one row per product. Each row shows the product's bill
 * cost and diamond amount, plus a convert button. Rows are reused through a ViewHolder kept in
 * each view's tag, and a tap on a row's button sends that product's id to the activity's
 * `convertDiamonds`. `setProducts` swaps the backing list and refreshes the view.
 */
package com.zennetro.kay.youchat.ui.income.exchangediamond.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.ProductInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDiamondsAdapter extends BaseAdapter {

    /**
     * Starts empty, so `getCount` is 0 until the first `setProducts` call.
     */
    private List<ProductInfo> products = new ArrayList<>();
    private ExchangeDiamondsActivity activity;


    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    public static class ViewHolder{
        ImageView rcPriceButton;
        TextView typeText,needBillText,rcPriceText;
    }

    public  ExchangeDiamondsAdapter(ExchangeDiamondsActivity act){
        activity = act;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    public ProductInfo getProduct(int position){
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order rather than the product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductInfo product = products.get(position);
        ViewHolder holder;
        // Only new rows are inflated and have their child views looked up; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = ThirdPlatformManager.getInstance().getLayoutInflater().inflate(R.layout.exchange_cash_item, parent, false);
            holder.needBillText = (TextView) convertView.findViewById(R.id.tv_need_bill);
            holder.rcPriceText = (TextView) convertView.findViewById(R.id.tv_rc_price);
            holder.rcPriceButton = (ImageView) convertView.findViewById(R.id.btn_rc_price);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeText.setText(ThirdPlatformManager.getInstance().getString(R.string.diamonds));
        // The cost text is the product's bill value followed by the tickets suffix string.
        holder.needBillText.setText(product.getBill()+ThirdPlatformManager.getInstance().getString(R.string.txt_tickets));
        holder.rcPriceText.setText(product.getDiamond());
        // The listener is set again on every call, so a recycled row converts the product now at
        // this position, not the one it showed before.
        holder.rcPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.convertDiamonds(product.getId());
            }
        });
        return convertView;
    }

    public void setProducts(List<ProductInfo> products) {
        // The caller's list is kept by reference and not copied.
        this.products = products;
        notifyDataSetChanged();
    }
}
