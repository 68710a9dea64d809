package com.zennetro.kay.youchat;

import backend.LiveBackend;
import backend.Store;

import butterknife.internal.DebouncingOnClickListener;

import com.ksyun.media.rtc.kit.RTCClient;
import com.netease.nimlib.sdk.NimServer;
import com.solriren.library.bus.AnyThreadBus;
import com.solriren.library.bus.DefaultBus;
import com.zennetro.kay.youchat.ui.ActivityStack;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.rules.ExternalResource;

import rx.schedulers.Schedulers;

/**
 * Each test: the backend stand-in running, and afterwards the process-wide singletons cleared. On a
 * device one Application lives per process; Robolectric makes a new one per test in the same JVM,
 * so what the app keeps in statics is reset between tests.
 */
public class AppRule extends ExternalResource {
    public LiveBackend backend;
    /** The member TestSupport.signIn signed in. */
    public Store.User member;

    @Override
    protected void before() throws Throwable {
        Schedulers.start();
        // ButterKnife lets the next click through from a main-loop post, which a test ending right
        // after a click leaves unrun
        set(DebouncingOnClickListener.class, "enabled", true);
        backend = TestSupport.startBackend();
    }

    @Override
    protected void after() {
        // timers and background work of this test's screens stop here, so none posts into the next test
        Schedulers.shutdown();
        // what this test's background work still hands to the main thread runs here, not in the next test's start
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        backend.stop();
        NimServer.reset();
        RTCClient.reset();
        clear(YouChatApplication.class, "appContext");
        clear(YouChatApplication.class, "application");
        clear(DefaultBus.class, "bus");
        clear(AnyThreadBus.class, "bus");
        try {
            Field f = ActivityStack.class.getDeclaredField("activities");
            f.setAccessible(true);
            ((List<?>) f.get(ActivityStack.getInstance())).clear();
            // ButterKnife takes clicks again only when the main thread runs its re-enable task, which a test can end before
            f = DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clear(Class<?> type, String field) {
        set(type, field, null);
    }

    private static void set(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
