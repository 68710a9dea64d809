/*
 * Covers the income screen, ExchangeMoney, reached from the Me tab, and the screens it opens.
 * income() puts the member's bills and red-packet money into the fake backend before opening the
 * Me tab. It then waits for the tab's reload, for the Realm cache and for both balances on the
 * income screen, so each test starts from settled values. The tests check the buttons that lead
 * elsewhere, an Alipay withdrawal that first needs a saved account, exchanging bills for diamonds,
 * and the paged exchange history. stored() reads the cached UserInfo that these screens update
 * after a server answer.
 */
package com.zennetro.kay.youchat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.income.exchange.view.ExchangeMoney;
import com.zennetro.kay.youchat.ui.income.exchangealicash.SaveAlipayAccountActivity;
import com.zennetro.kay.youchat.ui.income.exchangealicash.view.ExchangeAlipayCashActivity;
import com.zennetro.kay.youchat.ui.income.exchangediamond.view.ExchangeDiamondsActivity;
import com.zennetro.kay.youchat.ui.income.exchangehistory.view.ExchangeHistoryActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.webview.view.WebViewActivity;
import com.zennetro.kay.youchat.ui.webview.view.XWebViewActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The income screen from the Me tab, for a member with these bills and red-packet money. */
    private ExchangeMoney income(String bill, String redPackets) throws Exception {
        MainActivity main = TestSupport.signIn(app);
        // Both amounts go in as strings, and the checks compare them with the text shown on
        // screen.
        app.member.info.put("bill", bill);
        app.member.info.put("change_money", redPackets);
        MeScreens.click(main.findViewById(R.id.ll_me));
        // the Me tab's reload of the profile, so that its answer can't land after a later change of the bills
        TestSupport.waitFor(() -> bill.equals(((TextView) main.findViewById(R.id.tv_virtual_nightbill)).getText().toString()));
        ExchangeMoney income = MeScreens.clickOpens(main, R.id.rl_my_virtual_money, ExchangeMoney.class);
        // the stored bill shows at once; the server's exchange answer brings the red packets
        TestSupport.waitFor(() -> bill.equals(stored().getBill())
                && bill.equals(((TextView) income.findViewById(R.id.tv_bill)).getText().toString())
                && redPackets.equals(((TextView) income.findViewById(R.id.tv_red_pakcage)).getText().toString()));
        return income;
    }

    private static UserInfo stored() {
        RealmManager cache = ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache();
        return cache.findFirst(UserInfo.class);
    }

    @Test
    public void incomeShowsTheBalancesAndEachSwitchedOnExit() throws Exception {
        // With the config's bank value at "0", the bank-exchange button is expected to be hidden.
        app.backend.store.config.put("bank", "0");
        ExchangeMoney income = income("300", "12");
        assertEquals("300", ((TextView) income.findViewById(R.id.tv_bill)).getText().toString());
        assertEquals("12", ((TextView) income.findViewById(R.id.tv_red_pakcage)).getText().toString());
        assertEquals(View.GONE, income.findViewById(R.id.bt_exchange_bank_packet).getVisibility());

        // exits and screens are parallel arrays: clicking exits[i] must start screens[i].
        int[] exits = {R.id.bt_exchange_alipay_packet, R.id.bt_exchange_diamond, R.id.dialog_edit_save};
        Class<?>[] screens = {ExchangeAlipayCashActivity.class, ExchangeDiamondsActivity.class, ExchangeHistoryActivity.class};
        for (int i = 0; i < exits.length; i++) {
            MeScreens.click(income.findViewById(exits[i]));
            assertEquals(screens[i].getName(), TestSupport.nextStarted().getComponent().getClassName());
        }
        MeScreens.click(income.findViewById(R.id.bt_exchange_cash));
        // loadedPage returns the page the web view loaded. The cash page must name the member by
        // uid.
        String cash = MeScreens.loadedPage(TestSupport.open(TestSupport.nextStarted(), WebViewActivity.class));
        assertTrue(cash, cash.contains("<title>cash/change</title>") && cash.contains("(ID " + app.member.uid() + ")"));
        MeScreens.click(income.findViewById(R.id.bt_exchange_red_packet));
        String wechat = MeScreens.loadedPage(TestSupport.open(TestSupport.nextStarted(), XWebViewActivity.class));
        assertTrue(wechat, wechat.contains("<title>cash/wechat</title>"));

        // customer service, told the member comes from the income page
        TextView link = (TextView) income.findViewById(R.id.tv_connect_services);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Intent service = TestSupport.nextStarted();
        assertEquals(ServiceMessageActivity.class.getName(), service.getComponent().getClassName());
        // The service screen gets the income-page string as its source extra.
        assertEquals(income.getString(R.string.help_serices_from_income), service.getStringExtra(ServiceMessageActivity.EXTRA_SOURCE));
    }

    @Test
    public void alipayWithdrawalAsksForTheAccountOnceThenGoesThrough() throws Exception {
        ExchangeMoney income = income("150", "0");
        ExchangeAlipayCashActivity cash = MeScreens.clickOpens(income, R.id.bt_exchange_alipay_packet, ExchangeAlipayCashActivity.class);
        ListView options = (ListView) cash.findViewById(R.id.lv_exchange_cash);
        assertEquals(2, options.getAdapter().getCount());

        // no account yet: the account screen opens, and the withdrawal goes on once it is saved
        MeScreens.click(options.getAdapter().getView(0, null, options).findViewById(R.id.btn_rc_price));
        // With no account saved, option 0 opens SaveAlipayAccountActivity for a result. Handing
        // its RESULT_OK back to the cash screen lets the withdrawal continue.
        Intent ask = shadowOf(cash).getNextStartedActivityForResult().intent;
        SaveAlipayAccountActivity save = TestSupport.open(ask, SaveAlipayAccountActivity.class);
        ((EditText) save.findViewById(R.id.ev_alipay_account)).setText("member@example.com");
        ((EditText) save.findViewById(R.id.ev_alipay_name)).setText("Tester");
        MeScreens.click(save.findViewById(R.id.dialog_edit_save));
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        shadowOf(cash).receiveResult(ask, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
        // 150 bills less the first option leave 50, so that option costs 100. The backend, the
        // screen and the cache must all show 50.
        TestSupport.waitFor(() -> "50".equals(app.member.info.get("bill")));
        TestSupport.waitFor(() -> "50".equals(((TextView) cash.findViewById(R.id.tv_tickets)).getText().toString()));
        assertEquals("50", stored().getBill());
        // The withdrawal is logged in the member's change log with type "3".
        assertEquals("3", app.backend.store.changeLogOf(app.member.uid()).get(0).get("type"));
        // kept encrypted, and read back by both screens
        Map<String, ?> prefs = RuntimeEnvironment.getApplication().getSharedPreferences("live_config", 0).getAll();
        // The live_config preferences must not contain the account in readable form.
        assertFalse(prefs.toString(), prefs.toString().contains("member@example.com"));
        // Opening the account screen again shows the saved account in its field, so it is read
        // back from those preferences.
        SaveAlipayAccountActivity again = MeScreens.clickOpens(cash, R.id.dialog_edit_save, SaveAlipayAccountActivity.class);
        assertEquals("member@example.com", ((EditText) again.findViewById(R.id.ev_alipay_account)).getText().toString());

        // the second option costs more bills than are left
        MeScreens.click(options.getAdapter().getView(1, null, options).findViewById(R.id.btn_rc_price));
        // The second option costs more than the 50 bills left, so a convert_loss toast appears and
        // the bills stay at 50.
        TestSupport.waitFor(() -> cash.getString(R.string.convert_loss).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", app.member.info.get("bill"));
    }

    @Test
    public void billsBecomeDiamondsOnTheServerInRealmAndOnScreen() throws Exception {
        ExchangeMoney income = income("150", "0");
        ExchangeDiamondsActivity exchange = MeScreens.clickOpens(income, R.id.bt_exchange_diamond, ExchangeDiamondsActivity.class);
        ListView products = (ListView) exchange.findViewById(R.id.lv_exchange_cash);
        assertEquals(2, products.getAdapter().getCount());

        // product 2: 100 bills for 1000 diamonds
        MeScreens.click(products.getAdapter().getView(1, null, products).findViewById(R.id.btn_rc_price));
        // The exchange is checked in three places: the screen's tickets, the backend member info
        // and the cached UserInfo.
        TestSupport.waitFor(() -> "50".equals(((TextView) exchange.findViewById(R.id.tv_tickets)).getText().toString()));
        // The backend member ends with 1000 diamonds.
        assertEquals("1000", app.member.info.get("diamond"));
        assertEquals("50", app.member.info.get("bill"));
        assertEquals("1000", stored().getDiamond());
        assertEquals("50", stored().getBill());
    }

    @Test
    public void historyShowsTheEmptyViewThenPagesOfExchanges() throws Exception {
        ExchangeMoney income = income("0", "0");
        ExchangeHistoryActivity history = MeScreens.clickOpens(income, R.id.dialog_edit_save, ExchangeHistoryActivity.class);
        // With no entries, the status view for an empty or failed request shows. The screen is
        // finished so that a fresh one loads the entries added next.
        TestSupport.waitFor(() -> history.findViewById(R.id.rl_request_error_status).getVisibility() == View.VISIBLE);
        history.finish();

        // Adds 25 entries: type "1" for even i and "3" for odd i, each with its own zero-padded
        // day and an amount of i.
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> entry = new java.util.HashMap<>();
            entry.put("type", i % 2 == 0 ? "1" : "3");
            entry.put("dateline", "2026-01-" + (i < 10 ? "0" : "") + i);
            entry.put("get", String.valueOf(i));
            entry.put("status", "1");
            app.backend.store.changeLogOf(app.member.uid()).add(entry);
        }
        ExchangeHistoryActivity pages = MeScreens.clickOpens(income, R.id.dialog_edit_save, ExchangeHistoryActivity.class);
        final ListView list = (ListView) pages.findViewById(R.id.xlistview_convert_history);
        // 21 rows are the first page of 20 entries plus the row at position 0, since the newest
        // entry (i = 25) sits at position 1. After the next page, all 25 entries plus that row
        // make 26.
        TestSupport.waitFor(() -> list.getCount() == 21);
        assertEquals(View.GONE, pages.findViewById(R.id.rl_request_error_status).getVisibility());
        // The total line shows all 25 entries, not just the 20 loaded so far.
        assertEquals(pages.getString(R.string.convert_total, "25"), ((TextView) pages.findViewById(R.id.tv_total_convert_num)).getText().toString());
        View newest = list.getAdapter().getView(1, null, list);
        assertEquals("2026-01-25", ((TextView) newest.findViewById(R.id.tv_date)).getText().toString());

        // resting on the last row asks for the next page
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.setSelection(20);
        list.layout(0, 0, 720, 1280);
        assertEquals(20, list.getLastVisiblePosition());
        // The list's scroll listener is read by reflection from AbsListView's mOnScrollListener.
        // Telling it the scroll went idle on the last row asks for the next page.
        AbsListView.OnScrollListener scrolling = ReflectionHelpers.getField(list, "mOnScrollListener");
        scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.waitFor(() -> list.getCount() == 26);
    }
}
