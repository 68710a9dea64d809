/*
 * Wires a MainActivity's layout to its fields and tab-click handlers through ButterKnife's Finder,
 * and undoes that wiring in unbind. The constructor looks up each required view by id in source,
 * casts it and stores it on the target. For the five clickable views it also keeps the raw View
 * here so unbind can detach its listener. Clicks pass through DebouncingOnClickListener, which
 * suppresses rapid repeat clicks, and then call showLive, showGame, showFollow, showHall or showMe
 * on the target. unbind works once per binding; a second call throws.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;
    /**
     * Raw click-source views, kept so unbind can clear each listener and drop the reference.
     * ll_hall and ll_me have no field on target, so these are the only way to reach them.
     */
    private View ivLiveView;
    private View llGameView;
    private View llFollowView;
    private View llHallView;
    private View llMeView;

    public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // Each required lookup throws rather than returning null when the id is absent from source
        // or the view is not of the given class. After the constructor, every bound field is
        // therefore non-null.
        target.fl_container = finder.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
        target.iv_hall = finder.findRequiredViewAsType(source, R.id.iv_hall, "field 'iv_hall'", ImageView.class);
        // iv_live is both a field and a click source, so it is found once as a plain View, cast
        // for the field, and the same View is kept for listener removal. The description names
        // both uses so a missing-view error says what needed it.
        View view = finder.findRequiredView(source, R.id.iv_live, "field 'iv_live' and method 'showLive'");
        target.iv_live = finder.castView(view, R.id.iv_live, "field 'iv_live'", ImageView.class);
        ivLiveView = view;
        // The listener captures the final target parameter, not this.target, so clicks keep
        // reaching the activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View butterKnife_view) {
                target.showLive();
            }
        });
        target.iv_me = finder.findRequiredViewAsType(source, R.id.iv_me, "field 'iv_me'", ImageView.class);
        target.ll_bottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.iv_follow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
        target.iv_game = finder.findRequiredViewAsType(source, R.id.iv_game, "field 'iv_game'", ImageView.class);
        target.tv_hall = finder.findRequiredViewAsType(source, R.id.tv_hall, "field 'tv_hall'", TextView.class);
        target.tv_follow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.tv_game = finder.findRequiredViewAsType(source, R.id.tv_game, "field 'tv_game'", TextView.class);
        target.tv_me = finder.findRequiredViewAsType(source, R.id.tv_me, "field 'tv_me'", TextView.class);
        View view2 = finder.findRequiredView(source, R.id.ll_game, "field 'll_game' and method 'showGame'");
        target.ll_game = finder.castView(view2, R.id.ll_game, "field 'll_game'", RelativeLayout.class);
        llGameView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View butterKnife_view) {
                target.showGame();
            }
        });
        View view3 = finder.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'showFollow'");
        target.ll_follow = finder.castView(view3, R.id.ll_follow, "field 'll_follow'", RelativeLayout.class);
        llFollowView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View butterKnife_view) {
                target.showFollow();
            }
        });
        target.tab_new_msg_label = finder.findRequiredViewAsType(source, R.id.tab_new_msg_label, "field 'tab_new_msg_label'", TextView.class);
        target.tab_new_msg_game = finder.findRequiredViewAsType(source, R.id.tab_new_msg_game, "field 'tab_new_msg_game'", TextView.class);
        // ll_hall and ll_me are bound only for their clicks; no target field receives them.
        View view4 = finder.findRequiredView(source, R.id.ll_hall, "method 'showHall'");
        llHallView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View butterKnife_view) {
                target.showHall();
            }
        });
        View view5 = finder.findRequiredView(source, R.id.ll_me, "method 'showMe'");
        llMeView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View butterKnife_view) {
                target.showMe();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field into a local and checks it first, so a second unbind finds it null and
        // throws instead of touching cleared views.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the activity's references to its views so they are not kept alive through the
        // target.
        target.fl_container = null;
        target.iv_hall = null;
        target.iv_live = null;
        target.iv_me = null;
        target.ll_bottom = null;
        target.iv_follow = null;
        target.iv_game = null;
        target.tv_hall = null;
        target.tv_follow = null;
        target.tv_game = null;
        target.tv_me = null;
        target.ll_game = null;
        target.ll_follow = null;
        target.tab_new_msg_label = null;
        target.tab_new_msg_game = null;

        // Each listener is removed before its view reference is nulled, because the anonymous
        // listener holds the target and would otherwise keep it reachable from the view.
        ivLiveView.setOnClickListener(null);
        ivLiveView = null;
        llGameView.setOnClickListener(null);
        llGameView = null;
        llFollowView.setOnClickListener(null);
        llFollowView = null;
        llHallView.setOnClickListener(null);
        llHallView = null;
        llMeView.setOnClickListener(null);
        llMeView = null;

        // Nulling target last is what makes the check at the top fail on a repeat call.
        this.target = null;
    }
}
