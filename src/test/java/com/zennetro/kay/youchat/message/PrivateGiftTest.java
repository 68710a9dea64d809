package com.zennetro.kay.youchat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnolia.uikit.private_gift.PrivateGiftAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivateGiftTest {
    @Rule
    public final AppRule app = new AppRule();

    /** Taps the gift at index on the panel's first page, then the panel's send button. */
    private static void give(Dialog panel, int index) throws Exception {
        ViewPager pager = (ViewPager) panel.findViewById(R.id.viewpager);
        TestSupport.waitFor(() -> pager.getChildCount() > 0);
        GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.gv_gift);
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(index);
        panel.findViewById(R.id.bt_donate_gift).performClick();
    }

    @Test
    public void giftInAChatCostsDiamondsAndShowsOnBothSides() throws Exception {
        MessageFixture f = new MessageFixture(app).signInWithChats();
        NimServer.Peer friend = NimServer.connect(f.friend.uid(), f.friend.nimToken);
        StartMessageActivity chat = ChatTest.openChat(f);
        TestSupport.waitFor(() -> ChatTest.shown(chat).equals("hello;are you there;"));
        // the member holds 15 diamonds, on the server and in the app's store (as after a recharge)
        app.member.setDiamond(15);
        ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache().getRealm()
                .executeTransaction(realm -> realm.where(UserInfo.class).findFirst().setDiamond("15"));

        chat.findViewById(R.id.buttonGift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals("15", ((TextView) panel.findViewById(R.id.tv_diamond_number)).getText().toString());

        // the crown (100) is more than the member holds: the offer to recharge, nothing sent
        give(panel, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.btn_pos).performClick();
        assertEquals(RechageActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals(15, app.member.diamond());

        // the heart (10): paid, the balance shown, the gift sent as a message the friend gets
        give(panel, 1);
        TestSupport.waitFor(() -> friend.messages.size() == 1);
        PrivateGiftAttachment got = (PrivateGiftAttachment) friend.messages.get(0).getAttachment();
        assertEquals("Heart", got.getName());
        assertEquals(5, app.member.diamond());
        assertEquals("10", f.friend.info.get("bill"));
        TestSupport.waitFor(() -> "5".equals(((TextView) panel.findViewById(R.id.tv_diamond_number)).getText().toString()));
        assertTrue(ChatTest.shown(chat), ChatTest.shown(chat).matches("hello;are you there;type: 10, data: .*Heart.*;"));

        // the heart again, with 5 left: the offer to recharge, nothing paid or sent
        panel.findViewById(R.id.bt_donate_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(chat.getString(R.string.tip_recharge_to_send_gift), ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        assertEquals(5, app.member.diamond());
        assertEquals(1, friend.messages.size());
        prompt.findViewById(R.id.btn_neg).performClick();

        // a gift the friend gives shows in the member's chat the same way
        friend.sendCustom(app.member.uid(), new PrivateGiftAttachment("1", "Rose", "1", "1", "", "1", "1", "Rose"), null);
        TestSupport.waitFor(() -> ChatTest.shown(chat).matches(".*Heart.*;type: 10, data: .*Rose.*;"));
    }
}
