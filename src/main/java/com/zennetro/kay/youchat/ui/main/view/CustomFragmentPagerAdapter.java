/*
 * Pager adapter for the home screen tabs, where the fragment and title at each position depend on
 * whether the excellent tab is enabled. The constructor reads a JSON group list from preferences
 * once, and whether that list has entries decides if the latest tab shows a fragment with sub tabs
 * or a single item fragment. getItem records the last position it was asked for, and
 * getCurrentIndex reports it.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.SplashBean;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.thirdplatform.json.GsonManager;
import com.zennetro.kay.youchat.ui.BaseFragment;

import java.util.List;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Set only by the constructor. getItem takes positions modulo this count, so it must not be
     * zero. Titles are looked up by position with no bound check, so it must not exceed the active
     * title array's length: 7 when excellent is open, 6 when closed.
     */
    private int PAGER_COUNT = 0;
    private boolean mIsManage;
    private int index;
    private List<SplashBean.GroupBean> latestSubTab;

    /**
     * Both title lists are resolved from the application context when the adapter is built. The
     * open list has seven entries with best at index 2, and the closed list leaves best out, so
     * every later title moves down by one.
     */
    private String[] tabTitlesExcellentOpen = {YouChatApplication.getAppContext().getString(R.string.enum_item_follow),
            YouChatApplication.getAppContext().getString(R.string.tab_item_hot),
            YouChatApplication.getAppContext().getString(R.string.home_tab_item_best),
            YouChatApplication.getAppContext().getString(R.string.home_tab_item_latest),
            YouChatApplication.getAppContext().getString(R.string.home_tab_item_review),
            YouChatApplication.getAppContext().getString(R.string.home_tab_item_hide),
            YouChatApplication.getAppContext().getString(R.string.home_tab_item_special)
    };

    private String[] tabTitlesExcellentClose = {YouChatApplication.getAppContext().getString(R.string.enum_item_follow),
            YouChatApplication.getAppContext().getString(R.string.tab_item_hot),
            YouChatApplication.getAppContext().getString(R.string.home_tab_item_latest),
            YouChatApplication.getAppContext().getString(R.string.home_tab_item_review),
            YouChatApplication.getAppContext().getString(R.string.home_tab_item_hide),
            YouChatApplication.getAppContext().getString(R.string.home_tab_item_special)
    };

    private Context context;
    private boolean isExcellentOpen;


    public CustomFragmentPagerAdapter(FragmentManager fm, Context context,
                                      Boolean isManage, boolean isExcellentOpen, int pagerCount) {
        super(fm);
        this.context = context;
        this.mIsManage = isManage;
        this.PAGER_COUNT = pagerCount;
        this.isExcellentOpen = isExcellentOpen;

        getLatestSubTab();
    }

    /**
     * Parses the stored group JSON into latestSubTab. If parsing yields null, isLatestHasSubTab
     * treats it like an empty list. On any exception the error is reported and latestSubTab stays
     * null for this adapter.
     */
    private void getLatestSubTab() {
        try {
            String value = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "group");
            latestSubTab = GsonManager.getInstance().getGson().fromJson(value, new TypeToken<List<SplashBean.GroupBean>>() {
            }.getType());
        } catch (Exception e) {
            CrashManager.getInstance().reportException(e);
            // Overwriting the preference with an empty JSON array means the next adapter parses it
            // without error and sees no sub tabs.
            PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(), "group", "[]");
        }
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // This is the last position the pager asked for. The pager also creates offscreen
        // neighbours, so it is not necessarily the visible page.
        index = position;

        // With excellent open the order is 0 follow, 1 hot, 2 excellent, 3 latest, 4 reviewed, 5
        // hide, 6 special. With it closed, excellent is left out and the rest shift down, ending
        // with special at 5. For example, position 3 gives the latest view when open but
        // ReviewedFragment when closed. A count above 7 would return null for remainders past 6.
        switch (position % PAGER_COUNT) {
            case 0://关注
                fragment = FollowFragment.newInstance();
                break;
            case 1:
                fragment = HotFragment.newInstance();
                break;
            case 2:
                // The latest view is LatestFragment when stored groups exist; otherwise it is a
                // single LatestFragmentItem created with -1 and -1.
                fragment = isExcellentOpen ? ExcellentFragment.newInstance() : (isLatestHasSubTab() ? LatestFragment.newInstance() : LatestFragmentItem.newInstance(-1, -1));
                break;
            case 3:
                fragment = isExcellentOpen ? (isLatestHasSubTab() ? LatestFragment.newInstance() : LatestFragmentItem.newInstance(-1, -1)) : ReviewedFragment.newInstance();
                break;
            case 4:
                fragment = isExcellentOpen ? ReviewedFragment.newInstance() : HideFragment.newInstance();
                break;
            case 5:
                fragment = isExcellentOpen ? HideFragment.newInstance() : SpecialFragment.newInstance();
                break;
            case 6:
                fragment = SpecialFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    public int getCurrentIndex() {
        return index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return isExcellentOpen ? tabTitlesExcellentOpen[position] : tabTitlesExcellentClose[position];
    }

    /**
     * 每一个Tab选项卡都是inflate layout布局，里面有一个TextView显示文字，
     * 如果是管理页面，则把文字显示到最小。
     */
    public View getTabView(int position) {
        // The layout is inflated with no parent, so the root's layout attributes are not applied
        // until the view is attached elsewhere.
        View view = LayoutInflater.from(context).inflate(R.layout.main_home_tablayout, null);
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(isExcellentOpen ? tabTitlesExcellentOpen[position] : tabTitlesExcellentClose[position]);

        if (mIsManage) {
            // The value is in scaled pixels, the unit setTextSize uses when none is given.
            tv.setTextSize(8f);
        }

        return view;
    }

    /**
     * True only when the stored group list parsed to at least one entry. latestSubTab is fixed
     * after construction, so every getItem call gets the same answer.
     */
    public boolean isLatestHasSubTab() {
        return latestSubTab != null && latestSubTab.size() != 0;
    }
}
