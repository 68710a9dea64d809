/*
 * A FrameLayout tab that swaps its icon resource and label colour whenever its selected state
 * changes, and records its index in the bar. Setting position 0 also selects the tab.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

/**
 * BottomBarTab
 */

public class BottomBarTab extends FrameLayout {

    /**
     * 自定义icon
     */
    private ImageView icon;

    /**
     * 自定义title
     */
    private TextView label;

    private int selectedIconRes;
    private int unselectedIconRes;

    private int position;

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selected shows the selected icon with colorPrimary; unselected shows the other icon with
        // tab_unselect. Both colours are resolved through ContextCompat against the context field.
        if (selected) {
            icon.setImageResource(selectedIconRes);
            label.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            icon.setImageResource(unselectedIconRes);
            label.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        }
    }

    public void setTabPosition(int position) {
        this.position = position;
        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return position;
    }

    private Context context;

    protected BottomBarTab() {
        super(null);
    }
}
