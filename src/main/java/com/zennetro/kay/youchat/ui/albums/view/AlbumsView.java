/*
 * Declares nothing beyond UiMarker; AlbumsActivity implements it as the presenter's view.
 */
package com.zennetro.kay.youchat.ui.albums.view;

import com.zennetro.kay.youchat.ui.UiMarker;

public interface AlbumsView extends UiMarker {
}
