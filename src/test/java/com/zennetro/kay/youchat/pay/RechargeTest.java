/*
 * Robolectric tests that drive the diamond recharge flow against the in-process backend in
 * `app.backend`, checking what the screen, the server's order records, the member's balance and
 * the cached user record show afterwards. After sign-in, `openRecharge` points Rx's computation
 * scheduler at a shared `TestScheduler`. From then on, order-status polling only moves when
 * `waitFor` advances that clock one second per check. Each test picks a channel through
 * `PayFlow.setAppType`, taps a package, answers the started payment screen and waits for the
 * outcome. `reset` undoes the scheduler hook and sets the app type back to 1 after each test. The
 * last test calls the payment library directly, without the recharge screen.
 */
package com.zennetro.kay.youchat.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.app.Activity;

import backend.LiveBackend;
import backend.PayApi;
import backend.Store;

import com.solriren.library.payment.PayCallback;
import com.solriren.library.payment.PaymentManager;

import com.iapppay.sdk.main.IAppPay;
import com.zennetro.kay.googleplay.sku.IabHelper;
import com.zennetro.kay.iapppay.IAppPayActivity;
import com.zennetro.kay.ping.PingPlusPlusActivity;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Recharge diamonds from the Me tab, through the channel the build's app type selects. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Supplies the backend and the signed-in member (`app.backend`, `app.member`) that every test
     * here reads.
     */
    @Rule
    public final AppRule app = new AppRule();

    /** The order-status poll waits on Rx timers; the test moves their clock. */
    private final TestScheduler clock = new TestScheduler();
    /** The clock for the app: TestScheduler's queue is not thread-safe, and timers are also set off the main thread. */
    private final Scheduler lockedClock = new Scheduler() {
        // Each worker wraps one worker of the shared `TestScheduler`, so every timer the app
        // creates lands in the queue that `waitFor` advances.
        @Override
        public Worker createWorker() {
            final Worker worker = clock.createWorker();
            return new Worker() {
                @Override
                public Subscription schedule(Action0 action) {
                    // Scheduling takes the same lock that `waitFor` holds while it advances the
                    // clock, so the queue is never changed mid-advance.
                    synchronized (clock) {
                        return worker.schedule(action);
                    }
                }

                @Override
                public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                    synchronized (clock) {
                        return worker.schedule(action, delay, unit);
                    }
                }

                @Override
                public void unsubscribe() {
                    worker.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return worker.isUnsubscribed();
                }

                @Override
                public long now() {
                    return worker.now();
                }
            };
        }

        // Time is read from the test clock, so delays are measured in test time, which stands
        // still until `waitFor` moves it.
        @Override
        public long now() {
            return clock.now();
        }
    };

    /** Signed in with the app's own timers, then the recharge screen with the poll on the test's clock. */
    private RechageActivity openRecharge() throws Exception {
        RechageActivity recharge = PayFlow.openRecharge(app);
        // Installed only after sign-in. A `TestScheduler` runs nothing until it is advanced, so
        // timers that sign-in needs would otherwise never fire.
        RxJavaHooks.setOnComputationScheduler(scheduler -> lockedClock);
        return recharge;
    }

    @After
    public void reset() {
        // Later tests get the real schedulers back, and app type 1 is restored whatever type this
        // test chose, since the setting is held outside the test instance.
        RxJavaHooks.reset();
        PayFlow.setAppType(1);
    }

    private void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each check first moves the clock one second and then tests the condition. A poll spaced
        // N seconds apart therefore fires once every N checks.
        TestSupport.waitFor(() -> {
            synchronized (clock) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
            }
            return condition.call();
        });
    }

    private String balance(RechageActivity recharge) {
        return ((TextView) recharge.findViewById(R.id.tv_rechage_diamond_number)).getText().toString();
    }

    private String storedDiamonds() {
        YouChatApplication application = (YouChatApplication) RuntimeEnvironment.getApplication();
        // Reads the diamonds from the locally cached `UserInfo` record, which is separate from the
        // number shown on screen and from the server's count.
        return application.getComponent().getCache().findFirst(UserInfo.class).getDiamond();
    }

    @Test
    public void rechargeScreenShowsThePackagesAndTheBalance() throws Exception {
        RechageActivity recharge = openRecharge();
        ListView list = (ListView) recharge.findViewById(R.id.noScrollviewList_recharge);
        // Three packages are listed. Row 1 shows 300 as its price field and 30 on its button, and
        // a fresh member's balance reads "0".
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("300", ((TextView) row.findViewById(R.id.tv_rc_price)).getText().toString());
        assertEquals("30", ((TextView) row.findViewById(R.id.tv_rc_btn_price)).getText().toString());
        assertEquals("0", balance(recharge));
    }

    @Test
    public void pingPlusPlusUnpaidTellsTheUserAndPaidCreditsTheDiamonds() throws Exception {
        // a package named with an ampersand reaches the user centre's signed request whole
        LiveBackend.Endpoint createOrder = app.backend.endpoint("payzc/create_prepay_order");
        // Calls the stock endpoint first, then overwrites only the product name, so the rest of
        // the order is unchanged.
        app.backend.on("payzc/create_prepay_order", request -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> order = (Map<String, Object>) createOrder.handle(request);
            order.put("product_name", "Gold & Silver");
            return order;
        });
        LiveBackend.Endpoint initiate = app.backend.endpoint("uc-platform:pay/pinginitiate");
        List<String> goodsNames = new ArrayList<>();
        // Records the goods name as the user-centre endpoint received it, before answering as
        // usual.
        app.backend.on("uc-platform:pay/pinginitiate", request -> {
            goodsNames.add(request.ucParams().get("appGoodsName"));
            return initiate.handle(request);
        });
        RechageActivity recharge = openRecharge();

        // Alipay through Ping++: the payment screen answers cancelled, no diamonds
        PayFlow.tapPackage(recharge, 0);
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choice.getContentView().findViewById(R.id.ll_ali_pay).performClick();
        // The payment screen starts only after the order round trip, so the test waits for it
        // rather than reading it at once.
        waitFor(() -> TestSupport.peekStarted() != null);
        Intent ping = TestSupport.nextStarted();
        assertEquals(PingPlusPlusActivity.class.getName(), ping.getComponent().getClassName());
        PayApi.Order order = PayApi.lastOrder(app.backend);
        assertTrue(ping.getStringExtra("data").contains(order.id));
        assertEquals("alipay", order.channel);
        assertEquals("Gold & Silver", goodsNames.get(0));
        // No result is queued for Ping++, and the answer is read as a cancel. That gives the
        // cancel toast, no credit and zero status queries, so a cancel never starts the poll.
        PayFlow.answer(recharge, ping, PingPlusPlusActivity.class);
        assertEquals(recharge.getString(R.string.tip_cancel_pay), ShadowToast.getTextOfLatestToast());
        assertFalse(order.credited);
        assertEquals(0, order.statusQueries);
        assertEquals("0", balance(recharge));

        // WeChat, paid: the server's order turns paid, the poll credits 60 diamonds
        PayFlow.tapPackage(recharge, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wx_pay).performClick();
        waitFor(() -> TestSupport.peekStarted() != null);
        ping = TestSupport.nextStarted();
        PayApi.Order paid = PayApi.lastOrder(app.backend);
        assertEquals("wx", paid.channel);
        // The "success" result is queued and the server order is marked paid before the answer, so
        // the first status poll already sees a paid order.
        PingPlusPlusActivity.setNextResultForTest("success");
        PayApi.markPaid(app.backend, paid.id);
        PayFlow.answer(recharge, ping, PingPlusPlusActivity.class);
        // Polls only progress as `waitFor` advances the clock, so this loop is what lets the
        // credit of 60 arrive.
        waitFor(() -> "60".equals(balance(recharge)));
        assertEquals(recharge.getString(R.string.tip_pay_success), ShadowToast.getTextOfLatestToast());
        // The server's member record, the screen and the local cache all show the same 60.
        assertEquals(60, app.member.diamond());
        assertEquals("60", storedDiamonds());
    }

    @Test
    public void iAppPayPaidButOrderNotPaidPollsFiveTimesAndFails() throws Exception {
        // App type 4 routes payment through `IAppPayActivity` instead of Ping++.
        PayFlow.setAppType(4);
        RechageActivity recharge = openRecharge();
        PayFlow.tapPackage(recharge, 1);
        waitFor(() -> TestSupport.peekStarted() != null);
        Intent started = TestSupport.nextStarted();
        assertEquals(IAppPayActivity.class.getName(), started.getComponent().getClassName());
        PayApi.Order order = PayApi.lastOrder(app.backend);
        // The request parameters begin with `transid=trans-` followed by the backend's order id
        // and an `&`.
        assertTrue(started.getStringExtra("requestParam").startsWith("transid=trans-" + order.id + "&"));

        // The SDK reports success, but the server order is never marked paid. The poll therefore
        // gives up after exactly five status queries, shows the failure toast and credits nothing.
        IAppPay.setNextResultForTest(IAppPay.PAY_SUCCESS);
        PayFlow.answer(recharge, started, IAppPayActivity.class);
        waitFor(() -> recharge.getString(R.string.tip_pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, order.statusQueries);
        assertEquals(0, app.member.diamond());
        assertEquals("0", balance(recharge));
    }

    @Test
    public void googlePlayCancelledThenPaid() throws Exception {
        // App type 5 selects Google Play. Purchases left over from earlier tests are cleared so
        // the first tap is not answered as paid.
        PayFlow.setAppType(5);
        IabHelper.clearPurchasesForTest();
        RechageActivity recharge = openRecharge();

        PayFlow.tapPackage(recharge, 2);
        // The null check covers the moment before the order exists. The first attempt ends with a
        // toast and an unpaid Google order.
        waitFor(() -> "google".equals(PayApi.lastOrder(app.backend) == null ? null : PayApi.lastOrder(app.backend).channel)
                && ShadowToast.shownToastCount() > 0);
        assertFalse(PayApi.lastOrder(app.backend).paid);
        assertEquals(0, app.member.diamond());

        IabHelper.setNextPurchasePaidForTest(true);
        PayFlow.tapPackage(recharge, 2);
        // Waiting until at least one status query has been answered unpaid before marking the
        // order paid shows the poll carries on past unpaid answers. Package 2 then credits 980.
        waitFor(() -> PayApi.lastOrder(app.backend).statusQueries > 0);
        PayApi.markPaid(app.backend, PayApi.lastOrder(app.backend).id);
        waitFor(() -> "980".equals(balance(recharge)));
        assertEquals(980, app.member.diamond());
        assertEquals("980", storedDiamonds());
    }

    @Test
    public void paymentLibraryCreatesTheOrderAndStartsThePayment() throws Exception {
        Store.User payer = app.backend.store.addUser("Payer");
        // A bare `Activity` is enough for the payment library, so no app screen is involved here.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        PayCallback<String> callback = new PayCallback<String>() {
            @Override
            public void onResult(int code, String msg, String value) {
                results.add(code + " " + value);
            }
        };
        PaymentManager payments = PaymentManager.getInstance(activity);

        // iAppPay: the order is made, the payment started; the callback gets the pay screen's parameters
        payments.startPayment(activity, payer.token, "0", "2", "1", "", "aibei", 4, payer.ucSession, "device", callback);
        TestSupport.waitFor(() -> results.size() == 1);
        PayApi.Order order = PayApi.lastOrder(app.backend);
        assertEquals("0 transid=trans-" + order.id + "&appid=IAPPPAY_APP_ID", results.get(0));
        assertEquals("iapppay", order.channel);

        // Ping++: the charge for the order comes back
        payments.startPayment(activity, payer.token, "0", "1", "1", "", "wx", 1, payer.ucSession, "device", callback);
        TestSupport.waitFor(() -> results.size() == 2);
        order = PayApi.lastOrder(app.backend);
        // The assertion message is the result itself, so a failure prints what came back. A charge
        // is a JSON object containing the order id.
        assertTrue(results.get(1), results.get(1).startsWith("0 {") && results.get(1).contains(order.id));
        assertEquals("wx", order.channel);

        // an unknown member gets no order; a wrong session gets the user centre's refusal
        payments.startPayment(activity, "no-token", "0", "1", "1", "", "wx", 1, payer.ucSession, "device", callback);
        payments.startPayment(activity, payer.token, "0", "1", "1", "", "wx", 1, "no-session", "device", callback);
        TestSupport.waitFor(() -> results.size() == 4);
        assertTrue(results.contains("1 "));
        assertEquals(3, PayApi.orders(app.backend).size());
        // None of these calls credit anything.
        assertEquals(0, payer.diamond());
    }
}
