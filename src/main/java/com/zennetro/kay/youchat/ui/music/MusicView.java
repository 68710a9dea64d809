/*
 * Callback contracts for music screens: MusicListView receives the hot list and the locally stored
 * tracks together in one call.
 */
package com.zennetro.kay.youchat.ui.music;

import com.zennetro.kay.youchat.bean.MusicBean;
import com.zennetro.kay.youchat.bean.relam.MusicData;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface MusicView extends UiMarker {

	interface MusicBaseView extends UiMarker {

	}
	interface MusicListView extends UiMarker {
		void onMusicLoaded(List<MusicBean.MusicInfo> hotlist,List<MusicData> localMusics);
		
	}
}
