package com.jalnolia.uikit.common.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base fragment of the kit's screens.
 */
public abstract class TFragment extends Fragment {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** A handler on the main thread. */
    protected final Handler getHandler() {
        return handler;
    }

    /** A view of this fragment's layout; valid once onCreateView has returned it. */
    protected View findView(int id) {
        return getView().findViewById(id);
    }
}
