/*
 * Android service that, on each start request, launches a background thread which increments a run
 * counter shared by all those threads, locking on the service instance.
 */
package com.zennetro.kay.youchat.ui.main.alarmmanagerservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PollingService extends Service {

    int runCount = 0;

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart(Intent intent, int startId) {
        new PollingThread().start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 模拟进行轮询de异步线程
     *
     */
    class PollingThread extends Thread {
        @Override
        public void run() {
            int count;
            // The lock stops increments from concurrent threads being lost, and count keeps this
            // thread's own value; for example, the fifth start reads 5, so count % 5 is 0.
            synchronized (PollingService.this) {
                count = ++runCount;
            }
            if (count % 5 == 0) {

            }
        }
    }
}
