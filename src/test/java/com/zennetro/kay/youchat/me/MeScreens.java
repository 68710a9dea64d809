package com.zennetro.kay.youchat.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** Steps the account tests share: the Me tab of a signed-in start, and following what a click opens. */
final class MeScreens {
    private MeScreens() {
    }

    /** Signs in and shows the Me tab. */
    static MainActivity meTab(AppRule app) throws Exception {
        MainActivity main = TestSupport.signIn(app);
        main.findViewById(R.id.ll_me).performClick();
        idle();
        return main;
    }

    /** Clicks a view and opens the screen that the click started, which must be of the given type. */
    static <T extends Activity> T clickOpens(Activity from, int viewId, Class<T> type) {
        click(from.findViewById(viewId));
        Intent started = TestSupport.nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return TestSupport.open(started, type);
    }

    static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page as the web view would get it: through the JVM's proxy, i.e. from the backend stand-in. */
    static String fetch(String url) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.io.InputStream in = connection.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The URL a web view screen was given and loaded, and the page the stand-in serves for it. */
    static String loadedPage(Activity screen) throws Exception {
        android.webkit.WebView webView = find(screen.getWindow().getDecorView(), android.webkit.WebView.class);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(screen.getIntent().getStringExtra("url"), url);
        return fetch(url);
    }

    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
