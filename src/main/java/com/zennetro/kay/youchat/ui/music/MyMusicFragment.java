/*
 * Fragment that shows the stored play history in a ListView through MusicAdapter3. initUI takes
 * the list straight from the presenter's getPlayHistory. Resuming, or being shown as the visible
 * page, only tells the adapter to redraw its current data, and destroy unsubscribes the presenter.
 */
package com.zennetro.kay.youchat.ui.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.relam.MusicData;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.music.injection.SearchMusicComponent;
import com.zennetro.kay.youchat.ui.music.presenter.MusicHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyMusicFragment extends BaseFragment implements MusicView.MusicBaseView {

    @Inject
    MusicHistoryPresenter presenter;
    @Inject
    MusicAdapter3 adapter;
    @BindView(R.id.rl_music_recyclerview)
    ListView recyclerView;
    private List<MusicData> musicDatas = new ArrayList<>();
    @Inject
    RealmManager dataManager;



    @Override
    public void initInjector() {
        // Fills the injected fields from the host's SearchMusicComponent; presenter, adapter and
        // dataManager are null until this runs.
        getComponent(SearchMusicComponent.class).injectMyMusic(this);
    }

    public static MyMusicFragment newInstance() {
        Bundle bundle = new Bundle();
        MyMusicFragment fragment = new MyMusicFragment();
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
    public void onResume() {
        super.onResume();
        // Redraws the adapter's current data; it does not reload the history.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initUI(View view) {
        loadMusic();
    }

    private void loadMusic() {
        // Reads the history synchronously; with null, no adapter is attached and the list stays
        // empty.
        List<MusicData> list = presenter.getPlayHistory();
        if (list != null) {
            adapter.setData(list, getActivity());
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Redraws the rows whenever this page becomes visible to the user.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes after the base fragment's own teardown.
        presenter.unsubscribe();
    }

}
