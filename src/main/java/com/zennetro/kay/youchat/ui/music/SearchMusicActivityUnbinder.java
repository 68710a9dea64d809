/*
 * Binds the pager, tab icons, tab labels and underline views of a SearchMusicActivity, and wires
 * four tap areas to clickmymusic, clickhotmusic, back and searchMusic. The constructor keeps each
 * tapped view in a field so unbind can detach its listener later. unbind clears the bound fields,
 * the listeners and the target, and its null check makes a second call do nothing.
 */
package com.zennetro.kay.youchat.ui.music;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class SearchMusicActivityUnbinder<T extends SearchMusicActivity> implements Unbinder {

    protected T target;

    private View myMusicView;

    private View hotMusicView;

    private View backView;

    private View searchView;

    public SearchMusicActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup fails if the layout lacks the id or the view has another type; the quoted
        // text names the field in that error.
        target.viewPager = finder.findRequiredViewAsType(source, R.id.vp_search_music, "field 'viewPager'", ViewPager.class);
        target.iv_music_my = finder.findRequiredViewAsType(source, R.id.iv_music_my, "field 'iv_music_my'", ImageView.class);
        target.iv_music_hot = finder.findRequiredViewAsType(source, R.id.iv_music_hot, "field 'iv_music_hot'", ImageView.class);
        target.tv_hotmusic = finder.findRequiredViewAsType(source, R.id.tv_hotmusic, "field 'tv_hotmusic'", TextView.class);
        target.tv_mymusic = finder.findRequiredViewAsType(source, R.id.tv_mymusic, "field 'tv_mymusic'", TextView.class);
        target.ll_my_underline = finder.findRequiredViewAsType(source, R.id.ll_my_underline, "field 'll_my_underline'", LinearLayout.class);
        target.ll_hot_underline = finder.findRequiredViewAsType(source, R.id.ll_hot_underline, "field 'll_hot_underline'", LinearLayout.class);
        // One local is reused for the four click targets, and each is saved to its own field
        // before the next lookup replaces it.
        View view;
        view = finder.findRequiredView(source, R.id.ll_mymusic, "method 'clickmymusic'");
        myMusicView = view;
        // These listeners capture the constructor's target parameter rather than the field, so
        // they keep calling the activity until unbind removes them. Debouncing listeners ignore a
        // tap that arrives right after one being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.clickmymusic();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_hotmusic, "method 'clickhotmusic'");
        hotMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.clickhotmusic();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_search_music_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_search_music, "method 'searchMusic'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.searchMusic();
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the bound fields on the target, detaches the four listeners and drops the views.
        T target = this.target;
        // Copies the field to a local and returns at once on a repeated call, when target has
        // already been nulled.
        if (target == null) return;
        target.viewPager = null;
        target.iv_music_my = null;
        target.iv_music_hot = null;
        target.tv_hotmusic = null;
        target.tv_mymusic = null;
        target.ll_my_underline = null;
        target.ll_hot_underline = null;
        // Detaching each listener matters because the listener still refers to the activity;
        // nulling only the view field would leave the view holding it.
        myMusicView.setOnClickListener(null);
        myMusicView = null;
        hotMusicView.setOnClickListener(null);
        hotMusicView = null;
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        // Cleared last, so the early return above triggers only after a complete unbind.
        this.target = null;
    }

}
