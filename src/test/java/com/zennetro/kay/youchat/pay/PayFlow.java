package com.zennetro.kay.youchat.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Steps the payment tests share: the build's app type, the way to the recharge screen, a payment screen's answer. */
final class PayFlow {
    private PayFlow() {
    }

    /** The build's app_type meta-data (AppConfig.getAppType), as another flavour's manifest would set it. */
    static void setAppType(int type) {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).applicationInfo.metaData.putInt("app_type", type);
    }

    /**
     * ButterKnife's click debouncer is static and turned on again by a main-thread post, which an
     * earlier test's looper may have dropped.
     */
    static void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Signed in, the Me tab, then its recharge row: the recharge screen the app opens. */
    static RechageActivity openRecharge(AppRule app) throws Exception {
        enableClicks();
        MainActivity main = TestSupport.signIn(app);
        main.findViewById(R.id.ll_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_recharge).performClick();
        Intent started = TestSupport.nextStarted();
        return TestSupport.open(started, RechageActivity.class);
    }

    /** Taps a package in the recharge list. */
    static void tapPackage(RechageActivity recharge, int position) {
        ListView list = (ListView) recharge.findViewById(R.id.noScrollviewList_recharge);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the payment screen the recharge screen started and hands its answer back to it. */
    static <T extends Activity> void answer(RechageActivity recharge, Intent started, Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).create();
        shadowOf(Looper.getMainLooper()).idle();
        T payment = controller.get();
        shadowOf(recharge).receiveResult(started, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the guard page's buy sheet once it shows the anchor and a price: the page loads the anchor,
     * the prices and the balance apart, and a sheet opened before all have come is closed and opened again.
     */
    static android.view.View openGuardPopup(final Activity page) throws Exception {
        TestSupport.waitFor(() -> {
            page.findViewById(R.id.tv_iwant_guard).performClick();
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup == null || !popup.isShowing()) {
                return false;
            }
            android.widget.TextView name = (android.widget.TextView) popup.getContentView().findViewById(R.id.tv_watch_nickname);
            android.widget.TextView price = (android.widget.TextView) popup.getContentView().findViewById(R.id.tv_watch_diamond);
            if (name.getText().length() > 0 && price.getText().length() > 0 && !"0".equals(price.getText().toString())) {
                return true;
            }
            popup.dismiss();
            return false;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
