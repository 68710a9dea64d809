/*
 * Shows a list of gifts in a ViewPager, eight to a page, with each page a GridView whose cells
 * show a gift's icon, price, experience text and a state icon. bind must run before the pager asks
 * for pages, because getCount, the grid adapters and the click handler all read the context, page
 * count, gift list and listener it stores. Selection is one global index (page * 8 + cell) that
 * every page's grid shares. A click updates that index and reports to the listener, and the grid's
 * getView draws the selection and, after a second click on the same cell, clears it.
 */
package com.zennetro.kay.youchat.ui.sendmessage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.GiftInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class GiftPagerAdapter extends PagerAdapter {
    private int count;
    private List<GiftInfo> gifts;
    private Context context;
    /**
     * Global index of the selected gift across all pages, or -1 for none.
     */
    private int selectedPosition = -1;
    /**
     * Set when the selected cell is clicked twice in a row; getView then draws that cell as
     * unselected and resets selectedPosition.
     */
    private boolean selectionConfirmed = false;

    @Inject
    RealmManager dataRepository;

    @Inject
    public GiftPagerAdapter() {

    }

    /**
     * Stores the state the whole adapter reads; count is used as given and is not checked against
     * the size of gifts.
     */
    public void bind(Context context, int count, List<GiftInfo> gifts, GiftSelectListener giftSelectListener) {
        this.context = context;
        this.count = count;
        this.gifts = gifts;
        listener = giftSelectListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem adds the page view itself and returns it as the key, so the key is the
        // view to remove.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object){
        // -2 is PagerAdapter.POSITION_NONE, so each notifyDataSetChanged destroys and rebuilds
        // every existing page, which also redraws selection marks on other pages.
        return 0 - 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Logger.logDebug("position: " + position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.watch_gift_viewpager, null);
        GridView gv = (GridView) view.findViewById(R.id.gv_gift);
        final GiftGridAdapter gridAdapter = new GiftGridAdapter(position);
        gv.setAdapter(gridAdapter);
        // A transparent selector hides the GridView's default press highlight, so selection shows
        // only through the cell icons.
        gv.setSelector(new ColorDrawable(0));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Example: on page 1, cell 3 has index 11. A first click finds -1 or another
                // index, clears the flag and reports true. A second click finds 11, sets the flag
                // and reports false.
                if (selectedPosition == position * 8 + index) {
                    // 连续两次选择同一项
                    selectionConfirmed = true;
                    Logger.logDebug("bus post " + selectionConfirmed);
                    listener.onSelectionChanged(false);
                } else {
                    Logger.logDebug("bus post false");
                    selectionConfirmed = false;
                    listener.onSelectionChanged(true);
                }
                // Stored on the second click as well; this grid's getView then resets it to -1
                // while drawing the confirmed cell.
                selectedPosition = position * 8 + index;
                // The grid must redraw so the confirmed cell gets cleared; the pager notify then
                // rebuilds the other pages so a mark left on an earlier page disappears.
                gridAdapter.notifyDataSetChanged();
                notifyDataSetChanged();
            }
        });
        // -1 for width and height is MATCH_PARENT, so the page fills the pager.
        container.addView(view, -1, -1);
        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    static class GiftViewHolder{
        TextView billText;
        TextView expText;
        RelativeLayout container;
        ImageView giftImage;
        ImageView selectedIcon;
        ImageView unselectedIcon;
        ImageView unprotectIcon;
    }

    /**
     * Adapter for one page; page fixes which slice of the shared gifts list its cells show.
     */
    public class GiftGridAdapter extends BaseAdapter {

        GiftViewHolder holder = null;
        private int page;

        public GiftGridAdapter(int p) {
            page = p;
        }

        @Override
        public int getCount() {
            // A full page shows 8 cells and the last page the remainder: with 19 gifts, page 2
            // gives (2 + 1) * 8 = 24 > 19, so it shows 19 % 8 = 3 cells.
            return ((page + 1) * 8 <= gifts.size()) ? 8 : gifts.size() % 8;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell inflates its layout and keeps its views in a holder stored as the tag; a
            // recycled cell reads that holder back.
            if (convertView == null) {
                holder = new GiftViewHolder();
                convertView = View.inflate(context, R.layout.watch_gift_gridview, null);

                holder.billText = (TextView) convertView.findViewById(R.id.tv_bill);
                holder.expText = (TextView) convertView.findViewById(R.id.tv_exp);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.ll_gift);
                holder.giftImage = (ImageView) convertView.findViewById(R.id.im_gift);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
                holder.unselectedIcon = (ImageView) convertView.findViewById(R.id.iv_unselected);
                holder.unprotectIcon = (ImageView) convertView.findViewById(R.id.iv_unprotect);

                holder.expText.setTextColor(ThirdPlatformManager.getInstance().getResources().getColor(R.color.color_aaaaaa));
                convertView.setTag(holder);
            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }

            // Maps the cell to the global list index with the same page * 8 + position formula
            // used for selectedPosition.
            final GiftInfo item = gifts.get(page * 8 + position);
            // Gifts with no resource address use a bundled drawable looked up by numeric id; the
            // others are loaded with gift_default as the fallback image.
            if (TextUtils.isEmpty(item.getRes())) {
                holder.giftImage.setImageResource(getIconResId(context, item.getId()));
            } else {
                ImageLoader.loadTransformedImage(context, item.getRes(), holder.giftImage, R.drawable.gift_default);
            }
            holder.expText.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.add_exp), item.getAddexp()));
            holder.billText.setText(item.getPrice());

            // Hidden first on every bind because a recycled cell may still show it from another
            // gift.
            holder.unprotectIcon.setVisibility(View.INVISIBLE);
            if (selectedPosition == page * 8 + position) {
                if (selectionConfirmed) {
                    // 选中项被再次点击，取消选中
                    if ("15".equals(item.getId())){
                        holder.unselectedIcon.setVisibility(View.INVISIBLE);
                        holder.unprotectIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.unselectedIcon.setVisibility(item.getType().equals("1") && !"14".equals(item.getId()) ? View.VISIBLE : View.INVISIBLE);
                    }
                    holder.selectedIcon.setVisibility(View.INVISIBLE);
                    holder.selectedIcon.setSelected(false);
                    // Clearing happens here during drawing and completes the deselection the
                    // second click began; until this cell is drawn, getSelectedPosition still
                    // returns the old index.
                    selectedPosition = -1;
                } else {
                    // 点选中项将显示选中图标
                    holder.unselectedIcon.setVisibility(View.INVISIBLE);
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    holder.selectedIcon.setSelected(true);
                }
            } else {
                // 非选中项显示未选中或未保护图标
                if ("15".equals(item.getId())){
                    holder.unselectedIcon.setVisibility(View.INVISIBLE);
                    holder.unprotectIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.unselectedIcon.setVisibility(item.getType().equals("1") && !"14".equals(item.getId()) ? View.VISIBLE : View.INVISIBLE);
                }
                holder.selectedIcon.setVisibility(View.INVISIBLE);
                holder.selectedIcon.setSelected(false);
            }

            return convertView;
        }

        public int getIconResId(final Context context, String sn) {
            // Integer.parseInt throws NumberFormatException if the id is not a decimal integer.
            return GiftIcons.getGiftDrawable(context, Integer.parseInt(sn));
        }
    }

    private GiftSelectListener listener;
    private final Random random = new Random();

    /**
     * Gets true when a cell becomes newly selected and false when the selected cell is clicked
     * again.
     */
    public interface GiftSelectListener {
        void onSelectionChanged(boolean selected);
    }
}
