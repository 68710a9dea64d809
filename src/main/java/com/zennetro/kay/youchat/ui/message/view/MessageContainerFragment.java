package com.zennetro.kay.youchat.ui.message.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennetro.kay.youchat.R;

/**
 * The message screen's body: two tabs, conversations with followed people (ConcernFragment) and
 * with the others (NoCocernFragment), each title followed by its unread count when there is one.
 */
public class MessageContainerFragment extends Fragment {
    private TabLayout tabLayout;
    private MessagePagerAdapter pagerAdapter;
    private final int[] unreadCounts = new int[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_container_fragment, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.message_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.message_tabs);
        pagerAdapter = new MessagePagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        showUnreadCount(0);
        showUnreadCount(1);
        return view;
    }

    public void setConcernUnreadCount(int count) {
        unreadCounts[0] = count;
        showUnreadCount(0);
    }

    public void setNoConcernUnreadCount(int count) {
        unreadCounts[1] = count;
        showUnreadCount(1);
    }

    private void showUnreadCount(int position) {
        if (tabLayout == null) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            CharSequence title = pagerAdapter.getPageTitle(position);
            int count = unreadCounts[position];
            tab.setText(count > 0 ? title + " (" + (count > 99 ? "99+" : String.valueOf(count)) + ")" : title);
        }
    }
}
