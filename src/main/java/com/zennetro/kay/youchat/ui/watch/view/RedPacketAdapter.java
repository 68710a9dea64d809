/*
 * Turns a list of red packet grab records into list rows showing a nickname, the amount from getD
 * and a level badge. Rows are recycled through a holder kept in the view tag, so the three child
 * views are found once per inflated row.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.redpacket.RobListBean;
import com.zennetro.kay.youchat.ui.BaseActivity;

import java.util.List;

public class RedPacketAdapter extends BaseAdapter{

    private Context context;
    /**
     * The list is held by reference, so getCount and getView always read its current contents.
     */
    private List<RobListBean> items;

    public RedPacketAdapter(BaseActivity activity, List<RobListBean> items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null here, so callers have to read entries from the list passed
        // to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RedPacketViewHolder viewHolder;
        if(view==null){
            viewHolder = new RedPacketViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.red_packet_item,null);
            viewHolder.nickname = (TextView) view.findViewById(R.id.tv_nickname);
            viewHolder.level = (ImageView) view.findViewById(R.id.iv_level);
            viewHolder.price = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(viewHolder);
        }else{
            viewHolder = (RedPacketViewHolder) view.getTag();
        }
        viewHolder.nickname.setText(items.get(i).getNickname()+"");
        viewHolder.price.setText(items.get(i).getD()+"");
        // The level is turned into a String and GiftIcons maps it to a drawable resource id
        // through the context. Every bind sets the badge, so a recycled row needs no separate
        // reset.
        viewHolder.level.setImageResource(GiftIcons.getRankDrawable(context,items.get(i).getLevel()+""));
        return view;
    }

    public static class RedPacketViewHolder{
        TextView nickname,price;
        ImageView level;
    }
}
