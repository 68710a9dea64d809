package com.zennetro.kay.youchat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Store;

import com.bratedex.showtime.app.wxapi.WXEntryActivity;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.suggest.view.SuggestActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void newMemberFollowsTheCheckedAnchorsThenEntersMain() throws Exception {
        Store.User anna = app.backend.store.addUser("Anna");
        Store.User ben = app.backend.store.addUser("Ben");
        SuggestActivity suggest = newWechatMember();

        RecyclerView grid = suggest.findViewById(R.id.recycleview);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getChildCount());
        // every suggestion starts checked; tapping Ben's picture unchecks him
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if ("Ben".equals(((TextView) cell.findViewById(R.id.tv_anchor_nickname)).getText().toString())) {
                LoginScreens.click(cell.findViewById(R.id.iv_suggested_anchor_icon));
            }
        }
        LoginScreens.click(suggest, R.id.bt_follow_and_enter);

        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        LoginScreens.expectStarted(MainActivity.class);
        assertTrue(suggest.isFinishing());
        assertEquals(suggest.getString(R.string.tip_follow_success), ShadowToast.getTextOfLatestToast());
        String me = app.backend.store.users.values().stream().filter(u -> u != anna && u != ben).findFirst().get().uid();
        assertEquals(Collections.singleton(anna.uid()), app.backend.store.follows.get(me));
    }

    @Test
    public void skipFollowsNobody() throws Exception {
        app.backend.store.addUser("Anna");
        SuggestActivity suggest = newWechatMember();
        LoginScreens.click(suggest, R.id.dialog_edit_save);

        LoginScreens.expectStarted(MainActivity.class);
        assertTrue(suggest.isFinishing());
        assertTrue(app.backend.store.follows.isEmpty());
    }

    /** A first WeChat sign-in: a new member, who is shown the suggestions. */
    private SuggestActivity newWechatMember() throws Exception {
        LoginScreens.freshDevice();
        LoginActivity login = LoginScreens.start(LoginActivity.class);
        LoginScreens.click(login, R.id.ll_wechat);
        TestSupport.open(LoginScreens.expectStarted(WXEntryActivity.class), WXEntryActivity.class);
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        return TestSupport.open(LoginScreens.expectStarted(SuggestActivity.class), SuggestActivity.class);
    }
}
