package com.zennetro.kay.youchat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnolia.uikit.notice.NoticeAttachment;
import com.jalnolia.uikit.private_gift.PrivateGiftAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.message.session.search.DisplayMessageActivity;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Rule
    public final AppRule app = new AppRule();

    /** Each row's shown text (a notice's label, else the bubble's text), oldest first. */
    static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView label = (TextView) row.findViewById(R.id.message_item_notification_label);
            TextView body = (TextView) row.findViewById(R.id.message_item_text_body);
            text.append(label != null ? label.getText() : body.getText()).append(';');
        }
        return text.toString();
    }

    @Test
    public void historyFromAMessageWithTheCustomHolders() throws Exception {
        MessageFixture f = new MessageFixture(app).signInWithChats();
        StartMessageActivity chat = ChatTest.openChat(f);
        TestSupport.waitFor(() -> ChatTest.shown(chat).equals("hello;are you there;"));
        NimServer.sendCustom(f.friend.uid(), app.member.uid(), new PrivateGiftAttachment("1", "Rose", "1", "1", "", "1", "1", "Rose"), null);
        NimServer.sendCustom(f.friend.uid(), app.member.uid(), new NoticeAttachment(), Collections.<String, Object>singletonMap("content", "a notice"));
        ListView messages = (ListView) chat.findViewById(R.id.messageListView);
        // the chat draws a gift by the generic custom holder and a notice by the notice holder, in the middle
        TestSupport.waitFor(() -> messages.getAdapter().getCount() == 4);
        String all = rows(messages);
        assertTrue(all, all.matches("hello;are you there;type: 10, data: \\{.*\"name\":\"Rose\".*\\};a notice;"));

        // the history from the second message: it and those after it, nothing before (no screen of the app
        // starts this one, there is no message search here; it is started as a search result would start it)
        Intent history = new Intent(chat, DisplayMessageActivity.class).putExtra("anchor", (IMMessage) messages.getAdapter().getItem(1));
        DisplayMessageActivity display = TestSupport.open(history, DisplayMessageActivity.class);
        ListView shown = (ListView) display.findViewById(R.id.messageListView);
        TestSupport.waitFor(() -> shown.getAdapter().getCount() == 3);
        assertEquals(all.substring("hello;".length()), rows(shown));
        assertEquals("Friend", display.getTitle().toString());
    }
}
