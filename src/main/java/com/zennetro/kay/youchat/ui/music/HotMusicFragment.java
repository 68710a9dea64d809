/*
 * Fragment that lists music in a ListView. It gets its presenter and adapter from the host's
 * SearchMusicComponent, asks the presenter for play history in initData, and fills the adapter
 * with the results when the presenter calls onMusicLoaded.
 */
package com.zennetro.kay.youchat.ui.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.solriren.library.Logger;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.MusicBean;
import com.zennetro.kay.youchat.bean.relam.MusicData;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.music.injection.SearchMusicComponent;
import com.zennetro.kay.youchat.ui.music.presenter.MusicHistoryPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * 热门music
 */

public class HotMusicFragment extends BaseFragment implements MusicView.MusicListView {

    @Inject
    MusicHistoryPresenter presenter;
    @Inject
    MusicAdapter adapter;
    @BindView(R.id.rl_music_recyclerview)
    ListView listView;


    @Override
    public void initInjector() {
        // Fills the injected fields from the host's SearchMusicComponent; the presenter and
        // adapter are null until this runs.
        getComponent(SearchMusicComponent.class).injectHotMusic(this);
    }

    /**
     * The bundle is empty, and getBundle ignores it.
     */
    public static HotMusicFragment newInstance() {
        Bundle bundle = new Bundle();
        HotMusicFragment fragment = new HotMusicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_search_music;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initUI(View view) {


    }

    @Override
    public void initData() {
        // Passes the string "20" to the presenter; the results come back through onMusicLoaded,
        // not as a return value.
        presenter.loadPlayHistory(this, "20");
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onMusicLoaded(List<MusicBean.MusicInfo> musicBeanList, List<MusicData> localMusicBeanList) {
        // Each load resets the adapter with both the fetched and the stored lists, then attaches
        // it again.
        adapter.setData(musicBeanList, getActivity(), localMusicBeanList);
        listView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs only when the fragment becomes visible.
        if (isVisibleToUser) {
            Logger.logDebug("letgo", isVisibleToUser + "HotMusicFragment-->setUserVisibleHint");
        }
    }
}
