/*
 * Two-page adapter for the all and friend tabs, where each page is a DynamicFragmentItem given its
 * position as both arguments.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.YouChatApplication;

public class DynamicFragmentPagerAdapter extends FragmentPagerAdapter {


    private int PAGER_COUNT = 2;
    private int index;

    private String[] tabTitles = {
            YouChatApplication.getAppContext().getString(R.string.tab_item_all),
            YouChatApplication.getAppContext().getString(R.string.tab_item_friend)
    };


    private Context mContext;

    public DynamicFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return DynamicFragmentItem.newInstance(position, position);
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }


    /**
     * With the position as the item id, FragmentPagerAdapter reuses the fragment already tagged
     * for that position instead of calling getItem again.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There are only two titles; getCount keeps the pager to positions 0 and 1.
        return tabTitles[position];
    }
}
