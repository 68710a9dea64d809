/*
 * Hosts two swipeable pages, hot music and my music, in a ViewPager with a scaling transition,
 * plus a tab header restyled on each page change. The screen ends by returning a chosen song's
 * local music and lyric paths through finishWithResult. That result comes either from a row tap in
 * MusicAdapter or from the player screen opened with request 1111. initInjector must fill the
 * presenters before initUIAndListener uses them. On destroy, the activity detaches the presenter,
 * frees every cached listener's row views and pauses all downloads.
 */
package com.zennetro.kay.youchat.ui.music;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.WindowInsetsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.FileDownloader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.relam.MusicData;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.music.injection.DaggerSearchMusicComponent;
import com.zennetro.kay.youchat.ui.music.injection.SearchMusicComponent;
import com.zennetro.kay.youchat.ui.music.presenter.MusicCache;
import com.zennetro.kay.youchat.ui.music.presenter.MusicHistoryPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SearchMusicActivity extends BaseActivity implements HasComponent, MusicView {
    /**
     * Serves a fixed fragment list by index. setupViewPager puts the hot page at 0 and the my page
     * at 1, the order that onPageSelected and the click handlers assume.
     */
    public class FragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        ArrayList<Fragment> fragments;

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
    /**
     * Filled by injectSearchMusic in initInjector; initUIAndListener then hands it this activity
     * and the list, which starts empty.
     */
    @Inject
    MusicAdapter3 presenter;
    private SearchMusicComponent activityComponent;
    /**
     * Attached to this activity as its view in initUIAndListener, and unsubscribed in onDestroy.
     */
    @Inject
    MusicHistoryPresenter musicModel;

    @BindView(R.id.vp_search_music)
    ViewPager viewPager;
    private List<MusicData> musicDataList = new ArrayList<>();
    FragmentAdapter pagerAdapter;
    LayoutInflater inflater;
    ArrayList<Fragment> fragments;

    /**
     * Returns null before initInjector runs and after onDestroy clears the component.
     */
    @Override
    public Object getComponent() {
        return getActivityComponent3();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_searchmusic_continar;
    }

    @Override
    public void initInjector() {
        activityComponent = DaggerSearchMusicComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build();
        activityComponent.injectSearchMusic(this);
    }

    /**
     * ButterKnife.bind must come before the pager setup because viewPager and the tab views are
     * bound fields; musicModel and presenter must already be injected.
     */
    @Override
    public void initUIAndListener() {
        makeStatusBarTransparent(this);
        ButterKnife.bind(this);
        musicModel.attachView(this);
        presenter.setData(musicDataList,this);
        setupViewPager();
        setupPageListeners();
    }

    /**
     * Asks the pager to refresh each time the screen returns; this relies on initUIAndListener
     * having created pagerAdapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pagerAdapter.notifyDataSetChanged();
    }

    private void setupViewPager() {
        inflater= getLayoutInflater();
        fragments=new ArrayList<Fragment>();
        HotMusicFragment fragment= HotMusicFragment.newInstance();
        MyMusicFragment myfragment= MyMusicFragment.newInstance();
        fragments.add(fragment);
        fragments.add(myfragment);
        pagerAdapter=new FragmentAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
    }
    private void setupPageListeners() {
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        // Position 0 highlights the hot tab and position 1 the my tab by swapping icons, underline
        // visibility and text colors; any other position is ignored.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        iv_music_hot.setImageResource(R.drawable.redhot);
                        iv_music_my.setImageResource(R.drawable.blackmy);
                        ll_hot_underline.setVisibility(View.VISIBLE);
                        ll_my_underline.setVisibility(View.INVISIBLE);
                        tv_hotmusic.setTextColor(getResources().getColor(R.color.colorMain));
                        tv_mymusic.setTextColor(getResources().getColor(R.color.music_normal_color));
                        break;
                    case 1:
                        ll_my_underline.setVisibility(View.VISIBLE);
                        ll_hot_underline.setVisibility(View.INVISIBLE);
                        iv_music_hot.setImageResource(R.drawable.hot);
                        iv_music_my.setImageResource(R.drawable.my);
                        tv_hotmusic.setTextColor(getResources().getColor(R.color.music_normal_color));
                        tv_mymusic.setTextColor(getResources().getColor(R.color.colorMain));
                        break;
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //切换到我的音乐
    @OnClick(R.id.tv_mymusic)
    void clickmymusic(){
        // false skips the scroll animation; the page listener restyles the tabs when the page
        // changes.
        viewPager.setCurrentItem(1,false);
    }
    //切换到热门音乐
    @OnClick(R.id.tv_hotmusic)
    void clickhotmusic(){
        viewPager.setCurrentItem(0,false);
    }

    @BindView(R.id.iv_music_hot)
    ImageView iv_music_hot;
    @BindView(R.id.iv_music_my)
    ImageView iv_music_my;
    @BindView(R.id.ll_hot_underline)
    LinearLayout ll_hot_underline;
    @BindView(R.id.ll_my_underline)
    LinearLayout ll_my_underline;
    @BindView(R.id.tv_hotmusic)
    TextView tv_hotmusic;
    @BindView(R.id.tv_mymusic)
    TextView tv_mymusic;

    /**
     * Sets the translucent status flags so content draws under the status bar. The root content
     * child then ignores window insets: its listener returns them unchanged and fitsSystemWindows
     * is off, so no top padding is added. With no child yet, only the window flags change.
     */
    private void makeStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(mChildView, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    return insets;
                }
            });
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * Reuses the launching intent to carry the two paths back with RESULT_OK, then closes;
     * MusicAdapter's play link and onActivityResult both end here.
     */
    public void finishWithResult(String musicUrl, String lyricUrl) {
        Intent intent = getIntent();
        intent.putExtra("musicUrl", musicUrl);
        intent.putExtra("lyricUrl", lyricUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Stops the presenter, detaches every cached listener from its row views, drops the component
     * and pauses all downloads; the listeners themselves stay in MusicCache.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        musicModel.unsubscribe();
        cancelDownloads();
        activityComponent=null;
        FileDownloader.getImpl().pauseAll();
        com.liulishuo.filedownloader.FileDownloadMonitor.releaseGlobalMonitor();
    }

    /**
     * Calls releaseHolder(null) on each listener so its progress views are released and its bar
     * loses the click handler; null map values are skipped.
     */
    private void cancelDownloads() {
        Map<Integer, MusicAdapter.DownloadListener2> map = MusicCache.getItemsById();
        for (Integer id : map.keySet()) {
            MusicAdapter.DownloadListener2 listener = map.get(id);
            if (listener != null) {
                listener.releaseHolder(null);
            }
        }
    }

    @OnClick(R.id.bt_back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_right_searchmusic)
    void searchMusic() {
        Intent intent = new Intent(this, MusicPlayerActivity.class);
        // Request code 1111 is the one matched in onActivityResult.
        startActivityForResult(intent, 1111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // For request 1111 with RESULT_OK, a musicplay extra of "key" forwards the returned
            // paths to this activity's caller. A value of "other" refreshes the pager and shows
            // the my-music page. Anything else is ignored, and any exception is reported instead
            // of thrown.
            if (resultCode == RESULT_OK && data != null) {
                if (requestCode == 1111 && data.getExtras() != null && data.getExtras().getString("musicplay") != null && data.getExtras().getString("musicplay").equals("key")) {
                    finishWithResult(data.getExtras().getString("musicUrl"), data.getExtras().getString("lyricUrl"));
                } else if (requestCode == 1111 && data.getExtras() != null && data.getExtras().getString("musicplay") != null && data.getExtras().getString("musicplay").equals("other")) {
                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(1, false);
                }
            }
        } catch (Exception e) {
            CrashManager.getInstance().reportException(e);
        }
    }

    public SearchMusicComponent getActivityComponent3() {
        return activityComponent;
    }
}
