/*
 * Music search screen. Text typed into or submitted from the search box goes to the presenter's
 * loadMusic, and the presenter hands results back through showMusic. showMusic adds them to
 * musicList, matches them against stored MusicData by URL and shows the batch in a RecyclerView.
 * While hintShowing is true, the box holds the hint string as real gray text, and the listeners
 * keep that text from being searched. The screen ends with RESULT_OK: close and back put "other"
 * under "musicplay", while returnResult puts "key" together with the music and lyric URLs.
 */
package com.zennetro.kay.youchat.ui.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.MusicBean;
import com.zennetro.kay.youchat.bean.relam.MusicData;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.music.injection.DaggerMusicPlayerComponent;
import com.zennetro.kay.youchat.ui.music.presenter.MusicPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Description: 搜索音乐
 */
public class MusicPlayerActivity extends BaseActivity implements MusicListView {

    @Inject
    MusicPresenter presenter;
    @Inject
    MusicAdapter2 adapter;
    @BindView(R.id.recycleview_music)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;


    @BindView(R.id.iv_close)
    ImageView iv_cancle;
    @BindView(R.id.et_search_music)
    EditText search_music;


    /**
     * True while the box holds the hint string as its actual text; onTextChanged skips that exact
     * text so the hint is never searched.
     */
    private Boolean hintShowing = true;

    @Inject
    RealmManager dataManager;
    /**
     * Grows with each showMusic batch; it is cleared on focus while the hint shows and when the
     * box is emptied.
     */
    private List<MusicBean.MusicInfo> musicList;
    /**
     * Stored entries that match the latest batch; passed to the adapter with it.
     */
    List<MusicData> localMusicList;

    @Override
    public int initContentView() {
        return R.layout.activity_music_player;
    }

    @Override
    public void initInjector() {
        // Builds the component from the app component and activity module and injects presenter,
        // adapter and dataManager.
        DaggerMusicPlayerComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build().inject(this);
    }

    @Override
    public void initUIAndListener() {

        // Binds views before the listeners are added, because they use search_music, iv_cancle and
        // tv_empty_tip. initLists runs first so that musicList exists before any listener clears
        // it.
        ButterKnife.bind(this);
        presenter.setView(this);
        initLists();
        initSearchListeners();

        setTransparentStatusBar(this);
    }

    /**
     * The translucent-status flag lets content draw under the status bar. On the root child, an
     * insets listener that returns the insets unchanged and fitsSystemWindows set to false keep it
     * from being padded down, and requestApplyInsets sends the insets out again.
     */
    private void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(mChildView, (View v, WindowInsetsCompat insets) -> insets);
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }


    private void initSearchListeners() {

        search_music.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result;
                // Searches on the IME search action or an Enter key event; the null check is there
                // because some actions arrive with no event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard();
                    // The raw text is sent untrimmed here, unlike the trimmed text in
                    // onTextChanged.
                    String searchQuery = search_music.getText().toString();
                    search(searchQuery);
                    result = true;
                } else {
                    result = false;
                }
                return result;
            }
        });

        //as a hint,whatever you wanna search, its stays, until you type smth
        search_music.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                // On focus with the hint showing, setText("") fires onTextChanged with empty text,
                // which clears the list and shows the empty tip before the clear below.
                if (hasFocus) {
                    editText.setTextColor(Color.WHITE);
                    if (hintShowing) {
                        editText.setText("");
                        musicList.clear();
                    }
                } else {
                    // Example: "  abc " becomes "abc", which is neither empty nor the hint, so it
                    // is kept.
                    String newText = editText.getText().toString().trim(); // bear in mind the space
                    boolean validTextTyped = (newText.length() > 0) & (!newText.equals(getString(R.string.edit_hint_search_music)));
                    if (validTextTyped) {
                        // hintShowing is set before setText so the watcher sees the new state:
                        // here it searches newText again.
                        hintShowing = false;
                        editText.setTextColor(Color.WHITE);
                        editText.setText(newText);
                        iv_cancle.setVisibility(View.VISIBLE);
                    } else {
                        // Set before setText so the watcher's guard recognises the hint text and
                        // skips searching it.
                        hintShowing = true;
                        editText.setText(getString(R.string.edit_hint_search_music));
                        editText.setTextColor(Color.GRAY);
                    }
                }

            }
        });

        search_music.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ignores the hint text only while it is marked as showing, so a user who types
                // the same words still gets a search.
                if (hintShowing && s.toString().equals(getString(R.string.edit_hint_search_music))) {
                    return;
                }
                // Every non-empty change runs a search on the trimmed text, and each result batch
                // is added to musicList.
                if (s.length() > 0) {
                    String searchstr = search_music.getText().toString().trim();
                    search(searchstr);
                    iv_cancle.setVisibility(View.VISIBLE);
                } else {
                    // Emptied box: clears the list, redraws, hides the clear icon and shows the
                    // empty tip.
                    musicList.clear();
                    adapter.notifyDataSetChanged();
                    iv_cancle.setVisibility(View.INVISIBLE);
                    tv_empty_tip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The tip starts hidden until a search or an empty box shows it.
        tv_empty_tip.setVisibility(View.GONE);
    }


    @OnClick(R.id.iv_close)
        //关闭
    void closePage() {
        // Leaving without a pick returns RESULT_OK with "musicplay" set to "other" and no URLs.
        Intent intent = new Intent();
        intent.putExtra("musicplay", "other");
        setResult(RESULT_OK, intent);
        this.finish();
    }

    private void initLists() {
        musicList = new ArrayList<>();
        localMusicList = new ArrayList<>();
    }


    public void search(String key) {
        presenter.loadMusic(key);
    }

    /**
     * Returns both URLs with "musicplay" set to "key" so the caller can tell a pick from a plain
     * close.
     */
    public void returnResult(String musicUrl, String lyricUrl) {
        Intent intent = new Intent();
        intent.putExtra("musicUrl", musicUrl);
        intent.putExtra("lyricUrl", lyricUrl);
        intent.putExtra("musicplay", "key");
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void showMusic(List<MusicBean.MusicInfo> musicInfos) {
        // A null batch is ignored and leaves the list and tip unchanged.
        if (musicInfos == null) {
            return;
        }
        if (musicList != null) {
            musicList.addAll(musicInfos);
        } else {
            musicList = musicInfos;
        }
        if (musicList.size() > 0) {
            // Collects stored entries whose music URL equals a result's file path. localMusicList
            // holds the matches for this batch only.
            localMusicList.clear();
            // Reads every stored MusicData. Example: stored A(u1) and B(u2) with result paths u2
            // and u3 give localMusicList [B]. A stored entry is added once for each result it
            // matches.
            List<MusicData> list = dataManager.findAll(MusicData.class);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < musicInfos.size(); j++) {
                        if (list.get(i).getMusicurl().equals(musicInfos.get(j).getFilepath())) {
                            localMusicList.add(list.get(i));
                        }
                    }
                }
            }
            // Sets a fresh vertical layout manager and attaches the adapter again with only this
            // batch, not the whole musicList.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter.setData(musicInfos, this, localMusicList);
            recyclerView.setAdapter(adapter);
        } else {
            // Reached only when both the batch and musicList are empty.
            adapter.notifyDataSetChanged();
        }
        // The tip follows this batch, not the accumulated musicList.
        if (musicInfos.size() > 0) {
            tv_empty_tip.setVisibility(View.GONE);
        } else {
            tv_empty_tip.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the presenter's work before the activity is torn down.
        presenter.unsubscribe();
        super.onDestroy();
    }

    private void hideKeyboard() {
        if (search_music != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) search_music.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard through the focused view's window token; HIDE_NOT_ALWAYS leaves a
            // keyboard that was forced open on screen.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @OnClick(R.id.iv_cancle)
    void close() {
        // Clearing the text fires onTextChanged with empty text, which clears the list and shows
        // the empty tip.
        search_music.setText("");
        iv_cancle.setVisibility(View.INVISIBLE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sets the same "other" result as closePage and finishes; the event is still
            // passed to super afterwards.
            Intent intent = new Intent();
            intent.putExtra("musicplay", "other");
            setResult(RESULT_OK, intent);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
