/*
 * Supplies a two-page pager. Page 0 is a ConcernFragment and page 1 is a NoCocernFragment, and
 * each page takes its title from the matching entry in titles. Those titles are read from the
 * application context when the adapter is constructed.
 */
package com.zennetro.kay.youchat.ui.message.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.YouChatApplication;

public class MessagePagerAdapter extends FragmentPagerAdapter {

    //标题
    private String[] titles = new String[]{YouChatApplication.getAppContext().getString(R.string.txt_follow_over),
            YouChatApplication.getAppContext().getString(R.string.tab_item_unfollow)};

    public MessagePagerAdapter(FragmentManager fm, Context context) {
        super(fm);

    }

    @Override
    public int getCount() {
        // Fixed at two, which keeps position inside the bounds of titles in getPageTitle.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ConcernFragment();
        } else if (position == 1) {
            return new NoCocernFragment();
        }
        // Reached only for positions other than 0 and 1, which getCount of 2 does not produce.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
