/*
 * Binds the list view of a MyMusicFragment to its recyclerView field when constructed; unbind
 * drops the target reference.
 */
package com.zennetro.kay.youchat.ui.music;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class MyMusicFragmentUnbinder<T extends MyMusicFragment> implements Unbinder {

    protected T target;


    public MyMusicFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Fails if the layout lacks this id or the view found is not a ListView.
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.rl_music_recyclerview, "field 'recyclerView'", ListView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }

}
