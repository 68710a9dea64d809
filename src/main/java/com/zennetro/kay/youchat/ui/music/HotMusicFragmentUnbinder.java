/*
 * Binds the list view of a HotMusicFragment when constructed and clears it again on unbind, in the
 * Butter Knife binding style.
 */
package com.zennetro.kay.youchat.ui.music;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class HotMusicFragmentUnbinder<T extends HotMusicFragment> implements Unbinder {

    protected T target;


    public HotMusicFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Fails if no view with this id exists or it is not a ListView; the quoted text names the
        // field in that error.
        target.listView = finder.findRequiredViewAsType(source, R.id.rl_music_recyclerview, "field 'listView'", ListView.class);

    }

    @Override
    public void unbind() {
        // Clears listView on the fragment and drops the target reference.
        if (target != null) {
            target.listView = null;
        }
        target = null;
    }

}
