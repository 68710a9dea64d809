package com.zennetro.kay.youchat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.login.view.TelLoginFragment;
import com.zennetro.kay.youchat.ui.ActivityStack;

import java.lang.reflect.Field;

import me.yokeyword.fragmentation.SupportActivity;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the login tests share: opening the login screen as the start does, and following what it starts. */
final class LoginScreens {
    private LoginScreens() {
    }

    /** The next started activity, which must be of this type. */
    static Intent expectStarted(Class<? extends Activity> type) {
        Intent next = TestSupport.nextStarted();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks a view of the activity by id. */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        click(view);
    }

    /** Clicks a view as a user would, one tap after the other (ButterKnife lets one click through per main-loop turn). */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the login screen's phone page: asks for the SMS code to the number, enters it and logs in. */
    static void phoneLogin(AppRule app, SupportActivity login, String phone) throws Exception {
        View tel = login.findFragment(TelLoginFragment.class).getView();
        ((EditText) tel.findViewById(R.id.pl_et_tel)).setText(phone);
        click(tel.findViewById(R.id.pl_btn_send));
        TestSupport.waitFor(() -> app.backend.store.smsCodes.containsKey(phone));
        ((EditText) tel.findViewById(R.id.pl_et_psw)).setText(app.backend.store.smsCodes.get(phone));
        click(tel.findViewById(R.id.btn_login));
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
    }

    /** Sets the build's facebook_app_id meta-data (a flavour with Facebook when not empty); returns the one before. */
    static String facebookAppId(String id) {
        android.os.Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        String before = meta.getString("facebook_app_id");
        meta.putString("facebook_app_id", id);
        return before;
    }

    /** Builds and resumes an activity of this type as started with no extras. */
    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    /**
     * A device as the login requests describe it (every device has an Android id; Robolectric's has none), and
     * no activities left open from an earlier test (the app keeps them per process).
     */
    @SuppressWarnings("unchecked")
    static void freshDevice() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "5a1f0c3b9e7d2468");
        Field field = ActivityStack.class.getDeclaredField("activities");
        field.setAccessible(true);
        ((List<Activity>) field.get(ActivityStack.getInstance())).clear();
    }
}
