/*
 * Hosts a tab strip and pager with one LatestFragmentItem per group, read as JSON from the "group"
 * preference. The tabs are built once, the first time the fragment becomes visible after its view
 * exists, using the isDateInit and isonCreateViewDone flags from BaseFragment. The other lifecycle
 * hooks and every MainViewInterface.View callback have empty bodies.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.SplashBean;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.json.GsonManager;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.main.injection.MainComponent;

import java.util.List;

public class LatestFragment extends BaseFragment implements MainViewInterface.View {

    /**
     * Set by the view binding after the content view is inflated; setUserVisibleHint reads them
     * only once isonCreateViewDone is true.
     */
    @BindView(R.id.latest_tablayout)
    TabLayout latestTablayout;
    @BindView(R.id.latest_viewpager)
    ViewPager latestViewpager;
    /**
     * The pager adapter reads this field each time it asks for a page, a count or a title, so
     * replacing the list changes what the pager reports.
     */
    private List<SplashBean.GroupBean> latestSubTab;
    int position;


    /**
     * The argument bundle is empty, and getBundle does nothing with it.
     */
    public static LatestFragment newInstance() {
        Bundle args = new Bundle();
        LatestFragment fragment = new LatestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        // Injection goes through the MainComponent obtained from getComponent.
        getComponent(MainComponent.class).injectLatestFragment(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_latest_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void initUI(View pView) {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    /**
     * The pager can call this before the view exists; the isonCreateViewDone check skips that
     * call. Setting isDateInit stops later visibility changes from building the tabs again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isDateInit && isonCreateViewDone) {
            if (isVisibleToUser) {
                isDateInit = true;
                // Gson returns null for a null string, so a missing preference gives a null list,
                // and the check below skips setup. Because isDateInit is already true by then,
                // there is no retry on later calls.
                String string = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "group");
                latestSubTab = GsonManager.getInstance().getGson().fromJson(string, new TypeToken<List<SplashBean.GroupBean>>() {
                }.getType());

                if (latestSubTab != null && latestSubTab.size() != 0) {
                    // The offscreen limit equals the tab count, so every page fragment stays alive
                    // once created: with 4 groups, all 4 are kept.
                    latestViewpager.setOffscreenPageLimit(latestSubTab.size());
                    // Uses the child fragment manager so the page fragments are nested under this
                    // fragment. getItem builds a page from its index and that group's id.
                    latestViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            LatestFragmentItem fragmentItem = LatestFragmentItem.newInstance(position, latestSubTab.get(position).getId());
                            return fragmentItem;
                        }

                        @Override
                        public int getCount() {
                            return latestSubTab.size();
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return latestSubTab.get(position).getTitle();
                        }
                    });
                    latestViewpager.setCurrentItem(0);
                    // Called after the adapter is set, so the tabs take their titles from
                    // getPageTitle.
                    latestTablayout.setupWithViewPager(latestViewpager);
                }
            }

        }

    }

    /**
     * The MainViewInterface.View callbacks from here down have empty bodies, so presenter results
     * sent to this fragment have no effect.
     */
    @Override
    public void showLiveRoomList(List<LiveRoom> list, int type) {

    }

    @Override
    public void showLiveRoomListError() {

    }

    @Override
    public void showGroupNewsList(GroupNewsBean groupNewsBean, int currentPage) {

    }

    @Override
    public void showGroupNewsError() {

    }

    @Override
    public void updateAllCommentList(CommentListBean commentListBean, int page) {

    }

    @Override
    public void updateAllSupportList(SupportListBean supportListBean) {

    }

    @Override
    public void updateAllBestowList(BestowListBean bestowListBean) {

    }

    @Override
    public void updataNoticeConunts(MomentDetailsCountBean momentDetailsCountBean) {

    }

    @Override
    public void updateError() {

    }

    @Override
    public void deleteCommentCallback(int position, int commentId) {

    }

}
