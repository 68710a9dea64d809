package com.zennetro.kay.youchat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.bindphone.view.BindPhoneActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.meother.view.MeOther;
import com.zennetro.kay.youchat.ui.webview.view.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeOtherTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void bindPhoneWithTheSmsCodeAndOpenTheHelpPage() throws Exception {
        MainActivity main = MeScreens.meTab(app);
        MeOther other = MeScreens.clickOpens(main, R.id.rl_my_other, MeOther.class);

        MeScreens.click(other.findViewById(R.id.rl_bind_phone));
        Intent started = shadowOf(other).getNextStartedActivityForResult().intent;
        BindPhoneActivity bind = TestSupport.open(started, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.pl_et_tel)).setText("13800138000");
        MeScreens.click(bind.findViewById(R.id.pl_btn_send));
        TestSupport.waitFor(() -> app.backend.store.smsCodes.containsKey("13800138000"));

        ((EditText) bind.findViewById(R.id.pl_et_psw)).setText("000000".equals(app.backend.store.smsCodes.get("13800138000")) ? "111111" : "000000");
        MeScreens.click(bind.findViewById(R.id.btn_submit));
        TestSupport.waitFor(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", app.member.info.get("phone"));

        ((EditText) bind.findViewById(R.id.pl_et_psw)).setText(app.backend.store.smsCodes.get("13800138000"));
        MeScreens.click(bind.findViewById(R.id.btn_submit));
        TestSupport.waitFor(bind::isFinishing);
        assertEquals("13800138000", app.member.info.get("phone"));
        shadowOf(other).receiveResult(started, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("138****8000", ((TextView) other.findViewById(R.id.weather_bind_phone)).getText().toString());

        MeScreens.click(other.findViewById(R.id.rl_help));
        WebViewActivity web = TestSupport.open(TestSupport.nextStarted(), WebViewActivity.class);
        String page = MeScreens.loadedPage(web);
        assertTrue(page, page.contains("<title>Help</title>") && page.contains("Tester (ID " + app.member.uid() + ")"));
    }
}
