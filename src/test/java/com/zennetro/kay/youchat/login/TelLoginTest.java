/*
 * Exercises the phone-number tab of the login screen. The @Before step opens a fresh
 * LoginActivity, clicks the phone entry and keeps the TelLoginFragment's view in tel, which every
 * test and the text helper read. The main path picks a country in LoginSelectedCountry and hands
 * its result back to the login activity. It then requests an SMS code from the fake backend, logs
 * in with that code, and checks MainActivity, the used-up code, the NIM status and the cached
 * UserInfo. The other test checks that nothing goes out without a number and that a wrong code is
 * refused while the stored code remains.
 */
package com.zennetro.kay.youchat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.login.view.LoginSelectedCountry;
import com.zennetro.kay.youchat.ui.login.view.TelLoginFragment;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TelLoginTest {
    @Rule
    public final AppRule app = new AppRule();

    private LoginActivity login;
    private View tel;

    @Before
    public void openPhoneLogin() throws Exception {
        LoginScreens.freshDevice();
        login = LoginScreens.start(LoginActivity.class);
        LoginScreens.click(login, R.id.ll_phone);
        tel = login.findFragment(TelLoginFragment.class).getView();
    }

    @Test
    public void countryThenSmsCodeThenLoginOpensMain() throws Exception {
        Store.User member = app.backend.store.addUser("Alice");
        member.info.put("phone", "91234567");
        // Alice is set as not new, so the login is expected to open MainActivity rather than the
        // suggestion screen that a new member gets.
        member.newMember = "0";

        // country code from the picker
        LoginScreens.click(tel.findViewById(R.id.pl_rl_area));
        Intent pick = LoginScreens.expectStarted(LoginSelectedCountry.class);
        LoginSelectedCountry countries = TestSupport.open(pick, LoginSelectedCountry.class);
        ListView list = countries.findViewById(R.id.country_lv_list);
        // Row 1 of the country list is clicked.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Robolectric does not deliver activity results by itself, so the picker's result code and
        // intent are passed to the login activity here.
        shadowOf(login).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+852", text(R.id.tv_urlencode));
        assertEquals("Hong Kong", text(R.id.pl_tv_area));

        // the SMS code, then the 60 s countdown on the send button
        ((EditText) tel.findViewById(R.id.pl_et_tel)).setText("91234567");
        Button send = tel.findViewById(R.id.pl_btn_send);
        LoginScreens.click(send);
        // The send button shows a countdown that starts at "60s" and stays disabled while it runs.
        // The code read next is the one the fake backend stored for this number.
        TestSupport.waitFor(() -> "60s".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        String code = app.backend.store.smsCodes.get("91234567");

        ((EditText) tel.findViewById(R.id.pl_et_psw)).setText(code);
        LoginScreens.click(tel.findViewById(R.id.btn_login));
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        TestSupport.open(LoginScreens.expectStarted(MainActivity.class), MainActivity.class);

        assertTrue(login.isFinishing());
        // The store no longer holds the code after a successful login, so the same code is not
        // left for a second one.
        assertNull("the code is used up", app.backend.store.smsCodes.get("91234567"));
        // A successful login also leaves the NIM client logged in and the member's uid and
        // nickname cached in Realm.
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        UserInfo info = ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache()
                .findFirst(UserInfo.class);
        assertEquals(member.uid(), info.getUid());
        assertEquals("Alice", info.getNickname());
    }

    @Test
    public void emptyPhoneSendsNothingAndAWrongCodeIsRefused() throws Exception {
        Button send = tel.findViewById(R.id.pl_btn_send);
        // With the phone field empty, the send button starts out disabled.
        assertFalse("no number, no SMS", send.isEnabled());
        ((EditText) tel.findViewById(R.id.pl_et_psw)).setText("123456");
        LoginScreens.click(tel.findViewById(R.id.btn_login));
        TestSupport.waitFor(() -> true);
        // The backend log records the requests it received. With no number entered, no mobilelogin
        // request may appear in it.
        assertFalse(app.backend.log.stream().anyMatch(r -> r.contains("mobilelogin")));

        ((EditText) tel.findViewById(R.id.pl_et_tel)).setText("13800138000");
        LoginScreens.click(send);
        TestSupport.waitFor(() -> app.backend.store.smsCodes.containsKey("13800138000"));
        // The wrong code differs from the real one in every case: "111111" if the sent code
        // happens to be "000000", and "000000" otherwise. This way the test can never hit the
        // right code by chance.
        String wrong = app.backend.store.smsCodes.get("13800138000").equals("000000") ? "111111" : "000000";
        ((EditText) tel.findViewById(R.id.pl_et_psw)).setText(wrong);
        LoginScreens.click(tel.findViewById(R.id.btn_login));
        TestSupport.waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no activity and leaves the login screen open.
        assertNull(TestSupport.peekStarted());
        assertFalse(login.isFinishing());
        // A refused code is not used up, so the stored code is still there for a correct retry.
        assertTrue("the code still stands", app.backend.store.smsCodes.containsKey("13800138000"));
    }

    private String text(int id) {
        return ((TextView) tel.findViewById(id)).getText().toString();
    }
}
