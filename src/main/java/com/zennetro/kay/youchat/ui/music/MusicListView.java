/*
 * Declares the callback through which a screen receives the list of songs to show.
 */
package com.zennetro.kay.youchat.ui.music;

import com.zennetro.kay.youchat.bean.MusicBean;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface MusicListView extends UiMarker {
    void showMusic(List<MusicBean.MusicInfo> musicInfos);
}
