package com.zennetro.kay.youchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.LiveBackend;
import backend.Store;

import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.bean.relam.SDKSession;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.splash.view.SplashActivity;

import java.util.concurrent.Callable;

import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared by the tests: the backend stand-in, waiting for background work, following started screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in; the app reaches it through the JVM's proxy setting. Stop it after the test. */
    public static LiveBackend startBackend() throws Exception {
        return new LiveBackend().start();
    }

    /**
     * Idles the main looper until the condition holds: network calls run on real threads. The
     * deadline only ends a wait that would never succeed; it is wide, as a busy machine is slow.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(5);
        }
    }

    /**
     * A member who signed in on an earlier run: what that login left (the user-centre session and
     * the live session in Realm, the IM account in prefs), then the app's start as on a device: the
     * IM client logs in from the prefs, the splash auto-logs in and opens the main screen, which is
     * returned. The member is app.member.
     */
    public static MainActivity signIn(AppRule app) throws Exception {
        app.member = storeSession(app.backend);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // the splash stays up for its minimum time (the fake clock) and waits for the server's answers
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return peekStarted() != null;
        });
        Intent main = nextStarted();
        if (!MainActivity.class.getName().equals(main.getComponent().getClassName())) {
            throw new AssertionError("signed in to " + main.getComponent());
        }
        return open(main, MainActivity.class);
    }

    /** What an earlier login left for a new member "Tester", and the IM client started from it as at a start. */
    public static Store.User storeSession(LiveBackend backend) {
        final Store.User member = backend.store.addUser("Tester");
        YouChatApplication application = (YouChatApplication) RuntimeEnvironment.getApplication();
        application.getComponent().getCache().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SDKSession sdkSession = new SDKSession();
                sdkSession.setUId(member.uid());
                sdkSession.setSession(member.ucSession);
                sdkSession.setAutkey(member.authkey);
                realm.copyToRealmOrUpdate(sdkSession);
                Session session = new Session();
                session.setLiveUid(member.uid());
                session.setLiveToken(member.token);
                session.setJalnoliaToken(member.nimToken);
                realm.copyToRealmOrUpdate(session);
            }
        });
        member.newMember = "0";
        PrefsHelper.putString(application, "neteaseUid", member.uid());
        PrefsHelper.putString(application, "neteaseToken", member.nimToken);
        NetEaseManager.getInstance().initialize();
        return member;
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app started, left in place, or null. */
    public static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Builds and resumes the activity that an intent the app started names. */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
