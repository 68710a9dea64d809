package com.zennetro.kay.youchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import backend.LiveBackend;

import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.splash.view.SplashActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void splashStoresTheServerConfigurationAndOpensLogin() throws Exception {
        backend.store.config.put("mic", "0");
        Robolectric.buildActivity(SplashActivity.class).setup();

        TestSupport.waitFor(() -> backend.log.stream().anyMatch(r -> r.contains("m=check_version"))
                && "0".equals(PrefsHelper.getString(RuntimeEnvironment.getApplication(), "mic")));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        Intent next = TestSupport.nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        TestSupport.open(next, LoginActivity.class);
    }
}
