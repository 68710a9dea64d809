/*
 * Pages a list of prebuilt GridViews in a ViewPager. Its inner GiftGridAdapter fills one grid with
 * up to eight gift cells taken from that page's slice of the full gift list. setup must run before
 * the pager asks for a count, since getCount reads gridViews directly. When a selected gift's cell
 * is drawn, the OnSelectListener is told.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.GiftViewPagerBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GiftPagerAdapter extends PagerAdapter {
	private Context context;
	private List<GridView> gridViews;

    private OnSelectListener listener;

    @Inject
    public GiftPagerAdapter() {
    }

    public void setup(Context context,List<GridView> gridViews,OnSelectListener listener) {
        this.context=context;
        this.gridViews=gridViews;
        this.listener=listener;
    }

	@Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page is the GridView itself, so the key returned by instantiateItem is compared
        // directly with the view.
        return arg0.equals(arg1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
    	// POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
    	// so a replaced gridViews list shows up.
    	return PagerAdapter.POSITION_NONE;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored grid is added as it is. Android refuses a child that already has a parent, so
        // destroyItem must have removed it first.
        container.addView(gridViews.get(position), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return gridViews.get(position);
    }

	public class GiftGridAdapter extends BaseAdapter{
		GiftViewHolder holder = null;
		List<GiftViewPagerBean> gifts;
		private Context context;
		/**
		 * Keeps the slice from position*8 up to but not including position*8+8. For example, page
		 * 2 of 20 gifts gets indices 16 to 19, which is four cells.
		 */
		public GiftGridAdapter(Context context,int position,List<GiftViewPagerBean> giftViewPagerBeans) {
			this.context = context;
			gifts = new ArrayList<GiftViewPagerBean>();
			int last=position*8+8;
			// The loop runs to the end of the list, but only indices below last are kept. A page
			// that starts past the end gets an empty grid.
			for (int i = position*8;i<giftViewPagerBeans.size(); i++) {
				if (i<last){
					gifts.add(giftViewPagerBeans.get(i));
				}
			}
		}

		@Override
		public int getCount() {
			return gifts.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View recycling: a new cell is inflated and its child lookups are cached in a
			// GiftViewHolder tag. A recycled cell reuses that tag.
			if (null == convertView) {
				holder = new GiftViewHolder();
				convertView = View.inflate(context, R.layout.watch_gift_gridview, null);
				holder.billView = (TextView) convertView.findViewById(R.id.tv_bill);
				holder.expView = (TextView) convertView.findViewById(R.id.tv_exp);
				holder.giftLayout = (RelativeLayout) convertView
						.findViewById(R.id.ll_gift);
				holder.giftImage = (ImageView) convertView.findViewById(R.id.im_gift);
				holder.selectedIcon = (ImageView) convertView
						.findViewById(R.id.iv_selected);
				holder.unselectedIcon = (ImageView) convertView
						.findViewById(R.id.iv_unselected);
				holder.unprotectIcon = (ImageView) convertView
						.findViewById(R.id.iv_unprotect);
				convertView.setTag(holder);

			} else {
				holder = (GiftViewHolder) convertView.getTag();

			}

			GiftViewPagerBean giftViewPagerBeans=gifts.get(position);
			// An empty res string falls back to a local drawable chosen from the numeric gift id.
			// Otherwise the image loads from res with gift_default as a placeholder.
			if (TextUtils.isEmpty(giftViewPagerBeans.getmGiftInfo().getRes())) {
				//没有网络图片地址时使用本地礼物图标
				holder.giftImage.setImageResource(getGiftIconRes(context,giftViewPagerBeans.getmGiftInfo().getId()));

			} else {
				ImageLoader.loadImageWithPlaceholder(context, giftViewPagerBeans.getmGiftInfo().getRes(), holder.giftImage,
						R.drawable.gift_default);
			}
			// For example, an addexp of 10 is shown as "+10Exp".
			holder.expView.setText("+"+giftViewPagerBeans.getmGiftInfo().getAddexp()+"Exp");
			holder.billView.setText(giftViewPagerBeans.getmGiftInfo().getPrice());

			// Reset first, because a recycled cell may still show this icon from an earlier gift.
			holder.unprotectIcon.setVisibility(View.INVISIBLE);
			// Both branches set every icon's visibility, so recycled cells never keep an old
			// state. A selected gift shows only the selected icon and calls the listener with
			// true. This method never reports false.
			if ("1".equals(giftViewPagerBeans.getIsSelect())) {
				holder.unselectedIcon.setVisibility(View.INVISIBLE);
				holder.selectedIcon.setVisibility(View.VISIBLE);
				holder.selectedIcon.setSelected(true);
				listener.onSelectChanged(true);
			} else{
                // The gift with id "15" shows the unprotect icon in place of the unselected one.
                // Other gifts show the unselected icon only when their type is "1" and their id is
                // not "14".
                if ("15".equals(giftViewPagerBeans.getmGiftInfo().getId())){
					holder.unselectedIcon.setVisibility(View.INVISIBLE);
					holder.unprotectIcon.setVisibility(View.VISIBLE);
				}else {
					holder.unselectedIcon.setVisibility(giftViewPagerBeans.getmGiftInfo().getType().equals("1") && !"14".equals(giftViewPagerBeans.getmGiftInfo().getId()) ? View.VISIBLE : View.INVISIBLE);
				}
				holder.selectedIcon.setVisibility(View.INVISIBLE);
				holder.selectedIcon.setSelected(false);
			}
			return convertView;
		}
		
		
		 /**
		  * Parses the string id to an int for GiftIcons.getGiftDrawable. A non-numeric id makes
		  * Integer.parseInt throw NumberFormatException.
		  */
		 public int getGiftIconRes(Context context, String giftId) {
			return GiftIcons.getGiftDrawable(context, Integer.parseInt(giftId));
		}


	}
	static class GiftViewHolder {
		RelativeLayout giftLayout;
		TextView billView;
		TextView expView;
		ImageView giftImage;
		ImageView selectedIcon;
		ImageView unselectedIcon;
		ImageView unprotectIcon;

	}
    /**
     * The callback a cell binding uses to report that the gift it draws is selected.
     */
    public interface OnSelectListener{
        void onSelectChanged(boolean selected);
    }

}
