package com.zennetro.kay.youchat.message;

import static com.zennetro.kay.youchat.message.MessageFixture.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnolia.uikit.AccountHelper;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.solriren.library.filter.SensitiveWordFilter;
import com.solriren.library.filter.UidBean;
import com.solriren.library.util.DateFormatter;
import com.solriren.library.util.ObjectCache;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.message.view.ConcernFragment;
import com.zennetro.kay.youchat.ui.message.view.MessageActivity;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The hub's row of the followed member opens the chat with them. */
    static StartMessageActivity openChat(MessageFixture f) throws Exception {
        MessageActivity hub = f.openHub();
        TestSupport.waitFor(() -> list(hub, ConcernFragment.class) != null && list(hub, ConcernFragment.class).getCount() == 3);
        // the row is tapped once its member's name has arrived, as the hub shows it
        final String account = ((RecentContact) list(hub, ConcernFragment.class).getItemAtPosition(2)).getContactId();
        TestSupport.waitFor(() -> AccountHelper.getUserInfoProvider().getUserInfo(account) != null
                && !TextUtils.isEmpty(AccountHelper.getUserInfoProvider().getUserInfo(account).getName()));
        shadowOf(list(hub, ConcernFragment.class)).performItemClick(2);
        return TestSupport.open(TestSupport.nextStarted(), StartMessageActivity.class);
    }

    /** The texts of the chat's rows, oldest first. */
    static String shown(StartMessageActivity chat) {
        ListView messages = (ListView) chat.findViewById(R.id.messageListView);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            TextView body = (TextView) messages.getAdapter().getView(i, null, messages).findViewById(R.id.message_item_text_body);
            text.append(body == null ? "?" : body.getText()).append(';');
        }
        return text.toString();
    }

    /** The bus hands a refusal to the main screen on the main thread: its toast, once idle. */
    private static void toast(String text) throws Exception {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(StartMessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
    }

    @Test
    public void chatSendsAndReceivesTextWithAnotherAccount() throws Exception {
        // the server's level for private messages is the member's (1)
        app.backend.store.config.put("private_msg_level", "1");
        MessageFixture f = new MessageFixture(app).signInWithChats();
        NimServer.Peer friend = NimServer.connect(f.friend.uid(), f.friend.nimToken);
        StartMessageActivity chat = openChat(f);
        TestSupport.waitFor(() -> shown(chat).equals("hello;are you there;"));
        TestSupport.waitFor(() -> "Friend".equals(((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString()));

        type(chat, "yes, here");
        TestSupport.waitFor(() -> shown(chat).equals("hello;are you there;yes, here;"));
        assertEquals("", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());
        assertEquals("yes, here", friend.messages.get(0).getContent());
        assertEquals(app.member.uid(), friend.messages.get(0).getFromAccount());

        friend.sendText(app.member.uid(), "great", null);
        TestSupport.waitFor(() -> shown(chat).endsWith("yes, here;great;"));
        // read while open: no unread count left for this chat
        assertEquals(0, NimServer.recentContact(app.member.uid(), f.friend.uid()).getUnreadCount());
    }

    @Test
    public void privateMessageRules() throws Exception {
        // refusals are told by the main screen, and nothing is sent
        app.backend.store.maskWords.add("forbidden");
        app.backend.store.config.put("private_msg_num", "1");
        MessageFixture f = new MessageFixture(app).signInWithChats();
        StartMessageActivity chat = openChat(f);
        // a sensitive word (the server's words, fetched as the main screen opened, in the filter)
        TestSupport.waitFor(() -> SensitiveWordFilter.getInstance().containsSensitiveWord("forbidden words"));
        type(chat, "forbidden words");
        toast(chat.getString(R.string.tip_text_return));
        // the member's level (1) is below the server's level for private messages (3)
        type(chat, "let me in");
        toast(String.format(chat.getString(R.string.private_msg_level), "3"));
        // open to every level; the member wrote to someone else today, and one person a day is the limit
        SharedPreferences config = chat.getSharedPreferences("live_config", 0);
        config.edit().putString("private_msg_level", "0").apply();
        ObjectCache.save(DateFormatter.formatDate(System.currentTimeMillis()), new HashSet<>(Collections.singleton(new UidBean("someone"))));
        type(chat, "let me in");
        toast(chat.getString(R.string.private_chat_times));
        List<IMMessage> history = NimServer.history(f.friend.uid(), app.member.uid());
        assertEquals(2, history.size());

        // a member who blocked the sender does not get it; the sender is told
        config.edit().putString("private_msg_num", "0").apply();
        NimServer.setBlacklisted(f.friend.uid(), app.member.uid(), true);
        type(chat, "still there?");
        TestSupport.waitFor(() -> chat.getString(R.string.tip_private_msg_in_blacklist).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, NimServer.history(f.friend.uid(), app.member.uid()).size());
    }
}
