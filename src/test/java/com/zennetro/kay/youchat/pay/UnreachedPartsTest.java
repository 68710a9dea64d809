/*
 * Tests of components that no screen exercises, each driven the way a caller would: named thread
 * pools, an RPC proxy posting to a gateway on the in-process backend, and another flavour's WeChat
 * entry screen posting to the app bus. Thread tests block tasks on latches so that thread counts
 * and names can be read while the tasks are still running. The RPC test runs calls on worker
 * threads and captures exceptions into a shared reference for the main thread to check. The WeChat
 * test registers a bus subscriber, feeds the screen a cancelled share response and compares the
 * posts it recorded.
 */
package com.zennetro.kay.youchat.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.obtelix.executor.NamedExecutor;
import cn.obtelix.executor.ThreadExecutor;
import cn.obtelix.executor.ThreadExecutors;

import com.alipay.android.a.a.a.c_2;
import com.alipay.android.a.a.a.e_2;
import com.alipay.android.a.a.a.o;
import com.alipay.d.a.a.a.a_2;
import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solriren.library.bus.DefaultBus;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.zennetro.kay.youchat.AppRule;

import backend.LiveBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The parts that no screen reaches: thread pools, the mobile RPC client, the other flavours' WeChat entries. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedPartsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void poolsRunTasksOnThreadsNamedWithThePrefixAndTheTaskName() throws Exception {
        // Two threads at most, with a one-second keep-alive and the thread-name prefix "io".
        NamedExecutor bounded = ThreadExecutors.newPool(2, 2, 1, TimeUnit.SECONDS, "io");
        final List<String> names = Collections.synchronizedList(new ArrayList<String>());
        // `release` keeps running tasks busy, and `started` counts the two that can get a thread.
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch started = new CountDownLatch(2);
        for (int i = 0; i < 3; i++) {
            bounded.execute("job" + i, new Runnable() {
                @Override
                public void run() {
                    names.add(Thread.currentThread().getName());
                    started.countDown();
                    try {
                        release.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                }
            });
        }
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // The short pause gives the third task time to start if the pool allowed it, so the count
        // of two proves it did not.
        Thread.sleep(50);
        // two threads at most: the third task waits, and draining hands it back unstarted
        assertEquals(2, names.size());
        // Thread names read prefix, dash, a 1-based thread number, then "::running-" and the task
        // name.
        assertTrue(names.contains("io-1::running-job0"));
        assertTrue(names.contains("io-2::running-job1"));
        assertEquals(1, new ThreadExecutor.Exposer(bounded).getPendingTasks().size());
        // Frees the two busy tasks so their threads can end.
        release.countDown();

        NamedExecutor cached = ThreadExecutors.newCachedPool(1, TimeUnit.SECONDS, "net");
        final CountDownLatch both = new CountDownLatch(2);
        final CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 2; i++) {
            // Both tasks share one name, so only the thread numbers set the names apart.
            cached.execute("fetch", new Runnable() {
                @Override
                public void run() {
                    names.add(Thread.currentThread().getName());
                    both.countDown();
                    try {
                        hold.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                }
            });
        }
        // a cached pool starts a thread for each task that finds none idle
        assertTrue(both.await(5, TimeUnit.SECONDS));
        assertTrue(names.contains("net-1::running-fetch"));
        assertTrue(names.contains("net-2::running-fetch"));
        hold.countDown();
        new ThreadExecutor.Exposer(cached).getPendingTasks();
    }

    /** An rpc interface as a caller writes one. */
    public interface Calculator {
        @a_2(a = "calc.add")
        int add(int x, int y);
    }

    @Test
    public void rpcProxyPostsTheCallToTheGatewayAndReadsTheAnswer() throws Exception {
        final LiveBackend backend = app.backend;
        // The gateway answers plain text for any operation other than "calc.add". Otherwise it
        // reads the `requestData` JSON as an int array and answers the sum as a string.
        backend.on("mrpc.videoapp.example:gateway.do", new LiveBackend.Endpoint() {
            @Override
            public Object handle(LiveBackend.Request request) {
                if (!"calc.add".equals(request.params.get("operationType"))) {
                    return new LiveBackend.Raw("text/plain", "unknown operation".getBytes());
                }
                int[] args = new Gson().fromJson(request.params.get("requestData"), int[].class);
                return String.valueOf(args[0] + args[1]);
            }
        });
        e_2 params = new e_2();
        params.a("http://mrpc.videoapp.example/gateway.do");
        final Calculator calculator = (Calculator) new o(RuntimeEnvironment.getApplication()).a(Calculator.class, params);

        final AtomicReference<Object> result = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        // The call runs off the main thread, since the proxy refuses the main thread. Any
        // exception is stored rather than thrown, so the latch is still released.
        ThreadExecutors.newCachedPool(1, TimeUnit.SECONDS, "rpc").execute("add", new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(calculator.add(2, 40));
                } catch (RuntimeException e) {
                    result.set(e);
                }
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // 2 + 40 comes back as the int 42, and the backend log shows the gateway host and path
        // were hit.
        assertEquals(42, result.get());
        assertTrue(backend.log.contains("mrpc.videoapp.example gateway.do"));

        // on the main thread the call is refused; an unknown gateway path comes back as an rpc failure
        try {
            calculator.add(1, 1);
            throw new AssertionError("called on the main thread");
        } catch (IllegalThreadStateException expected) {
        }
        // A proxy aimed at a path the backend does not serve.
        e_2 wrong = new e_2();
        wrong.a("http://mrpc.videoapp.example/missing.do");
        final Calculator broken = (Calculator) new o(RuntimeEnvironment.getApplication()).a(Calculator.class, wrong);
        final CountDownLatch failed = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    broken.add(1, 2);
                } catch (RuntimeException e) {
                    result.set(e);
                }
                failed.countDown();
            }
        }).start();
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        // The failure arrives as a `c_2` carrying the called operation type and code 6.
        assertTrue(result.get() instanceof c_2);
        assertEquals("calc.add", ((c_2) result.get()).getOperationType());
        assertEquals(6, ((c_2) result.get()).getCode());
    }

    /** Records what the WeChat entry screen posts. */
    public static class BusCatcher {
        final List<String> posts = new ArrayList<>();

        @Subscribe(tags = {@Tag("wx_login_auth_error")})
        public void authError(String value) {
            posts.add("wx_login_auth_error:" + value);
        }

        @Subscribe(tags = {@Tag("share_cancel_callback")})
        public void shareCancelled(String value) {
            posts.add("share_cancel_callback:" + value);
        }
    }

    @Test
    public void otherFlavourWeChatEntryReportsACancelledShare() {
        BusCatcher catcher = new BusCatcher();
        DefaultBus.getBus().register(catcher);
        // A share response with the user-cancel code, packed into intent extras.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        ActivityController<com.bratedex.showtime.appkb.wxapi.WXEntryActivity> screen = Robolectric.buildActivity(
                com.bratedex.showtime.appkb.wxapi.WXEntryActivity.class, new Intent().putExtras(extras)).setup();
        // The entry screen finishes as soon as it has handled the response.
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        // Runs whatever is still queued on the main looper, so any posts are delivered before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // this flavour's copy also tells the login screen, before the share result
        assertEquals("[wx_login_auth_error:取消, share_cancel_callback:cancel]", catcher.posts.toString());
        // Unregistering keeps this catcher from recording posts in later tests.
        DefaultBus.getBus().unregister(catcher);
    }
}
