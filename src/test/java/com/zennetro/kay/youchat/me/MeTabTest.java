/*
 * Checks that the Me tab shows profile values changed on the backend after sign-in, and that each
 * of its entries starts the expected screen.
 */
package com.zennetro.kay.youchat.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.edit.view.EditActivity;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseActivity;
import com.zennetro.kay.youchat.ui.income.exchange.view.ExchangeMoney;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.meother.view.MeOther;
import com.zennetro.kay.youchat.ui.settings.view.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void meTabShowsTheServersProfileAndOpensEachScreen() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        // The values change after sign-in, so the tab must load them from the server when it is
        // shown.
        app.member.info.put("nickname", "Renamed");
        app.member.info.put("diamond", "120");
        app.member.info.put("bill", "30");

        main.findViewById(R.id.ll_me).performClick();
        final TextView nickname = (TextView) main.findViewById(R.id.tv_user_nickname);
        TestSupport.waitFor(() -> "Renamed".equals(nickname.getText().toString()));
        assertEquals("120", ((TextView) main.findViewById(R.id.tv_diamond_number)).getText().toString());
        assertEquals("30", ((TextView) main.findViewById(R.id.tv_virtual_nightbill)).getText().toString());

        // ids and screens are parallel arrays: a click on ids[i] must start screens[i], so both
        // must keep the same length and order.
        int[] ids = {R.id.iv_edit_info, R.id.rl_settings, R.id.rl_my_virtual_money, R.id.rl_my_car, R.id.rl_my_other};
        Class<?>[] screens = {EditActivity.class, SettingsActivity.class, ExchangeMoney.class, MyHorseActivity.class, MeOther.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // Idling the main looper runs any click handling that was posted before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = TestSupport.nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
