/*
 * Fills the horse RecyclerView in one of two modes, chosen by the pager position. Mode 0 lists
 * horses from a price list, and mode 1 lists owned horses with the days they have left. Each row's
 * name and image come from the stored animation row for its type, read through the injected Realm
 * manager. Row buttons call back into the owning fragment item. init must run before the adapter
 * is used, since the inflater, context and both lists are set only there.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriren.library.database.RealmManager;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.myhorse.HorseBean;
import com.zennetro.kay.youchat.bean.myhorse.MyHorseInfo;
import com.zennetro.kay.youchat.bean.relam.HorseAnimationInfo;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyHorseAdapter extends RecyclerView.Adapter {

    /**
     * Filled by the member injector after the empty constructor runs, so it is null in an adapter
     * built with plain new.
     */
    @Inject
    RealmManager dataManager;

    private Context context;
    private LayoutInflater inflater;
    /**
     * 0:座驾中心
     * 1:我的座驾
     */
    private int mode;
    private List<HorseBean.PriceInfo> priceList;
    private List<MyHorseInfo.MyCarBean> ownedHorses;
    private MyHorseFragmentItem fragmentItem;

    @Inject
    public MyHorseAdapter() {

    }

    /**
     * Both lists start empty, so getItemCount returns 0 until a setter supplies data; mode takes
     * the pager position unchanged.
     */
    public void init(MyHorseFragmentItem item, Context context, int viewPagerPosition) {
        this.fragmentItem = item;
        this.context = context;
        inflater = LayoutInflater.from(context);
        mode = viewPagerPosition;
        ownedHorses = new ArrayList<>();
        priceList = new ArrayList<>();
    }

    /**
     * Stores the list as given; these setters do not notify the RecyclerView themselves.
     */
    public void setPriceList(List<HorseBean.PriceInfo> priceList) {
        this.priceList = priceList;
    }

    public void setOwnedHorses(List<MyHorseInfo.MyCarBean> ownedHorses) {
        this.ownedHorses = ownedHorses;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.my_horse_recycleview_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }


    public void bindItem(ViewHolder holder, final int position) {
        if (mode == 0) {
            // A mode 0 row shows the first entry of that horse's own price list; for example,
            // prices 30 and 80 display 30.
            final HorseAnimationInfo animationInfo = getHorseAnimationInfo(priceList.get(position).getType());
            holder.tvHorseName.setText(animationInfo.getName());
            holder.tvHorsePrice.setText(String.format(context.getString(R.string.horse_price), String.valueOf(priceList.get(position).getPrice().get(0).getPrice())));
            ImageLoader.loadDefaultHallIcon(context, animationInfo.getCar_url(), holder.ivHorse);
            // Click handlers read priceList when clicked, so they use whatever list was set most
            // recently.
            holder.btBuyHorse.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    fragmentItem.openBuyDialog(priceList.get(position).getType(),priceList.get(position));
                }
            });
            holder.btPreviewHorse.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    fragmentItem.switchTab(priceList.get(position).getType());
                }
            });
        }
        else if(mode==1){
            final HorseAnimationInfo animationInfo = getHorseAnimationInfo(ownedHorses.get(position).getType());
            holder.tvHorseName.setText(animationInfo.getName());
            holder.tvHorsePrice.setText(String.format(context.getString(R.string.my_horse_surplus_day),
                    String.valueOf(remainingDays(ownedHorses.get(position).getEtime()))));
            ImageLoader.loadDefaultHallIcon(context, animationInfo.getCar_url(), holder.ivHorse);
            // A drive value of 1 marks the horse in use: the button hides and the in-use icon
            // shows. A value of 0 does the reverse and labels the button, and any other value
            // leaves both views as they were.
            if (ownedHorses.get(position).getDrive() == 1) {
                holder.btBuyHorse.setVisibility(View.GONE);
                holder.iv_using_horse.setVisibility(View.VISIBLE);
            } else if (ownedHorses.get(position).getDrive() == 0){
                holder.btBuyHorse.setVisibility(View.VISIBLE);
                holder.iv_using_horse.setVisibility(View.GONE);
                holder.btBuyHorse.setText(context.getString(R.string.my_horse_use_horse));
            }
            holder.btBuyHorse.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // In this mode the button passes the owned horse's type to purchaseHorse on
                    // the fragment item.
                    fragmentItem.purchaseHorse(ownedHorses.get(position).getType());
                }
            });
            holder.btPreviewHorse.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    fragmentItem.switchTab(ownedHorses.get(position).getType());
                }
            });

        }
    }

    public HorseAnimationInfo getHorseAnimationInfo(int horseType) {
      return dataManager.findFirstByIntField(HorseAnimationInfo.class,"type",horseType);
    }

    /**
     * Converts seconds left into whole days by integer division, which truncates toward zero.
     * 200000 seconds left gives 2, an end time 50000 seconds past gives 0, and one 100000 seconds
     * past gives -1.
     */
    public long remainingDays(long endTime) {
        long now = System.currentTimeMillis() / 1000;
        long remaining = endTime - now;
        long days = remaining / (3600 * 24);
        return days;
    }

    @Override
    public int getItemCount() {
        // Any mode other than 0 counts owned horses, though bindItem fills rows only for modes 0
        // and 1.
        return mode == 0 ? priceList.size() : ownedHorses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_horse)
        ImageView ivHorse;
        @BindView(R.id.tv_horse_name)
        TextView tvHorseName;
        @BindView(R.id.tv_horse_price)
        TextView tvHorsePrice;
        @BindView(R.id.bt_preview_horse)
        Button btPreviewHorse;
        @BindView(R.id.bt_buy_horse)
        Button btBuyHorse;
        @BindView(R.id.iv_using_horse)
        ImageView iv_using_horse;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields against the row view so bindItem can use them at once.
            ButterKnife.bind(this, itemView);
        }
    }
}
