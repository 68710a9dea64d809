/*
 * Fragment that hosts two tabs, all and friend, each a DynamicFragmentItem in a child ViewPager,
 * plus a button that picks a photo and passes it to the moment editor. It registers with the event
 * bus while its view exists, so a goto_my_publish event can switch back to the first tab. The
 * selected tab index is saved in preferences under followTabId; it is reset to 0 when the pager is
 * built and rewritten whenever a tab is selected. The MainViewInterface view callbacks are
 * implemented with empty bodies.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solriren.library.LiveConfig;
import com.solriren.library.Logger;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;
import com.zennetro.kay.youchat.ui.editmoments.view.EditMomentsActivity;
import com.zennetro.kay.youchat.ui.main.injection.MainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.widget.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DynamicFragment extends BaseFragment implements MainViewInterface.View {


    /**
     * Request codes checked in onActivityResult. Only REQUEST_PICK is acted on there, so a result
     * for REQUEST_EDIT passes through with no action.
     */
    protected final static int REQUEST_PICK = 0;
    protected final static int REQUEST_EDIT = 1;
    /**
     * The same extra key is used to read the paths returned by the album picker and to pass them
     * on to the editor.
     */
    protected final static String INTENT_SELECTED_PICTURE = "intent_selected_picture";

    private String[] tabTitles = {
            YouChatApplication.getAppContext().getString(R.string.tab_item_all),
            YouChatApplication.getAppContext().getString(R.string.tab_item_friend)};

    @BindView(R.id.follow_tablayout)
    TabLayout mFollowTablayout;
    @BindView(R.id.include_follow_details)
    RelativeLayout mFollowTitle;
    @BindView(R.id.follow_viewpager)
    ViewPager mFollowViewPager;
    @Inject
    MainPresenter mainPresenter;

    @BindView(R.id.moments_get_photo)
    ImageView moments_get_photo;
    @BindView(R.id.moments_iv_back)
    ImageView moments_iv_back;

    /**
     * Arguments are set to an empty Bundle, so getArguments is not null even though nothing is
     * passed.
     */
    public static DynamicFragment newInstance() {
        Bundle args = new Bundle();
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        // Fills mainPresenter through the MainComponent returned by getComponent; this must happen
        // before the presenter is used.
        getComponent(MainComponent.class).injectDynamicFragment(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_follow_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    public void onDestroyView() {
        //注销EventBus 跟View 的生命周期走的
        DefaultBus.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView ties the subscription to the view,
        // so bus handlers can touch the pager; the goto_my_publish handler still checks it for
        // null.
        DefaultBus.getBus().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        //FragmentManager的子fragment
        DynamicFragmentPagerAdapter adapter = new DynamicFragmentPagerAdapter(getChildFragmentManager(), getActivity());
        //viewpager开始设置adapter
        mFollowViewPager.setOffscreenPageLimit(2);
        // There are only two pages and the offscreen limit is 2, so both child fragments stay
        // created while the user switches between them.
        mFollowViewPager.setAdapter(adapter);
        mFollowViewPager.setCurrentItem(0);
        // Resets the stored tab to 0 to match the page just selected.
        PrefsHelper.putInt(getActivity(),"followTabId",0);
        //绑定
        mFollowTablayout.setupWithViewPager(mFollowViewPager);
        mFollowTablayout.setTabMode(TabLayout.MODE_FIXED);

        // Selecting a tab moves the pager to it and then stores the pager's current index, so
        // followTabId follows the tab choice.
        mFollowTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mFollowViewPager.setCurrentItem(tab.getPosition());
                PrefsHelper.putInt(getActivity(),"followTabId",mFollowViewPager.getCurrentItem());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @OnClick(R.id.moments_get_photo)
        //从相册选择按钮点击事件
    void openPhoto() {
        // Publishing is open to everyone when the circle verify setting is "0". Otherwise a user
        // whose auth is 0 only gets a warning dialog, and any other auth value goes to the album
        // picker. Both picker paths limit the selection to one picture of type 1.
        if ("0".equals(LiveConfig.getInstance().getCircleVerify())) {
            Intent intent = new Intent(getActivity(), AlbumsActivity.class);
            intent.putExtra("intent_max_num", 1);
            intent.putExtra("selected_type", 1);
            startActivityForResult(intent, REQUEST_PICK);
        } else if (((MainActivity) getActivity()).getUserInfo().getAuth() == 0) {

            CustomAlertDialog builder = new CustomAlertDialog(getActivity()).create();
            builder.setTitle(getString(R.string.title_warm_title))
                    .setMessage(getString(R.string.tip_authless_to_publish))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.ysf_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
        } else {
            Intent intent = new Intent(getActivity(), AlbumsActivity.class);
            intent.putExtra("intent_max_num", 1);
            intent.putExtra("selected_type", 1);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    /**
     * The message text is ignored: the pager just returns to the first tab, the all list. The null
     * check covers a pager that is not bound yet or has already been cleared.
     */
    @Subscribe(tags = {@Tag("goto_my_publish")})
    public void gotoMyPublish(String msg) {
        if (mFollowViewPager != null) {
            mFollowViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebug("onResume");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, and results without data, are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        ArrayList<String> pathList;
        switch (requestCode) {
            case REQUEST_PICK:
                // The picker returns the paths as a serializable ArrayList. If the extra is
                // missing this gives null, and the editor is not started.
                pathList = (ArrayList<String>) data.getSerializableExtra(INTENT_SELECTED_PICTURE);
                if (pathList != null) {
                    //跳转到图片编辑页
                    Intent intent = new Intent(getActivity(), EditMomentsActivity.class);
                    intent.putStringArrayListExtra(INTENT_SELECTED_PICTURE, pathList);
                    startActivityForResult(intent, REQUEST_EDIT);
                }
                break;
        }
    }

    @Override
    public void initUI(View root) {
        // INVISIBLE rather than GONE, so the back icon is hidden but still takes its space in the
        // title bar.
        moments_iv_back.setVisibility(View.INVISIBLE);
        // The moments switch is read once, when the UI is built; the button isn't updated afterwards
        // here.
        moments_get_photo.setVisibility(NetworkUtils.isNewProfileEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initData() {

    }


    /**
     * Reads the pager directly, so it may only be called after the views are bound.
     */
    public int getCurrentPageId() {
        return mFollowViewPager.getCurrentItem();
    }

    /**
     * The empty body means the base fragment's handling of this visibility hint does not run for
     * this fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    /**
     * This presenter callback and every one after it does nothing in this fragment.
     */
    @Override
    public void showLiveRoomList(List<LiveRoom> liveRoomList, int result) {

    }

    @Override
    public void showLiveRoomListError() {

    }

    @Override
    public void showGroupNewsList(GroupNewsBean groupNewsList, int result) {

    }

    @Override
    public void showGroupNewsError() {

    }

    @Override
    public void deleteCommentCallback(int result, int commentId) {

    }

    @Override
    public void updateAllCommentList(CommentListBean commentListBean, int result) {

    }

    @Override
    public void updateAllSupportList(SupportListBean supportListBean) {

    }

    @Override
    public void updateAllBestowList(BestowListBean bestowListBean) {

    }

    @Override
    public void updataNoticeConunts(MomentDetailsCountBean countsBean) {

    }

    @Override
    public void updateError() {

    }
}
