package com.zennetro.kay.youchat.ui.share.view;

import com.zennetro.kay.youchat.ui.UiMarker;

/**
 * The share screen as SharePresenter holds it. The share results come back to the activity
 * itself (SDK listeners, activity results), so the presenter calls nothing on it.
 */
public interface ShareView extends UiMarker {
}
