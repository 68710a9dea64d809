/*
 * Tests the message hub that opens from the Me tab. The hub splits conversations into a followed
 * tab (ConcernFragment) and another tab (NoCocernFragment), each titled with its unread total.
 * Every test seeds the fake backend and IM server through MessageFixture. Each then polls with
 * waitFor, since the lists and profile names fill asynchronously. The tests cover the split and
 * its counts, deleting a chat, the customer service row, a member who follows nobody, and a hub
 * that is recreated.
 */
package com.zennetro.kay.youchat.message;

import static com.zennetro.kay.youchat.message.MessageFixture.list;
import static com.zennetro.kay.youchat.message.MessageFixture.rowText;
import static com.zennetro.kay.youchat.message.MessageFixture.tabText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.nimlib.sdk.NimServer;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.message.view.ConcernFragment;
import com.zennetro.kay.youchat.ui.message.view.MessageActivity;
import com.zennetro.kay.youchat.ui.message.view.NoCocernFragment;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageHubTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void hubFromTheMeTabSplitsChatsByFollowWithUnreadCounts() throws Exception {
        MessageFixture f = new MessageFixture(app).signInWithChats();
        MessageActivity hub = f.openHub();
        // The followed list holds 3 rows (customer service, the "10000" notice and the friend) and
        // the other list 1 (the stranger).
        TestSupport.waitFor(() -> list(hub, ConcernFragment.class) != null && list(hub, ConcernFragment.class).getCount() == 3
                && list(hub, NoCocernFragment.class) != null && list(hub, NoCocernFragment.class).getCount() == 1);

        ListView followed = list(hub, ConcernFragment.class);
        // the names come from the members' profiles, fetched once a row shows
        TestSupport.waitFor(() -> rowText(followed, 2).startsWith("Friend|") && rowText(list(hub, NoCocernFragment.class), 0).startsWith("Stranger|"));
        // customer service first, then the latest chats
        assertTrue(rowText(followed, 0), rowText(followed, 0).startsWith(hub.getString(R.string.help_serices) + "|"));
        // The name part is replaced with "10000", so the check holds whatever name the notice row
        // shows: "X|system notice|1" becomes "10000|system notice|1".
        assertEquals("10000|system notice|1", rowText(followed, 1).replaceFirst("^[^|]*\\|", "10000|"));
        // The unread count of 2 comes from the friend's two messages.
        assertEquals("Friend|are you there|2", rowText(followed, 2));
        assertEquals("Stranger|hi stranger here|1", rowText(list(hub, NoCocernFragment.class), 0));
        // The tab totals are the sums of their rows' unread counts: 1 from the notice plus 2 from
        // the friend makes (3), and the stranger's single message makes (1).
        assertTrue(tabText(hub, 0), tabText(hub, 0).endsWith("(3)"));
        assertTrue(tabText(hub, 1), tabText(hub, 1).endsWith("(1)"));

        // a tap opens the chat with that member
        shadowOf(followed).performItemClick(2);
        Intent chat = TestSupport.nextStarted();
        assertEquals(StartMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(f.friend.uid(), chat.getStringExtra("account"));
    }

    @Test
    public void deletingAChatAndTheCustomerServiceItem() throws Exception {
        MessageFixture f = new MessageFixture(app).signInWithChats();
        MessageActivity hub = f.openHub();
        TestSupport.waitFor(() -> list(hub, ConcernFragment.class) != null && list(hub, ConcernFragment.class).getCount() == 3);
        ListView followed = list(hub, ConcernFragment.class);

        // long press, "delete chat": gone from the list and from the IM server, unread count with it
        followed.getOnItemLongClickListener().onItemLongClick(followed, null, 2, 2);
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The first menu item is the chat delete.
        shadowOf(menu).clickOnItem(0);
        TestSupport.waitFor(() -> followed.getCount() == 2);
        // A null recent contact shows the chat was removed on the IM server as well, not only from
        // the list.
        assertNull(NimServer.recentContact(app.member.uid(), f.friend.uid()));
        // With the friend's 2 unread gone, the tab total drops from 3 to 1.
        assertTrue(tabText(hub, 0), tabText(hub, 0).endsWith("(1)"));

        // the customer service: a prompt, then the service page; it reports no unread messages
        followed.getOnItemClickListener().onItemClick(followed, null, 0, 0);
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_restream).performClick();
        Intent service = TestSupport.nextStarted();
        assertNotNull(service);
        assertEquals(ServiceMessageActivity.class.getName(), service.getComponent().getClassName());
        // The customer service row must not carry an unread count of 1 after the service page
        // opens.
        assertFalse(rowText(followed, 0).endsWith("|1"));
    }

    @Test
    public void aMemberFollowingNobodySeesTheSystemNoticeWithItsUnreadCount() throws Exception {
        MessageFixture f = new MessageFixture(app);
        // Signing in without signInWithChats leaves the member with no follows and no other
        // conversations.
        f.main = TestSupport.signIn(app);
        NimServer.sendText("10000", app.member.uid(), "system notice", Collections.<String, Object>singletonMap("op", "1"));
        MessageActivity hub = f.openHub();
        TestSupport.waitFor(() -> list(hub, ConcernFragment.class) != null && list(hub, ConcernFragment.class).getCount() > 0);

        ListView followed = list(hub, ConcernFragment.class);
        // Exactly 2 rows: the customer service row and the notice.
        assertEquals(2, followed.getCount());
        assertEquals("10000|system notice|1", rowText(followed, 1).replaceFirst("^[^|]*\\|", "10000|"));
        assertTrue(tabText(hub, 0), tabText(hub, 0).endsWith("(1)"));
    }

    @Test
    public void aRecreatedHubShowsItsChatsOnce() throws Exception {
        MessageFixture f = new MessageFixture(app).signInWithChats();
        ActivityController<MessageActivity> hub = f.openHubController();
        // recreate destroys the activity and builds it again in the same controller, so the new
        // instance is read from hub.get().
        hub.recreate();
        MessageActivity again = hub.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> list(again, ConcernFragment.class) != null && list(again, ConcernFragment.class).getCount() == 3);
        // A single child in the container shows the tab content was not added a second time on
        // recreation.
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.message_container)).getChildCount());
    }
}
