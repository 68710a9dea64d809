package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.utils.Navigator;

/**
 * 大厅
 * Hall tab: the room lists in a tabbed pager. Follow, Hot, [Best when "splendid" is "1"], Latest,
 * and for admins (user status "10") also Reviewed, Hidden and Special. The page shown first is the
 * index MainActivity was opened with (Navigator.openMainTab).
 */
public class HomeFragment extends BaseFragment {

    private static final String TAG = "HomeFragment";

    @BindView(R.id.home_tablayout)
    TabLayout mHomeTablayout;
    @BindView(R.id.home_viewpager)
    ViewPager mHomeViewPager;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    private CustomFragmentPagerAdapter adapter;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public int initContentView() {
        return R.layout.main_home_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initUI(View view) {
        UserInfo userInfo = ((MainActivity) getActivity()).getUserInfo();
        boolean isManage = userInfo != null && "10".equals(userInfo.getStatus());
        boolean isExcellentOpen = "1".equals(PrefsHelper.getString(getActivity(), "splendid"));
        // Tabs as in CustomFragmentPagerAdapter: the management tabs are the last three.
        int pagerCount = (isExcellentOpen ? 7 : 6) - (isManage ? 0 : 3);

        adapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), getActivity(), isManage, isExcellentOpen, pagerCount);
        // Every page keeps its view, so each tab has one when it is shown and keeps its list.
        mHomeViewPager.setOffscreenPageLimit(pagerCount);
        mHomeViewPager.setAdapter(adapter);
        mHomeTablayout.setupWithViewPager(mHomeViewPager);
        mHomeTablayout.setTabMode(pagerCount > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        for (int i = 0; i < mHomeTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = mHomeTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }

        int index = ((MainActivity) getActivity()).getIndex();
        if (index >= 0 && index < pagerCount) {
            mHomeViewPager.setCurrentItem(index);
        }

        // The pager marks its first page visible before that page has a view, so the page would
        // not start its first load. Once the pager has laid out its pages, the hint is given
        // again to the page on screen.
        mHomeViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mHomeViewPager == null) {
                    return;
                }
                mHomeViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getUserVisibleHint()) {
                        fragment.setUserVisibleHint(true);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @OnClick(R.id.iv_search)
    void search() {
        Navigator.openSearch(getActivity());
    }
}
