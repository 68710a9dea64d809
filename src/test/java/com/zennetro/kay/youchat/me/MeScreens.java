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

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
