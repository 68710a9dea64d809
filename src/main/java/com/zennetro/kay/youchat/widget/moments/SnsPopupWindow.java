/*
 * A popup with two buttons, like and comment, shown as a transparent 100 by 30 dp window that is
 * focusable and closes on an outside touch. The constructor adds two default MenuItems, "赞" and
 * "评论", so index 0 matches the like button and index 1 the comment button. A click first closes
 * the popup, then passes the matching item and its index to the listener set through
 * setmItemClickListener.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.utils.ScreenUtils;

import java.util.ArrayList;

public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

	private TextView digButton, commentButton;
	private OnPopupItemClickListener popupListener;
	private Rect bounds = new Rect();
	private final int[] location = new int[2];
	/**
	 * Items added later through addItem go after the two defaults; clicks only read indexes 0 and
	 * 1.
	 */
	private ArrayList<MenuItem> items = new ArrayList<MenuItem>();



	/**
	 * 构造方法
	 */
	public SnsPopupWindow(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
			R.layout.social_sns_popupwindow, null);
		digButton = (TextView) contentView.findViewById(R.id.digBtn);
		commentButton = (TextView) contentView.findViewById(R.id.commentBtn);
		digButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);

		setContentView(contentView);
		setWidth(ScreenUtils.dpToPx(context, 100));
		setHeight(ScreenUtils.dpToPx(context, 30));

		setFocusable(true);
		// Being focusable and outside-touchable lets a touch outside the popup dismiss it.
		setOutsideTouchable(true);
		update();

		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.social_pop_anim);

		addDefaultItems();
	}

	/**
	 * 添加默认item 赞 和 评论
	 */
	private void addDefaultItems() {
		addItem(new MenuItem("赞"));
		addItem(new MenuItem("评论"));
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed before the callback, so the listener runs with it already closed.
		dismiss();
		switch (v.getId()) {
			case R.id.digBtn:
				popupListener.onItemClick(items.get(0), 0);
				break;
			case R.id.commentBtn:
				popupListener.onItemClick(items.get(1), 1);
				break;
			default:
				break;
		}
	}

	/**
	 * 添加Item
	 */
	public void addItem(MenuItem item) {
		// Null items are ignored, which keeps the indexes lined up with the buttons.
		if (item != null) {
			items.add(item);
		}
	}

	public void setmItemClickListener(OnPopupItemClickListener popupListener) {
		this.popupListener = popupListener;
	}

	public interface OnPopupItemClickListener {
		void onItemClick(MenuItem item, int position);
	}


}
