/* Stand-in for the cocos2d-x engine's Activity base (org.cocos2dx.lib, not served): a plain
 * Activity with no GL surface and no engine. Work meant for the engine's GL thread is posted to
 * the main thread. Written from the project's callers; not the engine's code. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    private final Handler glHandler = new Handler(Looper.getMainLooper());

    /** Runs r later, in order with other posted work; here on the main thread. */
    public void runOnGLThread(Runnable r) {
        glHandler.post(r);
    }
}
