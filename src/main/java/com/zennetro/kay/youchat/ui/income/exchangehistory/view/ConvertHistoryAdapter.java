/*
 * Backs the history list: it holds ConvertHistory.ListBean rows and draws each one into a recycled
 * item_convert_history row. The constructor loads and sizes five icons once. getView picks the
 * icon, amount text and status from the row's type string, "1" through "5". updateItems either
 * replaces or extends the rows and then tells the list to redraw.
 */
package com.zennetro.kay.youchat.ui.income.exchangehistory.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.ConvertHistory;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 列表适配器
 */

public class ConvertHistoryAdapter extends BaseAdapter {
	/**
	 * The only data source: getCount is its size, and getView, getItem and getBean index straight
	 * into it.
	 */
	private List<ConvertHistory.ListBean> items = new ArrayList<>();
	private Drawable wechatIcon;
	private Drawable diamondIcon;
	private Drawable cashIcon;
	private Drawable bankIcon;
	private Drawable alipayIcon;

	/**
	 * Each icon is loaded through ThirdPlatformManager's resources. An icon that comes back null
	 * stays null, and getView then skips the branch for that type.
	 */
	@Inject
    public ConvertHistoryAdapter() {
		wechatIcon = ThirdPlatformManager.getInstance().getResources().getDrawable(R.drawable.icon_wechat_red);
		if(wechatIcon != null) {
			wechatIcon.setBounds(0,0,wechatIcon.getMinimumWidth(),wechatIcon.getMinimumHeight());//必须设置图片大小，否则不显示
		}

		alipayIcon = ThirdPlatformManager.getInstance().getResources().getDrawable(R.drawable.icon_alipay_withdraw);
		if(alipayIcon != null) {
			alipayIcon.setBounds(0,0,alipayIcon.getMinimumWidth(),alipayIcon.getMinimumHeight());//必须设置图片大小，否则不显示
		}

		bankIcon = ThirdPlatformManager.getInstance().getResources().getDrawable(R.drawable.icon_bank_withdraw);
		if(bankIcon != null) {
			bankIcon.setBounds(0,0,bankIcon.getMinimumWidth(),bankIcon.getMinimumHeight());//必须设置图片大小，否则不显示
		}

		cashIcon = ThirdPlatformManager.getInstance().getResources().getDrawable(R.drawable.icon_cash_withdraw);
		if(cashIcon != null) {
			cashIcon.setBounds(0,0,cashIcon.getMinimumWidth(),cashIcon.getMinimumHeight());//必须设置图片大小，否则不显示
		}

		diamondIcon = ThirdPlatformManager.getInstance().getResources().getDrawable(R.drawable.diamonds_yellow);
		if(diamondIcon != null) {
			diamondIcon.setBounds(0,0,diamondIcon.getMinimumWidth(),diamondIcon.getMinimumHeight());//必须设置图片大小，否则不显示
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	public ConvertHistory.ListBean getBean(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// type is a string compared with equals, so a null or unknown type matches no branch
		// below.
		ConvertHistory.ListBean bean = items.get(position);
		String type = bean.getType();
		// A row is inflated only when there is none to recycle; the holder kept in the tag avoids
		// the findViewById lookups on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ThirdPlatformManager.getInstance().getLayoutInflater().inflate(R.layout.item_convert_history,parent, false);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			holder.packageView = (TextView) convertView.findViewById(R.id.tv_red_pakcage_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.dateView.setText(bean.getDateline());
		// Recycled rows keep whatever the previous row set, so each branch sets icon, text and
		// status together. When no branch matches, because of an unknown type or a null icon, only
		// the date changes and the rest shows the old row's values.
		if("1".equals(type) && diamondIcon != null){
			//钻石
			holder.packageView.setCompoundDrawables(diamondIcon, null, null, null);
			holder.packageView.setText(bean.getGet());
			holder.statusView.setVisibility(View.GONE); //已支付状态

		}else if("2".equals(type) && wechatIcon != null){
			//微信红包
			holder.packageView.setCompoundDrawables(wechatIcon, null, null, null);
			holder.packageView.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.wechat_convert_history), bean.getGet()));
			holder.statusView.setVisibility(View.VISIBLE); //已支付状态
			// For type "2" the status view is visible but its text is blank.
			holder.statusView.setText("");

		}else if("3".equals(type) && alipayIcon != null){
			//支付宝
			holder.packageView.setCompoundDrawables(alipayIcon, null, null, null);
			holder.packageView.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.ailipay_convert_history), bean.getGet()));
			holder.statusView.setVisibility(View.VISIBLE); //已支付状态
			// For types "3" and "5", status "0" picks the not-paid string and "1" the paid string;
			// any other status leaves the text from the recycled row.
			if("0".equals(bean.getStatus())){
				holder.statusView.setText(R.string.ailipay_not_paid);
			} else if("1".equals(bean.getStatus())){
				holder.statusView.setText(R.string.ailipay_has_paid);
			}

		}else if("4".equals(type) && bankIcon != null){
			//银行卡
			holder.packageView.setCompoundDrawables(bankIcon, null, null, null);
			holder.packageView.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.bank_convert_history), bean.getGet()));
			// Type "4" hides the status view entirely.
			holder.statusView.setVisibility(View.GONE);

		}else if("5".equals(type) && cashIcon != null){
			//现金
			holder.packageView.setCompoundDrawables(cashIcon, null, null, null);
			holder.packageView.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.cash_convert_history), bean.getGet()));
			holder.statusView.setVisibility(View.VISIBLE); //已支付状态
			if("0".equals(bean.getStatus())){
				holder.statusView.setText(R.string.ailipay_not_paid);
			} else if("1".equals(bean.getStatus())){
				holder.statusView.setText(R.string.ailipay_has_paid);
			}
		}

		return convertView;
	}

	/**
	 * With isappend true the old rows are cleared first, so the list replaces them; with false it
	 * is appended. For example, 20 existing rows plus a 20-row list gives 40 with false and 20
	 * with true. list must not be null, because addAll is called on it.
	 */
	public void updateItems(List<ConvertHistory.ListBean> list, boolean isappend) {
		if (isappend) {
			items.clear();
		}
		items.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Holds the three text views of one row; it is stored in that row's tag.
	 */
	static class ViewHolder {
		private TextView dateView;
		private TextView statusView;
		private TextView packageView;

	}



}
