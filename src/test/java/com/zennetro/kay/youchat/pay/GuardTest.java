/*
 * Checks guarding an anchor: the guard page reached from the anchor's contribution ranking, its
 * price sheet, and buying a guard with diamonds. openGuardPage builds the common start for both
 * tests. It sets up a signed-in member with 1000 diamonds and an anchor already guarded by Rival
 * for 12 days, then opens the page through the ranking screen. Balances are checked both on the
 * fake server's member and in the Realm cache of the signed-in user's info, because the app keeps
 * a copy of its own there.
 */
package com.zennetro.kay.youchat.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.GuardApi;
import backend.Store;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsActivity;
import com.zennetro.kay.youchat.ui.guard.view.GuardActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Guard an anchor: the guard page from the anchor's contribution ranking, and buying a guard. */
@RunWith(RobolectricTestRunner.class)
public class GuardTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Set by openGuardPage. The tests use its uid to read the anchor's guards from the fake
     * server.
     */
    private Store.User anchor;

    /** Signed in with 1000 diamonds; an anchor with one silver guard; the anchor's ranking, then its guard row. */
    private GuardActivity openGuardPage() throws Exception {
        PayFlow.enableClicks();
        TestSupport.signIn(app);
        anchor = app.backend.store.addUser("Anchor");
        Store.User rival = app.backend.store.addUser("Rival");
        GuardApi.Guard guard = new GuardApi.Guard();
        guard.uid = rival.uid();
        guard.type = "1";
        guard.days = 12;
        // Rival's silver guard (type 1) with 12 days is registered on the server before the page
        // loads, so the page starts with one guard.
        GuardApi.guardsOf(app.backend, anchor.uid()).put(rival.uid(), guard);
        // The balance is set on the server and in the cached UserInfo alike. The cache stores it
        // as a string.
        app.member.setDiamond(1000);
        cache().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(UserInfo.class).findFirst().setDiamond("1000");
            }
        });

        Intent ranking = new Intent(RuntimeEnvironment.getApplication(), ContributionchartsActivity.class);
        ranking.putExtra("UID", anchor.uid());
        ContributionchartsActivity charts = TestSupport.open(ranking, ContributionchartsActivity.class);
        // The ranking's guard row starts the guard page with the same anchor UID.
        charts.findViewById(R.id.rl_anchor_watch).performClick();
        Intent started = TestSupport.nextStarted();
        assertEquals(anchor.uid(), started.getStringExtra("UID"));
        final GuardActivity page = TestSupport.open(started, GuardActivity.class);
        // A guard count of 1 shows that the page has loaded the anchor's guards.
        TestSupport.waitFor(() -> "1".equals(text(page, R.id.tv_guard_number)));
        return page;
    }

    private static com.solriren.library.database.RealmManager cache() {
        return ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache();
    }

    /**
     * Two overloads, because the page's fields are found from the activity while rows and the
     * popup's fields are found from a view.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View openBuyPopup(GuardActivity page) throws Exception {
        return PayFlow.openGuardPopup(page);
    }

    @Test
    public void guardPageShowsTheAnchorThePricesAndTheTopGuards() throws Exception {
        GuardActivity page = openGuardPage();
        ListView list = (ListView) page.findViewById(R.id.rl_guardlist);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Rival", text(row, R.id.tv_concern_name));
        assertEquals("12", text(row, R.id.tv_length));
        assertEquals("/10", text(page, R.id.tv_max_num));

        // The sheet opens on gold for one month at 300. Silver for one month costs 100, and silver
        // for twelve months 1000.
        View popup = openBuyPopup(page);
        assertEquals("Anchor", text(popup, R.id.tv_watch_nickname));
        assertEquals("300", text(popup, R.id.tv_watch_diamond));
        popup.findViewById(R.id.rb_silver).performClick();
        assertEquals("100", text(popup, R.id.tv_watch_diamond));
        popup.findViewById(R.id.rb_twelve_moth).performClick();
        assertEquals("1000", text(popup, R.id.tv_watch_diamond));
        // A price of 1000 against a balance of 1000 keeps the shortfall hint hidden, so an equal
        // balance counts as enough.
        assertEquals(View.GONE, popup.findViewById(R.id.tv_money_lack).getVisibility());
        // days left: none yet, so twelve months end 360 days from today
        assertEquals(page.getDateAfterDays(360), text(popup, R.id.tv_buy_time));
    }

    @Test
    public void buyingAGuardChargesDiamondsAndListsTheGuard() throws Exception {
        GuardActivity page = openGuardPage();

        // gold for one month: 300 of 1000 diamonds
        View popup = openBuyPopup(page);
        // Buying with the defaults, gold for one month, charges 300. The count becomes 2 once the
        // page reloads its guards.
        popup.findViewById(R.id.btn_buy).performClick();
        TestSupport.waitFor(() -> "2".equals(text(page, R.id.tv_guard_number)));
        assertEquals(700, app.member.diamond());
        assertEquals("700", cache().findFirst(UserInfo.class).getDiamond());
        GuardApi.Guard mine = GuardApi.guardsOf(app.backend, anchor.uid()).get(app.member.uid());
        // Type 0 is the gold guard just bought, with 30 days for the one month. The buyer, Tester,
        // now heads the list above Rival.
        assertEquals("0", mine.type);
        assertEquals(30, mine.days);
        ListView list = (ListView) page.findViewById(R.id.rl_guardlist);
        assertEquals("Tester", text(list.getAdapter().getView(0, null, list), R.id.tv_concern_name));

        // a gold guard cannot be bought down to silver
        popup = openBuyPopup(page);
        // The member already holds gold, so silver is refused with a toast and nothing is charged.
        popup.findViewById(R.id.rb_silver).performClick();
        popup.findViewById(R.id.btn_buy).performClick();
        TestSupport.waitFor(() -> page.getString(R.string.only_buy_gold).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(700, app.member.diamond());

        // twelve gold months cost 3000: too few diamonds leads to recharge
        popup = openBuyPopup(page);
        // Gold for twelve months costs 3000 against a balance of 700. The shortfall hint shows,
        // and buying opens the recharge screen instead of charging.
        popup.findViewById(R.id.rb_twelve_moth).performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_money_lack).getVisibility());
        popup.findViewById(R.id.btn_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.tip_money_less), ShadowToast.getTextOfLatestToast());
        Intent recharge = TestSupport.nextStarted();
        assertNotNull(recharge);
        assertEquals(RechageActivity.class.getName(), recharge.getComponent().getClassName());
        // Neither refused purchase changed anything: the guard still has 30 days and the balance
        // is still 700.
        assertEquals(30, GuardApi.guardsOf(app.backend, anchor.uid()).get(app.member.uid()).days);
        assertEquals(700, app.member.diamond());
    }
}
