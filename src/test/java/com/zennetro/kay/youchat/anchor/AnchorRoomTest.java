package com.zennetro.kay.youchat.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.GuardApi;
import backend.Store;

import com.jalnolia.uikit.gift.GiftAttachment;
import com.jalnolia.uikit.guard.GuardAttachment;
import com.jalnolia.uikit.naming.NamingAttachment;
import com.jalnolia.uikit.online.OnlineAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnchorRoomTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void viewersEnterChatGiveGuardAndNameTheRoom() throws Exception {
        app.backend.store.config.put("watchmen", "1");
        AnchorActivity anchor = Anchors.openGoLive(app);
        Map<String, Object> room = Anchors.goLive(app, anchor, "Meet");
        String roomId = (String) room.get("roomid");
        Store.User fan = app.backend.store.addUser("Fan");
        NimServer.Peer viewer = Anchors.viewer(fan, roomId);

        OnlineAttachment enter = new OnlineAttachment();
        enter.setOnline("1");
        enter.setHasCar("-1");
        enter.setIsGuard("0");
        Anchors.send(viewer, fan, ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, enter));
        TestSupport.waitFor(() -> "1".equals(text(anchor, R.id.tv_number)));
        assertTrue(text(anchor, R.id.tv_entry_name), text(anchor, R.id.tv_entry_name).contains("Fan"));
        assertEquals(1, ((RecyclerView) anchor.findViewById(R.id.recylerview)).getAdapter().getItemCount());

        Anchors.send(viewer, fan, ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "hello from the fan"));
        TestSupport.waitFor(() -> chat(anchor).contains("hello from the fan"));

        // a crown is worth 100 diamonds to the anchor
        long before = Long.parseLong(text(anchor, R.id.tv_virtual_money));
        GiftAttachment gift = new GiftAttachment();
        gift.setGiftId("3");
        gift.setGiftNum("1");
        Anchors.send(viewer, fan, ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, gift));
        TestSupport.waitFor(() -> Long.parseLong(text(anchor, R.id.tv_virtual_money)) == before + 100);

        // the fan became a guard: the anchor reloads its guard list
        GuardApi.Guard guard = new GuardApi.Guard();
        guard.uid = fan.uid();
        guard.type = "0";
        guard.days = 30;
        GuardApi.guardsOf(app.backend, app.member.uid()).put(fan.uid(), guard);
        GuardAttachment guarded = new GuardAttachment();
        guarded.setIsGuard("1");
        guarded.setGuardType("0");
        Anchors.send(viewer, fan, ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, guarded));
        TestSupport.waitFor(() -> text(anchor, R.id.tv_guard_size).endsWith(" 1"));

        // the fan named the room: the anchor shows the naming from the server
        Map<String, Object> naming = new LinkedHashMap<>();
        naming.put("uid", fan.uid());
        naming.put("msg", "Fan's favourite");
        room.put("naming", naming);
        NamingAttachment named = new NamingAttachment();
        named.setMessageStatus("0");
        Anchors.send(viewer, fan, ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, named));
        TestSupport.waitFor(() -> "Fan's favourite".equals(text(anchor, R.id.tv_naming_info)));

        // leaving empties the strip (the count shown stays at 1 at least)
        OnlineAttachment leave = new OnlineAttachment();
        leave.setOnline("0");
        Anchors.send(viewer, fan, ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, leave));
        TestSupport.waitFor(() -> ((RecyclerView) anchor.findViewById(R.id.recylerview)).getAdapter().getItemCount() == 0);
        assertEquals("1", text(anchor, R.id.tv_number));
    }

    private static String text(AnchorActivity anchor, int id) {
        return ((TextView) anchor.findViewById(id)).getText().toString();
    }

    private static String chat(AnchorActivity anchor) {
        ListView list = (ListView) anchor.findViewById(R.id.lv_chat);
        ListAdapter adapter = list.getAdapter();
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), lines);
        }
        return lines.toString();
    }

    private static void collect(View view, StringBuilder into) {
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
