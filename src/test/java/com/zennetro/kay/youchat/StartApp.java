package com.zennetro.kay.youchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.LiveBackend;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a unit test: starts the app as a user would, with the backend stand-in running. It opens the
 * launcher from the manifest, then each screen the current one starts, printing each screen's
 * visible texts and saving a screenshot of each (target/screenshots/StartApp-N-Name.png).
 * Its name matches none of surefire's default includes, so `mvn test` skips it. Run it alone:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void launch() throws Exception {
        run(false);
    }

    /** The same for a member who signed in on an earlier run: mvn -q test -Dtest=StartApp#signedIn */
    @Test
    public void signedIn() throws Exception {
        run(true);
    }

    private void run(boolean signedIn) throws Exception {
        LiveBackend backend = TestSupport.startBackend();
        try {
            if (signedIn) {
                TestSupport.storeSession(backend);
            }
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int step = 1; intent != null && step <= 5; step++) {
                ComponentName component = intent.getComponent();
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // let network answers and the screen's timers arrive
                long until = System.currentTimeMillis() + 3000;
                Intent next = null;
                while (next == null && System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idle();
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    Thread.sleep(20);
                }
                View decor = activity.getWindow().getDecorView();
                System.out.println("screen " + step + ": " + component.getShortClassName()
                        + ", window " + decor.getWidth() + "x" + decor.getHeight() + " px");
                for (String text : Screens.visibleTexts(decor)) System.out.println("  visible text: " + text);
                File png = Screens.savePng(Screens.draw(decor), "StartApp-" + step + "-" + type.getSimpleName());
                System.out.println("  screenshot: " + png);
                intent = next;
            }
        } finally {
            backend.stop();
        }
    }
}
