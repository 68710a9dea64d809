/*
 * Follows the two ways into a one-to-one chat. A live message from the friend's own IM connection
 * produces a system notification, and tapping it opens the hub, which forwards to that friend's
 * chat. From that chat the profile button leads to the friend's profile, and the profile's message
 * button starts the chat with the same account again, tagged "other".
 */
package com.zennetro.kay.youchat.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.NimServer;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;
import com.zennetro.kay.youchat.ui.message.view.MessageActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenChatTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void chatOpensFromTheNotificationAndFromTheProfile() throws Exception {
        MessageFixture f = new MessageFixture(app).signInWithChats();
        // A separate IM connection for the friend makes the message arrive while the app runs, as
        // a real incoming message would.
        NimServer.Peer friend = NimServer.connect(f.friend.uid(), f.friend.nimToken);
        // the app in the background (what its screens' onStop does): new messages are notified
        NetEaseManager.getInstance().toggleNotification(true);
        friend.sendText(app.member.uid(), "ping", null);

        // the IM notification of the new message opens the hub, which opens the chat with its sender
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor(() -> shadowOf(manager).size() > 0);
        // Only the newest notification is taken, since the earlier seeded messages may have posted
        // some of their own.
        Notification shown = shadowOf(manager).getAllNotifications().get(shadowOf(manager).size() - 1);
        // The notification's content PendingIntent is unwrapped to the intent it would start when
        // tapped.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        TestSupport.open(tapped, MessageActivity.class);
        // The hub does not show a list for this intent; it starts the sender's chat, carrying the
        // sender's uid in "account".
        Intent started = TestSupport.nextStarted();
        assertEquals(f.friend.uid(), started.getStringExtra("account"));
        StartMessageActivity chat = TestSupport.open(started, StartMessageActivity.class);
        // The chat shows the two seeded messages followed by the live "ping", oldest first.
        TestSupport.waitFor(() -> ChatTest.shown(chat).equals("hello;are you there;ping;"));

        // the chat's profile button, then the profile's message button: the chat with the same member
        chat.findViewById(R.id.message_other_people).performClick();
        started = TestSupport.nextStarted();
        assertEquals(f.friend.uid(), started.getStringExtra("uid"));
        OtherActivity profile = TestSupport.open(started, OtherActivity.class);
        // The click is retried on every poll until some activity start is recorded, and
        // peekStarted leaves that start queued for nextStarted below.
        TestSupport.waitFor(() -> { profile.findViewById(R.id.ll_send_message).performClick(); return TestSupport.peekStarted() != null; });
        started = TestSupport.nextStarted();
        assertEquals(StartMessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(f.friend.uid(), started.getStringExtra("account"));
        // KEY_FROM "other" marks a chat started from a profile, as against "watch" from a live
        // room.
        assertEquals("other", started.getStringExtra("KEY_FROM"));
    }
}
