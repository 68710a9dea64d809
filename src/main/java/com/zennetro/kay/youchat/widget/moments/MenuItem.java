/*
 * Holds one popup menu entry: its title and an optional icon, which is null by default.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.graphics.drawable.Drawable;

/**
 * 菜单Item
 */

public class MenuItem {
	public Drawable icon = null;
	public CharSequence title;

	/**
	 * 构造方法
	 */
	public MenuItem(CharSequence title) {
		this.title = title;
	}
}
