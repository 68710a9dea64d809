/*
 * Shared setup for the message tests. It signs in and seeds the fake backend store and IM server,
 * then reads the hub's lists as strings. signInWithChats and watchRoom are alternatives, and each
 * one stores the signed-in MainActivity in main. The fields stay null until the method that sets
 * them runs: friend and stranger come from signInWithChats, and the room fields from watchRoom.
 * openHub taps through main, so main has to be set first. The static readers return plain text
 * such as "name|message|unread", which tests compare with assertEquals.
 */
package com.zennetro.kay.youchat.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.RoomApi;
import backend.Store;

import com.google.gson.Gson;

import com.netease.nimlib.sdk.NimServer;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.message.view.MessageActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The message tests' common start: a signed-in member with conversations, and reading the lists. */
final class MessageFixture {
    /**
     * Holds the test's backend, whose store and member every setup step writes to.
     */
    final AppRule app;
    MainActivity main;
    Store.User friend;
    Store.User stranger;
    Store.User anchor;
    Store.User viewer;
    NimServer.Peer anchorIm;
    NimServer.Peer viewerIm;
    RoomApi.Live live;
    /**
     * The IM chat room of the live, taken from the "roomid" of the room row the backend opened.
     */
    String chatRoom;

    MessageFixture(AppRule app) {
        this.app = app;
    }

    /** Signs in; a followed member sent two messages, another member and the notice account one each. */
    MessageFixture signInWithChats() throws Exception {
        main = TestSupport.signIn(app);
        friend = app.backend.store.addUser("Friend");
        stranger = app.backend.store.addUser("Stranger");
        // The follow set holds only the friend, so the hub files the stranger's chat under the
        // other tab.
        app.backend.store.follows.put(app.member.uid(), new LinkedHashSet<>(Collections.singleton(friend.uid())));
        NimServer.sendText(friend.uid(), app.member.uid(), "hello", null);
        NimServer.sendText(friend.uid(), app.member.uid(), "are you there", null);
        NimServer.sendText(stranger.uid(), app.member.uid(), "hi stranger here", null);
        // The hub tests expect this "10000" conversation in the followed tab even though the
        // member never follows "10000".
        NimServer.sendText("10000", app.member.uid(), "system notice", Collections.<String, Object>singletonMap("op", "1"));
        return this;
    }

    /**
     * Signs in and watches the live of "Anchor" from the hall, with "Viewer" in its audience (and chat
     * room) before the member; roles are the member's role in the live (1 admin), status their own.
     */
    WatchLiveActivity watchRoom(int role, String status) throws Exception {
        main = TestSupport.signIn(app);
        anchor = app.backend.store.addUser("Anchor");
        viewer = app.backend.store.addUser("Viewer");
        // openRoom returns the room as a map row: its "roomid" names the IM chat room and its "id"
        // the live.
        Map<String, Object> row = RoomApi.of(app.backend).openRoom(anchor, 0, "0");
        chatRoom = String.valueOf(row.get("roomid"));
        live = RoomApi.of(app.backend).live(String.valueOf(row.get("id")));
        // The anchor and viewer connect and enter the chat room before the member's app joins, so
        // they are already in it when the member arrives.
        anchorIm = NimServer.connect(anchor.uid(), anchor.nimToken);
        anchorIm.enterChatRoom(chatRoom);
        viewerIm = NimServer.connect(viewer.uid(), viewer.nimToken);
        viewerIm.enterChatRoom(chatRoom);
        live.viewers.add(viewer.uid());
        live.roles.put(app.member.uid(), role);
        // The status is set on the server profile and also in the first cached UserInfo in Realm,
        // so the app's local copy agrees with the server.
        app.member.info.put("status", status);
        ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache().getRealm()
                .executeTransaction(realm -> realm.where(UserInfo.class).findFirst().setStatus(status));

        Gson gson = new Gson();
        // The map row goes through JSON to become the LiveRoom bean that the hall would pass to
        // mainWatchLive.
        main.mainWatchLive(gson.fromJson(gson.toJson(row), LiveRoom.class));
        WatchLiveActivity room = TestSupport.open(TestSupport.nextStarted(), WatchLiveActivity.class);
        // Entering the chat room happens asynchronously, so the room is returned only once the IM
        // server lists the member.
        TestSupport.waitFor(() -> NimServer.chatRoomMembers(chatRoom).contains(app.member.uid()));
        return room;
    }

    /** The Me tab's message button opens the hub. */
    MessageActivity openHub() throws Exception {
        return openHubController().get();
    }

    ActivityController<MessageActivity> openHubController() throws Exception {
        // ButterKnife's click guard is static: another test's click whose re-enable never ran would block this one
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the null target sets it for every listener at once.
        enabled.setBoolean(null, true);
        main.findViewById(R.id.ll_me).performClick();
        // The Me tab's content builds after the tab is selected, so its message button is looked
        // up again on each poll.
        TestSupport.waitFor(() -> main.findViewById(R.id.iv_edit_msg) != null);
        main.findViewById(R.id.iv_edit_msg).performClick();
        Intent started = TestSupport.nextStarted();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and idling the main looper
        // for a second lets its posted work run.
        ActivityController<MessageActivity> hub = Robolectric.buildActivity(MessageActivity.class, started).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return hub;
    }

    /** The conversation list of the hub's tab of this type, once it shows. */
    static ListView list(MessageActivity hub, Class<? extends Fragment> type) {
        // The hub's tab fragments are children of top-level fragments, so both levels are
        // searched.
        for (Fragment container : hub.getSupportFragmentManager().getFragments()) {
            for (Fragment f : container.getChildFragmentManager().getFragments()) {
                // A match with no view yet counts as absent, so the method returns null and
                // callers keep polling.
                if (type.isInstance(f) && f.getView() != null) {
                    return (ListView) f.getView().findViewById(R.id.lvMessages);
                }
            }
        }
        return null;
    }

    /** "name|last message|unread" of a conversation row. */
    static String rowText(ListView list, int position) {
        // Passing a null convertView makes the adapter inflate and bind a fresh row, without
        // needing a visible one.
        View row = list.getAdapter().getView(position, null, list);
        // The unread part is empty when the badge is hidden, so a read chat reads "name|message|".
        return ((TextView) row.findViewById(R.id.tv_nickname)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_message)).getText() + "|"
                + (row.findViewById(R.id.unread_number_tip).getVisibility() == View.VISIBLE
                ? ((TextView) row.findViewById(R.id.unread_number_tip)).getText() : "");
    }

    static String tabText(MessageActivity hub, int position) {
        TabLayout tabs = (TabLayout) hub.findViewById(R.id.message_tabs);
        return String.valueOf(tabs.getTabAt(position).getText());
    }
}
